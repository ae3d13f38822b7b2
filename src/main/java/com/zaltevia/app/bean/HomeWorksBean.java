/*
 * Bundles one attribute list, six label lists and a list of works behind plain getters and
 * setters.
 */
package com.zaltevia.app.bean;

import java.util.List;

public class HomeWorksBean {

    /**
     * Each setter stores the caller's list reference and each getter returns it as is, so changes
     * made through either side are shared, and a list that was never set reads as null.
     */
    private List<WorksAttributeBean> attributes;
    private List<WorksLabelBean> types;
    private List<WorksLabelBean> areas;
    private List<WorksLabelBean>years;
    private List<WorksLabelBean> durations;
    private List<WorksLabelBean>boxOffices;
    private List<WorksLabelBean>episodes;
    /**
     * Uses the package-level WorksBean; RelatedWorkBean's getWorks returns its own nested
     * WorksBean instead, so the two are not interchangeable.
     */
    private List<WorksBean>works;
    public List<WorksAttributeBean> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<WorksAttributeBean> attributes) {
        this.attributes = attributes;
    }

    public List<WorksLabelBean> getTypes() {
        return types;
    }

    public void setTypes(List<WorksLabelBean> types) {
        this.types = types;
    }

    public List<WorksLabelBean> getAreas() {
        return areas;
    }

    public void setAreas(List<WorksLabelBean> areas) {
        this.areas = areas;
    }

    public List<WorksLabelBean> getYears() {
        return years;
    }

    public void setYears(List<WorksLabelBean> years) {
        this.years = years;
    }

    public List<WorksLabelBean> getDurations() {
        return durations;
    }

    public void setDurations(List<WorksLabelBean> durations) {
        this.durations = durations;
    }

    public List<WorksLabelBean> getBoxOffices() {
        return boxOffices;
    }

    public void setBoxOffices(List<WorksLabelBean> boxOffices) {
        this.boxOffices = boxOffices;
    }

    public List<WorksLabelBean> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(List<WorksLabelBean> episodes) {
        this.episodes = episodes;
    }

    public List<WorksBean> getWorks() {
        return works;
    }

    public void setWorks(List<WorksBean> works) {
        this.works = works;
    }
}
