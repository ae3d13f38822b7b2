/*
 * Serializable, read-only node of an area hierarchy. Each node names its parent through parentId,
 * and absent values read as 0 or null.
 */
package com.zaltevia.app.bean;

import java.io.Serializable;

/**
 * 地区，hasChild 为 1 时有下一级
 */
public class AreaBean implements Serializable {

    private int id;
    private int parentId;
    private String name;
    private int hasChild;

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public int getHasChild() {
        return hasChild;
    }
}
