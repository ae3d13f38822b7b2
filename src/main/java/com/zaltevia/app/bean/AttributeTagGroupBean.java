/*
 * Mutable bucket of tags under one group id and name.
 */
package com.zaltevia.app.bean;

import java.util.List;

/**
 * 按分组归类的属性标签
 */
public class AttributeTagGroupBean {

    private String groupName;
    private int groupId;
    /**
     * setData keeps the caller's list itself, so later changes to that list show here; null is
     * accepted.
     */
    private List<AttributeTagBean> data;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public List<AttributeTagBean> getData() {
        return data;
    }

    public void setData(List<AttributeTagBean> data) {
        this.data = data;
    }
}
