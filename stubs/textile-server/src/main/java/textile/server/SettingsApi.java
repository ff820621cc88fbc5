// Stand-in for the app's server (not the real one): the settings screens (password, phone, push
// switches, feedback, bank card, help centre, platform statistics) on the V2 and legacy APIs.
package textile.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static textile.server.TextileServer.LEGACY;
import static textile.server.TextileServer.V2;

/**
 * Legacy profiles (UseById) are the stored users and companies plus the legacy-only fields the
 * legacy screens saved (contact, bank card, ...). Help categories, articles and the service terms
 * come from the seed list help.json; the legacy article list also carries the news articles.
 */
final class SettingsApi {
    /** Parameters the legacy client adds to every call, never profile fields. */
    static final List<String> TRANSPORT = Arrays.asList("token", "id", "loginId", "userId", "interFaceType", "oldToken");

    private SettingsApi() {
    }

    static void register(TextileServer srv) {
        srv.route(V2 + "/user/account/modifyPwdByMobile", SettingsApi::modifyPwd);
        srv.authed(V2 + "/user/account/modifyMobile", SettingsApi::modifyMobile);
        srv.authed(V2 + "/user/getSystemSetting", (r, s) -> {
            int[] v = s.systemSettings.computeIfAbsent(r.user.uid, k -> new int[]{1, 1, 1});
            return Env.ok(Env.obj("doesOpenNew", v[0], "doesOpenSad", v[1], "doesOpenNotice", v[2]));
        });
        srv.authed(V2 + "/user/modifySystemSetting", (r, s) -> {
            int[] v = s.systemSettings.computeIfAbsent(r.user.uid, k -> new int[]{1, 1, 1});
            String[] keys = {"doesOpenNew", "doesOpenSad", "doesOpenNotice"};
            for (int i = 0; i < 3; i++) v[i] = r.integer(keys[i], v[i]) == 0 ? 0 : 1;
            return Env.ok(null);
        });
        srv.route(V2 + "/user/addFeedback", (r, s) -> {
            if (r.str("content", "").trim().isEmpty()) return Env.fail("请输入反馈内容");
            s.feedbacks.add(Env.obj("uid", r.user == null ? 0 : r.user.uid, "feedbackName", r.str("feedbackName"),
                    "linkMobile", r.str("linkMobile"), "content", r.str("content"), "createTime", System.currentTimeMillis()));
            return Env.ok(null);
        });

        srv.route(LEGACY + "/config/v1/getBanksList", (r, s) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.banks) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                if (b.has("iconUrl")) b.addProperty("iconUrl", srv.abs(b.get("iconUrl").getAsString()));
                out.add(b);
            }
            return Env.legacy(out);
        });
        srv.route(LEGACY + "/user/findUserById", (r, s) -> r.user == null ? Env.legacyFail("请先登录") : Env.legacy(useById(srv, s, r.user)));
        srv.route(LEGACY + "/company/findCompanyById", (r, s) -> {
            Store.Company c = r.user == null ? null : companyOf(s, r.user);
            return c == null ? Env.legacyFail("您还没有企业") : Env.legacy(companyById(srv, s, c));
        });
        srv.route(LEGACY + "/user/findUser2ById", (r, s) -> {
            Store.User u = s.users.get(r.integer("loginId", r.integer("id", 0)));
            return u == null ? Env.legacyFail("用户不存在") : Env.legacy(useById(srv, s, u));
        });
        srv.route(LEGACY + "/company/findCompany2ById", (r, s) -> {
            int id = r.integer("loginId", r.integer("id", 0));
            Store.Company c = s.companies.get(id);
            if (c == null && s.users.containsKey(id)) c = companyOf(s, s.users.get(id));
            return c == null ? Env.legacyFail("企业不存在") : Env.legacy(companyById(srv, s, c));
        });
        srv.route(LEGACY + "/user/updateUser", (r, s) -> {
            if (r.user == null) return Env.legacyFail("请先登录");
            updateUser(r, s, r.user);
            return Env.legacy("修改成功");
        });
        srv.route(LEGACY + "/company/updateCompany", (r, s) -> {
            Store.Company c = r.user == null ? null : companyOf(s, r.user);
            if (c == null || c.members.get(r.user.uid) > 1) return Env.legacyFail("您不是企业管理员");
            JsonObject extra = s.legacyProfiles.computeIfAbsent("c" + c.companyId, k -> new JsonObject());
            for (String k : r.params.keySet()) if (!TRANSPORT.contains(k)) extra.addProperty(k, r.str(k));
            if (r.has("username")) c.companyName = r.str("username");
            if (r.has("logoUrl")) c.logo = r.str("logoUrl");
            return Env.legacy("修改成功");
        });

        srv.route(LEGACY + "/config/v1/getAllClassifyByParentId", (r, s) -> {
            int parentId = r.integer("parentId", 0);
            if (parentId == s.help.get("parentId").getAsInt()) {
                JsonArray out = new JsonArray();
                for (JsonElement e : s.help.getAsJsonArray("categories")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    c.addProperty("parentId", parentId);
                    out.add(c);
                }
                return Env.legacy(out);
            }
            return Env.legacy(LegacyApi.classify(s, parentId));
        });
        srv.route(LEGACY + "/info/getInfoLists", (r, s) -> {
            int classifyId = r.integer("classifyId", 0);
            String key = r.str("titleKey", r.str("title", r.str("keyword", ""))).trim().toLowerCase(Locale.ROOT);
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject a : articles(s)) {
                if (classifyId > 0 && a.get("classifyId").getAsInt() != classifyId) continue;
                if (!key.isEmpty() && !a.get("title").getAsString().toLowerCase(Locale.ROOT).contains(key)) continue;
                hits.add(a);
            }
            JsonArray rows = new JsonArray();
            for (JsonObject a : MessageApi.page(r, hits)) rows.add(info(a));
            return Env.legacy(Env.obj("infoLists", rows, "total", hits.size()));
        });
        srv.route(LEGACY + "/info/findInfoById", (r, s) -> {
            for (JsonObject a : articles(s)) if (a.get("id").getAsInt() == r.integer("infoId", r.integer("id", 0))) return Env.legacy(info(a));
            return Env.legacyFail("资讯不存在");
        });
        srv.route(LEGACY + "/info/getServiceTerm", (r, s) -> Env.legacy(s.help.get("serviceTerm")));
        srv.route(LEGACY + "/goods/infoHotGoods", (r, s) -> Env.legacy(LegacyApi.homePage(srv, s)));
    }

    // ---- V2 password and phone ----

    /** By SMS code (type 1) with mobileNO, or for a logged-in caller with oldPwd, newPwd, newPwd2. */
    private static Object modifyPwd(Req r, Store s) {
        if (r.has("oldPwd")) {
            if (r.user == null) return Env.relogin(r);
            if (r.user.pwdHash != null && !r.user.pwdHash.equals(Store.hash(r.str("oldPwd")))) return Env.fail("原密码错误");
            if (!r.has("newPwd") || !r.str("newPwd").equals(r.str("newPwd2"))) return Env.fail("两次输入的密码不一致");
            r.user.pwdHash = Store.hash(r.str("newPwd"));
            return Env.ok(null);
        }
        String mobile = r.str("mobileNO", "").trim();
        Store.User u = s.userByMobile(mobile);
        if (u == null) return Env.fail("该手机号未注册");
        if (!r.has("pwd")) return Env.fail("请输入密码");
        String err = AccountApi.useCode(r, s, mobile, 1, "");
        if (err != null) return Env.fail(err);
        u.pwdHash = Store.hash(r.str("pwd"));
        return Env.ok(null);
    }

    /** The old number with its code (type 1), the new number, unused, with its code (type 2). */
    private static Object modifyMobile(Req r, Store s) {
        String oldMobile = r.str("oldMobileNO", "").trim();
        String newMobile = r.str("newMobileNO", "").trim();
        if (!oldMobile.equals(r.user.mobile)) return Env.fail("原手机号不正确");
        if (!newMobile.matches("1\\d{10}")) return Env.fail("请输入正确的手机号");
        if (s.userByMobile(newMobile) != null) return Env.fail("该手机号已注册");
        String err = AccountApi.useCode(r, s, oldMobile, 1, "old");
        if (err == null) err = AccountApi.useCode(r, s, newMobile, 2, "new");
        if (err != null) return Env.fail(err);
        r.user.mobile = newMobile;
        return Env.ok(null);
    }

    // ---- legacy profiles ----

    /** The current company of the user, else the first one the user belongs to, or null. */
    static Store.Company companyOf(Store s, Store.User u) {
        Store.Company c = u.identifyType == 1 ? s.companies.get(u.identifyId) : null;
        if (c != null && c.members.containsKey(u.uid)) return c;
        List<Store.Company> all = s.companiesOf(u.uid);
        return all.isEmpty() ? null : all.get(0);
    }

    static JsonObject useById(TextileServer srv, Store s, Store.User u) {
        Store.Company c = companyOf(s, u);
        String identity = "";
        for (Store.Tag t : u.propertyTags) if (t.doesMain == 1 || identity.isEmpty()) identity = t.name;
        JsonObject legacy = s.legacyProfiles.get("u" + u.uid);
        JsonObject industry = identity.isEmpty() && legacy != null ? s.category(LegacyApi.num(legacy, "typeId")) : null;
        if (industry != null) identity = industry.get("name").getAsString();
        JsonObject o = Env.obj("id", u.uid, "username", u.userName, "nickName", u.userNick, "tel", u.mobile,
                "telNum", u.linkMobile, "email", u.email, "gender", u.sex == 1 ? "男" : u.sex == 2 ? "女" : "",
                "authStatus", String.valueOf(u.authStatus), "logoUrl", srv.abs(u.userPhoto),
                "businessIdentityName", identity, "company", c == null ? null : c.companyName,
                "companyAddress", c == null ? null : c.detailAddress, "area", u.countyCode, "city", u.cityCode,
                "provinceName", s.areaName(u.provinceCode), "cityName", s.areaName(u.cityCode), "areaName", s.areaName(u.countyCode));
        merge(o, legacy);
        return o;
    }

    static JsonObject companyById(TextileServer srv, Store s, Store.Company c) {
        JsonObject cert = s.companyCerts.get(c.companyId);
        String identity = "";
        for (Store.Tag t : c.tags) if (t.doesMain == 1 || identity.isEmpty()) identity = t.name;
        JsonObject o = Env.obj("id", c.companyId, "username", c.companyName, "nickName", c.shortName, "tel", c.mobileNo,
                "telNum", c.mobileNo, "company", c.companyName, "companyAddress", c.detailAddress,
                "authStatus", String.valueOf(c.authStatus), "logoUrl", srv.abs(c.logo), "businessIdentityName", identity,
                "creditNumber", cert == null || !cert.has("creditNumber") ? null : cert.get("creditNumber").getAsString(),
                "area", c.countyCode, "city", c.cityCode, "companyArea", c.countyCode, "companyCity", c.cityCode,
                "provinceName", s.areaName(c.provinceCode), "cityName", s.areaName(c.cityCode), "areaName", s.areaName(c.countyCode));
        merge(o, s.legacyProfiles.get("c" + c.companyId));
        return o;
    }

    /** Stores the legacy fields; the shared ones also change the account itself. */
    static void updateUser(Req r, Store s, Store.User u) {
        JsonObject extra = s.legacyProfiles.computeIfAbsent("u" + u.uid, k -> new JsonObject());
        for (String k : r.params.keySet()) if (!TRANSPORT.contains(k)) extra.addProperty(k, r.str(k));
        if (r.has("username")) u.userName = r.str("username");
        if (r.has("nickName")) u.userNick = r.str("nickName");
        if (r.has("email")) u.email = r.str("email");
        if (r.has("telNum")) u.linkMobile = r.str("telNum");
        if (r.has("logoUrl")) u.userPhoto = r.str("logoUrl");
    }

    static void merge(JsonObject into, JsonObject extra) {
        if (extra != null) for (String k : extra.keySet()) into.add(k, extra.get(k));
    }

    // ---- articles ----

    /** Help articles, then the news articles, newest first. */
    private static List<JsonObject> articles(Store s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.help.getAsJsonArray("articles")) out.add(e.getAsJsonObject());
        out.addAll(ReferenceApi.latestArticles(s));
        out.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return out;
    }

    /** An article as the legacy InfoLists (createTime as a date text). */
    private static JsonObject info(JsonObject a) {
        return Env.obj("id", a.get("id"), "title", a.get("title"), "summary", a.get("summary"), "content", a.get("content"),
                "createTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(a.get("createTime").getAsLong())),
                "adminName", a.has("adminName") ? a.get("adminName") : a.get("publishUser"));
    }
}
