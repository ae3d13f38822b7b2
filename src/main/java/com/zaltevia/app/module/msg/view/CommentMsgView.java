/*
 * Shows comment messages in a pull-to-refresh list that can pull from both ends. init shares one
 * list with CommentMsgAdapter, and updateData appends to that list and redraws. Taps on an item
 * reach the registered OnClickListener with the row position and the item's origin tid and uid.
 */
package com.zaltevia.app.module.msg.view;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.CommentMsgBean;
import com.zaltevia.app.module.msg.adapter.CommentMsgAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CommentMsgView extends PullToRefreshRecyclerView {

    private RecyclerView mRecyclerView;
    private CommentMsgAdapter mAdapter;
    /**
     * This list is the adapter's own data, so changing it and then notifying the adapter is how
     * the rows change.
     */
    private List<CommentMsgBean> mCommentMsgBeans;
    private Context mContext;
    public OnClickListener mListener;

    public CommentMsgView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public CommentMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentMsgView(Context context, Mode mode) {
        super(context, mode);
        init();
    }

    public void init() {
        mCommentMsgBeans = new ArrayList<>();
        mAdapter = new CommentMsgAdapter(R.layout.view_comment_msg, mCommentMsgBeans);
        mRecyclerView = getRefreshableView();

        // BOTH lets the user pull from the top and from the bottom, which supports refresh and
        // loading more.
        setMode(Mode.BOTH);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // If the item at this position is null, or no listener is set, the tap does
                // nothing.
                CommentMsgBean commentMsgBean = (CommentMsgBean) adapter.getItem(position);
                if (mListener != null && commentMsgBean != null) {
                    mListener.onItemClick(position, commentMsgBean.getOriginTid(), commentMsgBean.getUid());
                }
            }
        });
    }

    public void updateData(List<CommentMsgBean> data, String type) {
        // Appends to the list instead of replacing it. A refresh has to call clearData first; the
        // notify here then redraws both steps together.
        mCommentMsgBeans.addAll(data);
        mAdapter.setType(type);
        mAdapter.notifyDataSetChanged();

    }

    public void showEmptyView() {
        // Turns off pulling while the empty view shows. The error view below leaves the pull mode
        // as it was.
        setMode(Mode.DISABLED);
        mAdapter.setEmptyView(R.layout.empty_view, this);
    }

    public void showErrowView() {
        mAdapter.setEmptyView(R.layout.errow_view, this);
    }

    public interface OnClickListener {
        public void onItemClick(int position, String tid, String uid);
    }

    public void setOnItemListener(OnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Does not notify the adapter, so the rows still show until the next updateData.
     */
    public void clearData() {
        mCommentMsgBeans.clear();
    }
}
