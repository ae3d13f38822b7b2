/*
 * Serializable profile of one user: identity, appearance, several fields kept as JSON text, body
 * and passport data in nullable wrapper types, relationship flags, counters and attribute tags.
 * Editable fields have setters so a profile can be changed locally, and the rest are read-only.
 * TrendBean and CommentBean nest it, so they serialize only while it stays Serializable.
 */
package com.zaltevia.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息，useNames/language/permanentArea/permanentIds 为 JSON 文本
 */
public class UserBean implements Serializable {

    private String uid;
    private String name;
    private String useNames;
    private String icon;
    private String bgUrl;
    private int gender;
    private int age;
    /**
     * birthday, workYear and passportDate are plain strings. Their format comes from the source,
     * and no parsing happens here.
     */
    private String birthday;
    private String workYear;
    private String language;
    private String nation;
    private String permanentArea;
    /**
     * Write-only here: it is set through setPermanentIds and carried by serialization, but has no
     * getter.
     */
    private String permanentIds;
    /**
     * Integer rather than int, so null can mean unknown, distinct from 0. Unboxing a null value to
     * int throws NullPointerException.
     */
    private Integer hasPassport;
    private String passportDate;
    /**
     * Float wrappers, so height and weight may be null when not given. Unboxing null throws
     * NullPointerException, as with hasPassport.
     */
    private Float height;
    private Float weight;
    private int type;
    private int followState;
    private int isBlack;
    private int isHide;
    private int fansCount;
    private int followCount;
    private int friendCount;
    /**
     * getAtags returns the stored list itself, not a copy, and returns null when absent.
     */
    private List<AttributeTagBean> atags;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUseNames() {
        return useNames;
    }

    public void setUseNames(String useNames) {
        this.useNames = useNames;
    }

    public String getIcon() {
        return icon;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getWorkYear() {
        return workYear;
    }

    public String getLanguage() {
        return language;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getPermanentArea() {
        return permanentArea;
    }

    public void setPermanentArea(String permanentArea) {
        this.permanentArea = permanentArea;
    }

    public void setPermanentIds(String permanentIds) {
        this.permanentIds = permanentIds;
    }

    public Integer getHasPassport() {
        return hasPassport;
    }

    public void setHasPassport(Integer hasPassport) {
        this.hasPassport = hasPassport;
    }

    public String getPassportDate() {
        return passportDate;
    }

    public void setPassportDate(String passportDate) {
        this.passportDate = passportDate;
    }

    public Float getHeight() {
        return height;
    }

    public void setHeight(Float height) {
        this.height = height;
    }

    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public int getType() {
        return type;
    }

    public int getFollowState() {
        return followState;
    }

    public int getIsBlack() {
        return isBlack;
    }

    public int getIsHide() {
        return isHide;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public List<AttributeTagBean> getAtags() {
        return atags;
    }
}
