/*
 * Mutable, Serializable image descriptor with an address, a pixel size and a name. Every field has
 * a setter, so an instance can be built locally as well as parsed.
 */
package com.zaltevia.app.bean;

import java.io.Serializable;

/**
 * 图片
 */
public class ImageBean implements Serializable {

    private String url;
    /**
     * width and height stay 0 when unknown, so any aspect-ratio arithmetic must guard against
     * dividing by zero.
     */
    private int width;
    private int height;
    private String name;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
