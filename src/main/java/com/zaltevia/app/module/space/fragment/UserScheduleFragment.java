/*
 * Hooks a user schedule page into the BaseFragment lifecycle, where both initData and initView run
 * no code.
 */
package com.zaltevia.app.module.space.fragment;

import com.zaltevia.app.common.BaseFragment;

/**
 * 功能：用户日程
 */
public class UserScheduleFragment extends BaseFragment {

    public UserScheduleFragment() {
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initView() {

    }
}
