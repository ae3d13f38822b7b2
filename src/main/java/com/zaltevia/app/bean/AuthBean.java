package com.zaltevia.app.bean;

/**
 * 授权信息，user 为被授权人（无则为 null），status 1 待确认，2 已确认，3 已拒绝
 */
public class AuthBean {

    private UserBean user;
    private int status;

    public UserBean getUser() {
        return user;
    }

    public int getStatus() {
        return status;
    }
}
