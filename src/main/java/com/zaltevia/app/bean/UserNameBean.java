/*
 * Mutable name entry with a type code and a selection flag. Every field has a setter, so entries
 * can be built locally.
 */
package com.zaltevia.app.bean;

/**
 * 姓名，type 1 当前姓名，2 曾用名
 */
public class UserNameBean {

    private String name;
    private int type;
    /**
     * Starts false and changes only through setSelect.
     */
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
