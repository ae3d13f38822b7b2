/*
 * A language picker for the user filter. It loads the available languages into a
 * UserLanguageSelectView. Submit with nothing selected only shows a toast. Otherwise the selection
 * goes back through MainActivity under UserFilterFragment.REQ_CODE_LANGUAGE and the bundle key
 * "data", which UserFilterFragment.setResult reads.
 */
package com.zaltevia.app.module.search.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.LanguageBean;
import com.zaltevia.app.common.BaseFragment;
import com.zaltevia.app.module.main.MainActivity;
import com.zaltevia.app.module.search.view.UserLanguageSelectView;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.SearchService;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.LoadingLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class UserLanguageFilterFragment extends BaseFragment {

    private UserLanguageSelectView mLanguageView;
    private LoadingLayout loadingLayout;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_user_language_filter, null);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView has to run first, since initData uses loadingLayout, which initView assigns.
        initView();
        initData();
    }

    @Override
    protected void initData() {
        loadingLayout.loading();
        loadLanguages();
    }

    @Override
    protected void initView() {
        loadingLayout = findViewById(R.id.LoadingLayout);
        // Retries the language request after a failed load or a non-success code.
        loadingLayout.setOnLoadingLayoutListener(new LoadingLayout.OnLoadingLayoutListener() {
            @Override
            public void onReload() {
                loadLanguages();
            }
        });
        mLanguageView = findViewById(R.id.ListView);
        findViewById(R.id.Btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<LanguageBean> selData = mLanguageView.getSelData();
                // An empty selection stops here, so the filter screen never receives an empty
                // language list from this button.
                if (selData.isEmpty()) {
                    ToastUtil.toast(mActivity, getString(R.string.msg_param_is_empty, "语言"));
                } else {
                    setResultForBack(selData);
                }
            }
        });
    }


    /**
     * On a success code the parsed list replaces the view's data and the loading layout is hidden.
     * Every other outcome shows the reload state.
     */
    private void loadLanguages() {
        SearchService.getInstance().getUserLanguages(UserLanguageFilterFragment.class.getSimpleName(), mActivity, MyApp.instance.token, new DefaultNetCallback(mActivity) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                if (code == NetManager.Code_Success) {
                    List<LanguageBean> languageBeans = new Gson().fromJson(data, new TypeToken<List<LanguageBean>>() {
                    }.getType());
                    mLanguageView.updateData(languageBeans);
                    loadingLayout.hide();
                } else {
                    loadingLayout.reload();
                }
            }

            @Override
            public void fail() {
                super.fail();
                loadingLayout.reload();
            }
        });

    }

    /**
     * Packs the selection under "data", the key UserFilterFragment.setResult reads.
     */
    private void setResultForBack(List<LanguageBean> datas) {
        Bundle bundle = new Bundle();
        // The cast is needed because List is not Serializable. It works only if the list's runtime
        // class implements Serializable.
        bundle.putSerializable("data", (Serializable) datas);
        ((MainActivity) mActivity).finishFilterContent2Top(UserFilterFragment.REQ_CODE_LANGUAGE, bundle);
    }
}
