/*
 * One filter group: a type code, a title and two option lists, attributes and labels, which are
 * fixed once filled, plus two UI flags.
 */
package com.zaltevia.app.bean;

import java.util.List;

/**
 * 作品筛选条件组，type 1 属性，2 片长，3 集数，4 票房
 */
public class WorksFilterBean {

    private int type;
    private String name;
    private List<WorksAttributeBean> attributes;
    private List<WorksLabelBean> labels;
    /**
     * all and show are the only mutable fields. Both start false until a setter changes them.
     */
    private boolean all;
    private boolean show;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public List<WorksAttributeBean> getAttributes() {
        return attributes;
    }

    public List<WorksLabelBean> getLabels() {
        return labels;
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

    public void setShow(boolean show) {
        this.show = show;
    }
}
