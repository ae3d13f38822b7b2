/*
 * Read-only group of workers for a work: a group name, several int codes, a names string and a
 * list of tag entries. Since no setter exists, it can only be filled by reflection.
 */
package com.zaltevia.app.bean;

import java.util.List;

/**
 * 作品职员/演员分组，etType 1 个人，2 公司
 */
public class WorkerBean {

    private String groupName;
    private String fname;
    /**
     * The names arrive as one String, not split into a list.
     */
    private String etNames;
    private int hideIndex;
    private int etType;
    private int type;
    private List<UserEntityTagsBean> userEntityTags;

    public String getGroupName() {
        return groupName;
    }

    public String getFname() {
        return fname;
    }

    public String getEtNames() {
        return etNames;
    }

    public int getHideIndex() {
        return hideIndex;
    }

    public int getEtType() {
        return etType;
    }

    public int getType() {
        return type;
    }

    public List<UserEntityTagsBean> getUserEntityTags() {
        return userEntityTags;
    }
}
