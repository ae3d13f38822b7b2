/*
 * Shows a horizontal, scrollable row of text labels: a fixed first label, then one label for each
 * attribute tag passed in. `updateData` rebuilds every label view, so label child i pairs with
 * `mTagBeans.get(i - 1)` and child 0 has no tag. Label clicks and `click2Item` share `preIndex` to
 * track the label selected last. Tapping child 0 clears every other selection and reports a null
 * tag, while tapping any other label toggles only that label. `updateData` must run before
 * `click2Item` or `resetIndex`, since both read children by index.
 */
package com.zaltevia.app.module.space.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.AttributeTagBean;
import com.zaltevia.app.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class UserLabelHorizontalView extends HorizontalScrollView {

    private Context mContext;
    private List<String> tags;
    private List<AttributeTagBean> mTagBeans;
    private LinearLayout container;
    /**
     * Child index of the label selected last, set by a label click or `click2Item`; `updateData`
     * resets it to 0.
     */
    private int preIndex;//上次选中的index
    private OnLabelItemClickListener mListenter;
    private int selectCount = 0;//选中的TAG

    public UserLabelHorizontalView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public UserLabelHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public UserLabelHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        tags = new ArrayList<>();
        mTagBeans = new ArrayList<>();
        container = new LinearLayout(mContext);
        addView(container);
    }

    /**
     * Both lists and all child views are cleared first, so repeated calls replace the labels
     * instead of adding more. Example: data [A, B] gives tags [fixed, A, B] and children 0 to 2,
     * with child 0 starting out selected.
     */
    public void updateData(List<AttributeTagBean> data) {
        mTagBeans.clear();
        tags.clear();
        container.removeAllViews();
        mTagBeans.addAll(data);
        tags.add(0, "全部");
        for (AttributeTagBean bean : data) {
            tags.add(bean.getName());
        }

        int i = 0;
        for (String label : tags) {
            final View view = getItem(label, i);
            // Every label except the last gets a 5dp right margin, so gaps fall only between
            // labels. With three labels, children 0 and 1 get the margin and child 2 does not.
            if (i < tags.size() - 1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.rightMargin = (int) ScreenUtil.dip2px(mContext, 5);
                container.addView(view, params);
            } else {
                container.addView(view);
            }
            if (i == 0) {
                view.setSelected(true);
            }
            i++;

            // This runs on every pass, so `preIndex` ends at 0, which matches child 0 being the
            // selected label.
            preIndex = 0;
        }
    }

    public void clearData() {
        mTagBeans.clear();
    }

    /**
     * Moves a single selection from `preIndex` to `index`; passing the current index does nothing.
     * Both values must be valid child positions.
     */
    public void click2Item(int index) {
        if (index != preIndex) {
            container.getChildAt(preIndex).setSelected(false);
            container.getChildAt(index).setSelected(true);
            preIndex = index;
        }
    }

    /**
     * The position is captured as final so the click handler knows which label it belongs to.
     * Position 0 is the fixed label.
     */
    private View getItem(String name, final int index) {
        TextView item = (TextView) LayoutInflater.from(mContext).inflate(R.layout.view_flow_item, null);

        item.setText(name);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Other labels toggle their own state, so several can be selected at once. The tag
                // is taken at index - 1 because child 0 has no tag of its own.
                if (index != 0) {
                    container.getChildAt(0).setSelected(false);
                    v.setSelected(!v.isSelected());
                    preIndex = index;

                    if (mListenter != null) {
                        mListenter.onItemClick(index, mTagBeans.get(index - 1));
                    }
                } else {
                    if (mListenter != null) {
                        mListenter.onItemClick(0, null);
                    }

                    // Every label is cleared before child 0 is marked again, so only the fixed
                    // label stays selected.
                    for (int i = 0; i < container.getChildCount(); i++) {
                        container.getChildAt(i).setSelected(false);
                    }
                    container.getChildAt(0).setSelected(true);
                }
            }
        });
        return item;
    }

    /**
     * Marks child 0 as selected without clearing the other labels and without changing `preIndex`.
     */
    public void resetIndex() {
        container.getChildAt(0).setSelected(true);
    }

    public void setOnLabelItemClickListener(OnLabelItemClickListener listener) {
        mListenter = listener;
    }

    /**
     * `index` is the label's child position; `tag` is null for position 0.
     */
    public interface OnLabelItemClickListener {
        void onItemClick(int index, AttributeTagBean tag);
    }
}
