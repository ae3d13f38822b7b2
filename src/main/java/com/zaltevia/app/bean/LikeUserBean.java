/*
 * Serializable, read-only minimal user entry with an id, a name and an icon; absent fields stay
 * null.
 */
package com.zaltevia.app.bean;

import java.io.Serializable;

/**
 * 点赞用户
 */
public class LikeUserBean implements Serializable {

    private String uid;
    private String name;
    private String icon;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
