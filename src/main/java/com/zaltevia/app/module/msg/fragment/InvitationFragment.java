package com.zaltevia.app.module.msg.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltevia.app.bean.OfferBean;
import com.zaltevia.app.common.BaseFragment;
import com.zaltevia.app.module.msg.adapter.InvitationAdapter;
import com.zaltevia.app.module.msg.view.InvitationView;
import com.zaltevia.app.module.space.UserSpaceActivity;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.OfferService;
import com.zaltevia.app.util.Preferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

/**
 * InvitationFragment
 * 工作邀约列表，type: "2" 我收到的，"1" 我发出的，"3" 我代理的
 */
public class InvitationFragment extends BaseFragment {
    public static final String TAG = "InvitationFragment";
    private static final String KEY_TYPE = "type";

    private InvitationView mInvitationView;
    private String mType;
    private int page = 0;

    public static InvitationFragment newInstance(String type) {
        InvitationFragment fragment = new InvitationFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInvitationView = new InvitationView(mActivity);
        return mInvitationView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        mType = getArguments().getString(KEY_TYPE);
        mInvitationView.setMode(PullToRefreshBase.Mode.BOTH);
        mInvitationView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                page = 0;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                page++;
                loadData();
            }
        });
        mInvitationView.getAdapter().setOnInviteClickListener(new InvitationAdapter.OnInviteClickListener() {
            @Override
            public void onSend(String type, String sUserId) {
                UserSpaceActivity.toUserSpaceActivity(mActivity, 0, sUserId);
            }

            @Override
            public void onReceive(String type, String sUserId) {
                UserSpaceActivity.toUserSpaceActivity(mActivity, 0, sUserId);
            }

            @Override
            public void onAgent(String type, String aUserId) {
                UserSpaceActivity.toUserSpaceActivity(mActivity, 0, aUserId);
            }

            @Override
            public void onItem(int lid) {
                // The adapter hides the red dot; the server marks the invitation as seen.
                OfferService.getInstince().read(TAG, Preferences.getUserToken(), Preferences.getUserId(), lid, new DefaultNetCallback(mActivity) {
                });
            }
        });
    }

    @Override
    protected void initData() {
        loadData();
    }

    private void loadData() {
        final int requestPage = page;
        OfferService.getInstince().getOffers(TAG, Preferences.getUserToken(), Preferences.getUserId(), mType, page, new DefaultNetCallback(mActivity) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                mInvitationView.onRefreshComplete();
                if (code != NetManager.Code_Success) {
                    if (requestPage > 0 && page == requestPage) page--;
                    return;
                }
                List<OfferBean> list = new Gson().fromJson(data, new TypeToken<List<OfferBean>>() {
                }.getType());
                if (requestPage == 0) {
                    mInvitationView.clearData();
                }
                if (requestPage == 0 && (list == null || list.isEmpty())) {
                    mInvitationView.showEmptyView();
                } else if (list != null) {
                    mInvitationView.updateData(list, mType);
                }
            }

            @Override
            public void fail() {
                super.fail();
                mInvitationView.onRefreshComplete();
                if (requestPage > 0 && page == requestPage) page--;
            }
        });
    }
}
