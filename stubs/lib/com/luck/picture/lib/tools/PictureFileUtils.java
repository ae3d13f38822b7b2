// Stand-in for PictureSelector 2.x's PictureFileUtils: the picture cache the "compressed" copies
// go to, and its cleanup.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PictureFileUtils {
    private static File cacheDir(Context context) {
        return new File(context.getCacheDir(), "picture_cache");
    }

    /** The stand-in does not re-encode: the "compressed" file is a copy in the picture cache. */
    public static String copyToCache(Context context, File source) throws IOException {
        File dir = cacheDir(context);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, System.currentTimeMillis() + "_" + source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        return target.getAbsolutePath();
    }

    public static void deleteCacheDirFile(Context context) {
        File[] files = cacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
