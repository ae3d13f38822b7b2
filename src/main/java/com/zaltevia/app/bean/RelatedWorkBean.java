/*
 * Describes one user's link to a work: user identity fields, a name, int status and flag values,
 * an attribute tag and a nested WorksBean with the work's own details. Every field is private and
 * reached through a getter and setter that store and return the value unchanged.
 */
package com.zaltevia.app.bean;

/**
 * 我做过的项目
 */

public class RelatedWorkBean {

    /**
     * The String and int fields are typed; the ones declared Object accept any value, and their
     * getters hand it back uncast, so callers have to check the runtime type before casting.
     */
    private String userEtId;
    private Object etId;
    private String userId;
    private Object userName;
    private Object userLetter;
    private Object userIcon;
    private Object userGender;
    private String name;
    private Object roleName;
    /**
     * status, isReg and type are primitive ints, so a value that was never set reads as 0 rather
     * than null.
     */
    private int status;
    private String fname;
    private String etNames;
    private int isReg;
    private int type;
    private AttributeTagBean atag;
    /**
     * Inside this class the name WorksBean resolves to the nested static class declared below, not
     * to the package-level WorksBean that HomeWorksBean lists.
     */
    private WorksBean works;
    private Object etag;

    public String getUserEtId() {
        return userEtId;
    }

    public void setUserEtId(String userEtId) {
        this.userEtId = userEtId;
    }

    public Object getEtId() {
        return etId;
    }

    public void setEtId(Object etId) {
        this.etId = etId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Object getUserName() {
        return userName;
    }

    public void setUserName(Object userName) {
        this.userName = userName;
    }

    public Object getUserLetter() {
        return userLetter;
    }

    public void setUserLetter(Object userLetter) {
        this.userLetter = userLetter;
    }

    public Object getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(Object userIcon) {
        this.userIcon = userIcon;
    }

    public Object getUserGender() {
        return userGender;
    }

    public void setUserGender(Object userGender) {
        this.userGender = userGender;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getRoleName() {
        return roleName;
    }

    public void setRoleName(Object roleName) {
        this.roleName = roleName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getEtNames() {
        return etNames;
    }

    public void setEtNames(String etNames) {
        this.etNames = etNames;
    }

    public int getIsReg() {
        return isReg;
    }

    public void setIsReg(int isReg) {
        this.isReg = isReg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AttributeTagBean getAtag() {
        return atag;
    }

    public void setAtag(AttributeTagBean atag) {
        this.atag = atag;
    }

    public WorksBean getWorks() {
        return works;
    }

    public void setWorks(WorksBean works) {
        this.works = works;
    }

    public Object getEtag() {
        return etag;
    }

    public void setEtag(Object etag) {
        this.etag = etag;
    }

    /**
     * Static nested holder for a work's id, name, poster, attribute tag and loosely typed release,
     * duration, episode and tag values; being static, it can be created without an outer
     * RelatedWorkBean.
     */
    public static class WorksBean {

        private String wid;
        private String name;
        private String poster;
        private AttributeTagBean attribute;
        private Object types;
        private Object boxOffice;
        private Object releaseArea;
        private Object releaseDate;
        /**
         * releaseYear is a boxed Integer, so unlike the int fields it can be null, and unboxing a
         * null year into an int throws NullPointerException.
         */
        private Integer releaseYear;
        private Object duration;
        private Object episodes;
        private Object etags;

        public String getWid() {
            return wid;
        }

        public void setWid(String wid) {
            this.wid = wid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public AttributeTagBean getAttribute() {
            return attribute;
        }

        public void setAttribute(AttributeTagBean attribute) {
            this.attribute = attribute;
        }

        public Object getTypes() {
            return types;
        }

        public void setTypes(Object types) {
            this.types = types;
        }

        public Object getBoxOffice() {
            return boxOffice;
        }

        public void setBoxOffice(Object boxOffice) {
            this.boxOffice = boxOffice;
        }

        public Object getReleaseArea() {
            return releaseArea;
        }

        public void setReleaseArea(Object releaseArea) {
            this.releaseArea = releaseArea;
        }

        public Object getReleaseDate() {
            return releaseDate;
        }

        /**
         * The setter takes an Integer and stores it in the Object field, while getReleaseDate
         * returns Object, so a value set here needs a cast back to Integer when read.
         */
        public void setReleaseDate(Integer releaseDate) {
            this.releaseDate = releaseDate;
        }

        public Integer getReleaseYear() {
            return releaseYear;
        }

        public void setReleaseYear(Integer releaseYear) {
            this.releaseYear = releaseYear;
        }

        public Object getDuration() {
            return duration;
        }

        public void setDuration(Object duration) {
            this.duration = duration;
        }

        public Object getEpisodes() {
            return episodes;
        }

        public void setEpisodes(Object episodes) {
            this.episodes = episodes;
        }

        public Object getEtags() {
            return etags;
        }

        public void setEtags(Object etags) {
            this.etags = etags;
        }
    }
}
