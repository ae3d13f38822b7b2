// Stand-in for the app's backend: accounts (account/, init/), profiles and relations (user/, agent/,
// follow/, relatedUser/) and the sub-user (suser/).
package com.zaltevia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiFunction;

import static com.zaltevia.backend.BackendServer.*;

final class UserApi {

    /** Stored fields that are not part of UserBean. */
    private static final String[] PRIVATE = {"phone", "password", "email", "follows", "hides", "blacks", "privacy",
            "imToken", "frozen", "newFans", "deviceId"};
    static final Map<String, String> RIGHTS = Map.of("1", "作品管理", "2", "资料管理", "3", "档期管理", "4", "工作邀约");

    static void register() {
        on("account/v1/checkToken", false, q -> null);
        on("account/v1/login", true, UserApi::login);
        on("account/v1/reg", true, UserApi::reg);
        on("account/v1/sendVCode", true, UserApi::sendCode);
        on("account/v1/vertifyVCode", true, q -> {
            checkCode(q.p("phone"), q.p("type"), q.p("vcode"));
            String tk = ticket(obj("phone", q.p("phone")));
            return obj("tempToken", tk);
        });
        on("account/v1/findPassword", true, q -> {
            JsonObject tk = db.getAsJsonObject("tickets").getAsJsonObject(q.p("tempToken"));
            if (tk == null || !tk.has("phone")) throw fail("验证已失效，请重新获取验证码");
            JsonObject u = row("users", "phone", s(tk, "phone"), "账号");
            password(q.p("pwd"), q.p("submitPwd"));
            u.addProperty("password", q.p("pwd"));
            db.getAsJsonObject("tickets").remove(q.p("tempToken"));
            return null;
        });
        on("account/v1/updatePassword", false, q -> {
            if (!s(q.me, "password").equals(q.p("password"))) throw fail("原密码错误");
            password(q.p("newPassword"), q.p("submitPassword"));
            q.me.addProperty("password", q.p("newPassword"));
            logout(q.uid());
            return null;
        });
        on("account/v1/updateEmail", false, q -> {
            if (!q.p("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail("邮箱格式不正确");
            q.me.addProperty("email", q.p("email"));
            return null;
        });
        on("account/v1/vertifyPassword", false, q -> {
            if (!s(q.me, "password").equals(q.p("password"))) throw fail("密码错误");
            return obj("pwdToken", ticket(obj("uid", q.uid())));
        });
        on("account/v1/updatePhone", false, q -> {
            JsonObject tk = db.getAsJsonObject("tickets").getAsJsonObject(q.p("pwdToken"));
            if (tk == null || !s(tk, "uid").equals(q.uid())) throw fail("请先验证密码");
            if (find("users", "phone", q.p("phone")) != null) throw fail("该手机号已注册");
            checkCode(q.p("phone"), "3", q.p("vcode"));
            q.me.addProperty("phone", q.p("phone"));
            db.getAsJsonObject("tickets").remove(q.p("pwdToken"));
            return null;
        });
        on("init/v1/delTestPhone", true, q -> {
            JsonObject u = find("users", "phone", q.p("phone"));
            if (u != null) purge(s(u, "uid"));
            return null;
        });

        on("user/v1/getInfo", false, q -> userView(q.p("uid").isEmpty() ? q.me : user(q.p("uid")), q.me));
        both("updateInfo", "2", UserApi::updateInfo);
        both("updateName", "2", (q, u) -> {
            if (q.p("name").trim().isEmpty()) throw fail("姓名不能为空");
            parseArr(q.p("useNames"));
            u.addProperty("name", q.p("name").trim());
            u.addProperty("useNames", q.p("useNames").isEmpty() ? "[]" : q.p("useNames"));
            return null;
        });
        both("updateLanguage", "2", (q, u) -> {
            u.addProperty("language", parseArr(q.p("languages")).toString());
            return null;
        });
        both("updatePassport", "2", (q, u) -> {
            u.addProperty("hasPassport", q.i("hasPassport") == 1 ? 1 : 0);
            u.addProperty("passportDate", q.i("hasPassport") == 1 ? q.p("expireDate") : "");
            return null;
        });
        both("updateArea", "2", (q, u) -> {
            JsonArray ids = parseArr(q.p("ids")), names = new JsonArray();
            for (JsonElement id : ids) names.add(s(row("areas", "id", id.getAsString(), "地区"), "name"));
            u.addProperty("permanentIds", ids.toString());
            u.addProperty("permanentArea", names.toString());
            return null;
        });
        both("editAttributeTags", "1", (q, u) -> {
            JsonArray tags = new JsonArray();
            for (JsonElement e : parseArr(q.p("atags"))) {
                JsonObject a = e.getAsJsonObject();
                if (find("tags", "atId", s(a, "atId")) != null)
                    tags.add(obj("atId", s(a, "atId"), "isShow", n(a, "isShow"), "sort", n(a, "sort")));
            }
            u.add("atags", tags);
            return null;
        });
        both("claimEntityTags", "1", (q, u) -> {
            for (JsonElement id : parseArr(q.p("ids"))) {
                JsonObject c = row("credits", "uetId", id.getAsString(), "词条");
                if (!s(c, "userId").isEmpty() && !s(c, "userId").equals(s(u, "uid"))) throw fail("该词条已被他人认领");
                c.addProperty("userId", s(u, "uid"));
                c.addProperty("isShow", 1);
                if (!hasTag(u, s(c, "atId")))
                    u.getAsJsonArray("atags").add(obj("atId", s(c, "atId"), "isShow", 1, "sort", u.getAsJsonArray("atags").size()));
            }
            return null;
        });
        on("user/v1/getNations", false, q -> t("nations"));
        on("user/v1/getLanguages", false, q -> t("languages"));
        on("user/v1/getFollows", false, q -> friends(q, follows(user(q.p("userId")))));
        on("user/v1/getFans", false, q -> {
            JsonObject u = user(q.p("userId"));
            if (u == q.me) u.addProperty("newFans", 0);
            return friends(q, fans(u));
        });
        on("user/v1/getFriends", false, q -> {
            JsonObject u = user(q.p("userId"));
            List<JsonObject> f = follows(u);
            f.retainAll(fans(u));
            return friends(q, f);
        });
        on("user/v1/getUsers2Cooperative", false, q -> {
            JsonObject u = user(q.p("userId"));
            if (blocked(u, q.me)) throw new Fail(106, "无权查看", new JsonArray());
            List<JsonObject> l = new ArrayList<>();
            for (Map.Entry<String, Integer> e : cooperators(u).entrySet()) {
                JsonObject r = friendRow(user(e.getKey()), q.me);
                r.addProperty("cooperateCount", e.getValue());
                l.add(r);
            }
            l.sort(Comparator.comparingInt(r -> -n(r, "cooperateCount")));
            return page(l, q.i("page"), 20);
        });
        on("user/v1/setHide", false, q -> toggle(q.me, "hides", user(q.p("userId"))));
        on("user/v1/setBlack", false, q -> {
            JsonObject u = user(q.p("userId"));
            toggle(q.me, "blacks", u);
            if (has(q.me, "blacks", s(u, "uid"))) remove(u, "follows", q.uid());
            return null;
        });
        on("user/v1/report", false, q -> report("user", q.p("userId"), q.p("userId"), q.p("content"), q));
        on("user/v1/getPrivacy", false, q -> {
            JsonObject p = q.me.getAsJsonObject("privacy");
            JsonArray tags = new JsonArray();
            for (JsonElement id : p.getAsJsonArray("atIds")) tags.add(tag(id.getAsString()));
            return obj("stype", n(p, "stype"), "atags", tags);
        });
        on("user/v1/setPrivacy", false, q -> {
            JsonArray ids = q.i("stype") == 2 ? parseArr(q.p("data")) : new JsonArray();
            if (q.i("stype") == 2 && ids.size() == 0) throw fail("请选择职位");
            q.me.add("privacy", obj("stype", q.i("stype"), "atIds", ids));
            return null;
        });
        on("user/v1/getHides", false, q -> friends(q, users(q.me, "hides")));
        on("user/v1/getBlacks", false, q -> friends(q, users(q.me, "blacks")));
        on("user/v1/addFriend", false, UserApi::follow);
        on("follow/v1/follow", false, UserApi::follow);
        on("follow/v1/cancelFollow", false, q -> {
            remove(q.me, "follows", s(user(q.p("uid")), "uid"));
            return null;
        });
        on("relatedUser/v1/getRelatedUserInfo", false, q -> {
            List<JsonObject> l = new ArrayList<>();
            Map<String, Integer> co = cooperators(q.me);
            for (JsonObject u : rows("users", u -> u != q.me && !has(q.me, "follows", s(u, "uid")) && !blocked(u, q.me))) {
                JsonObject r = friendRow(u, q.me);
                r.addProperty("cooperateCount", co.getOrDefault(s(u, "uid"), 0));
                l.add(r);
            }
            l.sort(Comparator.comparingInt(r -> -n(r, "cooperateCount")));
            return page(l, q.i("page"), 20);
        });

        on("suser/v1/getSUser", false, q -> {
            JsonObject su = find("subusers", "uid", q.uid());
            if (su == null) throw new Fail(106, "尚未添加二级用户", new JsonObject());
            JsonObject reg = find("users", "uid", s(su, "userId"));
            return obj("name", s(su, "name"), "userId", s(su, "userId"), "userEtId", s(su, "userEtId"), "userIcon", s(reg, "icon"),
                    "isReg", reg == null ? 0 : 1, "etag", obj("fname", n(su, "type") == 2 ? "经纪人" : "助理", "type", n(su, "type")));
        });
        on("suser/v1/addSUser", false, q -> {
            if (n(q.me, "type") == 2) throw fail("二级用户不能添加二级用户");
            if (find("subusers", "uid", q.uid()) != null) throw fail("已有二级用户");
            t("subusers").add(obj("uid", q.uid(), "userEtId", nextId(), "userId", "", "phone", ""));
            return editSub(q);
        });
        on("suser/v1/editSUser", false, UserApi::editSub);
        on("suser/v1/inviteSUser", false, q -> {
            JsonObject su = row("subusers", "uid", q.uid(), "二级用户");
            if (!s(su, "userEtId").equals(q.p("uetId"))) throw fail("二级用户不存在");
            if (!q.p("phoneNum").matches("1\\d{10}")) throw fail("手机号码格式不合法");
            if (find("users", "phone", q.p("phoneNum")) != null) throw fail("该手机号已注册");
            su.addProperty("phone", q.p("phoneNum"));
            return null;
        });
        on("suser/v1/delSUser", false, q -> {
            t("subusers").remove(row("subusers", "uid", q.uid(), "二级用户"));
            return null;
        });
    }

    /** Registers a profile change both for the token's user (user/ or works/) and, with the right, for a principal (agent/). */
    static void both(String name, String right, BiFunction<Q, JsonObject, JsonElement> f) {
        boolean works = name.equals("releaseEntityTag") || name.equals("setVisiable2EntityTag");
        on((works ? "works/v1/" : "user/v1/") + name, false, q -> f.apply(q, q.me));
        on("agent/v1/" + name, false, q -> {
            JsonObject a = user(q.p("userId"));
            if (rows("grants", g -> s(g, "grantor").equals(s(a, "uid")) && s(g, "grantee").equals(q.uid())
                    && s(g, "type").equals(right) && n(g, "status") == 2).isEmpty()) throw fail("您没有该代理权限");
            return f.apply(q, a);
        });
    }

    // ---- accounts ----

    private static JsonElement login(Q q) {
        JsonObject u = find("users", "phone", q.p("phone"));
        if (u == null) throw fail("该手机号未注册");
        if (!s(u, "password").equals(q.p("password"))) throw fail("密码错误");
        if (n(u, "frozen") == 1) throw new Fail(107, "账号已被冻结", null);
        u.addProperty("deviceId", q.p("deviceId"));
        return account(u);
    }

    private static JsonElement reg(Q q) {
        String phone = q.p("phone");
        if (!phone.matches("1\\d{10}")) throw fail("手机号码格式不合法");
        if (find("users", "phone", phone) != null) throw fail("该手机号已注册");
        checkCode(phone, "1", q.p("vcode"));
        if (!has(db, "inviteCodes", q.p("inviteCode").trim().toUpperCase())) throw fail("邀请码无效");
        if (q.p("name").trim().isEmpty()) throw fail("请填写真实姓名");
        password(q.p("pwd"), q.p("submitPwd"));
        JsonObject sub = find("subusers", "phone", phone);
        JsonObject u = obj("uid", nextId(), "phone", phone, "password", q.p("pwd"), "name", q.p("name").trim(),
                "useNames", q.p("useNames").isEmpty() ? "[]" : parseArr(q.p("useNames")).toString(), "birthday", q.p("birthday"),
                "gender", q.i("gender"), "type", sub == null ? 1 : 2, "deviceId", q.p("deviceId"));
        t("users").add(prepare(u));
        if (sub != null) sub.addProperty("userId", s(u, "uid"));
        List<JsonObject> c = WorkApi.claimable(u);
        if (!c.isEmpty()) {
            JsonArray ids = new JsonArray();
            for (JsonObject x : c) ids.add(s(x, "uetId"));
            sysMsg(s(u, "uid"), 2, 1, "作品认领", "发现" + c.size() + "个与您姓名相符的作品词条", "").add("uetIds", ids);
        }
        return account(u);
    }

    private static JsonElement sendCode(Q q) {
        String phone = q.p("phone"), type = q.p("type");
        if (!phone.matches("1\\d{10}")) throw fail("手机号码格式不合法");
        boolean known = find("users", "phone", phone) != null;
        if (type.equals("2") && !known) throw fail("该手机号未注册");
        if (!type.equals("2") && known) throw fail("该手机号已注册");
        // No SMS is sent in this stub. It draws a four-digit code, from 0000 to 9999, and stores
        // it: under sms with the key phone#type and the time of sending, which checkCode reads,
        // and under lastSms keyed by phone alone. A real verification-code service delivers the
        // code to the phone instead.
        String code = String.format("%04d", RND.nextInt(10000));
        db.getAsJsonObject("sms").add(phone + "#" + type, obj("code", code, "time", System.currentTimeMillis()));
        db.getAsJsonObject("lastSms").addProperty(phone, code);
        return null;
    }

    /** Checks and uses up the code last sent to (phone, type); valid for 5 minutes. */
    private static void checkCode(String phone, String type, String code) {
        JsonObject c = db.getAsJsonObject("sms").getAsJsonObject(phone + "#" + type);
        if (c == null || !s(c, "code").equals(code)) throw fail("验证码错误");
        if (System.currentTimeMillis() - l(c, "time") > 5 * 60_000) throw fail("验证码已过期，请重新获取");
        db.getAsJsonObject("sms").remove(phone + "#" + type);
    }

    private static void password(String pwd, String again) {
        if (!pwd.matches("\\S{6,18}")) throw fail("密码为6-18位字符");
        if (!pwd.equals(again)) throw fail("两次密码输入不一致");
    }

    private static String ticket(JsonObject o) {
        String tk = UUID.randomUUID().toString().replace("-", "");
        db.getAsJsonObject("tickets").add(tk, o);
        return tk;
    }

    private static JsonObject account(JsonObject u) {
        String tok = UUID.randomUUID().toString().replace("-", "");
        db.getAsJsonObject("tokens").addProperty(tok, s(u, "uid"));
        return obj("uid", s(u, "uid"), "token", tok, "name", s(u, "name"), "icon", s(u, "icon"), "gender", n(u, "gender"),
                "type", n(u, "type"), "neteaseAccount", obj("accid", s(u, "uid"), "token", s(u, "imToken")));
    }

    private static void logout(String uid) {
        List<String> gone = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("tokens").entrySet())
            if (e.getValue().getAsString().equals(uid)) gone.add(e.getKey());
        for (String k : gone) db.getAsJsonObject("tokens").remove(k);
    }

    /** Deletes an account and everything it made or is named in. */
    private static void purge(String uid) {
        logout(uid);
        for (String tb : TABLES)
            for (JsonObject r : rows(tb, r -> true)) {
                boolean gone = false;
                for (String k : new String[]{"uid", "toUid", "fromUid", "grantor", "grantee"})
                    gone |= s(r, k).equals(uid) && !(tb.equals("comments") && k.equals("toUid"));
                if (gone) t(tb).remove(r);
                if (s(r, "userId").equals(uid) && r.has("uetId")) r.addProperty("userId", "");
                for (String k : new String[]{"follows", "hides", "blacks"}) if (r.has(k)) remove(r, k, uid);
                for (String k : new String[]{"likes", "collects"}) if (r.has(k)) r.getAsJsonObject(k).remove(uid);
                if (tb.equals("subusers") && s(r, "userId").equals(uid)) r.addProperty("userId", "");
            }
    }

    /** Fills the fields a new or seeded account starts with, and its built-in albums. */
    static JsonObject prepare(JsonObject u) {
        Object[] d = {"email", "", "icon", "", "bgUrl", "", "useNames", "[]", "language", "[]", "permanentArea", "[]",
                "permanentIds", "[]", "hasPassport", 0, "passportDate", "", "height", 0, "weight", 0, "nation", "", "type", 1,
                "frozen", 0, "newFans", 0, "atags", new JsonArray(), "follows", new JsonArray(), "hides", new JsonArray(),
                "blacks", new JsonArray(), "privacy", obj("stype", 0, "atIds", new JsonArray()),
                "imToken", UUID.randomUUID().toString().replace("-", "")};
        for (int i = 0; i < d.length; i += 2) if (!u.has((String) d[i])) u.add((String) d[i], j(d[i + 1]));
        ContentApi.album(u, 1);
        ContentApi.album(u, 2);
        return u;
    }

    // ---- profiles ----

    private static JsonElement updateInfo(Q q, JsonObject u) {
        String c = q.p("content");
        switch (q.i("type")) {
            case 1: u.addProperty("birthday", c); break;
            case 2: u.addProperty("workYear", c); break;
            case 3:
                JsonObject img = JsonParser.parseString(c).getAsJsonObject();
                u.addProperty("icon", s(img, "url"));
                ContentApi.addPic(ContentApi.album(u, 1), img);
                break;
            case 4: u.addProperty("gender", Integer.parseInt(c)); break;
            case 5: u.addProperty("height", Float.parseFloat(c)); break;
            case 6: u.addProperty("weight", Float.parseFloat(c)); break;
            case 7: u.addProperty("nation", s(row("nations", "nid", c, "国籍"), "name")); break;
            default: throw fail("不支持的修改类型");
        }
        return null;
    }

    private static JsonElement follow(Q q) {
        JsonObject u = user(q.p("uid"));
        if (u == q.me) throw fail("不能关注自己");
        if (has(u, "blacks", q.uid())) throw fail("对方已将你拉黑，无法关注");
        if (!has(q.me, "follows", s(u, "uid"))) {
            add(q.me, "follows", s(u, "uid"));
            u.addProperty("newFans", n(u, "newFans") + 1);
        }
        return null;
    }

    private static JsonElement editSub(Q q) {
        JsonObject su = row("subusers", "uid", q.uid(), "二级用户");
        if (q.p("name").trim().isEmpty()) throw fail("请填写姓名");
        if (q.i("type") != 1 && q.i("type") != 2) throw fail("请选择职位");
        su.addProperty("name", q.p("name").trim());
        su.addProperty("type", q.i("type"));
        return null;
    }

    private static JsonElement toggle(JsonObject me, String list, JsonObject u) {
        if (has(me, list, s(u, "uid"))) remove(me, list, s(u, "uid"));
        else add(me, list, s(u, "uid"));
        return null;
    }

    static JsonElement report(String kind, String id, String toUid, String content, Q q) {
        t("reports").add(obj("kind", kind, "id", id, "toUid", toUid, "content", content, "uid", q.uid(), "createTime", now()));
        return null;
    }

    static JsonObject user(String uid) { return row("users", "uid", uid, "用户"); }

    static List<JsonObject> users(JsonObject u, String list) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : u.getAsJsonArray(list)) {
            JsonObject x = find("users", "uid", e.getAsString());
            if (x != null) l.add(0, x);
        }
        return l;
    }

    static List<JsonObject> follows(JsonObject u) { return users(u, "follows"); }

    static List<JsonObject> fans(JsonObject u) { return rows("users", x -> has(x, "follows", s(u, "uid"))); }

    static boolean mutual(JsonObject a, JsonObject b) {
        return has(a, "follows", s(b, "uid")) && has(b, "follows", s(a, "uid"));
    }

    /** Whether owner has hidden or blacklisted the viewer. */
    static boolean blocked(JsonObject owner, JsonObject viewer) {
        return viewer != null && (has(owner, "hides", s(viewer, "uid")) || has(owner, "blacks", s(viewer, "uid")));
    }

    private static boolean hasTag(JsonObject u, String atId) {
        for (JsonElement e : u.getAsJsonArray("atags")) if (s(e.getAsJsonObject(), "atId").equals(atId)) return true;
        return false;
    }

    /** Users sharing works with u, with the number of shared works. */
    static Map<String, Integer> cooperators(JsonObject u) {
        Map<String, java.util.Set<String>> m = new LinkedHashMap<>();
        for (JsonObject mine : rows("credits", c -> s(c, "userId").equals(s(u, "uid"))))
            for (JsonObject c : rows("credits", c -> s(c, "wid").equals(s(mine, "wid")) && !s(c, "userId").isEmpty()
                    && !s(c, "userId").equals(s(u, "uid"))))
                m.computeIfAbsent(s(c, "userId"), k -> new java.util.HashSet<>()).add(s(c, "wid"));
        Map<String, Integer> r = new HashMap<>();
        for (Map.Entry<String, java.util.Set<String>> e : m.entrySet()) r.put(e.getKey(), e.getValue().size());
        return r;
    }

    // ---- views ----

    static JsonObject tag(String atId) { return row("tags", "atId", atId, "职位").deepCopy(); }

    /** The user's position tags: shown ones by sort, then hidden ones by credit count. */
    static JsonArray tagsOf(JsonObject u) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : u.getAsJsonArray("atags")) {
            JsonObject a = e.getAsJsonObject(), tg = tag(s(a, "atId"));
            tg.addProperty("isShow", n(a, "isShow"));
            tg.addProperty("sort", n(a, "sort"));
            tg.addProperty("uetCount", rows("credits", c -> s(c, "userId").equals(s(u, "uid")) && s(c, "atId").equals(s(a, "atId"))).size());
            l.add(tg);
        }
        l.sort(Comparator.comparingInt((JsonObject x) -> n(x, "isShow") == 1 ? 0 : 1)
                .thenComparingInt(x -> n(x, "isShow") == 1 ? n(x, "sort") : -n(x, "uetCount")));
        return arr(l);
    }

    /** UserBean of u as the viewer sees it. */
    static JsonObject userView(JsonObject u, JsonObject viewer) {
        JsonObject v = u.deepCopy();
        for (String k : PRIVATE) v.remove(k);
        v.add("atags", tagsOf(u));
        int age = 0;
        if (s(u, "birthday").matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            Calendar now = Calendar.getInstance();
            age = now.get(Calendar.YEAR) - Integer.parseInt(s(u, "birthday").substring(0, 4));
            if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(s(u, "birthday").substring(5, 7) + s(u, "birthday").substring(8, 10))) age--;
        }
        v.addProperty("age", age);
        List<JsonObject> fo = follows(u), fa = fans(u);
        v.addProperty("followCount", fo.size());
        v.addProperty("fansCount", fa.size());
        fo.retainAll(fa);
        v.addProperty("friendCount", fo.size());
        boolean a = has(viewer, "follows", s(u, "uid")), b = has(u, "follows", s(viewer, "uid"));
        v.addProperty("followState", a && b ? 3 : a ? 1 : b ? 2 : 0);
        v.addProperty("isBlack", has(viewer, "blacks", s(u, "uid")) ? 1 : 0);
        v.addProperty("isHide", has(viewer, "hides", s(u, "uid")) ? 1 : 0);
        return v;
    }

    /** UserFriendBean row: followState 1 followed, 2 not followed, 3 mutual. */
    static JsonObject friendRow(JsonObject u, JsonObject viewer) {
        boolean a = has(viewer, "follows", s(u, "uid"));
        return obj("uid", s(u, "uid"), "name", s(u, "name"), "icon", s(u, "icon"), "gender", n(u, "gender"), "atags", tagsOf(u),
                "followState", a && has(u, "follows", s(viewer, "uid")) ? 3 : a ? 1 : 2);
    }

    private static JsonArray friends(Q q, List<JsonObject> l) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject u : l) r.add(friendRow(u, q.me));
        return page(r, q.i("page"), 20);
    }
}
