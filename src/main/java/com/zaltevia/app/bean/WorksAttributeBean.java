/*
 * One attribute option of the works filter, with int flags named after box office, duration and
 * episodes. The data fields are read-only, and selected is the one UI state a screen can change.
 */
package com.zaltevia.app.bean;

/**
 * 作品属性（电影、电视剧...），aid -1 为全部
 */
public class WorksAttributeBean {

    private int aid;
    private String name;
    private int hasBoxOffice;
    private int hasDuration;
    private int hasEpisodes;
    /**
     * Not part of the received data: it starts false and changes only through setSelected.
     */
    private boolean selected;

    public int getAid() {
        return aid;
    }

    public String getName() {
        return name;
    }

    public int getHasBoxOffice() {
        return hasBoxOffice;
    }

    public int getHasDuration() {
        return hasDuration;
    }

    public int getHasEpisodes() {
        return hasEpisodes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
