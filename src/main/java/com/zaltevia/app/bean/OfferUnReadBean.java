/*
 * Two unread counters, both 0 until set.
 */
package com.zaltevia.app.bean;

public class OfferUnReadBean {
    public int unreadAuthorizeMsgNum;
    public int unreadReceiptMsgNum;
}
