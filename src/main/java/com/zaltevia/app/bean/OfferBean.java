/*
 * Read-only offer record naming two users, one through the offerUser* fields and one through the
 * user* fields, plus a name, a job and a time label.
 */
package com.zaltevia.app.bean;

/**
 * 工作邀请
 */
public class OfferBean {

    private int lid;
    private String name;
    private String job;
    private String offerTimeFormat;
    /**
     * Kept as an int straight from the source, so an absent value reads as 0.
     */
    private int isView;
    private String offerUserId;
    private String offerUserName;
    private String userId;
    private String userName;

    public int getLid() {
        return lid;
    }

    public String getName() {
        return name;
    }

    public String getJob() {
        return job;
    }

    public String getOfferTimeFormat() {
        return offerTimeFormat;
    }

    public int getIsView() {
        return isView;
    }

    public String getOfferUserId() {
        return offerUserId;
    }

    public String getOfferUserName() {
        return offerUserName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
