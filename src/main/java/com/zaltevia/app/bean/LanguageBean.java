package com.zaltevia.app.bean;

import java.io.Serializable;

/**
 * 语言，type 1 日常交流，2 专业沟通
 */
public class LanguageBean implements Serializable {

    private int id;
    private String name;
    private int type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The same language whatever its level, so EditLanguageActivity adds a language only once. */
    @Override
    public boolean equals(Object o) {
        return o instanceof LanguageBean && ((LanguageBean) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
