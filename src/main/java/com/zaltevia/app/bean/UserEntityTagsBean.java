/*
 * Person entry under a work. The identity fields are read-only, while etType, type, position and
 * selected have setters that let the client adjust them after parsing.
 */
package com.zaltevia.app.bean;

/**
 * 作品词条下的用户，status 1 已认领，0 未认领
 */
public class UserEntityTagsBean {

    private String userEtId;
    private String userId;
    private String name;
    private String roleName;
    private String userIcon;
    private int userGender;
    /**
     * A String rather than a char, so it can be null, empty or longer than one letter.
     */
    private String userLetter;
    private int status;
    private int etType;
    private int type;
    /**
     * Only a stored number. Nothing here ties it to a list index, so whoever reorders entries must
     * set it again.
     */
    private int position;
    /**
     * Starts false and changes only through setSelected; it is independent of status.
     */
    private boolean selected;

    public String getUserEtId() {
        return userEtId;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public int getUserGender() {
        return userGender;
    }

    public String getUserLetter() {
        return userLetter;
    }

    public int getStatus() {
        return status;
    }

    public int getEtType() {
        return etType;
    }

    public void setEtType(int etType) {
        this.etType = etType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
