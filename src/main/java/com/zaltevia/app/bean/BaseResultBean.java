/*
 * Read-only response envelope carrying a result code, message, token, server time and paging
 * counters, all filled reflectively.
 */
package com.zaltevia.app.bean;

/**
 * 接口返回的外层结构，data 另行读取
 */
public class BaseResultBean {

    private int rescode;
    private String msg;
    private String token;
    private long sysTime;
    private int page;
    /**
     * page, totalPage and totalSize default to 0, so a response without paging reads as page 0 of
     * 0.
     */
    private int totalPage;
    private int totalSize;

    public int getRescode() {
        return rescode;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public long getSysTime() {
        return sysTime;
    }

    public int getPage() {
        return page;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalSize() {
        return totalSize;
    }
}
