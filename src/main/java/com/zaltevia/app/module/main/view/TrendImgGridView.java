/*
 * Shows a grid of square trend images, three across. updateData fills mData and a matching list of
 * image URLs. Tapping an image opens a full-screen viewer on that URL list, starting at the tapped
 * index. The viewer maps each page back to a grid child, so the two lists must stay in the same
 * order.
 */
package com.zaltevia.app.module.main.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.ImageBean;
import com.zaltevia.app.common.ImageLoader;
import com.zaltevia.app.util.ScreenUtil;
import com.zaltevia.app.widget.NoScrollGridView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;

import java.util.ArrayList;
import java.util.List;

public class TrendImgGridView extends NoScrollGridView {
    private List<ImageBean> mData;
    private ImageAdapter mAdapter;
    private Context mContext;
    /**
     * Holds the URLs in the same order as mData, as the Object list the image viewer expects.
     */
    private ArrayList<Object> mUrlList;

    public TrendImgGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        init();
    }

    public TrendImgGridView(Context context) {
        super(context);
        mContext = context;

        init();
    }

    public TrendImgGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        init();
    }

    private void init() {
        mData = new ArrayList<>();
        mUrlList = new ArrayList<>();
        mAdapter = new ImageAdapter();
        setAdapter(mAdapter);
    }

    /**
     * Both lists are cleared and rebuilt together, so their indexes stay in line.
     */
    public void updateData(List<ImageBean> itemList) {
        mData.clear();
        mUrlList.clear();
        mData.addAll(itemList);
        for (int i = 0; i < mData.size(); i++) {
            mUrlList.add(mData.get(i).getUrl());
        }
        // A new adapter is attached each time instead of notifying the old one, so the grid
        // rebuilds all its cells from the new data.
        mAdapter = new ImageAdapter();
        setAdapter(mAdapter);
    }

    class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.view_trend_img_item, null, false);
                holder.img = (ImageView) view.findViewById(R.id.ImageView_img);
                // Fits three square cells into the screen width minus 30 dp and 11 dp of spacing.
                // On a 1080 px screen where those give 90 px and 33 px, each cell is (1080 - 123)
                // / 3 = 319 px.
                int width = (int) (((float) (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 30) - ScreenUtil.dip2px(mContext, 11))) / 3);
                view.setLayoutParams(new AbsListView.LayoutParams(width, width));
                view.setTag(holder);
            }else {
                holder = (ViewHolder) view.getTag();
            }

            ImageBean imgBean = mData.get(i);
            // Loads the image at its full source size rather than the cell size, with the album
            // cover shown until it arrives.
            Glide.with(holder.img)
                    .load(imgBean.getUrl())
                    .apply(new RequestOptions().override(Target.SIZE_ORIGINAL).placeholder(R.drawable.album_default_cover))
                    .into(holder.img);
            // Final copies of the index and the holder, so the click handler sees this cell's
            // values.
            final int position = i;
            final ViewHolder finalVh = holder;
            holder.img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    new XPopup.Builder(mContext).asImageViewer(finalVh.img, position, mUrlList, new OnSrcViewUpdateListener() {
                        @Override
                        public void onSrcViewUpdate(@NonNull ImageViewerPopupView popupView, int position) {
                            // As the viewer pages, it updates its source view to the grid child at
                            // that page's index. This expects child index and data index to match.
                            popupView.updateSrcView((ImageView) getChildAt(position));
                        }
                    }, new ImageLoader()) //注册图片加载引擎
                            .show();
                }
            });

            return view;
        }

        class ViewHolder {
            LinearLayout llContainer;
            ImageView img;
        }
    }

    public OnImageClickListener mOnImageClickListener;

    public interface OnImageClickListener {
        void onItemClick(ImageView img, int position, ArrayList<Object> picUrls);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        mOnImageClickListener = listener;
    }
}
