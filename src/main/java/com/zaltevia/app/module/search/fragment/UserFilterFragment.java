/*
 * Loads the user search filter sections from the search service and shows them in a
 * UserFilterView. It keeps one pending pick per section, takes area and language selections back
 * from picker fragments through setResult, and on submit posts a single UserFilterBean on RxBus
 * before closing the filter panel. Labels are tracked in two stages: tapped labels wait in
 * mLabelBeanMap until submit, then move into mUserLabelBeans, where they stay across submits.
 * UserLabelBean events arriving on RxBus undo one committed label and return its section to its
 * default. The fragment registers with RxBus in onCreateView and unregisters in onDestroyView.
 */
package com.zaltevia.app.module.search.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.AreaTypeBean;
import com.zaltevia.app.bean.LanguageBean;
import com.zaltevia.app.bean.LanguageEntity;
import com.zaltevia.app.bean.UserFilterBean;
import com.zaltevia.app.bean.UserLabelBean;
import com.zaltevia.app.common.BaseFragment;
import com.zaltevia.app.module.main.MainActivity;
import com.zaltevia.app.module.search.view.UserFilterView;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.SearchService;
import com.zaltevia.app.util.StringUtil;
import com.zaltevia.app.widget.LoadingLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.luck.picture.lib.rxbus2.RxBus;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserFilterFragment extends BaseFragment implements View.OnClickListener {

    public static final int REQ_CODE_TAG = 1;
    public static final int REQ_CODE_LANGUAGE = 2;
    public static final int REQ_CODE_AREA = 3;
    private LoadingLayout loadingLayout;
    private UserFilterView mUserFilterView;
    /**
     * Sections as returned by the server, replaced as a whole by loadCondition. Positions passed
     * to onTagItemClick index into this list.
     */
    private List<UserFilterBean> mFilters = new ArrayList<>();
    /**
     * The one filter object posted on every submit. The field is never reassigned, so each post
     * carries this same instance with its latest area, language and label values.
     */
    UserFilterBean userFilterBean = new UserFilterBean();
    /**
     * Labels committed by earlier submits. Reset is the only thing that empties it, and RxBus
     * events remove single entries from it.
     */
    private List<UserLabelBean> mUserLabelBeans;
    /**
     * Maps a section position to the label tapped there since the last submit or reset. A second
     * tap in the same section overwrites the first.
     */
    private Map<Integer, UserLabelBean> mLabelBeanMap;
    /**
     * The label each of the four fixed groups committed last time. The next submit uses it to swap
     * the old entry out of mUserLabelBeans, so each group keeps one entry.
     */
    private UserLabelBean workYearPreValue;
    private UserLabelBean passPortPreValue;
    private UserLabelBean agePreValue;
    private UserLabelBean genderPreValue;
    private List<UserFilterBean> mUserFilterBeans;
    private String mLanguage;
    private String mAreaContent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RxBus.getDefault().register(this);
        // Because the root is null, the layout_ attributes of the inflated root are not applied at
        // this point.
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_search_filter_user, null);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView has to run first. initData calls loadingLayout.loading(), and loadingLayout is
        // only assigned inside initView.
        initView();
        initData();
    }

    @Override
    protected void initData() {
        // A new map on each initData, so a fresh load starts with no pending picks.
        mLabelBeanMap = new HashMap<>();
        loadingLayout.loading();
        loadCondition();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        // Sized for the four label groups that submit knows about.
        mUserLabelBeans = new ArrayList<>(4);
        findViewById(R.id.Nav_left_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).finishFilterContent();
            }
        });
        findViewById(R.id.Btn_submit).setOnClickListener(this);
        findViewById(R.id.Btn_reset).setOnClickListener(this);
        mUserFilterView = findViewById(R.id.UserFilterView);
        mUserFilterView.setMode(PullToRefreshBase.Mode.DISABLED);
        mUserFilterView.setOnUserFilterListener(new UserFilterView.OnUserFilterListener() {
            @Override
            public void onTag(int i, UserFilterBean filterBean) {
                Logger.e("i---" + i+"--"+filterBean.getLabels().size());
            }

            // Opens the area picker over this panel. Its result is expected back through setResult
            // under REQ_CODE_AREA.
            @Override
            public void onArea(int i, UserFilterBean filterBean) {
                ((MainActivity) mActivity).startFilterContent(new UserAreaFilterFragment(), null);
            }

            // The language picker returns its choice under REQ_CODE_LANGUAGE with the bundle key
            // "data", which is the key setResult reads.
            @Override
            public void onLanguage(int i, UserFilterBean filterBean) {
                ((MainActivity) mActivity).startFilterContent(new UserLanguageFilterFragment(), null);
            }

            // Only the tapped label in the section is marked selected, matched by lid, and every
            // label there is stamped with the section position. The pick is stored but not
            // committed until submit. Example: a tap on the second label of section 2 leaves only
            // that label selected and gives the map {2: that label}.
            @Override
            public void onTagItemClick(int position, UserLabelBean userLabelBean) {
                List<UserLabelBean> labels = mFilters.get(position).getLabels();
                if (labels != null) {
                    for (UserLabelBean bean : labels) {
                        bean.setPosition(position);
                        if (bean.getLid() == userLabelBean.getLid()) {
                            bean.setSelected(true);
                        } else {
                            bean.setSelected(false);
                        }
                    }
                }
                mUserFilterView.resetAll();
                mLabelBeanMap.put(position, userLabelBean);
            }
        });
        loadingLayout = findViewById(R.id.LoadingLayout);
        loadingLayout.setOnLoadingLayoutListener(new LoadingLayout.OnLoadingLayoutListener() {
            @Override
            public void onReload() {
                loadCondition();
            }
        });
        // Each UserLabelBean posted on the bus is dropped from the committed list. Labels carry
        // their section name (stamped in loadCondition), so the name finds the section to reset.
        mDisposables.add(RxBus.getDefault().toObservable(UserLabelBean.class)
                .subscribe(new Consumer<UserLabelBean>() {
                    @Override
                    public void accept(UserLabelBean bean) throws Exception {
                        Logger.e("UserLabelBean:" + bean.getName());
                        mUserLabelBeans.remove(bean);
                        for (UserFilterBean filterBean : mFilters) {
                            if (bean.getName().equals(filterBean.getName())) {
                                List<UserLabelBean> labels = filterBean.getLabels();
                                if (labels != null) {
                                    for (int i = 0; i < labels.size(); i++) {
                                        // Index 0 is the default label, the same one loadCondition
                                        // selects when the sections first load.
                                        if (i == 0) {
                                            labels.get(i).setSelected(true);
                                        } else {
                                            labels.get(i).setSelected(false);
                                        }
                                    }
                                } else {
                                    // Sections with no label list are filled by the pickers. Only
                                    // the language and area section names are handled, and each
                                    // clears both its stored text and the view row.
                                    if (bean.getName().equals("外语能力")) {
                                        userFilterBean.setLanguage("");
                                        userFilterBean.setLanguageContent("");
                                        mUserFilterView.updateData(REQ_CODE_LANGUAGE, "");
                                    } else if (bean.getName().equals("常驻地")) {
                                        userFilterBean.setArea("");
                                        userFilterBean.setAreaContent("");
                                        mUserFilterView.updateData(REQ_CODE_AREA, "");
                                    }
                                }
                            }
                        }
                        mUserFilterView.resetAll();
                    }
                }));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Btn_reset:
                Logger.e("重置");
                // Puts every section back into the state loadCondition creates: first label
                // selected, and each label renamed to its section name.
                for (UserFilterBean bean1 : mFilters) {
                    List<UserLabelBean> labels = bean1.getLabels();
                    if (labels != null && labels.size() > 0) {
                        for (int i = 0; i < labels.size(); i++) {
                            if (i == 0) {
                                labels.get(i).setSelected(true);
                            } else {
                                labels.get(i).setSelected(false);
                            }
                            labels.get(i).setName(bean1.getName());
                        }
                    }
                }
                // Clears the picker rows and their stored display and JSON values so the next post
                // carries empty strings.
                mUserFilterView.updateData(REQ_CODE_LANGUAGE, "");
                mUserFilterView.updateData(REQ_CODE_AREA,"");
                userFilterBean.setLanguage("");
                userFilterBean.setLanguageContent("");
                userFilterBean.setArea("");
                userFilterBean.setAreaContent("");
                // Drops committed and pending picks alike, which leaves the next submit starting
                // from nothing.
                mUserLabelBeans.clear();
                mLabelBeanMap.clear();
                mUserFilterView.resetAll();
                break;
            case R.id.Btn_submit:
                // The switch runs on the label's name, which loadCondition set to its section
                // name. Picks from sections other than these four names are not committed.
                for (Map.Entry<Integer, UserLabelBean> entry : mLabelBeanMap.entrySet()) {
                    UserLabelBean value = entry.getValue();
                    switch (value.getName()) {
                        case "入行年数":
                            // If this group's previous commit is still in the list it is replaced,
                            // otherwise the value is just added. Example: a first submit of year
                            // label A adds A, and a later submit of B removes A and adds B.
                            if (mUserLabelBeans.contains(workYearPreValue)) {
                                mUserLabelBeans.remove(workYearPreValue);
                                mUserLabelBeans.add(value);
                            } else {
                                mUserLabelBeans.add(value);
                            }
                            workYearPreValue = value;
                            break;
                        case "护照":
                            if (mUserLabelBeans.contains(passPortPreValue)) {
                                mUserLabelBeans.remove(passPortPreValue);
                                mUserLabelBeans.add(value);
                            } else {
                                mUserLabelBeans.add(value);
                            }
                            passPortPreValue = value;
                            break;
                        case "年龄段":
                            if (mUserLabelBeans.contains(agePreValue)) {
                                mUserLabelBeans.remove(agePreValue);
                                mUserLabelBeans.add(value);
                            } else {
                                mUserLabelBeans.add(value);
                            }
                            agePreValue = value;
                            break;
                        case "性别":
                            if (mUserLabelBeans.contains(genderPreValue)) {
                                mUserLabelBeans.remove(genderPreValue);
                                mUserLabelBeans.add(value);
                            } else {
                                mUserLabelBeans.add(value);
                            }
                            genderPreValue = value;
                            break;
                    }
                }
                if (userFilterBean != null) {
                    userFilterBean.setLabels(mUserLabelBeans);
                }
                // Listeners receive the bean with the labels, area and language from all submits
                // so far.
                RxBus.getDefault().post(userFilterBean);
                // Only pending picks are cleared. Committed labels stay so later submits build on
                // them.
                mLabelBeanMap.clear();
                ((MainActivity) getActivity()).finishFilterContent();
                break;
        }
    }

    /**
     * Fetches the filter sections. A non-success code or a failure shows the reload state, and its
     * onReload (wired in initView) calls this method again.
     */
    private void loadCondition() {
        SearchService.getInstance().getUserCondition(UserFilterFragment.class.getSimpleName(), mActivity, MyApp.instance.token, new DefaultNetCallback(mActivity) {

            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                if (code == NetManager.Code_Success) {
                    // mFilters stays empty until this succeeds. Reset, submit-time RxBus events and
                    // tag clicks all read it.
                    mFilters = new Gson().fromJson(data, new TypeToken<List<UserFilterBean>>() {
                    }.getType());
                    // Example: a section with labels [A, B, C] ends with A selected, B and C
                    // cleared, and all three named after the section.
                    for (UserFilterBean bean1 : mFilters) {
                        List<UserLabelBean> labels = bean1.getLabels();
                        if (labels != null && labels.size() > 0) {
                            for (int i = 0; i < labels.size(); i++) {
                                if (i == 0) {
                                    labels.get(i).setSelected(true);
                                } else {
                                    labels.get(i).setSelected(false);
                                }
                                labels.get(i).setName(bean1.getName());
                            }
                        }
                    }
                    mUserFilterView.updateData(mFilters);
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
     * For area, the "area" key holds a JSON string array used for display, and "area_bean" is
     * stored as JSON in areaContent. For language, the "data" list goes to updateLanguage.
     */
    public void setResult(int requestCode, Bundle bundle) {
        if (requestCode == REQ_CODE_AREA) {
            String area = bundle.getString("area");
            AreaTypeBean area_bean = (AreaTypeBean) bundle.getSerializable("area_bean");
            String areaJson = new Gson().toJson(area_bean);
            userFilterBean.setAreaContent(areaJson);
            updateArea(area);
        } else if (requestCode == REQ_CODE_LANGUAGE) {
            List<LanguageBean> mData = (List<LanguageBean>) bundle.getSerializable("data");
            updateLanguage(mData);
        }
    }

    /**
     * A null or empty area string leaves the previous area text and view unchanged.
     */
    private void updateArea(String area) {
        if (!StringUtil.isEmpty(area)) {
            List<String> list = new Gson().fromJson(area, new TypeToken<List<String>>() {
            }.getType());
            StringBuffer buffer = new StringBuffer();
            int i = 0;
            for (String str : list) {
                // Puts a single space between items only, so ["A","B","C"] becomes "A B C".
                if (i < list.size() - 1) {
                    buffer.append(str + " ");
                } else {
                    buffer.append(str);
                }
                i++;
            }
            mAreaContent = buffer.toString();
            userFilterBean.setArea(mAreaContent);
            mUserFilterView.updateData(REQ_CODE_AREA, mAreaContent);
        }
    }

    /**
     * Each language becomes a lid/type entity serialised into languageContent, and a display
     * entry: the name, a space, and one of two fixed labels (type 1 or anything else). Entries are
     * separated by two spaces. An empty list gives "[]" and "".
     */
    private void updateLanguage(List<LanguageBean> mData) {
        StringBuffer buffer = new StringBuffer();
        List<LanguageEntity> mEntities = new ArrayList<>();
        int i = 0;
        for (LanguageBean bean : mData) {
            LanguageEntity languageEntity = new LanguageEntity();
            languageEntity.lid = bean.getId();
            languageEntity.type = bean.getType();
            mEntities.add(languageEntity);
            if (i < mData.size() - 1) {
                buffer.append(bean.getName() + " " + (bean.getType() == 1 ? "日常交流" : "专业沟通") + "  ");
            } else {
                buffer.append(bean.getName() + " " + (bean.getType() == 1 ? "日常交流" : "专业沟通"));
            }
            i++;
        }
        String Entites = new Gson().toJson(mEntities);
        userFilterBean.setLanguageContent(Entites);
        mLanguage = buffer.toString();
        userFilterBean.setLanguage(mLanguage);
        mUserFilterView.updateData(REQ_CODE_LANGUAGE, mLanguage);
    }
}
