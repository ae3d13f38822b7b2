/*
 * An alternative user filter screen that shows the same server filter sections in a three-column
 * RecyclerView grid through a sectioned adapter. loadCondition flattens each section into a header
 * entry followed by one entry per label, appends them to the list the adapter holds, then
 * refreshes the adapter and hides the loading layout. A failed load or a non-success code switches
 * the loading layout to its reload state, which calls loadCondition again.
 */
package com.zaltevia.app.module.search.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.AreaTypeBean;
import com.zaltevia.app.bean.LanguageBean;
import com.zaltevia.app.bean.UserFilterBean;
import com.zaltevia.app.bean.UserLabelBean;
import com.zaltevia.app.common.BaseFragment;
import com.zaltevia.app.module.search.FilterSection;
import com.zaltevia.app.module.search.adapter.UserFilterAdapter;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.SearchService;
import com.zaltevia.app.widget.LoadingLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class UserFilterRvFragment extends BaseFragment implements View.OnClickListener {

    public static final int REQ_CODE_TAG = 1;
    public static final int REQ_CODE_LANGUAGE = 2;
    public static final int REQ_CODE_AREA = 3;
    private RecyclerView mRvFilterView;
    private TextView mBtnReset;
    private TextView mBtnSubmit;
    private LoadingLayout mLoadingLayout;
    private ImageView mNavLeftIcon;
    /**
     * The adapter is built over this list, so entries appended in loadCondition show up after
     * notifyDataSetChanged.
     */
    private List<FilterSection> mUserLabelBeans;
    private UserFilterAdapter mFilterAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_search_rv_filter_user, null);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected void initData() {
        mLoadingLayout.loading();
        loadCondition();
    }

    @Override
    protected void initView() {
        mUserLabelBeans = new ArrayList<>();
        mNavLeftIcon = findViewById(R.id.Nav_left_icon);
        mRvFilterView = findViewById(R.id.rv_filter_view);
        mBtnReset = findViewById(R.id.Btn_reset);
        mBtnSubmit = findViewById(R.id.Btn_submit);
        mLoadingLayout = findViewById(R.id.LoadingLayout);
        // Three columns per row for the label entries.
        mRvFilterView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // Takes separate item layouts for label content and section headers, matching the header
        // and content FilterSection entries.
        mFilterAdapter = new UserFilterAdapter(R.layout.item_user_filter_content, R.layout.item_user_filter_header, mUserLabelBeans);
        mRvFilterView.setAdapter(mFilterAdapter);
        mRvFilterView.setOnClickListener(this);
        mBtnReset.setOnClickListener(this);
        mNavLeftIcon.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mLoadingLayout = findViewById(R.id.LoadingLayout);
        mLoadingLayout.setOnLoadingLayoutListener(new LoadingLayout.OnLoadingLayoutListener() {
            @Override
            public void onReload() {
                loadCondition();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Btn_reset:
                break;
            case R.id.Btn_submit:
                break;
        }
    }

    private void loadCondition() {
        SearchService.getInstance().getUserCondition(UserFilterRvFragment.class.getSimpleName(), mActivity, MyApp.instance.token, new DefaultNetCallback(mActivity) {

            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                if (code == NetManager.Code_Success) {
                    List<UserFilterBean> filterBeans = new Gson().fromJson(data, new TypeToken<List<UserFilterBean>>() {
                    }.getType());

                    // Example: a section with two labels adds three entries, the header with the
                    // section name and then one entry per label.
                    for(UserFilterBean filterBean:filterBeans){
                        List<UserLabelBean> labels = filterBean.getLabels();
                        mUserLabelBeans.add(new FilterSection(true,filterBean.getName()));
                        // Sections without labels add only their header.
                        if(labels!=null){
                            for(UserLabelBean labelBean:labels){
                                mUserLabelBeans.add(new FilterSection(labelBean));
                                // Here the label whose text equals this fixed string starts
                                // selected, instead of the first label as in UserFilterFragment.
                                if(labelBean.getLabel().equals("不限")){
                                    labelBean.setSelected(true);
                                }else{
                                    labelBean.setSelected(false);
                                }
                            }
                        }
                    }

                    // A full refresh, because sections are appended all at once after parsing.
                    mFilterAdapter.notifyDataSetChanged();
                    mLoadingLayout.hide();
                } else {
                    mLoadingLayout.reload();
                }
            }

            @Override
            public void fail() {
                super.fail();
                mLoadingLayout.reload();
            }
        });
    }

    /**
     * Reads the same bundle keys that UserFilterFragment.setResult uses for area and language
     * results.
     */
    public void setResult(int requestCode, Bundle bundle) {
        if (requestCode == REQ_CODE_AREA) {
            String area = bundle.getString("area");
            AreaTypeBean area_bean = (AreaTypeBean) bundle.getSerializable("area_bean");
            String areaJson = new Gson().toJson(area_bean);
        } else if (requestCode == REQ_CODE_LANGUAGE) {
            List<LanguageBean> mData = (List<LanguageBean>) bundle.getSerializable("data");
        }
    }
}
