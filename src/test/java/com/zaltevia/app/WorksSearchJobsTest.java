/*
 * Robolectric tests that drive the works database tab and the people and works search tab through
 * their views, then check the texts shown, toasts, the activity that opens next and the rows kept
 * in the backend's tables. Each test logs in, switches tab and acts through helpers that find
 * views by text or id: tap climbs from a text to a clickable ancestor or list item, clickShown and
 * search use the first visible view with an id, and pull fakes a drag gesture. Nearly every action
 * ends in next(), which lets pending network and main-looper work run and returns the activity
 * then in front.
 */
package com.zaltevia.app;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zaltevia.app.module.data.WorkDetailActivity;
import com.zaltevia.app.module.main.MainActivity;
import com.zaltevia.app.module.search.SearchTagActivity;
import com.zaltevia.app.module.set.sub_user.InviteSubUserActivity;
import com.zaltevia.app.module.space.ReportActivity;
import com.zaltevia.app.module.space.UserSpaceActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Works database, a work's credits, invite, correction, people and works search. A tall screen lays whole lists out. */
@Config(qualifiers = "w360dp-h1600dp")
public class WorksSearchJobsTest extends AppTest {

    @Test
    public void worksDatabaseFiltersAndPages() throws Exception {
        // The third tab holds the works database; its unfiltered first page must list the three
        // works checked here.
        Activity main = click(login(), R.id.Tab_3);
        assertTrue(Host.texts(main).containsAll(List.of("远山的回声", "城南旧事录", "夜航")));
        // Tapping the TV category keeps only the TV work.
        tap(main, "电视剧");
        assertTrue(Host.texts(main).contains("城南旧事录"));
        assertFalse(Host.texts(main).contains("远山的回声") || Host.texts(main).contains("夜航"));
        // Category and genre filters combine: film plus mystery leaves a single work.
        tap(main, "电影");
        tap(main, "悬疑");
        assertTrue(Host.texts(main).contains("夜航"));
        assertFalse(Host.texts(main).contains("远山的回声"));
        PullToRefreshBase<?> list = main.findViewById(R.id.ScrollView);
        pull(list, true); // next page (empty) is added to the list
        pull(list, false); // first page again, same filter
        // A refresh replaces the list rather than appending to it, so after the empty next page
        // and a reload the work appears exactly once.
        assertEquals(1, count(Host.texts(main), "夜航"));
        // pull asserted that the list started refreshing; by now the load has answered and the
        // indicator must be off again.
        assertFalse(list.isRefreshing());
    }

    @Test
    public void workCastAndCrewThenUnlinkOwnCredit() throws Exception {
        // tap returns next(), so this is the activity opened by tapping the work's title.
        Activity a = tap(click(login(), R.id.Tab_3), "远山的回声");
        assertEquals(WorkDetailActivity.class, a.getClass());
        assertTrue(Host.texts(a).containsAll(List.of("地区: 中国大陆", "片长: 118 分钟", "职员", "演员", "周川", "林晓", "(饰 苏青)")));
        // cell gives the avatar beside the name; clicking a registered person's avatar opens their
        // space.
        cell(a, "林晓").performClick();
        Activity space = next();
        assertEquals(UserSpaceActivity.class, space.getClass());
        assertTrue(Host.texts(space).contains("林晓"));
        // Finishing the space brings the detail page back to the front for the long-click that
        // follows.
        space.finish();
        cell(a, "陈默").performLongClick();
        tap(a, "解除关联");
        assertTrue(a.isFinishing());
        // Unlinking clears the credit's userId in the backend instead of deleting the row, so
        // credit("1") still finds it by its uetId.
        assertEquals("", credit("1").get("userId").getAsString());
    }

    @Test
    public void searchInWorkPageStopsAtEitherEnd() throws Exception {
        Activity a = tap(click(login(), R.id.Tab_3), "远山的回声");
        // Snapshot of the credits table, so the final assertion shows that in-page search and
        // stepping never write to it.
        JsonArray credits = backend.table("credits");
        click(a, R.id.Nav_right_icon);
        type(a, R.id.et_key_word, "周川");
        SystemClock.sleep(2300); // the page searches 2 s after the last keystroke
        // Runs the delayed search post and renders its reply.
        next();
        assertEquals("(1/2 个结果)", ((TextView) a.findViewById(R.id.tv_keyword_count)).getText().toString());
        // Stepping back from the first result toasts instead of wrapping round.
        click(a, R.id.iv_previous);
        assertEquals("没有上一个了", toast());
        // With two results the first step reaches the second; the later steps stay there and toast
        // that it is the last.
        click(a, R.id.iv_next);
        click(a, R.id.iv_next);
        click(a, R.id.iv_next);
        assertEquals("已经是最后一个了", toast());
        assertEquals(credits, backend.table("credits"));
    }

    @Test
    public void inviteUnregisteredColleagueByPhoneOrWeChat() throws Exception {
        // In this work the colleague's credit has no account, so clicking its avatar offers invite
        // choices instead of opening a space.
        Activity a = tap(click(login(), R.id.Tab_3), "城南旧事录");
        cell(a, "李娜").performClick();
        Activity inv = tap(a, "通过手机号邀请");
        assertEquals(InviteSubUserActivity.class, inv.getClass());
        type(inv, R.id.et_input_phone, "13900000000");
        click(inv, R.id.btn_send);
        assertEquals("邀请已发送", toast());
        assertTrue(inv.isFinishing());
        // The invite row records the credit's uetId and the typed phone.
        JsonObject invite = backend.table("invites").get(0).getAsJsonObject();
        assertEquals("6", invite.get("uetId").getAsString());
        assertEquals("13900000000", invite.get("phone").getAsString());
        cell(a, "李娜").performClick();
        tap(a, "通过微信邀请");
        // The WeChat choice copies an invite link carrying the same uetId to the clipboard.
        ClipboardManager cb = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://res.app.example/invite.html?uetId=6", cb.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void inviteNeedsAValidPhone() throws Exception {
        Activity a = tap(click(login(), R.id.Tab_3), "城南旧事录");
        cell(a, "李娜").performClick();
        Activity inv = tap(a, "通过手机号邀请");
        // The send button stays disabled while the phone field is empty.
        assertFalse(inv.findViewById(R.id.btn_send).isEnabled());
        // Seven digits enable the button but fail the phone check, so the page stays open and no
        // invite row is written.
        type(inv, R.id.et_input_phone, "1390000");
        click(inv, R.id.btn_send);
        assertEquals("请检查您的手机号是否正确", toast());
        assertFalse(inv.isFinishing());
        assertEquals(0, backend.table("invites").size());
    }

    @Test
    public void reportWrongCredit() throws Exception {
        Activity a = tap(click(login(), R.id.Tab_3), "远山的回声");
        // A long-click on a registered credit offers the report option as well.
        cell(a, "林晓").performLongClick();
        Activity r = tap(a, "信息报错");
        assertEquals(ReportActivity.class, r.getClass());
        assertTrue(Host.texts(r).contains("纠错"));
        type(r, R.id.EditText_content, "角色名应为苏晴");
        click(r, R.id.Nav_right_txt);
        assertEquals("纠错已提交", toast());
        assertTrue(r.isFinishing());
        JsonObject report = backend.table("reports").get(0).getAsJsonObject();
        // The report stores the credit's id together with the typed correction.
        assertEquals("4", report.get("id").getAsString());
        assertEquals("角色名应为苏晴", report.get("content").getAsString());
    }

    @Test
    public void searchPeopleByKeywordAndTagsThenUnregisteredCredits() throws Exception {
        // The fourth tab holds the people and works search.
        Activity main = click(loginAs("13800000002", "123456"), R.id.Tab_4);
        search(main, "陈");
        // Besides the match, a keyword search shows a hint that pulling up loads unregistered
        // users.
        assertTrue(Host.texts(main).containsAll(List.of("陈默", "上滑获取未注册用户的数据")));
        // clickShown is needed because hidden fragments also hold a view with this id; after a
        // keyword search the icon opens the tag picker.
        Activity tags = clickShown(main, R.id.iv_icon);
        assertEquals(SearchTagActivity.class, tags.getClass());
        assertTrue(Host.texts(tags).containsAll(List.of("导演", "编剧")));
        // The listed tags start selected and tapping one deselects it, so only the other reaches
        // the tag strip.
        tap(tags, "编剧");
        click(tags, R.id.btn_confirm);
        assertEquals(List.of("导演"), textsIn(main.findViewById(R.id.ll_tag_screen)));
        assertTrue(Host.texts(main).contains("陈默"));
        // Pulling up on the results loads the unregistered credits, which list work titles.
        pull(shown(main.getWindow().getDecorView(), R.id.rv_search_view), true);
        Activity w = tap(main, "城南旧事录"); // 陈默's unclaimed credit
        assertEquals(WorkDetailActivity.class, w.getClass());
        assertTrue(Host.texts(w).contains("上映日期: 2021-03-01"));
    }

    @Test
    public void searchPeopleSortedAndByHotPosition() throws Exception {
        Activity main = click(login(), R.id.Tab_4);
        // The age sort toggles: the first click gives one order, the second reverses it.
        clickShown(main, R.id.tv_age_sort);
        assertTrue(order(Host.texts(main), "林晓", "周川"));
        clickShown(main, R.id.tv_age_sort);
        assertTrue(order(Host.texts(main), "周川", "林晓"));
        clickShown(main, R.id.tv_choice);
        // The choice menu switches the filter to positions, listing the four checked below.
        tap(main, "职位");
        assertTrue(Host.texts(main).containsAll(List.of("导演", "演员", "摄影", "编剧")));
        tap(main, "摄影");
        assertTrue(Host.texts(main).contains("周川"));
        assertFalse(Host.texts(main).contains("林晓"));
        Activity space = tap(main, "周川");
        assertEquals(UserSpaceActivity.class, space.getClass());
        assertTrue(Host.texts(space).contains("周川"));
    }

    @Test
    public void tagPickerNeedsAKeywordAndOneTag() throws Exception {
        Activity main = click(login(), R.id.Tab_4);
        // Without a keyword the icon opens nothing, so the front activity is still the main one.
        assertEquals(MainActivity.class, clickShown(main, R.id.iv_icon).getClass());
        search(main, "林");
        Activity tags = clickShown(main, R.id.iv_icon);
        // Deselecting the only tag leaves none, so confirm toasts and the picker stays open.
        tap(tags, "演员");
        click(tags, R.id.btn_confirm);
        assertEquals("至少选择一个标签", toast());
        assertFalse(tags.isFinishing());
    }

    @Test
    public void filterPeopleByConditions() throws Exception {
        Activity main = click(loginAs("13800000002", "123456"), R.id.Tab_4);
        // Unfiltered, both people are listed.
        assertTrue(Host.texts(main).containsAll(List.of("陈默", "周川")));
        ((DrawerLayout) main.findViewById(R.id.Drawer_layout)).openDrawer(GravityCompat.END, false); // swipe from the right
        next();
        // a group shows three labels until its arrow opens it
        assertFalse(Host.texts(main).contains("10年以上"));
        // find returns every text with this wording; only the one whose parent row holds an arrow
        // gets it clicked.
        for (View name : find(main, "入行年数")) {
            View arrow = ((View) name.getParent()).findViewById(R.id.ImageView_arrow);
            if (arrow != null) arrow.performClick();
        }
        next();
        // One label per group; the passport choice shows as its longer wording in the strip later.
        for (String label : new String[]{"10年以上", "有", "30-45岁", "男", "外语能力"}) tap(main, label);
        ((View) find(main, "英语").get(0).getParent()).findViewById(R.id.Btn_master).performClick();
        clickShown(main, R.id.Btn_submit);
        tap(main, "常驻地");
        tap(main, "中国");
        tap(main, "北京");
        // A language is shown joined with its chosen level.
        assertTrue(Host.texts(main).containsAll(List.of("英语 专业沟通", "北京")));
        clickShown(main, R.id.Btn_submit);
        List<String> shown = textsIn(main.findViewById(R.id.ll_tag_condition));
        // The shown list is the failure message, so a mismatch prints what the strip really held.
        assertTrue(shown.toString(), shown.containsAll(List.of("10年以上", "有护照", "30-45岁", "男", "英语 专业沟通", "北京")));
        assertTrue(Host.texts(main).contains("陈默"));
        assertFalse(Host.texts(main).contains("周川"));
        // 重置 drops every earlier pick, the area and language too
        ((DrawerLayout) main.findViewById(R.id.Drawer_layout)).openDrawer(GravityCompat.END, false);
        next();
        // Reset clears every earlier pick, so after choosing one sex the strip holds only that
        // label and both people return.
        clickShown(main, R.id.Btn_reset);
        tap(main, "男");
        clickShown(main, R.id.Btn_submit);
        assertEquals(List.of("男"), textsIn(main.findViewById(R.id.ll_tag_condition)));
        assertTrue(Host.texts(main).containsAll(List.of("陈默", "周川")));
    }

    @Test
    public void aSecondPickInAGroupReplacesTheFirst() throws Exception {
        Activity main = click(loginAs("13800000002", "123456"), R.id.Tab_4);
        // Each round reopens the drawer and submits one choice from the same group.
        for (String label : new String[]{"男", "女"}) {
            ((DrawerLayout) main.findViewById(R.id.Drawer_layout)).openDrawer(GravityCompat.END, false);
            next();
            tap(main, label);
            clickShown(main, R.id.Btn_submit);
        }
        // The later choice in a group replaces the earlier one instead of adding to it.
        assertEquals(List.of("女"), textsIn(main.findViewById(R.id.ll_tag_condition)));
    }

    @Test
    public void twoPeopleSearchesFindingNobody() throws Exception {
        Activity main = click(login(), R.id.Tab_4);
        // Repeating a search that finds nobody must not bring back the unfiltered list.
        search(main, "查无此人");
        search(main, "查无此人");
        assertFalse(Host.texts(main).contains("林晓"));
    }

    @Test
    public void searchWorksSortedAndFiltered() throws Exception {
        Activity main = click(login(), R.id.Tab_4);
        clickShown(main, R.id.tv_choice);
        // Switching the filter to works and sorting by year puts the three titles in this order.
        tap(main, "作品");
        clickShown(main, R.id.ll_year);
        assertTrue(order(Host.texts(main), "夜航", "远山的回声", "城南旧事录"));
        ((DrawerLayout) main.findViewById(R.id.Drawer_layout)).openDrawer(GravityCompat.END, false);
        next();
        // The drawer's film and mystery choices narrow the works to one.
        tap(main, "电影");
        tap(main, "悬疑");
        clickShown(main, R.id.Btn_submit);
        assertTrue(Host.texts(main).contains("夜航"));
        assertFalse(Host.texts(main).contains("远山的回声") || Host.texts(main).contains("城南旧事录"));
        Activity w = tap(main, "夜航");
        assertEquals(WorkDetailActivity.class, w.getClass());
        assertTrue(Host.texts(w).contains("地区: 香港"));
    }

    // ---- helpers

    private JsonObject credit(String uetId) {
        // Scans the credits table, rereading it each pass; the first row whose uetId matches wins,
        // and none fails the test.
        for (int i = 0; i < backend.table("credits").size(); i++) {
            JsonObject c = backend.table("credits").get(i).getAsJsonObject();
            if (c.get("uetId").getAsString().equals(uetId)) return c;
        }
        throw new AssertionError("no credit " + uetId);
    }

    /**
     * Counts exact, case-sensitive matches only.
     */
    private static int count(List<String> texts, String text) {
        int n = 0;
        for (String t : texts) if (t.equals(text)) n++;
        return n;
    }

    /** Whether the texts appear in this order. */
    private static boolean order(List<String> texts, String... in) {
        // indexOf takes the first occurrence, and a missing text gives -1, which is never above
        // last, so it fails; e.g. for shown texts [A, B], order(A, B) sees 0 then 1 and holds,
        // while order(B, A) sees 1 then 0 and fails. A repeated argument fails too.
        int last = -1;
        for (String t : in) {
            int i = texts.indexOf(t);
            if (i <= last) return false;
            last = i;
        }
        return true;
    }

    /** Taps the last shown text of that wording: the nearest clickable view or list item holding it. */
    private Activity tap(Activity a, String text) throws Exception {
        List<TextView> l = find(a, text);
        // The message lists every text on screen to show what was there instead.
        if (l.isEmpty()) throw new AssertionError("no text " + text + " in " + Host.texts(a));
        View v = l.get(l.size() - 1);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            // List rows without their own listener are clicked through the list, with position and
            // item id taken from its adapter.
            AdapterView<?> p = (AdapterView<?>) v.getParent();
            int pos = p.getPositionForView(v);
            p.performItemClick(v, pos, p.getItemIdAtPosition(pos));
        }
        return next();
    }

    /** The avatar of a person's credit in a work's cast and crew. */
    private static View cell(Activity a, String name) {
        // Only texts with the worker-name id count, so the same name elsewhere on the page is
        // skipped.
        for (TextView t : find(a, name))
            if (t.getId() == R.id.tv_worker_name) return ((View) t.getParent()).findViewById(R.id.fl_worker_avator);
        throw new AssertionError("no credit " + name);
    }

    /** Drags a pull-to-refresh list at its end: up loads more, down refreshes. */
    private void pull(View v, boolean up) throws Exception {
        ((PullToRefreshBase<?>) v).getRefreshableView().scrollBy(0, up ? 100000 : -100000);
        // All events share this down time, as one gesture must.
        long t = SystemClock.uptimeMillis();
        // Starts at the centre and moves 60 px a step; a negative step moves the finger up, so ten
        // moves drag 600 px.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f, d = up ? -60 : 60;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + d * i, 0));
        // The finger lifts where the last move ended.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + d * 10, 0));
        // Fails at once if the drag did not start a refresh or load.
        assertTrue("no pull", ((PullToRefreshBase<?>) v).isRefreshing());
        next();
    }

    /** Clicks the shown view with that id (views of hidden fragments are skipped). */
    private Activity clickShown(Activity a, int id) throws Exception {
        // The search starts from the window's root view.
        View v = shown(a.getWindow().getDecorView(), id);
        if (v == null) throw new AssertionError("no shown view " + id);
        v.performClick();
        return next();
    }

    /**
     * Depth-first in child order; a subtree whose root is not VISIBLE is skipped whole, even if
     * views inside it are visible, and the first match wins.
     */
    private static View shown(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = shown(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        return null;
    }

    /** Types a search and presses the keyboard's search key. */
    private void search(Activity a, String text) throws Exception {
        EditText e = (EditText) shown(a.getWindow().getDecorView(), R.id.et_key_word);
        e.setText(text);
        // Fires the editor-action listener as the keyboard's search key would.
        e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        next();
    }

    /** Lets the network answer and the pending layout passes run; the activity then showing. */
    private Activity next() throws Exception {
        // follow runs both before and after 100 ms of main-looper time, so work posted by the
        // first round is also handled.
        host.follow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return host.follow();
    }
}
