package com.zaltevia.app.module.nim;

import android.content.Context;

import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;

import java.io.File;

/**
 * 网易云信SDK初始化配置
 */
public class NimSDKOptionConfig {
    /**
     * 小米推送（渠道包为Xiaomi）
     */
    private static final String XM_APP_ID = "YOUR_XM_APP_ID";
    private static final String XM_APP_KEY = "YOUR_XM_APP_KEY";
    private static final String XM_CERTIFICATE_NAME = "YOUR_XM_CERTIFICATE_NAME";

    public static SDKOptions getSDKOptions(Context context) {
        return new SDKOptions();
    }

    public static MixPushConfig buildMixPushConfig() {
        MixPushConfig config = new MixPushConfig();
        config.xmAppId = XM_APP_ID;
        config.xmAppKey = XM_APP_KEY;
        config.xmCertificateName = XM_CERTIFICATE_NAME;
        return config;
    }

    /**
     * App cache directory on external storage, or in internal storage when there is none.
     */
    public static String getAppCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
