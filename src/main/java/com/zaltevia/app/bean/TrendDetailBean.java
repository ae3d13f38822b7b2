/*
 * Post detail that adds comment and like-user lists to every field of TrendBean. Both lists are
 * null when absent.
 */
package com.zaltevia.app.bean;

import java.util.List;

/**
 * 动态详情
 */
public class TrendDetailBean extends TrendBean {

    private List<CommentBean> comments;
    private List<LikeUserBean> likeUsers;

    public List<CommentBean> getComments() {
        return comments;
    }

    public List<LikeUserBean> getLikeUsers() {
        return likeUsers;
    }
}
