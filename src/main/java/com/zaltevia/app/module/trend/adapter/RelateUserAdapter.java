/*
 * Binds related-user records to list rows and reports clicks through an optional listener
 * registered with setOnRelatedViewListener. Each row shows the user's name, an avatar chosen by
 * gender and attribute tags. What the follow and count views show depends on one adapter-wide type
 * set with setType before binding. With type 1 the follow view reports the row position and user
 * id, and every row reports its user id when tapped.
 */
package com.zaltevia.app.module.trend.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.AttributeTagBean;
import com.zaltevia.app.bean.RelatedUserBean;
import com.zaltevia.app.util.ImageLoaderUtil;
import com.zaltevia.app.widget.TagsView;

import java.util.List;

/**
 * 相关用户适配器
 */

public class RelateUserAdapter extends BaseQuickAdapter<RelatedUserBean, BaseViewHolder> {
    private OnRelatedViewListener mListener;
    /**
     * Applies to every row. It is 0 by default, and any value other than 1 gives the label layout.
     */
    private int mType=0;

    public RelateUserAdapter(int layoutResId, @Nullable List<RelatedUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RelatedUserBean item) {
        helper.setText(R.id.tv_actor_name, item.getName());
        // Gender value 2 picks the female avatar loader; every other value uses the default
        // loader.
        if (item.getGender()==2) {
            ImageLoaderUtil.loadFemaleAvatorImage(mContext, item.getIcon(), (ImageView) helper.getView(R.id.ImageView_avator));
        }else{
            ImageLoaderUtil.loadAvatorImage(mContext, item.getIcon(), (ImageView) helper.getView(R.id.ImageView_avator));
        }
        List<AttributeTagBean> atags = item.getAtags();
        TagsView tagsView = helper.getView(R.id.TagsView);
        tagsView.showTags(atags);
        if (mType==1) {
            //type为1时显示合作次数并响应关注点击
            helper.setText(R.id.tv_cooperation_count, String.format("合作 %s 次", item.getCooperateCount()));
            helper.getView(R.id.tv_follow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener!=null) {
                        // The position is read when the click happens, not at bind time, so it
                        // reflects rows removed since this row was bound.
                        mListener.onFollowClick(helper.getAdapterPosition(), item.getUid());
                    }
                }
            });
        }else{
            // Here the follow view shows the bare count and the count view shows a fixed label,
            // the reverse of type 1.
            helper.setText(R.id.tv_follow,String.valueOf(item.getCooperateCount()));
            helper.setText(R.id.tv_cooperation_count,"合作次数");
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //条目点击回调
                if (mListener != null) {
                    mListener.onItemClick(item.getUid());
                }
            }
        });
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setOnRelatedViewListener(OnRelatedViewListener onRelatedViewListener) {
        this.mListener = onRelatedViewListener;
    }

    public interface OnRelatedViewListener {
        void onFollowClick(int position, String receiver_uid);

        void onItemClick(String receiver_uid);
    }

}
