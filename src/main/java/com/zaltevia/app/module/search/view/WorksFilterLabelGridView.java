/*
 * A non-scrolling grid that shows one filter row's choices as text chips, either labels (type 0)
 * or attributes (type 1). updateLabels or updateAttributes loads one kind and empties the other,
 * so only one list is ever filled. While isAll is false at most three chips show; setAll expands
 * or collapses the grid. A tapped chip is passed, with its position and type, to the listener set
 * through setOnFilterLabelListener.
 */
package com.zaltevia.app.module.search.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.WorksAttributeBean;
import com.zaltevia.app.bean.WorksLabelBean;
import com.zaltevia.app.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class WorksFilterLabelGridView extends NoScrollGridView {
    private WorksFilterLabelAdapter mAdapter;
    private List<WorksLabelBean> mLabels;
    private List<WorksAttributeBean> mAttributes;
    /**
     * 0 means mLabels is shown, any other value means mAttributes; getCount, getItem and getView
     * all branch on it.
     */
    private int type = 0;
    private Context mContext;
    private int selIndex = 0;
    /**
     * When false and there are more than three items, only the first three are shown.
     */
    public boolean isAll;
    public WorksFilterLabelGridView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public WorksFilterLabelGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public void setAll(boolean all) {
        isAll = all;
        mAdapter.notifyDataSetChanged();

    }

    private void init() {
        mLabels = new ArrayList<>();
        mAttributes = new ArrayList<>();
        mAdapter = new WorksFilterLabelAdapter();
        setAdapter(mAdapter);
    }

    /**
     * A new adapter is set rather than notifying the old one, so the grid rebinds every chip from
     * scratch.
     */
    public void updateLabels(List<WorksLabelBean> labels) {
        type = 0;
        mLabels.clear();
        mAttributes.clear();
        mLabels.addAll(labels);
        mAdapter = new WorksFilterLabelAdapter();
        setAdapter(mAdapter);
    }

    public void updateAttributes(List<WorksAttributeBean> attributes) {
        type = 1;
        mLabels.clear();
        mAttributes.clear();
        mAttributes.addAll(attributes);
        mAdapter = new WorksFilterLabelAdapter();
        setAdapter(mAdapter);
    }

    class WorksFilterLabelAdapter extends BaseAdapter {

        /**
         * Caps the count at three while collapsed: with 5 labels and isAll false this returns 3,
         * with isAll true it returns 5, and with 2 labels it returns 2 either way.
         */
        @Override
        public int getCount() {
            if(type == 0) {
                if(mLabels.size() > 3) {
                    if(isAll) {
                        return mLabels.size();
                    } else {
                        return 3;
                    }
                } else {
                    return mLabels.size();
                }
            } else {
                if(mAttributes.size() > 3) {
                    if(isAll) {
                        return mAttributes.size();
                    } else {
                        return 3;
                    }
                } else {
                    return mAttributes.size();
                }

            }

        }

        @Override
        public Object getItem(int position) {
            if (type == 0) {
                return mLabels.get(position);
            } else {
                return mAttributes.get(position);

            }

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The layout's root view is cast straight to TextView below, so that layout must
                // be a single TextView.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_works_filter_label_item, null);
            }

            if (type == 0) {
                TextView nameTxt = (TextView) convertView;
                nameTxt.setText(mLabels.get(position).getLabel());
                // Highlight comes only from the bean's isSelected flag; this view never changes
                // that flag itself.
                if (mLabels.get(position).isSelected()) {
                    convertView.setBackgroundResource(R.drawable.works_filter_label_btn_select);
                    nameTxt.setTextColor(Color.parseColor("#FF6D00"));
                } else {
                    convertView.setBackgroundResource(R.drawable.works_filter_label_btn);
                    nameTxt.setTextColor(Color.parseColor("#5E000000"));
                }

            } else {
                TextView nameTxt = (TextView) convertView;
                nameTxt.setText(mAttributes.get(position).getName());
                if (mAttributes.get(position).isSelected()) {
                    convertView.setBackgroundResource(R.drawable.works_filter_label_btn_select);
                    nameTxt.setTextColor(Color.parseColor("#FF6D00"));
                } else {
                    convertView.setBackgroundResource(R.drawable.works_filter_label_btn);
                    nameTxt.setTextColor(Color.parseColor("#5E000000"));
                }
            }
            // A new click listener is attached on each bind, so a recycled view always reports its
            // current position.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Redraws chips from their beans' flags; a listener that changes isSelected
                    // has the change picked up by this refresh.
                    mAdapter.notifyDataSetChanged();
                    if (mListener != null) {
                        mListener.onItemClick(position, type, type == 0 ? mLabels.get(position) : mAttributes.get(position));
                    }
                }
            });
            return convertView;
        }
    }


    public interface OnFilterLabelListener {
        void onItemClick(int position, int type, Object obj);
    }

    /**
     * When null, a chip tap only refreshes the grid.
     */
    private OnFilterLabelListener mListener;

    public void setOnFilterLabelListener(OnFilterLabelListener listener) {
        mListener = listener;
    }
}
