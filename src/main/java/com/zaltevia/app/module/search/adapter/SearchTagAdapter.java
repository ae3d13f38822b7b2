/*
 * Binds each AttributeTagBean to a tag chip colored from the bean's own background and text
 * colors, with a check image shown when the bean is selected. Taps on a chip go to a listener with
 * the position and the adapter's data list; the adapter itself never changes selection.
 */
package com.zaltevia.app.module.search.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.AttributeTagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多标签
 */
public class SearchTagAdapter extends BaseQuickAdapter<AttributeTagBean,BaseViewHolder> {
    private List<String> ids;
    private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();

    public SearchTagAdapter(int layoutResId, @Nullable List<AttributeTagBean> data) {
        super(layoutResId, data);
        ids = new ArrayList<>();
    }

    @Override
    protected void convert(final BaseViewHolder helper, AttributeTagBean item) {
        AppCompatTextView tv_tag = helper.getView(R.id.tv_tag);
        tv_tag.setBackgroundResource(R.drawable.btn_tag_bg);
        // mutate keeps the per-tag color from spreading to other chips that share the drawable.
        GradientDrawable gradientDrawable = (GradientDrawable) tv_tag.getBackground().mutate();
        gradientDrawable.setColor(Color.parseColor(item.getBgColor()));
        tv_tag.setTextColor(Color.parseColor(item.getTextColor()));
        tv_tag.setText(item.getName());
        tv_tag.setGravity(Gravity.CENTER);
        tv_tag.setTextSize(14f);
        tv_tag.setPadding(10,10,10,10);
        // The check image only follows the bean's flag, so a caller must change the flag and then
        // notify for it to show.
        if (item.isSelected()){
            helper.setVisible(R.id.ImageView_select,true);
        }else {
            helper.setVisible(R.id.ImageView_select,false);
        }

        helper.setOnClickListener(R.id.tv_tag, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // getData() is the adapter's backing list, so changes the listener makes to
                    // its beans show up on the next refresh.
                    mOnItemClickListener.onItemClickListener(helper.getAdapterPosition(), getData());
                }


            }

        });




    }

    //点击
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {

        void onItemClickListener(int position, List<AttributeTagBean> data);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }


}
