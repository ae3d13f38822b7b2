/*
 * Full-size picture viewer screen whose init hooks currently do nothing.
 */
package com.zaltevia.app.module.album;

import com.zaltevia.app.common.BaseActivity;

/**
 * 相册-查看大图
 */
public class PicViewActivity extends BaseActivity {

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }
}
