/*
 * Shows a pull-to-refresh list of notices. updateData either replaces or extends one shared list,
 * and the inner adapter reads that list. Each row is a data-binding layout, and the notice is
 * passed to it as a binding variable.
 */
package com.zaltevia.app.module.main.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zaltevia.app.BR;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.NoticeBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class NoticeView extends PullToRefreshListView {
    private Context mContext;
    private ListView mListView;
    private NoticeAdapter mAdapter;
    private List<NoticeBean> mNotices;

    public NoticeView(Context context) {
        super(context);
        mContext = context;

        init();
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        init();
    }

    public NoticeView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        mContext = context;

        init();
    }

    public NoticeView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
        mContext = context;

        init();
    }

    /**
     * The list must exist before the adapter is set, because the adapter reads its size as soon as
     * the list asks for it.
     */
    private void init() {
        mNotices = new ArrayList<>();
        mAdapter = new NoticeAdapter();
        mListView = getRefreshableView();
        setAdapter(mAdapter);
    }

    /**
     * When isLoadMore is false the old notices are cleared first, so the new page replaces them;
     * when it is true, the page is added after the current items. For example, 20 items plus a
     * load-more page of 10 gives 30.
     */
    public void updateData(final List<NoticeBean> itemList, boolean isLoadMore) {
        if (!isLoadMore) {
            mNotices.clear();
        }
        mNotices.addAll(itemList);
        mAdapter.notifyDataSetChanged();
    }

    class NoticeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mNotices.size();
        }

        @Override
        public Object getItem(int i) {
            return mNotices.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewDataBinding binding;
            if (view == null) {
                // New rows are inflated with the parent only for layout params. A recycled row
                // gets back the binding already attached to it, so binding lookups are not
                // repeated.
                binding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                        R.layout.view_notice_item, viewGroup, false);
            }else {
                binding = DataBindingUtil.getBinding(view);
            }
            // Setting the notice variable lets the row layout fill its own fields from the bean.
            binding.setVariable(BR.notice, mNotices.get(i));

            return binding.getRoot();
        }
    }
}
