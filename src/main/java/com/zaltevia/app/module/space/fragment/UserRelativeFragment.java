/*
 * Shows the related users of a profile in a pull-to-refresh list that UserService.getCooperative
 * fills one page at a time. The profile is mOtherUserId when it is set, and otherwise the
 * signed-in user's id. The pull listeners set state and page before each request, and the response
 * callbacks read both back. state decides whether the refresh is closed, and page is given back
 * after a failed pull-up. Tapping a row opens that user's space.
 */
package com.zaltevia.app.module.space.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.RelatedUserBean;
import com.zaltevia.app.common.BaseFragment;
import com.zaltevia.app.dialog.LoadingDialog;
import com.zaltevia.app.module.space.UserSpaceActivity;
import com.zaltevia.app.module.trend.adapter.RelateUserAdapter;
import com.zaltevia.app.module.trend.view.RelatedUserView;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.UserService;
import com.zaltevia.app.util.Preferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

/**
 * 功能：联动用户
 */

public class UserRelativeFragment extends BaseFragment {
    private RelatedUserView mUserView;
    private LoadingDialog mLoadingDialog;
    private String userId;//用户ID
    /**
     * 2 while a pull-down request runs, 3 while a pull-up runs, and 0 before any pull happens. The
     * callbacks skip closing the refresh only when it is 1.
     */
    private int state;
    /**
     * Zero-based page index. Pull-down resets it to 0, and pull-up advances it only when every
     * loaded page held a full 20.
     */
    private int page = 0;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return LayoutInflater.from(mActivity).inflate(R.layout.fragment_relate_user, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData goes first, so the first request is sent before initView finds mUserView. The
        // callbacks touch mUserView only when the answer arrives.
        initData();
        initView();
    }

    @Override
    protected void initData() {
        loadData();
    }

    /**
     * 获取联动用户
     */
    private void loadData() {
        String token = Preferences.getUserToken();
        // The id is resolved again on every call, so each pull uses whichever profile id is set at
        // that moment. getCooperative receives the same id twice.
        if (mOtherUserId != null) {
            userId = mOtherUserId;
        } else {
            userId = Preferences.getUserId();
        }
        UserService.getInstance().getCooperative(UserRelativeFragment.class.getSimpleName(),
                page, token, userId, userId, new DefaultNetCallback(mActivity) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        if (code == NetManager.Code_Success) {
                            List<RelatedUserBean> list = new Gson().fromJson(data,
                                    new TypeToken<List<RelatedUserBean>>() {
                                    }.getType());
                            // A null or empty list shows the empty view instead of rows. A
                            // non-empty list goes to updateData together with the value 2.
                            if (list != null && list.size() > 0) {
                                mUserView.updateData(list, 2);
                            } else {
                                mUserView.showEmptyView();
                            }
                            // The first load runs with state 0, so it also closes the refresh.
                            if (state != 1) {
                                mUserView.onRefreshComplete();
                            }
                        } else if (code == NetManager.Code_No_Auth) {
                            // A no-auth code closes the refresh and shows the error view whatever
                            // the state is. Any other code leaves the list as it was.
                            mUserView.onRefreshComplete();
                            mUserView.showErroeView();
                        }
                    }

                    @Override
                    public void fail() {
                        super.fail();
                        // Pull-up raises page before it sends, so a failure hands the page back.
                        // Page 0 is never lowered.
                        if (state == 3 && page > 0) {
                            page--;
                        }
                        if (state != 1) {
                            mUserView.onRefreshComplete();
                            mUserView.showErrorView();
                        }
                    }
                });
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView() {
        mLoadingDialog = new LoadingDialog(mActivity);
        mUserView = (RelatedUserView) findViewById(R.id.rv_relate_user);
        // BOTH turns on pull-down refresh and pull-up paging on the same list.
        mUserView.setMode(PullToRefreshBase.Mode.BOTH);
        mUserView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down empties the list and starts again from page 0.
                state = 2;
                mUserView.clearData();
                page = 0;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                state = 3;
                // Fewer than 20 items per loaded page means the last page was short, so no request
                // is sent. With 15 items pull-up just stops; with 20 it requests page 1.
                if (mUserView.getDataSize() >= 20 * (page + 1)) {
                    page++;
                    loadData();
                } else {
                    mUserView.onRefreshComplete();
                }
            }
        });
        mUserView.getAdapter().setOnRelatedViewListener(new RelateUserAdapter.OnRelatedViewListener() {
            @Override
            public void onItemClick(String userId) {
                UserSpaceActivity.toUserSpaceActivity(mActivity, 0, userId);
            }

            @Override
            public void onFollowClick(final int position, String userId) {
            }
        });
    }


}
