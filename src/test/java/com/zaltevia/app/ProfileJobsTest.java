/*
 * Robolectric tests that drive the profile screens through clicks and picker dialogs, then read
 * the backend's stored user and credit rows to check what was saved. Each test logs in with
 * helpers inherited from JobSteps and walks from the main screen into the space or the profile
 * editor. It acts there, then asserts on the toast, the backend and what the screens show once
 * results are handed back through host.result. The static helpers read what Glide last loaded into
 * a view, let animations run by drawing frames, and look up credit rows.
 */
package com.zaltevia.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.zaltevia.app.common.WebActivity;
import com.zaltevia.app.module.main.MainActivity;
import com.zaltevia.app.module.space.EditLanguageActivity;
import com.zaltevia.app.module.space.UserEditAreaActivity;
import com.zaltevia.app.module.space.UserEditNameActivity;
import com.zaltevia.app.module.space.UserEditNationActivity;
import com.zaltevia.app.module.space.UserEditPassportActivity;
import com.zaltevia.app.module.space.UserFilesActivity;
import com.zaltevia.app.module.space.UserInfoActivity;
import com.zaltevia.app.module.space.view.helper.ItemDragHelperCallback;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The avatar, the profile's fields, the personal tags, the own works list and the resume. */
public class ProfileJobsTest extends JobSteps {

    /** Logs in as this phone and opens the profile editor: drawer 资料 -> space -> more -> 修改资料. */
    Activity profile(String phone) throws Exception {
        Activity space = click(loginAs(phone, "123456"), R.id.Item_user_info);
        click(space, R.id.Nav_right_icon);
        // menu picks its entry by text from the menu that the nav icon click opened, so the two
        // calls must stay in this order.
        Activity info = menu("修改资料");
        // A wrong menu entry fails here rather than later in the caller.
        assertEquals(UserInfoActivity.class, info.getClass());
        return info;
    }

    /** What Glide was last asked to load into this view. */
    static String loaded(ImageView v) throws Exception {
        // The tag holds the Glide request last set on the view; if no load ever ran, getTag gives
        // null and the lookup below throws.
        Object request = v.getTag(R.id.glide_tag);
        // The field is read reflectively, with setAccessible so access checks do not block it;
        // String.valueOf turns the loaded URL or file into text for prefix checks.
        Field f = request.getClass().getDeclaredField("model");
        f.setAccessible(true);
        return String.valueOf(f.get(request));
    }

    /** Lets the screen draw its frames for a while: the animations (the drawer sliding, the switch) run on them. */
    static void frames(Activity a) {
        View d = a.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so each side is at least one pixel,
        // which matters before the window is laid out.
        Bitmap b = Bitmap.createBitmap(Math.max(1, d.getWidth()), Math.max(1, d.getHeight()), Bitmap.Config.ARGB_8888);
        // Forty frames at 16 ms each advance the main looper by 640 ms of fake time, and the whole
        // window is drawn each time so view animations step forward.
        for (int i = 0; i < 40; i++) {
            d.draw(new Canvas(b));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * The stored row of the account most tests here edit, fetched again on each call so it
     * reflects the last save.
     */
    static JsonObject me() {
        return Host.backend().user("13800000001");
    }

    @Test
    public void changeTheAvatarFromTheSpaceAfterACancelledPick() throws Exception {
        // A real 64x48 PNG in the app cache gives the second pick a file to return.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity main = login();
        Activity space = click(main, R.id.Item_user_works);
        // the picker cancelled: nothing is sent
        click(space, R.id.iv_user_avator);
        menu("从照片选取");
        assertEquals("http://images.example/seed/avatar1-200x200.png", me().get("icon").getAsString());
        // From here on the pick has a file to hand back, unlike the first pick.
        PictureSelector.queuePicked(png.getPath());
        click(space, R.id.iv_user_avator);
        menu("从照片选取");
        assertEquals("头像上传成功", toast());
        String icon = me().get("icon").getAsString();
        // The new icon is a CDN URL whose last path segment names the file the backend stored,
        // which the next line checks.
        assertTrue(icon, icon.startsWith("http://image.cdn.example/"));
        assertNotNull(backend.file(icon.substring(icon.lastIndexOf('/') + 1)));
        // Only a prefix is compared, so anything appended after the stored URL still passes.
        assertTrue(loaded((ImageView) space.findViewById(R.id.iv_user_avator)).startsWith(icon));
        // The space is closed and the main screen brought back, so the drawer header is checked
        // separately from the space.
        space.finish();
        host.back();
        ((MainActivity) main).openDrawer();
        // The drawer slides in by animation; the frames and the settle let it finish and let its
        // header image load before it is read.
        frames(main);
        Host.settle();
        View drawer = main.findViewById(R.id.MainLeftUserView);
        assertTrue(loaded((ImageView) drawer.findViewById(R.id.ImageView_headIcon)).startsWith(icon));
    }

    @Test
    public void chooseTheDisplayNameAmongTheUsedNames() throws Exception {
        Activity info = profile("13800000002");
        Activity names = click(info, R.id.Item_name);
        assertEquals(UserEditNameActivity.class, names.getClass());
        // This account's seed has two names, so the list offers both.
        assertTrue(shows(names, "林晓") && shows(names, "林小晓"));
        // Tapping a name saves it at once and closes the list; the joined string expects name 林小晓
        // and useNames ["林晓"].
        tap(names, "林小晓");
        assertTrue(names.isFinishing());
        JsonObject u = backend.user("13800000002");
        assertEquals("林小晓 [\"林晓\"]", u.get("name").getAsString() + " " + u.get("useNames").getAsString());
        // The editor shows the new name only after the result is delivered back to it; the screen
        // beneath shows it too once the editor is closed.
        info = host.result(names, info);
        assertTrue(shows(info, "林小晓") && shows(info, "林晓"));
        info.finish();
        assertTrue(shows(host.back(), "林小晓"));
    }

    @Test
    public void usedNamesAreNotEditable() throws Exception {
        Activity info = profile("13800000001");
        // The click returns the same activity, so no editor opens, and the stored list stays
        // empty.
        assertEquals(info, click(info, R.id.Item_useName));
        assertEquals("修改曾用名，请联系客服", toast());
        assertEquals("[]", me().get("useNames").getAsString());
    }

    @Test
    public void birthdayCareerStartGenderHeightAndWeightWithThePickers() throws Exception {
        Activity info = profile("13800000001");
        click(info, R.id.Item_birthday);
        // Month 4 and day 20 are stored zero-padded as 1986-04-20; workYear holds more than the
        // year, so only its first four characters are compared.
        pick("year", 1986, "month", 4, "day", 20);
        click(info, R.id.Item_workYear);
        pick("year", 2010);
        click(info, R.id.Item_gender);
        // Gender wheel index 1 stores gender 2 and shows 女.
        pick("options1", 1);
        click(info, R.id.Item_height);
        // Index 100 stores 180, so index 0 of the height wheel stands for 80 cm; likewise index 45
        // of the weight wheel stores 75, so it starts at 30 kg.
        pick("options1", 180 - 80);
        click(info, R.id.Item_weight);
        pick("options1", 75 - 30);
        JsonObject u = me();
        assertEquals("1986-04-20 2010 2 180 75", u.get("birthday").getAsString() + " " + u.get("workYear").getAsString().substring(0, 4)
                + " " + u.get("gender").getAsInt() + " " + u.get("height").getAsInt() + " " + u.get("weight").getAsInt());
        for (String s : new String[]{"1986-04-20", "2010", "女", "180CM", "75kg"}) assertTrue(s, shows(info, s));
    }

    @Test
    public void theBirthdayCannotBeInTheFuture() throws Exception {
        Activity info = profile("13800000001");
        click(info, R.id.Item_birthday);
        // The wheel is found by its tag in the latest dialog's window; its range runs from 1920 to
        // the current calendar year.
        NumberPicker wheel = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("year");
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals("1920 " + year, wheel.getMinValue() + " " + wheel.getMaxValue());
        // A year past the maximum is asked for; NumberPicker clamps or wraps it depending on its
        // wrap setting, so only the saved year being in range is asserted.
        pick("year", year + 5);
        int chosen = Integer.parseInt(me().get("birthday").getAsString().substring(0, 4));
        assertTrue(chosen >= 1920 && chosen <= year);
    }

    @Test
    public void nationality() throws Exception {
        Activity info = profile("13800000001");
        Activity nations = click(info, R.id.Item_nation);
        assertEquals(UserEditNationActivity.class, nations.getClass());
        tap(nations, "日本");
        assertEquals("日本", me().get("nation").getAsString());
        assertTrue(shows(host.result(nations, info), "日本"));
    }

    @Test
    public void residenceAreaInTwoLevels() throws Exception {
        Activity info = profile("13800000001");
        Activity countries = click(info, R.id.Item_location);
        assertEquals(UserEditAreaActivity.class, countries.getClass());
        Activity cities = tap(countries, "中国");
        // Tapping a country opens a second list, of its cities, instead of saving.
        assertTrue(cities != countries && shows(cities, "上海"));
        tap(cities, "上海");
        // The two taps' choices are stored together as a two-element id list.
        assertEquals("[1,12]", me().get("permanentIds").getAsString());
        // Results go back one level at a time: the city list to the country list, then the country
        // list to the editor, which then shows both names.
        host.result(cities, countries);
        assertTrue(shows(host.result(countries, info), "中国 上海"));
    }

    private Activity passport() throws Exception {
        Activity info = profile("13800000001");
        Activity passport = click(info, R.id.Item_passport);
        assertEquals(UserEditPassportActivity.class, passport.getClass());
        return passport;
    }

    @Test
    public void passportExpiryDate() throws Exception {
        Activity passport = passport();
        // Inside the passport editor the same row id opens the expiry date picker.
        click(passport, R.id.Item_passport);
        pick("year", 2035, "month", 6, "day", 15);
        // The nav text saves, setting hasPassport to 1 along with the chosen date.
        click(passport, R.id.Nav_right_txt);
        JsonObject u = me();
        assertEquals("1 2035-06-15", u.get("hasPassport").getAsInt() + " " + u.get("passportDate").getAsString());
        // host.top() is the screen under the editor; the delivered result makes it show the new
        // date.
        assertTrue(shows(host.result(passport, host.top()), "2035-06-15"));
    }

    @Test
    public void withoutAPassportTheOwnInfoSaysUnset() throws Exception {
        // This opens the own info page straight from the drawer, for the account without a
        // passport; the row's two texts are its label and the unset marker.
        Activity space = click(loginAs("13800000002", "123456"), R.id.Item_user_info);
        assertEquals(List.of("护照", "未设置"), textsIn(space.findViewById(R.id.Item_passport)));
    }

    @Test
    public void theExpiryDateStaysClosedWhileTheSwitchIsOff() throws Exception {
        Activity passport = passport();
        View sw = passport.findViewById(R.id.SwitchView);
        // Frames run first so the switch is drawn and sized before it is touched; a down and an up
        // 50 ms apart at one point act as a tap that turns it off.
        frames(passport);
        long t = SystemClock.uptimeMillis();
        sw.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        sw.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(shows(passport, "无"));
        // Comparing the latest dialog before and after the click shows that no date picker opened;
        // nothing was saved, so the stored date keeps its seed value.
        Object before = ShadowDialog.getLatestDialog();
        click(passport, R.id.Item_passport);
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals("2028-05-01", me().get("passportDate").getAsString());
    }

    private Activity languages() throws Exception {
        Activity info = profile("13800000001");
        Activity langs = click(info, R.id.Item_language);
        assertEquals(EditLanguageActivity.class, langs.getClass());
        // The seed account already has English at the level labelled 专业沟通, which the tests below
        // count on.
        assertTrue(shows(langs, "英语") && shows(langs, "专业沟通"));
        return langs;
    }

    private void addLanguage(Activity langs, int language, int level) throws Exception {
        click(langs, R.id.tv_add_language);
        // As the next test shows, language index 1 with level index 0 stores id 2 (日语) with type
        // 1.
        pick("options1", language, "options2", level);
    }

    @Test
    public void addAndDeleteSpokenLanguages() throws Exception {
        Activity langs = languages();
        addLanguage(langs, 1, 0);
        assertEquals("[{\"id\":1,\"name\":\"英语\",\"type\":2},{\"id\":2,\"name\":\"日语\",\"type\":1}]", me().get("language").getAsString());
        // Every view showing 英语 has the delete mark in its row clicked, then the confirm dialog is
        // accepted, so only 日语 stays stored.
        for (View v : find(langs, "英语")) ((View) v.getParent()).findViewById(R.id.ImageView_delete).performClick();
        tap(langs, "确定");
        assertEquals("[{\"id\":2,\"name\":\"日语\",\"type\":1}]", me().get("language").getAsString());
        langs.finish();
        // The editor closes first and its result goes to the screen beneath, which then lists the
        // kept language with its level label and not the deleted one.
        Activity info = host.result(langs, host.top());
        assertTrue(shows(info, "日语 日常交流") && !shows(info, "英语 专业沟通"));
    }

    @Test
    public void aFourthLanguageIsRefused() throws Exception {
        Activity langs = languages();
        // Together with the seeded English, these two adds make three languages.
        addLanguage(langs, 1, 0);
        addLanguage(langs, 2, 1);
        String three = me().get("language").getAsString();
        // The fourth add is refused with a toast, the stored list is unchanged, and the new
        // language never shows.
        addLanguage(langs, 3, 0);
        assertEquals("最多只能选择3种语言", toast());
        assertEquals(three, me().get("language").getAsString());
        assertFalse(shows(langs, "法语"));
    }

    private Activity tagDialog() throws Exception {
        Activity space = click(login(), R.id.Item_user_works);
        click(space, R.id.tv_edit_attr);
        // The hint line for hidden tags shows only while the dialog is up, so it marks that the
        // dialog opened.
        assertTrue(shows(space, "隐藏的标签（点击显示）"));
        return space;
    }

    @Test
    public void orderAndHideThePersonalTags() throws Exception {
        Activity space = tagDialog();
        RecyclerView rv = space.findViewById(R.id.rv_attr);
        // drag 编剧 (second shown tag) before 导演
        new ItemDragHelperCallback().onMove(rv, rv.findViewHolderForAdapterPosition(2), rv.findViewHolderForAdapterPosition(1));
        // Tapping 导演 hides it, and the commit saves order and visibility: atId 2 (编剧) shown with
        // sort 0, atId 1 (导演) hidden with sort 1.
        tap(space, "导演");
        click(space, R.id.tv_commit);
        assertEquals("[{\"atId\":\"2\",\"isShow\":1,\"sort\":0},{\"atId\":\"1\",\"isShow\":0,\"sort\":1}]", me().get("atags").toString());
        assertFalse(shows(space, "隐藏的标签（点击显示）"));
        // After the commit the dialog is gone and the space's tag row lists only the shown tag.
        assertEquals("[编剧]", textsIn(space.findViewById(R.id.TagsView)).toString());
    }

    @Test
    public void closingTheTagDialogKeepsTheTags() throws Exception {
        Activity space = tagDialog();
        List<String> opened = textsIn(space.findViewById(R.id.rv_attr));
        // The hide is made but the dialog is closed without committing, so the stored tags keep
        // their order and visibility, and reopening shows the list as first opened.
        tap(space, "导演");
        click(space, R.id.tv_close);
        assertEquals("[{\"atId\":\"1\",\"isShow\":1,\"sort\":0},{\"atId\":\"2\",\"isShow\":1,\"sort\":1}]", me().get("atags").toString());
        click(space, R.id.tv_edit_attr);
        assertEquals(opened, textsIn(space.findViewById(R.id.rv_attr)));
    }

    /**
     * Scans the credits table for the row with this uetId and returns the field as text; gives ""
     * when that row lacks the field and null when no row has the id, e.g. an unlinked credit has
     * no userId, so it gives "".
     */
    private static String credit(String uetId, String field) {
        for (com.google.gson.JsonElement c : Host.backend().table("credits"))
            if (c.getAsJsonObject().get("uetId").getAsString().equals(uetId)) {
                JsonObject o = c.getAsJsonObject();
                return o.has(field) ? o.get(field).getAsString() : "";
            }
        return null;
    }

    /** Clicks the works list's tag showing this text (id tv_tag), or its delete mark (id ImageView_operate). */
    private static void workTag(Activity a, String text, int id) throws Exception {
        // Only the match with id tv_tag counts, since the same text can show elsewhere; its parent
        // also holds the delete mark.
        for (View v : find(a, text))
            if (v.getId() == R.id.tv_tag) {
                View target = ((View) v.getParent()).findViewById(id);
                while (!target.hasOnClickListeners()) target = (View) target.getParent();
                target.performClick();
                Host.settle();
                return;
            }
        throw new AssertionError("no work tag " + text);
    }

    @Test
    public void hideAndUnlinkCreditsInTheOwnWorksList() throws Exception {
        Activity space = click(login(), R.id.Item_user_works);
        // Tapping a shown tag asks whether to hide it; confirming sets isShow 0 on credit 1.
        workTag(space, "导演", R.id.tv_tag);
        tap(space, "确定");
        assertEquals("0", credit("1", "isShow"));
        click(space, R.id.Nav_right_icon);
        menu("修改作品");
        assertTrue(shows(space, "完成"));
        // Edit mode, marked by 完成, shows each tag's delete mark; deleting 导演 and confirming
        // removes credit 1's userId, while credit 2 keeps 10001.
        workTag(space, "导演", R.id.ImageView_operate);
        tap(space, "确定");
        assertEquals("", credit("1", "userId"));
        assertEquals("10001", credit("2", "userId"));
        // The nav text leaves edit mode, and the unlinked 导演 no longer appears as a tag.
        click(space, R.id.Nav_right_txt);
        assertFalse(shows(space, "完成"));
        assertFalse(find(space, "导演").stream().anyMatch(v -> v.getId() == R.id.tv_tag));
    }

    @Test
    public void theLastVisibleCreditCanBeNeitherHiddenNorUnlinked() throws Exception {
        // The backend is called directly with a login token to hide credit 1 before the space
        // opens, leaving 编剧 (credit 2) the only visible credit.
        String tk = backend.call("account/v1/login", "phone", "13800000001", "password", "123456", "fromType", "2", "deviceId", "t")
                .getAsJsonObject("data").get("token").getAsString();
        backend.call("works/v1/setVisiable2EntityTag", "token", tk, "uetId", "1");
        Activity space = click(login(), R.id.Item_user_works);
        workTag(space, "编剧", R.id.tv_tag);
        assertEquals("至少有一个可显示的标签", toast());
        click(space, R.id.Nav_right_icon);
        menu("修改作品");
        // The toast record is cleared so the next check sees the unlink attempt's toast and not
        // the earlier one from hiding.
        ShadowToast.reset();
        workTag(space, "编剧", R.id.ImageView_operate);
        assertEquals("至少有一个可显示的标签", toast());
        // Credit 2 is untouched: it has no isShow field, so credit gives "", and its userId is
        // still 10001.
        assertEquals(" 10001", credit("2", "isShow") + " " + credit("2", "userId"));
    }

    @Test
    public void makeAndPreviewTheResume() throws Exception {
        Activity space = click(login(), R.id.Item_user_works);
        Activity files = click(space, R.id.generate_file);
        assertEquals(UserFilesActivity.class, files.getClass());
        // The resume screen lists the account's works plus a tag filter that includes 全部.
        assertTrue(shows(files, "远山的回声") && shows(files, "全部") && shows(files, "导演") && shows(files, "编剧"));
        // 编剧 is chosen before the nav text opens the web screen, which loads the resume page for
        // uid 10001.
        tap(files, "编剧");
        Activity web = click(files, R.id.Nav_right_txt);
        assertEquals(WebActivity.class, web.getClass());
        assertTrue(shows(web, "陈默的作品简历"));
        WebView wv = findWebView(web.getWindow().getDecorView());
        assertEquals("http://res.app.example/resume.html?uid=10001", shadowOf(wv).getLastLoadedUrl());
    }

    /**
     * Depth-first search in child order for the first WebView under v, or null when the tree has
     * none.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        return null;
    }
}
