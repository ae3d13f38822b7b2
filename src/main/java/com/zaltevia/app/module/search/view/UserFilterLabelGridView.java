/*
 * Shows a non-scrolling grid of label chips for one filter, each drawn selected or unselected from
 * the label's own isSelected flag. The grid shows at most three labels unless isAll is true, and
 * setAll redraws it so the count changes. updateLabels copies in a new label list and installs a
 * fresh adapter. notifyItemChanged and notifyItem only redraw, so a caller changes a label's
 * selection on the bean first and then calls one of them.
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
import com.zaltevia.app.bean.UserLabelBean;
import com.zaltevia.app.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class UserFilterLabelGridView extends NoScrollGridView {
	
	private Context mContext;
	private UserFilterLabelAdapter mAdapter;
    private List<UserLabelBean> mLabels;
    /**
     * Read by the adapter's getCount on every redraw. It lives on the grid rather than the
     * adapter, so it survives the adapter swap in updateLabels.
     */
    public boolean isAll;
    
    private int type = 0;
    private int selIndex = 0;
    private OnFilterLabelListener mListener;

	public UserFilterLabelGridView(Context context) {
        super(context);
        mContext = context;
        init();
	}
	
	public UserFilterLabelGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
	}
	
	public void setAll(boolean isAll){
	    this.isAll = isAll;
        mAdapter.notifyDataSetChanged();
	}
	
	private void init(){
		mLabels = new ArrayList<>();
		mAdapter = new UserFilterLabelAdapter();
		setAdapter(mAdapter);
	}
	
	/**
	 * Copies the labels into this grid's own list, so later adds or removes on the caller's list
	 * don't change the grid, and resets type and selIndex to 0. A new adapter is set instead of
	 * notifying the old one.
	 */
	public void updateLabels(List<UserLabelBean> labels){
		type = 0;
		selIndex = 0;
        mLabels.clear();
        mLabels.addAll(labels);
        mAdapter = new UserFilterLabelAdapter();
        setAdapter(mAdapter);
    }
	
    /**
     * Records position in selIndex and redraws every chip; what each chip shows still comes from
     * its bean's isSelected.
     */
    public void notifyItemChanged(int postion){
        mAdapter.changeState(postion);
    }

    public void notifyItem(){
        mAdapter.notifyDataSetChanged();
    }
	
    public void setOnFilterLabelListener(OnFilterLabelListener listener){
		this.mListener = listener;
	}
	
	public interface OnFilterLabelListener{
		public void onItemClick(int groupPosition, int position, UserLabelBean labelBean);
	}

    class UserFilterLabelAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Collapsed, at most three labels show; isAll shows them all.
            if (mLabels.size() > 3 && !isAll) {
                return 3;
            }
            return mLabels.size();
        }

        @Override
        public Object getItem(int position) {
            return mLabels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_works_filter_label_item, null);
            }

            UserLabelBean data = mLabels.get(position);
            // The item layout's root view is itself the TextView, hence the direct cast. Both the
            // background and the text colour are set in each branch, so a recycled chip never
            // keeps the other state.
            TextView labelTxt = (TextView)convertView;
            labelTxt.setText(data.getLabel());
            if(data.isSelected()){
                convertView.setBackgroundResource(R.drawable.works_filter_label_btn_select);
                labelTxt.setTextColor(Color.parseColor("#FF6D00"));
            }else{
                convertView.setBackgroundResource(R.drawable.works_filter_label_btn);
                labelTxt.setTextColor(Color.parseColor("#5E000000"));
            }

            return convertView;
        }

        public void changeState(int position){
            selIndex = position;
            notifyDataSetChanged();
        }
    }
}
