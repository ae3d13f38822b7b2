/*
 * Read-only user entry with a follow state and attribute tags.
 */
package com.zaltevia.app.bean;

import java.util.List;

/**
 * 关注/粉丝/好友，followState 1 已关注，2 未关注，3 相互关注
 */
public class UserFriendBean {

    private String uid;
    private String name;
    private String icon;
    private int gender;
    /**
     * 0 when absent, which is none of the documented states, so callers receive a value outside
     * the listed codes.
     */
    private int followState;
    private List<AttributeTagBean> atags;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getGender() {
        return gender;
    }

    public int getFollowState() {
        return followState;
    }

    public List<AttributeTagBean> getAtags() {
        return atags;
    }
}
