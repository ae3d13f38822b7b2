/*
 * Inflates the user trend layout and finds its list view. initData calls loadData with tab 0 and
 * date 0, but loadData's body is empty, so no data reaches the list here.
 */
package com.zaltevia.app.module.space.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltevia.app.R;
import com.zaltevia.app.common.BaseFragment;
import com.zaltevia.app.module.space.view.UserTrendListView;

public class UserDiaryFragment extends BaseFragment {

    private UserTrendListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(mActivity).inflate(R.layout.fragment_user_trend, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs before initView, so loadData is called before mListView is looked up.
        initData();
        initView();
    }

    @Override
    protected void initData() {
        loadData(0, 0);
    }

    @Override
    protected void initView() {
        mListView = (UserTrendListView) findViewById(R.id.ListView);
    }

    private void loadData(int tab,long dateTs){
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
