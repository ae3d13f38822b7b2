/*
 * Shows and manages one authorization for the current user, chosen by a type code from the
 * launching Intent. Each time the screen resumes, it asks AuthorizeService for that authorization.
 * From the parsed AuthBean it shows either an add panel or a panel with both parties' avatars,
 * names and status. Tapping the add text opens AuthListActivity with the title and type code, and
 * tapping the status panel asks for confirmation, releases the authorization and reloads. The
 * loading, parsing and click handlers share two values: the type code in mType and the other
 * party's name in mAuthName.
 */
package com.zaltevia.app.module.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.AuthBean;
import com.zaltevia.app.bean.UserBean;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.dialog.LoadingDialog;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.service.AuthorizeService;
import com.zaltevia.app.util.ImageLoaderUtil;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.NavView;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.zzti.fengyongge.imagepicker.util.CommonUtils;

public class ManagerActivity extends BaseActivity implements View.OnClickListener {
    private LoadingDialog mLoadingDialog;
    private NavView mNavView ;

    private TextView  mTvAddAuth;
    private LinearLayout mLlAddAuth;
    private ImageView mImageViewMeAvator;
    private TextView mTvMeName;
    private TextView mTvBoartTip;
    private ImageView mIvArtBoard;
    private ImageView mImageViewAnotherAvator;
    private TextView mTvAnotherName;

    private LinearLayout mLlShowAuth;
    /**
     * Type code string from the Intent extra key_type; it is sent with every authorize and release
     * request and is forwarded to AuthListActivity.
     */
    private String mType;
    /**
     * Screen title chosen from mType; it stays null when mType is not one of the handled codes.
     */
    private String mTitle;
    /**
     * Other party's name, kept from the last successful load so the release confirmation can name
     * them.
     */
    private String mAuthName;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager);
        // initView runs before init so the view fields and the loading dialog exist before
        // anything init triggers touches them.
        initView();
        init();
    }

    @Override
    protected void initData() {
        mType = (String) getIntent().getStringExtra("key_type");
        // Only codes "1", "2" and "4" set a title; any other code leaves both the nav title and
        // mTitle unchanged.
        switch (mType)
        {
            case "1":
                mTitle = "作品管理";
                mNavView.setNavTitle(mTitle);
                break;

            case "2":
                mTitle = "资料管理";
                mNavView.setNavTitle("资料管理");
                break;

            case "4":
                mTitle = "工作邀约推送";
                mNavView.setNavTitle("工作邀约推送");
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the panels after returning from AuthListActivity,
        // where an authorization may have been added.
        loadData();
    }



    private void loadData(){
        mLoadingDialog.show();
        // The loading dialog is shown before the request and handed to DefaultNetCallback together
        // with the context.
        AuthorizeService.getInstance().getAuthorize(ManagerActivity.class.getSimpleName(), Preferences.getUserToken(),mType ,Preferences.getUserId(), new DefaultNetCallback(mContext, mLoadingDialog) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                AuthBean authBean = new Gson().fromJson(data, AuthBean.class);
                UserBean user = authBean.getUser();
                // A null user means no authorization exists for this type, so only the add panel
                // is shown; otherwise the show panel is filled by parseData from the user and the
                // status.
                if(user == null)
                {
                    mLlAddAuth.setVisibility(View.VISIBLE);
                    mLlShowAuth.setVisibility(View.GONE);
                }
                else
                {
                    mLlAddAuth.setVisibility(View.GONE);
                    mLlShowAuth.setVisibility(View.VISIBLE);
                    parseData(user,authBean.getStatus());
                }

            }
        });
    }

    private void parseData(UserBean userBean,int status)
    {
        mAuthName = userBean.getName();

        // Status 1 and 2 set both the tip text and the board image; status 3 sets only the text,
        // and any other value changes neither.
        switch (status)
        {
            case 1:
                mTvBoartTip.setText("授权待确认");
                mIvArtBoard.setBackgroundResource(R.drawable.artboard);
                break;
            case 2:
                mTvBoartTip.setText("授权已确认");
                mIvArtBoard.setBackgroundResource(R.drawable.artboard2);
                break;
            case 3:
                mTvBoartTip.setText("授权已拒绝");
                break;
        }

        // The current user's own avatar and name come from Preferences, not from the response.
        ImageLoaderUtil.loadAvatorImage(this, Preferences.getUserAvator(), mImageViewMeAvator);
        mTvMeName.setText(Preferences.getUserName());

        // Gender 2 uses the female avatar loader for the other party's icon; every other value
        // uses the default loader.
        if (userBean.getGender() == 2) {
            ImageLoaderUtil.loadFemaleAvatorImage(this, userBean.getIcon(), mImageViewAnotherAvator);
        } else {
            ImageLoaderUtil.loadAvatorImage(this, userBean.getIcon(), mImageViewAnotherAvator);
        }

        mTvAnotherName.setText(mAuthName);

    }

    @Override
    protected void initView() {
        mNavView = (NavView) findViewById(R.id.NavView);
        mLoadingDialog = new LoadingDialog(this);

        mTvAddAuth = (TextView) findViewById(R.id.tv_add_auth);
        mLlAddAuth = (LinearLayout)findViewById(R.id.ll_add_auth);
        mImageViewMeAvator = (ImageView) findViewById(R.id.ImageView_me_avator);
        mTvMeName = (TextView) findViewById(R.id.tv_me_name);
        mTvBoartTip = (TextView) findViewById(R.id.tv_boart_tip);
        mIvArtBoard = (ImageView) findViewById(R.id.iv_art_board);
        mImageViewAnotherAvator = (ImageView) findViewById(R.id.ImageView_another_avator);
        mTvAnotherName = (TextView) findViewById(R.id.tv_another_name);
        mLlShowAuth  = (LinearLayout) findViewById(R.id.ll_show_auth);

        mTvAddAuth.setOnClickListener(this);
        mLlShowAuth.setOnClickListener(this);

        mNavView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType type) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.ll_show_auth:
                // Confirming the dialog sends a release request for mType without a loading
                // dialog. On success it shows a toast and calls loadData, which redraws the panels
                // from the server's new answer.
                new XPopup.Builder(this).asConfirm("提示", String.format("确定解除对%s的授权？",mAuthName), new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        AuthorizeService.getInstance().release(ManagerActivity.class.getSimpleName(), Preferences.getUserToken(),mType, new DefaultNetCallback(mContext){
                            @Override
                            public void successCallback(int code, String msg, String token, long time, String data) {
                                super.successCallback(code, msg, token, time, data);
                                ToastUtil.toast(mContext, "解除成功");
                                loadData();
                            }
                        });
                    }
                }).show();
                break;

            case R.id.tv_add_auth:
                Bundle bundle = new Bundle();
                // The title travels under key_type and the type code under key_code, so
                // AuthListActivity sees these keys holding different values than this screen's own
                // key_type extra.
                bundle.putString("key_type",mTitle);
                bundle.putString("key_code",mType);
                CommonUtils.launchActivity(this, AuthListActivity.class, bundle);
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
