/*
 * Short work reference of id, name and poster. It is not the same class as
 * WorkDetailBean.WorksBean.
 */
package com.zaltevia.app.bean;

/**
 * 作品
 */
public class WorksBean {

    private String wid;
    private String name;
    private String poster;

    public String getWid() {
        return wid;
    }

    public String getName() {
        return name;
    }

    public String getPoster() {
        return poster;
    }
}
