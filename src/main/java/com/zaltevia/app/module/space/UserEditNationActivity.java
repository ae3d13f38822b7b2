/*
 * Lets the user pick a nation from a list, either for their own profile or, when an auth id is
 * given, through AgentService for that id. The list cached in AppCache is shown first, then
 * reloaded from UserService and cached again. A tap sends the nation's nid under field code 7.
 * Only after a successful reply does it return the nation name and close; a failed reply shows the
 * server message and keeps the screen open.
 */
package com.zaltevia.app.module.space;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.NationBean;
import com.zaltevia.app.bean.UserBean;
import com.zaltevia.app.cache.AppCache;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.module.space.view.UserNationListView;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.AgentService;
import com.zaltevia.app.service.UserService;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.NavView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class UserEditNationActivity extends BaseActivity{
    /**
     * Private, so only toActivity sets it; null means the signed-in user's own profile.
     */
    private static final String KEY_AUTH_ID = "key_auth_id";
    public static final String KEY_NATION = "KEY_NATION";

    private UserNationListView mListView;
    private List<NationBean> mData;
    /**
     * Current nation name from the caller, handed to the list view with every update.
     */
    private String nation;

    private String mAuthId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_nation);

        initView();
        initData();
    }

    @Override
    protected void initData() {
        // Replaced on the next line by the cached list, which may be null; the list view then
        // stays empty until loadNations replies.
        mData = new ArrayList<>();
        nation = getIntent().getStringExtra(KEY_NATION);

        mData = AppCache.getInstance(mContext).getNations();
        if (mData != null) {
            mListView.updateData(mData,nation);
        }
        loadNations();
    }

    @Override
    protected void initView() {
        // Read before the tap listener below is set, since that listener picks the request from
        // it.
        mAuthId = getIntent().getStringExtra(KEY_AUTH_ID);

        NavView navView = (NavView) findViewById(R.id.NavView);
        navView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType type) {
                if(type == NavView.NavBtnType.LeftBtnIcon){
                    finish();
                }
            }
        });

        mListView = (UserNationListView)findViewById(R.id.ListView);
        mListView.setOnUserNationListener(new UserNationListView.OnUserNationListener() {
            @Override
            public void onItem(int position, NationBean bean, List<NationBean> list) {
                if(mAuthId != null){
                    updateAuthNation(bean);
                }else {
                    updateNation(bean);
                }
            }
        });
    }

    private void updateNation(final NationBean nationBean) {
        UserService.getInstance().updateInfo(UserEditNationActivity.class.getSimpleName(),
                mContext, MyApp.instance.token,7,
                String.valueOf(nationBean.getNid()),
                new DefaultNetCallback(mContext) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        if (code == NetManager.Code_Success) {
                            setResultForBack(nationBean.getName());
                        } else {
                            ToastUtil.toast(mContext, msg);
                        }
                    }
                });
    }
    private void updateAuthNation(final NationBean nationBean) {
        AgentService.getInstance().updateInfo(UserEditNationActivity.class.getSimpleName(),
                MyApp.instance.token, Preferences.getUserId(),
                mAuthId,7,
                String.valueOf(nationBean.getNid()),
                new DefaultNetCallback(mContext) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        if (code == NetManager.Code_Success) {
                            setResultForBack(nationBean.getName());
                        } else {
                            ToastUtil.toast(mContext, msg);
                        }
                    }
                });
    }

    private void loadNations() {
        UserService.getInstance().getNations(UserEditNationActivity.class.getSimpleName(),
                mContext, MyApp.instance.token,
                new DefaultNetCallback(mContext) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        if (code == NetManager.Code_Success) {
                            Gson gson = new Gson();
                            mData = gson.fromJson(data, new TypeToken<List<NationBean>>() {
                            }.getType());
                            // The fresh list overwrites the cache, so the next opening shows it at
                            // once.
                            AppCache.getInstance(mContext).setNations(mData);
                            mListView.updateData(mData,nation);
                        }
                    }
                });
    }

    private void setResultForBack(String nation) {
        // An edit for another id must not touch the signed-in user's cached profile, so the cache
        // is updated only for the user's own edits.
        if(mAuthId == null){
            UserBean user = AppCache.getInstance(mContext).getUser(MyApp.instance.uid);
            if(user != null){
                user.setNation(nation);
                AppCache.getInstance(mContext).setUser(MyApp.instance.uid,user);
            }
        }
        Intent intent = new Intent();
        // The caller receives the name, not the nid that was sent.
        intent.putExtra("nation",nation);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * authId may be null to edit the signed-in user's own nation.
     */
    public static void toActivity(Activity activity,int reqCode,String nation, String authId) {
        Intent intent = new Intent(activity,UserEditNationActivity.class);
        intent.putExtra(KEY_NATION,nation);
        intent.putExtra(KEY_AUTH_ID,authId);
        activity.startActivityForResult(intent,reqCode);
    }
}
