/*
 * System message record whose fields are read-only except isRead, which setIsRead lets the client
 * change locally.
 */
package com.zaltevia.app.bean;

/**
 * 系统消息，status -1 已拒绝，0 未处理，1 已同意
 */
public class SysMsgBean {

    private int mid;
    private String userId;
    private String title;
    private String content;
    private String createTimeFormat;
    private int isRead;
    /**
     * A signed int, so the -1 code fits. An absent status also reads as 0 and cannot be told apart
     * from the unhandled state.
     */
    private int status;
    private int stype;
    private int type;

    public int getMid() {
        return mid;
    }

    public String getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTimeFormat() {
        return createTimeFormat;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getStatus() {
        return status;
    }

    public int getStype() {
        return stype;
    }

    public int getType() {
        return type;
    }
}
