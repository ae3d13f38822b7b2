// Stand-in for the NetEase IM SDK's StatusBarNotificationConfig: the fields the app sets.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public boolean ring = true;
    public boolean vibrate = true;
    public boolean showBadge = true;
    public boolean notificationFolded = true;
    public boolean hideContent;
    public int notificationSmallIconId;
}
