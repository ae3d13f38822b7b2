package com.zaltevia.app.module.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.BusBean;
import com.zaltevia.app.bean.UnReadMsgBean;
import com.zaltevia.app.bean.UserBean;
import com.zaltevia.app.common.BaseFragment;
import com.zaltevia.app.common.BaseFragmentActivity;
import com.zaltevia.app.constants.AppConfig;
import com.zaltevia.app.module.album.EditPicsActivity;
import com.zaltevia.app.module.main.view.MainLeftUserView;
import com.zaltevia.app.module.main.view.MainTabView;
import com.zaltevia.app.module.main.view.MoreActionView;
import com.zaltevia.app.module.msg.MsgManager;
import com.zaltevia.app.module.search.fragment.SearchFragment;
import com.zaltevia.app.module.search.fragment.UserFilterFragment;
import com.zaltevia.app.module.search.fragment.UserFilterRvFragment;
import com.zaltevia.app.module.space.UserFilesActivity;
import com.zaltevia.app.module.trend.EditTrendActivity;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.MsgService;
import com.zaltevia.app.service.UserService;
import com.zaltevia.app.util.Preferences;
import com.google.gson.Gson;
import com.luck.picture.lib.rxbus2.RxBus;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 主页：底部四个Tab（AppConfig.MAIN_TAB_FRAGMENTS），左侧个人抽屉，右侧搜索筛选面板。
 * Filter pages are kept on a stack in the right drawer: startFilterContent pushes, back pops,
 * finishFilterContent2Top returns to the first page with a result.
 */
public class MainActivity extends BaseFragmentActivity {
    private static final int TAB_SEARCH = 3;

    private DrawerLayout mDrawerLayout;
    private MainTabView mMainTabView;
    private MainLeftUserView mLeftUserView;
    private MoreActionView mMoreActionView;
    private BaseFragment[] mFragments;
    private int mCurrentTab = -1;
    /**
     * Pages of the right filter panel, bottom first. The bottom page receives the results.
     */
    private List<BaseFragment> mFilterStack = new ArrayList<>();
    /**
     * True from startFilterContent until the panel closes (also while it is still animating open).
     */
    private boolean isFilterShowing;
    private Disposable mUnReadDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
    }

    @Override
    protected void initView() {
        mDrawerLayout = findViewById(R.id.Drawer_layout);
        mMainTabView = findViewById(R.id.MainTabView);
        mLeftUserView = findViewById(R.id.MainLeftUserView);
        mMoreActionView = findViewById(R.id.MoreActionView);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.END);
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                if (drawerView == mLeftUserView) {
                    loadUserInfo();
                } else if (mFilterStack.isEmpty() && mFragments[TAB_SEARCH] instanceof SearchFragment) {
                    // Swiped open on the search tab: show the filter of the current search mode.
                    ((SearchFragment) mFragments[TAB_SEARCH]).openFilterMenu();
                } else {
                    // Swiped open again: the pages left there are shown as they were.
                    isFilterShowing = true;
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (drawerView != mLeftUserView) {
                    isFilterShowing = false;
                }
            }
        });
        mMainTabView.setOnTabChangeListener(new MainTabView.OnTabChangeListener() {
            @Override
            public boolean onTabChange(boolean flag, int targetTabIndex) {
                mMoreActionView.setVisibility(View.GONE);
                switchTab(targetTabIndex);
                return true;
            }

            @Override
            public void onMoreClick() {
                mMoreActionView.setVisibility(mMoreActionView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        mMoreActionView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mMoreActionView.setVisibility(View.GONE);
                switch (position) {
                    case 0:
                        EditTrendActivity.toActivity(mContext);
                        break;
                    case 1:
                        EditPicsActivity.toActivity(mContext, new ArrayList<String>(), null);
                        break;
                    case 2:
                        // 自己的档案
                        Preferences.saveOtherUserId(null);
                        UserFilesActivity.toActivity(mContext);
                        break;
                }
            }
        });
        mLeftUserView.setClickListener(new MainLeftUserView.OnLeftViewClickListener() {
            @Override
            public void onViewClick() {
                mDrawerLayout.closeDrawer(GravityCompat.START);
            }

            @Override
            public void onFansClick() {
                mLeftUserView.getTvBadgeView().setVisibility(View.GONE);
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        FragmentManager fm = getSupportFragmentManager();
        mFragments = new BaseFragment[AppConfig.MAIN_TAB_FRAGMENTS.length];
        for (int i = 0; i < mFragments.length; i++) {
            // After a restart the manager already holds the tabs it restored.
            BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(tabTag(i));
            if (fragment == null) {
                try {
                    fragment = (BaseFragment) AppConfig.MAIN_TAB_FRAGMENTS[i].newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException("Cannot create tab " + AppConfig.MAIN_TAB_FRAGMENTS[i], e);
                }
            }
            mFragments[i] = fragment;
        }
        switchTab(0);
        // Unread IM count from MyApp (new message) and MsgManager (recount).
        mUnReadDisposable = RxBus.getDefault().toObservable(BusBean.class).subscribe(new Consumer<BusBean>() {
            @Override
            public void accept(BusBean bean) throws Exception {
                if (bean.msgType == MsgManager.MSG_TYPE_UNREAD || bean.unReadCount > 0) {
                    AppConfig.unReadCount = bean.unReadCount;
                    mMainTabView.updateMessageTip(bean.unReadCount);
                }
            }
        });
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(mIncomingObserver, true);
        loadUserInfo();
    }

    /**
     * A new IM message while the main screen lives: recount, so the tab badge follows at once.
     */
    private Observer<List<IMMessage>> mIncomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            MsgManager.getInstance(mContext).postUnReadCount();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        MsgManager.getInstance(this).postUnReadCount();
        loadUnReadCount();
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(mIncomingObserver, false);
        if (mUnReadDisposable != null) {
            mUnReadDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (isFilterShowing) {
            if (mFilterStack.size() > 1) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.remove(mFilterStack.remove(mFilterStack.size() - 1));
                ft.show(mFilterStack.get(mFilterStack.size() - 1));
                ft.commitAllowingStateLoss();
            } else {
                finishFilterContent();
            }
        } else if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else if (mMoreActionView.getVisibility() == View.VISIBLE) {
            mMoreActionView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private static String tabTag(int index) {
        return "main_tab_" + index;
    }

    private void switchTab(int index) {
        if (index == mCurrentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (mCurrentTab >= 0) {
            ft.hide(mFragments[mCurrentTab]);
        }
        BaseFragment target = mFragments[index];
        if (target.isAdded()) {
            ft.show(target);
        } else {
            ft.add(R.id.fl_container, target, tabTag(index));
        }
        ft.commitAllowingStateLoss();
        mCurrentTab = index;
        // The filter panel belongs to the search tab only.
        mDrawerLayout.setDrawerLockMode(index == TAB_SEARCH ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                GravityCompat.END);
    }

    public void openDrawer() {
        mDrawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Shows a filter page in the right panel. Called from outside the panel (panel closed) the page
     * starts a new stack; called from a filter page it goes on top and back returns to the caller.
     * args, when given, become the page's arguments.
     */
    public void startFilterContent(BaseFragment fragment, Bundle args) {
        if (args != null) {
            fragment.setArguments(args);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!isFilterShowing) {
            // Reused pages (SearchFragment keeps its filter fragments) stay added and keep their state.
            for (BaseFragment page : mFilterStack) {
                if (page != fragment) {
                    ft.remove(page);
                }
            }
            mFilterStack.clear();
        } else if (!mFilterStack.isEmpty()) {
            ft.hide(mFilterStack.get(mFilterStack.size() - 1));
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_filter_container, fragment);
        }
        mFilterStack.remove(fragment);
        mFilterStack.add(fragment);
        ft.commitAllowingStateLoss();
        isFilterShowing = true;
        mDrawerLayout.openDrawer(GravityCompat.END);
    }

    /**
     * Closes the filter panel; its pages stay as they are until the next startFilterContent.
     */
    public void finishFilterContent() {
        isFilterShowing = false;
        mDrawerLayout.closeDrawer(GravityCompat.END);
    }

    /**
     * Drops every page above the first one, shows the first page and hands it the result.
     */
    public void finishFilterContent2Top(int requestCode, Bundle result) {
        if (mFilterStack.isEmpty()) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        while (mFilterStack.size() > 1) {
            ft.remove(mFilterStack.remove(mFilterStack.size() - 1));
        }
        BaseFragment top = mFilterStack.get(0);
        ft.show(top);
        ft.commitAllowingStateLoss();
        if (top instanceof UserFilterFragment) {
            ((UserFilterFragment) top).setResult(requestCode, result);
        } else if (top instanceof UserFilterRvFragment) {
            ((UserFilterRvFragment) top).setResult(requestCode, result);
        }
    }

    /**
     * 左侧抽屉的个人信息
     */
    private void loadUserInfo() {
        String token = MyApp.instance.token;
        if (TextUtils.isEmpty(token)) {
            return;
        }
        UserService.getInstance().getUserInfo(MainActivity.class.getSimpleName(), token, Preferences.getUserId(), new DefaultNetCallback(mContext) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                if (code == NetManager.Code_Success) {
                    mLeftUserView.updateData(new Gson().fromJson(data, UserBean.class));
                }
            }
        });
    }

    /**
     * 新粉丝红点
     */
    private void loadUnReadCount() {
        if (TextUtils.isEmpty(Preferences.getUserToken())) {
            return;
        }
        MsgService.getInstance().getMsgRedCount(MainActivity.class.getSimpleName(), Preferences.getUserToken(), Preferences.getUserId(),
                new DefaultNetCallback(mContext) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        if (code != NetManager.Code_Success) {
                            return;
                        }
                        try {
                            String count = new JSONObject(data).optString("count");
                            if (!TextUtils.isEmpty(count)) {
                                UnReadMsgBean countBean = new Gson().fromJson(count, UnReadMsgBean.class);
                                mLeftUserView.getTvBadgeView().setVisibility(countBean != null && countBean.fansNum > 0 ? View.VISIBLE : View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public static void toMainActivity(@NonNull Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
