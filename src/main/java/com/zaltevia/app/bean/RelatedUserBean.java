/*
 * Read-only summary of a related user with a gender, a cooperation count and attribute tags.
 */
package com.zaltevia.app.bean;

import java.util.List;

/**
 * 推荐/合作用户
 */
public class RelatedUserBean {

    private String uid;
    private String name;
    private String icon;
    private int gender;
    /**
     * Defaults to 0 when absent, like gender. atags defaults to null rather than to an empty list.
     */
    private int cooperateCount;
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

    public int getCooperateCount() {
        return cooperateCount;
    }

    public List<AttributeTagBean> getAtags() {
        return atags;
    }
}
