/*
 * Serves a fixed array of fragments as pager pages, taking each page's tab title from a list at
 * the same position.
 */
package com.zaltevia.app.module.data.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zaltevia.app.common.BaseFragment;

import java.util.List;

public class WorkDetailPagerAdapter extends FragmentPagerAdapter {

	/**
	 * The page count comes from this array, so the titles list needs at least this many entries.
	 */
	private final BaseFragment[] mFragments;
	private final List<String> mTitles;

	public WorkDetailPagerAdapter(FragmentManager fragmentManager, BaseFragment[] fragments, List<String> titles) {
		super(fragmentManager);
		this.mFragments = fragments;
		this.mTitles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		// This returns the same stored instance each time; FragmentPagerAdapter calls it only when
		// it has no fragment attached for that position.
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
