/*
 * Read-only work record with a nested AttributeBean that flags which optional fields apply, and a
 * list of EtagsBean entries. The only field in the graph with a setter is each entry's lastOne
 * flag.
 */
package com.zaltevia.app.bean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用户作品，poster 为图片 JSON
 */
public class UserWorksBean {

    private String wid;
    private String name;
    private String poster;
    private List<String> types;
    /**
     * boxOffice is a double and episodes an int. Both are 0 when absent, so a real 0 cannot be
     * told apart from a missing value.
     */
    private double boxOffice;
    private String releaseArea;
    private String releaseDate;
    /**
     * duration, releaseDate and releaseArea are plain strings kept unparsed.
     */
    private String duration;
    private int episodes;
    private AttributeBean attribute;
    /**
     * A CopyOnWriteArrayList: each add, remove or set copies the backing array, and iterators see
     * a snapshot. The list can therefore be changed while it is being iterated without
     * ConcurrentModificationException, at the cost of a full copy on every write.
     */
    private CopyOnWriteArrayList<EtagsBean> etags;

    public String getWid() {
        return wid;
    }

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

    public int getEpisodes() {
        return episodes;
    }

    public AttributeBean getAttribute() {
        return attribute;
    }

    public CopyOnWriteArrayList<EtagsBean> getEtags() {
        return etags;
    }

    /**
     * 作品属性，has* 为 1 时显示对应字段
     */
    public static class AttributeBean {

        private String aid;
        private String name;
        private String bgColor;
        private String textColor;
        /**
         * The has* flags are ints, so an absent flag reads as 0.
         */
        private int hasBoxOffice;
        private int hasEpisodes;
        private int hasDuration;

        public String getAid() {
            return aid;
        }

        public String getName() {
            return name;
        }

        public String getBgColor() {
            return bgColor;
        }

        public String getTextColor() {
            return textColor;
        }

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

    /**
     * 用户在作品中的词条，isShow 1 对他人可见
     */
    public static class EtagsBean {

        private String uetId;
        private String fname;
        private String roleName;
        private String etNames;
        private int hideIndex;
        private int isReg;
        private int type;
        private int isShow;
        /**
         * Nested AttributeTagBean, null when absent.
         */
        private AttributeTagBean atag;
        /**
         * The one settable field in an entry. It starts false, and nothing here keeps it in step
         * with the list, so whoever changes etags must set it again.
         */
        private boolean lastOne;

        public String getUetId() {
            return uetId;
        }

        public String getFname() {
            return fname;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getEtNames() {
            return etNames;
        }

        public int getHideIndex() {
            return hideIndex;
        }

        public int getIsReg() {
            return isReg;
        }

        public int getType() {
            return type;
        }

        public int getIsShow() {
            return isShow;
        }

        public AttributeTagBean getAtag() {
            return atag;
        }

        public boolean isLastOne() {
            return lastOne;
        }

        public void setLastOne(boolean lastOne) {
            this.lastOne = lastOne;
        }
    }
}
