/*
 * Runs a search screen with three modes, chosen from a popup and held in searchType: 0 searches
 * users, 1 searches works, and 2 shows hot tags whose picks then run a user search. User mode
 * pages through searchUsers and then continues into a second list from searchUsersEntityTags,
 * whose rows are typed 3 to mark them as unregistered. Filters and sort choices live in fields
 * that loadData and searchWorks read on every request. Filter screens send changes through RxBus
 * events, and each handler updates those fields, clears the list and reloads from the first page.
 * The fields page, unRegPage, workPage, mTatalPage and state carry paging and refresh progress
 * between the pull-to-refresh listeners and the network callbacks.
 */
package com.zaltevia.app.module.search.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.AttributeTagBean;
import com.zaltevia.app.bean.BusBean;
import com.zaltevia.app.bean.SearchBean;
import com.zaltevia.app.bean.UserFilterBean;
import com.zaltevia.app.bean.UserLabelBean;
import com.zaltevia.app.bean.UserWorksBean;
import com.zaltevia.app.bean.WorksAttributeBean;
import com.zaltevia.app.bean.WorksLabelBean;
import com.zaltevia.app.common.BaseFragment;
import com.zaltevia.app.dialog.LoadingDialog;
import com.zaltevia.app.module.data.WorkDetailActivity;
import com.zaltevia.app.module.main.MainActivity;
import com.zaltevia.app.module.search.SearchTagActivity;
import com.zaltevia.app.module.search.adapter.ConditionAdapter;
import com.zaltevia.app.module.search.view.HotTagView;
import com.zaltevia.app.module.search.view.SearchRecyclerView;
import com.zaltevia.app.module.search.view.SearchTagView;
import com.zaltevia.app.module.search.view.WorkSearchRecyclerView;
import com.zaltevia.app.module.space.UserSpaceActivity;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.SearchNetCallback;
import com.zaltevia.app.service.SearchService;
import com.zaltevia.app.service.TagService;
import com.zaltevia.app.util.ContextUtils;
import com.zaltevia.app.util.KeyboardUtils;
import com.zaltevia.app.util.Preferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent;
import com.luck.picture.lib.rxbus2.RxBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.orhanobut.logger.Logger;
import com.zzti.fengyongge.imagepicker.util.CommonUtils;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SearchFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request code used when onClick launches SearchTagActivity for a result.
     */
    public static final int REQUEST_CODE = 18;
    /**
     * Intent extra key under which the current user keyword is passed to SearchTagActivity.
     */
    public static final String KEY_WORD = "key_word";
    /**
     * Intent extra key under which the selected attribute tag ids (datas) are passed, cast to
     * Serializable.
     */
    public static final String KEY_SELECTED = "key_selected";
    private SearchRecyclerView mSearchRecyclerView;
    /**
     * Keyword for user mode, set only from the editor action in mode 0; resetData and the switch
     * to mode 2 clear it, and the tag icon acts only while it is non-empty.
     */
    private String keyword = "";
    /**
     * One-based page for searchUsers; each new query sets it back to 1, and pull-up increments it.
     */
    private int page = 1;
    /**
     * User sort flags: -1 means unsorted, 1 is set on the first click (ascending arrow) and 0 on
     * the next click (descending arrow), and picking one sort sets the other two back to -1.
     */
    private int ageSort = -1;
    private int worksCountSort = -1;
    private int workYearSort = -1;
    private AppCompatTextView mTvWorkCount, mTvAge, mTvWorkYear;
    private Drawable mAscDrawable, mDescDrawable;
    private ImageView mIvUserOrWork;
    /**
     * totalPage from the last searchUsers response; pull-up compares page with it to decide when
     * to switch to the unregistered list.
     */
    private int mTatalPage;
    private LoadingDialog mLoadingDialog;
    private AppCompatEditText mEtKeyword;
    private AppCompatTextView mTvChoice,mTvWorkYearSort;
    private WorkSearchRecyclerView mWorkSearchRecyclerView;
    private SearchTagView mTagsView;
    private LinearLayoutCompat mLlTagScreen, mRlWork1Item;
    private HotTagView mHotTagView;
    /**
     * Distinct attribute tag ids picked on the tag screen; they are serialized to a JSON array in
     * attributeTag and passed to SearchTagActivity.
     */
    private List<String> datas;
    private List<UserFilterBean> mUserFilterBeans;
    private List<UserLabelBean> mUserLabelBeans;
    /**
     * state is 2 during a pull-down and 3 during a pull-up; loadData uses 3 to keep advancing
     * unRegPage, and the stop-refresh helpers skip completion only when it is 1. age and gender
     * hold the lid of the picked label, with 0 meaning no filter.
     */
    private int state, age, gender;
    private RelativeLayout mRlUser3item;
    private LinearLayout mLlBoxOffice, mLlDuration, mLlEpisodes, mLlYear;
    /**
     * User search parameters sent by loadData, where an empty string means the filter is not
     * applied; etKey is the keyword set from a hot tag or from mode 2.
     */
    private String attributeTag = "", entityTags = "", languages = "", area = "", etKey = "";
    /**
     * lid of the picked work-years and passport labels; 0 means no filter.
     */
    private int workYear = 0, passport = 0;
    /**
     * Keyword for works mode, sent as the first query value of searchWorks.
     */
    private String condition = "";
    /**
     * Condition chips shown in the bar; a CopyOnWriteArrayList is used so the filter handler can
     * remove chips while it iterates over them.
     */
    private CopyOnWriteArrayList<UserLabelBean> mLabels;
    /**
     * Works sort flags, using the same -1 / 1 / 0 scheme as the user sorts.
     */
    private int yearSort = -1, boxOfficeSort = -1, durationSort = -1, bluesSort = -1;
    /**
     * Works filters: attribute comes from a WorksAttributeBean aid, and the others come from
     * WorksLabelBean lids chosen by typeName.
     */
    private String attribute = "", type = "", workArea = "", year = "", duration = "", boxOffice = "", episode = "";
    private LinearLayoutCompat mLlCardView, mLlSearchCondition;
    private AppCompatTextView mTvDuration, mTvEpisodes, mTvBoxOffice;
    private AppCompatImageView mIvInIcon;
    /**
     * Page for searchWorks; each new works query resets it to 0, and pull-up increments it.
     */
    private int workPage = 0;
    /**
     * Current mode; it matches the popup position, so 0 is users, 1 is works and 2 is hot tags.
     */
    private int searchType = 0;
    private UserFilterFragment userFilterFragment;
    private WorksFilterFragment worksFilterFragment;
    /**
     * Holds only the latest UserFilterBean, because the handler clears the set before it adds one.
     */
    private HashSet<UserFilterBean> mFilterHashSet;
    private ConditionAdapter mConditionAdapter;
    /**
     * Page for the unregistered-user list; 0 means that list has not started, and it is
     * incremented before each pull-up load, so the first pull-up asks for page 1.
     */
    private int unRegPage = 0;
    private AppCompatTextView mTvTagAll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pans the window instead of resizing it when the soft keyboard opens over the search
        // field.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Inflates with a null parent, so the root view gets no layout params from a container
        // here.
        return LayoutInflater.from(mActivity).inflate(R.layout.fragment_search, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers with RxBus before the views and subscriptions are set up. initView must run
        // before initData because loadData uses mLoadingDialog and the list views created there.
        RxBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters in the view teardown, matching the registration in onActivityCreated.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            KeyboardUtils.registerSoftInputChangedListener(mActivity,
                    new KeyboardUtils.OnSoftInputChangedListener() {
                        @Override
                        public void onSoftInputChanged(int height) {
                            // A height of zero or less is treated as the keyboard being closed. A
                            // non-empty field returns early so a typed query is not thrown away.
                            if (height <= 0) {
                                if (!TextUtils.isEmpty(mEtKeyword.getText().toString().trim()))
                                    return;
                                // Mode 0 clears every user filter and hides the tag screen and
                                // condition bar before reloading page 1, the same as submitting an
                                // empty field.
                                if (searchType == 0) {
                                    page = 1;
                                    mLlTagScreen.setVisibility(View.GONE);
                                    mLlSearchCondition.setVisibility(View.GONE);
                                    resetData();
                                    mSearchRecyclerView.clearData();
                                    loadData();
                                } else if (searchType == 1) {
                                    resetWorkData();
                                    mWorkSearchRecyclerView.clearData();
                                    searchWorks();
                                } else if (searchType == 2) {
                                    mSearchRecyclerView.clearData();
                                    getHostTags();
                                }
                            }
                        }
                    });

        } else {
            KeyboardUtils.unregisterSoftInputChangedListener(mActivity);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        mFilterHashSet = new HashSet<>();
        mUserFilterBeans = new ArrayList<>();
        mUserLabelBeans = new ArrayList<>();
        datas = new ArrayList<>();
        loadData();
        // Each has-flag equal to 1 shows its sort toggle. An aid of -1 hides all three toggles
        // whatever the flags say, and becomes attribute "-1". For example, hasBoxOffice 1,
        // hasDuration 0, hasEpisodes 0 and aid 5 shows only the box office toggle and sets
        // attribute to "5".
        mDisposables.add(RxBus.getDefault().toObservable(WorksAttributeBean.class).subscribe(new Consumer<WorksAttributeBean>() {
            @Override
            public void accept(WorksAttributeBean worksAttributeBean) throws Exception {
                if (worksAttributeBean.getHasBoxOffice() == 1) {
                    mLlBoxOffice.setVisibility(View.VISIBLE);
                } else {
                    mLlBoxOffice.setVisibility(View.GONE);
                }
                if (worksAttributeBean.getHasDuration() == 1) {
                    mLlDuration.setVisibility(View.VISIBLE);
                } else {
                    mLlDuration.setVisibility(View.GONE);
                }
                if (worksAttributeBean.getHasEpisodes() == 1) {
                    mLlEpisodes.setVisibility(View.VISIBLE);
                } else {
                    mLlEpisodes.setVisibility(View.GONE);
                }
                if (worksAttributeBean.getAid() == -1) {
                    mLlBoxOffice.setVisibility(View.GONE);
                    mLlEpisodes.setVisibility(View.GONE);
                    mLlDuration.setVisibility(View.GONE);
                }
                attribute = String.valueOf(worksAttributeBean.getAid());
                mWorkSearchRecyclerView.clearData();
                workPage = 0;
                searchWorks();
            }
        }));
        // isReset restores every works filter, hides the optional sort toggles and reloads works.
        // isAll, checked only when isReset is false, drops every selected attribute tag and
        // reloads users from page 1.
        mDisposables.add(RxBus.getDefault().toObservable(BusBean.class).subscribe(new Consumer<BusBean>() {
            @Override
            public void accept(BusBean busBean) throws Exception {
                if (busBean.isReset) {
                    resetWorkData();
                    mLlBoxOffice.setVisibility(View.GONE);
                    mLlDuration.setVisibility(View.GONE);
                    mLlEpisodes.setVisibility(View.GONE);
                    mWorkSearchRecyclerView.clearData();
                    searchWorks();
                } else if (busBean.isAll) {
                    mTvTagAll.setVisibility(View.VISIBLE);
                    mTagsView.setVisibility(View.INVISIBLE);
                    datas.clear();
                    mSearchRecyclerView.clearData();
                    attributeTag = "";
                    page = 1;
                    loadData();
                }
            }
        }));
        // typeName picks which works filter takes the lid. An unmatched name changes no field but
        // still restarts the works list from page 0.
        mDisposables.add(RxBus.getDefault().toObservable(WorksLabelBean.class).subscribe(new Consumer<WorksLabelBean>() {
            @Override
            public void accept(WorksLabelBean labelBean) throws Exception {
                String typeName = labelBean.getTypeName();
                String lid = String.valueOf(labelBean.getLid());
                switch (typeName) {
                    case "作品类型":
                        type = lid;
                        break;
                    case "发行地区":
                        workArea = lid;
                        break;
                    case "上映时间":
                        year = lid;
                        break;
                    case "片长":
                        duration = lid;
                        break;
                    case "票房":
                        boxOffice = lid;
                        break;
                    case "集数":
                        episode = lid;
                        break;
                }
                mWorkSearchRecyclerView.clearData();
                workPage = 0;
                searchWorks();
            }
        }));
        // Receives the selected tag list as a raw List and casts each element to AttributeTagBean.
        // At most the first three tags are shown in the tag view, and an empty list shows the
        // all-tags text instead.
        mDisposables.add(RxBus.getDefault().toObservable(List.class).subscribe(new Consumer<List>() {
            @Override
            public void accept(List list) throws Exception {
                Logger.e("attributeTagBeans:" + list.size());
                datas.clear();
                mTvTagAll.setVisibility(View.GONE);
                mTagsView.setVisibility(View.VISIBLE);

                if (list.size() >= 3) {
                    List threeBeans = list.subList(0, 3);
                    mTagsView.updateData(threeBeans);
                } else if (list.size() == 0) {
                    mTvTagAll.setVisibility(View.VISIBLE);
                } else {
                    mTagsView.updateData(list);
                }

                // Removes duplicate ids. For example, beans with ids "7", "9", "9" and "12" give
                // datas ["7","9","12"], and attributeTag becomes that JSON array. An empty list
                // gives "[]".
                for (int i = 0; i < list.size(); i++) {
                    AttributeTagBean bean = (AttributeTagBean) list.get(i);
                    if (!datas.contains(bean.getAtId()))
                        datas.add(bean.getAtId());
                }
                attributeTag = new com.google.gson.Gson().toJson(datas);
                mSearchRecyclerView.clearData();
                loadData();
            }
        }));
        // A work row opens its detail screen by wid.
        mWorkSearchRecyclerView.setItemClickListener(new WorkSearchRecyclerView.OnWorkItemClickListener() {
            @Override
            public void onWorkClick(String wid) {
                Bundle bundle = new Bundle();
                bundle.putString("wid", wid);
                CommonUtils.launchActivity(mActivity, WorkDetailActivity.class, bundle);
            }
        });
        // Registered rows open the user space; unregistered rows open the work detail screen with
        // wid, uetId and the row's item type.
        mSearchRecyclerView.setOnItemClickListener(new SearchRecyclerView.OnUserItemClickListener() {
            @Override
            public void onRegClick(String userId) {
                UserSpaceActivity.toUserSpaceActivity(mActivity, 0, userId);
            }

            @Override
            public void onUnRegClick(String wid, String uetId, int itemType) {
                Bundle bundle = new Bundle();
                bundle.putString("wid", wid);
                bundle.putString("uetId", uetId);
                bundle.putInt("type", itemType);
                CommonUtils.launchActivity(mActivity, WorkDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs searchUsers with every user filter and sort field and the current page. Results are
     * tagged as item type 1; an empty page is either shown as empty or handed over to
     * loadUnregistData.
     */
    private void loadData() {
        // The dialog is shown only while the activity is a valid context, so a search started
        // after the activity has gone does not show a dialog on it.
        if (ContextUtils.isValidContextForGlide(mActivity)) {
            mLoadingDialog.show();
        }
        SearchService.getInstance().searchUsers(SearchFragment.class.getSimpleName(), Preferences.getUserId(), Preferences.getUserToken(), keyword, page, etKey, ageSort, worksCountSort, workYearSort, attributeTag, entityTags, languages, area, workYear, passport, age, gender, new SearchNetCallback(mActivity, mLoadingDialog) {
            @Override
            public void successCallback(int code, String msg, String token, long time, int currentPage, int totalPage, int count, String data) {
                super.successCallback(code, msg, token, time, currentPage, totalPage, count, data);
                mTatalPage = totalPage;
                List<SearchBean> searchItems = new Gson().fromJson(data, new TypeToken<List<SearchBean>>() {
                }.getType());
                // In mode 2 an empty page ends the refresh and shows the empty view, then returns
                // early. The common stopRefresh below is not needed there because
                // onRefreshComplete has already run.
                if (searchItems.size() == 0) {
                    if (searchType == 2) {
                        mSearchRecyclerView.onRefreshComplete();
                        mSearchRecyclerView.showEmptyView();
                        return;
                    } else {
                        // With conditions applied, an empty result stays empty. Without them, the
                        // search falls through to the unregistered list: a pull-up (state 3)
                        // advances unRegPage, and any other state starts it at 1.
                        if (mLlSearchCondition.getVisibility() == View.VISIBLE) {
                            mSearchRecyclerView.showEmptyView();
                        } else {
                            if (state == 3) {
                                unRegPage++;
                                loadUnregistData();
                            } else {
                                unRegPage = 1;
                                loadUnregistData();
                            }
                        }
                    }
                } else {
                    // Type 1 marks these rows as registered users, which decides how the list
                    // shows and routes them.
                    for (SearchBean item : searchItems) {
                        item.setItemType(1);
                    }
                    // On the last registered page in plain user mode, a type 2 tip row is
                    // appended. For example, currentPage 3 of totalPage 3 with no condition bar
                    // adds the tip after the third page's rows.
                    if (searchType == 0 && mLlSearchCondition.getVisibility() == View.GONE && currentPage == totalPage) {
                        SearchBean item = new SearchBean();
                        item.setItemType(2);
                        item.setRefreshTip("上滑获取未注册用户的数据");
                        searchItems.add(item);
                    }
                    if (searchItems.size() > 0) {
                        mSearchRecyclerView.updateData(searchItems, etKey);
                    } else {
                        unRegPage = 1;
                        loadUnregistData();
                    }
                }
                stopRefresh();
            }

            @Override
            public void fail() {
                // A failed request ends the refresh and shows the error view in place of results.
                super.fail();
                stopRefresh();
                mSearchRecyclerView.showErrorView();
            }
        });
    }

    /**
     * Loads the unregistered list by keyword and unRegPage, with rows typed 3. It hides the tag
     * screen because this list ignores those filters.
     */
    private void loadUnregistData() {
        mLlTagScreen.setVisibility(View.GONE);
        if (ContextUtils.isValidContextForGlide(mActivity)) {
            mLoadingDialog.show();
        }
        SearchService.getInstance().searchUsersEntityTags(SearchFragment.class.getSimpleName(), Preferences.getUserId(), Preferences.getUserToken(), keyword, unRegPage, new SearchNetCallback(mActivity, mLoadingDialog) {
            @Override
            public void successCallback(int code, String msg, String token, long time, int currentPage, int totalPage, int count, String data) {
                super.successCallback(code, msg, token, time, currentPage, totalPage, count, data);
                List<SearchBean> searchBeans = new Gson().fromJson(data, new TypeToken<List<SearchBean>>() {
                }.getType());
                for (SearchBean bean : searchBeans) {
                    bean.setItemType(3);
                }
                // An empty highlight word is passed for these rows. An empty page, including one
                // past the end, shows the empty view.
                if (searchBeans.size() > 0)
                    mSearchRecyclerView.updateData(searchBeans, "");
                else {
                    mSearchRecyclerView.showEmptyView();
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

    /**
     * Searches works with the works keyword, all works sorts and filters, and workPage; unlike the
     * user searches, it shows no loading dialog.
     */
    public void searchWorks() {
        SearchService.getInstance().searchWorks(SearchFragment.class.getSimpleName(), Preferences.getUserId(), Preferences.getUserToken(), condition, workPage, yearSort, boxOfficeSort, durationSort, bluesSort, attribute, type, workArea, year, duration, boxOffice, episode, new DefaultNetCallback(mActivity) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                List<UserWorksBean> userWorksBeans = new Gson().fromJson(data, new TypeToken<List<UserWorksBean>>() {
                }.getType());
                if (userWorksBeans.size() > 0)
                    mWorkSearchRecyclerView.updateData(userWorksBeans);
                else mWorkSearchRecyclerView.showEmptyView();
                stopWorkRefresh();
            }

            @Override
            public void fail() {
                super.fail();
                stopWorkRefresh();
            }
        });
    }

    /**
     * Loads the hot tag list for mode 2 and replaces the tag view's content. There is no fail
     * override here, so no refresh is completed on failure.
     */
    public void getHostTags() {
        mLoadingDialog.show();
        TagService.getInstance().getHotJob(SearchFragment.class.getSimpleName(), Preferences.getUserToken(), new DefaultNetCallback(mActivity, mLoadingDialog) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                List<AttributeTagBean> attributeTagBeans = new Gson().fromJson(data, new TypeToken<List<AttributeTagBean>>() {
                }.getType());
                mHotTagView.updateData(attributeTagBeans);
            }
        });
    }

    /**
     * Completes the works pull-to-refresh unless state is 1.
     */
    private void stopWorkRefresh() {
        if (state != 1)
            mWorkSearchRecyclerView.onRefreshComplete();
    }

    /**
     * Completes the user pull-to-refresh unless state is 1; both search callbacks call this on
     * success and on failure.
     */
    private void stopRefresh() {
        if (state != 1)
            mSearchRecyclerView.onRefreshComplete();
    }


    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        mLoadingDialog = new LoadingDialog(mActivity);
        mWorkSearchRecyclerView = (WorkSearchRecyclerView) findViewById(R.id.rv_work_search_view);
        mIvInIcon = (AppCompatImageView) findViewById(R.id.iv_icon);
        mLlSearchCondition = (LinearLayoutCompat) findViewById(R.id.ll_tag_condition);
        RecyclerView rvCondition = (RecyclerView) findViewById(R.id.rv_condition);
        mTvChoice = (AppCompatTextView) findViewById(R.id.tv_choice);
        mIvUserOrWork = (ImageView) findViewById(R.id.iv_user_or_works);
        mSearchRecyclerView = (SearchRecyclerView) findViewById(R.id.rv_search_view);
        // BOTH enables pull-down to restart and pull-up to load the next page.
        mSearchRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mTvWorkCount = (AppCompatTextView) findViewById(R.id.tv_work_count_sort);
        mTvAge = (AppCompatTextView) findViewById(R.id.tv_age_sort);
        mTvWorkYear = (AppCompatTextView) findViewById(R.id.tv_work_year_sort);
        mEtKeyword = (AppCompatEditText) findViewById(R.id.et_key_word);
        mTagsView = (SearchTagView) findViewById(R.id.TagsView);
        mLlTagScreen = (LinearLayoutCompat) findViewById(R.id.ll_tag_screen);
        mRlUser3item = (RelativeLayout) findViewById(R.id.rl_user_3_item);
        mRlWork1Item = (LinearLayoutCompat) findViewById(R.id.rl_work_1_item);
        mTvWorkYearSort = (AppCompatTextView) findViewById(R.id.tv_year);

        mTvTagAll = (AppCompatTextView) findViewById(R.id.tv_tag_all);
        mLlYear = (LinearLayout) findViewById(R.id.ll_year);
        mLlDuration = (LinearLayout) findViewById(R.id.ll_duration);
        mLlEpisodes = (LinearLayout) findViewById(R.id.ll_episodes);
        mLlBoxOffice = (LinearLayout) findViewById(R.id.ll_box_office);
        mTvDuration = (AppCompatTextView) findViewById(R.id.tv_duration);
        mTvEpisodes = (AppCompatTextView) findViewById(R.id.tv_episodes);
        mTvBoxOffice = (AppCompatTextView) findViewById(R.id.tv_box_office);
        mLlCardView = (LinearLayoutCompat) findViewById(R.id.ll_card_view);
        mHotTagView = (HotTagView) findViewById(R.id.TagsView_hot);
        // A hot tag click runs a user search by etKey. resetData runs first and clears keyword, so
        // only the tag word drives the query. The word is also written into the field with the
        // cursor at its end.
        mHotTagView.setOnTagClickListener(new HotTagView.onSingleItemClick() {
            @Override
            public void onSingleItem(String word) {
                resetData();
                etKey = word;
                page = 1;
                mRlUser3item.setVisibility(View.VISIBLE);
                mLlCardView.setVisibility(View.GONE);
                mSearchRecyclerView.setVisibility(View.VISIBLE);
                mEtKeyword.setText(word);
                mEtKeyword.setSelection(word.length());
                mSearchRecyclerView.clearData();
                loadData();
            }
        });
        mTvWorkCount.setOnClickListener(this);
        mTvAge.setOnClickListener(this);
        mTvWorkYear.setOnClickListener(this);
        mTvChoice.setOnClickListener(this);
        mIvInIcon.setOnClickListener(this);
        mRlWork1Item.setOnClickListener(this);
        mLlYear.setOnClickListener(this);
        mLlDuration.setOnClickListener(this);
        mLlEpisodes.setOnClickListener(this);
        mLlBoxOffice.setOnClickListener(this);
        rvCondition.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        // Both drawables get the ascending drawable's minimum size, because setCompoundDrawables
        // draws a drawable only with bounds already set.
        mAscDrawable = getResources().getDrawable(R.drawable.asc_order);
        mDescDrawable = getResources().getDrawable(R.drawable.desc_order);
        mAscDrawable.setBounds(0, 0, mAscDrawable.getMinimumWidth(), mAscDrawable.getMinimumHeight());
        mDescDrawable.setBounds(0, 0, mAscDrawable.getMinimumWidth(), mAscDrawable.getMinimumHeight());
        mSearchRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down restarts both registered and unregistered paging. The tag screen is
                // shown again only when a keyword is active.
                state = 2;
                mSearchRecyclerView.clearData();
                if (!TextUtils.isEmpty(keyword))
                    mLlTagScreen.setVisibility(View.VISIBLE);
                //重置未注册用户page
                unRegPage = 0;
                page = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                state = 3;
                if (searchType == 2) {
                    page++;
                    loadData();
                } else {
                    if (page == mTatalPage) {
                        if (mLlSearchCondition.getVisibility() == View.VISIBLE) {
                            page++;
                            loadData();
                        } else {
                            unRegPage++;
                            loadUnregistData();
                        }
                    } else {
                        page++;
                        loadData();
                    }
                }
            }
        });

        mWorkSearchRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mWorkSearchRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Works pull-down restarts from page 0; pull-up asks for the next page.
                state = 2;
                mWorkSearchRecyclerView.clearData();
                workPage = 0;
                searchWorks();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                state = 3;
                workPage++;
                searchWorks();
            }
        });
        mIvUserOrWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).openDrawer();
            }
        });
        // Submitting from the keyboard searches in the current mode. A non-empty word goes to
        // keyword, condition or etKey for modes 0, 1 and 2. An empty field resets that mode to its
        // defaults, and the keyboard is hidden in every case.
        RxTextView.editorActionEvents(mEtKeyword).subscribe(new Consumer<TextViewEditorActionEvent>() {
            @Override
            public void accept(TextViewEditorActionEvent textViewEditorActionEvent) throws Exception {
                String s = mEtKeyword.getText().toString().trim();
                if (!TextUtils.isEmpty(s)) {
                    if (searchType == 0) {
                        mLlTagScreen.setVisibility(View.VISIBLE);
                        keyword = s;
                        mSearchRecyclerView.clearData();
                        // A new keyword drops the stored user filter beans, while the other filter
                        // fields keep their values.
                        mUserFilterBeans.clear();
                        page = 1;
                        loadData();
                    } else if (searchType == 1) {
                        condition = s;
                        mWorkSearchRecyclerView.clearData();
                        workPage = 0;
                        searchWorks();
                    } else if (searchType == 2) {
                        etKey = s;
                        mLlCardView.setVisibility(View.GONE);
                        mRlUser3item.setVisibility(View.VISIBLE);
                        mSearchRecyclerView.setVisibility(View.VISIBLE);
                        mSearchRecyclerView.clearData();
                        page = 1;
                        loadData();
                    }

                } else {
                    if (searchType == 0) {
                        page = 1;
                        mLlTagScreen.setVisibility(View.GONE);
                        mLlSearchCondition.setVisibility(View.GONE);
                        resetData();
                        mSearchRecyclerView.clearData();
                        loadData();
                    } else if (searchType == 1) {
                        resetWorkData();
                        mWorkSearchRecyclerView.clearData();
                        searchWorks();
                    } else if (searchType == 2) {
                        mSearchRecyclerView.clearData();
                        getHostTags();
                    }
                }
                KeyboardUtils.hideSoftInput(mActivity);
            }
        });

        mDisposables.add(RxBus.getDefault().toObservable(UserFilterBean.class).subscribe(new Consumer<UserFilterBean>() {
            @Override
            public void accept(UserFilterBean filterBean) throws Exception {
                // Every submission carries all its picks, so the label parameters are set again
                // below. A filter with no labels, no language and no area also clears the other
                // user filter parameters and hides the condition bar before reloading.
                workYear = 0;
                // gender is reset with the other lid filters so that a label missing from this
                // submission does not keep an earlier value.
                age = 0;
                passport = 0;
                gender = 0;
                if (filterBean.getLabels().size() == 0 && TextUtils.isEmpty(filterBean.getLanguage()) && TextUtils.isEmpty(filterBean.getArea())) {
                    resetData();
                    mLlSearchCondition.setVisibility(View.GONE);
                } else mLlSearchCondition.setVisibility(View.VISIBLE);

                //增加接口请求的参数
                mFilterHashSet.clear();
                mFilterHashSet.add(filterBean);
                // Area and language become chips named with the same fixed strings that onDelClick
                // switches on. When either is missing, its query field is cleared instead.
                mLabels = new CopyOnWriteArrayList<UserLabelBean>();
                if (!TextUtils.isEmpty(filterBean.getArea())) {
                    UserLabelBean bean = new UserLabelBean();
                    bean.setLabel(filterBean.getArea());
                    bean.setName("常驻地");
                    mLabels.add(bean);
                } else area = "";
                if (!TextUtils.isEmpty(filterBean.getLanguage())) {
                    UserLabelBean bean2 = new UserLabelBean();
                    bean2.setLabel(filterBean.getLanguage());
                    bean2.setName("外语能力");
                    mLabels.add(bean2);
                } else languages = "";
                // The set holds only filterBean, so this loop runs once, and the language content
                // is read from filterBean directly.
                for (UserFilterBean userFilterBean : mFilterHashSet) {
                    mLabels.addAll(userFilterBean.getLabels());
                    if (!TextUtils.isEmpty(userFilterBean.getLanguage())) {
                        languages = filterBean.getLanguageContent();
                    }
                    if (!TextUtils.isEmpty(userFilterBean.getArea())) {
                        area = userFilterBean.getAreaContent();
                    }
                    // Copies each picked label's lid into its query field. A label whose text is
                    // "不限" still sets the field but loses its chip. The list's snapshot iterator
                    // lets the removals happen without a ConcurrentModificationException. For
                    // example, a "护照" label with lid 4 sets passport to 4, and its chip stays.
                    for (UserLabelBean labelBean : mLabels) {
                        if (labelBean.getName().equals("入行年数")) {
                            workYear = labelBean.getLid();
                            if (labelBean.getLabel().equals("不限"))
                                mLabels.remove(labelBean);
                        }
                        if (labelBean.getName().equals("护照")) {
                            passport = labelBean.getLid();
                            if (labelBean.getLabel().equals("不限"))
                                mLabels.remove(labelBean);
                        }
                        if (labelBean.getName().equals("年龄段")) {
                            age = labelBean.getLid();
                            if (labelBean.getLabel().equals("不限"))
                                mLabels.remove(labelBean);
                        }
                        if (labelBean.getName().equals("性别")) {
                            gender = labelBean.getLid();
                            if (labelBean.getLabel().equals("不限"))
                                mLabels.remove(labelBean);
                        }
                    }
                }

                mConditionAdapter = new ConditionAdapter(R.layout.view_condition_label_item, mLabels);
                rvCondition.setAdapter(mConditionAdapter);
                // When only "不限" labels were picked, no chips remain and the bar is hidden even
                // though the lids were applied.
                if (mLabels.size() == 0) {
                    mLlSearchCondition.setVisibility(View.GONE);
                }
                mSearchRecyclerView.clearData();
                page = 1;
                loadData();
                mConditionAdapter.setOnItemClickListener(new ConditionAdapter.OnItemClickListener() {
                    @Override
                    public void onDelClick(int position, UserLabelBean bean) {
                        mSearchRecyclerView.clearData();
                        mConditionAdapter.remove(position);
                        if (mConditionAdapter.getItemCount() == 0) {
                            mLlSearchCondition.setVisibility(View.GONE);
                        }
                        switch (bean.getName()) {
                            case "外语能力":
                                languages = "";
                                break;
                            case "常驻地":
                                area = "";
                                break;
                            case "入行年数":
                                workYear = 0;
                                break;
                            case "护照":
                                passport = 0;
                                break;
                            case "年龄段":
                                age = 0;
                                break;
                            case "性别":
                                gender = 0;
                                break;
                        }
                        RxBus.getDefault().post(bean);
                        page = 1;
                        loadData();

                    }
                });
            }
        }));
    }

    /**
     * Attaches a three-item list under the mode button; the chosen position becomes searchType,
     * and the item text becomes the button label.
     */
    private void showPopup() {
        new XPopup.Builder(mActivity).
                atView((AppCompatTextView) mTvChoice)
                .hasShadowBg(false)
                .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                .asAttachList(new String[]{"影人", "作品", "职位"},
                        new int[]{},
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String key) {
                                switch (position) {
                                    case 0:
                                        // Users mode clears the field, the user filters, etKey and
                                        // unRegPage, shows the user list and sort row, and reloads
                                        // page 1.
                                        searchType = 0;
                                        mWorkSearchRecyclerView.clearData();
                                        mEtKeyword.setText("");
                                        resetData();
                                        etKey = "";
                                        unRegPage = 0;
                                        mLlTagScreen.setVisibility(View.GONE);
                                        mWorkSearchRecyclerView.setVisibility(View.GONE);
                                        mSearchRecyclerView.setVisibility(View.VISIBLE);
                                        mRlUser3item.setVisibility(View.VISIBLE);
                                        mRlWork1Item.setVisibility(View.GONE);
                                        mLlCardView.setVisibility(View.GONE);
                                        mSearchRecyclerView.clearData();
                                        page = 1;
                                        loadData();
                                        break;
                                    case 1:
                                        // Works mode restarts from page 0 but keeps any works
                                        // filters and sorts set earlier, because resetWorkData is
                                        // not called.
                                        searchType = 1;
                                        mEtKeyword.setText("");
                                        mLlSearchCondition.setVisibility(View.GONE);
                                        mSearchRecyclerView.clearData();
                                        mRlUser3item.setVisibility(View.GONE);
                                        mRlWork1Item.setVisibility(View.VISIBLE);
                                        mSearchRecyclerView.setVisibility(View.GONE);
                                        mLlTagScreen.setVisibility(View.GONE);
                                        mWorkSearchRecyclerView.setVisibility(View.VISIBLE);
                                        mLlCardView.setVisibility(View.GONE);
                                        workPage = 0;
                                        searchWorks();
                                        break;
                                    case 2:
                                        // Hot tag mode clears the keyword, hides both result lists
                                        // and shows the tag card while getHostTags loads.
                                        searchType = 2;
                                        mEtKeyword.setText("");
                                        keyword = "";
                                        mLlTagScreen.setVisibility(View.GONE);
                                        mRlWork1Item.setVisibility(View.GONE);
                                        mRlUser3item.setVisibility(View.GONE);
                                        mLlTagScreen.setVisibility(View.GONE);
                                        mSearchRecyclerView.setVisibility(View.GONE);
                                        mWorkSearchRecyclerView.setVisibility(View.GONE);
                                        mLlCardView.setVisibility(View.VISIBLE);
                                        getHostTags();
                                        break;
                                }
                                mTvChoice.setText(key);
                            }
                        }).show();
    }

    /**
     * Restores the works defaults: -1 for every sort, an empty string for every filter, and page
     * 0.
     */
    public void resetWorkData() {
        condition = "";
        yearSort = -1;
        boxOfficeSort = -1;
        durationSort = -1;
        bluesSort = -1;
        attribute = "";
        type = "";
        workArea = "";
        year = "";
        duration = "";
        boxOffice = "";
        episode = "";
        workPage = 0;
    }

    /**
     * Restores the user defaults used by loadData; area, etKey, page and datas are left as they
     * are.
     */
    public void resetData() {
        workYear = 0;
        age = 0;
        passport = 0;
        gender = 0;
        ageSort = -1;
        keyword = "";
        worksCountSort = -1;
        workYearSort = -1;
        attributeTag = "";
        entityTags = "";
        languages = "";
        mUserFilterBeans.clear();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void invisiable() {

    }

    /**
     * Opens the works filter in mode 1 and the user filter in any other mode. Each filter fragment
     * is created once and reused, so it keeps its state between openings.
     */
    public void openFilterMenu() {
        //先判断是哪个搜索界面，加载对应的筛选界面
        if (searchType == 0) {
            if (userFilterFragment == null) {
                userFilterFragment = new UserFilterFragment();
            }
            ((MainActivity) getActivity()).startFilterContent(userFilterFragment, null);
        } else if (searchType == 1) {
            if (worksFilterFragment == null) {
                worksFilterFragment = new WorksFilterFragment();
            }
            ((MainActivity) getActivity()).startFilterContent(worksFilterFragment, null);
        } else {
            if (userFilterFragment == null) {
                userFilterFragment = new UserFilterFragment();
            }
            ((MainActivity) getActivity()).startFilterContent(userFilterFragment, null);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click except the choice button resets the user page to 1, including clicks that
        // only touch works sorting.
        if (v.getId() != R.id.tv_choice)
            page = 1;
        switch (v.getId()) {
            // Each sort toggles 1, then 0, then 1 again; a flag goes back to -1 only when another
            // sort is picked. For example, -1 becomes 1 with the ascending arrow, and a second
            // click gives 0 with the descending arrow.
            case R.id.tv_work_count_sort:
                ageSort = -1;
                workYearSort = -1;
                if (worksCountSort == 1) {
                    worksCountSort = 0;
                    mTvWorkCount.setCompoundDrawables(null, null, mDescDrawable, null);
                } else {
                    mTvWorkCount.setCompoundDrawables(null, null, mAscDrawable, null);
                    worksCountSort = 1;
                }
                mSearchRecyclerView.clearData();
                loadData();
                break;
            case R.id.tv_age_sort:
                worksCountSort = -1;
                workYearSort = -1;
                if (ageSort == 1) {
                    ageSort = 0;
                    mTvAge.setCompoundDrawables(null, null, mDescDrawable, null);
                } else {
                    mTvAge.setCompoundDrawables(null, null, mAscDrawable, null);
                    ageSort = 1;
                }
                mSearchRecyclerView.clearData();
                loadData();
                break;
            case R.id.tv_work_year_sort:
                worksCountSort = -1;
                ageSort = -1;
                if (workYearSort == 1) {
                    workYearSort = 0;
                    mTvWorkYear.setCompoundDrawables(null, null, mDescDrawable, null);
                } else {
                    mTvWorkYear.setCompoundDrawables(null, null, mAscDrawable, null);
                    workYearSort = 1;
                }
                mSearchRecyclerView.clearData();
                loadData();
                break;
            case R.id.tv_choice:
                // With the keyboard open, the first tap only hides it, and the listener opens the
                // popup once the keyboard reports closed while the button is still pressed. With
                // the keyboard closed, the popup opens at once.
                if (KeyboardUtils.isSoftInputVisible(mActivity)) {
                    KeyboardUtils.hideSoftInput(mActivity);
                } else
                    showPopup();
                KeyboardUtils.registerSoftInputChangedListener(mActivity,
                        new KeyboardUtils.OnSoftInputChangedListener() {
                            @Override
                            public void onSoftInputChanged(int height) {
                                if (height <= 0) {
                                    if (mTvChoice.isPressed())
                                        showPopup();
                                }
                            }
                        });
                break;
            // Works sorts follow the same scheme as the user sorts, clear the other three works
            // sorts, and restart the works list from page 0.
            case R.id.ll_year:
                boxOfficeSort = -1;
                bluesSort = -1;
                durationSort = -1;
                if (yearSort == 1) {
                    yearSort = 0;
                    mTvWorkYearSort.setCompoundDrawables(null, null, mDescDrawable, null);
                } else {
                    yearSort = 1;
                    mTvWorkYearSort.setCompoundDrawables(null, null, mAscDrawable, null);
                }
                mWorkSearchRecyclerView.clearData();
                workPage = 0;
                searchWorks();
                break;
            case R.id.ll_duration:
                yearSort = -1;
                bluesSort = -1;
                boxOfficeSort = -1;
                if (durationSort == 1) {
                    durationSort = 0;
                    mTvDuration.setCompoundDrawables(null, null, mDescDrawable, null);
                } else {
                    durationSort = 1;
                    mTvDuration.setCompoundDrawables(null, null, mAscDrawable, null);
                }
                mWorkSearchRecyclerView.clearData();
                workPage = 0;
                searchWorks();
                break;
            case R.id.ll_episodes:
                boxOfficeSort = -1;
                yearSort = -1;
                durationSort = -1;
                if (bluesSort == 1) {
                    bluesSort = 0;
                    mTvEpisodes.setCompoundDrawables(null, null, mDescDrawable, null);
                } else {
                    bluesSort = 1;
                    mTvEpisodes.setCompoundDrawables(null, null, mAscDrawable, null);
                }
                mWorkSearchRecyclerView.clearData();
                workPage = 0;
                searchWorks();
                break;
            case R.id.ll_box_office:
                yearSort = -1;
                bluesSort = -1;
                durationSort = -1;
                if (boxOfficeSort == 1) {
                    boxOfficeSort = 0;
                    mTvBoxOffice.setCompoundDrawables(null, null, mDescDrawable, null);
                } else {
                    boxOfficeSort = 1;
                    mTvBoxOffice.setCompoundDrawables(null, null, mAscDrawable, null);
                }
                mWorkSearchRecyclerView.clearData();
                workPage = 0;
                searchWorks();
                break;
            case R.id.iv_icon:
                // Opens the tag picker only while a user keyword is set, passing the keyword and
                // the current tag ids, with a request code for the result.
                if (!TextUtils.isEmpty(keyword)) {
                    Intent intent = new Intent(mActivity, SearchTagActivity.class);
                    intent.putExtra(KEY_WORD, keyword);
                    intent.putExtra(KEY_SELECTED, (Serializable) datas);
                    startActivityForResult(intent, REQUEST_CODE);
                }
                break;
        }
    }
}
