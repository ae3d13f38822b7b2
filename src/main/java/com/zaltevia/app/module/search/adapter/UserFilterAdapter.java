/*
 * Shows filter labels grouped under section headers and lets one item at a time be selected.
 * Tapping an item selects it and clears every other bean's flag; tapping it again deselects it.
 * The selection is kept both as an adapter position in isSelect and as each bean's selected flag.
 */
package com.zaltevia.app.module.search.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.UserLabelBean;
import com.zaltevia.app.module.search.FilterSection;
import com.zaltevia.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class UserFilterAdapter extends BaseSectionQuickAdapter<FilterSection, BaseViewHolder> {
    /**
     * Adapter positions of selected items; after any tap it holds at most one.
     */
    private ArrayList<Integer> isSelect=new ArrayList<>();
    public UserFilterAdapter(int layoutResId, int sectionHeadResId, List<FilterSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, FilterSection item) {
        helper.setText(R.id.TextView_name,item.header);
        helper.setOnClickListener(R.id.ImageView_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header arrow only shows a toast.
                ToastUtil.toast(mContext,"点击了");
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterSection item) {
        final UserLabelBean userLabelBean = item.t;
        helper.setText(R.id.tv_filter_content,userLabelBean.getLabel());

        // The position is captured when the row is bound and then used both for styling and inside
        // the click handler.
        final int position = helper.getAdapterPosition();

        if (isSelect.contains(position)){
            helper.setBackgroundRes(R.id.ll_content,R.drawable.works_filter_label_btn_select);
            helper.setTextColor(R.id.tv_filter_content, Color.parseColor("#FF6D00"));
        }else {
            helper.setBackgroundRes(R.id.ll_content,R.drawable.works_filter_label_btn);
            helper.setTextColor(R.id.tv_filter_content,Color.parseColor("#5E000000"));
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelect.contains(position)){
                    // Integer.valueOf makes this call remove(Object), taking out the matching
                    // value instead of the entry at that index.
                    isSelect.remove(Integer.valueOf(position));
                    userLabelBean.setSelected(false);
                }else {
                    // Clear the old choice first; headers have no bean (t is null), so they are
                    // skipped.
                    isSelect.clear(); //只选中一个
                    for (FilterSection section : getData()) {
                        if (section.t != null) {
                            section.t.setSelected(false);
                        }
                    }
                    isSelect.add(position);
                    userLabelBean.setSelected(true);
                }

                   // Full refresh so the row that was selected before is rebound with the plain
                   // style.
                   notifyDataSetChanged();

            }
        });
    }
}
