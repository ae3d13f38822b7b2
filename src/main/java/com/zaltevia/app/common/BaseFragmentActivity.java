package com.zaltevia.app.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the screens that host support fragments. Same contract as BaseActivity: mContext is
 * this activity from onCreate on, and init() runs initView() then initData().
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    protected Context mContext;

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        ActivityController.addActivity(this);
    }

    protected void init() {
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        ActivityController.removeActivity(this);
        super.onDestroy();
    }
}
