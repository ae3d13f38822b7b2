// Stand-in for the Qiniu upload SDK's Zone: the upload host of a storage region. Every region of
// the stand-in uploads to the backend stand-in's upload host.
package com.qiniu.android.common;

public class Zone {
    public static final Zone zone1 = new Zone("http://upload.qiniu.example/");

    private final String upHost;

    public Zone(String upHost) {
        this.upHost = upHost;
    }

    public String getUpHost() {
        return upHost;
    }
}
