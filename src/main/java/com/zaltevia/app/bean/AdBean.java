package com.zaltevia.app.bean;

/**
 * 首页广告，img 为 ImageBean 的 JSON，type 1/3 网页（data 为地址），2 用户空间（data 为 uid）
 */
public class AdBean {

    private String img;
    private int type;
    private String data;
    private String title;

    public String getImg() {
        return img;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }
}
