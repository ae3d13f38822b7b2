/*
 * Shows notification messages: on creation it requests a batch from the notice service and hands
 * the decoded list to a NoticeView. The request is sent in initData, before initView looks up the
 * view. The success callback therefore relies on noticeView having been assigned by the time the
 * response arrives.
 */
package com.zaltevia.app.module.main.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.NoticeBean;
import com.zaltevia.app.common.BaseFragment;
import com.zaltevia.app.module.main.view.NoticeView;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.NoticeService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * NoticeFragment
 * 首页通知消息Fragment
 */
public class NoticeFragment extends BaseFragment {

    private NoticeView noticeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(mActivity).inflate(R.layout.fragment_notice, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initView();
    }


    @Override
    protected void initData() {
        // loadData is only called here, always with 0 for both type and time.
        loadData(0, 0);
    }

    @Override
    protected void initView() {
        noticeView = (NoticeView) findViewById(R.id.NoticeView);
    }

    /**
     * Parses a successful response body as a JSON array of NoticeBean. Any other result code
     * leaves the view untouched.
     */
    private void loadData(int otype, long time) {
        NoticeService.getInstance().getNotices(NoticeFragment.class.getSimpleName(), otype, time,
                new DefaultNetCallback(mActivity) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        if (code == NetManager.Code_Success) {
                            Log.i("result", data);
                            // The TypeToken carries the generic List<NoticeBean> type, which Gson
                            // needs to build typed elements rather than plain maps.
                            List<NoticeBean> tempNotices = new Gson().fromJson(data,
                                    new TypeToken<List<NoticeBean>>() {
                                    }.getType());
                            noticeView.updateData(tempNotices, true);
                        }
                    }

                    @Override
                    public void fail() {
                        super.fail();
                    }
                });
    }

}
