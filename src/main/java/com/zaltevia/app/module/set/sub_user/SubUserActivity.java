/*
 * Shows the signed-in user's second-level user and lets them add, view, invite, edit or delete it.
 * Every onResume calls loadData, so changes made on the create, edit or invite screens appear on
 * return. The response decides which is visible: the empty "new" container or the filled content
 * row. Tapping the content row opens a bottom list whose entries depend on whether the sub-user
 * has registered, and the chosen position is mapped back to an action with the same registration
 * flag. mSubUserBean is the shared state: only a successful load sets it, and the click handlers
 * read it.
 */
package com.zaltevia.app.module.set.sub_user;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.SubUserBean;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.module.space.UserSpaceActivity;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.SubUerService;
import com.zaltevia.app.util.CommonUtils;
import com.zaltevia.app.util.ContextUtils;
import com.zaltevia.app.util.ImageLoaderUtil;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.widget.NavView;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class SubUserActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bundle keys read by the launched screens. SUB_USER carries the whole bean to
     * NewSubUserActivity. SUB_USER_NAME, SUB_UET_ID and KEY_TYPE go to InviteSubUserActivity.
     */
    public static final String SUB_USER = "sub_user";
    public static final String SUB_USER_NAME = "sub_user_name";
    public static final String SUB_UET_ID = "sub_uet_id";
    public static final String KEY_TYPE = "key_type";

    private NavView mNavView;
    private AppCompatButton mBtnNew;
    private LinearLayout mLlNewContainer;
    private ImageView mIvAgentAvator;
    private TextView mTvAgentName;
    private TextView mTvAgentJob;
    private LinearLayout mLlContent;
    /**
     * Last sub-user parsed by loadData; null until a load succeeds, and delete does not clear it.
     */
    private SubUserBean mSubUserBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_sub_user);
        initView();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reload happens here rather than only in onCreate, so returning from the create, edit
        // or invite screens refreshes the row.
        loadData();
    }

    @Override
    protected void initView() {
        mNavView = findViewById(R.id.NavView);
        mBtnNew = findViewById(R.id.btn_new);
        // Only the left icon reacts, by closing the screen; other nav buttons are ignored.
        mNavView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType navBtnType) {
                if (navBtnType == NavView.NavBtnType.LeftBtnIcon) {
                    finish();
                }
            }
        });
        mLlNewContainer = findViewById(R.id.ll_new_container);
        mIvAgentAvator = findViewById(R.id.iv_agent_avator);
        mTvAgentName = findViewById(R.id.tv_agent_name);
        mTvAgentJob = findViewById(R.id.tv_agent_job);
        mLlContent = findViewById(R.id.ll_content);
        mBtnNew.setOnClickListener(this);
        mLlContent.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_new: {
                CommonUtils.launchActivity(this, NewSubUserActivity.class);
                break;
            }
            case R.id.ll_content: {
                // A registered sub-user (isReg == 1) gets two entries; any other value gets three.
                // So position 1 means delete when registered but edit when not, and position 2
                // exists only in the unregistered list.
                String[] strings = mSubUserBean.getIsReg() == 1 ?
                        new String[]{"查看用户", "删除"} : new String[]{"邀请注册", "修改信息", "删除"};
                new XPopup.Builder(mContext)
                        .asBottomList("二级用户管理", strings, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                switch (position) {
                                    // Position 0 when registered opens the user space with the
                                    // sub-user's user id and a leading 0. Otherwise it opens the
                                    // invite screen with the name, the et id and type "2".
                                    case 0: {
                                        if (mSubUserBean.getIsReg() == 1) {
                                            UserSpaceActivity.toUserSpaceActivity(mContext, 0, mSubUserBean.getUserId());
                                        } else {
                                            Bundle bundle = new Bundle();
                                            bundle.putString(SUB_USER_NAME, mSubUserBean.getName());
                                            bundle.putString(SUB_UET_ID, mSubUserBean.getUserEtId());
                                            bundle.putString(KEY_TYPE, "2");
                                            CommonUtils.launchActivity(mContext, InviteSubUserActivity.class, bundle);
                                        }
                                        break;
                                    }

                                    // Position 1 when registered asks for confirmation and then
                                    // calls delete. Otherwise it opens NewSubUserActivity with the
                                    // whole bean serialized under SUB_USER.
                                    case 1: {
                                        if (mSubUserBean.getIsReg() == 1) {
                                            new XPopup.Builder(mContext).asConfirm("确认删除二级用户?", null, new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    delete();
                                                }
                                            }).show();
                                        } else {
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable(SUB_USER, mSubUserBean);
                                            CommonUtils.launchActivity(mContext, NewSubUserActivity.class, bundle);
                                        }
                                        break;
                                    }
                                    // Reached only from the three-entry unregistered list; it
                                    // always asks for confirmation before deleting.
                                    case 2:
                                        new XPopup.Builder(mContext).asConfirm("确认删除二级用户?", null, new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                delete();
                                            }
                                        }).show();
                                        break;
                                }
                            }
                        })
                        .show();
                break;
            }
        }
    }

    /**
     * Sends the delete request with the current user's token and id from Preferences, tagged with
     * this class's simple name. On success it switches to the empty state directly rather than
     * reloading.
     */
    private void delete() {
        SubUerService.getInstance().delSuser(SubUserActivity.class.getSimpleName(),
                Preferences.getUserToken(),
                Preferences.getUserId(),
                new DefaultNetCallback(mContext) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        // Hiding the content row keeps the now-stale mSubUserBean from being
                        // tapped.
                        mLlNewContainer.setVisibility(View.VISIBLE);
                        mLlContent.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Fetches the sub-user with the same token and id as delete. Code_No_Auth shows the empty
     * "new" state. Code_Success parses and fills the content row. Any other code leaves the
     * current visibility unchanged.
     */
    public void loadData() {
        SubUerService.getInstance().getSuser(SubUserActivity.class.getSimpleName(),
                Preferences.getUserToken(),
                Preferences.getUserId(),
                new DefaultNetCallback(mContext) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        if (code == NetManager.Code_No_Auth) {
                            mLlNewContainer.setVisibility(View.VISIBLE);
                            mLlContent.setVisibility(View.GONE);
                        } else if (code == NetManager.Code_Success) {
                            // data is the JSON body of the response, mapped onto SubUserBean by
                            // Gson.
                            mSubUserBean = new Gson().fromJson(data, SubUserBean.class);
                            mLlNewContainer.setVisibility(View.GONE);
                            mLlContent.setVisibility(View.VISIBLE);
                            // The avatar loads only when ContextUtils accepts the context for
                            // Glide; the name and job text are still set either way.
                            if (ContextUtils.isValidContextForGlide(mContext)) {
                                ImageLoaderUtil.loadAvatorImage(mContext, mSubUserBean.getUserIcon(), mIvAgentAvator);
                            }
                            mTvAgentName.setText(mSubUserBean.getName());
                            // The job line comes from the fname of the nested etag object.
                            mTvAgentJob.setText(mSubUserBean.getEtag().getFname());
                        }
                    }

                        // Failure only delegates to the base callback, so whatever state was on
                        // screen stays.
                        @Override
                        public void fail() {
                            super.fail();
                        }
                });
    }
}
