// Stand-in for the NetEase IM UIKit's options: the fields the app sets.
package com.netease.nim.uikit.api;

public class UIKitOptions {
    public String appCacheDir;
    public boolean isAgentUser;
    public String agentStr;
}
