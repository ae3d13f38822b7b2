/*
 * Wraps a pull-to-refresh RecyclerView around a RelateUserAdapter and gives callers list
 * operations on it. Every constructor calls init, which builds the row list, hands it to the
 * adapter and sets a vertical linear layout. updateData, clearData and deleteItem each edit
 * mUserBeans and then notify the adapter. The show*View methods choose which layout the adapter
 * gets as its empty view.
 */
package com.zaltevia.app.module.trend.view;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.RelatedUserBean;
import com.zaltevia.app.module.trend.adapter.RelateUserAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RelatedUserView extends PullToRefreshRecyclerView {
    private Context mContext;

    /**
     * This is the list handed to the adapter in init; the methods below edit it and then notify
     * the adapter.
     */
    private List<RelatedUserBean> mUserBeans;
    private RecyclerView recyclerView;
    private RelateUserAdapter mAdapter;


    public RelatedUserView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public RelatedUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public RelatedUserView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        mContext = context;
        init();
    }

    public RelatedUserView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle animStyle) {
        super(context, mode, animStyle);
        mContext = context;
        init();
    }

    private void init() {
        mUserBeans = new ArrayList<>();
        recyclerView = getRefreshableView();
        mAdapter = new RelateUserAdapter(R.layout.view_relate_user_item, mUserBeans);
        recyclerView.setAdapter(mAdapter);
        // Tells RecyclerView that its own size does not depend on the adapter's contents, so item
        // changes do not make it remeasure itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //设置ItemAnimator
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 更新数据
     *
     * @param list
     * @param type
     */
    public void updateData(List<RelatedUserBean> list, int type) {
        // The type is set before the notify so that every row is rebound with the new type.
        mAdapter.setType(type);
        // Appends to the current rows; to replace them, call clearData first.
        mUserBeans.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    public void clearData(){
        // The adapter is notified here, so the rows are removed at once rather than at the
        // following updateData.
        mUserBeans.clear();
        mAdapter.notifyDataSetChanged();
    }

    public int getDataSize(){
        return mUserBeans.size();
    }

    /**
     * 显示内容为空视图
     */
    public void showEmptyView() {
        //设置内容为空的默认视图
        mAdapter.setEmptyView(R.layout.empty_view,this);
    }
    /**
     * 显示无访问权限视图
     */
    public void showErroeView() {
        //设置无访问权限视图
        mAdapter.setEmptyView(R.layout.no_auth_view,this);
    }
    /**
     * 显示错误视图
     */
    public void showErrorView() {
        //设置错误视图
        mAdapter.setEmptyView(R.layout.errow_view,this);
    }

    /**
     * 删除某一项
     * @param Position
     */
    public void deleteItem(int Position){
        if (mUserBeans.size()>0) {
            mUserBeans.remove(Position);
            mAdapter.notifyItemRemoved(Position);
            // Rebinds the rows from Position onward so their stored positions stay correct;
            // removing index 2 of 5 shifts the rows at 3 and 4 to 2 and 3, and they get rebound.
            mAdapter.notifyItemRangeChanged(Position,mAdapter.getItemCount());
        }
    }

    /**
     * Exposed so callers can register the click listener with setOnRelatedViewListener.
     */
    public RelateUserAdapter getAdapter() {
        return mAdapter;
    }
}
