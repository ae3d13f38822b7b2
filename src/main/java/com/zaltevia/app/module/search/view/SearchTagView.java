/*
 * Shows search result tags as small read-only chips. Each one is built from a work-tag layout with
 * its operate icon hidden and is colored from the bean's colors. updateData maps AttributeTagBean
 * to TagModel and hands the list to TagsView for layout.
 */
package com.zaltevia.app.module.search.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.AttributeTagBean;
import com.zaltevia.app.listener.OnTagClickListener;
import com.zaltevia.app.widget.TagsView;

import java.util.ArrayList;
import java.util.List;

public class SearchTagView extends TagsView {

    /**
     * Reassigned in each createItem call, so it refers only to the icon of the chip built most
     * recently.
     */
    private TextView mIvOperate;
    public OnTagClickListener mOnTagClickListener;

    public SearchTagView(Context context) {
        super(context);
    }

    public SearchTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View createItem(final TagModel data) {
        View view = LayoutInflater.from(MyApp.instance).inflate(R.layout.view_work_tags, null, false);
        TextView tvTag = view.findViewById(R.id.tv_tag);
        mIvOperate = view.findViewById(R.id.ImageView_operate);
        mIvOperate.setVisibility(GONE);
        // The background goes on the text view rather than the item root, so only the text area is
        // colored, and mutate keeps each chip's color separate.
        tvTag.setBackgroundResource(R.drawable.label_bg);
        GradientDrawable drawable = (GradientDrawable) tvTag.getBackground().mutate();
        // Color.parseColor throws IllegalArgumentException when a color string is not valid.
        drawable.setColor(Color.parseColor(data.getBgColor()));
        tvTag.setTextColor(Color.parseColor(data.getValueColor()));
        tvTag.setText(data.getValue());
        tvTag.setGravity(Gravity.CENTER);
        // Size 10 and 10 px of side padding make these chips smaller than HotTagView's, whose text
        // is size 13.
        tvTag.setTextSize(10);
        tvTag.setPadding(10, 0, 10, 0);
        return view;
    }

    public void updateData(List<AttributeTagBean> attributes) {
        List<TagModel> models = new ArrayList<>();
        for (AttributeTagBean attribute : attributes) {
            TagModel model = new TagModel();
            model.setAtId(attribute.getAtId());
            model.setValue(attribute.getName());
            model.setValueColor(attribute.getTextColor());
            model.setBgColor(attribute.getBgColor());
            models.add(model);
        }
        // The selected flag is not copied, because these chips show no selection.
        updateData(models, false);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }
}
