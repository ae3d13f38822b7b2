/*
 * Shows a horizontally scrolling row of condition labels, each with a delete icon. All labels live
 * in one LinearLayout child. updateData rebuilds that row from a list of strings, the delete icon
 * reports the label's current position and text to the listener, and deleteItem removes a label by
 * position.
 */
package com.zaltevia.app.module.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltevia.app.R;
import com.zaltevia.app.util.ScreenUtil;

import java.util.List;

public class ConditionHorizontalView extends HorizontalScrollView {

    private Context mContext;
    private LinearLayout container;
    private OnLabelItemClickListener mListenter;

    public ConditionHorizontalView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ConditionHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ConditionHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // HorizontalScrollView takes only one direct child, so every label goes into this
        // LinearLayout, which lays its children out horizontally by default.
        container = new LinearLayout(mContext);
        addView(container);
    }


    public void updateData(List<String> conditionList) {
        // The labels shown before are replaced, and numbering starts at 0.
        container.removeAllViews();
        int i = 0;
        for (final String title : conditionList) {
            // The index is fixed when the item is built. The delete click reports the view's
            // current position instead, so removals with deleteItem do not leave it stale.
            final int index = i;
            View view = getItem(title, index);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Leaves a 5 dp gap to the right of each label, converted to pixels for the screen
            // density.
            params.rightMargin = (int) ScreenUtil.dip2px(mContext, 5);
            container.addView(view, params);
            i++;
        }
    }

    /**
     * The index counts the container's current children, and any index outside 0 to count-1
     * throws. Passing the index from onDelClick removes the label that was tapped.
     */
    public void deleteItem(int index) {
        container.removeViewAt(index);
    }

    private View getItem(final String value, final int index) {
        final RelativeLayout conditionContentView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.view_condition_label_item, null);
        TextView conditionTxt = (TextView) conditionContentView.findViewById(R.id.tv_condition);
        ImageView deleteImg = (ImageView) conditionContentView.findViewById(R.id.ImageView_delete);
        conditionTxt.setText(value);
        deleteImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing and the label stays until deleteItem
                // or updateData removes it.
                if (mListenter != null) {
                    mListenter.onDelClick(container.indexOfChild(conditionContentView), value);
                }
            }
        });
        return conditionContentView;
    }


    public void setOnLabelItemClickListener(OnLabelItemClickListener listenter) {
        mListenter = listenter;
    }

    public interface OnLabelItemClickListener {
        void onDelClick(int index, String value);
    }

}
