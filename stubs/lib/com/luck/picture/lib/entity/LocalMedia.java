// Stand-in for PictureSelector 2.x's LocalMedia: one picked file and its compressed copy.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    /** Null unless compress(true) was set. */
    public String getCompressPath() {
        return compressPath;
    }
}
