/*
 * One row of a search result list shown through a multi-type adapter. getItemType, required by
 * MultiItemEntity, tells the adapter which row layout to use, and setItemType and setRefreshTip
 * allow a row to be built on the client. Gson fills the fields, including the nested EtagBean and
 * WorkBean, whose type and name keys are mapped by SerializedName.
 */
package com.zaltevia.app.bean;

import com.google.gson.annotations.SerializedName;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * 搜索结果，itemType 1 注册用户，2 刷新提示，3 未注册用户
 */
public class SearchBean implements MultiItemEntity {

    /**
     * Returned by getItemType to choose the row view. It is 0 when absent, which matches none of
     * the documented codes.
     */
    private int itemType;
    private String uid;
    private String name;
    private String icon;
    private int gender;
    private int age;
    private int workYearNum;
    private List<AttributeTagBean> atags;
    private List<String> works;
    private String userEtId;
    private String refreshTip;
    private AttributeTagBean atag;
    private EtagBean etag;
    /**
     * etag and work stay null when a row has none, so callers check them before reading.
     */
    private WorkBean work;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public int getWorkYearNum() {
        return workYearNum;
    }

    public List<AttributeTagBean> getAtags() {
        return atags;
    }

    public List<String> getWorks() {
        return works;
    }

    public String getUserEtId() {
        return userEtId;
    }

    public String getRefreshTip() {
        return refreshTip;
    }

    public void setRefreshTip(String refreshTip) {
        this.refreshTip = refreshTip;
    }

    public AttributeTagBean getAtag() {
        return atag;
    }

    public EtagBean getEtag() {
        return etag;
    }

    public WorkBean getWork() {
        return work;
    }

    public static class EtagBean {

        private String etNames;
        private int hideIndex;
        /**
         * Gson reads JSON key type, or typeX as a fallback, into this field and writes it back as
         * type, so renaming the Java field does not change the wire name.
         */
        @SerializedName(value = "type", alternate = {"typeX"})
        private int typeX;

        public String getEtNames() {
            return etNames;
        }

        public int getHideIndex() {
            return hideIndex;
        }

        public int getTypeX() {
            return typeX;
        }
    }

    public static class WorkBean {

        private String wid;
        /**
         * Same mapping as typeX: key name, or nameX, fills this field.
         */
        @SerializedName(value = "name", alternate = {"nameX"})
        private String nameX;
        private String poster;
        private String attributeName;

        public String getWid() {
            return wid;
        }

        public String getNameX() {
            return nameX;
        }

        public String getPoster() {
            return poster;
        }

        public String getAttributeName() {
            return attributeName;
        }
    }
}
