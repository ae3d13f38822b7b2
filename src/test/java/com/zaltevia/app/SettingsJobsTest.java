/*
 * Robolectric tests that drive the settings screens by clicks and taps, then check backend tables,
 * the stored user and toasts: rights, proxies, the sub-user, privacy, cache, the update check and
 * web pages. Some tests first change backend state directly, using tokens from token(), before any
 * screen opens. The helpers at the end find a view by text or type, click it, and return whatever
 * activity host.follow gives, so each step hands the next one its screen. row() turns a table
 * lookup into a value to assert on, or null.
 */
package com.zaltevia.app;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zaltevia.app.common.WebActivity;
import com.zaltevia.app.module.set.AboutActivity;
import com.zaltevia.app.module.set.AuthListActivity;
import com.zaltevia.app.module.set.ManagerActivity;
import com.zaltevia.app.module.set.Privacy2Activity;
import com.zaltevia.app.module.set.SelectTagsActivity;
import com.zaltevia.app.module.set.SetActivity;
import com.zaltevia.app.module.set.sub_user.InviteSubUserActivity;
import com.zaltevia.app.module.set.sub_user.NewSubUserActivity;
import com.zaltevia.app.module.set.sub_user.SubUserActivity;
import com.zaltevia.app.module.space.RelatedWorksActivity;
import com.zaltevia.app.module.space.UserInfoActivity;
import com.zaltevia.app.module.space.UserSpaceActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings jobs: rights, proxies, the sub-user, privacy, cache, about and update, web pages. */
public class SettingsJobsTest extends AppTest {

    @Test
    public void grantARightToAFriendThenRevokeIt() throws Exception {
        // Each click returns the screen it opened, so the nested calls walk from settings to the
        // rights page to the works page.
        Activity a = click(click(click(login(), R.id.Btn_set), R.id.Item_setAuth), R.id.Item_work_manager);
        a = click(a, R.id.tv_add_auth);
        assertEquals(AuthListActivity.class, a.getClass());
        // One character finds 林晓; tapping the name and then 确定 grants the right.
        search(a, "林");
        a = tap(tap(a, "林晓"), "确定");
        assertEquals("授权成功，待对方确认", toast());
        assertEquals(1, row("grants", "grantor", "10001", "grantee", "10002", "type", "1").get("status").getAsInt()); // pending
        a = host.back();
        assertEquals(ManagerActivity.class, a.getClass());
        assertTrue(Host.texts(a).containsAll(List.of("作品管理", "授权待确认", "林晓")));
        // Tapping the granted entry and confirming revokes it, which deletes the grant row and
        // brings back the add row.
        tap(click(a, R.id.ll_show_auth), "确定");
        assertEquals("解除成功", toast());
        assertNull(row("grants", "grantor", "10001", "grantee", "10002", "type", "1"));
        assertTrue(a.findViewById(R.id.ll_add_auth).isShown());
    }

    @Test
    public void anEmptySearchKeywordIsRefused() throws Exception {
        Activity a = click(click(click(click(login(), R.id.Btn_set), R.id.Item_setAuth), R.id.Item_profile_manager), R.id.tv_add_auth);
        // A keyword of only a space counts as empty.
        search(a, " ");
        assertEquals("请输入关键字", toast());
        assertTrue(Host.texts(a).contains("林晓")); // the candidates stay, nothing was searched
    }

    @Test
    public void actAsProxyEditTheProfileAndClaimACredit() throws Exception {
        // 林晓 (10002) has granted 陈默 her profile (seed, accepted now) and her works, and gave up one credit
        String me = token("13800000001"), lin = token("13800000002");
        backend.call("authorize/v1/agreeAuth", "token", me, "uid", "10001", "authId", "3");
        // She grants him type 1 too; the backend gives that grant a mid, found with row(), which
        // is the authId he then agrees to.
        backend.call("authorize/v1/authorizes", "token", lin, "uid", "10001", "type", "1");
        backend.call("authorize/v1/agreeAuth", "token", me, "uid", "10001", "authId", row("grants", "grantor", "10002", "grantee", "10001", "type", "1").get("mid").getAsString());
        // She releases credit 8 so it is free to be claimed later in this test.
        backend.call("works/v1/releaseEntityTag", "token", lin, "uetId", "8");

        Activity proxy = click(login(), R.id.Item_user_proxy);
        assertTrue(Host.texts(proxy).containsAll(List.of("林晓", "资料管理", "作品管理", "周川", "工作邀约")));
        Activity space = tap(proxy, "资料管理");
        assertEquals(UserSpaceActivity.class, space.getClass());
        Activity info = tap(click(space, R.id.Nav_right_icon), "修改资料");
        assertEquals(UserInfoActivity.class, info.getClass());
        click(info, R.id.Item_gender);
        // In this dialog index 0 stores gender 1, and the save lands on her row.
        pick("options1", 0);
        tap(info, "确定");
        assertEquals(1, backend.user("13800000002").get("gender").getAsInt());
        // her residence too, not his own
        Activity countries = click(info, R.id.Item_location);
        Activity cities = tap(countries, "中国");
        tap(cities, "上海");
        assertEquals("[1,12]", backend.user("13800000002").get("permanentIds").getAsString());
        // His own residence keeps its seed ids, so the edit went only to her account.
        assertEquals("[1,11]", backend.user("13800000001").get("permanentIds").getAsString());
        host.result(cities, countries);
        host.result(countries, info);

        info.finish();
        space = host.back();
        ((android.support.v4.view.ViewPager) space.findViewById(R.id.ViewPager)).setCurrentItem(0);
        Activity works = tap(click(space, R.id.Nav_right_icon), "认领新作品");
        assertEquals(RelatedWorksActivity.class, works.getClass());
        // The work is chosen by the picture in its row, then confirmed; credit 8 then carries her
        // user id.
        clickIn(works, "城南旧事录", R.id.iv_work_pic);
        click(works, R.id.btn_confirm_relate);
        assertEquals("10002", row("credits", "uetId", "8").get("userId").getAsString());
    }

    @Test
    public void aProxyRightIsGivenUpOnlyAfterConfirming() throws Exception {
        Activity proxy = click(login(), R.id.Item_user_proxy);
        // The delete mark in that right's row asks first; cancelling keeps the grant row.
        clickIn(proxy, "工作邀约", R.id.ImageView_del);
        tap(proxy, "取消");
        assertNotNull(row("grants", "grantor", "10003", "grantee", "10001", "type", "4"));
        clickIn(proxy, "工作邀约", R.id.ImageView_del);
        tap(proxy, "确定");
        assertEquals("解除授权成功", toast());
        assertNull(row("grants", "grantor", "10003", "grantee", "10001", "type", "4"));
        assertFalse(Host.texts(proxy).contains("工作邀约"));
    }

    @Test
    public void createEditInviteAndDeleteTheSubUser() throws Exception {
        Activity sub = click(click(login(), R.id.Btn_set), R.id.Item_subUserAdmin);
        assertEquals(SubUserActivity.class, sub.getClass());
        Activity add = click(sub, R.id.btn_new);
        type(add, R.id.et_input_name, "王助理");
        // tv_agent picks the role the list then shows as 经纪人; in the edit below, tv_assistant
        // changes it to 助理.
        click(add, R.id.tv_agent);
        click(add, R.id.btn_confirm);
        assertTrue(add.isFinishing());
        sub = host.back();
        assertTrue(Host.texts(sub).containsAll(List.of("王助理", "经纪人")));

        // Each later action opens the row's menu by clicking ll_content and tapping an entry.
        Activity edit = tap(click(sub, R.id.ll_content), "修改信息");
        assertEquals(NewSubUserActivity.class, edit.getClass());
        type(edit, R.id.et_input_name, "王小助");
        click(edit, R.id.tv_assistant);
        click(edit, R.id.btn_confirm);
        assertEquals("编辑成功", toast());
        sub = host.back();
        assertTrue(Host.texts(sub).containsAll(List.of("王小助", "助理")));

        Activity invite = tap(click(sub, R.id.ll_content), "邀请注册");
        assertEquals(InviteSubUserActivity.class, invite.getClass());
        type(invite, R.id.et_input_phone, "13900000000");
        click(invite, R.id.btn_send);
        assertEquals("邀请已发送", toast());
        // row() with no key-value pairs returns the first row, here the only sub-user.
        assertEquals("13900000000", row("subusers").get("phone").getAsString());

        sub = host.back();
        // Delete asks first: cancelling leaves the one row, confirming removes it and shows the
        // empty-state container.
        tap(tap(click(sub, R.id.ll_content), "删除"), "取消");
        assertEquals(1, backend.table("subusers").size());
        tap(tap(click(sub, R.id.ll_content), "删除"), "确定");
        assertEquals(0, backend.table("subusers").size());
        assertTrue(sub.findViewById(R.id.ll_new_container).isShown());
    }

    @Test
    public void aSubUserMustHaveANameAndAGoodPhone() throws Exception {
        Activity add = click(click(click(login(), R.id.Btn_set), R.id.Item_subUserAdmin), R.id.btn_new);
        // A name of spaces only is refused and nothing is stored.
        type(add, R.id.et_input_name, "   ");
        click(add, R.id.btn_confirm);
        assertEquals("请输入姓名", toast());
        assertEquals(0, backend.table("subusers").size());

        String me = token("13800000001");
        // The sub-user is then made through the backend, and the add screen is closed so
        // host.back() returns to the list that shows it.
        backend.call("suser/v1/addSUser", "token", me, "uid", "10001", "type", "1", "name", "王助理");
        add.finish();
        Activity invite = tap(click(host.back(), R.id.ll_content), "邀请注册");
        // Five digits fail the phone check, so the stored phone stays empty.
        type(invite, R.id.et_input_phone, "12345");
        click(invite, R.id.btn_send);
        assertEquals("请检查您的手机号是否正确", toast());
        assertEquals("", row("subusers").get("phone").getAsString());
    }

    @Test
    public void aSubUserCannotManageSubUsers() throws Exception {
        String me = token("13800000001");
        backend.call("suser/v1/addSUser", "token", me, "uid", "10001", "type", "1", "name", "王助理");
        // The sub-user is invited at a phone and then registered there with the code the backend
        // last sent to it, so the app can log in as the sub-user.
        backend.call("suser/v1/inviteSUser", "token", me, "uid", "10001", "uetId", row("subusers").get("userEtId").getAsString(), "phoneNum", "13900000000");
        backend.call("account/v1/sendVCode", "token", "", "phone", "13900000000", "type", "1");
        backend.call("account/v1/reg", "phone", "13900000000", "vcode", backend.lastSmsCode("13900000000"), "inviteCode", "ZALT2024",
                "name", "王助理", "pwd", "123456", "submitPwd", "123456", "birthday", "1990-01-01", "gender", "1");
        Activity set = click(loginAs("13900000000", "123456"), R.id.Btn_set);
        // The click is refused with a toast, and the settings screen stays on top.
        Activity next = click(set, R.id.Item_subUserAdmin);
        assertEquals("您无法再进行二级用户管理", toast());
        assertEquals(SetActivity.class, next.getClass());
    }

    @Test
    public void chooseWhoMaySendMeWorkInvitations() throws Exception {
        Activity privacy = click(click(login(), R.id.Btn_set), R.id.Item_setPrivate);
        assertTrue(Host.texts(privacy).contains("可见"));
        Activity p2 = click(privacy, R.id.Item_work_invite);
        assertEquals(Privacy2Activity.class, p2.getClass());
        // Choosing the hide-all row stores stype 1.
        click(p2, R.id.Item_all_hide);
        assertEquals(1, backend.user("13800000001").getAsJsonObject("privacy").get("stype").getAsInt());

        Activity tags = click(p2, R.id.Item_special);
        assertEquals(SelectTagsActivity.class, tags.getClass());
        // Choosing 导演 and saving gives stype 2, with atIds holding its tag id as a one-string JSON
        // array ["1"].
        tap(tags, "导演");
        click(tags, R.id.Nav_right_txt);
        p2 = host.result(tags, p2);
        JsonObject pv = backend.user("13800000001").getAsJsonObject("privacy");
        assertEquals(2, pv.get("stype").getAsInt());
        assertEquals("[\"1\"]", pv.get("atIds").toString());
        assertTrue(Host.texts(p2).contains("导演"));
    }

    @Test
    public void choosingNoTagIsRefused() throws Exception {
        Activity tags = click(click(click(click(login(), R.id.Btn_set), R.id.Item_setPrivate), R.id.Item_work_invite), R.id.Item_special);
        // Saving with no tag chosen is refused: the screen stays open and stype stays 0.
        click(tags, R.id.Nav_right_txt);
        assertEquals("请选择一项标签", toast());
        assertFalse(tags.isFinishing());
        assertEquals(0, backend.user("13800000001").getAsJsonObject("privacy").get("stype").getAsInt());
    }

    @Test
    public void clearTheCacheAfterConfirming() throws Exception {
        Activity set = click(login(), R.id.Btn_set);
        // Writing 20 KiB into the cache dir makes the cache non-empty, so the size in the prompt
        // and the deletion can be checked.
        File junk = new File(set.getCacheDir(), "junk.bin");
        try (FileOutputStream o = new FileOutputStream(junk)) {
            o.write(new byte[20 * 1024]);
        }
        tap(click(set, R.id.Item_clearCache), "取消");
        assertTrue(junk.exists());
        Activity again = click(set, R.id.Item_clearCache);
        // The prompt shows the size as a number followed by a K, M or G unit.
        assertTrue(Host.texts(again).stream().anyMatch(t -> t.matches("确定清理缓存 [\\d.]+[KMG]B \\?")));
        tap(again, "确定");
        assertEquals("清除成功！", toast());
        assertFalse(junk.exists());
        assertNotNull(MyApp.instance.token); // the login is kept
    }

    @Test
    public void checkTheVersionAndDownloadTheNewApp() throws Exception {
        Activity about = click(click(login(), R.id.Btn_set), R.id.Item_aboutUs);
        assertEquals(AboutActivity.class, about.getClass());
        assertTrue(Host.texts(about).contains("CMDB影视资料库 V 1.3.1"));
        tap(about, "检查更新");
        tap(about, "升级");
        File apk = new File(about.getExternalCacheDir(), "CMDB_1.4.0_30.apk");
        // The upgrade downloads in the background, so the loop settles up to 100 times until the
        // APK appears.
        for (int i = 0; i < 100 && !apk.exists(); i++) Host.settle();
        assertTrue(apk.exists());
        // The download is a zip whose first entry, version.json, names the new version.
        try (ZipInputStream z = new ZipInputStream(new java.io.FileInputStream(apk))) {
            assertEquals("version.json", z.getNextEntry().getName());
            assertTrue(new String(z.readAllBytes(), StandardCharsets.UTF_8).contains("1.4.0"));
        }
    }

    @Test
    public void theNewestVersionNeedsNoUpdate() throws Exception {
        // Setting the installed versionCode to 30, the number in the offered file's name, makes
        // the check find nothing newer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 30;
        Activity about = click(click(login(), R.id.Btn_set), R.id.Item_aboutUs);
        tap(about, "检查更新");
        assertEquals("已经是最新版本", toast());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()); // no update offered
    }

    @Test
    public void readTheAgreementsAndTheBannerPage() throws Exception {
        Activity welcome = host.launch();
        TextView notice = welcome.getWindow().getDecorView().findViewById(R.id.tv_protocol_text);
        ((Spanned) notice.getText()).getSpans(0, notice.length(), ClickableSpan.class)[0].onClick(notice);
        Activity web = host.follow();
        assertEquals(WebActivity.class, web.getClass());
        // page() fetches the URL the WebView was told to load, so the check is on the served
        // content and not only the title.
        assertTrue(page(web).contains("用户协议"));
        web.finish();

        // The welcome screen's button leads to login; from there the register screen's agreement
        // link opens the same page.
        Activity login = click(host.back(), R.id.btn_i_know);
        web = click(click(login, R.id.tv_go_and_reg), R.id.tv_user_protocol);
        assertTrue(Host.texts(web).contains("用户协议"));
        assertTrue(page(web).contains("用户协议"));
        web.finish();
        host.back().finish();

        Activity main = login();
        SliderLayout slider = main.findViewById(R.id.slider);
        // The banner's second slide links to a web page; clicking its view follows the link.
        slider.setCurrentPosition(1);
        slider.getCurrentSlider().getView().performClick();
        web = host.follow();
        assertEquals(WebActivity.class, web.getClass());
        assertTrue(page(web).contains("用户协议"));
    }

    // ---- helpers ----

    /** The page the WebView was told to load, fetched as the WebView would. */
    private static String page(Activity web) throws Exception {
        WebView view = find(web.getWindow().getDecorView(), WebView.class);
        // The WebView's last loaded URL is fetched over HTTP, and a status other than 200 fails
        // the test before the body is read.
        HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(view).getLastLoadedUrl()).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            // The body is decoded as UTF-8 so Chinese text in it can be matched.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private String token(String phone) {
        // Logs in on the backend with the shared test password and returns the token from
        // data.token.
        return backend.call("account/v1/login", "phone", phone, "password", "123456").getAsJsonObject("data").get("token").getAsString();
    }

    /** The first row of a backend table whose fields have these values (key, value, ...), or null. */
    private JsonObject row(String table, String... kv) {
        rows:
        for (JsonElement e : backend.table(table)) {
            JsonObject o = e.getAsJsonObject();
            // A failed pair skips to the next row through the label. Each pair must be present and
            // equal as text, and with no pairs the first row matches, e.g. row("grants",
            // "grantor", "10001", "type", "1") passes over a row with type 4.
            for (int i = 0; i < kv.length; i += 2) if (!o.has(kv[i]) || !o.get(kv[i]).getAsString().equals(kv[i + 1])) continue rows;
            return o;
        }
        return null;
    }

    private static void search(Activity a, String key) throws Exception {
        EditText e = a.findViewById(R.id.et_key_word);
        e.setText(key);
        // Fires the search action the way the keyboard would, then settles so the results or the
        // toast arrive.
        e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.settle();
    }

    /** Sets a picker wheel of the picker dialog showing. */
    private static void pick(String wheel, int value) {
        ((NumberPicker) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(wheel)).setValue(value);
    }

    /** Clicks the view showing this text (in the dialog showing, or else in the activity), lets the app answer. */
    private Activity tap(Activity a, String text) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        // A showing dialog is searched first, so its buttons win over views with the same text in
        // the activity beneath.
        View v = d != null && d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
        if (v == null) v = find(a.getWindow().getDecorView(), text);
        assertNotNull("nothing shows " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        // The activity host.follow returns is passed back so calls can be chained.
        return host.follow();
    }

    /** Clicks the view with this id in the row that shows this text. */
    private void clickIn(Activity a, String text, int id) throws Exception {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("nothing shows " + text, v);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        v.findViewById(id).performClick();
        host.follow();
    }

    private static View find(View v, String text) {
        // Invisible and gone subtrees are skipped, so hidden views with the same text never match.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            // Children are visited last first, so among overlapping matches the one drawn on top
            // is found.
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type) {
        // Unlike the text search, this one ignores visibility and visits children first to last.
        if (type.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }

}
