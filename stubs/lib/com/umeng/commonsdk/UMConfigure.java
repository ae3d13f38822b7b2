// Stand-in for the UMeng analytics SDK's UMConfigure: reports nothing; it keeps what it is handed.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static Context context;
    private static int deviceType;
    private static String pushSecret;

    public static void init(Context ctx, int type, String secret) {
        context = ctx;
        deviceType = type;
        pushSecret = secret;
    }

    public static Context getContext() {
        return context;
    }

    public static int getDeviceType() {
        return deviceType;
    }

    public static String getPushSecret() {
        return pushSecret;
    }
}
