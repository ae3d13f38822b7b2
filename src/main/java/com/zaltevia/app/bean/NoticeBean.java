/*
 * Read-only title and text pair, both null when absent.
 */
package com.zaltevia.app.bean;

/**
 * 通知
 */
public class NoticeBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
