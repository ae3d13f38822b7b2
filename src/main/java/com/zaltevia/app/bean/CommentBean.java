/*
 * Serializable, read-only record of one comment. The author appears both as flat uid, name and
 * icon fields and as a nested UserBean.
 */
package com.zaltevia.app.bean;

import java.io.Serializable;

/**
 * 动态评论，toName 非空时为回复
 */
public class CommentBean implements Serializable {

    private String cid;
    private String uid;
    private String name;
    private String icon;
    private String content;
    private String commentTimeFormat;
    private String toName;
    private String toUid;
    /**
     * Java serialization writes this nested object too, so UserBean must stay Serializable. It is
     * null when the source omits it.
     */
    private UserBean user;

    public String getCid() {
        return cid;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }

    public String getCommentTimeFormat() {
        return commentTimeFormat;
    }

    public String getToName() {
        return toName;
    }

    public String getToUid() {
        return toUid;
    }

    public UserBean getUser() {
        return user;
    }
}
