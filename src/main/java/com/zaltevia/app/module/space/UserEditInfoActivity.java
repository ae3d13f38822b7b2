/*
 * Edits one numeric profile value in a decimal text field: weight when the type is 1, height when
 * it is 2. An input filter limits the text to one digit after the point. Saving sends the text to
 * UserService under field code 6 for weight or 5 for height, then returns it to the caller at once
 * and closes. On a successful reply, the cached user gets the new value as a float.
 */
package com.zaltevia.app.module.space;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.widget.EditText;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.UserBean;
import com.zaltevia.app.cache.AppCache;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.UserService;
import com.zaltevia.app.util.NumUtil;
import com.zaltevia.app.widget.NavView;

public class UserEditInfoActivity extends BaseActivity{
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_CONTENT = "KEY_CONTENT";
    /**
     * 1 for weight, 2 for height, 0 when the extra is missing. Any other value leaves the default
     * title and sends no request, but save still returns the text.
     */
    private int cType;

    private String content;

    private NavView navView;
    private EditText contentEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);

        initView();
        initData();
    }

    @Override
    protected void initData() {
        cType = getIntent().getIntExtra(KEY_TYPE,0);
        content = getIntent().getStringExtra(KEY_CONTENT);
        if(cType == 1){
            navView.setNavTitle(R.string.nav_editUserWeight);
            contentEt.setText(content);
        }else if(cType == 2){
            navView.setNavTitle(R.string.nav_editUserHeight);
            contentEt.setText(content);
        }
    }

    @Override
    protected void initView() {
        navView = (NavView) findViewById(R.id.NavView);
        navView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType type) {
                if(type == NavView.NavBtnType.LeftBtnIcon){
                    finish();
                }else if(type == NavView.NavBtnType.RightBtnTxt){
                    // The text is returned even when empty, and the screen closes without waiting
                    // for the network reply.
                    content = contentEt.getText().toString();
                    if(cType == 1){
                        updateInfo(6,content);
                    }else if(cType == 2){
                        updateInfo(5,content);
                    }
                    setResultForBack(cType,content);
                }
            }
        });

        contentEt = (EditText)findViewById(R.id.EditText_content);
        contentEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        contentEt.setFilters(new InputFilter[] { new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Typing a point into an empty field inserts "0." instead, so the value never
                // starts with a bare point.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                // Allows one digit after the point. Input that would leave more than one digit
                // after the point (e.g. "65.55") is rejected.
                String result = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                // end > start holds only when characters are inserted, so deletions are never
                // blocked. The candidate text above joins the kept prefix, the new characters and
                // the kept suffix.
                if (end > start && result.contains(".")) {
                    int index = result.indexOf(".");
                    // The substring starts at the point itself, so a length of 2 means one digit:
                    // "170.2" gives ".2" and is kept, while "170.25" gives ".25", length 3.
                    int mlength = result.substring(index).length();
                    if (mlength > 2) {
                        return "";
                    }
                }
                // Null keeps the typed characters as they are.
                return null;
            }
        } });
    }

    private void updateInfo(final int type,final String content) {
        UserService.getInstance().updateInfo(UserEditInfoActivity.class.getSimpleName(),
                mContext, MyApp.instance.token,type, content,
                new DefaultNetCallback(mContext) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        if (code == NetManager.Code_Success) {
                            UserBean user = AppCache.getInstance(mContext).getUser(MyApp.instance.uid);
                            if(user != null){
                                // The field cType, not the type parameter, picks what to update; 1
                                // was sent as 6 and 2 as 5.
                                if(cType == 1){
                                    user.setWeight(NumUtil.toFloat(content,0f,1));
                                }else if(cType == 2){
                                    user.setHeight(NumUtil.toFloat(content,0f,1));
                                }
                                AppCache.getInstance(mContext).setUser(MyApp.instance.uid,user);
                            }
                        }
                    }
                });
    }
    /**
     * The caller gets the text under "content" and the type under "cType", so it can tell which
     * value changed.
     */
    private void setResultForBack(int cType,String content) {
        Intent intent = new Intent();
        intent.putExtra("content",content);
        intent.putExtra("cType",cType);

        setResult(RESULT_OK,intent);
        finish();
    }

    public static void toActivity(Activity activity,int reqCode,int cType, String content) {
        Intent intent = new Intent(activity,UserEditInfoActivity.class);
        intent.putExtra(KEY_TYPE,cType);
        intent.putExtra(KEY_CONTENT,content);

        activity.startActivityForResult(intent,reqCode);
    }
}
