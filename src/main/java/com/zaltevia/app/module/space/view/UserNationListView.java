/*
 * Shows a single-choice list of nations in which at most one row, the one equal to `index`, shows
 * a select icon. `updateData` can pick that row by matching a name, and `selectNation` sets it by
 * position. A tap does not change the selection itself; it passes the position, the bean and the
 * whole backing list to `OnUserNationListener`, which can then call `selectNation`.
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
import com.zaltevia.app.bean.NationBean;

import java.util.ArrayList;
import java.util.List;

public class UserNationListView extends ListView {
    private Context mContext;
    private UserNationAdapter mAdapter;
    private List<NationBean> mData;

    /**
     * -1 means no row shows the icon, because no position equals -1.
     */
    private int index = -1;

    private OnUserNationListener mListener;

    public UserNationListView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public UserNationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public UserNationListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        mData = new ArrayList<NationBean>();
        mAdapter = new UserNationAdapter();
        setAdapter(mAdapter);
    }

    /**
     * With a non-null name, `index` becomes the position of the last entry whose name equals it,
     * so with duplicates the last one wins. If nothing matches, or the name is null, `index` keeps
     * its earlier value, even if that position is past the new list's end.
     */
    public void updateData(List<NationBean> data, String nationName) {
        if (nationName != null) {
            int i = 0;
            for (NationBean nationBean : data) {
                if (nationBean.getName().equals(nationName)) {
                    index = i;
                }
                i++;
            }
        }
        // The shared list is refilled in place, and the adapter is then told to rebind the visible
        // rows.
        if (!mData.isEmpty()) {
            mData.clear();
        }
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * No range check is made; an index outside 0 to size - 1 simply leaves no row showing the
     * icon.
     */
    public void selectNation(int index) {
        this.index = index;
        mAdapter.notifyDataSetChanged();
    }

    public void setOnUserNationListener(OnUserNationListener listener) {
        mListener = listener;
    }

    class UserNationAdapter extends BaseAdapter {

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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_user_nation_item, null);

                holder.nameTxt = (TextView) convertView.findViewById(R.id.TextView_name);
                holder.selImg = (ImageView) convertView.findViewById(R.id.ImageView_select);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final NationBean data = mData.get(position);
            holder.nameTxt.setText(data.getName());

            // Because rows are recycled, each branch sets the icon explicitly so an old selection
            // does not carry over.
            if (position == index) {
                holder.selImg.setVisibility(View.VISIBLE);
            } else {
                holder.selImg.setVisibility(View.GONE);
            }

            // The listener receives `mData` itself, not a copy of it.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItem(position, data, mData);
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView nameTxt;
            ImageView selImg;
        }

    }

    /**
     * `index` is the tapped row position, `data` is that row's bean, and `list` is the full
     * backing list.
     */
    public interface OnUserNationListener {
        void onItem(int index, NationBean data, List<NationBean> list);
    }
}
