/*
 * Binds each LanguageBean to a BaseQuickAdapter row showing the language name and a proficiency
 * label; the caller chooses the row layout through layoutResId.
 */
package com.zaltevia.app.module.space.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.LanguageBean;

import java.util.List;

/**
 * 编辑语种列表：语种名、熟练程度和删除按钮（删除通过OnItemChildClickListener回调）
 */
public class LanguageAdapter extends BaseQuickAdapter<LanguageBean, BaseViewHolder> {

    public LanguageAdapter(int layoutResId, @Nullable List<LanguageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageBean item) {
        // On the next line, any type other than 2, including unknown values, falls back to the
        // 日常交流 label.
        helper.setText(R.id.TextView_name, item.getName());
        // type 1 日常交流, 2 专业沟通
        helper.setText(R.id.TextView_type, item.getType() == 2 ? "专业沟通" : "日常交流");
        // Registers the delete icon as a child view, so its taps go to the
        // OnItemChildClickListener and not to the row click listener.
        helper.addOnClickListener(R.id.ImageView_delete);
    }
}
