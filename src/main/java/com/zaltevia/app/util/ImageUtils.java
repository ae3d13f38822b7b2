/*
 * Saves a bitmap as a JPEG file named after the current time in milliseconds under the public
 * pictures folder, then reports the outcome through the two-method listener. The folder creation,
 * compress, flush and close all run on the calling thread. Only the listener call is posted to the
 * main looper, so it arrives later even when the caller is already on the main thread.
 */
package com.zaltevia.app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {

    public interface OnSaveCompleteListener {
        void saveComplete();

        void saveFail();
    }

    /**
     * Writes the bitmap as JPEG into Pictures/CMDB and asks the media scanner to add it to the
     * gallery. The listener is called on the main thread.
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap, final OnSaveCompleteListener listener) {
        // Stays false for a null bitmap, so that case still reaches saveFail.
        boolean saved = false;
        if (bitmap != null) {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CMDB");
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            FileOutputStream out = null;
            try {
                // mkdirs also returns false when the folder already exists, so its result is not
                // used. A folder that cannot be made shows up as an exception from the stream
                // constructor and lands in the catch.
                dir.mkdirs();
                out = new FileOutputStream(file);
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } catch (Exception e) {
                saved = false;
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (Exception ignored) {
                }
            }
            if (saved) {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
        }
        // Copied into a final local because the anonymous Runnable can only capture effectively
        // final variables.
        final boolean ok = saved;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.saveComplete();
                } else {
                    listener.saveFail();
                }
            }
        });
    }
}
