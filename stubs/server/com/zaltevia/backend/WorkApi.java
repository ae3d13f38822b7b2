// Stand-in for the app's backend: the works database with credits (works/, tag/), search (search/),
// areas (area/), the latest version (v1/checkVersion) and notices (notice/).
package com.zaltevia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.zaltevia.backend.BackendServer.*;

final class WorkApi {

    /** Works filter groups: name, type, label list, search field. */
    private static final String[][] FILTERS = {{"作品类型", "5", "types", "type"}, {"发行地区", "6", "areas", "area"},
            {"上映时间", "7", "years", "year"}, {"片长", "2", "durations", "duration"}, {"集数", "3", "episodes", "episode"},
            {"票房", "4", "boxOffices", "boxOffice"}};

    static void register() {
        on("works/v2/getWorks2Home", false, q -> {
            JsonObject h = obj("attributes", t("attributes"));
            for (String[] f : FILTERS) h.add(f[2], labels(f[2]));
            h.add("works", grid(q));
            return h;
        });
        on("works/v2/getWorks", false, WorkApi::grid);
        on("works/v1/getWorks2User", false, q -> userWorks(UserApi.user(q.p("userId")), new JsonArray()));
        on("works/v1/getWorks2UserAttributeTags", false, q -> userWorks(UserApi.user(q.p("userId")), parseArr(q.p("atIds"))));
        on("works/v1/getWorksDetail", false, q -> {
            JsonObject w = row("works", "wid", q.p("wid"), "作品");
            JsonArray staffs = new JsonArray(), actors = new JsonArray();
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            boolean self = false;
            for (JsonObject c : rows("credits", c -> s(c, "wid").equals(s(w, "wid")))) {
                JsonObject g = groups.get(n(c, "type") + "/" + s(c, "fname"));
                if (g == null) {
                    g = obj("groupName", s(c, "group"), "fname", s(c, "fname"), "etType", 1, "type", n(c, "type"), "hideIndex", 0,
                            "names", new JsonArray(), "userEntityTags", new JsonArray());
                    groups.put(n(c, "type") + "/" + s(c, "fname"), g);
                    (n(c, "type") == 2 ? actors : staffs).add(g);
                }
                JsonObject u = find("users", "uid", s(c, "userId"));
                self |= u != null && u == q.me;
                g.getAsJsonArray("names").add(s(c, "name"));
                g.getAsJsonArray("userEntityTags").add(obj("userEtId", s(c, "uetId"), "userId", s(c, "userId"), "name", s(c, "name"),
                        "roleName", s(c, "roleName"), "status", u == null ? 0 : 1, "userGender", n(u, "gender"), "userIcon", s(u, "icon"),
                        "userLetter", s(c, "name").substring(0, 1)));
            }
            for (JsonObject g : groups.values()) g.addProperty("etNames", g.remove("names").toString());
            return obj("works", workView(w), "staffs", staffs, "actors", actors, "hasSelf", self ? 1 : 0);
        });
        on("works/v1/inviteUser", false, q -> {
            JsonObject c = row("credits", "uetId", q.p("uetId"), "词条");
            if (!s(c, "userId").isEmpty()) throw fail("该词条已被认领");
            if (!q.p("phoneNum").matches("1\\d{10}")) throw fail("手机号码格式不合法");
            t("invites").add(obj("uetId", s(c, "uetId"), "phone", q.p("phoneNum"), "fromUid", q.uid(), "createTime", now()));
            return null;
        });
        UserApi.both("releaseEntityTag", "1", (q, u) -> {
            JsonObject c = own(q, u);
            c.addProperty("userId", "");
            c.addProperty("isShow", 1);
            return null;
        });
        UserApi.both("setVisiable2EntityTag", "1", (q, u) -> {
            JsonObject c = own(q, u);
            c.addProperty("isShow", c.has("isShow") && n(c, "isShow") == 0 ? 1 : 0);
            return null;
        });
        on("works/v1/previewWorksResume", false, q -> {
            JsonObject u = UserApi.user(q.p("userId"));
            return obj("linkUrl", "http://res.app.example/resume.html?uid=" + s(u, "uid"), "title", s(u, "name") + "的作品简历",
                    "imgUrl", s(u, "icon"), "content", "共" + userWorks(u, parseArr(q.p("atIds"))).size() + "部作品");
        });
        on("works/v1/reportUser", false, q -> UserApi.report("credit" + q.p("type"), s(row("credits", "uetId", q.p("uetId"), "词条"), "uetId"),
                "", q.p("content"), q));
        on("works/v1/shareInvitePage", false, q -> {
            JsonObject c = row("credits", "uetId", q.p("uetId"), "词条"), w = find("works", "wid", s(c, "wid"));
            return obj("linkUrl", "http://res.app.example/invite.html?uetId=" + s(c, "uetId"), "title", s(c, "name") + "，邀请您认领作品",
                    "imgUrl", s(str(w, "poster"), "url"), "content", "《" + s(w, "name") + "》" + s(c, "fname"));
        });

        on("search/v1/getWorksCondition", false, q -> {
            JsonArray r = new JsonArray();
            r.add(obj("name", "作品属性", "type", 1, "attributes", t("attributes"), "show", true));
            for (String[] f : FILTERS) r.add(obj("name", f[0], "type", Integer.parseInt(f[1]), "labels", labels(f[2]), "show", true));
            return r;
        });
        on("search/v1/getUserCondition", false, q -> t("userFilters"));
        on("search/v1/getUserLanguages", false, q -> t("languages"));
        on("search/v1/searchAuthorizeUsers", false, q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject u : rows("users", u -> u != q.me && n(u, "type") == 1 && named(u, q.p("key"))))
                l.add(UserApi.friendRow(u, q.me));
            return page(l, q.i("page"), 20);
        });
        on("search/v2/searchUser", false, WorkApi::searchUser);
        on("search/v1/searchUserEntityTags", false, q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : rows("credits", c -> s(c, "userId").isEmpty() && s(c, "name").contains(q.p("key")))) {
                JsonObject w = find("works", "wid", s(c, "wid"));
                l.add(obj("name", s(c, "name"), "userEtId", s(c, "uetId"), "atag", UserApi.tag(s(c, "atId")),
                        "work", obj("wid", s(w, "wid"), "name", s(w, "name"), "poster", s(w, "poster"), "attributeName", s(attr(w), "name")),
                        "etag", obj("etNames", names(c), "hideIndex", 0, "type", n(c, "type"))));
            }
            return paged(q, l);
        });
        on("search/v1/searchUserAttributeTags", false, q -> {
            Map<String, JsonObject> m = new LinkedHashMap<>();
            for (JsonObject u : rows("users", u -> named(u, q.p("key"))))
                for (JsonElement e : UserApi.tagsOf(u)) m.putIfAbsent(s(e.getAsJsonObject(), "atId"), e.getAsJsonObject());
            return arr(m.values());
        });
        on("search/v1/searchWorks", false, q -> {
            List<JsonObject> l = works(q);
            String[][] sorts = {{"yearSort", "releaseDate"}, {"boxOfficeSort", "boxOffice"}, {"durationSort", "duration"}, {"bluesSort", "episodes"}};
            for (String[] so : sorts)
                if (q.p(so[0]).equals("0") || q.p(so[0]).equals("1")) {
                    Comparator<JsonObject> c = so[1].equals("releaseDate") ? Comparator.comparing(w -> s(w, so[1]))
                            : Comparator.comparingDouble(w -> w.get(so[1]).getAsDouble());
                    l.sort(q.p(so[0]).equals("1") ? c : c.reversed());
                }
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject w : l) r.add(workView(w));
            return page(r, q.i("page"), 20);
        });

        on("tag/v1/getAttributeTags", false, q -> t("tags"));
        on("tag/v1/getEntityTags2Claim", false, q -> {
            JsonObject u = UserApi.user(q.p("userId", "uid"));
            JsonArray r = new JsonArray();
            for (JsonObject c : claimable(u)) r.add(related(c, u));
            return r;
        });
        on("tag/v1/getEntityTags2Msg", false, q -> {
            JsonObject m = row("msgs", "mid", q.p("msgId"), "消息");
            if (!s(m, "uid").equals(q.uid())) throw fail("消息不存在");
            JsonArray r = new JsonArray();
            for (JsonElement id : m.getAsJsonArray("uetIds")) r.add(related(row("credits", "uetId", id.getAsString(), "词条"), q.me));
            return r;
        });
        on("tag/v1/getHotPosition", false, q -> {
            JsonArray r = new JsonArray();
            for (JsonElement id : t("hotPositions")) r.add(UserApi.tag(id.getAsString()));
            return r;
        });
        on("area/v1/getAreas", false, q -> arr(rows("areas", a -> s(a, "parentId").equals(q.p("id").isEmpty() ? "0" : q.p("id")))));
        on("v1/checkVersion", true, q -> {
            JsonObject v = db.getAsJsonObject("version").deepCopy();
            v.addProperty("isUpdating", n(v, "latestCode") > Integer.parseInt(q.p("currentVersionCode ", "currentVersionCode").trim()));
            return v;
        });
        on("notice/v1/getNotices", true, q -> arr(rows("notices", x -> q.i("otype") == 0 || l(x, "createTime") < Long.parseLong(q.p("time")))));
    }

    /** WorksBean page of the works grid. */
    private static JsonArray grid(Q q) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject w : works(q)) l.add(obj("wid", s(w, "wid"), "name", s(w, "name"), "poster", s(w, "poster")));
        return page(l, q.i("page"), 20);
    }

    private static JsonArray labels(String key) { return db.getAsJsonObject("labels").getAsJsonArray(key); }

    /** Works matching the attribute, label and keyword fields of the request. */
    private static List<JsonObject> works(Q q) {
        return rows("works", w -> {
            String a = q.p("attribute").trim();
            if (!a.isEmpty() && !a.equals("-1") && !a.equals("0") && !a.equals(s(w, "aid"))) return false;
            for (String[] f : FILTERS) {
                String v = q.p(f[3]).trim();
                if (!v.isEmpty() && !v.equals("0") && !v.equals(s(w.getAsJsonObject("lids"), f[2]))) return false;
            }
            return s(w, "name").contains(q.p("condition"));
        });
    }

    private static JsonObject attr(JsonObject w) { return find("attributes", "aid", s(w, "aid")); }

    private static JsonObject str(JsonObject o, String k) { return com.google.gson.JsonParser.parseString(s(o, k)).getAsJsonObject(); }

    /** UserWorksBean without credits (etags empty). */
    static JsonObject workView(JsonObject w) {
        JsonObject v = w.deepCopy();
        v.remove("lids");
        v.remove("aid");
        v.addProperty("poster", s(w, "poster"));
        v.add("attribute", attr(w).deepCopy());
        v.add("etags", new JsonArray());
        return v;
    }

    private static String names(JsonObject c) {
        JsonArray a = new JsonArray();
        a.add(s(c, "name"));
        return a.toString();
    }

    private static JsonArray userWorks(JsonObject u, JsonArray atIds) {
        Map<String, JsonObject> m = new LinkedHashMap<>();
        for (JsonObject c : rows("credits", c -> s(c, "userId").equals(s(u, "uid")) && (atIds.size() == 0 || contains(atIds, s(c, "atId"))))) {
            JsonObject v = m.computeIfAbsent(s(c, "wid"), wid -> workView(find("works", "wid", wid)));
            v.getAsJsonArray("etags").add(obj("uetId", s(c, "uetId"), "fname", s(c, "fname"), "roleName", s(c, "roleName"), "isReg", n(c, "isReg"),
                    "isShow", c.has("isShow") ? n(c, "isShow") : 1, "type", n(c, "type"), "etNames", names(c), "hideIndex", 0, "atag", UserApi.tag(s(c, "atId"))));
        }
        List<JsonObject> l = new ArrayList<>(m.values());
        l.sort(Comparator.comparing((JsonObject w) -> s(w, "releaseDate")).reversed());
        return arr(l);
    }

    /** Credits the user may claim: the person's name is the user's name or a used name, not claimed by another. */
    static List<JsonObject> claimable(JsonObject u) {
        JsonArray names = parseArr(s(u, "useNames"));
        return rows("credits", c -> (s(c, "name").equals(s(u, "name")) || contains(names, s(c, "name")))
                && (s(c, "userId").isEmpty() || s(c, "userId").equals(s(u, "uid"))));
    }

    /** RelatedWorkBean of a credit for the user who may claim it. */
    private static JsonObject related(JsonObject c, JsonObject u) {
        JsonObject w = workView(find("works", "wid", s(c, "wid"))), owner = find("users", "uid", s(c, "userId"));
        JsonObject a = attr(find("works", "wid", s(c, "wid")));
        w.add("attribute", obj("atId", s(a, "aid"), "name", s(a, "name"), "bgColor", s(a, "bgColor"), "textColor", s(a, "textColor")));
        return obj("userEtId", s(c, "uetId"), "etId", s(c, "uetId"), "userId", s(c, "userId"), "userName", s(owner, "name"),
                "userLetter", s(c, "name").substring(0, 1), "userIcon", s(owner, "icon"), "userGender", n(owner, "gender"), "name", s(c, "name"),
                "roleName", s(c, "roleName"), "status", s(c, "userId").equals(s(u, "uid")) ? 1 : 0, "fname", s(c, "fname"),
                "etNames", names(c), "isReg", owner == null ? 0 : 1, "type", n(c, "type"), "atag", UserApi.tag(s(c, "atId")), "works", w);
    }

    /** A credit held by u, or a business error. */
    private static JsonObject own(Q q, JsonObject u) {
        JsonObject c = row("credits", "uetId", q.p("uetId"), "词条");
        if (!s(c, "userId").equals(s(u, "uid"))) throw fail("词条不存在");
        return c;
    }

    private static boolean named(JsonObject u, String key) {
        return s(u, "name").contains(key) || s(u, "useNames").contains(key) || s(u, "phone").equals(key);
    }

    /** Search pages start at 1 and carry page, totalPage and totalSize. */
    private static JsonArray paged(Q q, List<JsonObject> l) {
        int page = Math.max(q.i("page"), 1);
        q.out.addProperty("page", page);
        q.out.addProperty("totalPage", (l.size() + 9) / 10);
        q.out.addProperty("totalSize", l.size());
        return page(l, page - 1, 10);
    }

    private static JsonElement searchUser(Q q) {
        JsonArray at = parseArr(q.p("attributeTags")), langs = parseArr(q.p("languages"));
        JsonObject area = q.p("area").trim().isEmpty() ? null : com.google.gson.JsonParser.parseString(q.p("area")).getAsJsonObject();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject u : rows("users", u -> u != q.me && named(u, q.p("key")))) {
            JsonObject v = UserApi.userView(u, q.me);
            JsonArray tags = v.getAsJsonArray("atags");
            List<JsonObject> credits = rows("credits", c -> s(c, "userId").equals(s(u, "uid")));
            String w = s(u, "workYear");
            int years = w.length() >= 4 ? Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(w.substring(0, 4)) : 0;
            boolean ok = q.p("etKey").isEmpty() || any(tags, "name", q.p("etKey"))
                    || credits.stream().anyMatch(c -> s(c, "fname").contains(q.p("etKey")));
            for (JsonElement id : at) ok &= any(tags, "atId", id.getAsString());
            for (JsonElement lg : langs) {
                boolean spoken = false;
                for (JsonElement e : parseArr(s(u, "language")))
                    spoken |= s(e.getAsJsonObject(), "id").equals(s(lg.getAsJsonObject(), "lid"))
                            && (n(lg.getAsJsonObject(), "type") == 0 || n(lg.getAsJsonObject(), "type") == n(e.getAsJsonObject(), "type"));
                ok &= spoken;
            }
            if (area != null) ok &= contains(parseArr(s(u, "permanentIds")), s(area, "areaId"));
            ok &= range("入行年数", q.i("workYear"), years) && range("护照", q.i("passport"), n(u, "hasPassport"))
                    && range("年龄段", q.i("age"), n(v, "age")) && range("性别", q.i("gender"), n(u, "gender"));
            if (!ok) continue;
            JsonArray names = new JsonArray();
            for (JsonObject c : credits) if (!contains(names, s(find("works", "wid", s(c, "wid")), "name"))) names.add(s(find("works", "wid", s(c, "wid")), "name"));
            l.add(obj("uid", s(u, "uid"), "name", s(u, "name"), "icon", s(u, "icon"), "gender", n(u, "gender"), "age", n(v, "age"),
                    "workYearNum", years, "works", names, "atags", tags));
        }
        String[][] sorts = {{"ageSort", "age"}, {"worksCountSort", "works"}, {"workYearSort", "workYearNum"}};
        for (String[] so : sorts)
            if (q.p(so[0]).equals("0") || q.p(so[0]).equals("1")) {
                Comparator<JsonObject> c = Comparator.comparingInt(x -> so[1].equals("works") ? x.getAsJsonArray("works").size() : n(x, so[1]));
                l.sort(q.p(so[0]).equals("1") ? c : c.reversed());
            }
        return paged(q, l);
    }

    /** Whether value lies in the chosen label's [min, max) of a user filter group (lid 0 = any). */
    private static boolean range(String group, int lid, int value) {
        if (lid == 0) return true;
        for (JsonObject g : rows("userFilters", g -> s(g, "name").equals(group)))
            for (JsonElement e : g.getAsJsonArray("labels")) {
                JsonObject lb = e.getAsJsonObject();
                if (n(lb, "lid") == lid) return value >= n(lb, "min") && value < n(lb, "max");
            }
        return true;
    }
}
