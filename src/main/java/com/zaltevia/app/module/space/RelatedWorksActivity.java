/*
 * Shows a three-column grid of works that the logged-in user, or the account given by key_auth_id,
 * can claim, and submits the checked ones. The int extra mid picks one of three modes: -1 opens
 * from the message list, -100 is the step that completes registration, and any other value loads
 * the entries of that message. initView reads the extras and must run before initData, which
 * builds the adapter with header and footer views, wires the buttons and starts the load. In
 * registration mode the confirm and go-to-main actions mostly end in updateWorkYear, which stores
 * a date built from the earliest release year and then opens MainActivity through
 * ActivityController. In the other modes a successful claim posts a BusBean with value 1 on RxBus
 * and finishes.
 */
package com.zaltevia.app.module.space;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.BusBean;
import com.zaltevia.app.bean.RelatedWorkBean;
import com.zaltevia.app.common.ActivityController;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.dialog.LoadingDialog;
import com.zaltevia.app.module.main.MainActivity;
import com.zaltevia.app.module.space.adapter.RelatedWorkAdapter;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.AgentService;
import com.zaltevia.app.service.TagService;
import com.zaltevia.app.service.UserService;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.NavView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.rxbus2.RxBus;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 关联作品
 */

public class RelatedWorksActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_tips;
    private NavView mNavView;
    private RecyclerView rv_relate_works;
    /**
     * Full list parsed from the last loadData response, including works with status 1; it stays
     * null in message mode, where only loadMsgData runs.
     */
    private List<RelatedWorkBean> mWorkBeans;
    /**
     * Backing list handed to the adapter; it is filled in place and followed by
     * notifyDataSetChanged, so it must not be reassigned.
     */
    private List<RelatedWorkBean> mRelatedWorkBeanList;
    private RelatedWorkAdapter mAdapter;
    private TextView mTvGoMain;
    private LinearLayout mLlGoMain;

    private static final String MID = "mid";
    private Button mBtnconfirmrelate;
    /**
     * Mode selector read in initView: -1, -100, or a message id for any other value.
     */
    private int mid;
    private String mUserId = "";
    /**
     * Id of the account the claims are made for instead of the logged-in user; null when the extra
     * is absent.
     */
    private String mAuthId;
    private int mGender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_related_works);
        // initView comes first because it sets mid, mAuthId, mLoadingDialog and rv_relate_works,
        // all of which initData uses.
        initView();
        init();
    }

    @Override
    protected void initData() {
        mRelatedWorkBeanList = new ArrayList<>();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rv_relate_works.setLayoutManager(layoutManager);
        mAdapter = new RelatedWorkAdapter(R.layout.item_relate_work, mRelatedWorkBeanList);
        // The header holds the tips text, and the footer holds the confirm button and the
        // go-to-main row; both are inflated without a parent and attached through the adapter
        // below.
        View view = LayoutInflater.from(this).inflate(R.layout.item_work_header, null, false);
        View view1 = LayoutInflater.from(this).inflate(R.layout.item_work_footer, null, false);
        tv_tips = (TextView)view.findViewById(R.id.tv_tips);
        mBtnconfirmrelate = (Button)view1.findViewById(R.id.btn_confirm_relate);
        mTvGoMain = (TextView)view1.findViewById(R.id.tv_go_main);
        mLlGoMain = (LinearLayout)view1.findViewById(R.id.ll_go_main);
        mAdapter.setClickListener(new RelatedWorkAdapter.OnMovieClickListener() {
            @Override
            public void onItemClick(int checkedId) {
                // A checkedId of 0 means nothing is checked, so confirming stays disabled until at
                // least one work is picked.
                if (checkedId == 0) {
                    mBtnconfirmrelate.setEnabled(false);
                } else {
                    mBtnconfirmrelate.setEnabled(true);
                }
            }
        });
        if (mAdapter.getCheckedSize() == 0) {
            mBtnconfirmrelate.setEnabled(false);
        } else {
            mBtnconfirmrelate.setEnabled(true);
        }
        mTvGoMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("come_from", "Reg");
                // Uses the earliest release year among the checked works, e.g. checked years 2019
                // and 2014 sort to 2014; with none checked it falls back to the first loaded work.
                List<Integer> years = mAdapter.getWorkYears();
                if (years.size() == 0) {
                    Integer releaseYear = mWorkBeans.get(0).getWorks().getReleaseYear();
                    updateWorkYear(releaseYear);
                } else {
                    Collections.sort(years);
                    updateWorkYear(years.get(0));
                }
            }
        });
        mAdapter.setHeaderView(view);
        mAdapter.setFooterView(view1);
        rv_relate_works.setAdapter(mAdapter);

        // Both -1 and -100 load the claimable works for the user; only registration keeps the
        // go-to-main row, and loadData decides its final visibility from the number of works
        // returned.
        if (mid == -1) {//点开消息列表
            mLlGoMain.setVisibility(View.GONE);
            mRelatedWorkBeanList.clear();
            loadData();
        } else if (mid == -100) {  //走关联作品流程,完成注册流程
            mRelatedWorkBeanList.clear();
            loadData();
        } else {
            //界面修改隐藏去首页按钮
            mLlGoMain.setVisibility(View.GONE);
            // Any other mid is treated as a message id: the adapter switches to type 1 and the
            // list comes from loadMsgData instead.
            mAdapter.setType(1);
            tv_tips.setText(R.string.str_tips_2);
            loadMsgData();
        }

        mBtnconfirmrelate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> ids = mAdapter.getIds();
                if (ids.size()==0) {
                    // With nothing checked and exactly one work loaded, registration finishes
                    // through updateWorkYear and the other modes do nothing.
                    if (mWorkBeans.size() == 1) {   //过来就是一个作品 直接去主界面
                        if (mid == -100) { //完成注册
                            Integer releaseYear = mWorkBeans.get(0).getWorks().getReleaseYear();
                            updateWorkYear(releaseYear);
                        }
                        return;
                    } else {
                        // Several works but none checked: adapter status 1 sends the user straight
                        // to MainActivity, skipping the birthday update; otherwise a toast asks
                        // for a selection.
                        if (mAdapter.getStatus() == 1) {  // 过来有多个 都认领了 直接去主界面
                            Bundle bundle = new Bundle();
                            bundle.putString("come_from", "Reg");
                            //跳转至主要界面
                            ActivityController.skipActivityAndFinishAll(RelatedWorksActivity.this,
                                    MainActivity.class,bundle);
                        } else {
                            ToastUtil.toast(mContext, "请选择关联作品");
                        }
                    }

                } else {  //有认领行为的  需要把数据进行上传
                    Gson gson = new Gson();
                    // The checked ids are sent as a JSON array string, e.g. ["12","15"].
                    String json = gson.toJson(ids);
                    Logger.e(json);
                    // The agent endpoint is used only for an authenticated account outside
                    // registration; registration always claims for the logged-in user even when
                    // key_auth_id was given.
                    if (mAuthId !=null && !(mid == -100)) {
                        claimAuthTags(json);
                    } else {
                        claimTags(json);
                    }
                }
            }
        });
    }

    private void updateWorkYear(int releaseYear) {
        // Only the year is known, so the date is pinned to January 1st, e.g. 2016 becomes
        // 2016-01-01.
        String birthday = releaseYear + "-01-01";
        UserService.getInstance().updateInfo(UserEditInfoActivity.class.getSimpleName(), mContext,MyApp.instance.token,2,
                birthday, new DefaultNetCallback(mContext) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        // The move to MainActivity happens only on Code_Success; with any other
                        // code the user stays on this screen.
                        if (code == NetManager.Code_Success) {
                            Bundle bundle = new Bundle();
                            bundle.putString("come_from", "Reg");
                            //跳转至主要界面
                            ActivityController.skipActivityAndFinishAll(RelatedWorksActivity.this,
                                    MainActivity.class,bundle);
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back does nothing in registration mode; initView applies the same rule to the nav back
        // button and to swipe-back.
        if (mid != -100) {
            super.onBackPressed();
        }

    }

    /**
     * 当前用户下的认领标签
     */
    private void claimTags(String json) {
        UserService.getInstance().claimEntityTags(RelatedWorksActivity.class.getSimpleName(),
                Preferences.getUserToken(),Preferences.getUserId(),json, new DefaultNetCallback(mContext) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        ToastUtil.toast(mContext,"关联成功");
                        //走关联作品流程，完成注册流程
                        if (mid == -100) {
                            // Picks the earliest release year among the checked works; when
                            // exactly one claimable work is listed its year is added too, e.g.
                            // checked [2018] plus a listed 2012 gives 2012.
                            List<Integer> years = mAdapter.getWorkYears();
                            if (mRelatedWorkBeanList.size() == 1) {
                                years.add(mRelatedWorkBeanList.get(0).getWorks().getReleaseYear());
                            }
                            Collections.sort(years);
                            updateWorkYear(years.get(0));
                        } else {
                            //关联完作品要去刷新数据
                            BusBean busBean = new BusBean();
                            busBean.value = 1;
                            RxBus.getDefault().post(busBean);
                            finish();
                        }
                    }

                    @Override
                    public void fail() {
                        super.fail();
                    }
                });
    }

    /**
     * 认证用户下的认领标签
     */
    private void claimAuthTags(String json) {
        // Works like claimTags but goes through AgentService for mAuthId, and it always finishes
        // with the bus event without touching the birthday.
        AgentService.getInstance().claimEntityTags(RelatedWorksActivity.class.getSimpleName(),
                Preferences.getUserToken(),mAuthId,json, new DefaultNetCallback(mContext) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        ToastUtil.toast(mContext,"关联成功");

                        //关联完作品要去刷新数据
                        BusBean busBean = new BusBean();
                        busBean.value = 1;
                        RxBus.getDefault().post(busBean);
                        finish();
                    }
                });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The list is fetched for mAuthId when one is given, otherwise for the stored user id.
        if (mAuthId!=null) {
            mUserId = mAuthId;
        } else {
            mUserId = Preferences.getUserId();
        }
        TagService.getInstance().getEntityTagsCliam(RelatedWorksActivity.class.getSimpleName(), this, Preferences.getUserToken(),
                mUserId, new DefaultNetCallback(mContext,mLoadingDialog) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                // The dialog is dismissed both here and in fail, pairing with the show in
                // preRequest.
                mLoadingDialog.dismiss();
                Gson gson = new Gson();
                mWorkBeans = gson.fromJson(data, new TypeToken<List<RelatedWorkBean>>() {
                }.getType());

                // With more than one work, registration shows the go-to-main row and keeps confirm
                // disabled until a pick. With one work, confirm is enabled at once and labelled to
                // finish.
                if (mWorkBeans.size()>1) {
                    if (mid == -100) {  //完成注册

                        mBtnconfirmrelate.setText("确认关联");
                        mBtnconfirmrelate.setEnabled(false);
                        mLlGoMain.setVisibility(View.VISIBLE);
                        RelatedWorkBean relatedWorkBean = mWorkBeans.get(0);
                        // Placeholders are filled in order with the work's attribute name, the
                        // work name, getFname, getName and an honorific, where a stored gender of
                        // "1" picks 先生 and any other value 女士; the result is parsed as HTML.
                        Spanned obj = Html.fromHtml(String.format(getString(R.string.str_work_relate_1),
                                relatedWorkBean.getWorks().getAttribute().getName(),relatedWorkBean.getWorks().getName(),
                                relatedWorkBean.getFname(),relatedWorkBean.getName(), Preferences.getUserGender().equals("1") ? "先生" : "女士"));
                        tv_tips.setText(obj);

                    } else if (mid == -1) {  //点开消息列表
                        mBtnconfirmrelate.setText("确认关联");
                        tv_tips.setText(R.string.str_tips);
                    }
                } else {
                    if (mid == -100) {  //完成注册
                        mBtnconfirmrelate.setText("确定");
                        mBtnconfirmrelate.setEnabled(true);
                        mLlGoMain.setVisibility(View.GONE);
                        RelatedWorkBean workBean = mWorkBeans.get(0);
                        Spanned obj = Html.fromHtml(String.format(getString(R.string.str_work_relate_2),
                                workBean.getWorks().getAttribute().getName(),workBean.getWorks().getName(),
                                workBean.getFname(),workBean.getName(),Preferences.getUserGender().equals("1") ? "先生" : "女士"));
                        tv_tips.setText(obj);
                    } else if (mid == -1) {  //点开消息列表
                        mBtnconfirmrelate.setVisibility(View.GONE);
                        tv_tips.setText(R.string.str_tips_3);
                    }
                }
                // Works with status 1 stay in mWorkBeans but are left out of the grid.
                for (RelatedWorkBean workBean : mWorkBeans) {
                    if (workBean.getStatus() != 1) {
                        mRelatedWorkBeanList.add(workBean);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void preRequest() {
                super.preRequest();
                mLoadingDialog.show();
            }

            @Override
            public void fail() {
                super.fail();
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * 消息列表标签
     */
    private void loadMsgData() {
        TagService.getInstance().getEntityTagsMsg(RelatedWorksActivity.class.getSimpleName(),
                this, Preferences.getUserToken(),
                mid, new DefaultNetCallback(mContext,mLoadingDialog) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                mLoadingDialog.dismiss();
                Gson gson = new Gson();
                // Every entry of the message is shown, without the status filter used in loadData,
                // and confirm stays disabled until an item click enables it.
                List<RelatedWorkBean> relatedWorkBeans = gson.fromJson(data, new TypeToken<List<RelatedWorkBean>>() {
                }.getType());
                mBtnconfirmrelate.setEnabled(false);
                mRelatedWorkBeanList.addAll(relatedWorkBeans);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void preRequest() {
                super.preRequest();
                mLoadingDialog.show();
            }

            @Override
            public void fail() {
                super.fail();
                mLoadingDialog.dismiss();
            }
        });
    }

    @Override
    @SuppressLint("CheckResult")
    protected void initView() {
        // A missing extra yields the default value, which matches neither special mode and is
        // therefore handled as a message id.
        mid = getIntent().getIntExtra("mid", 0x0000011);
        mAuthId = getIntent().getStringExtra("key_auth_id");
        mLoadingDialog = new LoadingDialog(this);
        mNavView = (NavView) findViewById(R.id.NavView);
        mNavView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType type) {
                if (type == NavView.NavBtnType.LeftBtnIcon) { //返回
                    if (mid != -100) {
                        finish();
                    }
                }
            }
        });
        // Swipe-back is off only in registration mode, matching onBackPressed.
        if (mid == -100) {
            setSwipeBackEnable(false);
        } else {
            setSwipeBackEnable(true);
        }

        rv_relate_works = (RecyclerView) findViewById(R.id.rv_relate_works);
    }

    /**
     * mid and authId become the extras read in initView; pass -1 or -100 for the special modes,
     * and a null authId claims for the logged-in user.
     */
    public static void toActivity(Context context, int mid, String authId) {
        Intent intent = new Intent(context, RelatedWorksActivity.class);
        intent.putExtra(MID, mid);
        intent.putExtra("key_auth_id", authId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
    }
}
