/*
 * Shows short toasts from any thread, resolving string resources, and uses the given context when
 * it has no application context.
 */
package com.zaltevia.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts on the application context. Calls from a worker thread are posted to the main
 * thread.
 */
public class ToastUtil {

    public static void toast(Context context, int resId) {
        toast(context, context.getString(resId));
    }

    public static void toast(Context context, final String msg) {
        // The application context outlives activities, so a pending toast does not keep an
        // activity alive.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Comparing loopers tells whether the caller is on the main thread; a worker thread has
        // either no looper or a different one.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
