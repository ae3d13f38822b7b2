/*
 * Shows one level of the area picker for the user-search filter. Level 0 lists top-level areas,
 * level 1 lists the children of a chosen area, and level 2 lists the next level down. The level,
 * the parent id and the parent bean arrive as fragment arguments. A cached list is shown first,
 * then replaced by a fresh network load. Picking an area that has children pushes a new instance
 * of this fragment for the next level. Picking an area without children builds a result bundle and
 * hands it to the hosting MainActivity.
 */
package com.zaltevia.app.module.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.AreaBean;
import com.zaltevia.app.bean.AreaTypeBean;
import com.zaltevia.app.cache.AppCache;
import com.zaltevia.app.common.BaseFragment;
import com.zaltevia.app.module.main.MainActivity;
import com.zaltevia.app.module.space.UserEditAreaActivity;
import com.zaltevia.app.module.space.view.UserAreaListView;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.AreaService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索用户 筛选 地区
 *
 *
 */
public class UserAreaFilterFragment extends BaseFragment {

    /**
     * Argument keys read in initData and written by toFragment.
     */
    public static final String KEY_ID = "KEY_ID";
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_F_DATA = "KEY_F_DATA";

    private UserAreaListView mListView;
    private List<AreaBean> mData;//列表数据
    /**
     * Parent area id used for the cache lookup and the request; it stays 0 when no arguments are
     * given.
     */
    private int id;
    private int type;//0  全国 1 省级 2 市级
    /**
     * Only read at level 2, where it supplies the grandparent id and the first name in the result.
     */
    private AreaBean fData;//父级


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without the container as parent.
        return LayoutInflater.from(mActivity).inflate(R.layout.fragment_search_filter_user_area, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because initData uses mListView.
        initView();
        initData();
    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getInt(KEY_ID, 0);
            // When no level is passed, it defaults to 0, so the fragment shows the top-level list.
            type = getArguments().getInt(KEY_TYPE, 0);
            if (type != 0) {
                fData = (AreaBean) bundle.getSerializable(KEY_F_DATA);
            }
        }

        // The cached areas for this level and parent are shown straight away if present, and the
        // network load below then overwrites them.
        mData = AppCache.getInstance(mActivity).getAreas(type, id);
        if (mData != null) {
            mListView.updateData(mData, type, id);
        }

        loadAreas(type, id);
    }

    @Override
    protected void initView() {
        mListView = (UserAreaListView) findViewById(R.id.ListView);
        mListView.setOnUserAreaListener(new UserAreaListView.OnUserAreaListener() {
            @Override
            public void onItem(int position, final AreaBean bean, List<AreaBean> data) {
                if (type == 0) {
                    if (bean.getHasChild() == 1) {
                        // An area with children opens the next level, passing itself so that level
                        // 1 can be followed by level 2.
                        toFragment(1, bean.getId(), bean);
                    } else {
                        // A leaf at level 0 produces a result with just its own name.
                        List<Integer> ids = new ArrayList<>();
                        ids.add(bean.getId());

                        List<String> names = new ArrayList<>();
                        names.add(bean.getName());
                        String area = new Gson().toJson(ids);
                        String result = new Gson().toJson(names);
                        setResultForBack(bean.getId(), type, result);
                    }
                } else if (type == 1) {
                    if (bean.getHasChild() == 1) {
                        toFragment(2, bean.getId(), bean);
                    } else {
                        List<Integer> ids = new ArrayList<>();
                        // At level 1 the ids list puts the parent id before the area's own id.
                        ids.add(bean.getParentId());
                        ids.add(bean.getId());

                        List<String> names = new ArrayList<>();
                        names.add(bean.getName());
                        String area = new Gson().toJson(ids);
                        String result = new Gson().toJson(names);
                        setResultForBack(bean.getId(), type, result);
                    }
                } else if (type == 2) {
                    // Level 2 never pushes a deeper level. It reads fData, which is only present
                    // when this fragment was opened through toFragment.
                    List<Integer> ids = new ArrayList<>();
                    ids.add(fData.getParentId());
                    ids.add(bean.getParentId());
                    ids.add(bean.getId());

                    List<String> names = new ArrayList<>();
                    names.add(fData.getName());
                    names.add(bean.getName());
                    String area = new Gson().toJson(ids);
                    String result = new Gson().toJson(names);
                    setResultForBack(bean.getId(), type, result);
                }
            }
        });
    }

    private void loadAreas(final int type, final int id) {
        // The request's first argument is another class's simple name, and the fragment level and
        // parent id select the areas.
        AreaService.getInstance().getAreas(UserEditAreaActivity.class.getSimpleName(), mActivity, MyApp.instance.token, type, id, new DefaultNetCallback(mActivity) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                if (code == NetManager.Code_Success) {
                    // Replaces whatever the cache showed. The field id is used for the view
                    // update, and it equals the parameter, since initData passes the field.
                    mData = new Gson().fromJson(data, new TypeToken<List<AreaBean>>() {
                    }.getType());
                    mListView.updateData(mData, type, UserAreaFilterFragment.this.id);
                }
            }
        });
    }

    /**
     * The returned AreaTypeBean holds the chosen id and a level one higher than the list it was
     * picked from. For example, a leaf picked at level 1 gives type 2.
     */
    private void setResultForBack(int id, int type, String area) {

        Bundle bundle = new Bundle();

        AreaTypeBean bean = new AreaTypeBean();
        bean.areaId = id;
        bean.type = type + 1;

        bundle.putSerializable("area_bean",bean);
        bundle.putString("area", area);
        // The mActivity cast needs the host to be MainActivity; the constant 3 is passed through
        // to finishFilterContent2Top.
        bundle.putInt("type", type);
        ((MainActivity) mActivity).finishFilterContent2Top(3, bundle);
    }

    /**
     * Each step down creates a new instance of this fragment, and the host activity shows it
     * through startFilterContent.
     */
    public void toFragment(int type, int id, AreaBean bean) {
        UserAreaFilterFragment fragment = new UserAreaFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ID, id);
        bundle.putInt(KEY_TYPE, type);
        bundle.putSerializable(KEY_F_DATA, bean);
        ((MainActivity) mActivity).startFilterContent(fragment, bundle);
    }
}
