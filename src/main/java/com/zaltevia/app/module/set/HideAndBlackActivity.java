/*
 * Shows either the hidden-users list or the blacklist, chosen by the "key_type" extra being "hide"
 * or "black". initView reads that extra, sets the matching title and wires pull-down refresh.
 * initData makes a tap on a row open that user's space. Loading happens only in onResume and on
 * pull-down: each clears the rows, then loadData picks the UserService call for mType. Its
 * callback fills the list or shows the empty view before ending the refresh.
 */
package com.zaltevia.app.module.set;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.UserFriendBean;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.module.space.UserSpaceActivity;
import com.zaltevia.app.module.space.view.UserFriendsRecyclerView;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.service.UserService;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.widget.NavView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

public class HideAndBlackActivity extends BaseActivity {
    /**
     * Must be present in the intent, because every equals() call on it throws if the extra is
     * missing. A value other than hide or black keeps the layout title and makes loadData do
     * nothing.
     */
    private String mType;//hide 屏蔽对象 black黑名单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_and_black);
        init();
    }

    @Override
    protected void initData() {
        // Uses mUserFriendsRecyclerView, so it relies on initView having assigned it first.
        mUserFriendsRecyclerView.setOnItemClikeListener(new UserFriendsRecyclerView.onItemClickListener() {
            @Override
            public void onItemClick(String liveId, String liveName) {
                UserSpaceActivity.toUserSpaceActivity(mContext, 0, liveId);
            }

            @Override
            public void onAddFollow(String liveId, int follow) {

            }

            @Override
            public void onPrivacyLetter(String liveId) {

            }
        });
    }

    /**
     * Set to 2 by a pull-down and otherwise left at 0; stopRefresh reads it.
     */
    private int state;
    UserFriendsRecyclerView mUserFriendsRecyclerView;

    @Override
    protected void initView() {
        mType = getIntent().getStringExtra("key_type");
        NavView navView = (NavView) findViewById(R.id.NavView);
        mUserFriendsRecyclerView = (UserFriendsRecyclerView) findViewById(R.id.rv_list);
        // Pull-up is not enabled by this mode, so onPullUpToRefresh has nothing to do.
        mUserFriendsRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mUserFriendsRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                state = 2;
                mUserFriendsRecyclerView.clearData();
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });

        navView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType navBtnType) {
                if (navBtnType.equals(NavView.NavBtnType.LeftBtnIcon)) {
                    finish();
                }
            }
        });

        if (mType.equals("hide")) {
            navView.setNavTitle("屏蔽对象列表");
        } else if (mType.equals("black")) {
            navView.setNavTitle("黑名单列表");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen comes to the foreground, including the first showing and
        // the return from a user space opened by a tap. The null check skips this if the view was
        // not assigned.
        if (mUserFriendsRecyclerView != null) {
            mUserFriendsRecyclerView.clearData();
            loadData();
        }
    }

    private void loadData() {
        if (mType.equals("hide")) {
            loadHideData();
        } else if (mType.equals("black")) {
            loadBlackData();
        }
    }

    private void loadBlackData() {
        // No response code is checked here. The data is parsed straight into the list, and the
        // refresh ends on both success and failure.
        UserService.getInstance().getBlacks(HideAndBlackActivity.class.getSimpleName(), Preferences.getUserToken(), Preferences.getUserId(), new DefaultNetCallback(mContext) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                Gson gson = new Gson();
                List<UserFriendBean> beans = gson.fromJson(data, new TypeToken<List<UserFriendBean>>() {}.getType());
                if (beans.size() == 0) {
                    mUserFriendsRecyclerView.setEmptyView();
                } else {

                    // 4 is the same display flag AuthListActivity names FLAG_MANAGER.
                    mUserFriendsRecyclerView.updateData(beans, 4);
                }

                stopRefresh();
            }

            @Override
            public void fail() {
                super.fail();
                stopRefresh();
            }
        });

    }

    private void loadHideData() {
        // Same handling as loadBlackData, only against the hidden-users request.
        UserService.getInstance().getHides(HideAndBlackActivity.class.getSimpleName(), Preferences.getUserToken(), Preferences.getUserId(), new DefaultNetCallback(mContext) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                Gson gson = new Gson();
                List<UserFriendBean> beans = gson.fromJson(data, new TypeToken<List<UserFriendBean>>() {}.getType());
                if (beans.size() == 0) {
                    mUserFriendsRecyclerView.setEmptyView();
                } else {
                    mUserFriendsRecyclerView.updateData(beans, 4);
                }
                stopRefresh();
            }

            @Override
            public void fail() {
                super.fail();
                stopRefresh();
            }
        });
    }

    private void stopRefresh() {
        // For state 0 or 2, the only values this class sets, both tests pass and onRefreshComplete
        // runs twice.
        if (state != 1) {
            mUserFriendsRecyclerView.onRefreshComplete();
        }
        if (state != 3) {
            mUserFriendsRecyclerView.onRefreshComplete();
        }
    }
}
