package com.zaltevia.app.bean;

/**
 * 通知
 */
public class NoticeBean {

}
