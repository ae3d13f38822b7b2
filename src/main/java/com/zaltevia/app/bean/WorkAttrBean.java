/*
 * Plain pair of an attribute id and its name, held in public mutable fields.
 */
package com.zaltevia.app.bean;

/**
 * 项目属性
 */
public class WorkAttrBean {

    public int aid;
    public String name;
}
