/*
 * Builds the home screen as two swipeable pages, a trend feed and a recommended-people list, with
 * a tab strip above them. initData must run before initView, because the pager adapter and the tab
 * navigator both read the title list and the fragment array it fills. Index i of the title list
 * labels page i of the array. Tabs and pager stay in step in both directions: tapping a title
 * moves the pager, and ViewPagerHelper feeds pager scrolls back to the indicator.
 */
package com.zaltevia.app.module.main.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltevia.app.R;
import com.zaltevia.app.common.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * HomeFragment
 * 首页Fragment
 */
public class HomeFragment extends BaseFragment {

    private ViewPager mViewPager;
    /**
     * Tab titles filled in initData. Their order must match mFragments, since both are looked up
     * by the same page index.
     */
    private List<String> mViewTitleList;
    /**
     * Page fragments created once per initData call. The pager adapter returns these exact
     * instances rather than building new ones.
     */
    private BaseFragment[] mFragments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(mActivity).inflate(R.layout.fragment_home, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Data comes first so that the adapters built in initView have titles and pages to read.
        initData();
        initView();
    }

    @Override
    protected void initData() {
        mViewTitleList = new ArrayList<>();
        mViewTitleList.add("动态");
        mViewTitleList.add("推荐影人");
        mFragments = new BaseFragment[2];
        mFragments[0] = new TrendFragment();
        mFragments[1] = new RelatedUserFragment();
    }

    @Override
    protected void initView() {
        mViewPager = (ViewPager) findViewById(R.id.ViewPager);
        // The child fragment manager is used because the pages are nested inside this fragment.
        mViewPager.setAdapter(new HomeAdapter(getChildFragmentManager()));
        mViewPager.setOffscreenPageLimit(3);
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Guards against a call before initData has filled the list, reporting zero tabs
                // instead of throwing.
                return mViewTitleList == null ? 0 : mViewTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.GRAY);
                titleView.setSelectedColor(Color.BLACK);
                // The navigator passes an index in 0..getCount()-1, so with two titles it is 0 or
                // 1.
                titleView.setText(mViewTitleList.get(index));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title jumps the pager to that page. The index is captured as
                        // final for the listener.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Wrap-content mode sizes the underline to the title text rather than to the whole
                // tab cell.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binds the pager's scroll and selection events to the indicator so the underline and
        // title colors follow swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    class HomeAdapter extends FragmentPagerAdapter {

        public HomeAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mViewTitleList.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from the array. With both the array and the title list at size 2,
            // position is 0 or 1 and getPageTitle never reads past the list.
            return mFragments.length;
        }
    }

}
