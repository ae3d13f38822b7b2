/*
 * Groups a link, title, text and image address for one preview. Nothing here assigns the fields,
 * so each stays null unless filled reflectively.
 */
package com.zaltevia.app.bean;

/**
 * 分享卡片/简历预览
 */
public class ActorBean {

    private String linkUrl;
    private String title;
    private String content;
    private String imgUrl;

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
