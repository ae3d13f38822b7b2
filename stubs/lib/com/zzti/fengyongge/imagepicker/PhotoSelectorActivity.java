// Stand-in for ImagePicker's photo selection screen (com.zzti.fengyongge.imagepicker): there is no
// gallery; it returns the files queued with queuePicked() (at most the "limit" extra) as its
// result, a Bundle whose "photos" is an ArrayList<String> of paths, then closes. With nothing
// queued it closes with RESULT_CANCELED and no data.
package com.zzti.fengyongge.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;

public class PhotoSelectorActivity extends Activity {
    private static final ArrayDeque<String> picked = new ArrayDeque<>();

    /** Queues files the next selection screens return, in order (what a user would tap). */
    public static synchronized void queuePicked(String... paths) {
        Collections.addAll(picked, paths);
    }

    public static synchronized void clearPicked() {
        picked.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int limit = getIntent().getIntExtra("limit", 9);
        ArrayList<String> photos = new ArrayList<>();
        synchronized (PhotoSelectorActivity.class) {
            while (photos.size() < limit && !picked.isEmpty()) {
                photos.add(picked.poll());
            }
        }
        if (photos.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("photos", photos);
            setResult(RESULT_OK, new Intent().putExtras(bundle));
        }
        finish();
    }
}
