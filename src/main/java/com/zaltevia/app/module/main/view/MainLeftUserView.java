/*
 * Builds the user panel: it inflates a fixed layout, sizes the header card from the screen width
 * and fills it from a UserBean in updateData. Clicks on the header counts and menu items all go to
 * onClick. onClick first tells the optional OnLeftViewClickListener, then opens the matching
 * screen for the current user id read from Preferences. The listener is a public field and can
 * also be set through setClickListener, so it may be null at any click.
 */
package com.zaltevia.app.module.main.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.AttributeTagBean;
import com.zaltevia.app.bean.UserBean;
import com.zaltevia.app.module.set.CollectActivity;
import com.zaltevia.app.module.set.ProxyActivity;
import com.zaltevia.app.module.set.SetActivity;
import com.zaltevia.app.module.space.UserFriendsActivity;
import com.zaltevia.app.module.space.UserSpaceActivity;
import com.zaltevia.app.module.trend.EditDiaryActivity;
import com.zaltevia.app.util.CommonUtils;
import com.zaltevia.app.util.ContextUtils;
import com.zaltevia.app.util.ImageLoaderUtil;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.util.ScreenUtil;
import com.zaltevia.app.widget.TagsView;

import java.util.List;

/**
 * Each constructor stores the context before calling init, because initView needs mContext for the
 * inflater and the screen width.
 */
public class MainLeftUserView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private ImageView headIconImg;
    private TextView followCountTxt, userName, fansCountTxt, friendCountTxt;
    private TagsView mTagsView;
    private View containerUser;
    private TextView mTvFans, mTvBadgeView;

    /**
     * Callbacks for the host: onViewClick runs on every click in this view, and onFansClick runs
     * only for the fans entry, just before its screen opens.
     */
    public interface OnLeftViewClickListener {
        void onViewClick();

        void onFansClick();
    }

    public OnLeftViewClickListener mClickListener;

    public MainLeftUserView(final Context context) {
        super(context);
        mContext = context;

        init();
    }

    public MainLeftUserView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;

        init();
    }

    public MainLeftUserView(final Context context, final AttributeSet attributeSet, final int defStyle) {
        super(context, attributeSet, defStyle);
        mContext = context;

        init();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void init() {
        initView();
    }

    private void initView() {
        final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Attaching to this view means the finds below can search either the returned view or this
        // view with the same result.
        final View view = layoutInflater.inflate(R.layout.view_main_left_user, this, true);
        containerUser = view.findViewById(R.id.Container_user);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) containerUser.getLayoutParams();
        // Makes the card 86.7% of the screen width and half that tall, so the ratio is always 2:1;
        // on a 1080 px screen the width is 936 px (936.36 truncated) and the height is 468 px.
        layoutParams.width = (int) ((double) ScreenUtil.getScreenWidth(mContext) * 0.867);
        layoutParams.height = layoutParams.width / 2;
        headIconImg = view.findViewById(R.id.ImageView_headIcon);
        followCountTxt = view.findViewById(R.id.TextView_followCount);
        fansCountTxt = view.findViewById(R.id.TextView_fansCount);

        mTvFans = view.findViewById(R.id.tv_fans);
        friendCountTxt = view.findViewById(R.id.TextView_friendCount);
        userName = view.findViewById(R.id.TextView_name);
        mTagsView = view.findViewById(R.id.TagsView);
        mTvBadgeView = view.findViewById(R.id.tv_badge_view);

        findViewById(R.id.Btn_set).setOnClickListener(this);
        findViewById(R.id.Btn_feedback).setOnClickListener(this);
        findViewById(R.id.Item_user_works).setOnClickListener(this);
        findViewById(R.id.Item_user_info).setOnClickListener(this);
        findViewById(R.id.Item_user_schedule).setOnClickListener(this);
        findViewById(R.id.Item_user_trend).setOnClickListener(this);
        findViewById(R.id.Item_user_diary).setOnClickListener(this);
        findViewById(R.id.Item_user_album).setOnClickListener(this);
        findViewById(R.id.Item_user_proxy).setOnClickListener(this);
        findViewById(R.id.Item_user_collect).setOnClickListener(this);

        findViewById(R.id.ll_my_fans).setOnClickListener(this);
        findViewById(R.id.ll_my_follow).setOnClickListener(this);
        findViewById(R.id.ll_my_friends).setOnClickListener(this);
    }

    /**
     * Exposes the fans label and the badge label so callers can change their text or visibility
     * directly; updateData never touches them.
     */
    public TextView getTvFans() {
        return mTvFans;
    }

    public TextView getTvBadgeView() {
        return mTvBadgeView;
    }

    /**
     * A null user leaves every field as it was. Otherwise the background loads in the background,
     * and the avatar, tags, counts and name are set right away.
     */
    public void updateData(final UserBean user) {
        if (null != user) {
            // The background load is skipped when this check fails, and the card then keeps its
            // old background. The rest of the update still runs.
            if (ContextUtils.isValidContextForGlide(mContext)) {
                // The load goes into a custom target, not an ImageView, so the drawable can be set
                // as the card's background. On failure, the default_bg error drawable from the
                // request options is used as the background.
                Glide.with(mContext).load(user.getBgUrl())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(new RequestOptions().error(R.drawable.default_bg))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                containerUser.setBackground(resource);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                containerUser.setBackground(errorDrawable);
                            }
                        });
            }

            // Only gender 1 uses the plain avatar loader; every other value, including 0 or an
            // unknown code, uses the female variant.
            if (user.getGender() == 1) {
                ImageLoaderUtil.loadAvatorImage(mContext, user.getIcon(), headIconImg);
            } else {
                ImageLoaderUtil.loadFemaleAvatorImage(mContext, user.getIcon(), headIconImg);
            }
            final List<AttributeTagBean> tags = user.getAtags();
            mTagsView.showTags(tags);
            // Counts are shown as plain decimal strings with no shortening; a follow count of
            // 12345 shows as "12345".
            followCountTxt.setText(String.valueOf(user.getFollowCount()));
            userName.setText(user.getName());
            fansCountTxt.setText(String.valueOf(user.getFansCount()));
            friendCountTxt.setText(String.valueOf(user.getFriendCount()));

        }
    }

    @Override
    public void onClick(View v) {
        // The user id is read before the switch, so every branch that needs it uses the same
        // value.
        final String userId = Preferences.getUserId();
        // The general callback fires before the id check, even for entries that open nothing.
        if (mClickListener != null) mClickListener.onViewClick();
        switch (v.getId()) {
            // The three social entries clear the stored other-user id first, then open one friends
            // screen with mode 0 for follows, 1 for fans and 2 for friends.
            case R.id.ll_my_follow:
                Preferences.saveOtherUserId(null);
                UserFriendsActivity.toUserFriendActivity(mContext, 0, userId);
                break;
            case R.id.ll_my_fans:
                if (mClickListener != null) mClickListener.onFansClick();
                Preferences.saveOtherUserId(null);
                UserFriendsActivity.toUserFriendActivity(mContext, 1, userId);
                break;
            case R.id.ll_my_friends:
                Preferences.saveOtherUserId(null);
                UserFriendsActivity.toUserFriendActivity(mContext, 2, userId);
                break;
            case R.id.Btn_set:
                SetActivity.toSetActivity(mContext);
                break;
            case R.id.Btn_feedback:
                break;
            case R.id.Item_user_works:
                // The space screen is opened with indexes 0, 1, 3 and 4 for works, info, trend and
                // album.
                UserSpaceActivity.toUserSpaceActivity(mContext, 0, userId);
                break;
            case R.id.Item_user_info:
                UserSpaceActivity.toUserSpaceActivity(mContext, 1, userId);
                break;
            case R.id.Item_user_schedule:
                break;
            case R.id.Item_user_trend:
                UserSpaceActivity.toUserSpaceActivity(mContext, 3, userId);
                break;
            case R.id.Item_user_diary:
                CommonUtils.launchActivity(mContext, EditDiaryActivity.class);
                break;
            case R.id.Item_user_album:
                UserSpaceActivity.toUserSpaceActivity(mContext, 4, userId);
                break;
            case R.id.Item_user_proxy:
                CommonUtils.launchActivity(mContext, ProxyActivity.class);
                break;
            case R.id.Item_user_collect:
                CommonUtils.launchActivity(mContext, CollectActivity.class);
                break;
        }
    }

    public void setClickListener(final OnLeftViewClickListener clickListener) {
        mClickListener = clickListener;
    }
}
