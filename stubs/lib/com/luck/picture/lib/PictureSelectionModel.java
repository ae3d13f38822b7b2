// Stand-in for PictureSelector 2.x's selection options; forResult() takes the queued files (see
// PictureSelector.queuePicked), "compresses" them into the picture cache and delivers them.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final Activity activity;
    private final boolean camera;
    private int selectionMode = PictureConfig.MULTIPLE;
    private int maxSelectNum = 9;
    private boolean compress;

    PictureSelectionModel(Activity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    public PictureSelectionModel selectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int num) {
        maxSelectNum = num;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    // No crop, preview or camera-button screens in the stand-in: these options change nothing.
    public PictureSelectionModel enableCrop(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean enable) {
        return this;
    }

    /**
     * The size threshold is ignored, so every picked file is copied when compress is on, whereas
     * the library skips compressing images below this many KB.
     */
    public PictureSelectionModel minimumCompressSize(int kb) {
        return this;
    }

    /** Delivers the picked files to the activity's onActivityResult on the main thread. */
    public void forResult(final int requestCode) {
        int max = camera || selectionMode == PictureConfig.SINGLE ? 1 : maxSelectNum;
        ArrayList<LocalMedia> medias = new ArrayList<>();
        for (String path : PictureSelector.takePicked(max)) {
            String compressPath = null;
            if (compress) {
                try {
                    compressPath = PictureFileUtils.copyToCache(activity, new File(path));
                } catch (IOException e) {
                    compressPath = path;
                }
            }
            medias.add(new LocalMedia(path, compressPath));
        }
        final Intent data = medias.isEmpty() ? null
                : new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, medias);
        final int resultCode = medias.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // onActivityResult is called directly by reflection on a later main-loop turn,
                    // whereas the library starts its picker activity with startActivityForResult
                    // and the framework delivers the result.
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, requestCode, resultCode, data);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
