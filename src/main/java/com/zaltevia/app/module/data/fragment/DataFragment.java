/*
 * Shows a grid of works filtered by seven criteria, with pull-down refresh, pull-up paging and a
 * summary bar that fades in as the inline filter view scrolls away. onActivityCreated runs
 * initView before initData, because the load callbacks write to the views that initView looks up.
 * loadData fetches the home payload, fills the grid and both label views, and takes the first
 * entry of each filter list as the starting filter. loadWorks then requests one page for the
 * current filter. The filter ids, workPage and state are fields shared by both label listeners,
 * both pull callbacks and the network callbacks. The two label views mirror each other's selection
 * through their listeners.
 */
package com.zaltevia.app.module.data.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.HomeWorksBean;
import com.zaltevia.app.bean.WorksAttributeBean;
import com.zaltevia.app.bean.WorksBean;
import com.zaltevia.app.bean.WorksLabelBean;
import com.zaltevia.app.common.BaseFragment;
import com.zaltevia.app.module.data.WorkDetailActivity;
import com.zaltevia.app.module.data.view.LabelsView;
import com.zaltevia.app.module.data.view.WorksGridView;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.WorkService;
import com.zaltevia.app.util.ScreenUtil;
import com.zaltevia.app.widget.LoadingLayout;
import com.zaltevia.app.widget.PullToRefreshScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.orhanobut.logger.Logger;
import com.zzti.fengyongge.imagepicker.util.CommonUtils;

import java.util.List;

public class DataFragment extends BaseFragment {

    /**
     * Passed to the home request; nothing shown here changes it from 0.
     */
    private int headPage = 0; // 首屏加载第一页数据
    /**
     * Page index sent with each works request. Filter changes and pull-down reset it to 0, pull-up
     * adds one, and a failed pull-up takes it back.
     */
    private int workPage = 0; // 上拉加载更多作品数据第一页
    private int page;

    /**
     * Current filter ids, read by loadWorks. They are seeded from the home payload and overwritten
     * by either label view's onChange.
     */
    private int attribute;
    private int type;
    private int area;
    private int year;
    private int duration;
    private int boxOffice;
    private int episode;

    /**
     * Set to 2 on pull-down and 3 on pull-up. loadWorks checks for 3 to choose appending, and
     * stopRefresh skips completion only when it is 1. It keeps its last value across filter
     * changes.
     */
    private int state; // 状态 下拉下拉刷新-2 上拉加载更多-3
    private LoadingLayout mLodingLayout; // 加载页面 点击重新请求
    private LabelsView mLabelsView; // 类型切换标签
    private LabelsView mLabelsView2Top; // 顶部类型切换标签
    private WorksGridView mWorksView; // 作品列表
    private PullToRefreshScrollView mScrollView;
    private View containerLabels;
    private TextView labelsTxt;
    /**
     * Last parsed home payload; updateData reads its lists.
     */
    private HomeWorksBean mData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with a null root, so the layout's root layout params are not resolved against
        // the container.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_data, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected void initData() {
        // Shows the loading state first; the success path hides it, and a failure switches it to
        // reload, whose retry calls loadData again.
        mLodingLayout.loading();
        loadData();
    }

    @Override
    protected void initView() {
        mLodingLayout = findViewById(R.id.LoadingLayout);
        mLodingLayout.setOnLoadingLayoutListener(new LoadingLayout.OnLoadingLayoutListener() {
            @Override
            public void onReload() {
                loadData();
            }
        });
        mLabelsView = findViewById(R.id.LabelsView);
        mLabelsView.setOnLabelsChangeListener(new LabelsView.OnLabelsChangeListener() {
            @Override
            public void onInit(WorksAttributeBean attributeBean, WorksLabelBean typeBean, WorksLabelBean areaBean, WorksLabelBean yearBean, WorksLabelBean durationBean, WorksLabelBean boxOfficeBean, WorksLabelBean episodeBean) {
                // Duration, box office and episode labels appear only when the attribute has them.
                // Each of these labels is added on its own.
                labelsTxt.setText(attributeBean.getName() + " · " + typeBean.getLabel() + " · " + areaBean.getLabel() + " · " + yearBean.getLabel() +
                        (attributeBean.getHasDuration() == 0 ? "" : " · " + durationBean.getLabel()) +
                        (attributeBean.getHasBoxOffice() == 0 ? "" : " · " + boxOfficeBean.getLabel()) +
                        (attributeBean.getHasEpisodes() == 0 ? "" : " · " + episodeBean.getLabel())
                );
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onChange(WorksAttributeBean attributeBean, WorksLabelBean typeBean, WorksLabelBean areaBean, WorksLabelBean yearBean, WorksLabelBean durationBean, WorksLabelBean boxOfficeBean, WorksLabelBean episodeBean) {
                // Builds the summary by adding a label and its trailing "·" only for each flag
                // equal to 1. For example, with only the duration flag set, names A, T, R, Y and D
                // give "A·T·R·Y·D·".
                String selectedTxt = attributeBean.getName() + "·" + typeBean.getLabel() + "·" + areaBean.getLabel() + "·" + yearBean.getLabel() + "·" +
                        (attributeBean.getHasDuration() == 1 ? durationBean.getLabel() + "·" : "") +
                        (attributeBean.getHasBoxOffice() == 1 ? boxOfficeBean.getLabel() + "·" : "") +
                        (attributeBean.getHasEpisodes() == 1 ? episodeBean.getLabel() : "");
                labelsTxt.setText(selectedTxt);
                // All seven ids are stored, even those whose has-flag is off, and all seven are
                // sent to the server.
                attribute = attributeBean.getAid();
                type = typeBean.getLid();
                area = areaBean.getLid();
                year = yearBean.getLid();
                duration = durationBean.getLid();
                boxOffice = boxOfficeBean.getLid();
                episode = episodeBean.getLid();

                // Copies the new attribute to the top view so both views show the same label rows.
                mLabelsView2Top.changeAttribute(attributeBean);

                // A new filter starts from an empty grid at page 0.
                mWorksView.clear();
                workPage = 0;
                loadWorks(attribute, type, area, year, duration, boxOffice, episode);
            }

            @Override
            public void onChangeIndex(int attributeIndex, int typeIndex, int areaIndex, int yearIndex, int durationIndex, int boxOfficeIndex, int episodeIndex) {
                // Mirrors the selected indices into the top view so the two stay in sync.
                mLabelsView2Top.updateData(attributeIndex, typeIndex, areaIndex, yearIndex, durationIndex, boxOfficeIndex, episodeIndex);
            }
        });
        mLabelsView2Top = findViewById(R.id.LabelsView2Top);
        mLabelsView2Top.setOnLabelsChangeListener(new LabelsView.OnLabelsChangeListener() {

            @Override
            public void onChange(WorksAttributeBean attributeBean, WorksLabelBean typeBean, WorksLabelBean areaBean, WorksLabelBean yearBean, WorksLabelBean durationBean, WorksLabelBean boxOfficeBean, WorksLabelBean episodeBean) {
                // Debug log of the selection and the three has-flags.
                Logger.e("onChange2" + attributeBean.getName() + "-" + typeBean.getLabel() + "-" + areaBean.getLabel() + "-" + yearBean.getLabel() + "-" + attributeBean.getHasBoxOffice() + "-" + attributeBean.getHasDuration() + "-" + attributeBean.getHasEpisodes());

                String selectedTxt = attributeBean.getName() + "·" + typeBean.getLabel() + "·" + areaBean.getLabel() + "·" + yearBean.getLabel() + "·" +
                        (attributeBean.getHasDuration() == 1 ? durationBean.getLabel() + "·" : "") +
                        (attributeBean.getHasBoxOffice() == 1 ? boxOfficeBean.getLabel() + "·" : "") +
                        (attributeBean.getHasEpisodes() == 1 ? episodeBean.getLabel() : "");
                labelsTxt.setText(selectedTxt);
                attribute = attributeBean.getAid();
                type = typeBean.getLid();
                area = areaBean.getLid();
                year = yearBean.getLid();
                duration = durationBean.getLid();
                boxOffice = boxOfficeBean.getLid();
                episode = episodeBean.getLid();

                // Reverse sync: the top view's attribute choice is pushed to the inline view.
                mLabelsView.changeAttribute(attributeBean);

                mWorksView.clear();
                // Choosing in the top view closes it; the summary bar's click handlers opened it.
                mLabelsView2Top.setVisibility(View.GONE);
                workPage = 0;
                loadWorks(attribute, type, area, year, duration, boxOffice, episode);
            }

            @Override
            public void onChangeIndex(int attributeIndex, int typeIndex, int areaIndex, int yearIndex, int durationIndex, int boxOfficeIndex, int episodeIndex) {
                // Mirrors indices back into the inline view.
                mLabelsView.updateData(attributeIndex, typeIndex, areaIndex, yearIndex, durationIndex, boxOfficeIndex, episodeIndex);
            }

            // Left empty: the summary text is already set by the inline view's onInit.
            @Override
            public void onInit(WorksAttributeBean attributeBean, WorksLabelBean typeBean, WorksLabelBean areaBean, WorksLabelBean yearBean, WorksLabelBean durationBean, WorksLabelBean boxOfficeBean, WorksLabelBean episodeBean) {

            }
        });

        mWorksView = findViewById(R.id.WorksView);
        mWorksView.setOnMoviceClickListener(new WorksGridView.OnMovieClickListener() {
            @Override
            public void onItemClick(String wid) {

                // The detail screen gets the work id under the key "wid".
                Bundle mBundle = new Bundle();
                mBundle.putString("wid", wid);
                CommonUtils.launchActivity(mActivity, WorkDetailActivity.class, mBundle);
            }
        });
        mScrollView = findViewById(R.id.ScrollView);
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 下拉刷新,更新视频
                state = 2;
                // Pull-down reloads page 0 of the current filter into a cleared grid.
                workPage = 0;
                mWorksView.clear();
                loadWorks(attribute, type, area, year, duration, boxOffice, episode);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 上拉加载更多,读取更多视频
                state = 3;
                // Moves to the next page before the request. The failure paths undo this so a
                // retry asks for the same page.
                workPage = workPage + 1;
                loadWorks(attribute, type, area, year, duration, boxOffice, episode);
            }

        });
        // Turns on both pull-down refresh and pull-up load-more.
        mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mScrollView.setOnScrollListener(new PullToRefreshScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // h is the inline label view's height, and a is 50dp in pixels. The scroll range
                // below h is split into hidden, fading and solid zones.
                int h = mLabelsView.getHeight();
                float a = ScreenUtil.dip2px(mActivity, 50);
                // Hidden while more than 50dp of the label view is still on screen. In the last
                // 50dp the bar is shown and fades in; past h it is fully opaque.
                if (scrollY < h - a) {
                    if (containerLabels.getVisibility() == View.VISIBLE)
                        containerLabels.setVisibility(View.GONE);
                } else if (scrollY < h) {
                    if (containerLabels.getVisibility() == View.GONE)
                        containerLabels.setVisibility(View.VISIBLE);

                    if (mLabelsView2Top.getVisibility() == View.VISIBLE)
                        mLabelsView2Top.setVisibility(View.GONE);
                    // The alpha runs from 0 at scrollY = h - a up to 240 at scrollY = h. For
                    // example, with h = 600 and a = 150, scrollY 525 gives (525+150-600)/150*240 =
                    // 120.
                    int alpha = (int) ((scrollY + a - h) / a * 240);// 0-240,0-50比例
                    containerLabels.setBackgroundColor(Color.argb(alpha, 0xff, 0xff, 0xff));

                } else {
                    if (containerLabels.getVisibility() == View.GONE)
                        containerLabels.setVisibility(View.VISIBLE);
                    // Past the label view, the bar is fixed at alpha 240. Both the colour and the
                    // drawable's own alpha are set to that value.
                    containerLabels.setBackgroundColor(Color.argb(240, 0xff, 0xff, 0xff));
                    containerLabels.getBackground().setAlpha(240);

                    if (mLabelsView2Top.getVisibility() == View.VISIBLE)
                        mLabelsView2Top.setVisibility(View.GONE);
                }
            }

        });

        // Looked up after the scroll listener is registered, but before any scroll event can read
        // it. It starts hidden until the user scrolls.
        containerLabels = findViewById(R.id.Container_labels);
        labelsTxt = findViewById(R.id.TextView_labels);
        labelsTxt.setHorizontallyScrolling(true);
        containerLabels.setVisibility(View.GONE);
        // Tapping the bar, or its text below, swaps it for the full top filter view.
        containerLabels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                containerLabels.setVisibility(View.GONE);
                mLabelsView2Top.setVisibility(View.VISIBLE);
            }
        });
        labelsTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                containerLabels.setVisibility(View.GONE);
                mLabelsView2Top.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 关闭刷新列表View
     */
    private void stopRefresh() {
        // Ends the pull-to-refresh indicator in every state except 1. Both success and failure
        // paths of loadWorks call this.
        if (state != 1) {
            mScrollView.onRefreshComplete();
        }
    }

    /**
     * 加载初始作品数据
     */
    private void loadData() {
        // Requests the first screen: works plus every filter list, for the current token and
        // headPage.
        WorkService.getInstance().getWorks2Home(DataFragment.class.getSimpleName(), mActivity, MyApp.instance.token, headPage, new DefaultNetCallback(mActivity) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                if(code == NetManager.Code_Success) {
                    // Fills the grid with the home works and loads both label views before the
                    // filter fields are seeded.
                    mData = new Gson().fromJson(data, HomeWorksBean.class);
                    updateData(mData);

                    // Each filter list must be non-empty, since get(0) throws on an empty list.
                    // The first entry of each list becomes the default filter for the page request
                    // that follows.
                    attribute = mData.getAttributes().get(0).getAid();
                    type = mData.getTypes().get(0).getLid();
                    area = mData.getAreas().get(0).getLid();
                    year = mData.getYears().get(0).getLid();
                    duration = mData.getDurations().get(0).getLid();
                    boxOffice = mData.getBoxOffices().get(0).getLid();
                    episode = mData.getEpisodes().get(0).getLid();
                    loadWorks(attribute, type, area, year, duration, boxOffice, episode);

                    mLodingLayout.hide();
                } else {
                    // A non-success code shows the reload option; its onReload calls loadData
                    // again.
                    mLodingLayout.reload();
                }
            }

            @Override
            public void fail() {
                super.fail();
                mLodingLayout.reload();
            }
        });
    }


    /**
     * The parameters shadow the filter fields, but the page comes from the workPage field. The
     * result goes to mWorksView according to the state at the moment the response arrives.
     */
    private void loadWorks(int attribute, int type, int area, int year, int duration, int boxOffice, int episode) {
        WorkService.getInstance().getWorks(DataFragment.class.getSimpleName(), mActivity, MyApp.instance.token, attribute, type, workPage,
                area, year, duration, boxOffice, episode, new DefaultNetCallback(mActivity) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                if(code == NetManager.Code_Success) {
                    // Parses the data string as a JSON array of works.
                    List<WorksBean> mListData = new Gson().fromJson(data, new TypeToken<List<WorksBean>>() {
                    }.getType());
                    // 判断是上拉加载更多
                    if (state == 3) {
                        // The second argument is true only for pull-up, and false for the first
                        // load, pull-down and filter changes.
                        mWorksView.updateData(mListData, true, mActivity);
                    } else {
                        mWorksView.updateData(mListData, false, mActivity);
                    }
                    // 关闭刷新
                    stopRefresh();
                } else {
                    // Undoes the pull-up increment. For example, workPage 2 goes to 3 and back to
                    // 2 after a failure, so the next pull-up requests page 3 again. Page 0 is
                    // never made negative.
                    if (state == 3 && workPage > 0) {
                        workPage = workPage - 1;
                    }
                    stopRefresh();
                }
            }

            @Override
            public void fail() {
                super.fail();
                // Same rollback for network failure, after the default failure handling in
                // super.fail().
                if (state == 3 && workPage > 0) {
                    workPage = workPage - 1;
                }
                stopRefresh();
            }
        });
    }

    /**
     * 更新作品列表和筛选条件
     */
    private void updateData(HomeWorksBean mData) {
        // The grid is replaced rather than appended, and both label views receive the same seven
        // lists.
        mWorksView.updateData(mData.getWorks(), false, mActivity);
        mLabelsView.updateData(mData.getAttributes(), mData.getTypes(), mData.getAreas(), mData.getYears(), mData.getDurations(), mData.getBoxOffices(), mData.getEpisodes());
        mLabelsView2Top.updateData(mData.getAttributes(), mData.getTypes(), mData.getAreas(), mData.getYears(), mData.getDurations(), mData.getBoxOffices(), mData.getEpisodes());
    }

}
