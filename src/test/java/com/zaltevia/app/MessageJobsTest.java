/*
 * Robolectric tests of the messaging features, run against the backend that AppTest resets before
 * each test. Each test first writes state through backend.call, using tokens of other seeded
 * users, then logs in as user 10001 and walks the screens with click and tap. Both of these end in
 * host.follow, so a network answer or a newly started activity has arrived before the next step
 * runs. Assertions read screen texts, view visibility, toasts, notifications and the backend's
 * tables. The seeding calls come before login, so the data already exists when the screens first
 * load it.
 */
package com.zaltevia.app;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zaltevia.app.module.main.MainActivity;
import com.zaltevia.app.module.main.view.NoticeView;
import com.zaltevia.app.module.msg.CommentMsgActivity;
import com.zaltevia.app.module.msg.SystemMsgActivity;
import com.zaltevia.app.module.msg.WorkInvitationActivity;
import com.zaltevia.app.module.space.RelatedWorksActivity;
import com.zaltevia.app.module.space.UserSpaceActivity;
import com.zaltevia.app.module.trend.TrendDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invitations, system, comment and like messages, notices, the messages tab, IM and notifications. */
public class MessageJobsTest extends AppTest {

    /** What others did shows as badges on the messages tab (invitations, system messages) and the drawer (new fans). */
    @Test
    public void messagesTabBadges() throws Exception {
        // Tokens come from real login calls. Each call to token() is a separate login against the
        // backend, so the calls cost a round trip each but share no state.
        String lin = token("13800000002"), zhou = token("13800000003");
        // Gives 10001 one invitation, one authorization request and one new follower. These are
        // the three sources of the badges checked below.
        ok(backend.call("offer/v1/sendOffer", "token", lin, "userId", "10001", "uid", "10002", "name", "网剧试镜", "attrId", "1", "job", "摄影"));
        ok(backend.call("authorize/v1/authorizes", "token", lin, "uid", "10001", "type", "4"));
        ok(backend.call("follow/v1/follow", "token", zhou, "uid", "10001"));
        Activity main = click(login(), R.id.Tab_2);
        // The expected counts come from the tables, not from constants, so unread rows already in
        // the seed count too. For example, with no unread offers in the seed, the one sent above
        // makes the badge read "1".
        assertEquals(String.valueOf(unread("offers", "toUid", "isView")), badge(main, "工作邀约"));
        assertEquals(String.valueOf(unread("msgs", "uid", "isRead")), badge(main, "系统消息"));
        // Nothing was commented in this test, so the comment row's badge must be hidden, which
        // badge reports as "".
        assertEquals("", badge(main, "评论"));
        // Per the method's own doc, this drawer badge reflects the follow made above.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_badge_view).getVisibility());
    }

    /** An invitation received, one sent and one received as proxy; opening one marks it seen, the inviter's name opens their space. */
    @Test
    public void workInvitations() throws Exception {
        // The three tokens are fetched up front because the sends below act as different users.
        String me = token("13800000001"), lin = token("13800000002"), zhou = token("13800000003");
        ok(backend.call("offer/v1/sendOffer", "token", lin, "userId", "10001", "uid", "10002", "name", "网剧试镜", "attrId", "1", "job", "摄影"));
        ok(backend.call("offer/v1/sendOffer", "token", me, "userId", "10003", "uid", "10001", "name", "纪录片", "attrId", "1", "job", "导演"));
        ok(backend.call("authorize/v1/authorizes", "token", lin, "uid", "10001", "type", "4"));
        // Agrees to the authorization just requested. Its id is taken from the last msgs row, so
        // nothing may add to msgs between these two calls.
        ok(backend.call("authorize/v1/agreeAuth", "token", me, "authId", last(backend.table("msgs")).get("mid").getAsString()));
        // An offer to 10002 can reach 10001 as proxy only because the agreement above already went
        // through.
        ok(backend.call("offer/v1/sendOffer", "token", zhou, "userId", "10002", "uid", "10003", "name", "短片", "attrId", "1", "job", "主演"));
        // Opens the messages tab, then the invitations row.
        Activity a = tap(click(login(), R.id.Tab_2), "工作邀约");
        assertEquals(WorkInvitationActivity.class, a.getClass());
        List<String> t = Host.texts(a);
        assertTrue(t.toString(), t.containsAll(List.of("网剧试镜", "职位：摄影", "邀请人：林晓", "纪录片", "受邀人：周川", "短片", "邀请人：周川", "受邀人：林晓")));
        // Holds on to the row's dot view. The check after the taps holds only if the list updates
        // this same view in place.
        View dot = ((View) find(a, "网剧试镜").get(0).getParent()).findViewById(R.id.tv_red_dot);
        assertEquals(View.VISIBLE, dot.getVisibility());
        // The activity each tap returns is ignored, so a and dot keep pointing at the invitation
        // list.
        tap(a, "网剧试镜");
        tap(a, "短片");
        assertEquals(View.INVISIBLE, dot.getVisibility());
        // A direct invitee's viewing is stored in isView, a proxy's in proxyView.
        assertEquals(1, offer("网剧试镜").get("isView").getAsInt());
        assertEquals(1, offer("短片").get("proxyView").getAsInt());
        ((View) dot.getParent().getParent()).findViewById(R.id.tv_host).performClick();
        // The host name's click listener started the user space, and follow picks it up.
        Activity space = host.follow();
        assertEquals(UserSpaceActivity.class, space.getClass());
        assertEquals("10002", space.getIntent().getStringExtra(UserSpaceActivity.KEY_USER_ID));
    }

    /** Two authorization requests from other users, one agreed and one refused. */
    @Test
    public void systemMessages() throws Exception {
        ok(backend.call("authorize/v1/authorizes", "token", token("13800000002"), "uid", "10001", "type", "4"));
        ok(backend.call("authorize/v1/authorizes", "token", token("13800000003"), "uid", "10001", "type", "1"));
        Activity a = tap(click(login(), R.id.Tab_2), "系统消息");
        assertEquals(SystemMsgActivity.class, a.getClass());
        // Each request is listed as a sentence naming the requester.
        assertTrue(Host.texts(a).containsAll(List.of("林晓请您代理工作邀约", "周川请您代理作品管理")));
        // Taps the request row, then the agree button on whatever that row opened.
        a = tap(tap(a, "林晓请您代理工作邀约"), "同意");
        assertEquals("授权成功", toast());
        a = tap(tap(a, "周川请您代理作品管理"), "拒绝");
        assertEquals("已拒绝", toast());
        assertTrue(Host.texts(a).toString(), Host.texts(a).containsAll(List.of("已同意", "已拒绝")));
        JsonArray g = backend.table("grants");
        // The agreed grant is stored with status 2 and the refused one with 3. Each grant is
        // looked up by its grantor and type.
        assertEquals(2, grant(g, "10002", "4").get("status").getAsInt());
        assertEquals(3, grant(g, "10003", "1").get("status").getAsInt());
    }

    /** A newcomer named like unclaimed credits finds a claim message that opens the works to claim. */
    @Test
    public void claimMessage() throws Exception {
        ok(backend.call("account/v1/sendVCode", "phone", "13900000000", "type", "1"));
        // Registration needs the SMS code, which the backend records for each phone and
        // lastSmsCode reads back.
        ok(backend.call("account/v1/reg", "phone", "13900000000", "vcode", backend.lastSmsCode("13900000000"), "inviteCode", "ZALT2024",
                "name", "张伟", "pwd", "123456", "submitPwd", "123456", "birthday", "1990-01-01", "gender", "1"));
        // Chain: log in as the newcomer, open the messages tab, open system messages, then tap the
        // claim message.
        Activity a = tap(tap(click(loginAs("13900000000", "123456"), R.id.Tab_2), "系统消息"), "作品认领");
        assertEquals(RelatedWorksActivity.class, a.getClass());
        assertTrue(Host.texts(a).toString(), Host.texts(a).stream().anyMatch(s -> s.contains("张伟")));
        // This assumes registration left the claim message as the last msgs row, and that opening
        // it set its isRead to 1.
        assertEquals(1, last(backend.table("msgs")).get("isRead").getAsInt());
    }

    /** Another user's comment and like on my trend, listed in the messages tab, lead to the trend. */
    @Test
    public void commentAndLikeMessages() throws Exception {
        String zhou = token("13800000003");
        ok(backend.call("trend/v1/comment", "token", zhou, "tid", "1", "content", "拍得真好"));
        ok(backend.call("trend/v1/like", "token", zhou, "tid", "1"));
        // The main activity is kept so that later taps can start from it again.
        Activity main = click(login(), R.id.Tab_2);
        Activity a = tap(main, "评论");
        assertEquals(CommentMsgActivity.class, a.getClass());
        assertTrue(Host.texts(a).containsAll(List.of("周川", "拍得真好")));
        // the row shows the trend's picture, not the placeholder that stands for one
        assertTrue(a.findViewById(R.id.tv_placehoder_text).getVisibility() != View.VISIBLE);
        Activity trend = tap(a, "拍得真好");
        assertEquals(TrendDetailActivity.class, trend.getClass());
        assertEquals("1", trend.getIntent().getStringExtra("KEY_TID"));
        // Finishing both leaves main as the newest activity not finishing. That lets host.follow
        // inside the next tap return the right screen.
        trend.finish();
        a.finish();
        a = tap(main, "赞");
        assertTrue(Host.texts(a).containsAll(List.of("周川", "林晓")));
    }

    /** The platform's notices are listed under the messages tab. */
    @Test
    public void notices() throws Exception {
        Activity main = click(login(), R.id.Tab_2);
        ListView list = ((NoticeView) main.findViewById(R.id.NoticeView)).getRefreshableView();
        // Only data rows are counted. For example, an adapter count of 5 with one header and one
        // footer gives 3 notices.
        int rows = list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        assertEquals(backend.table("notices").size(), rows);
        // At least one data row must actually be laid out, not just be present in the adapter.
        assertTrue(list.getChildCount() > list.getHeaderViewsCount());
        assertTrue(Host.texts(main).containsAll(List.of("平台公告", "作品库已更新")));
    }

    /** An IM message from another user raises the unread badge of the messages tab; the avatar in chat opens their space. */
    @Test
    public void imMessage() throws Exception {
        Activity main = login();
        assertEquals("10001", NimUIKit.getAccount());
        IMMessage m = im("10002", "林晓");
        // Delivers the message through the SDK's observer service, as if it came from the network.
        // settle then runs the main looper so the badge updates.
        NIMClient.getService(MsgServiceObserve.class).receiveMessages(Collections.singletonList(m));
        Host.settle();
        TextView tip = main.findViewById(R.id.TextView_message_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // One message gives a count of "1".
        assertEquals("1", tip.getText().toString());
        // Calls the session listener directly, standing in for a tap on the sender's avatar in
        // chat.
        NimUIKit.getSessionListener().onAvatarClicked(main, m);
        Activity space = host.follow();
        assertEquals(UserSpaceActivity.class, space.getClass());
        assertTrue(Host.texts(space).contains("林晓"));
    }

    /** A message while no activity shows posts "<nick>有新消息", which opens the main screen; showing an activity clears it. */
    @Test
    public void notificationInBackground() throws Exception {
        login();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        NIMClient.getService(MsgServiceObserve.class).receiveMessages(Collections.singletonList(im("10002", "林晓")));
        // While an activity is resumed, a message posts no notification.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        // Every started activity is paused and stopped, which is what the background branch needs.
        host.toBackground();
        NIMClient.getService(MsgServiceObserve.class).receiveMessages(Collections.singletonList(im("10002", "林晓")));
        List<Notification> all = shadowOf(nm).getAllNotifications();
        assertEquals(1, all.size());
        assertEquals("林晓有新消息", all.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Starts the notification's saved intent the way a tap would. The check below then expects
        // showing MainActivity to cancel the notification.
        Activity a = host.start(shadowOf(all.get(0).contentIntent).getSavedIntent());
        assertEquals(MainActivity.class, a.getClass());
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    // ---- helpers ----

    private String token(String phone) {
        // Logs in with the shared seed password and fixed client fields. The envelope must pass ok
        // before its token is read.
        JsonObject r = backend.call("account/v1/login", "phone", phone, "password", "123456", "fromType", "2", "deviceId", "t");
        return ok(r).getAsJsonObject("data").get("token").getAsString();
    }

    private static JsonObject ok(JsonObject envelope) {
        // Any rescode other than 100 fails the test, with the whole envelope as the message.
        assertEquals(envelope.toString(), 100, envelope.get("rescode").getAsInt());
        return envelope;
    }

    private static JsonObject last(JsonArray a) {
        // Returns the newest row; the table must not be empty.
        return a.get(a.size() - 1).getAsJsonObject();
    }

    /** Rows of the table for 10001 whose flag is not yet 1 (unread). */
    private int unread(String table, String owner, String flag) {
        // Counts rows owned by 10001 whose flag is absent or not 1. For example, flags 1, 0 and
        // absent give 2.
        int n = 0;
        for (int i = 0; i < backend.table(table).size(); i++) {
            JsonObject o = backend.table(table).get(i).getAsJsonObject();
            if (o.get(owner).getAsString().equals("10001") && (!o.has(flag) || o.get(flag).getAsInt() != 1)) n++;
        }
        return n;
    }

    /**
     * Returns the first offer with this name, so names must be unique among the seed and the
     * test's own sends.
     */
    private JsonObject offer(String name) {
        for (int i = 0; i < backend.table("offers").size(); i++) {
            JsonObject o = backend.table("offers").get(i).getAsJsonObject();
            if (o.get("name").getAsString().equals(name)) return o;
        }
        throw new AssertionError("no offer " + name);
    }

    /**
     * Matches on both grantor and type, since one grantor may hold grants of several types.
     */
    private static JsonObject grant(JsonArray grants, String grantor, String type) {
        for (int i = 0; i < grants.size(); i++) {
            JsonObject g = grants.get(i).getAsJsonObject();
            if (g.get("grantor").getAsString().equals(grantor) && g.get("type").getAsString().equals(type)) return g;
        }
        throw new AssertionError("no grant by " + grantor);
    }

    /** The shown count beside a row of the messages tab, "" when hidden. */
    private static String badge(Activity a, String row) {
        // Assumes the count is the second child of the row label's parent, and uses the first
        // label with that text.
        TextView b = (TextView) ((ViewGroup) find(a, row).get(0).getParent()).getChildAt(1);
        return b.getVisibility() == View.VISIBLE ? b.getText().toString() : "";
    }

    /**
     * Builds an incoming message from the given account and nick, with a fixed text.
     */
    private static IMMessage im(final String from, final String nick) {
        return new IMMessage() {
            public MsgDirectionEnum getDirect() { return MsgDirectionEnum.In; }
            public String getFromAccount() { return from; }
            public String getFromNick() { return nick; }
            public String getContent() { return "你好"; }
        };
    }

    /** Clicks the last shown text of that wording (or its nearest clickable parent). */
    private Activity tap(Activity a, String text) throws Exception {
        // The row texts on the tab and in the lists are matched exactly, not by substring.
        List<TextView> l = find(a, text);
        if (l.isEmpty()) throw new AssertionError("no text " + text + " in " + Host.texts(a));
        // Takes the last match in layout order, so a later-laid-out view with the same text, such
        // as one in a popup, wins.
        View v = l.get(l.size() - 1);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // Clicks the label itself or its nearest ancestor that has a click listener.
        v.performClick();
        // Returns the activity showing after the click, once the app and the network have
        // answered.
        return host.follow();
    }
}
