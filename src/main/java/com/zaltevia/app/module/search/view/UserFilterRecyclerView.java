/*
 * Wraps a pull-to-refresh RecyclerView that shows filter rows in a vertical linear list drawn by
 * UserFilterRvAdapter. The adapter is handed mFilters itself. Both updateData methods therefore
 * change that shared list in place and then notify the adapter, instead of passing it new data.
 */
package com.zaltevia.app.module.search.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.UserFilterBean;
import com.zaltevia.app.module.search.adapter.UserFilterRvAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class UserFilterRecyclerView extends PullToRefreshRecyclerView {

    private Context mContext;
    private RecyclerView mListView;
    private List<UserFilterBean> mFilters;
    private UserFilterRvAdapter mUserFilterRvAdapter;


    public UserFilterRecyclerView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public UserFilterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public UserFilterRecyclerView(Context context, Mode mode) {
        super(context, mode);
        mContext = context;
        init();
    }

    public UserFilterRecyclerView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);

        mContext = context;

        init();
    }

    private void init(){
        mFilters = new ArrayList<>();

        mListView = getRefreshableView();

        // mFilters must exist before this line because the adapter keeps this same list; assigning
        // a new list to mFilters later would leave the adapter showing the old one.
        mUserFilterRvAdapter = new UserFilterRvAdapter(R.layout.view_user_filter_item, mFilters);
        mListView.setAdapter(mUserFilterRvAdapter);
        mListView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    public void updateData(List<UserFilterBean> data){
        mFilters.clear();
        mFilters.addAll(data);
        mUserFilterRvAdapter.notifyDataSetChanged();
    }

    /**
     * Sets content on the first filter whose type matches, then redraws all rows; with no match
     * nothing changes, but the redraw still happens. For example, with types [1, 2, 2], type 2
     * updates only the second filter.
     */
    public void updateData(int type, String content){
        for(UserFilterBean filterBean : mFilters){
            if(filterBean.getType() == type){
                filterBean.setContent(content);
                break;
            }
        }
        mUserFilterRvAdapter.notifyDataSetChanged();
    }

    public void resetItem(int position){

    }
    
}
