/*
 * Lets the user pick attribute tags from groups supplied by the server and returns the picks to
 * the caller. initView creates the lists and the sectioned TagsAdapter. initData then seeds the
 * adapter with any tags the caller preselected under the TAG_BEANS extra, so it must run after
 * initView. loadData fetches all tags, groups neighbouring tags that share a group id, and appends
 * a header section and a content section for each group. The right nav button collects the
 * adapter's selected tag models and returns them, or shows a toast when none is chosen.
 */
package com.zaltevia.app.module.set;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.AttributeTagBean;
import com.zaltevia.app.bean.AttributeTagGroupBean;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.dialog.LoadingDialog;
import com.zaltevia.app.module.set.adapter.TagsAdapter;
import com.zaltevia.app.module.set.section.MySection;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.service.TagService;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.NavView;
import com.zaltevia.app.widget.TagsView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectTagsActivity extends BaseActivity {

    private RecyclerView mRvTags;
    /**
     * Tag models to return. They are seeded from the preselected tags and replaced by the
     * adapter's selection on confirm.
     */
    private List<TagsView.TagModel> mTagModelBeans;
    private TagsAdapter mTagsAdapter;
    /**
     * The adapter's backing list, shared by reference, so appending to it and calling
     * notifyDataSetChanged updates the view.
     */
    private List<MySection> mTagBeans;
    private List<AttributeTagBean> mTagBeanList;
    private List<AttributeTagGroupBean> mTagGroupBeans;
    /**
     * The group loadData is currently filling. A new list is started after each group closes, so
     * later tags never join an earlier group.
     */
    private List<AttributeTagBean> mAttributeTagBeans;
    private LoadingDialog mLoadingDialog;
    private List<AttributeTagBean> mSelectTags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_tags);
        init();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        // Unchecked cast: the caller must pass a serializable list of AttributeTagBean. Null or
        // empty means nothing is preselected.
        mSelectTags = (List<AttributeTagBean>) getIntent().getSerializableExtra("TAG_BEANS");
        if (mSelectTags != null && mSelectTags.size() > 0) {
            List<TagsView.TagModel> tagModels = updateData(mSelectTags);
            mTagModelBeans.addAll(tagModels);
            // Gives the adapter the preselected tags so they show as already selected.
            mTagsAdapter.setSelectTagData(mSelectTags);
        }

        loadData(); //加载数据
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        mTagBeans = new ArrayList<>();
        mTagGroupBeans = new ArrayList<>();
        mAttributeTagBeans = new ArrayList<>();
        mTagModelBeans = new ArrayList<>();
        mTagBeanList = new ArrayList<>();
        mLoadingDialog = new LoadingDialog(this);

        NavView mNavView = (NavView) findViewById(R.id.NavView);
        mRvTags = (RecyclerView) findViewById(R.id.rv_tags);
        mRvTags.setLayoutManager(new LinearLayoutManager(this));
        mTagsAdapter = new TagsAdapter(R.layout.item_tags_section_content, R.layout.item_tags_header, mTagBeans);
        mRvTags.setAdapter(mTagsAdapter);
        mNavView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType item) {
                if (item.equals(NavView.NavBtnType.LeftBtnIcon)) {
                    finish();
                } else if (item.equals(NavView.NavBtnType.RightBtnTxt)) {

                    // A HashMap iterates in no fixed order, so the returned list need not follow
                    // the display order. If the adapter gives null, the models seeded in initData
                    // are returned unchanged.
                    HashMap<String, TagsView.TagModel> tagModelHashMap = mTagsAdapter.getTagModelHashMap();
                    if (tagModelHashMap != null) {
                        mTagModelBeans.clear();
                        for (Map.Entry<String, TagsView.TagModel> entry : tagModelHashMap.entrySet()) {
                            mTagModelBeans.add(entry.getValue());
                        }

                    }

                    //处理选中的标签
                    if (mTagModelBeans.size() > 0) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("TAG_DATA", (Serializable) mTagModelBeans);
                        intent.putExtra("DATA", bundle);
                        // Returns result code 1 with a Bundle stored under DATA; the caller reads
                        // the list from TAG_DATA inside that Bundle.
                        setResult(1, intent);
                        finish();
                    } else {
                        ToastUtil.toast(mContext, "请选择一项标签");
                    }
                }
            }
        });

    }

    /**
     * Converts each tag, in input order, into a TagsView.TagModel holding its id, its name as the
     * value, its selected flag and both colors.
     */
    public List<TagsView.TagModel> updateData(List<AttributeTagBean> tags) {
        List<TagsView.TagModel> list = new ArrayList<>();
        for (AttributeTagBean bean : tags) {
            TagsView.TagModel model = new TagsView.TagModel();
            model.setAtId(bean.getAtId());
            model.setValue(bean.getName());
            model.setSelected(bean.isSelected());
            model.setValueColor(bean.getTextColor());
            model.setBgColor(bean.getBgColor());
            list.add(model);
        }
        return list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTagModelBeans != null) {
            mTagModelBeans.clear();
        }
    }

    /** Closes the group being filled, named after one of its tags. */
    private void addGroup(AttributeTagBean tag) {
        AttributeTagGroupBean tagGroupBean = new AttributeTagGroupBean();
        tagGroupBean.setGroupName(tag.getGroupName().toString());
        tagGroupBean.setGroupId(tag.getGroupId());
        // The group holds mAttributeTagBeans as filled so far; loadData starts a new list only
        // after this call.
        tagGroupBean.setData(mAttributeTagBeans);
        mTagGroupBeans.add(tagGroupBean);
    }

    public void loadData() {
        mLoadingDialog.show();

        TagService.getInstance().getAttributeTags(SelectTagsActivity.class.getSimpleName(), mContext
                , MyApp.instance.token, new DefaultNetCallback(mContext, mLoadingDialog) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        List<AttributeTagBean> tagBeans = new Gson().fromJson(data, new TypeToken<List<AttributeTagBean>>() {
                        }.getType()); //解析数据
                        // Example with group ids [A, A, B]: at i=0 the next tag matches, so t0 is
                        // added. At i=1 the next tag differs, so t1 is added, group A{t0,t1}
                        // closes and a new list starts. At i=2 the list is empty, so group B{t2}
                        // is formed. For [A, B, B] the groups are A{t0} and then B{t1,t2}, which
                        // closes at i=1, and i=2 is skipped.
                        for (int i = 0; i < tagBeans.size(); i++) {
                            // The last index has no successor; the last element is added while
                            // handling index size-2 when it shares that group, else as its own group.
                            if (i + 1 <= tagBeans.size() - 1) {
                                AttributeTagBean bean = tagBeans.get(i + 1); //获取下一个对象
                                // Groups are built only from neighbouring tags, so the server must
                                // send tags sorted by group for each group to appear exactly once.
                                if (tagBeans.get(i).getGroupId() == bean.getGroupId()) {
                                    mAttributeTagBeans.add(tagBeans.get(i));
                                    if (i + 1 == tagBeans.size() - 1) {
                                        mAttributeTagBeans.add(tagBeans.get(i + 1));
                                        addGroup(tagBeans.get(i));
                                    }

                                } else {
                                    mAttributeTagBeans.add(tagBeans.get(i));
                                    addGroup(tagBeans.get(i));
                                    mAttributeTagBeans = new ArrayList<>();
                                }
                            } else if (mAttributeTagBeans.isEmpty()) {
                                mAttributeTagBeans.add(tagBeans.get(i));
                                addGroup(tagBeans.get(i));
                            }
                        }

                        // Each group gives two sections: a header made with true and the group
                        // name, then one content section holding the group's whole tag list.
                        for (AttributeTagGroupBean groupBean : mTagGroupBeans) {
                            mTagBeans.add(new MySection(true, groupBean.getGroupName()));
                            List<AttributeTagBean> tagBeanList = groupBean.getData();
                            mTagBeans.add(new MySection(tagBeanList));
                        }
                        mTagsAdapter.notifyDataSetChanged(); //刷新数据
                    }

                    @Override
                    public void fail() {
                        super.fail();
                    }
                });

    }
}
