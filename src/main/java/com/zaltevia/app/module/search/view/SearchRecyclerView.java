/*
 * Wraps a pull-to-refresh RecyclerView around a SearchAdapter that reads directly from
 * mSearchUserBeans. updateData appends results and clearData empties the list, and each then
 * notifies the adapter to redraw. Taps are routed to the listener according to the item's view
 * type.
 */
package com.zaltevia.app.module.search.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.SearchBean;
import com.zaltevia.app.module.search.adapter.SearchAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchRecyclerView extends PullToRefreshRecyclerView {
    private SearchAdapter mSearchAdapter;
    /**
     * The same list instance is handed to the adapter in init, so changes to it are what the
     * adapter shows after notifyDataSetChanged.
     */
    private List<SearchBean> mSearchUserBeans;
    private RecyclerView mRefreshableView;
    public OnUserItemClickListener mItemClickListener;
    private Context mContext;

    public SearchRecyclerView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SearchRecyclerView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        init();
    }

    public SearchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        mSearchUserBeans = new ArrayList<>();
        mRefreshableView = getRefreshableView();
        mSearchAdapter = new SearchAdapter(mSearchUserBeans);
        // Uses a vertical list that is not reversed.
        mRefreshableView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRefreshableView.setAdapter(mSearchAdapter);
        mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchBean searchBean = mSearchAdapter.getData().get(position);
                int itemViewType = mSearchAdapter.getItemViewType(position);
                if (mItemClickListener != null) {
                    // Type 1 items report the user id through onRegClick, and type 3 items report
                    // the work id, userEtId and etag type through onUnRegClick. Any other type is
                    // ignored, and so is any tap when no listener is set.
                    switch (itemViewType) {
                        case 1:
                            mItemClickListener.onRegClick(searchBean.getUid());
                            break;
                        case 3:
                            mItemClickListener.onUnRegClick(searchBean.getWork().getWid(), searchBean.getUserEtId(), searchBean.getEtag().getTypeX());
                            break;
                    }
                }
            }
        });
    }


    /**
     * Appends rather than replaces: two calls with 10 results each leave 20 rows, so call
     * clearData first for a new search. The key set on the adapter applies to every row, old and
     * new.
     */
    public void updateData(List<SearchBean> searchBeans, String otherTitle) {
        mSearchAdapter.setEtKey(otherTitle);
        mSearchUserBeans.addAll(searchBeans);
        mSearchAdapter.notifyDataSetChanged();
    }

    public void clearData() {
        if (mSearchUserBeans != null) {
            mSearchUserBeans.clear();
            mSearchAdapter.notifyDataSetChanged();
        }
    }

    public void showEmptyView() {
        mSearchAdapter.notifyDataSetChanged();
        // BaseQuickAdapter shows this layout in place of rows while its data list is empty, so it
        // appears only after clearData or when nothing has been added.
        mSearchAdapter.setEmptyView(R.layout.empty_view, this);
    }

    public void showErrorView() {
        mSearchAdapter.notifyDataSetChanged();
        // Uses the same mechanism as showEmptyView, but with the error layout.
        mSearchAdapter.setEmptyView(R.layout.errow_view, this);
    }

    public void setOnItemClickListener(OnUserItemClickListener listener) {
        mItemClickListener = listener;
    }


    public interface OnUserItemClickListener {
        void onRegClick(String uid);

        void onUnRegClick(String wid, String userEtId, int entity);
    }

}
