/*
 * Robolectric tests of album work: creating, renaming, hiding and deleting albums; viewing,
 * saving, uploading and copying pictures; and the refused cases. The helpers at the end navigate
 * by text or id. They search the latest showing dialog first, then the activity, and return the
 * screen that follows. Each result is checked twice: on the backend's albums and pics tables, and
 * on the grids' adapters, so a change must reach both the server and the screen.
 */
package com.zaltevia.app;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zaltevia.app.bean.AlbumBean;
import com.zaltevia.app.common.ImageViewActivity;
import com.zaltevia.app.module.album.AlbumPicActivity;
import com.zaltevia.app.module.album.EditPicsActivity;
import com.zaltevia.app.module.album.view.AlbumGridView;
import com.zaltevia.app.module.album.view.AlbumPicGridView;
import com.zaltevia.app.module.space.SelectPicActivity;
import com.zaltevia.app.module.space.UserSpaceActivity;
import com.luck.picture.lib.PictureSelector;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The album with aid 1 is 片场 and holds two pictures at the start of each test.
 */
public class AlbumJobsTest extends AppTest {

    @Test
    public void createRenameSetPrivacyAndDeleteAnAlbum() throws Exception {
        Activity space = openAlbums();
        click(space, R.id.Nav_right_icon);
        tap(space, "新建相册");
        // The name dialog is the latest one showing, so dialogView finds the field in it.
        type(dialogView(), R.id.EditText_name, "杀青");
        clickIn(dialogView(), R.id.Btn_submit);
        JsonObject album = album("杀青");
        assertNotNull(album);
        assertTrue(albumNames(space).contains("杀青"));

        albumCell(space, "杀青").performLongClick();
        // After the tap, the rename field is empty, so find matches it by its hint on the next
        // line.
        tap(space, "重命名");
        ((EditText) find(space.getWindow().getDecorView(), "请输入新名称")).setText("杀青宴");
        tap(space, "确定");
        assertEquals("重命名成功", toast());
        // The first argument is only the failure message; the aid stays the same across the
        // rename.
        assertEquals("杀青宴", album("杀青宴").get("aid").getAsString(), album.get("aid").getAsString());

        albumCell(space, "杀青宴").performLongClick();
        tap(space, "隐私设置");
        tap(space, "仅自己可见");
        assertEquals("设置成功", toast());
        // 仅自己可见 is stored as status 3, and the cell's label shows it back.
        assertEquals(3, album("杀青宴").get("status").getAsInt());
        assertEquals("仅自己可见", ((TextView) albumCell(space, "杀青宴").findViewById(R.id.tv_album_status)).getText().toString());

        albumCell(space, "杀青宴").performLongClick();
        tap(space, "删除相册");
        tap(space, "确定");
        assertEquals("相册删除成功", toast());
        assertEquals(null, album("杀青宴"));
        assertTrue(!albumNames(space).contains("杀青宴"));
    }

    @Test
    public void viewAPictureSetItAsCoverAndSaveIt() throws Exception {
        Activity pics = openAlbum(openAlbums(), "片场");
        assertEquals(2, picCount(pics));
        List<JsonObject> stored = pics("1");
        // Cell 1 is the second picture shown, so the viewer's counter reads 2/2.
        picCell(pics, 1).performClick();
        Activity viewer = host.follow();
        assertEquals(ImageViewActivity.class, viewer.getClass());
        assertTrue(Host.texts(viewer).contains("2/2"));
        photo(viewer).performLongClick();
        tap(viewer, "设置为相册封面");
        assertEquals("设置成功", toast());
        // Setting the cover closes the viewer, so host.back returns to the grid.
        assertTrue(viewer.isFinishing());
        assertEquals(pics, host.back());
        String shownSecond = stored.get(0).get("url").getAsString(); // the grid shows the newest first
        // Cell 1, the second shown, is therefore stored row 0, and its url became the cover.
        assertEquals(shownSecond, album("片场").get("cover").getAsString());

        picCell(pics, 0).performClick();
        viewer = host.follow();
        assertTrue(Host.texts(viewer).contains("1/2"));
        photo(viewer).performLongClick();
        tap(viewer, "保存图片");
        // The save completes after the tap returns, so the test waits 500ms and settles before
        // reading the toast.
        Thread.sleep(500);
        Host.settle();
        assertEquals("图片已保存到相册", toast());
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CMDB");
        // Exactly one file: only the second viewing saved a picture.
        assertEquals(1, dir.listFiles().length);
    }

    @Test
    public void anotherUsersPictureCanOnlyBeSaved() throws Exception {
        Activity main = click(loginAs("13800000002", "123456"), R.id.Tab_4);
        type(main.getWindow().getDecorView(), R.id.et_key_word, "陈默");
        ((TextView) main.findViewById(R.id.et_key_word)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity space = tap(host.follow(), "陈默");
        tap(space, "相册");
        // The whole album row is kept as text, so any change by the viewer, not only the cover,
        // fails the compare at the end.
        String cover = album("片场").toString();
        picCell(openAlbum(space, "片场"), 0).performClick();
        Activity viewer = host.follow();
        photo(viewer).performLongClick();
        assertNull(find(dialogView(), "设置为相册封面"));
        tap(viewer, "保存图片");
        Thread.sleep(500);
        Host.settle();
        assertEquals("图片已保存到相册", toast());
        assertEquals(cover, album("片场").toString());
    }

    @Test
    public void uploadPicturesIntoAnAlbumChosenInTheDrawer() throws Exception {
        Activity main = login();
        Activity edit = openUpload(main);
        // Queued before the add cell is tapped; pick hands these two 40x30 files back as the
        // picker's result.
        PhotoSelectorActivity.queuePicked(png("red", Color.RED), png("blue", Color.BLUE));
        pick(edit);
        // 上传 opens the drawer; the album is chosen there
        click(edit, R.id.Nav_right_txt);
        assertTrue(drawerOpened(edit));
        tap(edit, "片场");
        click(edit, R.id.Btn_upload);
        assertEquals("上传成功", toast());
        assertTrue(edit.isFinishing());
        host.back();
        List<JsonObject> stored = pics("1");
        // Two seeded pictures plus two uploads, which are the last two rows.
        assertEquals(4, stored.size());
        for (JsonObject p : stored.subList(2, 4)) {
            String url = p.get("url").getAsString();
            // Each upload's url starts with the images base, and the backend keeps a file under
            // the rest of the url.
            assertTrue(url, url.startsWith("http://images.example/"));
            assertNotNull(backend.file(url.substring("http://images.example/".length())));
            // Width 40 matches the bitmap made by png.
            assertEquals(40, p.get("width").getAsInt());
        }
        Activity pics = openAlbum(click(main, R.id.Item_user_album), "片场");
        assertEquals(4, picCount(pics));

        // from the album itself: its menu, the PictureSelector stand-in, straight to this album
        click(pics, R.id.Nav_right_icon);
        PictureSelector.queuePicked(png("green", Color.GREEN), png("gray", Color.GRAY));
        edit = tap(pics, "从手机相册添加");
        assertEquals(EditPicsActivity.class, edit.getClass());
        // The album is known here, so the top-right button uploads at once without the drawer.
        click(edit, R.id.Nav_right_txt);
        assertEquals("上传成功", toast());
        assertEquals(pics, host.back());
        assertEquals(6, pics("1").size());
        assertEquals(6, picCount(pics));
    }

    @Test
    public void copyPicturesToAnotherAlbumThenDeleteOne() throws Exception {
        Activity space = openAlbums();
        // The target album is created through the backend directly, and its aid is kept to count
        // its pictures.
        String target = backend.call("album/v1/addAlbum", "token", MyApp.instance.token, "name", "杀青")
                .getAsJsonObject("data").get("aid").getAsString();
        Activity pics = openAlbum(space, "片场");
        click(pics, R.id.Nav_right_icon);
        // Edit mode makes cell taps select pictures instead of opening the viewer.
        tap(pics, "编辑");
        picCell(pics, 0).performClick();
        picCell(pics, 1).performClick();
        Activity select = click(pics, R.id.Btn_move);
        assertEquals(SelectPicActivity.class, select.getClass());
        assertEquals(Arrays.asList("片场", "杀青"), albumNames(select)); // no built-in albums
        albumCell(select, "杀青").performClick();
        host.follow();
        assertEquals("复制成功", toast());
        assertEquals(pics, host.back());
        assertEquals(2, pics(target).size());
        // A copy, not a move: the target gains both pictures and 片场 keeps its two.
        assertEquals(2, pics("1").size());

        click(pics, R.id.Nav_right_icon);
        tap(pics, "编辑");
        picCell(pics, 0).performClick();
        click(pics, R.id.Btn_delete);
        assertEquals("删除成功", toast());
        assertEquals(1, pics("1").size());
        assertEquals(1, picCount(pics));
        // Deleting one selected picture leaves 片场 with one on server and grid; the copies in the
        // target stay.
        assertEquals(2, pics(target).size());
    }

    // ---- harmless mistakes: a message, nothing sent ----

    @Test
    public void anAlbumWithAnEmptyNameIsRefused() throws Exception {
        Activity space = openAlbums();
        JsonArray before = backend.table("albums");
        click(space, R.id.Nav_right_icon);
        tap(space, "新建相册");
        clickIn(dialogView(), R.id.Btn_submit);
        assertEquals("请输入相册名称", toast());
        // The whole table is compared before and after, so any added row fails the assert.
        assertEquals(before, backend.table("albums"));
    }

    @Test
    public void deletingAnAlbumAsksFirst() throws Exception {
        Activity space = openAlbums();
        albumCell(space, "片场").performLongClick();
        tap(space, "删除相册");
        assertNotNull(find(space.getWindow().getDecorView(), "确认删除相册？"));
        tap(space, "取消");
        assertNotNull(album("片场"));
        assertEquals(2, pics("1").size());
    }

    @Test
    public void nothingIsUploadedBeforePicturesAndAnAlbum() throws Exception {
        Activity edit = openUpload(login());
        assertTrue(!edit.findViewById(R.id.Nav_right_txt).isEnabled());
        PhotoSelectorActivity.queuePicked(png("red", Color.RED), png("blue", Color.BLUE));
        pick(edit);
        // With pictures but no album chosen, the button opens the drawer instead of uploading, and
        // 片场 keeps its two pictures.
        click(edit, R.id.Nav_right_txt);
        assertTrue(drawerOpened(edit));
        assertEquals(2, pics("1").size());
        assertTrue(!edit.isFinishing());
    }

    @Test
    public void withEveryPickedPictureRemovedNothingIsUploaded() throws Exception {
        Activity pics = openAlbum(click(login(), R.id.Item_user_album), "片场");
        click(pics, R.id.Nav_right_icon);
        PictureSelector.queuePicked(png("green", Color.GREEN));
        Activity edit = tap(pics, "从手机相册添加");
        edit.findViewById(R.id.Btn_del).performClick();
        host.follow();
        // Removing the only picked picture disables upload again.
        assertTrue(!edit.findViewById(R.id.Nav_right_txt).isEnabled());
    }

    @Test
    public void aNewAlbumWithAnEmptyNameIsRefusedInTheDrawer() throws Exception {
        Activity edit = openUpload(login());
        // The drawer is opened directly, since the upload button stays disabled with nothing
        // picked.
        JsonArray before = backend.table("albums");
        ((DrawerLayout) edit.findViewById(R.id.Drawer_layout)).openDrawer(Gravity.END);
        clickIn(edit.findViewById(R.id.RightAddAlbumView), R.id.Btn_add);
        clickIn(dialogView(), R.id.Btn_submit);
        assertEquals("相册名不能为空", toast());
        assertEquals(before, backend.table("albums"));
    }

    @Test
    public void moveOrDeleteWithNothingSelectedIsRefused() throws Exception {
        Activity pics = openAlbum(openAlbums(), "片场");
        click(pics, R.id.Nav_right_icon);
        tap(pics, "编辑");
        assertEquals(pics, click(pics, R.id.Btn_move));
        assertEquals("请选择一张图片", toast());
        // Cleared so the next check sees a new toast and not the one from the move.
        ShadowToast.reset();
        click(pics, R.id.Btn_delete);
        assertEquals("请选择一张图片", toast());
        assertEquals(2, pics("1").size());
        assertEquals(2, picCount(pics));
    }

    // ---- helpers ----

    /** Logs in, opens the drawer's 相册 item: the own space on its album page. */
    protected Activity openAlbums() throws Exception {
        Activity main = login();
        Activity space = click(main, R.id.Item_user_album);
        assertEquals(UserSpaceActivity.class, space.getClass());
        return space;
    }


    /** Taps the album's cell in an album grid: the album's pictures. */
    protected Activity openAlbum(Activity a, String name) throws Exception {
        albumCell(a, name).performClick();
        Activity pics = host.follow();
        assertEquals(AlbumPicActivity.class, pics.getClass());
        return pics;
    }

    /** Main -> more -> 相册: the upload screen with no album chosen. */
    protected Activity openUpload(Activity main) throws Exception {
        click(main, R.id.Btn_more);
        AdapterView<?> more = main.findViewById(R.id.MoreActionView);
        // Clicks the second entry of the more list as an item click, with a row view built fresh
        // from its adapter.
        more.performItemClick(more.getAdapter().getView(1, null, more), 1, 1);
        Activity edit = host.follow();
        assertEquals(EditPicsActivity.class, edit.getClass());
        return edit;
    }

    /** Taps the upload grid's add cell; the ImagePicker stand-in hands back what is queued. */
    protected void pick(Activity edit) throws Exception {
        GridView g = edit.findViewById(R.id.GridView);
        // Builds cell 0 from the adapter and clicks its add button.
        g.getAdapter().getView(0, null, g).findViewById(R.id.Btn_add).performClick();
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        // The picker is built from the very intent the screen started. Its result code and intent
        // are then fed back to the screen as if the picker had returned.
        Activity picker = Robolectric.buildActivity(PhotoSelectorActivity.class, started.intent).create().get();
        shadowOf(edit).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        host.follow();
    }

    /** The picture the viewer shows. */
    protected static View photo(Activity viewer) {
        ViewPager pager = viewer.findViewById(R.id.ViewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page on screen is the child whose left edge equals the scroll offset; with pages
            // 1080px wide and scrollX 1080, that is the second page.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        throw new AssertionError("no picture shows");
    }

    /** The album row of the backend's albums table with this name, or null. */
    protected JsonObject album(String name) {
        for (JsonElement e : backend.table("albums")) {
            // The first row with this exact name wins; a row with no name field throws.
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The backend's pictures of an album. */
    protected List<JsonObject> pics(String aid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : backend.table("pics")) {
            // getAsString makes a numeric aid 1 match "1" as well.
            if (e.getAsJsonObject().get("aid").getAsString().equals(aid)) l.add(e.getAsJsonObject());
        }
        return l;
    }

    protected static List<String> albumNames(Activity a) {
        GridView g = ((AlbumGridView) a.findViewById(R.id.AlbumGridView)).getRefreshableView();
        List<String> names = new ArrayList<>();
        // Names come from the adapter's items in adapter order, so albums not laid out are
        // included.
        for (int i = 0; i < g.getAdapter().getCount(); i++) names.add(((AlbumBean) g.getAdapter().getItem(i)).getName());
        return names;
    }

    /** Lets the drawer's slide run; whether it is open then. */
    protected static boolean drawerOpened(Activity edit) {
        DrawerLayout d = edit.findViewById(R.id.Drawer_layout);
        // Twenty 50ms steps move the main looper one second in all, with computeScroll called at
        // each step so the slide advances before the open state is read.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            d.computeScroll();
        }
        return d.isDrawerOpen(Gravity.END);
    }

    /** The cell of the album grid (the activity's or its fragment's) that shows this album name. */
    protected static View albumCell(Activity a, String name) {
        GridView g = ((AlbumGridView) a.findViewById(R.id.AlbumGridView)).getRefreshableView();
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            // The cell is built fresh by the adapter rather than taken from the grid's children,
            // so clicks reach listeners set on the cell itself, and the index counts from the
            // adapter's first item.
            View v = g.getAdapter().getView(i, null, g);
            if (name.equals(((TextView) v.findViewById(R.id.TextView_name)).getText().toString())) return v;
        }
        // On failure, every text on screen is listed to show what was there instead.
        throw new AssertionError("no album " + name + " in " + Host.texts(a));
    }

    /** The cell i of an album's picture grid. */
    protected static View picCell(Activity a, int i) {
        GridView g = ((AlbumPicGridView) a.findViewById(R.id.GridView)).getRefreshableView();
        // Built fresh from the adapter, so index i is adapter position i whatever the scroll.
        return g.getAdapter().getView(i, null, g);
    }

    protected static int picCount(Activity a) {
        return ((AlbumPicGridView) a.findViewById(R.id.GridView)).getRefreshableView().getAdapter().getCount();
    }

    /** The content of the latest dialog showing (a menu, a DialogFragment). */
    protected static View dialogView() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails with a message when the latest dialog is closed, rather than searching a stale
        // window.
        assertTrue("no dialog showing", d != null && d.isShowing());
        return d.getWindow().getDecorView();
    }

    /** Taps the view showing this text (or the row holding it): in the latest dialog showing, else over the activity (popups). */
    protected Activity tap(Activity a, String text) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        // A closed latest dialog is ignored and the activity's window is searched instead, which
        // is how popups and page options are reached.
        View v = d != null && d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
        if (v == null) v = find(a.getWindow().getDecorView(), text);
        assertNotNull("nothing shows " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        // Clicks the matching view or the nearest ancestor with a click listener found by the
        // climb; without one, the topmost view is clicked.
        v.performClick();
        return host.follow();
    }

    protected Activity clickIn(View root, int id) throws Exception {
        root.findViewById(id).performClick();
        return host.follow();
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The last visible view showing the text (or hint), or null. */
    protected static View find(View v, String text) {
        // Invisible or gone views and all their children are skipped, so hidden menus never match.
        if (v.getVisibility() != View.VISIBLE) return null;
        View found = null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                // found is overwritten on each hit, so the last match in child order is returned,
                // unlike AccountJobsTest.find, which returns the first.
                if (f != null) found = f;
            }
        }
        // A view's own text is checked only when no descendant matched; an empty TextView matches
        // by its hint instead.
        if (found == null && v instanceof TextView) {
            TextView t = (TextView) v;
            if (text.equals(t.getText().toString()) || t.getText().length() == 0 && t.getHint() != null && text.equals(t.getHint().toString())) return v;
        }
        return found;
    }

    /** A small PNG in the app's cache, as a picked picture. */
    protected static String png(String name, int color) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        // 40 by 30 pixels, which is why uploads are stored with width 40.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        // try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }
}
