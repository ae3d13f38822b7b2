/*
 * Pull-to-refresh view showing an expandable two-level list through ProxyAdapter. The adapter is
 * backed directly by mProxyBeans, so updateData mutates that list and then notifies the adapter.
 * Delete and child-item clicks from the adapter are forwarded to one OnDelClickListener, set via
 * setListener. Clicks are dropped while no listener is set. removeItem takes the same position and
 * parent-position pair that onDelete reports.
 */
package com.zaltevia.app.module.set.view;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.Level0Item;
import com.zaltevia.app.bean.TypesBean;
import com.zaltevia.app.module.set.adapter.ProxyAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ProxyRecyclerView extends PullToRefreshRecyclerView {

    private Context mContext;
    private RecyclerView mRecyclerView;
    /**
     * The same list instance is handed to the adapter in init, so clearing or adding here changes
     * the adapter's data; replacing the reference would detach them.
     */
    private List<MultiItemEntity> mProxyBeans;
    private ProxyAdapter mAdapter;
    public OnDelClickListener mListener;

    public ProxyRecyclerView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ProxyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProxyRecyclerView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        init();
    }

    public void init() {
        mProxyBeans = new ArrayList<>();
        mRecyclerView = getRefreshableView();
        mAdapter = new ProxyAdapter(mProxyBeans);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // At this point the list is still empty; public expandAll lets the owner expand again
        // after loading data.
        mAdapter.expandAll();
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter.setOnClick(new ProxyAdapter.OnClick() {
            @Override
            public void onDel(int position, int parentPosition, TypesBean bean) {
                if (mListener != null) {
                    mListener.onDelete(position, parentPosition, bean);
                }
            }

            @Override
            public void onChildItem(String id, int pos, TypesBean bean) {
                if (mListener != null) {
                    mListener.onItemClick(id, pos, bean);
                }
            }
        });
    }

    /**
     * Removes the row at pos. If parentPosition is not -1 and that parent now has no sub-items,
     * the parent header is removed too. For example, deleting the only child of the header at
     * index 3 also removes index 3. A value of -1 skips the parent check.
     */
    public void removeItem(int pos, int parentPosition, TypesBean bean) {
        mAdapter.remove(pos);
        if (parentPosition != -1) {
            if (((IExpandable) mAdapter.getData().get(parentPosition)).getSubItems().size() == 0) {
                mAdapter.remove(parentPosition);
            }
        }
    }

    public Level0Item getParentItem(TypesBean bean) {
        // The adapter finds the index of the bean's parent row, and that entry is cast to
        // Level0Item.
        return (Level0Item) mAdapter.getData().get(mAdapter.getParentPosition(bean));
    }

    public Level0Item getParentItem(int position) {
        return (Level0Item) mAdapter.getData().get(position);
    }

    /**
     * 加载更新
     *
     * @param s
     */
    public void updateData(List<MultiItemEntity> s) {
        if (s != null) {
            // The old size is captured before clearing so the removal notice covers every old row.
            // For example, with 5 old and 3 new items it sends remove 0..5, then insert 0..3. A
            // null argument leaves the list untouched.
            int size1 = mProxyBeans.size();
            mProxyBeans.clear();
            mAdapter.notifyItemRangeRemoved(0, size1);
            mProxyBeans.addAll(s);
            mAdapter.notifyItemRangeInserted(0, s.size());
        }
    }

    /**
     * Empties the backing list without notifying the adapter.
     */
    public void clearData() {
        if (mProxyBeans != null) {
            mProxyBeans.clear();
        }
    }

    public void expandAll() {
        mAdapter.expandAll();
    }

    public void showEmptyView() {
        // Inflates empty_view with this view as the parent and hands it to the adapter as its
        // empty view.
        mAdapter.setEmptyView(R.layout.empty_view, this);
    }

    public interface OnDelClickListener {
        void onDelete(int pos, int parentPosition, TypesBean bean);

        void onItemClick(String type, int pos, TypesBean bean);
    }

    public void setListener(OnDelClickListener listener) {
        mListener = listener;
    }
}
