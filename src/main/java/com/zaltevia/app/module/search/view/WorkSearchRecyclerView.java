/*
 * A pull-to-refresh vertical list of work search results that reports the tapped work's wid to an
 * optional listener. The constructors run init, which builds one result list and hands it to a
 * WorkSearchAdapter. Callers then feed results through updateData, empty them with clearData, and
 * call showEmptyView when a search returns nothing.
 */
package com.zaltevia.app.module.search.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.UserWorksBean;
import com.zaltevia.app.module.search.adapter.WorkSearchAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WorkSearchRecyclerView extends PullToRefreshRecyclerView {
    private RecyclerView mRefreshableView;
    private WorkSearchAdapter mWorkSearchAdapter;
    /**
     * Backing list shared with the adapter, so updateData and clearData change this list and only
     * need to notify the adapter.
     */
    private List<UserWorksBean> mSearchUserBeans;
    private Context mContext;

    public interface OnWorkItemClickListener {
        void onWorkClick(String wid);
    }

    public OnWorkItemClickListener mItemClickListener;

    public WorkSearchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WorkSearchRecyclerView(Context context) {
        super(context);
        mContext = context;
        init();
    }


    public WorkSearchRecyclerView(Context context, Mode mode) {
        super(context, mode);
        init();
    }

    /**
     * Re-running init replaces the list and adapter, dropping any results already shown.
     */
    public void init() {
        mSearchUserBeans = new ArrayList<>();
        mRefreshableView = getRefreshableView();
        mWorkSearchAdapter = new WorkSearchAdapter(R.layout.item_single_work_search, mSearchUserBeans);
        mRefreshableView.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
        mRefreshableView.setAdapter(mWorkSearchAdapter);
        mWorkSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data, which is the same list that updateData
                // fills.
                UserWorksBean  searchUserBean = (UserWorksBean) mWorkSearchAdapter.getData().get(position);
                // With no listener set, taps are ignored.
                if(mItemClickListener != null) {
                    mItemClickListener.onWorkClick(searchUserBean.getWid());
                }
            }
        });
    }

    /**
     * Appends rather than replaces, so paging adds to the current results; call clearData first to
     * start a new search.
     */
    public void updateData(List<UserWorksBean> userBeans) {
        mSearchUserBeans.addAll(userBeans);
        mWorkSearchAdapter.notifyDataSetChanged();
    }
    public void clearData() {
        if(mSearchUserBeans != null) {
            mSearchUserBeans.clear();
            mWorkSearchAdapter.notifyDataSetChanged();

        }
    }


    /**
     * The empty layout is attached to this view and appears while the adapter has no items.
     */
    public void showEmptyView() {
        mWorkSearchAdapter.notifyDataSetChanged();
        mWorkSearchAdapter.setEmptyView(R.layout.empty_view, this);
    }

    public void setItemClickListener(OnWorkItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
