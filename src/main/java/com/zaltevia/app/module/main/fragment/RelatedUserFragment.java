/*
 * Lists recommended users in a pull-to-refresh list with paging, and lets the user follow one or
 * open their space. Pulling down clears the list and resets page to 0 before loading; pulling up
 * advances page and loads the next one. lazyLoad also clears and reloads, using whatever page is
 * current. The state field records which gesture started a request, so the shared callback knows
 * whether to end the refresh animation, and a failed pull-up rolls page back. Following a user
 * removes that row once the server reports success.
 */
package com.zaltevia.app.module.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.RelatedUserBean;
import com.zaltevia.app.common.BaseFragment;
import com.zaltevia.app.dialog.LoadingDialog;
import com.zaltevia.app.module.space.UserSpaceActivity;
import com.zaltevia.app.module.trend.adapter.RelateUserAdapter;
import com.zaltevia.app.module.trend.view.RelatedUserView;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.FollowService;
import com.zaltevia.app.service.RelatedUserService;
import com.zaltevia.app.util.ContextUtils;
import com.zaltevia.app.util.Preferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

/**
 * RelatedUserFragment
 * 推荐影人Fragment
 */
public class RelatedUserFragment extends BaseFragment {

    private RelatedUserView mUserView;
    private LoadingDialog mLoadingDialog;
    /**
     * Zero-based page index sent with each request. Only pull-down resets it and only pull-up
     * increments it.
     */
    private int page = 0;
    /**
     * Set to 2 by pull-down and 3 by pull-up, and starts at 0. Callbacks end the refresh animation
     * for any value other than 1.
     */
    private int state;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(mActivity).inflate(R.layout.fragment_relate_user, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // View setup comes first because lazyLoad and the listeners all use mUserView and
        // mLoadingDialog.
        initView();
        initData();
    }

    @Override
    protected void lazyLoad() {
        // Clears existing rows so the reload does not add to the old list. Note that page is not
        // reset here.
        mUserView.clearData();
        loadData();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mLoadingDialog = new LoadingDialog(mActivity);
        mUserView = (RelatedUserView) findViewById(R.id.rv_relate_user);
        mUserView.setMode(PullToRefreshBase.Mode.BOTH);
        mUserView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                state = 2;
                // The list is cleared before the request, so a failed refresh leaves it empty with
                // the error view showing.
                mUserView.clearData();
                page = 0;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                state = 3;
                // page advances before the request, and fail() undoes it, e.g. 2 back to 1, so the
                // next pull-up retries the same page.
                page++;
                loadData();
            }
        });
        mUserView.getAdapter().setOnRelatedViewListener(new RelateUserAdapter.OnRelatedViewListener() {
            @Override
            public void onFollowClick(int pos, String uid) {
                // pos is the row index that deleteItem removes after a successful follow.
                addFollow(pos, uid);
            }

            @Override
            public void onItemClick(String uid) {
                UserSpaceActivity.toUserSpaceActivity(mActivity, 0, uid);
            }
        });
    }

    private void addFollow(final int position, String uid) {
        String token = MyApp.instance.token;
        FollowService.getInstance().follow(RelatedUserFragment.class.getSimpleName(),
                token, uid,
                new DefaultNetCallback(mActivity) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        // The row is deleted only on a success code. Any other code, or a failure,
                        // leaves it in place.
                        if (code == NetManager.Code_Success) {
                            mUserView.deleteItem(position);
                        }
                    }

                    @Override
                    public void fail() {
                        super.fail();
                    }
                });
    }

    public void loadData() {
        String token = MyApp.instance.token;
        String id = Preferences.getUserId();
        // Shows the loading dialog only when the activity context passes the helper's validity
        // check. The same dialog is handed to the callback.
        if (ContextUtils.isValidContextForGlide(mActivity)) {
            mLoadingDialog.show();
        }
        RelatedUserService.getInstance().getRelatedUserInfo(RelatedUserFragment.class.getSimpleName(),
                token, id, page,
                new DefaultNetCallback(mActivity, mLoadingDialog) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        if (code == NetManager.Code_Success) {
                            List<RelatedUserBean> relatedUserBeans = new Gson().fromJson(data,
                                    new TypeToken<List<RelatedUserBean>>() {
                                    }.getType());
                            // A page with no users shows the empty view instead of adding rows.
                            // This includes a pull-up that runs past the last page.
                            if (relatedUserBeans.size() > 0) {
                                mUserView.updateData(relatedUserBeans, 1);
                            } else {
                                mUserView.showEmptyView();
                            }
                            if (state != 1) {
                                mUserView.onRefreshComplete();
                            }
                        } else {
                            // Non-success codes still end the refresh animation, so the list does
                            // not stay in its loading state.
                            if (state != 1) {
                                mUserView.onRefreshComplete();
                            }
                        }
                    }

                    @Override
                    public void fail() {
                        super.fail();
                        // Rolls back the pull-up increment. The page > 0 check keeps the index
                        // from going negative.
                        if (state == 3 && page > 0) page--;
                        if (state != 1) {
                            mUserView.onRefreshComplete();
                            mUserView.showErrorView();
                        }
                    }
                });
    }


}
