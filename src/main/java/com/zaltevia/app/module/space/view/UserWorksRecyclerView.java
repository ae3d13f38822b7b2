package com.zaltevia.app.module.space.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.UserWorksBean;
import com.zaltevia.app.module.space.RecyclerViewNoBugLinearLayoutManager;
import com.zaltevia.app.module.space.adapter.UserWorkRvAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The type User works recycler view.
 */
public class UserWorksRecyclerView extends PullToRefreshRecyclerView {

    /**
     * Pull-to-refresh RecyclerView of works. The adapter is built on mUserWorksBeans, so all
     * updates change that same list in place.
     */
    private Activity mActivity;
    private RecyclerView mRecyclerView;
    private RecyclerViewNoBugLinearLayoutManager mLayoutManager;
    private List<UserWorksBean> mUserWorksBeans;
    private UserWorkRvAdapter mAdapter;
    private Context mContext;

    /**
     * Instantiates a new User works recycler view.
     *
     * @param context the context
     */
    public UserWorksRecyclerView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Instantiates a new User works recycler view.
     *
     * @param context the context
     * @param mode    the mode
     */
    public UserWorksRecyclerView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        init();
    }

    /**
     * Instantiates a new User works recycler view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public UserWorksRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Init.
     */
    public void init() {
        mUserWorksBeans = new CopyOnWriteArrayList<>();
        mRecyclerView = getRefreshableView();
        // Layout and scroll updates are not frozen.
        mRecyclerView.setLayoutFrozen(false);
        setMode(Mode.PULL_FROM_START);
        mAdapter = new UserWorkRvAdapter(R.layout.view_user_works_item, mUserWorksBeans);
        mRecyclerView.setAdapter(mAdapter);
        mLayoutManager = new RecyclerViewNoBugLinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // With no item animator, changes apply without animation.
        mRecyclerView.setItemAnimator(null);
    }

    /**
     * 更新数据
     *
     * @param upWorksBeans the up works beans
     */
    public void updateData(List<UserWorksBean> upWorksBeans) {
        // A null list is ignored. The adapter is told about the emptied list before the new items
        // are added.
        if (upWorksBeans != null) {
            mUserWorksBeans.clear();
            mAdapter.notifyDataSetChanged();
            mUserWorksBeans.addAll(upWorksBeans);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clear data.
     */
    public void clearData() {
        // The adapter is not notified here.
        if (mUserWorksBeans != null) {
            mUserWorksBeans.clear();
        }
    }

    public void setTagEdit(boolean isEditable) {
        mAdapter.setTagEditable(isEditable);
    }

    /**
     * The size check only guards against an empty list; the position must still be in range.
     */
    public void deleteItem(int position) {
        if (mUserWorksBeans.size() > 0) {
            mUserWorksBeans.remove(position);
            mAdapter.notifyItemRemoved(position);
            // Rows after the removed one shift up, so every remaining row is rebound to refresh
            // the positions it captured.
            mAdapter.notifyItemRangeChanged(0, mUserWorksBeans.size());
        }

    }
}
