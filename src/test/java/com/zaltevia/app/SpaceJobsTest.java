/*
 * Drives the app's user space screens end to end: opening one's own or another user's space,
 * following and unfollowing, private messages, hiding and blacklisting, reports and work
 * invitations. Each test checks both the texts on screen and the rows the backend stored. The
 * abstract JobSteps base adds steps on top of AppTest's login, click, type, find and host helpers:
 * tapping by visible text, picking from the open dialog, setting picker wheels, and reaching a
 * space through the search tab. Steps that may start a screen return host.follow(), so each test
 * chains on whatever activity shows next. subUser() prepares backend state through direct API
 * calls before any screen is opened.
 */
package com.zaltevia.app;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.zaltevia.app.module.set.HideAndBlackActivity;
import com.zaltevia.app.module.space.ReportActivity;
import com.zaltevia.app.module.space.UserFriendsActivity;
import com.zaltevia.app.module.space.UserSpaceActivity;
import com.zaltevia.app.module.space.UserWorkInviteActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The steps the space and profile job tests share. */
abstract class JobSteps extends AppTest {


    /** Taps the newest visible view showing this text (popups lie over the screen), or its nearest clickable parent. */
    static void tap(View root, String text) {
        // The matches come from AppTest's three-argument find. An empty list fails the test and
        // names the missing text, instead of failing later on a null view.
        List<TextView> found = new ArrayList<>();
        find(root, text, found);
        assertFalse("no view shows " + text, found.isEmpty());
        // The last match is taken, so when a popup and the screen beneath it show the same label,
        // the popup's view is the one clicked.
        View v = found.get(found.size() - 1);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** Taps a text on the activity's window (its popups included) and follows what starts. */
    Activity tap(Activity a, String text) throws Exception {
        // Searching from the decor view covers everything drawn in the activity's window.
        // host.follow() then reports the activity showing afterwards, so callers can chain on it.
        tap(a.getWindow().getDecorView(), text);
        return host.follow();
    }

    /** Chooses an item of the bottom menu or picker dialog showing. */
    Activity menu(String item) throws Exception {
        // Only the latest dialog is searched, so a menu or picker must already be open. With no
        // dialog open, getLatestDialog() gives null and this line throws.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
        return host.follow();
    }

    /** Sets the wheels of the picker dialog showing (tag, value, tag, value ...) and submits. */
    static void pick(Object... wheels) throws Exception {
        // The arguments come in pairs of tag and Integer value. For example, pick("year", 2031,
        // "month", 3, "day", 1) sets three wheels before submitting.
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The step of two keeps i on a tag and i + 1 on its value. A tag missing from the dialog
        // gives null here, which ends the test.
        for (int i = 0; i < wheels.length; i += 2) ((NumberPicker) d.findViewWithTag(wheels[i])).setValue((Integer) wheels[i + 1]);
        // The submit view is found by its tag. Host.settle() then lets the chosen value reach the
        // form before the caller reads the screen.
        d.findViewWithTag("btnSubmit").performClick();
        Host.settle();
    }

    /** Logs in, searches users for this name on the search tab and taps it among the results. */
    Activity spaceFromSearch(String name) throws Exception {
        return spaceFromSearch(login(), name);
    }

    /**
     * This overload takes the starting screen as a parameter, so tests logged in as another
     * account, or returning through host.top(), can reuse the route.
     */
    Activity spaceFromSearch(Activity main, String name) throws Exception {
        main = click(main, R.id.Tab_4);
        type(main, R.id.et_key_word, name);
        ((TextView) main.findViewById(R.id.et_key_word)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity space = tap(host.follow(), name);
        // If the results show the name more than once, the last match is tapped, and it must lead
        // to a UserSpaceActivity.
        assertEquals(UserSpaceActivity.class, space.getClass());
        return space;
    }

    /** Clicks a button of the space's header row (the tabs' rows hold views with the same ids). */
    Activity header(Activity space, int id) throws Exception {
        // The lookup starts inside ll_4_item so the click lands on the header's button. A lookup
        // over the whole activity could return a same-id view from a tab row. follow() returns any
        // screen the button starts, such as the invitation form.
        space.findViewById(R.id.ll_4_item).findViewById(id).performClick();
        return host.follow();
    }

    /** A sub-user (type 2, 13900000000 "小周助理") that 周川 added and invited, registered. */
    void subUser() {
        // Logs in through the API with fromType 2. The token read from data.token authorizes the
        // add, get and invite calls that follow.
        String tk = backend.call("account/v1/login", "phone", "13800000003", "password", "123456", "fromType", "2", "deviceId", "t")
                .getAsJsonObject("data").get("token").getAsString();
        backend.call("suser/v1/addSUser", "token", tk, "name", "小周助理", "type", "1");
        // The new sub-user's userEtId is read back through getSUser, and inviteSUser ties that id
        // to the phone number that registers next.
        String uetId = backend.call("suser/v1/getSUser", "token", tk).getAsJsonObject("data").get("userEtId").getAsString();
        backend.call("suser/v1/inviteSUser", "token", tk, "uetId", uetId, "phoneNum", "13900000000");
        // Registration needs a verification code. sendVCode makes the backend record one, and
        // lastSmsCode reads it back for the reg call.
        backend.call("account/v1/sendVCode", "phone", "13900000000", "type", "1");
        JsonObject r = backend.call("account/v1/reg", "phone", "13900000000", "vcode", backend.lastSmsCode("13900000000"),
                "inviteCode", "ZALT2024", "name", "小周助理", "pwd", "123456", "submitPwd", "123456", "gender", "1",
                "birthday", "1995-01-01", "deviceId", "t");
        // The reply is the assertion's message, so a refused registration shows the backend's
        // answer. A stored type of 2 confirms the account became a sub-user.
        assertEquals(r.toString(), 2, backend.user("13900000000").get("type").getAsInt());
    }

    /**
     * The check is an exact match against any one text Host.texts collects, not a substring
     * search, so "已关注" does not match "相互关注".
     */
    static boolean shows(Activity a, String text) {
        return Host.texts(a).contains(text);
    }

    /**
     * Searches the array's JSON for the uid wrapped in quotes. "10003" therefore does not match
     * "100031", and a numeric entry 10003 would not match either.
     */
    static boolean has(JsonObject user, String list, String uid) {
        return user.getAsJsonArray(list).toString().contains("\"" + uid + "\"");
    }

}

/** A user's space, follows, private message, hides and blacklists, reports, invitations. */
public class SpaceJobsTest extends JobSteps {

    @Test
    public void ownSpaceFromTheDrawerAndAnotherFromASearchResult() throws Exception {
        Activity main = login();
        Activity own = click(main, R.id.Item_user_works);
        assertEquals(UserSpaceActivity.class, own.getClass());
        List<String> t = Host.texts(own);
        // header, works, profile, collaborators, trends and albums tabs
        for (String s : new String[]{"我的主页", "陈默", "导演", "生成档案", "远山的回声", "1985-03-12", "周川", "林晓",
                "《远山的回声》重映，感谢每一位同行。", "头像相册"})
            assertTrue(s + " in " + t, t.contains(s));
        // Finishing the own space brings the main screen back to the top, and host.top() hands it
        // to the search route.
        own.finish();
        Activity other = spaceFromSearch(host.top(), "林晓");
        t = Host.texts(other);
        for (String s : new String[]{"她的主页", "林晓", "演员", "工作邀约", "私信", "相互关注", "城南旧事录", "期待新作"})
            assertTrue(s + " in " + t, t.contains(s));
    }

    @Test
    public void followAndUnfollowAndTheLists() throws Exception {
        Activity follows = click(login(), R.id.ll_my_follow);
        assertEquals(UserFriendsActivity.class, follows.getClass());
        assertTrue(shows(follows, "关注列表") && shows(follows, "林晓") && shows(follows, "周川"));
        // Tapping a row's follow label only opens a confirm dialog. Tapping "取消" closes the dialog
        // and keeps the follow, so the space opened next still shows "已关注".
        tap(follows, "已关注");
        assertTrue(shows(follows, "您确定取消关注吗？"));
        tap(follows, "取消");
        Activity space = tap(follows, "周川");
        assertTrue(shows(space, "已关注"));
        // On a followed user, the header's follow button asks for confirmation first. "确定" then
        // unfollows, and the logged-in account's follows array in the backend loses 10003.
        header(space, R.id.tv_follow);
        tap(space, "确定");
        assertEquals("已取消关注", toast());
        assertFalse(has(backend.user("13800000001"), "follows", "10003"));
        assertTrue(shows(space, "+关注"));
        // On a user who is not followed, the same button follows at once, with no dialog.
        header(space, R.id.tv_follow);
        assertEquals("关注成功", toast());
        assertTrue(has(backend.user("13800000001"), "follows", "10003"));
        assertTrue(shows(space, "已关注"));
        // the fans and friends lists
        Activity fans = click(space, R.id.ll_my_fans);
        assertTrue(shows(fans, "粉丝列表") && shows(fans, "陈默"));
        // Rows in the fans list show none of the follow-state labels.
        assertFalse(shows(fans, "相互关注") || shows(fans, "已关注") || shows(fans, "加关注"));
        fans.finish();
        space.finish();
        follows.finish();
        // With the fans, space and follows screens finished, host.top() is the main screen again,
        // the one holding ll_my_friends.
        Activity friends = click(host.top(), R.id.ll_my_friends);
        // The friends list must show one seeded user and must not show the user who was just
        // re-followed.
        assertTrue(shows(friends, "好友列表") && shows(friends, "林晓") && !shows(friends, "周川"));
    }

    @Test
    public void unfollowAsksFirstAndCancelKeepsTheFollow() throws Exception {
        Activity space = spaceFromSearch("周川");
        header(space, R.id.tv_follow);
        assertTrue(shows(space, "是否取消关注该用户"));
        tap(space, "取消");
        assertTrue(has(backend.user("13800000001"), "follows", "10003"));
        assertTrue(shows(space, "已关注"));
    }

    @Test
    public void privateMessageToAMutualFollowOpensTheImSession() throws Exception {
        Activity space = spaceFromSearch("林晓");
        header(space, R.id.tv_private_letter);
        // The IM session list must now hold 10002, the mutual follow's uid.
        assertTrue(NimUIKit.getStartedSessions().contains("10002"));
        space.finish();
        Activity friends = click(host.top(), R.id.ll_my_friends);
        // The list is cleared so the next check proves that the friends list's own button opened
        // the session, not the earlier header tap.
        NimUIKit.getStartedSessions().clear();
        tap(friends, "私信");
        assertTrue(NimUIKit.getStartedSessions().contains("10002"));
    }

    @Test
    public void privateMessageWithoutMutualFollowIsRefusedToASubUser() throws Exception {
        subUser();
        // The search runs as the registered sub-user, who does not follow the searched user
        // mutually.
        Activity space = spaceFromSearch(loginAs("13900000000", "123456"), "周川");
        // Clearing first lets the isEmpty check below prove that this refused tap opened no
        // session.
        NimUIKit.getStartedSessions().clear();
        header(space, R.id.tv_private_letter);
        assertEquals("只有相互关注的人才能发私信", toast());
        assertTrue(NimUIKit.getStartedSessions().isEmpty());
    }

    @Test
    public void aSubUsersSpaceRefusesInvitationAndResume() throws Exception {
        subUser();
        Activity space = spaceFromSearch("小周助理");
        header(space, R.id.tv_work_invitation);
        assertEquals("无法进行工作邀约！", toast());
        header(space, R.id.tv_generate_file);
        assertEquals("无法生成档案！", toast());
        // Both refusals only toast, so the space is still the top activity.
        assertEquals(space, host.top());
    }

    @Test
    public void aSubUserCannotClaimOrEditWorks() throws Exception {
        subUser();
        Activity own = click(loginAs("13900000000", "123456"), R.id.Item_user_works);
        click(own, R.id.Nav_right_icon);
        menu("认领新作品");
        assertEquals("无法认领作品！", toast());
        click(own, R.id.Nav_right_icon);
        menu("修改作品");
        assertEquals("无法修改作品", toast());
        // Neither menu item starts a screen for a sub-user, so the own space stays on top.
        assertEquals(own, host.top());
    }

    @Test
    public void hideAndBlacklistThenUndoFromTheLists() throws Exception {
        Activity space = spaceFromSearch("周川");
        // Hiding and blacklisting each go through a confirm dialog that "确定" accepts. Both must
        // leave 10003 in the account's hides and blacks arrays.
        click(space, R.id.Nav_right_icon);
        menu("设置屏蔽");
        tap(space, "确定");
        assertEquals("屏蔽成功", toast());
        click(space, R.id.Nav_right_icon);
        menu("设置为黑名单");
        tap(space, "确定");
        assertEquals("已加入黑名单", toast());
        JsonObject me = backend.user("13800000001");
        assertTrue(has(me, "hides", "10003") && has(me, "blacks", "10003"));
        space.finish();
        Activity set = click(host.top(), R.id.Btn_set);
        // One loop undoes both lists. The list title, the menu item and the expected toast are
        // each chosen by which item was opened.
        for (int item : new int[]{R.id.Item_shield, R.id.Item_blacklist}) {
            Activity list = click(set, item);
            assertEquals(HideAndBlackActivity.class, list.getClass());
            assertTrue(shows(list, item == R.id.Item_shield ? "屏蔽对象列表" : "黑名单列表"));
            Activity his = tap(list, "周川");
            click(his, R.id.Nav_right_icon);
            menu(item == R.id.Item_shield ? "取消该用户屏蔽" : "取消黑名单");
            tap(his, "确定");
            assertEquals(item == R.id.Item_shield ? "已取消屏蔽" : "已取消黑名单", toast());
            his.finish();
            list.finish();
            // The list is opened again after finishing it, and the new screen must no longer show
            // the user.
            assertFalse(shows(click(set, item), "周川"));
        }
        me = backend.user("13800000001");
        assertFalse(has(me, "hides", "10003") || has(me, "blacks", "10003"));
    }

    @Test
    public void hideAndBlacklistAskFirstAndCancelChangesNothing() throws Exception {
        Activity space = spaceFromSearch("周川");
        for (String item : new String[]{"设置屏蔽", "设置为黑名单"}) {
            click(space, R.id.Nav_right_icon);
            menu(item);
            // "取消" dismisses each confirm dialog, so neither array gains 10003.
            tap(space, "取消");
        }
        JsonObject me = backend.user("13800000001");
        assertFalse(has(me, "hides", "10003") || has(me, "blacks", "10003"));
    }

    @Test
    public void reportAUser() throws Exception {
        Activity space = spaceFromSearch("周川");
        click(space, R.id.Nav_right_icon);
        // The menu item starts ReportActivity, which menu() returns through host.follow().
        Activity report = menu("举报该用户");
        assertEquals(ReportActivity.class, report.getClass());
        assertTrue(shows(report, "举报用户"));
        type(report, R.id.EditText_content, "冒用他人作品");
        click(report, R.id.Nav_right_txt);
        assertEquals("举报成功", toast());
        assertTrue(report.isFinishing());
        // Reading get(0) takes this to be the only report in the table. Its id is the reported
        // uid.
        JsonObject r = backend.table("reports").get(0).getAsJsonObject();
        assertEquals("10003", r.get("id").getAsString());
        assertEquals("冒用他人作品", r.get("content").getAsString());
    }

    private Activity invitationTo林晓() throws Exception {
        Activity invite = header(spaceFromSearch("林晓"), R.id.tv_work_invitation);
        assertEquals(UserWorkInviteActivity.class, invite.getClass());
        return invite;
    }

    @Test
    public void sendAWorkInvitation() throws Exception {
        Activity invite = invitationTo林晓();
        type(invite, R.id.et_project_name, "秋日长片");
        type(invite, R.id.et_job, "主演");
        type(invite, R.id.et_invite_reason, "三个月拍摄");
        click(invite, R.id.ll_select_begin_time);
        // Picker values map straight to the shown date, so year 2031, month 3, day 1 shows as
        // 2031-03-01.
        pick("year", 2031, "month", 3, "day", 1);
        click(invite, R.id.ll_select_end_time);
        pick("year", 2031, "month", 6, "day", 30);
        click(invite, R.id.ll_select_pro_attr);
        // Wheel options1 set to 1 picks the attribute that shows as "电视剧" and is stored as attrId
        // 2.
        pick("options1", 1);
        assertTrue(shows(invite, "2031-03-01") && shows(invite, "2031-06-30") && shows(invite, "电视剧"));
        click(invite, R.id.Nav_right_txt);
        assertEquals("发送成功", toast());
        assertTrue(invite.isFinishing());
        // The newest offer is the last row of the table.
        JsonObject o = backend.table("offers").get(backend.table("offers").size() - 1).getAsJsonObject();
        // Joining the fields with spaces puts every stored value into one assertion, so a failure
        // shows them all together.
        assertEquals("10001 10002 秋日长片 主演 三个月拍摄 2031-03-01 2031-06-30 2", o.get("fromUid").getAsString() + " "
                + o.get("toUid").getAsString() + " " + o.get("name").getAsString() + " " + o.get("job").getAsString() + " "
                + o.get("desc").getAsString() + " " + o.get("beginTime").getAsString() + " " + o.get("endTime").getAsString()
                + " " + o.get("attrId").getAsString());
    }

    @Test
    public void aStartAfterTheChosenEndIsRefused() throws Exception {
        Activity invite = invitationTo林晓();
        click(invite, R.id.ll_select_end_time);
        pick("year", 2031, "month", 6, "day", 30);
        click(invite, R.id.ll_select_begin_time);
        // A start of 2031-07-01 falls after the chosen end of 2031-06-30, so it is refused and
        // never shown.
        pick("year", 2031, "month", 7, "day", 1);
        assertEquals("开始时间不能大于结束时间", toast());
        assertFalse(shows(invite, "2031-07-01"));
        click(invite, R.id.ll_select_begin_time);
        pick("year", 2031, "month", 6, "day", 30);
        // Once the start equals the end, two views show 2031-06-30, which means a start equal to
        // the end is accepted.
        assertEquals(2, find(invite, "2031-06-30").size());
    }

    @Test
    public void workInvitationMissingFieldsAndEndBeforeStartAreRefused() throws Exception {
        Activity invite = invitationTo林晓();
        // The offer count is taken before any send, so the final check proves that no refused send
        // stored a row.
        int offers = backend.table("offers").size();
        String[] said = {"请输入项目名称", "请输入职位", "请输入邀约详情", "请选择开始日期", "请选择结束日期", "请选择项目属性"};
        // Each round fills one more field before pressing send, so the toast names the first field
        // still missing, in order. At i == 4 the start is set but the end, 2031-02-01, falls
        // before it and is refused, so send still asks for the end date. At i == 5 only the
        // project attribute is left unset.
        for (int i = 0; i < said.length; i++) {
            if (i == 1) type(invite, R.id.et_project_name, "秋日长片");
            if (i == 2) type(invite, R.id.et_job, "主演");
            if (i == 3) type(invite, R.id.et_invite_reason, "三个月拍摄");
            if (i == 4) {
                click(invite, R.id.ll_select_begin_time);
                pick("year", 2031, "month", 3, "day", 1);
                click(invite, R.id.ll_select_end_time);
                pick("year", 2031, "month", 2, "day", 1);
                assertEquals("开始时间不能大于结束时间", toast());
                assertFalse(shows(invite, "2031-02-01"));
            }
            if (i == 5) {
                click(invite, R.id.ll_select_end_time);
                pick("year", 2031, "month", 6, "day", 30);
            }
            click(invite, R.id.Nav_right_txt);
            assertEquals(said[i], toast());
        }
        assertFalse(invite.isFinishing());
        assertEquals(offers, backend.table("offers").size());
    }
}
