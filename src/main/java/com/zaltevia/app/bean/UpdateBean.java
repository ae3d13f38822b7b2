/*
 * Version-check result, read-only except updateLog, which setUpdateLog lets callers replace.
 */
package com.zaltevia.app.bean;

/**
 * 版本信息
 */
public class UpdateBean {

    private boolean isUpdating;
    /**
     * An int, so an absent value reads as 0, which is below any positive version code.
     */
    private int latestCode;
    private String latestVersion;
    private String downloadUrl;
    private String updateLog;

    public boolean isIsUpdating() {
        return isUpdating;
    }

    public int getLatestCode() {
        return latestCode;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }
}
