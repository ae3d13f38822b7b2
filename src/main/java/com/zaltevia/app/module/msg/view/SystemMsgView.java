/*
 * Shows system messages in a pull-to-refresh list whose rows can be swiped left or right. init
 * shares one list with SysMsgAdapter and attaches an ItemTouchHelper through the library's
 * ItemDragAndSwipeCallback, which routes swipe gestures to the adapter. The swipe listener only
 * logs. Read events from the adapter go on to the OnMsgReadListener. Callers append with
 * updateData, read the live list with getDatas and redraw one row with notifyItemChange.
 */
package com.zaltevia.app.module.msg.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.SysMsgBean;
import com.zaltevia.app.module.msg.adapter.SysMsgAdapter;
import com.zaltevia.app.module.msg.fragment.InvitationFragment;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgView extends PullToRefreshRecyclerView {
    private List<SysMsgBean> mSysMsgBeans;
    private Context mContext;
    /**
     * Set by setMsgReadListener and read each time the adapter reports a read message.
     */
    public OnMsgReadListener mListener;
    private SysMsgAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Assigned by each updateData call.
     */
    private Activity mActivity;

    public SystemMsgView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public SystemMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SystemMsgView(Context context, Mode mode) {
        super(context, mode);
        init();
    }

    public void init() {
        mSysMsgBeans = new ArrayList<>();
        mRecyclerView = getRefreshableView();

        mAdapter = new SysMsgAdapter(R.layout.item_system_msg, mSysMsgBeans);
        // Logs when a drag starts, moves and ends.
        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                Logger.d("TAG", "drag start");
                BaseViewHolder holder = ((BaseViewHolder) viewHolder);

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                Logger.d(InvitationFragment.TAG, "move from: " + source.getAdapterPosition() + " to: " + target.getAdapterPosition());
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                Logger.d(InvitationFragment.TAG, "drag end");
                BaseViewHolder holder = ((BaseViewHolder) viewHolder);

            }
        };
        // Logs swipe start, reset and completion with the row position. onItemSwipeMoving does
        // nothing.
        OnItemSwipeListener onItemSwipeListener = new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
                Logger.d(InvitationFragment.TAG, "view swiped start: " + pos);
                BaseViewHolder holder = ((BaseViewHolder) viewHolder);
            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {
                Logger.d(InvitationFragment.TAG, "View reset: " + pos);
                BaseViewHolder holder = ((BaseViewHolder) viewHolder);
            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
                Logger.d(InvitationFragment.TAG, "View Swiped: " + pos);
            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {

            }
        };
        // The callback wraps the adapter, so swipe gestures that ItemTouchHelper detects reach the
        // adapter and then its swipe listener.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        // 允许左右滑动
        itemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);

        mAdapter.setOnItemSwipeListener(onItemSwipeListener);

        // Swiping has to be enabled in the adapter as well as in the callback before a swipe is
        // handled.
        mAdapter.enableSwipeItem();
        mAdapter.setOnItemSwipeListener(onItemSwipeListener);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Passes the row position and the message on. If no listener is set, the event is dropped.
        mAdapter.setMsgReadListener(new SysMsgAdapter.OnMsgIsReadListener() {
            @Override
            public void onMsgIsRead(int position, SysMsgBean msgBean) {
                if (mListener != null) {
                    mListener.onMsgRead(position, msgBean);
                }
            }
        });

    }

    public void updateData(List<SysMsgBean> data, Activity activity) {
        this.mActivity = activity;
        // Appends the new messages after the existing rows.
        mSysMsgBeans.addAll(data);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Unlike the other message views, this clears the list and redraws at once.
     */
    public void clearData() {
        if (mSysMsgBeans != null) {
            mSysMsgBeans.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the same list the adapter shows, not a copy. A change made through it shows only
     * after a notify, such as notifyItemChange.
     */
    public List<SysMsgBean> getDatas() {
        return mSysMsgBeans;
    }

    /**
     * Redraws only the row at this position, for example after a caller has changed that message
     * through getDatas.
     */
    public void notifyItemChange(int position) {
        mAdapter.notifyItemChanged(position);
    }

    /**
     * Unlike CommentMsgView, this leaves the pull mode as it is.
     */
    public void showEmptyView() {
        mAdapter.setEmptyView(R.layout.empty_view, this);
    }

    public interface OnMsgReadListener {
        public void onMsgRead(int position, SysMsgBean msgBean);
    }

    public void setMsgReadListener(OnMsgReadListener listener) {
        this.mListener = listener;
    }
}
