/*
 * Describes one album image. Every field except the selection flag is read-only and filled
 * reflectively.
 */
package com.zaltevia.app.bean;

/**
 * 相册图片，select 为界面选中状态
 */
public class AlbumPicBean {

    private String pid;
    private String albumId;
    private String url;
    private String name;
    private int width;
    private int height;
    /**
     * Starts false like any boolean field and changes only through setSelect; width and height
     * likewise stay 0 when absent.
     */
    private boolean select;

    public String getPid() {
        return pid;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
