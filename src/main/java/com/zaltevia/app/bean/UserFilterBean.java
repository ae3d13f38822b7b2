/*
 * One filter group holding a list of label choices and paired value and text strings for area and
 * language. Most fields have setters, so the group can be edited in place; type, name and show are
 * read-only.
 */
package com.zaltevia.app.bean;

import java.util.List;

/**
 * 用户筛选条件组，type 1 标签，2 语言，3 常驻地
 */
public class UserFilterBean {

    private int type;
    private String name;
    /**
     * setLabels stores the caller's list itself, so later edits to that list show here; null is
     * accepted.
     */
    private List<UserLabelBean> labels;
    private String content;
    /**
     * all and show are plain booleans, false by default. show has no setter, so only reflective
     * filling sets it.
     */
    private boolean all;
    private boolean show;
    /**
     * area and areaContent, like language and languageContent, are separate strings that no code
     * here keeps consistent, so set each pair together.
     */
    private String area;
    private String areaContent;
    private String language;
    private String languageContent;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public List<UserLabelBean> getLabels() {
        return labels;
    }

    public void setLabels(List<UserLabelBean> labels) {
        this.labels = labels;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public boolean isShow() {
        return show;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaContent() {
        return areaContent;
    }

    public void setAreaContent(String areaContent) {
        this.areaContent = areaContent;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguageContent() {
        return languageContent;
    }

    public void setLanguageContent(String languageContent) {
        this.languageContent = languageContent;
    }
}
