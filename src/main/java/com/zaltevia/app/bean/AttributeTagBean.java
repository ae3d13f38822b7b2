/*
 * Mutable tag record used both as parsed data and as a selectable item. The no-argument
 * constructor lets reflective parsers build it, while the two-argument constructor makes a local
 * tag with only a name and a selection state. Most fields have setters; groupId, groupName and
 * uetCount are read-only.
 */
package com.zaltevia.app.bean;

import java.io.Serializable;

/**
 * 属性标签（职位），isShow 1 显示，0 隐藏，-1 显示但不排序
 */
public class AttributeTagBean implements Serializable {

    private String atId;
    private String name;
    private String bgColor;
    private String textColor;
    private int groupId;
    private String groupName;
    private int isShow;
    private int sort;
    private int uetCount;
    /**
     * Starts false after the no-argument constructor and is otherwise set by the two-argument
     * constructor or setSelected; as a non-transient field it is also written by Java
     * serialization.
     */
    private boolean selected;

    public AttributeTagBean() {
    }

    /**
     * Builds a tag that carries only a name and a selection. atId, the colours and the group stay
     * null or 0, so code reading them must allow for that.
     */
    public AttributeTagBean(boolean selected, String name) {
        this.selected = selected;
        this.name = name;
    }

    public String getAtId() {
        return atId;
    }

    public void setAtId(String atId) {
        this.atId = atId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getUetCount() {
        return uetCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
