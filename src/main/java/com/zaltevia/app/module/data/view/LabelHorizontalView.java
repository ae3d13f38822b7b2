/*
 * Shows a horizontally scrollable row of text labels with at most one selected at a time.
 * updateData rebuilds the row from strings and selects the first label. A user tap or click2Item
 * then moves the selection, and both paths share preIndex, which records the selected child so
 * only that child needs deselecting. Only taps, not click2Item, notify the registered listener
 * with the tapped position.
 */
package com.zaltevia.app.module.data.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltevia.app.R;
import com.zaltevia.app.util.ScreenUtil;

import java.util.List;

public class LabelHorizontalView extends HorizontalScrollView {
    /**
     * Sole child of the scroll view; labels are added in list order, so a label's child index
     * equals its list position.
     */
    private LinearLayout container;
    /**
     * Must point at an existing child whenever the selection moves, because the old label is
     * looked up by this index.
     */
    private int preIndex;
    private Context mContext;

    public LabelHorizontalView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public LabelHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public LabelHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        container = new LinearLayout(mContext);
        addView(container);
    }

    /**
     * Replaces the current labels with one label per string. The first label is preselected and
     * preIndex goes back to 0. An empty list adds nothing and leaves preIndex as it was.
     */
    public void updateData(List<String> list) {
        container.removeAllViews();
        int index = 0;
        for (String s : list) {
            View item = getItem(s, index);
            // Every label but the last gets a 5dp right margin, which spaces the labels without
            // leaving a gap after the last one.
            if (index < list.size() - 1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = (int) ScreenUtil.dip2px(mContext, 5);
                container.addView(item, params);
            } else {
                container.addView(item);
            }
            if (index == 0) {
                item.setSelected(true);
            }
            index++;
            preIndex = 0;
        }
    }

    /**
     * Moves the highlight without calling the listener, so callers can restore a selection
     * silently; index must be an existing child, and passing the current index does nothing.
     */
    public void click2Item(int index) {
        if (index != preIndex) {
            container.getChildAt(preIndex).setSelected(false);
            container.getChildAt(index).setSelected(true);
            preIndex = index;
        }
    }

    private View getItem(String s, final int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_works_label_item, null);
        TextView textView = (TextView) view;
        textView.setText(s);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each label captures its own position i; tapping the label that is already
                // selected does nothing, so the listener hears only real changes.
                if (i != preIndex) {
                    container.getChildAt(preIndex).setSelected(false);
                    view.setSelected(true);
                    preIndex = i;
                    if (mListenter != null)
                        mListenter.onItemClick(i);
                }
            }
        });
        return view;
    }

    private OnLabelItemClickListener mListenter;

    public void setOnLabelItemClickListener(OnLabelItemClickListener listener) {
        mListenter = listener;
    }

    public interface OnLabelItemClickListener {
        void onItemClick(int index);
    }
}
