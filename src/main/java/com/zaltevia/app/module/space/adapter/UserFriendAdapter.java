/*
 * Binds friend rows: avatar, name, attribute tags and a right-hand action area chosen by mFlag.
 * Flags 0 and 1 show the follow state text and icon and register ll_is_follow for child clicks;
 * flag 2 hides the icon and shows a message button that registers tv_is_follow. After that,
 * ll_is_follow is shown only when MyApp.instance.isCurrentUser() is true and the flag is not 4.
 */
package com.zaltevia.app.module.space.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.AttributeTagBean;
import com.zaltevia.app.bean.UserFriendBean;
import com.zaltevia.app.util.ImageLoaderUtil;
import com.zaltevia.app.widget.TagsView;

import java.util.List;

/**
 * 描述：空间-我的好友
 */

public class UserFriendAdapter extends BaseQuickAdapter<UserFriendBean, BaseViewHolder> {
    //关注状态：1已关注2加关注3相互关注
    private static final int STATE_FOLLOWED = 1;
    /**
     * Follow state values compared against getFollowState(); any other value leaves the text and
     * icon as they were.
     */
    private static final int STATE_ADD_FOLLOW = 2;
    private static final int STATE_FOLLOW_EACHOTHER = 3;
    //flag：0我的关注 1我的粉丝 2我的好友 4好友列表管理
    private static final int MY_FOLLOW = 0;
    /**
     * Values for mFlag, which picks how the follow area is drawn.
     */
    private static final int MY_FANS = 1;
    private static final int MY_FRIENDS = 2;
    private static final int FLAG_MANAGER = 4;

    /**
     * Defaults to 0, so rows draw follow states until setFlag says otherwise.
     */
    private int mFlag = 0;

    public UserFriendAdapter(int layoutResId, @Nullable List<UserFriendBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserFriendBean item) {
        // A null item binds nothing, leaving whatever a recycled view showed before.
        if (item != null) {
            //icon
            if (item.getGender() == 2) {
                // Gender 2 uses the female avatar loader; every other value uses the default one.
                ImageLoaderUtil.loadFemaleAvatorImage(mContext, item.getIcon(), (ImageView) helper.getView(R.id.ImageView_avator));
            } else {
                ImageLoaderUtil.loadAvatorImage(mContext, item.getIcon(), (ImageView) helper.getView(R.id.ImageView_avator));
            }

            //name
            helper.setText(R.id.tv_friend_name, item.getName());
            //tags
            TagsView tagsView = (TagsView) helper.getView(R.id.TagsView);
            final List<AttributeTagBean> atags = item.getAtags();
            //关注状态icon
            ImageView iv_follow_state = (ImageView) helper.getView(R.id.iv_follow_state);


            tagsView.showTags(atags);
            switch (mFlag) {
                case MY_FOLLOW:
                case MY_FANS:
                    switch (item.getFollowState()) {
                        case STATE_FOLLOWED:
                            helper.setText(R.id.tv_is_follow, "已关注");
                            iv_follow_state.setImageResource(R.drawable.img_followed);
                            // The BaseQuickAdapter child click on this id lets the host tell the
                            // row and the follow area apart.
                            helper.addOnClickListener(R.id.ll_is_follow);

                            break;
                        case STATE_ADD_FOLLOW:
                            helper.setText(R.id.tv_is_follow, "加关注");
                            iv_follow_state.setImageResource(R.drawable.img_add_follow);
                            helper.addOnClickListener(R.id.ll_is_follow);

                            break;
                        case STATE_FOLLOW_EACHOTHER:
                            helper.setText(R.id.tv_is_follow, "相互关注");
                            iv_follow_state.setImageResource(R.drawable.img_follow_each_other);
                            helper.addOnClickListener(R.id.ll_is_follow);
                            break;
                        default:
                            break;

                    }
                    break;
                case MY_FRIENDS:
                    // Flag 2 turns the area into a message button: icon hidden, text and
                    // background replaced, click on the text view.
                    helper.setVisible(R.id.iv_follow_state, false);
                    helper.setText(R.id.tv_is_follow, "私信");
                    helper.setBackgroundRes(R.id.tv_is_follow, R.drawable.shape_letter);
                    helper.addOnClickListener(R.id.tv_is_follow);

                    break;
                default:
                    break;
            }

            //判断是否是当前用户
            if (MyApp.instance.isCurrentUser()) {
                // setGone(id, true) shows the view and false hides it, so flag 4 hides the follow
                // area even for the current user.
                if (mFlag == FLAG_MANAGER) {
                    helper.setGone(R.id.ll_is_follow, false);

                } else {
                    helper.setGone(R.id.ll_is_follow, true);

                }
            } else {
                // When isCurrentUser() is false the follow area is always hidden, whatever the
                // flag.
                helper.setGone(R.id.ll_is_follow, false);
            }


        }
    }

    /**
     * 更改flag
     */
    public void setFlag(int flag) {
        // Does not notify the adapter, so rows already bound keep the old layout until they are
        // bound again.
        mFlag = flag;

    }


}
