/*
 * Shows the app version on an about screen and lets the user check for an update. onCreate sets
 * the layout before calling the base init(). initView writes the version name into tv_version.
 * click2Update asks VersionService about the installed name and code, then either starts an APK
 * download or shows an up-to-date toast.
 */
package com.zaltevia.app.module.set;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.UpdateBean;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.service.VersionService;
import com.zaltevia.app.util.DownloadAPKUtils;
import com.zaltevia.app.util.ToastUtil;
import com.google.gson.Gson;

public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        init();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        TextView textView = (TextView) findViewById(R.id.tv_version);

        // Any exception while reading or formatting the version name is only printed, and the
        // label keeps its layout text.
        try {
            textView.setText(String.format("CMDB影视资料库 V %s", MyApp.instance.getVersionName()
            ));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void click2Update(View view) {
        try {

            VersionService.getInstance().checkVersion(AboutActivity.class.getSimpleName(), MyApp.instance.getVersionName(), MyApp.instance.getVersionCode(), 2, new DefaultNetCallback(mContext) {
                @Override
                public void successCallback(int code, String msg, String token, long time, String data) {
                    super.successCallback(code, msg, token, time, data);
                    Gson gson = new Gson();
                    UpdateBean bean = gson.fromJson(data, UpdateBean.class);
                    try {
                        // Both conditions must hold. With installed code 5, latestCode 6 and
                        // isIsUpdating true, the APK download starts; latestCode 5, or
                        // isIsUpdating false, shows the up-to-date toast instead. A null bean
                        // throws inside the try, so neither happens.
                        if (bean.isIsUpdating()
                                && MyApp.instance.getVersionCode() < bean.getLatestCode()) {
                            DownloadAPKUtils.downloadAPK(AboutActivity.this, bean);
                        } else {
                            ToastUtil.toast(mContext, "已经是最新版本");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    public void click2Intro(View view) {
    }
}
