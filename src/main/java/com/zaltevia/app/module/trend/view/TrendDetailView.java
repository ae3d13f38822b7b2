/*
 * Shows one trend and its comments as a pull-to-refresh list: a single inflated header holds the
 * author, text, images, like avatars and an optional forwarded trend, and the rows below it are
 * comments. Each constructor calls init, which builds the comment adapter, attaches the header and
 * configures the inner RecyclerView. updateData then stores the bean, appends its comments, fills
 * the header through setHeaderData and refreshes the adapter; clearData empties the shared lists
 * before a reload. The inner adapter reads the same mComments list and the outer mListener and
 * mContext. Taps on user names and avatars open UserSpaceActivity directly, while other actions go
 * out through OnTrendDetailViewListener.
 */
package com.zaltevia.app.module.trend.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.AttributeTagBean;
import com.zaltevia.app.bean.CommentBean;
import com.zaltevia.app.bean.ImageBean;
import com.zaltevia.app.bean.LikeUserBean;
import com.zaltevia.app.bean.TrendBean;
import com.zaltevia.app.bean.TrendDetailBean;
import com.zaltevia.app.bean.UserBean;
import com.zaltevia.app.module.main.view.TrendImgGridView;
import com.zaltevia.app.module.space.UserSpaceActivity;
import com.zaltevia.app.util.ContextUtils;
import com.zaltevia.app.util.ImageLoaderUtil;
import com.zaltevia.app.util.ScreenUtil;
import com.zaltevia.app.widget.MyDecoration;
import com.zaltevia.app.widget.NoScrollGridView;
import com.zaltevia.app.widget.TagsView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds on the pull-to-refresh wrapper, so the RecyclerView returned by getRefreshableView
 * carries both the header and the comment rows.
 */
public class TrendDetailView extends PullToRefreshRecyclerView {
    private Context mContext;

    /**
     * Optional; every dispatch in this class checks it for null first, so taps are silently
     * ignored until setOnTrendDetailViewListener is called.
     */
    private OnTrendDetailViewListener mListener;

    private RecyclerView recyclerView;
    /**
     * Null until updateData and again after clearData; setHeaderData fills nothing while it is
     * null.
     */
    private TrendDetailBean mData;
    /**
     * The same list instance is handed to the adapter and never reassigned, so adding or removing
     * here and then notifying the adapter is how rows change.
     */
    private List<CommentBean> mComments;
    /**
     * Filled by setHeaderData and shared with the avatar strip and the like-detail callback.
     */
    private List<LikeUserBean> mLikeUsers;

    /**
     * Inflated once in init and refilled on every updateData rather than re-created.
     */
    private View mHeaderView;
    private TrendDetailCommentAdapter mCommentAdapter;


    /**
     * Every constructor stores the context and calls init after super, because init needs the
     * inner list that the superclass creates.
     */
    public TrendDetailView(Context context) {
        super(context);

        mContext = context;
        init();
    }

    public TrendDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        init();
    }

    public TrendDetailView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        mContext = context;
        init();
    }

    public TrendDetailView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle animStyle) {
        super(context, mode, animStyle);
        mContext = context;
        init();
    }


    private void init() {
        mComments = new ArrayList<>();
        mLikeUsers = new ArrayList<>();
        recyclerView = getRefreshableView();

        //初始化CommentAdapter
        mCommentAdapter = new TrendDetailCommentAdapter(R.layout.view_trend_detail_comment_item, mComments);
        // Row taps are handled by the listener that convert puts on each row's ll_comment_item, so
        // this handler does nothing.
        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

        });

        //设置headerView 和 adapter
        mHeaderView = initHeader();
        // The header takes adapter position 0, so the comment at mComments index i sits at adapter
        // position i + 1; deleteItem relies on this offset.
        mCommentAdapter.addHeaderView(mHeaderView);
        recyclerView.setAdapter(mCommentAdapter);

        MyDecoration divider = new MyDecoration(mContext, 1);
        recyclerView.addItemDecoration(divider);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Inflated without a parent; its contents stay empty until setHeaderData runs.
     */
    private View initHeader() {
        //view_trend_detail_header
        return LayoutInflater.from(mContext).inflate(R.layout.view_trend_detail_header, null, false);
    }


    /**
     * Looks up every header view on each call, then fills them only when mData is set, choosing
     * between the plain and the forwarded layout and between one image and a grid.
     */
    private void setHeaderData(View headerView) {
        ImageView ImageView_headIcon = headerView.findViewById(R.id.ImageView_headIcon);
        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) ImageView_headIcon.getLayoutParams();
        // Scales the avatar to 40 units of a 375-unit-wide screen and keeps it square; for a
        // 1080-pixel screen, 1080 * 40 / 375 = 115 after integer division.
        mLayoutParams.width = ScreenUtil.getScreenWidth(mContext) * 40 / 375;
        mLayoutParams.height = mLayoutParams.width;

        ImageView ImageView_img = headerView.findViewById(R.id.ImageView_img);
        TrendImgGridView GridView = headerView.findViewById(R.id.GridView);
        TextView TextView_name = headerView.findViewById(R.id.TextView_name);
        TextView TextView_time = headerView.findViewById(R.id.TextView_time);
        TextView TextView_title = headerView.findViewById(R.id.TextView_title);
        TextView TextView_content = headerView.findViewById(R.id.TextView_content);
        TextView tvLikeCount = headerView.findViewById(R.id.tv_like_count);
        TagsView TagsView = headerView.findViewById(R.id.TagsView);

        //转发布
        LinearLayout Container_forward = headerView.findViewById(R.id.Container_forward);
        ImageView ImageView_forward_img = headerView.findViewById(R.id.ImageView_forward_img);
        TrendImgGridView GridView_forward = headerView.findViewById(R.id.GridView_forward);
        TextView TextView_forward_content = headerView.findViewById(R.id.TextView_forward_content);

        AvatorHorizontalView avatorHorizontalView = headerView.findViewById(R.id.avator_view);

        if (mData != null) {
            UserBean userBean = mData.getUser();
            if (ContextUtils.isValidContextForGlide(mContext)) {
                // Gender 1 uses the default avatar loader and any other value the female one; the
                // load is skipped when ContextUtils reports the context unusable for Glide.
                if (userBean.getGender() == 1) {
                    ImageLoaderUtil.loadAvatorImage(mContext, mData.getUser().getIcon(), ImageView_headIcon);
                } else {
                    ImageLoaderUtil.loadFemaleAvatorImage(mContext, mData.getUser().getIcon(), ImageView_headIcon);
                }
            }

            // Reads mData when tapped, so it follows whatever bean updateData stored last.
            ImageView_headIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserSpaceActivity.toUserSpaceActivity(mContext, 0, mData.getUser().getUid());
                }
            });
            TextView_title.setText(mData.getTitle());

            TextView_content.setText(mData.getContent());
            TextView_time.setText(mData.getCreateTimeFormat());
            TextView_name.setText(mData.getUser().getName());
            //like
            mLikeUsers.addAll(mData.getLikeUsers());
            avatorHorizontalView.remoceAllViews();
            avatorHorizontalView.setData(mLikeUsers);

            if (mLikeUsers.size() >= 0 && mLikeUsers != null) {
                // The count shown is the size of the shared liker list, which is also the list
                // handed to onLikeDetailClick.
                tvLikeCount.setText(String.valueOf(mLikeUsers.size()));
                avatorHorizontalView.setClickListener(new AvatorHorizontalView.OnSingleClickListener() {
                    @Override
                    public void onClick() {
                        if (mListener != null) {
                            mListener.onLikeDetailClick(mLikeUsers);
                        }
                    }
                });
            }

            // Type 3 takes the forwarded-trend branch; any other type hides the forward container.
            if (mData.getType() == 3) {
                TrendBean forwardBean = mData.getForwardTrend();
                Container_forward.setVisibility(View.VISIBLE);
                // LinkMovementMethod is what lets the ClickableSpan on the forwarded author's name
                // receive taps.
                TextView_forward_content.setMovementMethod(LinkMovementMethod.getInstance());
                TextView_forward_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap outside the name's span still opens the forwarded trend.
                        if (TextView_forward_content.getSelectionStart() < 0) {
                            Container_forward.performClick();
                        }
                    }
                });
                // For a forward the title is hidden while the forwarder's own content stays
                // visible above the forwarded box.
                TextView_title.setVisibility(View.GONE);
                TextView_content.setVisibility(View.VISIBLE);
                // Three cases: a status other than 1 shows a fixed text with no images, isCrop 1
                // appends a read-more suffix, and otherwise the full content is shown.
                if (forwardBean.getStatus() != 1) { //已删除
                    TextView_forward_content.setText(getForwardContent(forwardBean.getUser(), "原内容已删除"));
                    GridView_forward.setVisibility(View.GONE);
                    ImageView_forward_img.setVisibility(View.GONE);
                } else if (forwardBean.getIsCrop() == 1) {
                    // getForwardContentAll colours exactly the last seven characters, which is the
                    // length of the suffix appended here.
                    TextView_forward_content.setText(getForwardContentAll(forwardBean.getUser(), forwardBean.getContent() + "...查看全文"));
                    updateImages(forwardBean.getImgs(), ImageView_forward_img, GridView_forward);
                } else {
                    TextView_forward_content.setText(getForwardContent(forwardBean.getUser(), forwardBean.getContent()));
                    updateImages(forwardBean.getImgs(), ImageView_forward_img, GridView_forward);
                }
                // Tapping the forwarded box does nothing for a deleted forward and otherwise hands
                // the forwarded bean to onForwardClick.
                Container_forward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (forwardBean.getStatus() != 1) { //已删除
                            return;
                        }

                        if (mListener != null) {
                            mListener.onForwardClick(forwardBean);
                        }
                    }
                });
                // A touch on an empty spot of the forwarded grid gets the same treatment as a box
                // tap; the boolean goes back to NoScrollGridView, true for a deleted forward and
                // false after notifying.
                GridView_forward.setOnTouchInvalidPositionListener(new NoScrollGridView.OnTouchInvalidPositionListener() {
                    @Override
                    public boolean onTouchInvalidPosition(int motionEvent) {
                        if (forwardBean.getStatus() != 1) { //已删除
                            return true;
                        }

                        if (mListener != null) {
                            mListener.onForwardClick(forwardBean);
                        }
                        return false;
                    }
                });
            } else {
                Container_forward.setVisibility(View.GONE);
            }

            //update image
            String imgs = mData.getImgs();
            if (imgs != null) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<ImageBean>>() {
                }.getType();
                List<ImageBean> images = gson.fromJson(imgs, type);
                if (images == null || images.isEmpty()) {
                    ImageView_img.setVisibility(View.GONE);
                    GridView.setVisibility(View.GONE);
                } else if (images.size() == 1) {
                    ImageBean img = images.get(0);
                    ImageView_img.setVisibility(View.VISIBLE);
                    GridView.setVisibility(View.GONE);

                    LinearLayout.LayoutParams mLayoutParams1 = (LinearLayout.LayoutParams) ImageView_img.getLayoutParams();

                    // Wide image: 76% of screen width, height kept to ratio; for a 1080-pixel
                    // screen and a 1200x800 image, width 820 and height 820 / 1200 * 800 = 546.
                    if (img.getWidth() > img.getHeight()) { //宽图
                        mLayoutParams1.width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.76);
                        mLayoutParams1.height = (int) ((float) mLayoutParams1.width / img.getWidth() * img.getHeight());
                    } else {
                        // Tall image: 46% of screen width; if its own height exceeds the screen
                        // height the view height is capped at the screen height, otherwise kept to
                        // ratio, e.g. 600x900 on 1080 pixels gives 496 by 744.
                        if (img.getHeight() > ScreenUtil.getScreenHeight(mContext)) { //长图，最小宽和最大高距离
                            mLayoutParams1.width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.46);
                            mLayoutParams1.height = ScreenUtil.getScreenHeight(mContext);
                        } else {
                            mLayoutParams1.width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.46);
                            mLayoutParams1.height = (int) ((float) mLayoutParams1.width / img.getWidth() * img.getHeight());
                        }
                    }
                    Log.i("img w,h", mLayoutParams1.width + "-" + mLayoutParams1.height);
                    // The tap passes the whole parsed list, not just this one image, to
                    // onImageClick.
                    Glide.with(mContext).load(img.getUrl()).transition(DrawableTransitionOptions.withCrossFade()).into(ImageView_img);
                    ImageView_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onImageClick(images, ImageView_img);
                            }
                        }
                    });
                } else {
                    ImageView_img.setVisibility(View.GONE);
                    GridView.setVisibility(View.VISIBLE);
                    // Two or more images go to the grid, which gets the full list.
                    GridView.updateData(images);
                }
            } else {
                ImageView_img.setVisibility(View.GONE);
                GridView.setVisibility(View.GONE);
            }
            // Tags come from the trend author, not from the forwarded trend.
            TagsView.showTags(mData.getUser().getAtags());
        }
    }

    /**
     * Prefixes the author name and a colon and makes that prefix a link to the author's space; for
     * name "Bo" and "hi" the text is "Bo:hi" and the span covers indices 0 to 3, "Bo:".
     */
    private SpannableString getForwardContent(final UserBean userBean, final String content) {
        StringBuffer sbuf = new StringBuffer();
        sbuf.append(userBean.getName() + ":").append(content);

        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Sets both link colour and no underline here, since a ClickableSpan would
                // otherwise draw with the default link style.
                ds.setColor(Color.parseColor("#3A8FFF"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                UserSpaceActivity.toUserSpaceActivity(mContext, 0, userBean.getUid());
            }
        };

        SpannableString spStr = new SpannableString(sbuf.toString());
        spStr.setSpan(clickSpan, 0, userBean.getName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   //点击事件
        return spStr;
    }

    /**
     * Same name prefix as getForwardContent, but the name span's tap does nothing and the last
     * seven characters get the link colour as well.
     */
    private SpannableString getForwardContentAll(final UserBean userBean, final String content) {
        StringBuffer sbuf = new StringBuffer();
        sbuf.append(userBean.getName() + ":");
        sbuf.append(content);

        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#3A8FFF"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
            }
        };

        SpannableString spStr = new SpannableString(sbuf.toString());
        spStr.setSpan(clickSpan, 0, userBean.getName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   //点击事件

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#3A8FFF"));
        // With name "Bo" and content "abc" plus the caller's seven-character suffix, the text is
        // 13 characters long and indices 6 to 13 are coloured.
        spStr.setSpan(foregroundColorSpan, sbuf.length() - 7, sbuf.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spStr;
    }

    /**
     * Same one-image-or-grid choice as the header block, but adds a placeholder and has no
     * screen-height cap for tall images.
     */
    private void updateImages(String imgs, final ImageView ImageView_img, final TrendImgGridView GridView) {
        if (imgs != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<ImageBean>>() {
            }.getType();
            final List<ImageBean> images = gson.fromJson(imgs, type);
            if (images == null || images.isEmpty()) {
                ImageView_img.setVisibility(View.GONE);
                GridView.setVisibility(View.GONE);
            } else if (images.size() == 1) {
                ImageBean img = images.get(0);
                ImageView_img.setVisibility(View.VISIBLE);
                GridView.setVisibility(View.GONE);

                LinearLayout.LayoutParams mLayoutParams1 = (LinearLayout.LayoutParams) ImageView_img.getLayoutParams();
                if (img.getWidth() > img.getHeight()) { //宽图
                    mLayoutParams1.width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.76);
                    mLayoutParams1.height = (int) ((float) mLayoutParams1.width / img.getWidth() * img.getHeight());
                } else {
                    // Any image that is not wider than tall is sized at 46% of screen width, with
                    // height kept to ratio however long it is.
                    mLayoutParams1.width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.46);
                    mLayoutParams1.height = (int) ((float) mLayoutParams1.width / img.getWidth() * img.getHeight());
                }

                Log.i("img w,h", mLayoutParams1.width + "-" + mLayoutParams1.height);
                Glide.with(mContext).load(img.getUrl())
                        .apply(new RequestOptions().dontAnimate().placeholder(R.drawable.default_img_1x1))
                        .transition(DrawableTransitionOptions.withCrossFade()).into(ImageView_img);
                ImageView_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onImageClick(images, ImageView_img);
                        }
                    }
                });
            } else {
                ImageView_img.setVisibility(View.GONE);
                GridView.setVisibility(View.VISIBLE);
                GridView.updateData(images);
            }
        } else {
            ImageView_img.setVisibility(View.GONE);
            GridView.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the bean's comments to the shared list, so call clearData first when reloading or
     * the old comments stay in front.
     */
    public void updateData(TrendDetailBean detailBean) {
        mData = detailBean;
        mComments.addAll(mData.getComments());
        // The header is filled before the adapter is notified, so the redraw shows both at once.
        setHeaderData(mHeaderView);


        mCommentAdapter.notifyDataSetChanged();
    }

    /**
     * Empties the lists and the bean but leaves the header views showing old contents until the
     * next updateData.
     */
    public void clearData() {
        mData = null;
        mLikeUsers.clear();
        mComments.clear();
        mCommentAdapter.notifyDataSetChanged();
    }


    /**
     * Takes an adapter position that counts the header, as onCommentItemClick reports it; the
     * guard only skips an empty list.
     */
    public void deleteItem(int position) {
        if (mComments.size() > 0) {
            // Subtracts 1 for the header row: adapter position 1 removes the first comment, index
            // 0.
            mComments.remove(position - 1);
            mCommentAdapter.notifyItemRemoved(position - 1);
            mCommentAdapter.notifyDataSetChanged();
        }
    }


    public void setOnTrendDetailViewListener(OnTrendDetailViewListener listener) {
        mListener = listener;
    }

    /**
     * Inner, non-static, so each row can reach mListener, mContext and the view's resources.
     */
    public class TrendDetailCommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

        public TrendDetailCommentAdapter(int layoutResId, @Nullable List<CommentBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final CommentBean item) {
            helper.setText(R.id.TextView_name, item.getName());
            helper.setText(R.id.TextView_time, item.getCommentTimeFormat());


            helper.getView(R.id.ll_comment_item).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // getAdapterPosition is read at tap time and includes the header offset,
                        // which is the form deleteItem expects.
                        mListener.onCommentItemClick(helper.getAdapterPosition(), item);
                    }
                }
            });

            TextView mTextView = helper.getView(R.id.tv_comment_content);
            // A reply renders as the reply prefix, the target name, a colon and the content, with
            // the name linked to the target user.
            if (item.getToName() != null) {
                String conmmontStr = String.format("回复%s:%s", item.getToName(), item.getContent());
                SpannableString buffer = new SpannableString(conmmontStr);
                MyClickableSpan clickableSpan = new MyClickableSpan(String.valueOf(item.getToUid()));
                ForegroundColorSpan foregroundcolorSpan = new ForegroundColorSpan(getResources().getColor(R.color.commonTBtnBlueColor));
                // For target "Ann" and content "hi" the text is 8 characters, and the span runs
                // from 2 to 8 - 2 - 1 = 5, covering exactly "Ann".
                buffer.setSpan(foregroundcolorSpan, 2, conmmontStr.length() - item.getContent().length() - 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                buffer.setSpan(clickableSpan, 2, conmmontStr.length() - item.getContent().length() - 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                // Without LinkMovementMethod the reply link would not respond to taps.
                mTextView.setMovementMethod(LinkMovementMethod.getInstance());
                mTextView.setText(buffer);

            } else {
                helper.setText(R.id.tv_comment_content, item.getContent());
            }


            // Here gender 2 picks the female loader and anything else the default, while the
            // header checks for 1 instead.
            if (item.getUser().getGender() == 2) {
                ImageLoaderUtil.loadFemaleAvatorImage(mContext, item.getIcon(), (ImageView) helper.getView(R.id.ImageView_headIcon));
            } else {
                ImageLoaderUtil.loadAvatorImage(mContext, item.getIcon(), (ImageView) helper.getView(R.id.ImageView_headIcon));
            }

            helper.setOnClickListener(R.id.ImageView_headIcon, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserSpaceActivity.toUserSpaceActivity(mContext, 0, item.getUid());
                }
            });
            // Tags come from the comment's user object.
            List<AttributeTagBean> userTags = item.getUser().getAtags();
            List<String> mList = new ArrayList<>();
            TagsView mTagsView = helper.getView(R.id.TagsView);
            mTagsView.showTags(userTags);
        }
    }

    /**
     * Holds the target user id as a string and opens that user's space when tapped.
     */
    class MyClickableSpan extends ClickableSpan {
        private String content;

        public MyClickableSpan(String content) {
            this.content = content;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Does not call super, so it only removes the underline; the colour comes from the
            // ForegroundColorSpan set on the same range.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            UserSpaceActivity.toUserSpaceActivity(mContext, 0, content);
        }
    }

    /**
     * Callbacks the host supplies for actions this view does not handle itself; profile opens go
     * straight to UserSpaceActivity instead.
     */
    public interface OnTrendDetailViewListener {
        void onCommentItemClick(int position, CommentBean data);

        void onForwardClick(TrendBean data);

        void onImageItemClick(int item, int position, List<ImageBean> imgs);

        void onImageClick(List<ImageBean> imgs, ImageView ImageView_img);

        void onLikeDetailClick(List<LikeUserBean> users);
    }

}
