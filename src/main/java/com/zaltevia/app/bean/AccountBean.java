/*
 * Carries an account record and a nested account with its own token. No constructor or setter
 * assigns any field in either class, so values arrive only through reflective filling such as JSON
 * parsing and otherwise stay null or 0.
 */
package com.zaltevia.app.bean;

import java.io.Serializable;

/**
 * 登录/注册返回的账号信息
 */
public class AccountBean implements Serializable {

    private String uid;
    private String token;
    private String name;
    private String icon;
    private int gender;
    private int type;
    /**
     * Null when the source omits it. The nested class is Serializable too, so Java serialization
     * can write the whole account graph.
     */
    private NeteaseAccountBean neteaseAccount;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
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

    public int getType() {
        return type;
    }

    public NeteaseAccountBean getNeteaseAccount() {
        return neteaseAccount;
    }

    /**
     * 云信账号
     */
    public static class NeteaseAccountBean implements Serializable {

        private String accid;
        private String token;

        public String getAccid() {
            return accid;
        }

        public String getToken() {
            return token;
        }
    }
}
