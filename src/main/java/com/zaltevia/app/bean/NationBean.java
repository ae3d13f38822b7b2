/*
 * Serializable, read-only pair of a numeric id and a name; nid is 0 when absent.
 */
package com.zaltevia.app.bean;

import java.io.Serializable;

/**
 * 国籍
 */
public class NationBean implements Serializable {

    private int nid;
    private String name;

    public int getNid() {
        return nid;
    }

    public String getName() {
        return name;
    }
}
