package com.zaltevia.app.module.space.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltevia.app.bean.AttributeTagBean;
import com.zaltevia.app.widget.TagsView;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Work attr tag view.
 */
public class WorkAttrTagView extends TagsView {

    /**
     * Instantiates a new Work attr tag view.
     *
     * @param context the context
     */
    public WorkAttrTagView(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Work attr tag view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public WorkAttrTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new Work attr tag view.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public WorkAttrTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Update data.
     *
     * @param tag the tag
     */
    public void updateData(AttributeTagBean tag) {
        List<TagModel> datas = new ArrayList<>();
        TagModel tagModel = new TagModel();
        // Commas become line breaks, so "a,b" shows as two lines.
        if (tag.getName().contains(",")) {
            tagModel.setValue(tag.getName().replace(",", "\n"));
        } else {
            tagModel.setValue(tag.getName());
        }
        // The text and background colours are taken unchanged from the bean.
        tagModel.setValueColor(tag.getTextColor());
        tagModel.setBgColor(tag.getBgColor());
        datas.add(tagModel);
        updateData(datas, false);
    }
}
