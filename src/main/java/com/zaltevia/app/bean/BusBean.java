/*
 * Event payload posted through RxBus; senders fill only the fields they need, e.g. MyApp sets just
 * unReadCount.
 */
package com.zaltevia.app.bean;

public class BusBean {
    public boolean isLike;
    public boolean isCollect;
    public boolean isComment;
    public boolean isReset;
    public boolean isAll;
    public boolean isEditInfo;
    public boolean refresh;
    public boolean trendRefresh;
    public boolean albumRefresh;
    public int type;
    public int value;
    public int position;//位置
    public String tid;//动态Id
    public String uetId;//动态项目状态Id
    public boolean hasComment;
    /**
     * When posted from MyApp, one above the IM SDK's total unread count.
     */
    public int unReadCount;
    public int msgType;
}
