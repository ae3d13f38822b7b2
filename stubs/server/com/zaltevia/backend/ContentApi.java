// Stand-in for the app's backend: trends with likes, collects, comments and forwards (trend/), albums and
// pictures (album/) and upload tokens for the picture upload (qiniu/).
package com.zaltevia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.zaltevia.backend.BackendServer.*;

final class ContentApi {

    static void register() {
        on("trend/v1/getTrends2Home", false, q -> {
            List<JsonObject> l = newest(rows("trends", x -> visible(x, q.me) && (q.i("otype") == 0 || l(x, "createTime") < Long.parseLong(q.p("ptime")))));
            JsonArray ads = new JsonArray();
            for (JsonElement e : t("ads")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.addProperty("img", s(a, "img"));
                ads.add(a);
            }
            return obj("ads", ads, "trends", views(page(l, 0, 10), q.me));
        });
        on("trend/v1/getTrends2User", false, q -> {
            JsonObject u = UserApi.user(q.p("userId"));
            return views(page(newest(rows("trends", x -> s(x, "uid").equals(s(u, "uid")) && visible(x, q.me))), q.i("page"), 10), q.me);
        });
        on("trend/v1/getTrendDetail", false, q -> {
            JsonObject tr = trend(q.p("tid"));
            JsonObject v = view(tr, q.me, true);
            JsonArray cs = new JsonArray(), likers = new JsonArray();
            for (JsonObject c : rows("comments", c -> s(c, "tid").equals(s(tr, "tid")))) {
                JsonObject u = find("users", "uid", s(c, "uid")), to = find("users", "uid", s(c, "toUid"));
                if (u == null) continue;
                cs.add(obj("cid", s(c, "cid"), "uid", s(u, "uid"), "name", s(u, "name"), "icon", s(u, "icon"), "content", s(c, "content"),
                        "commentTimeFormat", fmt(l(c, "createTime")), "toName", to == null ? null : s(to, "name"), "toUid", s(c, "toUid"),
                        "user", obj("gender", n(u, "gender"), "atags", UserApi.tagsOf(u))));
            }
            List<Map.Entry<String, JsonElement>> likes = new ArrayList<>(tr.getAsJsonObject("likes").entrySet());
            likes.sort(Comparator.comparingLong(e -> -e.getValue().getAsLong()));
            for (Map.Entry<String, JsonElement> e : likes) {
                JsonObject u = find("users", "uid", e.getKey());
                if (u != null) likers.add(obj("uid", s(u, "uid"), "name", s(u, "name"), "icon", s(u, "icon")));
            }
            v.add("comments", cs);
            v.add("likeUsers", likers);
            return v;
        });
        mark("like", "likes", true);
        mark("cancelLike", "likes", false);
        mark("collect", "collects", true);
        mark("cancelCollect", "collects", false);
        on("trend/v1/pubTrend", false, q -> {
            if (q.p("content").trim().isEmpty()) throw fail("动态内容不能为空");
            JsonArray imgs = parseArr(q.p("imgs"));
            for (JsonElement i : imgs) addPic(album(q.me, 2), i.getAsJsonObject());
            return view(newTrend(q, 1, imgs.size() == 0 ? "" : imgs.toString(), ""), q.me, false);
        });
        on("trend/v1/pubDiary", false, q -> {
            if (q.p("title").trim().isEmpty()) throw fail("日记标题不能为空");
            JsonObject tr = newTrend(q, 2, "", "");
            tr.addProperty("title", q.p("title").trim());
            return view(tr, q.me, false);
        });
        on("trend/v1/forward", false, q -> {
            JsonObject o = trend(q.p("tid"));
            o.addProperty("shareCount", n(o, "shareCount") + 1);
            if (q.p("isComment").equals("1") && !q.p("content").trim().isEmpty()) comment(o, q, "");
            return view(newTrend(q, 3, "", s(o, "tid")), q.me, false);
        });
        on("trend/v1/comment", false, q -> comment(trend(q.p("tid")), q, ""));
        on("trend/v1/reply", false, q -> {
            JsonObject c = row("comments", "cid", q.p("commentId"), "评论");
            return comment(trend(s(c, "tid")), q, s(c, "uid"));
        });
        on("trend/v1/delComment", false, q -> {
            JsonObject c = row("comments", "cid", q.p("cid"), "评论");
            if (!s(c, "uid").equals(q.uid()) && !s(find("trends", "tid", s(c, "tid")), "uid").equals(q.uid())) throw fail("只能删除自己的评论");
            t("comments").remove(c);
            return null;
        });
        on("trend/v1/reportComment", false, q -> UserApi.report("comment", s(row("comments", "cid", q.p("cid"), "评论"), "cid"), q.p("toUid"), "", q));
        on("trend/v1/report", false, q -> UserApi.report("trend", s(trend(q.p("tid")), "tid"), q.p("toUid"), "", q));
        on("trend/v1/del", false, q -> {
            JsonObject tr = trend(q.p("tid"));
            if (!s(tr, "uid").equals(q.uid())) throw fail("只能删除自己的动态");
            tr.addProperty("status", 0);
            return null;
        });
        on("trend/v1/getTrends2Follow", false, q -> {
            String uid = UserApi.user(q.p("userId")).get("uid").getAsString();
            List<JsonObject> l = rows("trends", x -> x.getAsJsonObject("collects").has(uid) && n(x, "status") == 1);
            l.sort(Comparator.comparingLong(x -> -x.getAsJsonObject("collects").get(uid).getAsLong()));
            return views(page(l, q.i("page"), 10), q.me);
        });
        on("trend/v1/getTrends2Comment", false, q -> notes(q, "comment"));
        on("trend/v1/getTrends2Like", false, q -> notes(q, "like"));
        on("trend/v1/getTrends2Forward", false, q -> notes(q, "forward"));

        on("qiniu/v1/getToken", false, q -> {
            // Unlike a real Qiniu upload token, which joins an access key, a signature and an
            // encoded upload policy with colons, this stub returns a random string that starts
            // with "up-". It only records, under upTokens, which user asked for it, so the token
            // is never signed.
            String tk = "up-" + UUID.randomUUID().toString().replace("-", "");
            db.getAsJsonObject("upTokens").addProperty(tk, q.uid());
            return new JsonPrimitive(tk);
        });

        on("album/v1/getAlbums", false, q -> {
            JsonObject u = q.p("uid").isEmpty() ? q.me : UserApi.user(q.p("uid"));
            if (UserApi.blocked(u, q.me)) throw new Fail(106, "无权查看相册", new JsonArray());
            JsonArray a = new JsonArray();
            List<JsonObject> l = rows("albums", x -> s(x, "uid").equals(s(u, "uid")) && canSee(x, q.me));
            l.sort(Comparator.comparingInt(x -> n(x, "type") < 3 ? n(x, "type") : 3));
            for (JsonObject x : l) a.add(albumView(x));
            return a;
        });
        on("album/v1/addAlbum", false, q -> {
            if (q.p("name").trim().isEmpty()) throw fail("请输入相册名称");
            JsonObject a = obj("aid", nextId(), "uid", q.uid(), "name", q.p("name").trim(), "type", 3, "status", 1, "createTime", now());
            t("albums").add(a);
            return albumView(a);
        });
        on("album/v1/reNameAlbums", false, q -> {
            if (q.p("name").trim().isEmpty()) throw fail("请输入相册名称");
            mine(q).addProperty("name", q.p("name").trim());
            return null;
        });
        on("album/v1/delAlbums", false, q -> {
            JsonObject a = mine(q);
            if (n(a, "type") < 3) throw fail("默认相册不能删除");
            t("albums").remove(a);
            for (JsonObject p : rows("pics", p -> s(p, "aid").equals(s(a, "aid")))) t("pics").remove(p);
            return null;
        });
        on("album/v1/updatePrivacy", false, q -> {
            if (q.i("type") < 1 || q.i("type") > 3) throw fail("权限类型错误");
            mine(q).addProperty("status", q.i("type"));
            return null;
        });
        on("album/v1/getPics", false, q -> {
            JsonObject a = row("albums", "aid", q.p("aid", "albumId"), "相册");
            if (!canSee(a, q.me) || UserApi.blocked(UserApi.user(s(a, "uid")), q.me)) throw new Fail(106, "无权查看相册", new JsonArray());
            List<JsonObject> l = rows("pics", p -> s(p, "aid").equals(s(a, "aid")));
            l.sort(Comparator.comparingLong(p -> -l(p, "createTime")));
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject p : l) r.add(obj("pid", s(p, "pid"), "url", s(p, "url"), "width", n(p, "width"), "height", n(p, "height"),
                    "name", s(p, "name"), "albumId", s(p, "aid")));
            return page(r, q.i("page"), 20);
        });
        on("album/v1/addPics", false, q -> {
            JsonObject a = mine(q);
            JsonArray pics = parseArr(q.p("pics", "imgs"));
            if (pics.size() == 0) throw fail("请选择图片");
            for (JsonElement e : pics) addPic(a, e.getAsJsonObject());
            return albumView(a);
        });
        on("album/v1/delPics", false, q -> {
            JsonObject a = mine(q);
            for (JsonElement id : parseArr(q.p("pids", "ids"))) {
                JsonObject p = find("pics", "pid", id.getAsString());
                if (p != null && s(p, "aid").equals(s(a, "aid"))) t("pics").remove(p);
            }
            return null;
        });
        on("album/v1/copyPics", false, q -> {
            JsonObject a = mine(q);
            for (JsonElement id : parseArr(q.p("pids", "ids"))) {
                JsonObject p = row("pics", "pid", id.getAsString(), "图片");
                if (!s(find("albums", "aid", s(p, "aid")), "uid").equals(q.uid())) throw fail("图片不存在");
                addPic(a, p);
            }
            return null;
        });
        on("album/v1/updateAlbumCover", false, q -> {
            String url = q.p("cover", "coverUrl", "url");
            if (url.isEmpty()) throw fail("请选择封面");
            mine(q).addProperty("cover", url);
            return null;
        });
    }

    // ---- trends ----

    private static void mark(String path, String set, boolean on) {
        BackendServer.on("trend/v1/" + path, false, q -> {
            JsonObject m = trend(q.p("tid")).getAsJsonObject(set);
            if (on) { if (!m.has(q.uid())) m.addProperty(q.uid(), now()); }
            else m.remove(q.uid());
            return null;
        });
    }

    /** A trend that is not deleted. */
    static JsonObject trend(String tid) {
        JsonObject tr = row("trends", "tid", tid, "动态");
        if (n(tr, "status") != 1) throw fail("该动态已被删除");
        return tr;
    }

    private static JsonObject newTrend(Q q, int type, String imgs, String forwardId) {
        JsonObject tr = obj("tid", nextId(), "uid", q.uid(), "type", type, "content", q.p("content"), "title", "", "imgs", imgs,
                "forwardId", forwardId, "createTime", now(), "status", 1, "shareCount", 0, "likes", new JsonObject(), "collects", new JsonObject());
        t("trends").add(tr);
        return tr;
    }

    private static JsonElement comment(JsonObject tr, Q q, String toUid) {
        if (q.p("content").trim().isEmpty()) throw fail("评论内容不能为空");
        JsonObject c = obj("cid", nextId(), "tid", s(tr, "tid"), "uid", q.uid(), "content", q.p("content"), "toUid", toUid, "createTime", now());
        t("comments").add(c);
        return obj("cid", s(c, "cid"));
    }

    /** Fills the fields a seeded trend may leave out. */
    static void prepare(JsonObject tr) {
        Object[] d = {"likes", new JsonObject(), "collects", new JsonObject(), "status", 1, "shareCount", 0, "title", "", "forwardId", ""};
        for (int i = 0; i < d.length; i += 2) if (!tr.has((String) d[i])) tr.add((String) d[i], j(d[i + 1]));
    }

    private static boolean visible(JsonObject tr, JsonObject viewer) {
        JsonObject u = find("users", "uid", s(tr, "uid"));
        return n(tr, "status") == 1 && u != null && !UserApi.blocked(u, viewer);
    }

    private static List<JsonObject> newest(List<JsonObject> l) {
        l.sort(Comparator.comparingLong(x -> -l(x, "createTime")));
        return l;
    }

    private static JsonArray views(JsonArray l, JsonObject viewer) {
        JsonArray r = new JsonArray();
        for (JsonElement e : l) r.add(view(e.getAsJsonObject(), viewer, false));
        return r;
    }

    /** TrendBean; lists cut long content (isCrop 1). */
    static JsonObject view(JsonObject tr, JsonObject viewer, boolean full) {
        String uid = s(viewer, "uid"), content = s(tr, "content");
        boolean crop = !full && content.length() > 200;
        JsonObject likes = tr.getAsJsonObject("likes"), collects = tr.getAsJsonObject("collects");
        JsonObject v = obj("tid", s(tr, "tid"), "type", n(tr, "type"), "title", s(tr, "title"), "content", crop ? content.substring(0, 200) : content,
                "imgs", s(tr, "imgs"), "isCrop", crop ? 1 : 0, "createTime", l(tr, "createTime"), "createTimeFormat", fmt(l(tr, "createTime")),
                "likeCount", likes.size(), "commentCount", rows("comments", c -> s(c, "tid").equals(s(tr, "tid"))).size(),
                "shareCount", n(tr, "shareCount"), "isLike", likes.has(uid) ? 1 : 0, "isCollect", collects.has(uid) ? 1 : 0,
                "status", n(tr, "status"), "forwardId", s(tr, "forwardId"));
        JsonObject u = find("users", "uid", s(tr, "uid"));
        if (u != null) v.add("user", UserApi.friendRow(u, viewer));
        if (n(tr, "type") == 3) {
            JsonObject o = find("trends", "tid", s(tr, "forwardId"));
            v.add("forwardTrend", o == null ? obj("tid", s(tr, "forwardId"), "type", 1, "status", 0, "content", "", "imgs", "") : view(o, viewer, false));
        }
        return v;
    }

    /** CommentMsgBean rows: what others did (comment, like, forward) on the user's trends, newest first. */
    private static JsonElement notes(Q q, String kind) {
        String uid = s(UserApi.user(q.p("userId")), "uid");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject tr : rows("trends", x -> s(x, "uid").equals(uid) && n(x, "status") == 1)) {
            if (kind.equals("comment"))
                for (JsonObject c : rows("comments", c -> s(c, "tid").equals(s(tr, "tid")) && !s(c, "uid").equals(uid)))
                    l.add(note(tr, s(c, "uid"), s(c, "content"), l(c, "createTime")));
            if (kind.equals("like"))
                for (Map.Entry<String, JsonElement> e : tr.getAsJsonObject("likes").entrySet())
                    if (!e.getKey().equals(uid)) l.add(note(tr, e.getKey(), "赞了你的动态", e.getValue().getAsLong()));
            if (kind.equals("forward"))
                for (JsonObject f : rows("trends", f -> s(f, "forwardId").equals(s(tr, "tid")) && n(f, "status") == 1 && !s(f, "uid").equals(uid)))
                    l.add(note(tr, s(f, "uid"), s(f, "content"), l(f, "createTime")));
        }
        l.removeIf(x -> x.get("uid") == null);
        l.sort(Comparator.comparingLong(x -> -l(x, "time")));
        return page(l, q.i("page"), 20);
    }

    private static JsonObject note(JsonObject tr, String by, String content, long time) {
        JsonObject u = find("users", "uid", by);
        if (u == null) return new JsonObject();
        return obj("uid", by, "userName", s(u, "name"), "userIcon", s(u, "icon"), "userGender", n(u, "gender"), "content", content,
                "followTimeFormat", fmt(time), "time", time, "imgs", s(tr, "imgs"), "originContent", s(tr, "content"), "originTid", s(tr, "tid"));
    }

    // ---- albums ----

    /** The user's built-in album of this type (1 avatars, 2 trend pictures), made on first use. */
    static JsonObject album(JsonObject u, int type) {
        for (JsonObject a : rows("albums", a -> s(a, "uid").equals(s(u, "uid")) && n(a, "type") == type)) return a;
        JsonObject a = obj("aid", nextId(), "uid", s(u, "uid"), "name", type == 1 ? "头像相册" : "动态相册", "type", type, "status", 1, "createTime", now());
        t("albums").add(a);
        return a;
    }

    static void addPic(JsonObject a, JsonObject img) {
        long t = now();
        t("pics").add(obj("pid", nextId(), "aid", s(a, "aid"), "url", s(img, "url"), "width", n(img, "width"), "height", n(img, "height"),
                "name", s(img, "name"), "createTime", t));
        a.addProperty("lastTime", t);
        if (s(a, "cover").isEmpty()) a.addProperty("cover", s(img, "url"));
    }

    private static JsonObject mine(Q q) {
        JsonObject a = row("albums", "aid", q.p("aid", "albumId"), "相册");
        if (!s(a, "uid").equals(q.uid())) throw fail("相册不存在");
        return a;
    }

    private static boolean canSee(JsonObject a, JsonObject viewer) {
        if (s(a, "uid").equals(s(viewer, "uid"))) return true;
        return n(a, "status") == 1 || n(a, "status") == 2 && UserApi.mutual(UserApi.user(s(a, "uid")), viewer);
    }

    private static JsonObject albumView(JsonObject a) {
        List<JsonObject> pics = rows("pics", p -> s(p, "aid").equals(s(a, "aid")));
        long last = l(a, "lastTime");
        for (JsonObject p : pics) last = Math.max(last, l(p, "createTime"));
        return obj("aid", s(a, "aid"), "name", s(a, "name"), "type", n(a, "type"), "status", n(a, "status"), "count", pics.size(),
                "cover", s(a, "cover").isEmpty() && !pics.isEmpty() ? s(pics.get(0), "url") : s(a, "cover"),
                "lastTimeFormat", last == 0 ? "" : fmt(last));
    }
}
