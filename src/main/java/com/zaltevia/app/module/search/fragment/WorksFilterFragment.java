/*
 * Shows the works search filter: it fetches filter groups from SearchService, marks the first
 * attribute and first label of every group selected, and hands the list to WorksFilterView. A tap
 * in the view makes that item the only selected one in its group, redraws the view and posts the
 * tapped bean on RxBus. The reset button reselects each group's first item and posts a BusBean
 * flagged isReset. The fragment registers with RxBus in onCreateView and unregisters in
 * onDestroyView, and mFilters stays null until the first successful load.
 */
package com.zaltevia.app.module.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.BusBean;
import com.zaltevia.app.bean.WorksAttributeBean;
import com.zaltevia.app.bean.WorksFilterBean;
import com.zaltevia.app.bean.WorksLabelBean;
import com.zaltevia.app.common.BaseFragment;
import com.zaltevia.app.module.main.MainActivity;
import com.zaltevia.app.module.search.view.WorksFilterView;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.SearchService;
import com.zaltevia.app.widget.LoadingLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.luck.picture.lib.rxbus2.RxBus;

import java.util.ArrayList;
import java.util.List;

public class WorksFilterFragment extends BaseFragment implements View.OnClickListener {
    private WorksFilterView mWorksFilterView;
    private List<WorksAttributeBean> mWorksAttributeBeans;
    private List<WorksLabelBean> mWorksLabelBeans;
    private List<WorksFilterBean> mFilters;
    private LoadingLayout loadingLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so each newly created view registers again
        // with the default bus.
        RxBus.getDefault().register(this);
        return LayoutInflater.from(mActivity).inflate(R.layout.fragment_search_filter_works, null);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because initData calls loadingLayout.loading() and sets the
        // listener on mWorksFilterView, and both are looked up in initView.
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
    }

    private WorksFilterBean mWorksFilterBean = new WorksFilterBean();

    @Override
    protected void initData() {
        // The loading state stays on until loadCondition either hides it or switches it to the
        // reload prompt.
        loadingLayout.loading();
        mWorksAttributeBeans = new ArrayList<>();
        mWorksLabelBeans = new ArrayList<>();
        loadCondition();


        mWorksFilterView.setWorkClickListener(new WorksFilterView.OnWorkClickListener() {
            @Override
            public void onWorkAttrClick(int index, WorksAttributeBean bean) {
                // index goes straight into mFilters, so it must follow the group order given to
                // updateData. Each group keeps a single selection: with aids 2, 5 and 8, a tap on
                // 5 leaves only 5 selected.
                List<WorksAttributeBean> attributes = mFilters.get(index).getAttributes();
                for (WorksAttributeBean attribute : attributes) {
                    if (attribute.getAid() == bean.getAid()) {
                        attribute.setSelected(true);
                    } else {
                        attribute.setSelected(false);
                    }
                }
                mWorksFilterView.resetAll();
                RxBus.getDefault().post(bean);
            }

            @Override
            public void onWorkLabelClick(int index, String typeName, WorksLabelBean bean) {
                // The first group whose name equals typeName wins. Each pass that does not match
                // assigns index, so when no name matches, filterIndex ends as index, and with an
                // empty mFilters it stays 0. Example: groups "A" and "B", typeName "B", index 0:
                // the first pass sets 0, then the second matches and sets 1.
                int filterIndex = 0;
                for (WorksFilterBean filter : mFilters) {
                    if (filter.getName().equals(typeName)) {
                        filterIndex = mFilters.indexOf(filter);
                        break;
                    }
                    filterIndex = index;
                }
                List<WorksLabelBean> labels = mFilters.get(filterIndex).getLabels();
                for (WorksLabelBean label : labels) {
                    if (label.getLid() == bean.getLid()) {
                        label.setSelected(true);
                    } else {
                        label.setSelected(false);
                    }
                }
                mWorksFilterView.resetAll();
                // The group name is stored on the posted label so receivers can tell which group
                // it came from.
                bean.setTypeName(typeName);
                RxBus.getDefault().post(bean);
            }
        });

    }

    @Override
    protected void initView() {
        mWorksFilterView = (WorksFilterView) findViewById(R.id.WorksFilterView);
        mWorksFilterView.setMode(PullToRefreshBase.Mode.DISABLED);
        loadingLayout = (LoadingLayout) findViewById(R.id.LoadingLayout);
        loadingLayout.setOnLoadingLayoutListener(new LoadingLayout.OnLoadingLayoutListener() {
            @Override
            public void onReload() {
                loadCondition();
            }
        });

        // Both buttons are handled by onClick below.
        findViewById(R.id.Btn_reset).setOnClickListener(this);
        findViewById(R.id.Btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Btn_reset:
                // A reset before the first successful load has nothing to change.
                if (mFilters == null) {
                    break;
                }
                // Applies the same default as after loading: item 0 of each list is selected and
                // the rest are cleared. Null lists are skipped and empty lists are left as they
                // are.
                for (WorksFilterBean filter : mFilters) {
                    List<WorksAttributeBean> attributes = filter.getAttributes();
                    if (attributes != null) {
                        for (int i = 0; i < attributes.size(); i++) {
                            if (i == 0) {
                                attributes.get(i).setSelected(true);
                            } else {
                                attributes.get(i).setSelected(false);
                            }
                        }
                    }
                    List<WorksLabelBean> labels = filter.getLabels();
                    if (labels != null) {
                        for (int i = 0; i < labels.size(); i++) {
                            if (i == 0) {
                                labels.get(i).setSelected(true);
                            } else {
                                labels.get(i).setSelected(false);
                            }
                        }
                    }
                }
                mWorksFilterView.resetAll();
                BusBean bean = new BusBean();
                // Receivers use this flag to tell a reset apart from a normal selection.
                bean.isReset = true;
                RxBus.getDefault().post(bean);
                break;
            case R.id.Btn_submit:
                ((MainActivity) getActivity()).finishFilterContent();
                break;
        }
    }

    /**
     * The reload listener calls this too, so every retry replaces mFilters with a newly parsed
     * list.
     */
    private void loadCondition() {
        SearchService.getInstance().getWorksCondition(WorksFilterFragment.class.getSimpleName(), mActivity, MyApp.instance.token, new DefaultNetCallback(mActivity) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                // Any code other than success is handled like a network failure and shows the
                // reload prompt.
                if (code == NetManager.Code_Success) {
                    mFilters = new Gson().fromJson(data, new TypeToken<List<WorksFilterBean>>() {
                    }.getType());
                    // Sets the default selection: item 0 of each attribute and label list is
                    // selected, so labels [x, y, z] become selected, unselected, unselected.
                    for (WorksFilterBean filter : mFilters) {
                        if (filter.getAttributes() != null) {
                            for (int i = 0; i < filter.getAttributes().size(); i++) {
                                if (i == 0) {
                                    filter.getAttributes().get(i).setSelected(true);
                                } else {
                                    filter.getAttributes().get(i).setSelected(false);
                                }
                            }
                        }
                        if (filter.getLabels() != null) {
                            for (int i = 0; i < filter.getLabels().size(); i++) {
                                if (i == 0) {
                                    filter.getLabels().get(i).setSelected(true);
                                } else {
                                    filter.getLabels().get(i).setSelected(false);
                                }
                            }
                        }
                    }
                    mWorksFilterView.updateData(mFilters);
                    loadingLayout.hide();
                } else {
                    loadingLayout.reload();
                }
            }

            @Override
            public void fail() {
                super.fail();
                // onReload on the loading layout calls loadCondition again from this state.
                loadingLayout.reload();
            }
        });
    }

}
