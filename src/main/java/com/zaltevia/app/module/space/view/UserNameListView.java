/*
 * Lists a person's names: row 0 is the current name, and every other row is a former name. Tapping
 * a row calls `switchData`, which moves that entry to the top as type 1 and marks the previous top
 * entry as type 2; the optional listener is told afterwards. `getName` reads row 0, and
 * `getUseNames` turns every type-2 name into a JSON array of strings. The view and its inner
 * adapter share `mData`, so each change to it is followed by `notifyDataSetChanged`.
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
import com.zaltevia.app.bean.UserNameBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class UserNameListView extends ListView {

    private Context mContext;
    private UserNameAdapter mAdapter;
    private List<UserNameBean> mData;
    /**
     * Public, and also set through `setClickListener`; when it is null, taps still reorder the
     * rows.
     */
    public onNameItemClickListener mClickListener;

    public UserNameListView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public UserNameListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public UserNameListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        mData = new ArrayList<UserNameBean>();
        mAdapter = new UserNameAdapter();
        setAdapter(mAdapter);
    }

    /**
     * Replaces the content of the list the adapter reads; the list object itself stays the same,
     * so the adapter is only notified.
     */
    public void updateData(List<UserNameBean> data) {
        if (!mData.isEmpty()) {
            mData.clear();
        }
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Row 0 always holds the current name; this throws `IndexOutOfBoundsException` when the list
     * is empty.
     */
    public String getName() {
        return mData.get(0).getName();
    }

    //获取所有曾用名(JSON)
    public String getUseNames() {
        // Collects only type-2 entries. Example: [(A,1), (B,2), (C,2)] yields ["B","C"]; a list
        // with no type-2 entries yields "[]".
        List<String> names = new ArrayList<>();
        for (UserNameBean nameBean : mData) {
            if (nameBean.getType() == 2) {
                names.add(nameBean.getName());
            }
        }

        return new Gson().toJson(names);
    }

    public void setClickListener(onNameItemClickListener listener) {
        mClickListener = listener;
    }

    //切换姓名
    private void switchData(int position) {
        // Tapping row 0 changes nothing, because it is already the current name. Example: with [A,
        // B, C], tapping position 2 sets A to type 2 and C to type 1, giving [C, A, B].
        if (position != 0) {
            UserNameBean temp = mData.get(0);// 当前姓名
            temp.setType(2);// 设置为曾用名
            temp.setSelect(false);
            UserNameBean temp1 = mData.get(position);
            temp1.setType(1);
            // The entry is removed by its old position before it is inserted at 0, so `position`
            // still points at the tapped entry when removal happens.
            mData.remove(position);
            mData.add(0, temp1);
            mAdapter.notifyDataSetChanged();

        }
    }


    class UserNameAdapter extends BaseAdapter {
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
            // A new row inflates the layout and stores its views in a `ViewHolder` tag, and a
            // recycled row reuses that holder.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_user_name_item, null);
                holder.nameTxt = (TextView) convertView.findViewById(R.id.TextView_name);
                holder.keyTxt = (TextView) convertView.findViewById(R.id.TextView_key);
                holder.selImg = (ImageView) convertView.findViewById(R.id.ImageView_select);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final UserNameBean data = mData.get(position);

            // Row 0 gets a fixed key text. Every other row gets a fixed prefix plus its own
            // position, so row 2 ends in "2" and the numbers change whenever the order changes.
            if (position == 0) {
                holder.keyTxt.setText("姓名");
            } else {
                holder.keyTxt.setText("曾用名" + position);
            }
            holder.nameTxt.setText(data.getName());

            // The select icon shows only on row 0, the current name.
            if (position == 0) {
                holder.selImg.setVisibility(View.VISIBLE);
            } else {
                holder.selImg.setVisibility(View.GONE);
            }

            // The listener is set again on every bind, so a recycled row reports the position it
            // currently shows.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reordering happens before the listener runs, so the listener sees the
                    // new order.
                    switchData(position);

                    if (mClickListener != null) {
                        mClickListener.onItemClick();
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView nameTxt;
            TextView keyTxt;
            ImageView selImg;
        }
    }

    public interface onNameItemClickListener {
        void onItemClick();
    }
}
