// Stand-in for the NetEase IM SDK's MsgService: counts the unread messages the stand-in received.
package com.netease.nimlib.sdk.msg;

public class MsgService {
    int totalUnreadCount;

    public int getTotalUnreadCount() {
        return totalUnreadCount;
    }
}
