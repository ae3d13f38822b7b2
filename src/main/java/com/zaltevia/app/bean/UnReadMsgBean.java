/*
 * Three public unread counters, read and written directly, that default to 0.
 */
package com.zaltevia.app.bean;

/**
 * 未读消息数
 */
public class UnReadMsgBean {

    public int fansNum;
    public int sysMsgNum;
    public int offerNum;
}
