/*
 * Displays works as a grid of poster cards with names, backed by an internal list that updateData
 * either replaces or appends to. WorksAdapter reads that list to size each poster cell from the
 * screen width and load the poster image. It also sends a card tap to the listener with the work's
 * wid. Image requests use the Activity passed to updateData.
 */
package com.zaltevia.app.module.data.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.ImageBean;
import com.zaltevia.app.bean.WorksBean;
import com.zaltevia.app.util.ScreenUtil;
import com.zaltevia.app.util.StringUtil;
import com.zaltevia.app.widget.NoScrollGridView;
import com.google.gson.Gson;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class WorksGridView extends NoScrollGridView {
    private Context mContext;
    private List<WorksBean> mData;
    private WorksAdapter mAdapter;
    private ScrollView mScrollView;
    private Activity mActivity;

    public WorksGridView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public WorksGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Empties the list and refreshes the grid at once, unlike clearData, which leaves the adapter
     * to pick up the change on its next refresh.
     */
    public void clear(){
        mData.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * With isLoadMore false the grid contents are replaced; with true a page is appended. For
     * example, 12 shown plus 12 new gives 24 cells when appending and 12 when replacing.
     */
    public void updateData(List<WorksBean> data, boolean isLoadMore, Activity activity) {
        mActivity = activity;
        if (!isLoadMore) {
            mData.clear();
        }
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only empties the list; the grid keeps its old cells until the adapter is next notified.
     */
    public void clearData(){
        if(mData != null){
            mData.clear();
        }
    }

    private void init() {
        mData = new ArrayList<>();
        mAdapter = new WorksAdapter();
        setAdapter(mAdapter);
    }

    class WorksAdapter extends BaseAdapter {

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
            // Item ids are positions, so they change when the list is replaced.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Cell views are recycled: only a fresh view gets its holder built and its poster
            // sized, and reused views keep both through the tag.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.view_works_item, null);
                viewHolder = new ViewHolder();
                viewHolder.nameTxt = (TextView) view.findViewById(R.id.TextView_name);
                viewHolder.posterImg = (ImageView) view.findViewById(R.id.ImageView_poster);
                viewHolder.postImg = new SoftReference<>(viewHolder.posterImg);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.posterImg.getLayoutParams();
                // Three posters per row share the screen width minus 45dp of spacing, at a 3:4
                // width-to-height ratio. With a 1080px screen and 45dp converting to 135px, (1080
                // - 135) / 3 = 315px wide and 315 * 4 / 3 = 420px tall.
                params.width = (int) ((ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 45)) / 3.0f);
                params.height = (int) (params.width * 4.0f / 3.0f);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final WorksBean data = mData.get(i);
            viewHolder.nameTxt.setText(data.getName());
            // The poster is a JSON image record, and its url gets the "-works_poster" suffix
            // before loading. An empty poster skips loading and shows the default cover.
            String jsonstr = data.getPoster();
            if (!StringUtil.isEmpty(jsonstr)) {
                ImageBean bean = new Gson().fromJson(jsonstr, ImageBean.class);
                Glide.with(mActivity).load(bean.getUrl() + "-works_poster").apply(new RequestOptions().dontAnimate().placeholder(R.drawable.album_default_cover)).into(viewHolder.postImg.get());
            } else {
                // Clearing any pending request stops a recycled cell from later showing the
                // previous work's poster.
                Glide.with(mActivity).clear(viewHolder.posterImg);
                viewHolder.posterImg.setImageResource(R.drawable.album_default_cover);
            }
            // A new listener is set on each bind and captures this position's work, so a recycled
            // view reports the wid of the work it now shows.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null)
                        mListener.onItemClick(data.getWid());
                }
            });
            return view;
        }

        class ViewHolder {
            TextView nameTxt;
            ImageView posterImg;
            SoftReference<ImageView> postImg;
        }
    }

    public OnMovieClickListener mListener;

    public void setOnMoviceClickListener(OnMovieClickListener listener) {
        mListener = listener;
    }

    public interface OnMovieClickListener {
        void onItemClick(String wid);
    }
}
