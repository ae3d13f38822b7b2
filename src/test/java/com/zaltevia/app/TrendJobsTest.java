/*
 * Drives the trend screens through the UI: the home feed and its banner, trend detail, comments
 * and replies, forwarding, collecting, publishing trends and diaries, sharing, and the refusals.
 * Each step is checked against visible texts, toasts and the backend's trends, comments and
 * reports tables. Steps that act return host.follow(): click, tap, menu and pull, with pull faking
 * a drag gesture. They find rows through this class's own find, which returns the first visible
 * TextView showing exactly the given text, and through row(), which climbs from that view to the
 * list child. Pictures come from png(), which writes a small file. The file is queued on the
 * picker before its button is pressed, and settleUntil repeats Host.settle() while uploads finish.
 */
package com.zaltevia.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.luck.picture.lib.PictureSelector;
import com.zaltevia.app.module.main.view.TrendView;
import com.zaltevia.app.module.space.UserSpaceActivity;
import com.zaltevia.app.module.set.CollectActivity;
import com.zaltevia.app.module.trend.CommentTrendActivity;
import com.zaltevia.app.module.trend.EditDiaryActivity;
import com.zaltevia.app.module.trend.EditTrendActivity;
import com.zaltevia.app.module.trend.ForwardTrendActivity;
import com.zaltevia.app.module.trend.LikeListActivity;
import com.zaltevia.app.module.trend.TrendDetailActivity;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.richeditor.RichEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h1600dp") // a tall screen: a trend's comments show below its picture
public class TrendJobsTest extends AppTest {
    /** The seed's trend 1, by 陈默 (13800000001), collected by 周川 (13800000003). */
    private static final String OWN = "《远山的回声》重映，感谢每一位同行。";

    @Test
    public void homeFeedShowsTrendsAndBannerRefreshesLoadsMoreLikesAndCollects() throws Exception {
        Activity main = login();
        assertTrue(Host.texts(main).contains("期待新作"));
        click(row(main, "期待新作"), R.id.Btn_like);
        assertEquals("点赞成功", toast());
        // likes is a JSON object keyed by uid, so has("10001") checks the like from the logged-in
        // account.
        assertTrue(trend("5").getAsJsonObject("likes").has("10001"));
        click(row(main, "期待新作"), R.id.Btn_collect);
        assertEquals("收藏成功", toast());
        assertEquals("已收藏", ((TextView) row(main, "期待新作").findViewById(R.id.TextView_collectCount)).getText().toString());
        assertTrue(trend("5").getAsJsonObject("collects").has("10001"));
        // another user posts 10 trends: a pull-down shows the newest page, a pull-up appends the older ones
        String token = token("13800000002");
        // The ten trends are posted through the API, not the UI, so the feed shows them only after
        // a refresh.
        for (int i = 1; i <= 10; i++) backend.call("trend/v1/pubTrend", "token", token, "content", "新动态" + i, "imgs", "");
        TrendView feed = main.findViewById(R.id.TrendView);
        // A 300 px pull down from the middle triggers the refresh, and the feed then holds the
        // newest page of 10.
        pull(feed, 300);
        assertEquals("已是最新动态", ((TextView) main.findViewById(R.id.UpdateTipView)).getText().toString());
        assertTrue(Host.texts(main).contains("新动态10"));
        assertEquals(10, feed.getTrendsData().size());
        // Scrolling to the second-to-last row and idling 100 ms leaves the list at its end, so the
        // pull up that follows loads more.
        feed.getRefreshableView().setSelection(feed.getRefreshableView().getCount() - 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        pull(feed, -300);
        // 14 is the first page's 10 plus the 4 older trends appended by the pull up.
        assertEquals(14, feed.getTrendsData().size());
        // the banner's first ad opens the space of the user it names
        SliderLayout banner = main.findViewById(R.id.slider);
        // Auto-cycling is stopped and the position is set without animation, so getCurrentSlider()
        // is still the first ad when it is clicked.
        banner.stopAutoCycle();
        banner.setCurrentPosition(0, false);
        banner.getCurrentSlider().getView().performClick();
        Activity space = host.follow();
        assertEquals(UserSpaceActivity.class, space.getClass());
        assertTrue(Host.texts(space).contains("林晓"));
    }

    @Test
    public void peopleToFollowListsOthersAndFollowsOne() throws Exception {
        Activity main = loginAs("13800000003", "123456");
        // This click starts no activity, so Host.settle() alone lets the recommendation list load.
        find(main.getWindow().getDecorView(), "推荐影人").performClick();
        Host.settle();
        View users = main.findViewById(R.id.rv_relate_user);
        click(row(users, "林晓"), R.id.tv_follow);
        // The followed user leaves the list while the others stay, and the backend's follows array
        // for the acting account gains "10002".
        assertNull(find(users, "林晓"));
        assertNotNull(find(users, "陈默"));
        assertTrue(backend.user("13800000003").getAsJsonArray("follows").contains(new JsonPrimitive("10002")));
    }

    @Test
    public void trendDetailShowsCommentsAndLikersAndActsOnThem() throws Exception {
        Activity main = login();
        // another's trend: report it
        Activity other = tap(row(main, "期待新作"));
        assertEquals(TrendDetailActivity.class, other.getClass());
        click(other, R.id.Nav_right_icon);
        menu("举报");
        assertEquals("举报成功", toast());
        // The newest report stores the kind "trend", since it came from the detail's menu.
        assertEquals("trend", report().get("kind").getAsString());
        other.finish();
        // the own trend, with comments and likers
        Activity detail = tap(row(main, "陈默"));
        assertTrue(Host.texts(detail).containsAll(Arrays.asList("恭喜导演！", "回复林晓:谢谢支持", "林晓")));
        click(detail, R.id.Btn_like);
        assertEquals("点赞成功", toast());
        assertTrue(trend("1").getAsJsonObject("likes").has("10001"));
        // A second tap on like undoes the first, and collect toggles the same way.
        click(detail, R.id.Btn_like);
        assertEquals("取消点赞", toast());
        assertFalse(trend("1").getAsJsonObject("likes").has("10001"));
        click(detail, R.id.Btn_collect);
        assertEquals("收藏成功", toast());
        click(detail, R.id.Btn_collect);
        assertEquals("取消收藏", toast());
        assertFalse(trend("1").getAsJsonObject("collects").has("10001"));
        View likers = detail.findViewById(R.id.avator_view);
        // A down and an up event 50 ms apart at (5, 5) form a tap on the likers strip. follow()
        // then returns the like list.
        likers.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        likers.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Activity likeList = host.follow();
        assertEquals(LikeListActivity.class, likeList.getClass());
        assertTrue(Host.texts(likeList).contains("林晓"));
        likeList.finish();
        // another's comment: report it; the own comment: delete it
        tap(row(detail, "恭喜导演！").findViewById(R.id.ll_comment_item));
        menu("举报");
        assertEquals("举报成功", toast());
        // The report's id is the comment's id, 1 here.
        assertEquals("1", report().get("id").getAsString());
        tap(row(detail, "回复林晓:谢谢支持").findViewById(R.id.ll_comment_item));
        menu("删除");
        assertEquals("删除成功", toast());
        // The comments table keeps one row after the delete, and the deleted text also leaves the
        // detail screen.
        assertEquals(1, backend.table("comments").size());
        assertFalse(Host.texts(detail).contains("回复林晓:谢谢支持"));
        // the own trend: delete it; the feed drops its row
        click(detail, R.id.Nav_right_icon);
        menu("删除");
        assertEquals("删除成功", toast());
        assertTrue(detail.isFinishing());
        // Deleting sets the trend's status to 0 and keeps its row, which is why trend("1") still
        // finds it.
        assertEquals(0, trend("1").get("status").getAsInt());
        // The finished detail's result code and intent are handed to main by hand, as if the
        // detail had returned. Host.settle() then lets main drop the deleted trend's row.
        shadowOf(main).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        Host.settle();
        assertNull(find(main.getWindow().getDecorView(), "陈默"));
    }

    @Test
    public void commentOnATrendAndReplyToAComment() throws Exception {
        Activity main = login();
        Activity comment = click(row(main, "期待新作"), R.id.Btn_comment);
        assertEquals(CommentTrendActivity.class, comment.getClass());
        type(comment, R.id.EditText_content, "说得好");
        click(comment, R.id.Nav_right_txt);
        assertEquals("评论成功!", toast());
        assertTrue(comment.isFinishing());
        // The row's comment count reads "1" right after the comment, before the feed reloads.
        assertEquals("1", ((TextView) row(main, "期待新作").findViewById(R.id.TextView_commentCount)).getText().toString());
        JsonObject mine = comment("说得好");
        assertEquals("5", mine.get("tid").getAsString());
        assertEquals("10001", mine.get("uid").getAsString());
        // 林晓 answers; the detail (the trend has comments now) offers to reply to it
        backend.call("trend/v1/comment", "token", token("13800000002"), "tid", "5", "isForward", "1", "content", "谢谢你");
        // Once the trend has comments, the same comment button opens the detail instead of the
        // comment editor.
        Activity detail = click(row(main, "期待新作"), R.id.Btn_comment);
        assertEquals(TrendDetailActivity.class, detail.getClass());
        tap(row(detail, "谢谢你").findViewById(R.id.ll_comment_item));
        Activity reply = menu("回复");
        type(reply, R.id.EditText_content, "不客气");
        click(reply, R.id.Nav_right_txt);
        assertEquals("回复成功", toast());
        // The reply is stored with toUid set to the author of the answered comment.
        assertEquals("10002", comment("不客气").get("toUid").getAsString());
    }

    @Test
    public void forwardATrendWithATextAlsoAsComment() throws Exception {
        Activity main = login();
        Activity forward = click(row(main, "期待新作"), R.id.Btn_forward);
        assertEquals(ForwardTrendActivity.class, forward.getClass());
        assertTrue(Host.texts(forward).containsAll(Arrays.asList("林晓", "期待新作")));
        type(forward, R.id.EditText_content, "转给大家");
        // Btn_comment on the forward screen marks the forward text to be posted as a comment too.
        click(forward, R.id.Btn_comment);
        click(forward, R.id.Nav_right_txt);
        assertTrue(forward.isFinishing());
        JsonObject t = trendWith("转给大家");
        // A forward is stored as a new trend of type 3 whose forwardId points at trend 5. Its text
        // is also stored as a comment on trend 5.
        assertEquals(3, t.get("type").getAsInt());
        assertEquals("5", t.get("forwardId").getAsString());
        assertEquals("5", comment("转给大家").get("tid").getAsString());
        assertNotNull(find(main.getWindow().getDecorView(), "转给大家"));
    }

    @Test
    public void collectedTrendsListAndRemoveOne() throws Exception {
        Activity main = loginAs("13800000003", "123456");
        Activity collected = click(main, R.id.Item_user_collect);
        assertEquals(CollectActivity.class, collected.getClass());
        // Uncollecting from the collected list asks first, and "确定" confirms it.
        click(row(collected, OWN), R.id.Btn_collect);
        tap(find(collected.getWindow().getDecorView(), "确定"));
        assertEquals("取消收藏", toast());
        assertNull(find(collected.getWindow().getDecorView(), OWN));
        assertFalse(trend("1").getAsJsonObject("collects").has("10003"));
    }

    @Test
    public void publishATrendWithAPicture() throws Exception {
        Activity main = click(login(), R.id.Btn_more);
        GridView more = main.findViewById(R.id.MoreActionView);
        // Item 0 of the more-actions grid opens the trend editor.
        more.performItemClick(more.getChildAt(0), 0, 0);
        Activity edit = host.follow();
        assertEquals(EditTrendActivity.class, edit.getClass());
        type(edit, R.id.EditText_content, "今天杀青");
        // The file is queued before ibAdd is pressed, so the picker returns it at once.
        PictureSelector.queuePicked(png("still"));
        click(edit, R.id.ibAdd);
        click(edit, R.id.Nav_right_txt);
        // The upload runs before the editor finishes, so the test waits on isFinishing before
        // following back to main.
        settleUntil(edit::isFinishing);
        host.follow();
        // imgs is stored as a string that holds a JSON array, so it is parsed once more. Its first
        // entry's 40 by 30 size matches the file png() wrote.
        JsonObject img = JsonParser.parseString(trendWith("今天杀青").get("imgs").getAsString()).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(40, img.get("width").getAsInt());
        assertEquals(30, img.get("height").getAsInt());
        String url = img.get("url").getAsString();
        assertTrue(url.startsWith("http://images.example/"));
        // The part of the url after the image host names the file the backend stored.
        assertNotNull(backend.file(url.substring("http://images.example/".length())));
        assertNotNull(find(main.getWindow().getDecorView(), "今天杀青"));
        Activity space = click(main, R.id.Item_user_trend);
        assertEquals(UserSpaceActivity.class, space.getClass());
        assertNotNull(find(space.getWindow().getDecorView(), "今天杀青"));
    }

    /** Opens the diary editor from the drawer, lets its page load, titles it and picks this picture into it. */
    private Activity diaryPicking(String picture) throws Exception {
        Activity diary = click(login(), R.id.Item_user_diary);
        assertEquals(EditDiaryActivity.class, diary.getClass());
        // the host's part: the editor's page has loaded (a WebView runs no script here)
        RichEditor editor = diary.findViewById(R.id.Editor);
        // The test calls the editor's WebViewClient itself with the asset url, standing in for the
        // page's load.
        shadowOf(editor).getWebViewClient().onPageFinished(editor, "file:///android_asset/editor.html");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the editor's waiting set-up calls run
        type(diary, R.id.EditText_title, "杀青日记");
        // The picture is queued before Btn_img is pressed, so the picker activity returns it as
        // soon as it is created.
        PhotoSelectorActivity.queuePicked(picture);
        diary.findViewById(R.id.Btn_img).performClick();
        // The diary starts the picker for a result. The picker is built from that same intent, and
        // its result code and intent are handed back to the diary.
        ShadowActivity.IntentForResult started = shadowOf(diary).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(PhotoSelectorActivity.class, started.intent).create().get();
        shadowOf(diary).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        host.follow();
        return diary;
    }

    @Test
    public void writeADiaryWithAPicture() throws Exception {
        Activity diary = diaryPicking(png("set"));
        RichEditor editor = diary.findViewById(R.id.Editor);
        ShadowWebView web = shadowOf(editor);
        // the uploaded picture goes into the editor; its page script then reports the body
        settleUntil(() -> String.valueOf(web.getLastEvaluatedJavascript()).contains("insertImage"));
        // Group 1 captures the whole image url, and group 2 captures the file name after the host,
        // which backend.file must know.
        Matcher inserted = Pattern.compile("RE.insertImage\\('(http://image.diary-host.example/([^']+))'").matcher(web.getLastEvaluatedJavascript());
        assertTrue(inserted.find());
        assertNotNull(backend.file(inserted.group(2)));
        String html = "<p>收工</p><img src=\"" + inserted.group(1) + "\">";
        // A re-callback url carrying the encoded html plays the page reporting its body. Without
        // it the diary would hold no content to send.
        web.getWebViewClient().shouldOverrideUrlLoading(editor, "re-callback://" + Uri.encode(html));
        click(diary, R.id.Nav_right_txt);
        assertTrue(diary.isFinishing());
        JsonObject t = backend.table("trends").get(backend.table("trends").size() - 1).getAsJsonObject();
        assertEquals("杀青日记", t.get("title").getAsString());
        // A diary is stored as a trend of type 2, with the title and the html body as its content.
        assertEquals(2, t.get("type").getAsInt());
        assertEquals(html, t.get("content").getAsString());
    }

    @Test
    public void aDiaryPictureThatFailsToUploadIsReported() throws Exception {
        String gone = png("gone");
        // Deleting the picture after it is written makes its upload fail once it is picked.
        assertTrue(new File(gone).delete());
        Activity diary = diaryPicking(gone);
        settleUntil(() -> "图片上传失败".equals(toast()));
        // The failed picture is never inserted into the editor.
        assertFalse(String.valueOf(shadowOf((RichEditor) diary.findViewById(R.id.Editor)).getLastEvaluatedJavascript()).contains("insertImage"));
    }

    @Test
    public void aDiaryShowsItsOwnTitleInTheFeed() throws Exception {
        backend.call("trend/v1/pubDiary", "token", token("13800000002"), "title", "杀青日记", "content", "<p>收工</p>");
        List<String> shown = Host.texts(login());
        assertTrue(shown.toString(), shown.contains("杀青日记"));
    }

    @Test
    public void shareOwnTrendToWeChat() throws Exception {
        Activity main = login();
        Activity detail = click(row(main, "期待新作"), R.id.Container_forward);
        click(detail, R.id.Nav_right_icon);
        menu("分享");
        // The share menu's item sends a chooser through the application. Its inner SEND intent
        // carries the app name as text.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信朋友圈").performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(detail.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    // ---- harmless mistakes: each shows its message (or keeps its button off) and sends nothing ----

    @Test
    public void emptyCommentOrForwardKeepsSendOffAndBlankTrendIsRefused() throws Exception {
        Activity main = login();
        // The counts taken first let the last two checks prove that nothing was stored.
        int comments = backend.table("comments").size(), trends = backend.table("trends").size();
        Activity comment = click(row(main, "期待新作"), R.id.Btn_comment);
        assertFalse(comment.findViewById(R.id.Nav_right_txt).isEnabled());
        comment.finish();
        Activity forward = click(row(main, "期待新作"), R.id.Btn_forward);
        assertFalse(forward.findViewById(R.id.Nav_right_txt).isEnabled());
        // Typing and then clearing checks that the send button turns off again, not only that it
        // starts off.
        type(forward, R.id.EditText_content, "转");
        type(forward, R.id.EditText_content, "");
        assertFalse(forward.findViewById(R.id.Nav_right_txt).isEnabled());
        forward.finish();
        Activity edit = host.start(new Intent(main, EditTrendActivity.class));
        assertFalse(edit.findViewById(R.id.Nav_right_txt).isEnabled());
        // Content of spaces only still enables the button, but sending it is refused with a toast.
        type(edit, R.id.EditText_content, "   ");
        click(edit, R.id.Nav_right_txt);
        assertEquals("动态内容不能为空", toast());
        assertFalse(edit.isFinishing());
        assertEquals(comments, backend.table("comments").size());
        assertEquals(trends, backend.table("trends").size());
    }

    @Test
    public void diaryNeedsATitle() throws Exception {
        login();
        Activity diary = host.start(new Intent(RuntimeEnvironment.getApplication(), EditDiaryActivity.class));
        assertFalse(diary.findViewById(R.id.Nav_right_txt).isEnabled());
        type(diary, R.id.EditText_title, "  ");
        click(diary, R.id.Nav_right_txt);
        assertEquals("日记标题不能为空", toast());
        assertFalse(diary.isFinishing());
        // The trends table still holds its 5 rows, so the blank title stored nothing.
        assertEquals(5, backend.table("trends").size());
    }

    @Test
    public void uncollectAsksFirstAndCancelKeepsIt() throws Exception {
        Activity collected = click(loginAs("13800000003", "123456"), R.id.Item_user_collect);
        click(row(collected, OWN), R.id.Btn_collect);
        // Tapping collect asks before removing. "取消" keeps both the row and the backend's collect
        // for uid 10003.
        assertNotNull(find(collected.getWindow().getDecorView(), "取消收藏？"));
        tap(find(collected.getWindow().getDecorView(), "取消"));
        assertNotNull(find(collected.getWindow().getDecorView(), OWN));
        assertTrue(trend("1").getAsJsonObject("collects").has("10003"));
    }

    @Test
    public void trendGoneBeforeItsDetailLoadedOffersNoMenu() throws Exception {
        Activity main = login();
        // The trend is deleted through the API after the feed has shown it, so the detail opens on
        // a trend that is gone.
        backend.call("trend/v1/del", "token", token("13800000002"), "tid", "5");
        Activity detail = tap(row(main, "期待新作"));
        assertEquals("该动态已被删除", toast());
        click(detail, R.id.Nav_right_icon);
        Dialog menu = ShadowDialog.getLatestDialog();
        // Passes whether no dialog opened at all or a dialog opened that offers no report item.
        assertTrue(menu == null || find(menu.getWindow().getDecorView(), "举报") == null);
        // nor can it be liked: the tap is ignored
        click(detail, R.id.Btn_like);
        // The ignored like and the missing report item leave the reports table empty.
        assertEquals(0, backend.table("reports").size());
    }

    // ---- helpers ----

    /** Logs a second user in at the backend; its token lets it act there. */
    protected String token(String phone) {
        // This login sends no fromType or deviceId. The token comes from data.token.
        return backend.call("account/v1/login", "phone", phone, "password", "123456")
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** The backend's trend row with this tid. */
    protected JsonObject trend(String tid) {
        // Returns null when no row has this tid, whereas trendWith throws.
        for (JsonElement e : backend.table("trends")) {
            if (e.getAsJsonObject().get("tid").getAsString().equals(tid)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The list row (child of a list or recycler view) with a text view showing just this text. */
    protected static View row(Activity a, String text) {
        return row(a.getWindow().getDecorView(), text);
    }

    protected static View row(View root, String text) {
        View v = find(root, text);
        assertNotNull("no row showing " + text, v);
        // Climbs until the parent is a list or recycler view, and that child is the row. A text
        // outside any list ends in an exception once the climb passes the root.
        while (!(v.getParent() instanceof AbsListView) && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * The search is depth-first and the first match wins. A view that is not VISIBLE is skipped
     * together with its whole subtree, so hidden rows are never returned.
     */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Lets the app and the network run until the condition holds (uploads take a while), at most 20 s. */
    protected static void settleUntil(BooleanSupplier condition) throws Exception {
        // Allows at most 20 settles, checking the condition before each one and once more in the
        // assertion.
        for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) Host.settle();
        assertTrue(condition.getAsBoolean());
    }

    /** A small PNG (40x30) in the app's cache, as a picked picture. */
    protected static String png(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The 40 by 30 ARGB_8888 bitmap is written as PNG, a lossless format for which the
            // quality of 100 has no effect.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    /** The backend's trend with this content. */
    protected JsonObject trendWith(String content) {
        for (JsonElement e : backend.table("trends")) {
            if (e.getAsJsonObject().get("content").getAsString().equals(content)) return e.getAsJsonObject();
        }
        // Throws instead of returning null, so a missing trend fails with its content named.
        throw new AssertionError("no trend " + content);
    }

    /** The backend's comment with this content. */
    protected JsonObject comment(String content) {
        for (JsonElement e : backend.table("comments")) {
            if (e.getAsJsonObject().get("content").getAsString().equals(content)) return e.getAsJsonObject();
        }
        throw new AssertionError("no comment " + content);
    }

    /** The newest report the backend holds. */
    protected JsonObject report() {
        JsonArray r = backend.table("reports");
        // The last row is the newest report. An empty table makes get(-1) throw.
        return r.get(r.size() - 1).getAsJsonObject();
    }

    /** Clicks a view, lets the app answer; returns the activity showing. */
    protected Activity tap(View v) throws Exception {
        v.performClick();
        return host.follow();
    }

    /** Picks an item of the bottom menu (a dialog) that is showing. */
    protected Activity menu(String item) throws Exception {
        // Only the latest dialog's views are searched, with the first visible exact match taken.
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
        assertNotNull("no menu item " + item, v);
        return tap(v);
    }

    /** Clicks a view inside a row, lets the app answer. */
    protected Activity click(View row, int id) throws Exception {
        View v = row.findViewById(id);
        assertNotNull("no view " + id, v);
        v.performClick();
        return host.follow();
    }

    /** Drags a pull-to-refresh view down (dy > 0) or up (dy < 0) far enough to refresh, then lets go. */
    protected Activity pull(View v, int dy) throws Exception {
        // Every event shares the down time t. Ten moves follow at 10 ms steps, each a tenth of dy
        // further from the centre (30 px per step for dy 300), and the up lands at y + dy at t +
        // 200.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        return host.follow();
    }
}
