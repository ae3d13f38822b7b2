/*
 * Serializable, read-only record of a user placed under another, with a nested EtagBean. Both
 * classes are Serializable, so the whole object can be written with Java serialization; absent
 * values stay null or 0.
 */
package com.zaltevia.app.bean;

import java.io.Serializable;

/**
 * 二级用户，isReg 为 1 时已注册
 */
public class SubUserBean implements Serializable {

    private String userId;
    private String userEtId;
    private String name;
    private String userIcon;
    private int isReg;
    /**
     * Null when the source omits it, so check it before reading fname or type.
     */
    private EtagBean etag;

    public String getUserId() {
        return userId;
    }

    public String getUserEtId() {
        return userEtId;
    }

    public String getName() {
        return name;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public int getIsReg() {
        return isReg;
    }

    public EtagBean getEtag() {
        return etag;
    }

    /**
     * type 1 助理，2 经纪人
     */
    public static class EtagBean implements Serializable {

        private String fname;
        private int type;

        public String getFname() {
            return fname;
        }

        public int getType() {
            return type;
        }
    }
}
