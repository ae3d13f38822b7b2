package com.zaltevia.app;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.rxbus2.RxBus;
import com.zaltevia.backend.BackendServer;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: a fresh backend, the user's granted permissions, the start and login. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer backend;
    protected Host host;

    @Before
    public void freshState() {
        backend = Host.backend();
        backend.reset();
        host = new Host();
        // the user accepts the permission requests the app makes
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    @After
    public void endProcess() throws Exception {
        RxBus.reset();
        PictureSelector.clearPicked();
        PhotoSelectorActivity.clearPicked();
        Host.newProcess();
    }

    /** Starts the app from the launcher, confirms the first-start notice, logs in on the login screen. */
    protected Activity loginAs(String phone, String password) throws Exception {
        Activity a = host.launch();
        View ok = a.getWindow().getDecorView().findViewById(R.id.btn_i_know);
        if (ok != null) {
            ok.performClick();
            a = host.follow();
        }
        type(a, R.id.EditText_phone, phone);
        type(a, R.id.EditText_password, password);
        return click(a, R.id.Btn_login);
    }

    /** Logs in as the seed's first user (13800000001). */
    protected Activity login() throws Exception {
        return loginAs("13800000001", "123456");
    }

    protected static void type(Activity a, int id, String text) {
        EditText e = a.findViewById(id);
        assertNotNull("no EditText " + id, e);
        e.setText(text);
    }

    /** Clicks a view of the activity showing, lets the app and the network answer; returns the activity then showing. */
    protected Activity click(Activity a, int id) throws Exception {
        View v = a.getWindow().getDecorView().findViewById(id);
        assertNotNull("no view " + id, v);
        v.performClick();
        return host.follow();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The shown text views of the activity's window (popups included) that show this text, in layout order. */
    protected static List<TextView> find(Activity a, String text) {
        List<TextView> out = new ArrayList<>();
        find(a.getWindow().getDecorView(), text, out);
        return out;
    }

    /** Adds the shown text views under v that show this text, in layout order. */
    protected static void find(View v, String text, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), text, out);
    }

    /** The texts shown inside a view, in layout order. */
    protected static List<String> textsIn(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(textsIn(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
