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
}
