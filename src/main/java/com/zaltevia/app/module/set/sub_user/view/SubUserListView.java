/*
 * Pull-to-refresh view that sets up its wrapped RecyclerView as a vertical linear list with fixed
 * size and default item animations. Every constructor stores the context and then calls init, so
 * the setup is the same whether the view is inflated from XML or built in code.
 */
package com.zaltevia.app.module.set.sub_user.view;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.zaltevia.app.bean.RelatedUserBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.List;

public class SubUserListView extends PullToRefreshRecyclerView {

    private RecyclerView recyclerView;
    /**
     * Assigned before init in each constructor, because init reads it to build the layout manager.
     */
    private Context mContext;

    public SubUserListView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SubUserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public SubUserListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        mContext = context;
        init();
    }

    public SubUserListView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle animStyle) {
        super(context, mode, animStyle);
        mContext = context;
        init();
    }

    private void init() {
        // getRefreshableView returns the RecyclerView that the pull-to-refresh base wraps.
        recyclerView = getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void updateData(List<RelatedUserBean> datas, int pageIndex) {

    }

    public void clearData() {

    }
}
