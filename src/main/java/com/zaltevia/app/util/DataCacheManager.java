/*
 * Reports and clears the app's cache directories: the internal one always, and the external one
 * only while storage is mounted. getTotalCacheSize sums bytes from both and formats them with
 * getFormatSize. Sizing and deletion both walk the tree recursively and skip entries named ACache.
 * Deletion skips them only directly under each cache root, while sizing skips them at any depth.
 */
package com.zaltevia.app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存（内部与外部缓存目录）的大小与清理。ACache 目录保存登录信息，清理时保留。
 */
public class DataCacheManager {

    private static final String KEEP_DIR = "ACache";

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can still return null; getFolderSize treats null as size 0, and
        // deleteDir returns at once.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir(), false);
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir(), false);
        }
    }

    /**
     * self false means empty the directory but keep it; the recursion passes true, so nested
     * entries are removed, each folder after its contents.
     */
    private static void deleteDir(File dir, boolean self) {
        if (dir == null || !dir.exists()) {
            return;
        }
        // listFiles returns null for a plain file or on an I/O error, so a file skips the loop and
        // is deleted by the self branch.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!self && KEEP_DIR.equals(child.getName())) {
                    continue;
                }
                deleteDir(child, true);
            }
        }
        if (self) {
            dir.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!KEEP_DIR.equals(child.getName())) {
                    size += getFolderSize(child);
                }
            }
        }
        return size;
    }

    /**
     * e.g. 0K, 12.5KB, 3.21MB
     */
    private static String getFormatSize(double size) {
        // The long byte count widens to double at the call. Example: 1536 bytes is 1.5 KB and
        // gives "1.50KB", always with two decimals. Anything under 1024 bytes, including an empty
        // cache, reads "0K".
        double kb = size / 1024;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
