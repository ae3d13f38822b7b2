package com.zaltevia.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import com.android.volley.RequestQueue;
import com.bumptech.glide.request.target.ViewTarget;
import com.zaltevia.app.constants.AppConfig;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as Android would do it: starts the backend stand-in, starts activities the way
 * the launcher and startActivity do, lets the main looper run while the network answers.
 * Holds no app logic.
 */
public final class Host {
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    public static BackendServer backend() {
        return BackendServer.start();
    }

    /**
     * Robolectric keeps the app's classes loaded from one test to the next, where Android would
     * start a new process: drop the singletons the app keeps in static fields (and ACache's map).
     */
    public static void newProcess() throws Exception {
        Path root = Paths.get("target/classes");
        List<Path> files;
        try (Stream<Path> walk = Files.walk(root.resolve("com/zaltevia/app"))) {
            files = walk.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path f : files) {
            String name = root.relativize(f).toString().replace('/', '.').replaceAll("\\.class$", "");
            Class<?> c = Class.forName(name, false, Host.class.getClassLoader());
            for (Field field : c.getDeclaredFields()) {
                int m = field.getModifiers();
                if (!Modifier.isStatic(m) || !field.getName().contains("nstance") && field.getType() != c) continue;
                field.setAccessible(true);
                Object value = field.get(null);
                if (value instanceof Map) ((Map<?, ?>) value).clear();
                else if (!Modifier.isFinal(m) && value != RuntimeEnvironment.getApplication()) field.set(null, null);
            }
        }
        AppConfig.unReadCount = 0;
        // Glide keeps the view tag id that MyApp.onCreate sets once per process
        for (String name : new String[]{"isTagUsedAtLeastOnce", "tagId"}) {
            Field f = ViewTarget.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, name.equals("tagId") ? null : Boolean.FALSE);
        }
    }

    /** Starts the activity that the manifest's MAIN/LAUNCHER intent names. */
    public Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        return start(main);
    }

    /** Starts an activity from an Intent, as startActivity would, then follows what it starts. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return follow();
    }

    /** Runs the looper for a while (network answers arrive), then starts each activity that was started. */
    public Activity follow() throws Exception {
        settle();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) continue; // an outside app (browser, share): not ours
            ActivityController<? extends Activity> top = current();
            if (top != null && !top.get().isFinishing()) top.pause().stop();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            started.add(Robolectric.buildActivity(cls, next).setup());
            settle();
        }
        return top();
    }

    /** The activity on top finished: as Android does, the one under it comes back (restarted, resumed). */
    public Activity back() throws Exception {
        ActivityController<? extends Activity> c = current();
        if (c != null) c.restart().resume();
        return follow();
    }

    /** An activity started for a result finished: its caller gets the result, then comes back. */
    public Activity result(Activity callee, Activity caller) throws Exception {
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        return back();
    }

    /** The user presses Home: every activity still started stops. */
    public void toBackground() {
        for (ActivityController<? extends Activity> c : started) {
            Stage s = ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(c.get());
            if (s == Stage.RESUMED) c.pause();
            if (s == Stage.RESUMED || s == Stage.PAUSED || s == Stage.STARTED) c.stop();
        }
    }

    /** The activity showing: the newest that is not finishing. */
    public Activity top() {
        ActivityController<? extends Activity> c = current();
        return c == null ? null : c.get();
    }

    private ActivityController<? extends Activity> current() {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).get().isFinishing()) return started.get(i);
        }
        return null;
    }

    private static RequestQueue watched;
    private static final AtomicInteger pending = new AtomicInteger();

    /** Lets the main looper and the app's background work run until things are quiet: no request of the app is open. */
    public static void settle() throws InterruptedException {
        RequestQueue queue = NetManager.getInstance().getRequestQueue();
        if (queue != watched) {
            watched = queue;
            pending.set(0);
            queue.addRequestEventListener((request, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) pending.incrementAndGet();
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) pending.decrementAndGet();
            });
        }
        for (int round = 0; round < 30; round++) {
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (pending.get() <= 0) return;
        }
    }

    /** The texts on the screen of an activity, in layout order, visible views only. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t == null || t.length() == 0) t = ((TextView) view).getHint();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
