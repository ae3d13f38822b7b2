/*
 * Serializable post record that can nest: forwardTrend holds another TrendBean, and
 * TrendDetailBean extends this class with comments and likes. The counters and the like and
 * collect flags have setters so they can be changed in place; every other field is read-only and
 * filled reflectively. The nested UserBean must stay Serializable for a post to serialize.
 */
package com.zaltevia.app.bean;

import java.io.Serializable;

/**
 * 动态，type 1 动态，2 日记，3 转发；imgs 为 ImageBean 列表的 JSON
 */
public class TrendBean implements Serializable {

    private String tid;
    private UserBean user;
    private String title;
    private String content;
    private String imgs;
    private int type;
    private int status;
    private int isCrop;
    /**
     * createTime is a raw long beside the preformatted createTimeFormat string. Use the long for
     * ordering or comparison.
     */
    private long createTime;
    private String createTimeFormat;
    /**
     * setLikeCount and setCommentCount store any int, negatives included, with no bounds check.
     */
    private int likeCount;
    private int commentCount;
    private int shareCount;
    private int isLike;
    private int isCollect;
    private String forwardId;
    /**
     * Self-referencing field. Java serialization follows it, writing the nested post and, in turn,
     * that post's own forwardTrend. It is null when absent.
     */
    private TrendBean forwardTrend;

    public String getTid() {
        return tid;
    }

    public UserBean getUser() {
        return user;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgs() {
        return imgs;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getIsCrop() {
        return isCrop;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateTimeFormat() {
        return createTimeFormat;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getForwardId() {
        return forwardId;
    }

    public TrendBean getForwardTrend() {
        return forwardTrend;
    }
}
