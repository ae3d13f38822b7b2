/*
 * Loads the user attribute tags from the network and shows them in a filter view, with a loading
 * layout covering the view while the request runs. On success the parsed tags fill the view and
 * the loading layout hides. On a non-success code or a failed request, the layout switches to its
 * reload state, and pressing reload sends the same request again.
 */
package com.zaltevia.app.module.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.AttributeTagBean;
import com.zaltevia.app.common.BaseFragment;
import com.zaltevia.app.module.search.view.UserAttributeTagFilterView;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.TagService;
import com.zaltevia.app.widget.LoadingLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 用户筛选 属性标签
 *
 *
 */
public class UserAttributeTagFilterFragment extends BaseFragment {

    /**
     * Shows loading, then hides or offers reload depending on how the request ended.
     */
    private LoadingLayout loadingLayout;
    private UserAttributeTagFilterView mDataView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(mActivity).inflate(R.layout.fragment_search_filter_user_attribute_tag, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views must be looked up before initData, because it calls loadingLayout and the
        // callback uses mDataView.
        initView();
        initData();
    }

    @Override
    protected void initData() {
        // The loading state is shown only on the first request; a retry from onReload calls
        // loadAttributeTags directly.
        loadingLayout.loading();
        loadAttributeTags();
    }

    @Override
    protected void initView() {
        loadingLayout = (LoadingLayout) findViewById(R.id.LoadingLayout);
        loadingLayout.setOnLoadingLayoutListener(new LoadingLayout.OnLoadingLayoutListener() {
            @Override
            public void onReload() {
                loadAttributeTags();
            }
        });
        mDataView = (UserAttributeTagFilterView) findViewById(R.id.ListView);
    }

    private void loadAttributeTags() {
        TagService.getInstance().getAttributeTags(UserAttributeTagFilterFragment.class.getSimpleName(), mActivity, MyApp.instance.token, new DefaultNetCallback(mActivity) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                // Any code other than success is handled like a failed request, so the user can
                // retry.
                if (code == NetManager.Code_Success) {
                    List<AttributeTagBean> tags = new Gson().fromJson(data, new TypeToken<List<AttributeTagBean>>() {
                    }.getType());
                    // The whole list is passed to the view in one call, and the cover is hidden
                    // only after that.
                    mDataView.updateData(tags);
                    loadingLayout.hide();
                } else {
                    loadingLayout.reload();
                }
            }

            @Override
            public void fail() {
                // The base class's fail handling runs before the layout offers reload.
                super.fail();
                loadingLayout.reload();
            }
        });
    }
}
