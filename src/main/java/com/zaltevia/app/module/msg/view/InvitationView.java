/*
 * Shows offers in a pull-to-refresh list backed by InvitationAdapter. init shares one list with
 * the adapter, and updateData sets the adapter's type and appends rows. getAdapter exposes the
 * adapter to callers.
 */
package com.zaltevia.app.module.msg.view;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.OfferBean;
import com.zaltevia.app.module.msg.adapter.InvitationAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class InvitationView extends PullToRefreshRecyclerView {
    /**
     * Stored by setOnItemListener. No code shown here calls it.
     */
    public OnClickListener mListener;
    private List<OfferBean> mOfferBeans;
    private Context mContext;
    private String mType;
    private RecyclerView mRecyclerView;
    private InvitationAdapter mAdapter;

    public InvitationView(Context context) {
        super(context);
        this.mContext = context;
        init();

    }

    public InvitationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InvitationView(Context context, Mode mode) {
        super(context, mode);
        init();
    }

    public InvitationAdapter getAdapter() {
        return mAdapter;
    }

    private void init() {
        mOfferBeans = new ArrayList<>();
        mRecyclerView = getRefreshableView();
        mAdapter = new InvitationAdapter(R.layout.view_invitation_item, mOfferBeans);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * The type is set before the rows are added, so the redraw uses the new type. Rows are
     * appended, not replaced.
     */
    public void updateData(List<OfferBean> offerBeans, String type) {
        mType = type;
        mAdapter.setType(mType);

        mOfferBeans.addAll(offerBeans);
        mAdapter.notifyDataSetChanged();
    }

    public void showEmptyView() {
        // Redraws the current rows before the adapter's empty view is set.
        mAdapter.notifyDataSetChanged();
        mAdapter.setEmptyView(R.layout.empty_view, this);
    }

    public interface OnClickListener {
        public void onItemClick(int position);
    }

    public void setOnItemListener(OnClickListener listener) {
        this.mListener = listener;
    }
    /**
     * Empties the shared list without notifying the adapter. The next updateData or showEmptyView
     * redraws it.
     */
    public void clearData(){
        mOfferBeans.clear();
    }
}
