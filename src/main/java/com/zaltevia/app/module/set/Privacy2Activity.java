/*
 * Lets the user choose who sees their work invitations: everyone, no one, or only users matching
 * selected attribute tags. The starting choice arrives in the Intent from the privacy home screen.
 * Tapping a plain row ticks it, stores the mode in sType and posts it with setPrivacy, after which
 * getPrivacy re-reads the saved setting and redraws the tick and the tag view. Choosing the
 * special mode first opens SelectTagsActivity; its result becomes mTagBeanList and a JSON list of
 * tag ids in mAtIds, and only then is the setting posted. The click handler, the result handler
 * and the network callbacks all share sType, mAtIds, mTagBeans and mTagBeanList.
 */
package com.zaltevia.app.module.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.AttributeTagBean;
import com.zaltevia.app.bean.PrivacyBean;
import com.zaltevia.app.common.ActivityController;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.module.search.view.AttributeTagView;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.service.UserService;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.widget.IconKeyValueItemView;
import com.zaltevia.app.widget.NavView;
import com.zaltevia.app.widget.TagsView;
import com.google.gson.Gson;
import com.luck.picture.lib.rxbus2.RxBus;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 类描述: 邀约隐私设置
 */
public class Privacy2Activity extends BaseActivity {

    /**
     * Mode codes shared with the stype extra and with PrivacyBean.getStype: 0 is everyone, 1 is no
     * one, 2 is selected tags.
     */
    public static final int VISIABLE_ALL = 0;
    public static final int HIDE_ALL = 1;
    public static final int SPECIAL = 2;

    private NavView mNavView;
    private IconKeyValueItemView mItemAllVisiable;
    private IconKeyValueItemView mItemAllHide;
    private IconKeyValueItemView mItemSpecial;

    private AttributeTagView mAttributeTagView;

    /**
     * Mode sent by loadData; it starts at VISIABLE_ALL and is set by click2Item before each post.
     */
    private int sType = 0;
    /**
     * 属性标签列表
     */
    private List<AttributeTagBean> mTagBeanList;
    /**
     * Tags currently shown and handed to SelectTagsActivity. The list is replaced by the server's
     * list after each getPrivacy and cleared when another mode is chosen or a selection returns.
     */
    private List<AttributeTagBean> mTagBeans;
    private HashSet<AttributeTagBean> mBeanHashSet = new HashSet<>();
    /**
     * Unique tag ids from the last selection, later serialized into mAtIds.
     */
    private List<String> datas ;
    /**
     * JSON array of tag ids sent with setPrivacy; it starts as an empty array and keeps the last
     * selection even when a plain mode is posted.
     */
    private String mAtIds = "[]";
    private List<TagsView.TagModel> mTagModels ;
    private static final int SELECT_TAG_CODE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy2);
        // This registration is paired with the unregister call in onDestroy.
        RxBus.getDefault().register(this);
        initView();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        // datas is created here, and onActivityResult clears and refills it.
        datas = new ArrayList<>();
        int stype = getIntent().getIntExtra("stype", 0);
        mTagBeans = (List<AttributeTagBean>) getIntent().getSerializableExtra("TAG_BEANS");
        if (stype == VISIABLE_ALL) {
            mItemAllVisiable.setIcon(R.drawable.finish);
        } else if (stype == HIDE_ALL) {
            mItemAllHide.setIcon(R.drawable.finish);
        } else if (stype == SPECIAL) {
            if (mTagBeans != null) {
                mItemSpecial.setIcon(R.drawable.finish);
                for (AttributeTagBean bean : mTagBeans) {
                    bean.setSelected(false);
                }
                mAttributeTagView.updateData(mTagBeans);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getPrivacy() {
        // Unlike initData, this callback treats any stype other than 0 or 1 as special.
        UserService.getInstance().getPrivacy(PrivacyActivity.class.getSimpleName(), Preferences.getUserToken(), Preferences.getUserId(), "1", new DefaultNetCallback(mContext) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                PrivacyBean privacyBean = new Gson().fromJson(data, PrivacyBean.class);
                mTagBeans = privacyBean.getAtags();
                int stype = privacyBean.getStype();
                if (stype == VISIABLE_ALL) {
                    mItemAllVisiable.setIcon(R.drawable.finish);
                } else if (stype == HIDE_ALL) {
                    mItemAllHide.setIcon(R.drawable.finish);
                } else  {
                    if (mTagBeans != null) {
                        mItemSpecial.setIcon(R.drawable.finish);
                        for (AttributeTagBean bean : mTagBeans) {
                            bean.setSelected(false);
                        }
                        mAttributeTagView.updateData(mTagBeans);
                    }
                }
            }
        });
    }

    private void loadData() {
        // Posts the current sType and mAtIds; only a successful post triggers getPrivacy to
        // refresh the screen from the saved values.
        UserService.getInstance().setPrivacy(Privacy2Activity.class.getSimpleName(), Preferences.getUserToken(), sType, "1", mAtIds, new DefaultNetCallback(mContext) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                getPrivacy();
            }

            @Override
            public void fail() {
                super.fail();
            }
        });
    }

    @Override
    protected void initView() {
        mNavView = findViewById(R.id.NavView);
        mNavView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType type) {
                finish();
            }
        });
        mItemAllVisiable = findViewById(R.id.Item_all_visiable);
        mItemAllHide = findViewById(R.id.Item_all_hide);
        mItemSpecial = findViewById(R.id.Item_special);
        mAttributeTagView = findViewById(R.id.attr_tag_view);
    }

    public void click2Item(View v) {
        switch (v.getId()) {
            case R.id.Item_all_visiable:
                // Each plain mode ticks its own row, clears the other rows, empties the tag list,
                // posts the mode and hides the tag view.
                mItemAllVisiable.setIcon(R.drawable.finish);
                mItemAllHide.setIcon(0);
                mItemSpecial.setIcon(0);
                if (mTagBeans != null) {
                    mTagBeans.clear();
                }
                sType = VISIABLE_ALL;
                loadData();
                mAttributeTagView.setVisibility(View.GONE);
                break;
            case R.id.Item_all_hide:
                mItemAllVisiable.setIcon(0);
                mItemSpecial.setIcon(0);
                mItemAllHide.setIcon(R.drawable.finish);
                if (mTagBeans != null) {
                    mTagBeans.clear();
                }
                sType = HIDE_ALL;
                loadData();
                mAttributeTagView.setVisibility(View.GONE);
                break;
            case R.id.Item_special:
                // sType is set before the picker opens, but nothing is posted until a selection
                // comes back.
                sType = SPECIAL;
                Bundle bundle = new Bundle();
                // The last selection result is appended only when mTagBeans exists and is empty.
                // addAll does not skip tags already in the list.
                if (mTagBeanList != null && mTagBeanList.size() > 0 && mTagBeans != null && mTagBeans.isEmpty()) {
                    mTagBeans.addAll(mTagBeanList);
                }
                // Tags are passed only when the list is non-empty; otherwise the picker opens with
                // no prior selection.
                if (mTagBeans != null && mTagBeans.size() > 0) {
                    bundle.putSerializable("TAG_BEANS", (Serializable) mTagBeans);
                }
                ActivityController.skipActivityForResult(this, SelectTagsActivity.class, bundle, SELECT_TAG_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the tag picker is handled. The picked tags arrive as a TagModel
        // list under TAG_DATA inside the DATA bundle.
        if (requestCode == SELECT_TAG_CODE && resultCode == 1) {
            Bundle bundle = data.getBundleExtra("DATA");
            mAttributeTagView.clearAllViews();
            if (mTagBeans != null) {
                mTagBeans.clear();
            }
            mTagModels = (List<TagsView.TagModel>) bundle.getSerializable("TAG_DATA");
            if (mTagModels != null) {
                // Converting here, before the loop below clears each model's selected flag, keeps
                // the picker's selection flags on the copies in mTagBeanList.
                mTagBeanList = changeToAttr(mTagModels);
            }
            Logger.e("tagModel:" + (mTagModels != null ? mTagModels.size() : 0));
            if (mTagModels != null) {
                mItemAllHide.setIcon(0);
                mItemAllVisiable.setIcon(0);
                mItemSpecial.setIcon(R.drawable.finish);
                datas.clear();
                // Duplicate ids are dropped and first-seen order is kept: models with ids 3, 5, 3
                // give datas [3, 5] and mAtIds ["3","5"].
                for (TagsView.TagModel tagModel : mTagModels) {
                    tagModel.setSelected(false);
                    if (!datas.contains(tagModel.getAtId())) {
                        datas.add(tagModel.getAtId());
                    }
                }
                mAttributeTagView.setVisibility(View.VISIBLE);
                mAtIds = new Gson().toJson(datas);
                loadData();
            }
        }
    }

    /**
     * Builds a new AttributeTagBean for each model, in order, mapping value to name and valueColor
     * to text color; an empty input gives an empty list.
     */
    public List<AttributeTagBean> changeToAttr(List<TagsView.TagModel> data) {
        List<AttributeTagBean> attributeTagBeans = new ArrayList<>();
        for (TagsView.TagModel tagModel : data) {
            AttributeTagBean attributeTagBean = new AttributeTagBean(false,"");
            attributeTagBean.setAtId(tagModel.getAtId());
            attributeTagBean.setName(tagModel.getValue());
            attributeTagBean.setSelected(tagModel.isSelected());
            attributeTagBean.setBgColor(tagModel.getBgColor());
            attributeTagBean.setTextColor(tagModel.getValueColor());
            attributeTagBeans.add(attributeTagBean);
        }
        return attributeTagBeans;
    }

}
