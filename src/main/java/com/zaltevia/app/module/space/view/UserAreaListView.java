/*
 * A ListView that owns its adapter and shows area names, each with an optional selection mark.
 * Each constructor calls init, which creates the backing list and the adapter. updateData replaces
 * the list's contents and refreshes the rows. A row click passes its position, its bean and the
 * whole list to an optional OnUserAreaListener.
 */
package com.zaltevia.app.module.space.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.AreaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区列表
 */
public class UserAreaListView extends ListView {


    private AreaAdapter mAdapter;
    private List<AreaBean> mData;
    private Context mContext;
    private OnUserAreaListener mListener;
    /**
     * Position whose select icon is visible; -1 matches no row, so no mark shows.
     */
    private int index = -1;


    public UserAreaListView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public UserAreaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public UserAreaListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }


    private void init() {
        mData = new ArrayList<>();

        mAdapter = new AreaAdapter();
        setAdapter(mAdapter);
    }

    /**
     * Refills the same mData instance the adapter reads; datas must be non-null, because addAll
     * throws NullPointerException on null.
     */
    public void updateData(List<AreaBean> datas,int parentSize,int childSize) {
        if(!mData.isEmpty()){
            mData.clear();
        }
        mData.addAll(datas);
        mAdapter.notifyDataSetChanged();
    }




    class AreaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Rows are recycled, so the found child views are cached in a ViewHolder tag instead
            // of being looked up on every bind.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.view_user_nation_item, null);
                viewHolder.nameTxt = (TextView) view.findViewById(R.id.TextView_name);

                viewHolder.selImg = (ImageView) view.findViewById(R.id.ImageView_select);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }


            final AreaBean info = mData.get(position);
            viewHolder.nameTxt.setText(info.getName());

            // The icon visibility is set both ways because a recycled row may still carry the
            // state of an earlier position.
            if (position == index) {
                viewHolder.selImg.setVisibility(VISIBLE);
            } else {
                viewHolder.selImg.setVisibility(GONE);

            }

            // A new listener is bound on each bind, so it captures this row's current position and
            // bean.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        // Passes the live mData list rather than a copy; changes the listener
                        // makes to it are what the adapter shows next.
                        mListener.onItem(position, info, mData);
                    }
                }
            });
            return view;
        }

        class ViewHolder {
            TextView nameTxt;
            ImageView selImg;
        }
    }

    public void setOnUserAreaListener(OnUserAreaListener listener) {
        mListener = listener;
    }

    public interface OnUserAreaListener {
        void onItem(int position, AreaBean info, List<AreaBean> data);
    }


}
