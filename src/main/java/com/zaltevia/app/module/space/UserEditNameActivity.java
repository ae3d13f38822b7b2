/*
 * Lets the user choose a display name from the current name and a JSON array of names used before.
 * The list starts with the current name, selected and marked type 1, followed by each earlier name
 * as type 2. A tap sends the list view's chosen name and used-name string to UserService while a
 * loading dialog is shown. On success, the cached user is updated and the result is set; on any
 * reply, the screen closes.
 */
package com.zaltevia.app.module.space;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.UserBean;
import com.zaltevia.app.bean.UserNameBean;
import com.zaltevia.app.cache.AppCache;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.dialog.LoadingDialog;
import com.zaltevia.app.module.space.view.UserNameListView;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.UserService;
import com.zaltevia.app.util.StringUtil;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.NavView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class UserEditNameActivity extends BaseActivity{
    /**
     * A JSON array of strings; when it is null or empty, only the current name is listed.
     */
    public static final String KEY_USE_NAMES = "KEY_USE_NAMES";
    public static final String KEY_NAME = "KEY_NAME";
    private UserNameListView mListView;
    private List<UserNameBean> mData;
    private TextView tipTxt;


    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_name);

        initView();
        initData();
    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        // A null current name still yields a first list entry.
        String name = getIntent().getStringExtra(KEY_NAME);
        String names = getIntent().getStringExtra(KEY_USE_NAMES);
        UserNameBean nameBean = new UserNameBean();
        nameBean.setName(name);
        nameBean.setType(1);
        nameBean.setSelect(true);
        mData.add(nameBean);
        if(!StringUtil.isEmpty(names)){
            List<String> _nameList = new Gson().fromJson(names,new TypeToken<List<String>>(){}.getType());
            StringBuffer buffer = new StringBuffer();
            for(String _name : _nameList){
                UserNameBean _nameBean = new UserNameBean();
                _nameBean.setName(_name);
                _nameBean.setType(2);
                _nameBean.setSelect(false);
                mData.add(_nameBean);
            }
        }
        mListView.updateData(mData);
        // The values sent come from the list view, not from mData, so the list decides which name
        // is chosen and how the used names are encoded.
        mListView.setClickListener(new UserNameListView.onNameItemClickListener() {
            @Override
            public void onItemClick() {
                updateName(mListView.getName(),mListView.getUseNames());
            }
        });
    }

    @Override
    protected void initView() {
        mLoadingDialog = new LoadingDialog(mContext);
        NavView navView = (NavView) findViewById(R.id.NavView);
        navView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType type) {
                if(type == NavView.NavBtnType.LeftBtnIcon){
                    finish();
                }
            }
        });

        mListView = (UserNameListView)findViewById(R.id.ListView);
        tipTxt = (TextView)findViewById(R.id.TextView_tip);

    }
    private void updateName(final String name,final String useNames) {
        mLoadingDialog.show();
        UserService.getInstance().updateName(UserEditNameActivity.class.getSimpleName(),
                mContext, MyApp.instance.token, name,useNames,
                new DefaultNetCallback(mContext,mLoadingDialog) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        if (code == NetManager.Code_Success) {
                            setResultForBack(name,useNames);
                        } else {
                            // On failure, the server message is shown and no result is set, so the
                            // caller gets the default cancelled result.
                            ToastUtil.toast(mContext, msg);
                        }
                        // Runs for every reply code, failure included; on success,
                        // setResultForBack has already called finish.
                        finish();
                    }
                });
    }


    private void setResultForBack(String name,String useNames) {
        // The cached user is updated before the result is set, so a caller reading the cache
        // afterwards sees the new name.
        UserBean user = AppCache.getInstance(mContext).getUser(MyApp.instance.uid);
        if(user != null){
            user.setName(name);
            user.setUseNames(useNames);
            AppCache.getInstance(mContext).setUser(MyApp.instance.uid,user);
        }
        Intent intent = new Intent();
        intent.putExtra("name",name);
        intent.putExtra("useNames",useNames);
        setResult(RESULT_OK,intent);
        finish();
    }


    /**
     * useNames is the JSON array of earlier names that initData parses.
     */
    public static void toActivity(Activity activity,int reqCode,String name, String useNames) {
        Intent intent = new Intent(activity,UserEditNameActivity.class);
        intent.putExtra(KEY_NAME,name);
        intent.putExtra(KEY_USE_NAMES,useNames);
        activity.startActivityForResult(intent,reqCode);
    }
}
