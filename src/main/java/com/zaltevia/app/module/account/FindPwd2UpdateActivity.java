/*
 * Second step of password recovery. It reads the temporary token that FindPwdActivity passes as
 * the "temp_token" extra. The commit button is enabled only while both password fields hold 6 to
 * 12 characters. A click checks the token, then the trimmed passwords, and calls
 * AccountService.findPassword. On success it opens LoginActivity through ActivityController.
 */
package com.zaltevia.app.module.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zaltevia.app.R;
import com.zaltevia.app.common.ActivityController;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.service.AccountService;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.NavView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

/**
 * 登录密码重设
 */
public class FindPwd2UpdateActivity extends BaseActivity implements View.OnClickListener {

    private NavView mNavView;
    private EditText mEtNewPwd, mEtConfirmPwd;
    private Button mTvCommit;
    /**
     * Null if the extra is missing; onClick then ignores the commit button.
     */
    private String mTempToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_find_pass);
        initView();
    }

    @SuppressLint("CheckResult")
    protected void initView() {
        // The key must equal FindPwdActivity.TEPM_TOKEN, which is the string the previous screen
        // writes.
        mTempToken = getIntent().getStringExtra("temp_token");
        Logger.e("mTempToken:" + mTempToken);
        mNavView = (NavView) findViewById(R.id.NavView);
        mEtNewPwd = (EditText) findViewById(R.id.et_new_pwd);
        mEtConfirmPwd = (EditText) findViewById(R.id.et_confirm_pwd);
        mTvCommit = (Button) findViewById(R.id.tv_commit);
        mTvCommit.setOnClickListener(this);
        mNavView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType navBtnType) {
                if (navBtnType == NavView.NavBtnType.LeftBtnIcon) {
                    finish();
                }
            }
        });

        // 提交按钮是否可用观察
        Observable.combineLatest(
                RxTextView.textChanges(mEtNewPwd),
                RxTextView.textChanges(mEtConfirmPwd), new BiFunction<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence phoneText, CharSequence codeText) throws Exception {
                        // Bounds are inclusive and checked on raw, untrimmed text: 5 characters
                        // gives false, 6 or 12 gives true, 13 gives false. combineLatest emits
                        // only after both fields have emitted, and RxTextView emits the current
                        // text on subscribe, so the button is disabled from the start.
                        if (!TextUtils.isEmpty(phoneText) && phoneText.length() >= 6 && phoneText.length() <= 12) {
                            if (!TextUtils.isEmpty(codeText) && codeText.length() >= 6 && codeText.length() <= 12) {
                                return true;
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Unboxes the emitted Boolean; each keystroke in either field re-evaluates
                        // and sets the button state.
                        mTvCommit.setEnabled((boolean) aBoolean);
                    }
                });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                // An empty or missing token makes the click do nothing, with no message shown.
                if (!TextUtils.isEmpty(mTempToken)) {
                    submit();
                }
                break;
            default:
                break;
        }
    }

    private void submit() {
        // validate
        String newPwd = mEtNewPwd.getText().toString().trim();
        // Because of trim(), input made only of spaces counts as empty here, even though the
        // button check above can pass on six spaces.
        if (TextUtils.isEmpty(newPwd)) {
            Toast.makeText(this, "pwd不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String conFirmPwd = mEtConfirmPwd.getText().toString().trim();
        if (TextUtils.isEmpty(conFirmPwd)) {
            Toast.makeText(this, "pwd不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Compares the trimmed strings, so "abc123 " and "abc123" count as equal.
        if (!newPwd.equals(conFirmPwd)) {
            ToastUtil.toast(mContext, "两次密码输入不一致!");
            return;
        }

        // validate success , do something
        AccountService.getInstance().findPassword(FindPwd2UpdateActivity.class.getSimpleName(), mTempToken, newPwd, conFirmPwd,
                new DefaultNetCallback(mContext) {

                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        // The parent handler runs first, then the success toast is shown and the
                        // screen moves on.
                        super.successCallback(code, msg, token, time, data);
                        ToastUtil.toast(mContext, "密码修改成功");
                        // Leaves the recovery flow for LoginActivity so the user signs in with the
                        // new password.
                        ActivityController.skipActivityAndFinishAll(mContext, LoginActivity.class);
                    }
                });
    }
}
