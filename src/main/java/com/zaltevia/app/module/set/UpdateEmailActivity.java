/*
 * Changes the account email. The commit button is enabled only while the entered text passes
 * RegExUtil.checkEmail. A click sends the trimmed text through AccountService.updateEmail and, on
 * success, shows a toast and closes the screen. initView is called explicitly before init.
 */
package com.zaltevia.app.module.set;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.zaltevia.app.R;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.service.AccountService;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.util.RegExUtil;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.NavView;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class UpdateEmailActivity extends BaseActivity {

    private EditText mEtNewEmail;
    private Button mBtnCommit;
    private NavView mNavView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_email);
        initView();
        init();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        mNavView = (NavView) findViewById(R.id.NavView);
        mEtNewEmail = (EditText) findViewById(R.id.et_new_email);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        mNavView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType item) {
                if(item.equals(NavView.NavBtnType.LeftBtnIcon)){
                    finish();
                }
            }
        });
        // RxBinding's textChanges also emits the current text on subscribe, so the button's
        // enabled state is set as soon as the screen opens, not only after the first edit.
        RxTextView.textChanges(mEtNewEmail).map(new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence) throws Exception {
                if (RegExUtil.checkEmail(charSequence.toString())) {
                    return true;
                } else {
                    return false;
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isValid) throws Exception {
                RxView.enabled(mBtnCommit).accept(isValid);
            }
        });

        //提交点击
        RxView.clicks(mBtnCommit).throttleFirst(1,TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The unchecked text was validated, but the trimmed text is sent, so
                        // surrounding spaces affect only the button state.
                        String email = mEtNewEmail.getText().toString().trim();
                        AccountService.getInstance().updateEmail(UpdateEmailActivity.class.getSimpleName(),
                                Preferences.getUserToken(),email,new DefaultNetCallback(mContext){
                                    @Override
                                    public void successCallback(int code, String msg, String token, long time, String data) {
                                        super.successCallback(code, msg, token, time, data);
                                        ToastUtil.toast(mContext,"更改成功");
                                        finish();
                                    }
                                });
                    }
                });
    }

    @Override
    protected void initData() {

    }
}
