/*
 * Read-only album record whose fields are only ever filled reflectively; absent values stay null
 * or 0.
 */
package com.zaltevia.app.bean;

/**
 * 相册，type 1 头像相册，2 动态相册；status 1 所有人，2 好友，3 仅自己
 */
public class AlbumBean {

    private String aid;
    private String name;
    private String cover;
    private int count;
    private String lastTimeFormat;
    /**
     * Kept as sent, with no range check, so values outside the documented codes reach callers
     * unchanged; type below behaves the same.
     */
    private int status;
    private int type;

    public String getAid() {
        return aid;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public int getCount() {
        return count;
    }

    public String getLastTimeFormat() {
        return lastTimeFormat;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }
}
