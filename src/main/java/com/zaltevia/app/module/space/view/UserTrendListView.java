/*
 * Shows a pull-to-refresh list of trend posts, filled by `updateData` either as a replacement or
 * as an addition after the existing rows. `TrendAdapter` binds each `TrendBean` to a recycled row:
 * author avatar, name, time and tags, then the counters and icons, then a body chosen by trend
 * type. For forwarded trends, it reads the image list from a JSON string. Taps on the four action
 * buttons go to `OnTrendViewListener.onAction`, and a tap on the row goes to `onItemClick`, each
 * with the position and bean. The view never changes counters or flags itself.
 */
package com.zaltevia.app.module.space.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.AttributeTagBean;
import com.zaltevia.app.bean.ImageBean;
import com.zaltevia.app.bean.TrendBean;
import com.zaltevia.app.bean.UserBean;
import com.zaltevia.app.module.main.view.TrendImgGridView;
import com.zaltevia.app.module.main.view.TrendView;
import com.zaltevia.app.util.ScreenUtil;
import com.zaltevia.app.widget.TagsView;
import com.zaltevia.app.widget.image.GlideRoundTransform;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class UserTrendListView extends PullToRefreshListView {

    private Context mContext;
    private ListView mListView;
    private TrendAdapter mAdapter;
    private List<TrendBean> mData;

    private OnTrendViewListener mListener;

    public UserTrendListView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public UserTrendListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public UserTrendListView(Context context, Mode mode) {
        super(context, mode);
        mContext = context;
        init();
    }

    public UserTrendListView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
        mContext = context;
        init();
    }

    private void init() {
        mData = new ArrayList<TrendBean>();
        mAdapter = new TrendAdapter();
        mListView = (ListView) getRefreshableView();
        setAdapter(mAdapter);
    }

    /**
     * `isAppend` false replaces every row; true keeps the existing rows and adds the new ones
     * after them.
     */
    public void updateData(List<TrendBean> data, boolean isAppend) {
        if (!isAppend) {
            mData.clear();
        }
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    public void setOnTrendViewListener(OnTrendViewListener listener) {
        mListener = listener;
    }


    class TrendAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                // Inflating against the parent without attaching it lets the root's layout
                // attributes take effect, and the list still adds the row itself.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_trend_item, parent, false);
                holder = new ViewHolder();
                holder.headIcon = (ImageView) convertView.findViewById(R.id.ImageView_headIcon);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.headIcon.getLayoutParams();
                // The avatar is square, at 40/375 of the screen width, using integer math.
                // Example: a width of 1080 gives 43200 / 375 = 115 px. This runs only for newly
                // inflated rows, because the size depends only on the screen.
                params.width = params.height = ScreenUtil.getScreenWidth(mContext) * 40 / 375;
                holder.img = (ImageView) convertView.findViewById(R.id.ImageView_img);
                holder.gridView = (TrendImgGridView) convertView.findViewById(R.id.GridView);
                holder.nameTxt = (TextView) convertView.findViewById(R.id.TextView_name);
                holder.timeTxt = (TextView) convertView.findViewById(R.id.TextView_time);
                holder.titleTxt = (TextView) convertView.findViewById(R.id.TextView_title);
                holder.contentTxt = (TextView) convertView.findViewById(R.id.TextView_content);
                holder.likeCountTxt = (TextView) convertView.findViewById(R.id.TextView_likeCount);
                holder.collectCountTxt = (TextView) convertView.findViewById(R.id.TextView_collectCount);
                holder.forwardCountTxt = (TextView) convertView.findViewById(R.id.TextView_forwardCount);
                holder.commentCountTxt = (TextView) convertView.findViewById(R.id.TextView_commentCount);
                holder.likeImg = (ImageView) convertView.findViewById(R.id.ImageView_like);
                holder.collectImg = (ImageView) convertView.findViewById(R.id.ImageView_collect);
                holder.tagsView = (TagsView) convertView.findViewById(R.id.TagsView);
                holder.likeBtn = convertView.findViewById(R.id.Btn_like);
                holder.forwardBtn = convertView.findViewById(R.id.Btn_forward);
                holder.commentBtn = convertView.findViewById(R.id.Btn_comment);
                holder.collectBtn = convertView.findViewById(R.id.Btn_collect);

                holder.forwardContanier = convertView.findViewById(R.id.Container_forward);
                holder.forwardImg = (ImageView) convertView.findViewById(R.id.ImageView_forward_img);
                holder.forwardGridView = (TrendImgGridView) convertView.findViewById(R.id.GridView_forward);
                holder.forwardContentTxt = (TextView) convertView.findViewById(R.id.TextView_forward_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final TrendBean data = mData.get(position);
            UserBean user = data.getUser();
            // Loads the avatar with a placeholder, a rounded transform and a cross-fade. Glide
            // ties the request to the target view, so a recycled row's earlier load for that view
            // is replaced.
            Glide.with(mContext).load(user.getIcon()).apply(new RequestOptions().placeholder(R.drawable.default_img_1x1).transform(new GlideRoundTransform(mContext, 35.5f))).transition(DrawableTransitionOptions.withCrossFade()).into(holder.headIcon);
            holder.nameTxt.setText(user.getName());
            holder.timeTxt.setText(data.getCreateTimeFormat());

            List<AttributeTagBean> bean = user.getAtags();
            holder.tagsView.showTags(bean);
            // A zero count shows a fixed word instead of a number; for example, a like count of 0
            // shows the word and 12 shows "12". The collect label shows the state from
            // `getIsCollect`, not a count.
            holder.likeCountTxt.setText((data.getLikeCount() == 0) ? "赞" : String.valueOf(data.getLikeCount()));
            holder.collectCountTxt.setText((data.getIsCollect() == 1) ? "已收藏" : "收藏");
            holder.forwardCountTxt.setText((data.getShareCount() == 0) ? "转发" : String.valueOf(data.getShareCount()));
            holder.commentCountTxt.setText((data.getCommentCount() == 0) ? "评论" : String.valueOf(data.getCommentCount()));

            // A flag equal to 1 picks the filled icon, and any other value picks the empty one.
            holder.collectImg.setImageResource((data.getIsCollect() == 1) ? R.drawable.trend_collect_icon : R.drawable.trend_uncollect_icon);
            holder.likeImg.setImageResource((data.getIsLike() == 1) ? R.drawable.trend_like_icon : R.drawable.trend_unlike_icon);

            // Rows are recycled, so each branch sets the visibility of title, content and the
            // forward container. Type 1 shows content, type 2 shows only the title, and type 3
            // shows content plus the forward block, filled from the forwarded trend. Any other
            // type keeps whatever the recycled row last showed.
            if (data.getType() == 1) {
                holder.contentTxt.setVisibility(View.VISIBLE);
                holder.contentTxt.setText(data.getContent());
                holder.titleTxt.setVisibility(View.GONE);

                holder.forwardContanier.setVisibility(View.GONE);
            } else if (data.getType() == 2) {
                // The title is parsed as HTML, so markup in it is shown as styling rather than as
                // raw text.
                Spanned spanned = Html.fromHtml(data.getTitle());
                holder.titleTxt.setText(spanned);
                holder.titleTxt.setVisibility(View.VISIBLE);
                holder.contentTxt.setVisibility(View.GONE);

                holder.forwardContanier.setVisibility(View.GONE);
            } else if (data.getType() == 3) {
                holder.titleTxt.setVisibility(View.GONE);
                holder.contentTxt.setVisibility(View.VISIBLE);
                holder.contentTxt.setText(data.getContent());

                holder.forwardContanier.setVisibility(View.VISIBLE);
                // The forwarded trend shows as "author:content" with its pictures in the grid. A
                // status other than 1 means it is unavailable: a note shows, without pictures.
                TrendBean forward = data.getForwardTrend();
                holder.forwardContentTxt.setText(forward.getUser().getName() + ":" + (forward.getStatus() != 1 ? "原内容已删除" : forward.getContent()));
                // The TypeToken lets Gson build a typed `List<ImageBean>`. The list stays null
                // when the forwarded trend is unavailable or has no image string. Example: status
                // 1 with "[]" gives an empty list, so the grid is hidden.
                List<ImageBean> images = forward.getStatus() != 1 || forward.getImgs() == null ? null
                        : (List<ImageBean>) new Gson().fromJson(forward.getImgs(), new TypeToken<List<ImageBean>>() {}.getType());
                // Pictures from the forwarded trend appear only in the grid; the single-image view
                // is always hidden.
                holder.forwardImg.setVisibility(View.GONE);
                holder.forwardGridView.setVisibility(images == null || images.isEmpty() ? View.GONE : View.VISIBLE);
                // The grid is refilled only when a list exists; when it is null, the grid is
                // hidden but keeps its earlier data.
                if (images != null) {
                    holder.forwardGridView.updateData(images);
                }
            }

            // The listeners are set again on each bind so a recycled row reports its current
            // position and bean, not the ones it showed before.
            holder.likeBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onAction(TrendView.TrendActionType.Like, position, data);
                    }
                }
            });
            holder.commentBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onAction(TrendView.TrendActionType.Comment, position, data);
                    }
                }
            });
            holder.collectBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onAction(TrendView.TrendActionType.Collect, position, data);
                    }
                }
            });
            holder.forwardBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onAction(TrendView.TrendActionType.Forward, position, data);
                    }
                }
            });

            // A tap anywhere on the row outside the buttons reports the whole trend.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(position, data);
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView headIcon;
            ImageView img;
            TrendImgGridView gridView;
            TextView nameTxt;
            TextView timeTxt;
            TextView titleTxt;
            TextView contentTxt;
            TextView likeCountTxt;
            TextView collectCountTxt;
            TextView forwardCountTxt;
            TextView commentCountTxt;
            ImageView likeImg;
            ImageView collectImg;
            TagsView tagsView;

            View likeBtn;
            View forwardBtn;
            View commentBtn;
            View collectBtn;

            View forwardContanier;
            ImageView forwardImg;
            TrendImgGridView forwardGridView;
            TextView forwardContentTxt;
        }
    }

    /**
     * This view calls only `onItemClick` and `onAction`, passing the row position and its bean.
     */
    public interface OnTrendViewListener {
        void onItemClick(int position, TrendBean data);

        void onAction(TrendView.TrendActionType type, int position, TrendBean data);

        void onImageClick(int index, List<ImageBean> mImages, TrendBean data);

        void onBannerItemClick(Bundle bundle);

        void onImageItemClick(int index, int imgIndex, List<ImageBean> mImages, TrendBean trendNew);
    }
}
