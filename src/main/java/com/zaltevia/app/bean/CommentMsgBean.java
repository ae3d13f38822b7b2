/*
 * Read-only message record combining sender fields, text, a time label and origin fields. Nothing
 * in the class assigns them, so absent values stay null or 0.
 */
package com.zaltevia.app.bean;

/**
 * 评论/点赞消息，imgs 为 ImageBean 列表的 JSON
 */
public class CommentMsgBean {

    private String uid;
    private String userName;
    private String userIcon;
    private int userGender;
    private String content;
    /**
     * A preformatted String label, not a time value, so it cannot be ordered or compared as a
     * time.
     */
    private String followTimeFormat;
    /**
     * Kept as raw text with no parsing here. Callers decode it themselves and must handle null or
     * empty text first.
     */
    private String imgs;
    private String originContent;
    private String originTid;

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public int getUserGender() {
        return userGender;
    }

    public String getContent() {
        return content;
    }

    public String getFollowTimeFormat() {
        return followTimeFormat;
    }

    public String getImgs() {
        return imgs;
    }

    public String getOriginContent() {
        return originContent;
    }

    public String getOriginTid() {
        return originTid;
    }
}
