/*
 * Read-only model of one work's detail: the work with its own attribute flags, plus staff and
 * actor lists and the self flag. Every field is private, with a getter but no setter or
 * constructor, so the values can only be filled by reflection, as a JSON parser does.
 */
package com.zaltevia.app.bean;

import java.util.List;

/**
 * 作品详情，hasSelf 为 1 时自己在该作品中有词条
 */
public class WorkDetailBean {

    private WorksBean works;
    private List<StaffsBean> staffs;
    private List<ActorsBean> actors;
    private int hasSelf;

    /**
     * Getters hand back the stored objects and lists themselves, so changes made through them
     * alter this bean, and a field that was never filled comes back null.
     */
    public WorksBean getWorks() {
        return works;
    }

    public List<StaffsBean> getStaffs() {
        return staffs;
    }

    public List<ActorsBean> getActors() {
        return actors;
    }

    public int getHasSelf() {
        return hasSelf;
    }

    public static class WorksBean {

        private String name;
        private String poster;
        private List<String> types;
        private double boxOffice;
        private String releaseArea;
        /**
         * Date, duration and episodes are kept as text, so callers must parse them before doing
         * any arithmetic.
         */
        private String releaseDate;
        private String duration;
        private String episodes;
        private AttributeBean attribute;

        public String getName() {
            return name;
        }

        public String getPoster() {
            return poster;
        }

        public List<String> getTypes() {
            return types;
        }

        public double getBoxOffice() {
            return boxOffice;
        }

        public String getReleaseArea() {
            return releaseArea;
        }

        public String getReleaseDate() {
            return releaseDate;
        }

        public String getDuration() {
            return duration;
        }

        public String getEpisodes() {
            return episodes;
        }

        public AttributeBean getAttribute() {
            return attribute;
        }

        public static class AttributeBean {

            private int hasBoxOffice;
            private int hasEpisodes;
            private int hasDuration;

            public int getHasBoxOffice() {
                return hasBoxOffice;
            }

            public int getHasEpisodes() {
                return hasEpisodes;
            }

            public int getHasDuration() {
                return hasDuration;
            }
        }
    }
}
