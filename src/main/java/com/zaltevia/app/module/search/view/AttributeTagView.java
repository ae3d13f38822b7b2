/*
 * Lays out attribute tags as toggleable chips with a check mark. mSelectMap, keyed by atId, holds
 * the selected models: items already marked selected are added while createItem builds them, and
 * each tap adds or removes the tapped model and tells the listener. updateData turns
 * AttributeTagBean into TagModel and empties the map first, so only the new data can fill it.
 */
package com.zaltevia.app.module.search.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.AttributeTagBean;
import com.zaltevia.app.widget.TagsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AttributeTagView extends TagsView {
    /**
     * Several tags can be selected at once. Tags that share an atId also share one key, so once
     * one of them is selected, a tap on the other counts as a removal.
     */
    private HashMap<String, TagModel> mSelectMap = new HashMap<>();
    public onSingleItemClick mOnTagClickListener;
    private boolean mIsClick;

    public AttributeTagView(Context context) {
        this(context, null);
    }

    public AttributeTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttributeTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initProp(context, attrs);
    }

    private void initProp(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AttributeTagView);
        // Reads the first attribute of the AttributeTagView styleable, defaulting to true. When it
        // is false, taps are ignored and selection comes only from the data.
        mIsClick = typedArray.getBoolean(0, true);
        Log.e("TAG", "initProp: " + mIsClick);
        typedArray.recycle();
    }

    @Override
    @SuppressLint("CheckResult")
    protected View createItem(final TagModel data) {
        View view = LayoutInflater.from(MyApp.instance).inflate(R.layout.view_tags, null, false);
        TextView tvTag = view.findViewById(R.id.tv_tag);
        final ImageView ivSelect = view.findViewById(R.id.ImageView_select);
        if (data.isSelected()) {
            ivSelect.setVisibility(VISIBLE);
            mSelectMap.put(data.getAtId(), data);
        } else {
            ivSelect.setVisibility(GONE);
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mIsClick) {
                    return;
                }
                String id = data.getAtId();
                // Toggles the tag: the first tap on id "7" adds it, shows the mark and calls
                // onSingleItem, and a second tap removes it, hides the mark and calls
                // onRemoveItem.
                if (!mSelectMap.containsKey(id)) {
                    mSelectMap.put(id, data);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onSingleItem(id, data);
                    }
                    ivSelect.setVisibility(VISIBLE);
                } else {
                    mSelectMap.remove(id);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onRemoveItem(id, data);
                    }
                    ivSelect.setVisibility(GONE);
                }
            }
        });
        view.setBackgroundResource(R.drawable.label_bg);
        // mutate() gives this chip its own drawable, so setting its color does not recolor other
        // chips built from label_bg.
        GradientDrawable drawable = (GradientDrawable) view.getBackground().mutate();
        // Color.parseColor throws IllegalArgumentException when a color string from the bean is
        // not a valid color.
        drawable.setColor(Color.parseColor(data.getBgColor()));
        tvTag.setTextColor(Color.parseColor(data.getValueColor()));
        tvTag.setText(data.getValue());
        tvTag.setGravity(Gravity.CENTER);
        tvTag.setTextSize(16);
        tvTag.setPadding(15, 0, 15, 0);
        return view;
    }

    public HashMap<String, TagModel> getSelectMap() {
        // Returns the live map, not a copy, so changes made by the caller alter the view's
        // selection record.
        return mSelectMap;
    }

    public void updateData(List<AttributeTagBean> attributes) {
        List<TagModel> models = new ArrayList<>();
        for (AttributeTagBean attribute : attributes) {
            TagModel model = new TagModel();
            model.setAtId(attribute.getAtId());
            model.setValue(attribute.getName());
            model.setSelected(attribute.isSelected());
            model.setValueColor(attribute.getTextColor());
            model.setBgColor(attribute.getBgColor());
            models.add(model);
        }
        mSelectMap.clear();
        updateData(models, false);
    }

    public void setOnTagClickListener(onSingleItemClick listener) {
        mOnTagClickListener = listener;
    }

    public interface onSingleItemClick {
        void onSingleItem(String id, TagModel model);

        void onRemoveItem(String id, TagModel model);
    }
}
