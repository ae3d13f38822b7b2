// Stand-in for the NetEase IM SDK's NIMClient (com.netease.nimlib.sdk): no cloud connection; it
// keeps what the app hands it and serves the stand-in services below.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static Context context;
    private static SDKOptions options;
    private static StatusBarNotificationConfig statusBarConfig;
    private static boolean notificationEnabled = true;
    private static boolean revokeNotificationEnabled = true;
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /** Starts a fresh SDK state; a non-null loginInfo is logged in automatically, as the SDK does. */
    public static void init(Context ctx, LoginInfo loginInfo, SDKOptions sdkOptions) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        options = sdkOptions;
        statusBarConfig = null;
        notificationEnabled = true;
        revokeNotificationEnabled = true;
        services.clear();
        services.put(AuthService.class, new AuthService());
        services.put(MsgService.class, new MsgService());
        services.put(MsgServiceObserve.class, new MsgServiceObserve());
        if (loginInfo != null) {
            getService(AuthService.class).login(loginInfo);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (services.isEmpty()) {
            throw new IllegalStateException("NIMClient.init has not been called");
        }
        // Any class other than the three put in by init gives null in this stub, while the SDK
        // serves each of its service interfaces.
        return (T) services.get(clazz);
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        statusBarConfig = config;
    }

    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }

    public static void toggleRevokeMessageNotification(boolean on) {
        revokeNotificationEnabled = on;
    }

    // Read-back of what the app handed over (stand-in only).
    public static Context getContext() {
        return context;
    }

    public static SDKOptions getSDKOptions() {
        return options;
    }

    public static StatusBarNotificationConfig getStatusBarNotificationConfig() {
        return statusBarConfig;
    }

    public static boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public static boolean isRevokeMessageNotificationEnabled() {
        return revokeNotificationEnabled;
    }
}
