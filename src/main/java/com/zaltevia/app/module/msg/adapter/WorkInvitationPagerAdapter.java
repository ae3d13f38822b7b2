/*
 * Gives a ViewPager a fixed array of fragments, with each page title taken from a parallel list.
 * The page count comes from the array alone, so the title list needs at least as many entries as
 * there are fragments.
 */
package com.zaltevia.app.module.msg.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zaltevia.app.common.BaseFragment;

import java.util.List;

public class WorkInvitationPagerAdapter extends FragmentPagerAdapter {
    private final BaseFragment[] mFragments;
    private final List<String> mTitles;

    public WorkInvitationPagerAdapter(FragmentManager fm, BaseFragment[] fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the pre-built instance. FragmentPagerAdapter calls this only when the manager
        // has no fragment for that position yet.
        return mFragments[position];
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
