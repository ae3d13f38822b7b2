/*
 * Filter label with a read-only id, an editable name and label text, and selection and position
 * state held on the client.
 */
package com.zaltevia.app.bean;

/**
 * 用户筛选标签
 */
public class UserLabelBean {

    private int lid;
    private String name;
    private String label;
    private boolean selected;
    /**
     * Only a stored number. Nothing here ties it to a list index; it defaults to 0, just as
     * selected defaults to false.
     */
    private int position;

    public int getLid() {
        return lid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
