/*
 * Shows a fixed three-column grid of action tiles. Each tile has an icon and a label from a
 * built-in table. An inner adapter reads that table and builds the tiles with a reused view
 * holder.
 */
package com.zaltevia.app.module.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltevia.app.R;
import com.zaltevia.app.util.ScreenUtil;
import com.zaltevia.app.widget.NoScrollGridView;

public class MoreActionView extends NoScrollGridView {
    private Context mContext;
    private MoreActionAdapter mAdapter;
    /**
     * Each row is an {icon drawable, label string} pair; the adapter reads index 0 as the image
     * and index 1 as the text.
     */
    private int[][] mActions = new int[][] {
            {R.drawable.more_trend_icon, R.string.more_trend},
            {R.drawable.more_album_icon, R.string.more_album},
            {R.drawable.more_resume_icon, R.string.more_resume}
    };

    public MoreActionView(Context context) {
        super(context);
        mContext = context;

        init();
    }

    public MoreActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        init();
    }

    public MoreActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        init();
    }

    private void init() {
        // Three columns and three actions give exactly one row.
        setNumColumns(3);
        mAdapter = new MoreActionAdapter();
        setAdapter(mAdapter);
    }

    class MoreActionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mActions.length;
        }

        @Override
        public Object getItem(int i) {
            // Returns the whole two-int row for a position, not a resource id.
            return mActions[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new tile is inflated and sized only when no recycled view is given. Recycled tiles
            // keep the icon size from the screen width they were made with.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.view_more_action_item, null);
                holder = new ViewHolder();

                holder.icon = (ImageView) view.findViewById(R.id.ImageView_icon);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.icon.getLayoutParams();
                // Sets the icon to a square of one 6.5th of the screen width; on a 1080 px screen
                // that is 166 px (166.15 truncated).
                layoutParams.width = layoutParams.height = (int) (((double) ScreenUtil.getScreenWidth(mContext)) / 6.5);
                holder.nameTxt = (TextView) view.findViewById(R.id.TextView_name);
                view.setTag(holder);
            }else {
                holder = (ViewHolder) view.getTag();
            }

            int[] action = mActions[i];
            holder.icon.setImageResource(action[0]);
            holder.nameTxt.setText(action[1]);

            return view;
        }

        class ViewHolder {
            ImageView icon;
            TextView nameTxt;
        }
    }
}
