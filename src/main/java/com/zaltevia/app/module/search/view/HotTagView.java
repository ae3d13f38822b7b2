/*
 * Lays out hot search tags as colored chips that report their text when tapped. updateData turns
 * each AttributeTagBean into a TagModel with id, name and colors. The chips keep no selection
 * state, so each tap reports the same value again.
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
import com.zaltevia.app.widget.TagsView;

import java.util.ArrayList;
import java.util.List;

public class HotTagView extends TagsView {

    /**
     * Stays null until setOnTagClickListener is called, and taps do nothing until then.
     */
    public onSingleItemClick mOnTagClickListener;

    public HotTagView(Context context) {
        super(context);
    }

    public HotTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View createItem(final TagModel data) {
        View view = LayoutInflater.from(MyApp.instance).inflate(R.layout.view_tags, null, false);
        TextView tvTag = view.findViewById(R.id.tv_tag);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = data.getValue();
                if (mOnTagClickListener != null) {
                    // Passes the display text, not the atId, so listeners receive the tag's name.
                    mOnTagClickListener.onSingleItem(value);
                }
            }
        });
        view.setBackgroundResource(R.drawable.label_bg);
        // Each chip gets its own mutated drawable so its color stays separate. Color.parseColor
        // throws on a color string that is not valid.
        GradientDrawable drawable = (GradientDrawable) view.getBackground().mutate();
        drawable.setColor(Color.parseColor(data.getBgColor()));
        tvTag.setTextColor(Color.parseColor(data.getValueColor()));
        tvTag.setText(data.getValue());
        tvTag.setGravity(Gravity.CENTER);
        tvTag.setTextSize(13);
        // Padding is 15 px on all sides, unlike the horizontal-only padding of the attribute
        // chips.
        tvTag.setPadding(15, 15, 15, 15);
        return view;
    }

    /**
     * The beans' selected flag is not copied, because these chips have no selected state.
     */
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
        updateData(models, false);
    }

    public void setOnTagClickListener(onSingleItemClick listener) {
        mOnTagClickListener = listener;
    }

    public interface onSingleItemClick {
        void onSingleItem(String value);
    }
}
