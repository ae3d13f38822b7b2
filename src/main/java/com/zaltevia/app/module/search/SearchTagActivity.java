/*
 * Shows the tags that SearchService returns for a keyword in a four-column grid, lets the user
 * switch tags on and off one at a time or all at once, and posts the choice over RxBus. initView
 * reads the keyword and any earlier tag ids from the intent and wires the views. loadData, called
 * through initData, then marks the earlier tags in the response and builds the adapter. Three
 * things must stay in step: each bean's selected flag, mBackAttrBeans (the selected beans) and
 * index (how many are selected). On confirm, a partial choice posts the bean list, and a full
 * choice posts a BusBean with isAll set.
 */
package com.zaltevia.app.module.search;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.AttributeTagBean;
import com.zaltevia.app.bean.BusBean;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.dialog.LoadingDialog;
import com.zaltevia.app.module.search.adapter.SearchTagAdapter;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.service.SearchService;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.NavView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.rxbus2.RxBus;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户标签搜索
 */
public class SearchTagActivity extends BaseActivity implements View.OnClickListener {
    private AppCompatButton mBtnCancel;
    private AppCompatButton mBtnConfirm;
    private NavView mNavView;

    private RecyclerView mRvTagsView;
    private SearchTagAdapter mTagAdapter;
    private CheckBox mCbAllOrNone;
    /**
     * Tags from the latest response; the adapter is given this same list, so flag changes here
     * show up after a notify.
     */
    private List<AttributeTagBean> mAttributeTagBeans;
    /**
     * Filled nowhere in this class.
     */
    private List<String> mSelectedTags;
    /**
     * Tag ids passed in under "key_selected" and used to preselect tags when the response arrives.
     */
    private List<String> mSelectedTagIds;
    /**
     * Beans currently selected; this is the list posted on confirm.
     */
    private List<AttributeTagBean> mBackAttrBeans;
    private String keyword;
    private LoadingDialog mLoadingDialog;
    public static final int RESULT_CODE = 0x11;
    /**
     * Count of selected tags; when it reaches the list size, the select-all box is checked.
     */
    private int index = 0;
    /**
     * selectAll reads this to choose its direction: it selects everything when the flag is false
     * and clears everything when it is true.
     */
    private boolean isSelectAll = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_tag);
        // Registered here and unregistered in onStop.
        RxBus.getDefault().register(this);
        initView();
        init();
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        RxBus.getDefault().unregister(this);
    }

    private void loadData() {
        mLoadingDialog.show();
        // The request is tagged with the class's simple name, and the callback is given the
        // loading dialog along with the context.
        SearchService.getInstance().searchUsersAttrTags(SearchTagActivity.class.getSimpleName(), Preferences.getUserId(), Preferences.getUserToken(), keyword, new DefaultNetCallback(mContext, mLoadingDialog) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                mAttributeTagBeans = new Gson().fromJson(data, new TypeToken<List<AttributeTagBean>>() {
                }.getType());
                // Cleared so that a second response does not add beans twice.
                mBackAttrBeans.clear();
                index = mAttributeTagBeans.size();
                //判断是否有被选中的标签
                Logger.e("mSelectedTagIds.size:" + mSelectedTagIds.size());
                // Preselect only the given ids when some were passed and their count differs from
                // the tag count. For example, 3 ids and 10 tags mark the 3 matches, and index
                // counts only ids that were found. With no ids, or with 10 ids for 10 tags
                // (compared by size alone), every tag is selected and the box is checked.
                if (mSelectedTagIds.size() > 0 && mSelectedTagIds.size() != mAttributeTagBeans.size()) {
                    index = 0;
                    for (String tagId : mSelectedTagIds) {
                        for (AttributeTagBean attributeTagBean : mAttributeTagBeans) {
                            // break stops at the first bean with a matching id, so each id selects
                            // at most one bean.
                            if (tagId.equals(attributeTagBean.getAtId())) {
                                attributeTagBean.setSelected(true);
                                mBackAttrBeans.add(attributeTagBean);
                                index++;
                                break;
                            }
                        }


                    }
                } else {
                    for (AttributeTagBean attributeTagBean : mAttributeTagBeans) {
                        mBackAttrBeans.add(attributeTagBean);
                        //标签状态为已选择
                        attributeTagBean.setSelected(true);
                    }
                    //全选
                    mCbAllOrNone.setChecked(true);
                    //设置内容为取消全选
                    mCbAllOrNone.setText("取消全选");
                }


                // The adapter only reports the tap; selection is decided in the listener below.
                mTagAdapter = new SearchTagAdapter(R.layout.item_search_tv_view, mAttributeTagBeans);
                mRvTagsView.setAdapter(mTagAdapter);
                mTagAdapter.setOnItemClickListener(new SearchTagAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(int position, List<AttributeTagBean> data) {
                        // Selecting raises index and checks the box once every tag is on. For
                        // example, with 9 of 10 selected, tapping the tenth makes index 10 and the
                        // box is checked. Deselecting always unchecks the box.
                        AttributeTagBean bean = data.get(position);
                        if (!bean.isSelected()) {
                            //标签选中状态
                            bean.setSelected(true);
                            index++;
                            mBackAttrBeans.add(bean);
                            if (index == data.size()) {
                                isSelectAll = true;
                                //全部选择
                                mCbAllOrNone.setChecked(true);
                                //设置成取消全选
                                mCbAllOrNone.setText("取消全选");

                            }
                        } else {
                            bean.setSelected(false);
                            // Removes the bean by equals, matching the instance that was added on
                            // selection.
                            mBackAttrBeans.remove(bean);
                            index--;
                            isSelectAll = false;
                            //取消全部选择
                            mCbAllOrNone.setChecked(false);
                            //设置成全选
                            mCbAllOrNone.setText("全选");

                        }
                        // Full refresh so the tapped chip redraws its check image.
                        mTagAdapter.notifyDataSetChanged();
                    }
                });
            }
        });

    }

    @Override
    protected void initView() {
        mBackAttrBeans = new ArrayList<>();
        mSelectedTags = new ArrayList<>();

        keyword = getIntent().getStringExtra("key_word");
        // Unchecked cast of the serializable extra to a list of id strings.
        mSelectedTagIds = (List<String>) getIntent().getSerializableExtra("key_selected");

        mLoadingDialog = new LoadingDialog(this);

        mNavView = (NavView) findViewById(R.id.NavView);
        mRvTagsView = (RecyclerView) findViewById(R.id.rv_tags);
        mCbAllOrNone = (CheckBox) findViewById(R.id.cb_all_or_none);
        mBtnCancel = (AppCompatButton) findViewById(R.id.btn_cancel);
        mBtnConfirm = (AppCompatButton) findViewById(R.id.btn_confirm);

        // Four tag chips per row.
        mRvTagsView.setLayoutManager(new GridLayoutManager(this, 4));

        mNavView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType btnType) {
                if (btnType == NavView.NavBtnType.LeftBtnIcon) {
                    finish();
                }
            }
        });

        mCbAllOrNone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is false when setChecked is called from code, as in loadData and item
                // taps. That keeps those calls from setting off a select-all or clear-all.
                if (!buttonView.isPressed()) {
                    return;
                }
                // Before the response arrives there is no list or adapter to act on.
                if (mAttributeTagBeans == null || mTagAdapter == null) {
                    return;
                }
                if (isChecked) {
                    mCbAllOrNone.setText("取消全选");
                    // Cleared before addAll so that beans already selected are not listed twice.
                    mBackAttrBeans.clear();
                    for (int i = 0; i < mAttributeTagBeans.size(); i++) {
                        mAttributeTagBeans.get(i).setSelected(true);
                    }
                    index = mAttributeTagBeans.size();
                    mBackAttrBeans.addAll(mAttributeTagBeans);
                    isSelectAll = false;
                } else {

                    for (int i = 0; i < mAttributeTagBeans.size(); i++) {
                        mAttributeTagBeans.get(i).setSelected(false);
                    }
                    // Clearing every flag, the count and the selected list keeps all three in
                    // step.
                    index = 0;
                    mCbAllOrNone.setText("全选");
                    mBackAttrBeans.clear();
                    isSelectAll = true;
                }

                mTagAdapter.notifyDataSetChanged();

            }
        });

        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }

    //点击是否全选
    public void selectAll() {
        if (!isSelectAll) {

            for (int i = 0; i < mAttributeTagBeans.size(); i++) {
                mAttributeTagBeans.get(i).setSelected(true);
            }
            index = mAttributeTagBeans.size();

            //设置内容为取消全选
            mCbAllOrNone.setText("取消全选");
            mCbAllOrNone.setChecked(true);
            isSelectAll = true;
        } else {
            for (int i = 0; i < mAttributeTagBeans.size(); i++) {
                mAttributeTagBeans.get(i).setSelected(false);
            }
            index = 0;
            //设置内容为全选
            mCbAllOrNone.setText("全选");
            mCbAllOrNone.setChecked(false);
            isSelectAll = false;
        }
        mTagAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_confirm:
                // At least one tag is required; otherwise a toast is shown and the screen stays
                // open.
                if (mBackAttrBeans.size() == 0) {
                    ToastUtil.toast(mContext, "至少选择一个标签");
                    return;
                }
                // Full versus partial is decided by comparing the two sizes.
                if (mBackAttrBeans.size() != mAttributeTagBeans.size()) {
                    RxBus.getDefault().post(mBackAttrBeans);
                } else {
                    BusBean bean = new BusBean();
                    bean.isAll = true;
                    RxBus.getDefault().post(bean);
                }

                // Closes the screen once the result has been posted.
                finish();

                break;
        }
    }
}
