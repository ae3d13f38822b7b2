/*
 * Robolectric tests that drive the account screens by typing and tapping, then check both the
 * screen reached and the backend's stored rows. The helpers above the tests give each one its
 * starting point: loginScreen clears the first-start notice, settings logs in and opens the
 * settings screen, and restart begins a new process over what was saved. Taps return the activity
 * in front afterwards, and that activity is checked by class. Server-side effects are read back
 * through backend.user and backend.table, and messages through toast.
 */
package com.zaltevia.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zaltevia.app.module.account.FindPwd2UpdateActivity;
import com.zaltevia.app.module.account.FindPwdActivity;
import com.zaltevia.app.module.account.LoginActivity;
import com.zaltevia.app.module.account.RegActivity;
import com.zaltevia.app.module.main.MainActivity;
import com.zaltevia.app.module.set.SetActivity;
import com.zaltevia.app.module.set.UpdateEmailActivity;
import com.zaltevia.app.module.set.UpdatePhoneActivity;
import com.zaltevia.app.module.space.RelatedWorksActivity;
import com.zaltevia.app.module.space.UserSpaceActivity;
import com.zaltevia.app.util.Preferences;

import com.luck.picture.lib.rxbus2.RxBus;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Start, log in, register, claim credits, passwords, e-mail, phone, log out, expiry. */
public class AccountJobsTest extends AppTest {

    /** The process ends and the launcher starts the app anew (what is saved on disk stays). */
    Activity restart() throws Exception {
        // The steps run in this order: the old process state is dropped, RxBus state left by the
        // old screens is cleared, and the application's onCreate runs again as it would at a real
        // start. Only then does a fresh host launch the entry screen.
        Host.newProcess();
        RxBus.reset();
        RuntimeEnvironment.getApplication().onCreate();
        host = new Host();
        return host.launch();
    }

    /**
     * Throws a ClassCastException if the view is not a TextView, and a NullPointerException if the
     * id is not in this activity.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Sets the wheels of the picker dialog showing (tag, value, ...) and submits. */
    static void pick(Object... wheels) throws Exception {
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Arguments come in pairs: the tag of a NumberPicker in the latest dialog, then its
        // Integer value. For example, pick("year", 1992, "month", 5) sets two wheels. An odd count
        // or a non-Integer value throws.
        for (int i = 0; i < wheels.length; i += 2) ((NumberPicker) d.findViewWithTag(wheels[i])).setValue((Integer) wheels[i + 1]);
        d.findViewWithTag("btnSubmit").performClick();
        Host.settle();
    }

    /** Taps the posters of the claim grid whose work name is one of these. */
    static void pickWorks(Activity a, String... names) throws Exception {
        // Only children the RecyclerView has laid out are searched, so a poster scrolled out of
        // view is silently not tapped; a name on several cells taps each of them.
        RecyclerView rv = a.findViewById(R.id.rv_relate_works);
        for (String name : names)
            for (int i = 0; i < rv.getChildCount(); i++) {
                // Children without a name view give a null t and are skipped.
                TextView t = rv.getChildAt(i).findViewById(R.id.tv_movie_name);
                if (t != null && name.equals(t.getText().toString())) rv.getChildAt(i).findViewById(R.id.iv_work_pic).performClick();
            }
        Host.settle();
    }

    /** Taps the view showing this text (or its clickable parent) and follows what starts. */
    Activity tapText(View v, String text) throws Exception {
        // find returns the first match in depth-first order, or null, which makes the climb below
        // throw. The climb goes up to the nearest ancestor with a click listener, since the
        // listener is often on the row rather than on the text. If no ancestor has one, the
        // topmost view is clicked.
        View hit = find(v, text);
        while (!hit.hasOnClickListeners() && hit.getParent() instanceof View) hit = (View) hit.getParent();
        hit.performClick();
        return host.follow();
    }

    /**
     * Depth-first search, a parent before its children and children in index order. Hidden views
     * are included. Buttons and EditTexts match too, since they are TextViews; the text must be
     * equal exactly.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** The user who holds a credit now ("" = nobody). */
    String owner(String uetId) {
        // Returns the userId of the first row whose uetId matches, "" when that row has no userId,
        // and null when no row has the uetId, so an unknown credit fails differently from an
        // unowned one.
        for (JsonElement c : backend.table("credits")) {
            JsonObject o = c.getAsJsonObject();
            if (o.get("uetId").getAsString().equals(uetId)) return o.has("userId") ? o.get("userId").getAsString() : "";
        }
        return null;
    }

    /** The login screen from the launcher (first start: the notice confirmed). */
    Activity loginScreen() throws Exception {
        return click(host.launch(), R.id.btn_i_know);
    }

    Activity settings() throws Exception {
        // The assert stops the test here, with a clear mismatch, if the tap on the main screen's
        // settings button went anywhere else.
        Activity set = click(login(), R.id.Btn_set);
        assertEquals(SetActivity.class, set.getClass());
        return set;
    }

    @Test
    public void loginThenASecondStartGoesStraightToTheMainScreen() throws Exception {
        Activity main = login();
        assertEquals(MainActivity.class, main.getClass());
        // The account used by login() is uid 10001. This assert shows the uid was saved locally;
        // the next one shows the device key saved on the phone equals the one the server recorded
        // at login.
        assertEquals("10001", Preferences.getUserId());
        assertEquals(Preferences.getKeyDevice(), backend.user("13800000001").get("deviceId").getAsString());
        // the process ends; a new one restores the saved login
        assertEquals(MainActivity.class, restart().getClass());
        // Read after restart, so the uid must come from what was saved rather than from the
        // earlier process.
        assertEquals("10001", MyApp.instance.uid);
    }

    @Test
    public void registerWithUsedNamesBirthdayAndGenderThenClaimCredits() throws Exception {
        Activity reg = click(loginScreen(), R.id.tv_go_and_reg);
        assertEquals(RegActivity.class, reg.getClass());
        type(reg, R.id.et_input_phone, "13900000000");
        click(reg, R.id.tv_get_vertify_code);
        // The countdown label just after the tap; 59 is accepted as well as 60 in case one tick
        // has already passed.
        assertTrue(text(reg, R.id.tv_get_vertify_code).matches("(60|59)s"));
        // The code is taken from the backend's record of the last SMS to this number.
        type(reg, R.id.et_vertify_code, backend.lastSmsCode("13900000000"));
        type(reg, R.id.et_invite_code, "zalt2024");
        type(reg, R.id.et_user_name, "张伟");
        type(reg, R.id.et_used_name, "小伟");
        click(reg, R.id.Btn_addUseName);
        // Two taps add two blank rows under the first field, after which the add button is hidden,
        // so three used names in all can be entered.
        click(reg, R.id.Btn_addUseName);
        ViewGroup rows = reg.findViewById(R.id.Container_useNames);
        assertEquals(2, rows.getChildCount());
        assertEquals(View.GONE, reg.findViewById(R.id.Btn_addUseName).getVisibility());
        ((TextView) rows.getChildAt(0).findViewById(R.id.et_input_usename)).setText("王芳");
        ((TextView) rows.getChildAt(1).findViewById(R.id.et_input_usename)).setText("伟哥");
        type(reg, R.id.et_input_password, "abc123");
        type(reg, R.id.et_confirm_pwd, "abc123");
        click(reg, R.id.tv_birth_day);
        // The month wheel holds the calendar month: 5 shows as 05 in the date below.
        pick("year", 1992, "month", 5, "day", 17);
        assertEquals("1992-05-17", text(reg, R.id.tv_birth_day));
        click(reg, R.id.tv_female);
        Activity claim = click(reg, R.id.Btn_reg);
        assertEquals("注册成功", toast());
        JsonObject u = backend.user("13900000000");
        assertEquals("张伟", u.get("name").getAsString());
        // All used names go to the server as one JSON array string: the field's name first, then
        // the rows in order.
        assertEquals("[\"小伟\",\"王芳\",\"伟哥\"]", u.get("useNames").getAsString());
        assertEquals("1992-05-17", u.get("birthday").getAsString());
        // Tapping tv_female stores gender 2.
        assertEquals(2, u.get("gender").getAsInt());
        assertEquals("abc123", u.get("password").getAsString());
        // the credits under the name and the used names
        assertEquals(RelatedWorksActivity.class, claim.getClass());
        List<String> t = Host.texts(claim);
        // The whole text list is the failure message, so a missing title shows what the grid held
        // instead.
        assertTrue(t.toString(), t.contains("远山的回声") && t.contains("城南旧事录") && t.contains("夜航"));
        assertTrue(t.toString(), t.toString().contains("女士"));
        pickWorks(claim, "远山的回声", "夜航");
        Activity main = click(claim, R.id.btn_confirm_relate);
        assertEquals(MainActivity.class, main.getClass());
        String uid = u.get("uid").getAsString();
        // Posters 远山的回声 and 夜航 were tapped, and credits 5 and 11 now carry the new uid; credit 9
        // still has no userId.
        assertEquals(uid, owner("5"));
        assertEquals(uid, owner("11"));
        assertEquals("", owner("9"));
        assertEquals("2016-01-01", backend.user("13900000000").get("workYear").getAsString());
    }

    @Test
    public void aUsedNameRowIsDeletedAndABlankOneIsNotSent() throws Exception {
        Activity reg = click(loginScreen(), R.id.tv_go_and_reg);
        type(reg, R.id.et_input_phone, "13900000000");
        click(reg, R.id.tv_get_vertify_code);
        type(reg, R.id.et_vertify_code, backend.lastSmsCode("13900000000"));
        type(reg, R.id.et_invite_code, "zalt2024");
        type(reg, R.id.et_user_name, "张伟");
        type(reg, R.id.et_used_name, "小伟");
        click(reg, R.id.Btn_addUseName);
        ViewGroup rows = reg.findViewById(R.id.Container_useNames);
        // Deleting the only row empties the container; the first field's name 小伟 is not touched.
        rows.getChildAt(0).findViewById(R.id.iv_delete_usename).performClick();
        assertEquals(0, rows.getChildCount());
        click(reg, R.id.Btn_addUseName); // left blank
        type(reg, R.id.et_input_password, "abc123");
        type(reg, R.id.et_confirm_pwd, "abc123");
        click(reg, R.id.tv_birth_day);
        pick("year", 1992, "month", 5, "day", 17);
        click(reg, R.id.tv_female);
        click(reg, R.id.Btn_reg);
        // Only the first field's name is sent: the deleted row is gone and the blank row is left
        // out, giving a one-element array.
        assertEquals("[\"小伟\"]", backend.user("13900000000").get("useNames").getAsString());
    }

    @Test
    public void claimANewCreditFromTheOwnSpace() throws Exception {
        Activity space = click(login(), R.id.Item_user_works);
        assertEquals(UserSpaceActivity.class, space.getClass());
        click(space, R.id.Nav_right_icon);
        // The space's menu is a dialog, so the option is searched in the latest dialog's window
        // rather than the activity's.
        Activity claim = tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "认领新作品");
        assertEquals(RelatedWorksActivity.class, claim.getClass());
        List<String> t = Host.texts(claim);
        assertTrue(t.toString(), t.contains("城南旧事录") && !t.contains("远山的回声"));
        pickWorks(claim, "城南旧事录");
        Activity back = click(claim, R.id.btn_confirm_relate);
        assertEquals("关联成功", toast());
        assertEquals(UserSpaceActivity.class, back.getClass());
        // Credit 7, picked in the grid, now belongs to the logged-in uid 10001.
        assertEquals("10001", owner("7"));
    }

    @Test
    public void findALostPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        Activity find = click(loginScreen(), R.id.tv_find_pwd);
        assertEquals(FindPwdActivity.class, find.getClass());
        type(find, R.id.et_input_phone, "13800000001");
        click(find, R.id.tv_get_vertify_code);
        assertEquals("验证码发送成功", toast());
        type(find, R.id.et_vertify_code, backend.lastSmsCode("13800000001"));
        // tv_next opens the new-password screen once the code has been checked.
        Activity update = click(find, R.id.tv_next);
        assertEquals(FindPwd2UpdateActivity.class, update.getClass());
        type(update, R.id.et_new_pwd, "newpass1");
        type(update, R.id.et_confirm_pwd, "newpass1");
        Activity login = click(update, R.id.tv_commit);
        assertEquals("密码修改成功", toast());
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals("newpass1", backend.user("13800000001").get("password").getAsString());
        type(login, R.id.EditText_phone, "13800000001");
        type(login, R.id.EditText_password, "123456");
        // The old password 123456 no longer logs in: the login screen stays in front.
        assertEquals(LoginActivity.class, click(login, R.id.Btn_login).getClass());
        assertEquals("密码错误", toast());
        type(login, R.id.EditText_password, "newpass1");
        assertEquals(MainActivity.class, click(login, R.id.Btn_login).getClass());
    }

    @Test
    public void changePasswordThenLogInAgain() throws Exception {
        Activity pwd = click(settings(), R.id.Item_updatePwd);
        type(pwd, R.id.et_old_pwd, "123456");
        type(pwd, R.id.et_new_pwd, "654321");
        type(pwd, R.id.et_confirm_pwd, "654321");
        Activity login = click(pwd, R.id.tv_commit);
        assertEquals("密码修改成功，请重新登陆", toast());
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals("654321", backend.user("13800000001").get("password").getAsString());
        // The local token is cleared as well as the server password changed.
        assertNull(Preferences.getUserToken());
    }

    @Test
    public void changeEmail() throws Exception {
        Activity set = settings();
        Activity email = click(set, R.id.Item_updateEmail);
        assertEquals(UpdateEmailActivity.class, email.getClass());
        type(email, R.id.et_new_email, "chenmo@example.com");
        // Committing returns to the same settings instance rather than starting a new one.
        assertEquals(set, click(email, R.id.btn_commit));
        assertEquals("更改成功", toast());
        assertEquals("chenmo@example.com", backend.user("13800000001").get("email").getAsString());
    }

    @Test
    public void changePhoneThenLogInWithTheNewOne() throws Exception {
        Activity check = click(settings(), R.id.Item_updatePhone);
        type(check, R.id.et_login_pwd, "123456");
        Activity phone = click(check, R.id.btn_next_step);
        assertEquals("验证成功", toast());
        assertEquals(UpdatePhoneActivity.class, phone.getClass());
        type(phone, R.id.et_new_phone, "13900000000");
        click(phone, R.id.tv_get_vertify_code);
        type(phone, R.id.et_vertify_code, backend.lastSmsCode("13900000000"));
        Activity login = click(phone, R.id.btn_commit);
        assertEquals("修改成功，请重新登陆", toast());
        assertEquals(LoginActivity.class, login.getClass());
        // The uid stays with the account: the user row moves to the new number and the old number
        // has none.
        assertEquals("10001", backend.user("13900000000").get("uid").getAsString());
        assertNull(backend.user("13800000001"));
    }

    @Test
    public void logOutFromTheSettings() throws Exception {
        Activity set = settings();
        click(set, R.id.Btn_logout);
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        // The logout tap only opens the confirmation; its positive button performs the logout.
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class, host.follow().getClass());
        // Both the in-memory token and the saved one are cleared, so restart below lands on the
        // login screen.
        assertNull(MyApp.instance.token);
        assertNull(Preferences.getUserToken());
        // the next start shows the login screen
        assertEquals(LoginActivity.class, restart().getClass());
    }

    @Test
    public void anExpiredSessionSendsTheUserToLogIn() throws Exception {
        Activity set = settings();
        // the password is changed elsewhere, which ends the app's session
        String token = backend.call("account/v1/login", "phone", "13800000001", "password", "123456")
                .getAsJsonObject("data").get("token").getAsString();
        // The token for this call comes from a second login with the same credentials; the app's
        // own token on the device is left as it was.
        backend.call("account/v1/updatePassword", "token", token, "password", "123456", "newPassword", "654321",
                "submitPassword", "654321");
        Activity email = click(set, R.id.Item_updateEmail);
        type(email, R.id.et_new_email, "chenmo@example.com");
        // The commit meets the ended session, so the app shows the login screen instead of
        // settings, and the stored e-mail stays empty.
        assertEquals(LoginActivity.class, click(email, R.id.btn_commit).getClass());
        assertEquals("", backend.user("13800000001").get("email").getAsString());
    }
}
