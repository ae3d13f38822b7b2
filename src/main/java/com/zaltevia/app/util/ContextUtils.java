/*
 * Small context helpers: a liveness check to run before image loads, and a dp-to-pixel conversion.
 */
package com.zaltevia.app.util;

import android.app.Activity;
import android.content.Context;

public class ContextUtils {

    /**
     * Glide throws for a destroyed activity, so loads check the context first.
     */
    public static boolean isValidContextForGlide(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Both checks are needed: isFinishing already turns true while the activity is
            // closing, before isDestroyed does.
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        // Non-Activity contexts such as the application have no activity lifecycle to check, so
        // they count as valid.
        return true;
    }

    public static int dip2px(Context context, int dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 +
        // 0.5 = 5.0, which gives 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
