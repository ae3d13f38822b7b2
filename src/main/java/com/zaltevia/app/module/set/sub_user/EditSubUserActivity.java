/*
 * Activity subclass whose initData and initView hooks both do nothing; it adds no behavior of its
 * own.
 */
package com.zaltevia.app.module.set.sub_user;

import com.zaltevia.app.common.BaseActivity;

public class EditSubUserActivity extends BaseActivity {

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }
}
