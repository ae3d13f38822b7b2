/*
 * Shows a pull-to-refresh list of attribute tag groups, one row per group, with the group's name
 * above an AttributeTagView that receives that group's tags. Every constructor runs init, which
 * creates mData and binds the inner adapter to the list. The adapter then reads mData directly on
 * each count and bind.
 */
package com.zaltevia.app.module.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.AttributeTagBean;
import com.zaltevia.app.bean.AttributeTagGroupBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class UserAttributeTagFilterView extends PullToRefreshListView {

    private Context mContext;

    /**
     * Public, and read live by the adapter in getCount and getView, so its contents decide how
     * many rows there are and what each row shows.
     */
    public List<AttributeTagGroupBean> mData;
    private AttributeTagFilterAdapter mAdapter;

    public UserAttributeTagFilterView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public UserAttributeTagFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public UserAttributeTagFilterView(Context context, Mode mode) {
        super(context, mode);
        mContext = context;
        init();
    }

    public UserAttributeTagFilterView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
        mContext = context;
        init();
    }

    private void init(){
        mData = new ArrayList<>();
        mAdapter = new AttributeTagFilterAdapter();
        setAdapter(mAdapter);
    }

    public void updateData(List<AttributeTagBean> data){

    }

    class AttributeTagFilterAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder caches the two child views found on first inflation and is stored in the
            // row's tag, so recycled rows skip the findViewById lookups.
            ViewHolder mViewHolder;
            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_user_attribute_tag_filter_item, null);
                mViewHolder = new ViewHolder();
                mViewHolder.nameTxt = (TextView) convertView.findViewById(R.id.TextView_name);
                mViewHolder.tagsView = (AttributeTagView) convertView.findViewById(R.id.TagsView);

                convertView.setTag(mViewHolder);
            }else{
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            // Row data is read by position straight from mData; getCount keeps position below
            // mData.size().
            AttributeTagGroupBean data = mData.get(position);
            mViewHolder.nameTxt.setText(data.getGroupName());
            mViewHolder.tagsView.updateData(data.getData());

            return convertView;
        }

        /**
         * Holds one row's name text and tag view, filled once per inflated row.
         */
        class ViewHolder{
            TextView nameTxt;
            AttributeTagView tagsView;
        }
    }

}
