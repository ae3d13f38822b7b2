/*
 * Binds each liked-user record to a list row: the avatar view gets the record's icon through the
 * image loader, and the name view gets its name.
 */
package com.zaltevia.app.module.trend.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.LikeUserBean;
import com.zaltevia.app.util.ImageLoaderUtil;

import java.util.List;

/**
 * 点赞用户适配器
 */
public class LikeUserAdapter extends BaseQuickAdapter<LikeUserBean, BaseViewHolder> {
    public LikeUserAdapter(int layoutResId, @Nullable List<LikeUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeUserBean item) {
        // mContext is inherited from BaseQuickAdapter and is the context used to load the icon.
        ImageLoaderUtil.loadAvatorImage(mContext, item.getIcon(), (ImageView) helper.getView(R.id.iv_user_avator));
        helper.setText(R.id.tv_user_name, item.getName());
    }
}
