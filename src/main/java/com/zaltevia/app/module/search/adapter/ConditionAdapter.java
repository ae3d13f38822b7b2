/*
 * Lists chosen filter conditions as UserLabelBean rows, each with a delete icon. A tap on the icon
 * is passed to the listener with the row's position and its bean.
 */
package com.zaltevia.app.module.search.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.UserLabelBean;
import com.orhanobut.logger.Logger;

import java.util.List;

public class ConditionAdapter extends BaseQuickAdapter<UserLabelBean,BaseViewHolder> {
    public ConditionAdapter(int layoutResId, @Nullable List<UserLabelBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserLabelBean item) {

        Logger.e("item:"+item);

        // Only a label that is exactly "有" or "无" gets "护照" appended; every other label is shown
        // as it is.
        if (item.getLabel().equals("有")||item.getLabel().equals("无")) {
            helper.setText(R.id.tv_condition, item.getLabel() + "护照");
        }else {
            helper.setText(R.id.tv_condition, item.getLabel());

        }
        helper.getView(R.id.ImageView_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position is read when the tap happens, so it reflects where the row
                        // is at that moment rather than when it was bound.
                        mOnItemClickListener.onDelClick(helper.getAdapterPosition(), item);
                    }
            }
        });

    }

    /**
     * 点击
     */

    public OnItemClickListener mOnItemClickListener;

    /**
     * Implemented by the screen that owns the list; without a listener, taps on delete do nothing.
     */
    public interface OnItemClickListener {
        void onDelClick(int position,UserLabelBean item);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
