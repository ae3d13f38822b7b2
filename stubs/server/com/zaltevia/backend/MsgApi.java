// Stand-in for the app's backend: system messages (msg/), proxy rights granted between users
// (authorize/) and work invitations (offer/).
package com.zaltevia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.zaltevia.backend.BackendServer.*;

final class MsgApi {

    static void register() {
        on("msg/v1/getMsgRedCount", false, q -> obj("count", obj("fansNum", n(q.me, "newFans"),
                "sysMsgNum", rows("msgs", m -> s(m, "uid").equals(q.uid()) && n(m, "isRead") == 0).size(),
                "offerNum", rows("offers", o -> s(o, "toUid").equals(q.uid()) && n(o, "isView") == 0).size())));
        on("msg/v1/getMsg2System", false, q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : rows("msgs", m -> s(m, "uid").equals(q.uid())))
                l.add(0, obj("mid", s(m, "mid"), "type", n(m, "type"), "stype", n(m, "stype"), "status", n(m, "status"), "isRead", n(m, "isRead"),
                        "title", s(m, "title"), "content", s(m, "content"), "createTimeFormat", fmt(l(m, "createTime")), "userId", s(m, "userId"),
                        "createTime", l(m, "createTime")));
            l.sort(Comparator.comparingLong(m -> -l(m, "createTime")));
            return page(l, q.i("page"), 20);
        });
        on("msg/v1/read", false, q -> {
            msg(q).addProperty("isRead", 1);
            return null;
        });

        on("authorize/v1/getAuthorize", false, q -> {
            JsonObject g = grant(q.uid(), null, q.p("type"));
            return g == null ? obj("status", 0) : obj("user", UserApi.userView(UserApi.user(s(g, "grantee")), q.me), "status", n(g, "status"));
        });
        on("authorize/v1/release", false, q -> {
            JsonObject g = grant(q.uid(), null, q.p("type"));
            if (g == null) throw fail("尚未授权");
            t("grants").remove(g);
            sysMsg(s(g, "grantee"), 7, n(g, "type"), "授权解除", s(q.me, "name") + "解除了对您的" + right(g) + "授权", q.uid());
            return null;
        });
        on("authorize/v1/getAuthUsers", false, q -> {
            JsonArray r = new JsonArray();
            for (JsonObject u : UserApi.follows(q.me)) if (UserApi.mutual(u, q.me)) r.add(UserApi.friendRow(u, q.me));
            return r;
        });
        on("authorize/v1/authorizes", false, q -> {
            JsonObject u = UserApi.user(q.p("uid"));
            if (u == q.me) throw fail("不能授权给自己");
            if (!UserApi.RIGHTS.containsKey(q.p("type"))) throw fail("权限类型错误");
            JsonObject old = grant(q.uid(), null, q.p("type"));
            if (old != null) t("grants").remove(old);
            JsonObject g = obj("gid", nextId(), "grantor", q.uid(), "grantee", s(u, "uid"), "type", q.p("type"), "status", 1);
            JsonObject m = sysMsg(s(u, "uid"), 4, n(g, "type"), "授权请求", s(q.me, "name") + "请您代理" + right(g), q.uid());
            g.addProperty("mid", s(m, "mid"));
            t("grants").add(g);
            return null;
        });
        on("authorize/v1/agreeAuth", false, q -> answer(q, 2, 1, 5, "接受"));
        on("authorize/v1/disgreeAuth", false, q -> answer(q, 3, -1, 6, "拒绝"));
        on("authorize/v1/getUser2Auth", false, q -> {
            Map<String, JsonObject> m = new LinkedHashMap<>();
            for (JsonObject g : rows("grants", g -> s(g, "grantee").equals(q.uid()) && n(g, "status") == 2)) {
                JsonObject u = find("users", "uid", s(g, "grantor"));
                if (u == null) continue;
                m.computeIfAbsent(s(u, "uid"), k -> obj("uid", s(u, "uid"), "name", s(u, "name"), "icon", s(u, "icon"), "types", new JsonArray()))
                        .getAsJsonArray("types").add(obj("name", right(g), "type", n(g, "type")));
            }
            return arr(m.values());
        });
        on("authorize/v1/delAuth", false, q -> {
            JsonObject g = grant(q.p("userId", "principalUid"), q.uid(), q.p("type"));
            if (g == null || n(g, "status") != 2) throw fail("授权不存在");
            t("grants").remove(g);
            sysMsg(s(g, "grantor"), 8, n(g, "type"), "代理解除", s(q.me, "name") + "不再代理您的" + right(g), q.uid());
            return null;
        });

        on("offer/v1/getAttrs", false, q -> t("offerAttrs"));
        on("offer/v1/sendOffer", false, q -> {
            JsonObject to = UserApi.user(q.p("userId"));
            if (to == q.me) throw fail("不能向自己发送邀约");
            if (n(to, "type") == 2) throw fail("不能向二级用户发送邀约");
            JsonObject pv = to.getAsJsonObject("privacy");
            boolean tagOk = false;
            for (JsonElement id : pv.getAsJsonArray("atIds")) tagOk |= any(UserApi.tagsOf(q.me), "atId", id.getAsString());
            if (has(to, "blacks", q.uid()) || n(pv, "stype") == 1 || n(pv, "stype") == 2 && !tagOk) throw fail("对方设置了邀约权限，无法发送");
            if (q.p("name").trim().isEmpty() || q.p("job").trim().isEmpty()) throw fail("请填写项目名称和职位");
            row("offerAttrs", "aid", q.p("attrId"), "项目属性");
            t("offers").add(obj("lid", nextId(), "fromUid", q.uid(), "toUid", s(to, "uid"), "name", q.p("name").trim(), "attrId", q.i("attrId"),
                    "job", q.p("job").trim(), "desc", q.p("desc"), "beginTime", q.p("beginTime"), "endTime", q.p("endTime"), "createTime", now(),
                    "isView", 0, "proxyView", 0));
            return null;
        });
        on("offer/v1/getOfferUnReadCount", false, q -> obj(
                "unreadReceiptMsgNum", rows("offers", o -> s(o, "toUid").equals(q.uid()) && n(o, "isView") == 0).size(),
                "unreadAuthorizeMsgNum", rows("offers", o -> proxy(o, q) && n(o, "proxyView") == 0).size()));
        on("offer/v1/getOffers", false, q -> {
            List<JsonObject> l = new ArrayList<>();
            String type = q.p("type");
            for (JsonObject o : rows("offers", o -> type.equals("1") ? s(o, "fromUid").equals(q.uid())
                    : type.equals("3") ? proxy(o, q) : s(o, "toUid").equals(q.uid()))) l.add(0, offerView(o, type.equals("3")));
            return page(l, q.i("page"), 20);
        });
        on("offer/v1/read", false, q -> {
            JsonObject o = row("offers", "lid", q.p("lid"), "邀约");
            if (s(o, "toUid").equals(q.uid())) o.addProperty("isView", 1);
            else if (proxy(o, q)) o.addProperty("proxyView", 1);
            else if (!s(o, "fromUid").equals(q.uid())) throw fail("邀约不存在");
            return null;
        });
    }

    private static JsonObject msg(Q q) {
        JsonObject m = row("msgs", "mid", q.p("msgId", "mid", "authId"), "消息");
        if (!s(m, "uid").equals(q.uid())) throw fail("消息不存在");
        return m;
    }

    /** The grant of this right by the grantor (to the grantee, when given). */
    private static JsonObject grant(String grantor, String grantee, String type) {
        for (JsonObject g : rows("grants", g -> s(g, "grantor").equals(grantor) && s(g, "type").equals(type)
                && (grantee == null || s(g, "grantee").equals(grantee)))) return g;
        return null;
    }

    private static String right(JsonObject g) { return UserApi.RIGHTS.get(s(g, "type")); }

    /** The grantee answers a pending grant (its message id): grant status, message status, a note to the grantor. */
    private static JsonElement answer(Q q, int status, int msgStatus, int note, String verb) {
        JsonObject m = msg(q);
        JsonObject g = find("grants", "mid", s(m, "mid"));
        if (g == null || n(g, "status") != 1) throw fail("该授权已失效");
        g.addProperty("status", status);
        m.addProperty("status", msgStatus);
        m.addProperty("isRead", 1);
        sysMsg(s(g, "grantor"), note, n(g, "type"), "授权结果", s(q.me, "name") + "已" + verb + "您的" + right(g) + "授权", q.uid());
        return null;
    }

    /** Whether the request's user holds the confirmed invitation right of the offer's receiver. */
    private static boolean proxy(JsonObject o, Q q) {
        JsonObject g = grant(s(o, "toUid"), q.uid(), "4");
        return g != null && n(g, "status") == 2;
    }

    private static JsonObject offerView(JsonObject o, boolean asProxy) {
        JsonObject from = find("users", "uid", s(o, "fromUid")), to = find("users", "uid", s(o, "toUid"));
        return obj("lid", s(o, "lid"), "name", s(o, "name"), "job", s(o, "job"), "offerTimeFormat", fmt(l(o, "createTime")),
                "isView", n(o, asProxy ? "proxyView" : "isView"), "offerUserId", s(o, "toUid"), "offerUserName", s(to, "name"),
                "userId", s(o, "fromUid"), "userName", s(from, "name"));
    }
}
