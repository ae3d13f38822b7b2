package com.zaltevia.app.common;

import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.constants.AppConfig;
import com.zaltevia.app.databinding.ActivityWelcomeBinding;
import com.zaltevia.app.module.account.LoginActivity;
import com.zaltevia.app.module.main.MainActivity;
import com.zaltevia.app.widget.ProtocolDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Launcher. On the first start the privacy notice is shown and must be confirmed. Then a cached
 * session (MyApp's token and uid) goes to the main screen, otherwise to login, which closes this
 * screen through ActivityController.
 */
public class WelcomeActivity extends BaseActivity {

    private ActivityWelcomeBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_welcome);
        init();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Same preferences file as util.Preferences; the flag is kept once the notice is confirmed.
        final SharedPreferences sp = getSharedPreferences("CMDB", MODE_PRIVATE);
        if (sp.getBoolean(AppConfig.KEY_FIRST_LOGIN, true)) {
            new XPopup.Builder(this)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(new ProtocolDialog(this, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            sp.edit().putBoolean(AppConfig.KEY_FIRST_LOGIN, false).apply();
                            toNext();
                        }
                    }))
                    .show();
        } else {
            toNext();
        }
    }

    private void toNext() {
        if (!TextUtils.isEmpty(MyApp.instance.token) && !TextUtils.isEmpty(MyApp.instance.uid)) {
            MainActivity.toMainActivity(mContext);
            finish();
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }
}
