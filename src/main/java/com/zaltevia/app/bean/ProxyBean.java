/*
 * Read-only user entry with the list of permission types held by that user, each a TypesBean. The
 * list is null when absent.
 */
package com.zaltevia.app.bean;

import java.util.List;

/**
 * 授权给我的用户及权限
 */
public class ProxyBean {

    private String uid;
    private String name;
    private String icon;
    private List<TypesBean> types;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public List<TypesBean> getTypes() {
        return types;
    }
}
