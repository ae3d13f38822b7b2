/*
 * Overrides both base hooks with empty bodies and sets no layout.
 */
package com.zaltevia.app.module.set;

import com.zaltevia.app.common.BaseActivity;

public class AboutUsActivity extends BaseActivity {
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

}
