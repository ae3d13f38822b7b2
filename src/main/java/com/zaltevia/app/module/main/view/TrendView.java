/*
 * Shows a pull-to-refresh feed of trend posts, optionally headed by an auto-cycling ad banner, and
 * reports taps to one OnTrendViewListener. The owner fills the list through updateData, insertData
 * and clearData, and patches like, collect and comment state in place through the updateOne
 * overloads and updateComment. Each change ends in notifyDataSetChanged, so TrendAdapter redraws
 * from the shared mTrends list. TrendAdapter binds each row by post type: plain text, an HTML
 * title, or a forward that embeds a second trend. initBanner must run before updateAds, because
 * only initBanner creates the slider.
 */
package com.zaltevia.app.module.main.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.AdBean;
import com.zaltevia.app.bean.AttributeTagBean;
import com.zaltevia.app.bean.BusBean;
import com.zaltevia.app.bean.ImageBean;
import com.zaltevia.app.bean.TrendBean;
import com.zaltevia.app.bean.UserBean;
import com.zaltevia.app.common.ImageLoader;
import com.zaltevia.app.module.space.UserSpaceActivity;
import com.zaltevia.app.util.ImageLoaderUtil;
import com.zaltevia.app.util.ScreenUtil;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.NoScrollGridView;
import com.zaltevia.app.widget.TagsView;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lxj.xpopup.XPopup;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TrendView extends PullToRefreshListView implements BaseSliderView.OnSliderClickListener {

    public static final String   TAG = "TrendView";
    /**
     * Backing list for the adapter. It is the same instance that getTrendsData returns, so callers
     * who change it must call updateItem to redraw.
     */
    private List<TrendBean>      mTrends;
    private TrendAdapter         mAdapter;
    private Context              mContext;
    /**
     * Copy of the last ads passed to updateAds; the slider is rebuilt from it on each update.
     */
    private List<AdBean>         mAds;
    private OnTrendViewListener  mListener;
    private ListView             mListView;
    /**
     * Null until initBanner runs; stopAutoCycle checks for that, updateAds does not.
     */
    private SliderLayout         mBannerSlider;

    /**
     * Every constructor stores the context and then runs init, so the adapter and lists exist
     * whichever way the view is inflated.
     */
    public TrendView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public TrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public TrendView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        mContext = context;
        init();
    }

    public TrendView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
        mContext = context;
        init();
    }

    private void init() {
        mAds = new ArrayList<>();
        mTrends = new ArrayList<TrendBean>();
        mAdapter = new TrendAdapter();
        // The inner ListView is kept so header views can be added to it later in initBanner.
        mListView = getRefreshableView();
        setAdapter(mAdapter);
        mListView.setHeaderDividersEnabled(false);
    }

    public List<TrendBean> getTrendsData() {
        return mTrends;
    }

    /**
     * Returns a paging timestamp: the first item's create time when state is 0, otherwise the last
     * item's, and 0 for an empty list. For example, with items created at 500 and 300, state 0
     * gives 500 and state 1 gives 300.
     */
    public long getPtime(int state) {
        if (mTrends.isEmpty()) {
            return 0;
        }
        if (state == 0) {
            return mTrends.get(0).getCreateTime();
        }
        return mTrends.get(mTrends.size() - 1).getCreateTime();
    }

    /**
     * Adds the banner as a list header and configures the slider: default transformer,
     * centre-bottom indicator and a 2000 duration.
     */
    public void initBanner() {
        View contanier = LayoutInflater.from(mContext).inflate(R.layout.fragment_trend_header, null);
        // The header is full screen width and one third as tall; a 1080-wide screen gives a
        // 1080×360 banner.
        contanier
                .setLayoutParams(new AbsListView.LayoutParams(ScreenUtil.getScreenWidth((Context) mContext), ScreenUtil
                        .getScreenWidth((Context) mContext) / 3));
        mListView.addHeaderView(contanier);
        mBannerSlider = (SliderLayout) contanier.findViewById(R.id.slider);
        mBannerSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        mBannerSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mBannerSlider.setCustomIndicator((PagerIndicator) findViewById(R.id.custom_indicator));
        mBannerSlider.setDuration(2000);
    }

    /**
     * Replaces every slide with one per ad, in list order. Each ad's img field holds JSON that
     * Gson parses into an ImageBean for the slide's URL.
     */
    public void updateAds(List<AdBean> ads) {
        mAds.clear();
        mAds.addAll(ads);
        mBannerSlider.removeAllSliders();
        for (AdBean bean : mAds) {
            TextSliderView textSliderView = new TextSliderView(mContext);
            ImageBean imgBean = new Gson().fromJson(bean.getImg(), ImageBean.class);
            textSliderView.image(imgBean.getUrl()).setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);
            // Every slide gets its own Bundle, which onSliderClick hands to the listener; its keys
            // depend on the ad type.
            textSliderView.bundle(new Bundle());
            // Types 1 and 3 carry data and title, type 2 carries data and type, and any other type
            // leaves the bundle empty.
            switch (bean.getType()) {
                case 1:
                case 3:
                    textSliderView.getBundle().putSerializable("data", bean.getData());
                    textSliderView.getBundle().putSerializable("title", bean.getTitle());
                    break;
                case 2:
                    textSliderView.getBundle().putSerializable("data", bean.getData());
                    textSliderView.getBundle().putSerializable("type", bean.getType());
                    break;
            }

            mBannerSlider.addSlider(textSliderView);

        }
    }

    /**
     * When isRefresh is false the list is cleared first, so the call replaces the contents; when
     * it is true the new items are appended after the existing ones.
     */
    public void updateData(List<TrendBean> data, boolean isRefresh) {
        if (!isRefresh) {
            mTrends.clear();
        }
        mTrends.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    public void clearData() {
        mTrends.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the list and then adds the data, so the result holds only the given items in their
     * given order.
     */
    public void insertData(List<TrendBean> data) {
        mTrends.clear();
        mTrends.addAll(0, data);
        mAdapter.notifyDataSetChanged();
    }

    public void updateItem() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Applies a like/collect change from a bus event to every trend whose tid matches. The flags
     * are stored as 1 or 0, and the like count moves by one.
     */
    public void updateOne(BusBean busBean) {
        for (TrendBean trend : mTrends) {
            if (trend.getTid().equals(busBean.tid)) {
                trend.setIsCollect(busBean.isCollect ? 1 : 0);
                trend.setIsLike(busBean.isLike ? 1 : 0);
                int likeCount = trend.getLikeCount();
                if (busBean.isLike) {
                    likeCount++;
                    trend.setLikeCount(likeCount);
                } else {
                    // An unlike never drops the count below zero; a count of 0 becomes -1 and is
                    // then clamped back to 0.
                    likeCount--;
                    if (likeCount <= 0) {
                        likeCount = 0;
                    }
                    trend.setLikeCount(likeCount);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Moves the comment count of each matching trend up by one when isComment is set, or down by
     * one but not below zero.
     */
    public void updateComment(BusBean busBean) {
        for (TrendBean trend : mTrends) {
            if (trend.getTid().equals(busBean.tid)) {
                int commentCount = trend.getCommentCount();
                if (busBean.isComment) {
                    commentCount++;
                    trend.setCommentCount(commentCount);
                } else {
                    commentCount--;
                    if (commentCount <= 0) {
                        commentCount = 0;
                    }
                    trend.setCommentCount(commentCount);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Clears the collect flag on each trend with this tid and redraws.
     */
    public void updateOne(String tid) {
        for (TrendBean trend : mTrends) {
            if (trend.getTid().equals(tid)) {
                trend.setIsCollect(0);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes the item at this adapter position; an out-of-range position throws from List.remove.
     */
    public void updateOne(int position) {
        mTrends.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    public void updateItemAtPosition(int position) {
        mTrends.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Forwards the bundle built in updateAds to the listener, if one is set.
     */
    @Override
    public void onSliderClick(BaseSliderView baseSliderView) {
        Bundle bundle = baseSliderView.getBundle();
        if (mListener != null) {
            mListener.onBannerItemClick(bundle);
        }
    }

    /**
     * Binds rows from mTrends and wires every button to the listener, passing both the position
     * and the bound TrendBean.
     */
    class TrendAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mTrends.size();
        }

        @Override
        public Object getItem(int position) {
            return mTrends.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself, so ids shift when items are removed or inserted.
            return position;
        }

        /**
         * Recycled rows reuse their ViewHolder, so each bind must set every field and listener
         * again; otherwise a row would keep the previous item's state.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_trend_item, parent, false);
                holder = new ViewHolder();
                holder.headIcon = (ImageView) convertView.findViewById(R.id.ImageView_headIcon);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.headIcon.getLayoutParams();
                // The avatar is scaled as 40/375 of screen width; on a 1080-wide screen that is
                // 1080*40/375 = 115 px square.
                layoutParams.width = layoutParams.height = ScreenUtil.getScreenWidth((Context) mContext) * 40 / 375;

                holder.img = (ImageView) convertView.findViewById(R.id.ImageView_img);
                holder.gridView = (TrendImgGridView) convertView.findViewById(R.id.GridView);
                holder.imageText = (TextView) convertView.findViewById(R.id.tv_image_text);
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
                //转发
                holder.forwardContanier = convertView.findViewById(R.id.Container_forward);
                holder.forwardImg = (ImageView) convertView.findViewById(R.id.ImageView_forward_img);
                holder.forwardGridView = (TrendImgGridView) convertView.findViewById(R.id.GridView_forward);
                holder.forwardContentTxt = (TextView) convertView.findViewById(R.id.TextView_forward_content);
                holder.forwardContentTxt.setMovementMethod(LinkMovementMethod.getInstance());
                // The container is captured once per created row; it is the same view the holder
                // keeps for later binds of that row.
                final View forwardBox = holder.forwardContanier;
                holder.forwardContentTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap outside the name's span still opens the forwarded trend.
                        if (((TextView) v).getSelectionStart() < 0) {
                            forwardBox.performClick();
                        }
                    }
                });
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final TrendBean data = mTrends.get(position);
            UserBean user = data.getUser();
            if (holder.headIcon != null) {
                // Gender 2 uses the female avatar loader; any other value uses the default one.
                if (user.getGender() == 2) {
                    ImageLoaderUtil.loadFemaleAvatorImage(mContext, user.getIcon(), holder.headIcon);
                } else {
                    ImageLoaderUtil.loadAvatorImage(mContext, user.getIcon(), holder.headIcon);
                }

            }
            holder.nameTxt.setText(user.getName());
            holder.timeTxt.setText(data.getCreateTimeFormat());

            List<AttributeTagBean> atags = user.getAtags();

            holder.tagsView.showTags(atags);

            updateImages(data, position, data.getImgs(), holder.img, holder.gridView, holder.imageText);

            // Shows a fixed label while a count is zero, and the number otherwise.
            holder.likeCountTxt.setText(data.getLikeCount() == 0 ? "赞" : data.getLikeCount() + "");
            holder.collectCountTxt.setText(data.getIsCollect() == 1 ? "已收藏" : "收藏");
            holder.forwardCountTxt.setText("转发");
            holder.commentCountTxt.setText(data.getCommentCount() == 0 ? "评论" : data.getCommentCount() + "");
            holder.collectImg
                    .setImageResource(data.getIsCollect() == 1 ? R.drawable.trend_collect_icon : R.drawable.trend_uncollect_icon);
            holder.likeImg.setImageResource(data.getIsLike() == 1 ? R.drawable.trend_like_icon : R.drawable.trend_unlike_icon);
            // Touches that land on no grid cell are reported as a tap on the whole item.
            holder.gridView.setOnTouchInvalidPositionListener(new NoScrollGridView.OnTouchInvalidPositionListener() {

                @Override
                public boolean onTouchInvalidPosition(int motionEvent) {
                    if (mListener != null) {
                        mListener.onItemClick(position, data);
                    }
                    return false;
                }
            });
            // Type 1 is a text post. When it is cropped, the content gets a seven-character suffix
            // coloured blue: three dots plus four characters, spanning content length to content
            // length + 7.
            if (data.getType() == 1) {
                holder.contentTxt.setVisibility(View.VISIBLE);
                if (data.getIsCrop() == 1) {
                    SpannableString spanString = new SpannableString(data.getContent() + "...查看原文");
                    spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#3A8FFF")), data.getContent()
                            .length(), data.getContent().length() + 7,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.contentTxt.setText(spanString);
                } else {
                    holder.contentTxt.setText(data.getContent());
                }
                holder.titleTxt.setVisibility(View.GONE);
                holder.forwardContanier.setVisibility(View.GONE);
            } else if (data.getType() == 2) {
                String title = data.getTitle();
                Spanned spanned =
                        Html.fromHtml(title);
                holder.titleTxt.setText(spanned);
                holder.titleTxt.setVisibility(View.VISIBLE);
                holder.contentTxt.setVisibility(View.GONE);
                holder.forwardContanier.setVisibility(View.GONE);
            } else if (data.getType() == 3) {
                holder.titleTxt.setVisibility(View.GONE);
                holder.contentTxt.setVisibility(View.VISIBLE);
                holder.contentTxt.setText(data.getContent());
                holder.forwardContanier.setVisibility(View.VISIBLE);
                // A status other than 1 shows the author's name with a fixed placeholder text and
                // hides the forwarded images.
                if (data.getForwardTrend().getStatus() != 1) {
                    holder.forwardContentTxt.setText(getForwardContent(data.getForwardTrend().getUser(), "原内容已删除"));
                    holder.forwardGridView.setVisibility(View.GONE);
                    holder.forwardImg.setVisibility(View.GONE);
                } else {
                    // For a cropped forward, the caller appends a seven-character suffix that
                    // getForwardContentAll colours, so the two lengths must match.
                    if (data.getForwardTrend().getIsCrop() == 1) {
                        String content = data.getForwardTrend().getContent() + "...查看全文";
                        holder.forwardContentTxt.setText(getForwardContentAll(data.getForwardTrend().getUser(),
                                content));
                        updateImages(data.getForwardTrend(), position, data.getForwardTrend().getImgs(), holder.forwardImg,
                                holder.forwardGridView, holder.imageText);
                    } else {
                        holder.forwardContentTxt.setText(getForwardContent(data.getForwardTrend().getUser(),
                                data.getForwardTrend().getContent()));
                        updateImages(data.getForwardTrend(), position, data.getForwardTrend().getImgs(), holder.forwardImg,
                                holder.forwardGridView, holder.imageText);
                    }
                }
            }
            holder.likeBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onAction(TrendActionType.Like, position, data);
                    }
                }
            });
            holder.commentBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onAction(TrendActionType.Comment, position, data);
                    }
                }
            });
            holder.collectBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onAction(TrendActionType.Collect, position, data);
                    }
                }
            });
            holder.forwardBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onAction(TrendActionType.Forward, position, data);
                    }
                }
            });
            holder.headIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onAction(TrendActionType.HeadIcon, position, data);
                    }
                }
            });
            // Ignores taps on a forwarded trend whose status is not 1, so nothing is opened for
            // it.
            holder.forwardContanier.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        if (data.getForwardTrend().getStatus() != 1) {
                            return;
                        }
                        mListener.onAction(TrendActionType.ForwardContent, position, data);
                    }
                }
            });
            // For an unavailable forward this returns true without notifying; otherwise it reports
            // ForwardContent and returns false.
            holder.forwardGridView.setOnTouchInvalidPositionListener(new NoScrollGridView.OnTouchInvalidPositionListener() {

                @Override
                public boolean onTouchInvalidPosition(int motionEvent) {
                    if (mListener != null) {
                        if (data.getForwardTrend().getStatus() != 1) {
                            return true;
                        }
                        mListener.onAction(TrendActionType.ForwardContent, position, data);
                    }
                    return false;
                }
            });
            // Tapping anywhere else on the row opens the item.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(position, data);
                    }
                }
            });
            return convertView;
        }

        /**
         * Parses imgs, a JSON list of ImageBean, and shows either a single sized ImageView or the
         * grid. It hides all three views when imgs is null or the list is empty.
         */
        private void updateImages(final TrendBean trend, final int position, String imgs, final ImageView img,
                                  TrendImgGridView gridView,
                                  TextView imageText) {
            if (imgs != null) {
                Type listType = new TypeToken<List<ImageBean>>() {
                }.getType();
                final List<ImageBean> images = (List<ImageBean>) new Gson().fromJson(imgs, listType);
                if (images != null && !images.isEmpty()) {
                    // A single image is sized by its shape. A landscape image takes 66% of screen
                    // width with its aspect ratio kept: 1200×800 on a 1080-wide screen gives
                    // 712×474.
                    if (images.size() == 1) {
                        ImageBean imgBean = images.get(0);
                        img.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.GONE);
                        ViewGroup.LayoutParams lp = img.getLayoutParams();
                        if (imgBean.getWidth() > imgBean.getHeight()) {
                            imageText.setVisibility(View.GONE);
                            lp.width = (int) (ScreenUtil.getScreenWidth((Context) mContext) * 0.66);
                            lp.height = (int) ((lp.width / (float) imgBean.getWidth()) * imgBean.getHeight());
                        } else {
                            // A portrait or square image that is taller than the screen gets a
                            // fixed box, 46% of width by 66% of height, plus a label placed 90 px
                            // in from the box's right edge; a 1080×1920 screen gives 496×1267 with
                            // the label at 406.
                            if (imgBean.getHeight() > ScreenUtil.getScreenHeight((Context) mContext)) {
                                imageText.setVisibility(View.VISIBLE);
                                lp.width = (int) (ScreenUtil.getScreenWidth((Context) mContext) * 0.46);
                                lp.height = (int) (ScreenUtil.getScreenHeight((Context) mContext) * 0.66);
                                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) imageText.getLayoutParams();
                                llp.leftMargin = lp.width - 90;
                                imageText.setText("长图");
                                imageText.setLayoutParams(llp);
                            } else {
                                imageText.setVisibility(View.GONE);
                                // Other portrait or square images use 46% of width and the
                                // aspect-scaled height times 0.86: 800×1200 on a 1080-wide screen
                                // gives 496 wide and 744*0.86 = 639 tall.
                                lp.width = (int) (ScreenUtil.getScreenWidth((Context) mContext) * 0.46);
                                lp.height = (int) (((lp.width / (float) imgBean.getWidth()) * imgBean.getHeight()) * 0.86);
                            }
                        }
                        Log.i("img w,h", lp.width + "-" + lp.height);
                        // Loads at original size into the box computed above, caching to disk,
                        // with the default cover shown while loading and on error.
                        Glide.with(mContext)
                                .asBitmap()
                                .load(imgBean.getUrl())
                                .apply(new RequestOptions()
                                        .dontAnimate()
                                        .error(R.drawable.album_default_cover)
                                        .placeholder(R.drawable.album_default_cover)
                                        .override(Target.SIZE_ORIGINAL)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                )
                                .into(img);
                        // Tapping the single image opens a full-screen viewer anchored on this
                        // ImageView.
                        img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new XPopup.Builder(mContext)
                                        .asImageViewer(img, imgBean.getUrl(), new ImageLoader())
                                        .show();
                            }
                        });
                    } else {
                        // Two or more images go to the grid, and the long-image label is hidden.
                        img.setVisibility(View.GONE);
                        gridView.setVisibility(View.VISIBLE);
                        gridView.updateData(images);
                        imageText.setVisibility(View.GONE);
                    }
                } else {
                    img.setVisibility(View.GONE);
                    gridView.setVisibility(View.GONE);
                    imageText.setVisibility(View.GONE);
                }
            } else {
                imageText.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
            }
        }

        /**
         * Builds "name:content" and makes the name and its colon a blue, non-underlined link to
         * the user's space. For the name "Ann" the span covers indices 0 to 4, which is "Ann:".
         */
        private SpannableString getForwardContent(final UserBean user, String content) {
            StringBuffer sbf = new StringBuffer();
            sbf.append(user.getName() + ":");
            sbf.append(content);

            ClickableSpan span = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#3A8FFF"));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    UserSpaceActivity.toUserSpaceActivity(mContext, 0, user.getUid());
                }
            };
            SpannableString spanString = new SpannableString(sbf.toString());
            spanString.setSpan(span, 0, user.getName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spanString;
        }

        /**
         * Caches the row's child views so recycled rows skip repeated findViewById calls.
         */
        class ViewHolder {
            ImageView      headIcon;
            ImageView      img;
            TrendImgGridView     gridView;
            TextView imageText;
            TextView       nameTxt;
            TextView       timeTxt;
            TextView       titleTxt;
            TextView       contentTxt;
            TextView       likeCountTxt;
            TextView       collectCountTxt;
            TextView       forwardCountTxt;
            TextView       commentCountTxt;
            ImageView      likeImg;
            ImageView      collectImg;
            TagsView       tagsView;
            View           likeBtn;
            View           forwardBtn;
            View           commentBtn;
            View           collectBtn;

            //转发
            View           forwardContanier;
            ImageView      forwardImg;
            TrendImgGridView     forwardGridView;
            TextView       forwardContentTxt;
        }

        /**
         * Same as getForwardContent, but also colours the last seven characters, so the content
         * must already end with the seven-character suffix. Its name link shows a toast before
         * opening the user's space.
         */
        private SpannableString getForwardContentAll(final UserBean user, String content) {
            StringBuffer sbf = new StringBuffer();
            sbf.append(user.getName() + ":");
            sbf.append(content);



            ClickableSpan span = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#3A8FFF"));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    ToastUtil.toast(mContext,"点击了名字");
                    UserSpaceActivity.toUserSpaceActivity(mContext, 0, user.getUid());
                }
            };
            SpannableString spanString = new SpannableString(sbf.toString());
            spanString.setSpan(span, 0, user.getName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#3A8FFF")), sbf.length() - 7, sbf.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spanString;
        }
    }

    /**
     * Safe to call before initBanner, because it does nothing while the slider is null.
     */
    public void stopAutoCycle() {
        if (mBannerSlider != null) {
            mBannerSlider.stopAutoCycle();
        }
    }

    public void setOnTrendViewListener(OnTrendViewListener listener) {
        mListener = listener;
    }

    /**
     * Identifies which control of a row was tapped when onAction is called.
     */
    public enum TrendActionType {
        Like,
        Collect,
        Forward,
        Comment,
        HeadIcon,
        ForwardContent
    }

    /**
     * Callbacks for row, banner and control taps. Each call from this view is skipped while no
     * listener is set.
     */
    public interface OnTrendViewListener {
        void onItemClick(int position, TrendBean bean);

        void onImageClick(int position, List<ImageBean> images, TrendBean data);

        void onImageItemClick(int imagePosition, int position, List<ImageBean> images, TrendBean data);

        void onAction(TrendActionType actionType, int position, TrendBean data);

        void onBannerItemClick(Bundle bundle);
    }
}
