/*
 * Activity subclass of BaseActivity whose initData and initView overrides are empty and that sets
 * no content view.
 */
package com.zaltevia.app.module.account;

import com.zaltevia.app.common.BaseActivity;

/**
 * 注册作品界面
 */
public class Reg2WorksActivity extends BaseActivity {

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }
}
