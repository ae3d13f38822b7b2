package com.zaltevia.app.module.nim;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 云信通知栏设置
 */
public class UserPreferences {

    /**
     * The app has no screen that edits these settings, so every start gets the SDK defaults.
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        return new StatusBarNotificationConfig();
    }
}
