// Stand-in for PictureSelector 2.x (com.luck.picture.lib): there is no gallery or camera screen;
// the pictures "picked" are the files queued with queuePicked(), handed back the way the library
// hands them back (onActivityResult of the calling activity with a LocalMedia list).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PictureSelector {
    private static final ArrayDeque<String> picked = new ArrayDeque<>();

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    /** Queues files the next pickers return, in order (what a user would tap in the gallery). */
    public static synchronized void queuePicked(String... paths) {
        Collections.addAll(picked, paths);
    }

    public static synchronized void clearPicked() {
        picked.clear();
    }

    static synchronized List<String> takePicked(int max) {
        List<String> paths = new ArrayList<>();
        while (paths.size() < max && !picked.isEmpty()) {
            paths.add(picked.poll());
        }
        return paths;
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = null;
        if (data != null) {
            result = (List<LocalMedia>) data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        }
        return result == null ? new ArrayList<LocalMedia>() : result;
    }
}
