package com.zaltevia.app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the running activities (BaseActivity and BaseFragmentActivity add themselves on create
 * and remove themselves on destroy) and starts screens with a bundle as their extras.
 */
public final class ActivityController {

    private static final List<Activity> sActivities = new ArrayList<>();

    private ActivityController() {
    }

    static void addActivity(Activity activity) {
        sActivities.add(activity);
    }

    static void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    public static void skipActivity(Context context, Class<?> cls, Bundle bundle) {
        context.startActivity(buildIntent(context, cls, bundle));
    }

    public static void skipActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        activity.startActivityForResult(buildIntent(activity, cls, bundle), requestCode);
    }

    public static void skipActivityAndFinishAll(Context context, Class<?> cls) {
        skipActivityAndFinishAll(context, cls, null);
    }

    /**
     * Starts the screen, then finishes every activity that was running before it.
     */
    public static void skipActivityAndFinishAll(Context context, Class<?> cls, Bundle bundle) {
        context.startActivity(buildIntent(context, cls, bundle));
        finishAll();
    }

    /**
     * Finishes every running activity of that class.
     */
    public static void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (activity.getClass() == cls && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private static void finishAll() {
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private static Intent buildIntent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
