package com.zaltevia.app.bean;

/**
 * 图片地址
 */
public class ImgBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
