/*
 * Selectable label option of the works filter. lid and label are read-only data, while typeName
 * and selected can be set by the screen.
 */
package com.zaltevia.app.bean;

/**
 * 作品筛选标签
 */
public class WorksLabelBean {

    private int lid;
    private String label;
    private String typeName;
    /**
     * Starts false, and only setSelected changes it.
     */
    private boolean selected;

    public int getLid() {
        return lid;
    }

    public String getLabel() {
        return label;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
