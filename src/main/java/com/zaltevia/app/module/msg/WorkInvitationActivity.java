/*
 * Hosts three InvitationFragment pages in a ViewPager under a MagicIndicator tab bar whose titles
 * carry unread-count badges. loadData fetches the counts from OfferService into mOfferUnReadBean
 * and then rebuilds the tab views, so the badge logic in getTitleView reads the latest counts. The
 * counts are fetched while the view is set up and again in every onResume. toActivity starts the
 * screen with a COME_FROM value, and a value of 1 opens it on the third tab.
 */
package com.zaltevia.app.module.msg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.OfferUnReadBean;
import com.zaltevia.app.common.BaseFragment;
import com.zaltevia.app.common.BaseFragmentActivity;
import com.zaltevia.app.module.msg.adapter.WorkInvitationPagerAdapter;
import com.zaltevia.app.module.msg.fragment.InvitationFragment;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.service.OfferService;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.widget.NavView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

public class WorkInvitationActivity extends BaseFragmentActivity {

    /**
     * Intent extra key holding the caller's type; initView reads it with a default of 0.
     */
    public static final String COME_FROM = "come_from";

    private NavView mNavView;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private CommonNavigator mCommonNavigator;
    private List<String> mTitleList;
    /**
     * Latest unread counts; null until the first successful load, which the badge code checks for.
     */
    private OfferUnReadBean mOfferUnReadBean;
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_invitation);
        initView();
        init();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mType = getIntent().getIntExtra(COME_FROM, 0);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mNavView = (NavView) findViewById(R.id.NavView);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The callback of loadData calls notifyDataSetChanged on mCommonNavigator, which initTab
        // assigns on the next line, so this order relies on the response arriving after initTab
        // has run. initTab must also run before initViewPager, which reads mTitleList.
        loadData();
        initTab();
        initViewPager();
        mNavView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType navBtnType) {
                if (navBtnType == NavView.NavBtnType.LeftBtnIcon) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badges each time the screen returns to the foreground; on first launch
        // this request runs in addition to the one made in initView.
        loadData();
    }

    public void loadData() {
        OfferService.getInstince()
            .getOfferUnReadCount(WorkInvitationActivity.class.getSimpleName(), Preferences.getUserToken(), Preferences.getUserId(),
                new DefaultNetCallback(mContext) {

                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        mOfferUnReadBean = new Gson().fromJson(data, OfferUnReadBean.class);
                        // Makes the navigator call getTitleView again for each tab, which is how
                        // new counts reach the badges.
                        mCommonNavigator.notifyDataSetChanged();
                    }
                });
    }

    private void initTab() {
        mTitleList = new ArrayList<String>();
        mTitleList.add("我收到的");
        mTitleList.add("我发出的");
        mTitleList.add("我代理的");
        mCommonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles across the bar's full width.
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setSmoothScroll(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each tab is a color-changing title wrapped in a badge container; clicking the
                // title moves the ViewPager to the page at the same index.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitleList.get(index));
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                final TextView textView = (TextView) LayoutInflater.from(context)
                    .inflate(R.layout.simple_count_badge_layout, null);
                // The second tab never shows a badge, whatever the counts are.
                if (index == 1) {
                    textView.setVisibility(View.GONE);
                }
                // Before the counts arrive, the badges on the first and third tabs are attached as
                // inflated, with no text or visibility set here.
                if (mOfferUnReadBean != null) {
                    if (index == 0) {
                        // A zero count hides the badge; otherwise the number is shown, shifted 6dp
                        // left of the title content's right edge and aligned with its top.
                        if (mOfferUnReadBean.unreadReceiptMsgNum == 0) {
                            textView.setVisibility(View.GONE);
                        } else {
                            textView.setText(mOfferUnReadBean.unreadReceiptMsgNum + "");
                            badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -(int) UIUtil.dip2px(context, 6)));
                            badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
                        }
                    } else if (index == 2) {
                        // The same rule for the third tab with the authorization count, shifted
                        // 3dp left and 2dp down.
                        if (mOfferUnReadBean.unreadAuthorizeMsgNum == 0) {
                            textView.setVisibility(View.GONE);
                        } else {
                            textView.setText(mOfferUnReadBean.unreadAuthorizeMsgNum + "");
                            badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -(int) UIUtil.dip2px(context, 3)));
                            badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, (int) UIUtil.dip2px(context, 2)));
                        }
                    }
                }
                // Keeps the badge visible when its tab is selected, so it disappears only when a
                // rebuild finds a zero count.
                badgePagerTitleView.setAutoCancelBadge(false);
                badgePagerTitleView.setBadgeView(textView);

                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline is as wide as the title content rather than the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        magicIndicator.setNavigator(mCommonNavigator);
        // Binding makes page swipes move the indicator and highlight the matching title.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initViewPager() {
        // Fragment order must match mTitleList, because a title click selects the pager page with
        // the same index.
        BaseFragment[] fragments = new BaseFragment[] {
            InvitationFragment.newInstance("2"), InvitationFragment.newInstance("1"), InvitationFragment.newInstance("3")
        };
        WorkInvitationPagerAdapter workInvitationPagerAdapter = new WorkInvitationPagerAdapter(getSupportFragmentManager(), fragments,
            mTitleList);
        viewPager.setAdapter(workInvitationPagerAdapter);
        // A COME_FROM of 1 opens on the third tab; any other value, including the default 0, stays
        // on the first.
        if (mType == 1) {
            viewPager.setCurrentItem(2);
        }
        // A limit equal to the page count keeps all three fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(mTitleList.size());
    }

    public static void toActivity(Context context, int type) {
        Intent intent = new Intent(context, WorkInvitationActivity.class);
        intent.putExtra(COME_FROM, type);
        context.startActivity(intent);
    }
}
