// Stand-in for the app's server (not the real one): profiles, introductions, home pages, the
// caller's companies, share and QR data, and the referral network.
package textile.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static textile.server.TextileServer.V2;

/**
 * Profile and introduction fields the Store has no column for are kept per user (and per
 * company) as the JSON that was saved, merged key by key. Who invited whom is recorded by the
 * loopback helper {@code POST /stub/referrer mobile, referrerMobile}, standing in for the invite
 * attribution the app gets from its install-referral SDK.
 */
final class MineApi {
    private MineApi() {
    }

    static void register(TextileServer srv) {
        srv.route("/stub/referrer", (r, s) -> {
            Store.User u = s.userByMobile(r.str("mobile"));
            Store.User referrer = s.userByMobile(r.str("referrerMobile"));
            if (u == null || referrer == null || u == referrer) return Env.fail("no such users");
            s.referrers.put(u.uid, referrer.uid);
            return Env.ok(null);
        });
        srv.authed(V2 + "/user/getShareInfo", (r, s) -> Env.ok(Env.obj("userName", name(r.user), "uid", r.user.uid,
                "userPhoto", srv.abs(r.user.userPhoto))));
        srv.authed(V2 + "/user/info/getQRCodeAddress", (r, s) -> Env.ok(Env.obj("address",
                AccountApi.currentIdentity(srv, s, r.user).get("qrCodeAddress").getAsString())));
        srv.authed(V2 + "/user/profile/getDetailInfo", (r, s) -> Env.ok(personal(srv, s, r.user)));
        srv.authed(V2 + "/user/company/getDetailInfo", (r, s) -> {
            Store.Company c = s.companies.get(r.integer("companyId", r.user.identifyId));
            if (c == null || !c.members.containsKey(r.user.uid)) return Env.fail("企业不存在");
            return Env.ok(companyInfo(srv, s, c));
        });
        srv.authed(V2 + "/user/profile/editUserInfo", (r, s) -> {
            Store.User u = r.user;
            JsonObject b = r.body();
            if (has(b, "userName")) u.userName = b.get("userName").getAsString();
            if (has(b, "nickName")) u.userNick = b.get("nickName").getAsString();
            if (has(b, "userPicUrl")) u.userPhoto = b.get("userPicUrl").getAsString();
            if (has(b, "linkMobile")) u.linkMobile = b.get("linkMobile").getAsString();
            if (has(b, "address")) u.address = b.get("address").getAsString();
            if (has(b, "provinceCode")) u.provinceCode = b.get("provinceCode").getAsInt();
            if (has(b, "cityCode")) u.cityCode = b.get("cityCode").getAsInt();
            if (has(b, "countyCode")) u.countyCode = b.get("countyCode").getAsInt();
            List<Store.Tag> tags = TagApi.parse(s, b.get("tags"));
            if (tags != null) u.tags = tags;
            List<Store.Tag> props = TagApi.parse(s, b.get("userProperties"));
            if (props != null) u.propertyTags = props;
            merge(s.profileOf(s.userProfiles, u.uid), b);
            return Env.ok(null);
        });
        srv.authed(V2 + "/user/company/editCompanyInfo", (r, s) -> {
            JsonObject b = r.body();
            Store.Company c = s.companies.get(has(b, "companyId") ? b.get("companyId").getAsInt() : r.user.identifyId);
            if (!canEdit(c, r.user)) return Env.fail("无权修改企业信息");
            if (has(b, "companyName")) c.companyName = b.get("companyName").getAsString();
            if (has(b, "shortName")) c.shortName = b.get("shortName").getAsString();
            if (has(b, "logo")) c.logo = b.get("logo").getAsString();
            if (has(b, "address")) c.detailAddress = b.get("address").getAsString();
            if (has(b, "linkMobile")) c.mobileNo = b.get("linkMobile").getAsString();
            if (has(b, "linkName")) c.contactUserName = b.get("linkName").getAsString();
            if (has(b, "provinceCode")) c.provinceCode = b.get("provinceCode").getAsInt();
            if (has(b, "cityCode")) c.cityCode = b.get("cityCode").getAsInt();
            if (has(b, "countyCode")) c.countyCode = b.get("countyCode").getAsInt();
            List<Store.Tag> tags = TagApi.parse(s, b.get("tags"));
            if (tags != null) c.tags = tags;
            merge(s.profileOf(s.companyProfiles, c.companyId), b);
            return Env.ok(null);
        });
        srv.authed(V2 + "/user/info/getMine", (r, s) -> Env.ok(home(srv, s, r.user)));
        srv.route(V2 + "/user/info/getUserHome", (r, s) -> {
            Store.User u = s.users.get(r.integer("userId", 0));
            return u == null ? Env.fail("用户不存在") : Env.ok(home(srv, s, u));
        });
        srv.authed(V2 + "/user/info/edit", (r, s) -> {
            JsonObject b = r.body().deepCopy();
            if (has(b, "logo")) r.user.userPhoto = b.get("logo").getAsString();
            if (has(b, "avatar")) r.user.userPhoto = b.get("avatar").getAsString();
            JsonObject intro = new JsonObject();
            for (String k : new String[]{"content", "business", "contactAddr", "contactTel", "imgsUrl"}) if (b.has(k)) intro.add(k, b.get(k));
            merge(s.profileOf(s.userProfiles, r.user.uid), intro);
            return Env.ok(null);
        });
        srv.authed(V2 + "/user/company/getCompanyIntroduce", (r, s) -> {
            Store.Company c = r.user.identifyType == 1 ? s.companies.get(r.user.identifyId) : null;
            return c == null ? Env.fail("当前身份不是企业") : Env.ok(companyHome(srv, s, c, r.user));
        });
        srv.authed(V2 + "/user/company/editCompanyIntroduce", (r, s) -> {
            Store.Company c = r.user.identifyType == 1 ? s.companies.get(r.user.identifyId) : null;
            if (!canEdit(c, r.user)) return Env.fail("无权修改企业介绍");
            JsonObject p = s.profileOf(s.companyProfiles, c.companyId);
            for (String k : new String[]{"address", "telephone", "business", "briefing"}) if (r.str(k) != null) p.addProperty(k, r.str(k));
            if (r.has("logo")) c.logo = r.str("logo");
            if (r.has("imgsUrl")) p.add("images", JsonParser.parseString(r.str("imgsUrl")));
            return Env.ok(null);
        });
        srv.route(V2 + "/user/company/getUserCompanyMain", (r, s) -> {
            Store.Company c = s.companies.get(r.integer("companyId", 0));
            return c == null ? Env.fail("企业不存在") : Env.ok(companyHome(srv, s, c, r.user));
        });
        srv.authed(V2 + "/user/company/getMyCompanyList", (r, s) -> {
            JsonArray out = new JsonArray();
            for (Store.Company c : s.companiesOf(r.user.uid)) {
                JsonObject p = s.profileOf(s.companyProfiles, c.companyId);
                out.add(Env.obj("companyId", c.companyId, "companyName", c.companyName, "role", c.members.get(r.user.uid),
                        "companyAuthStatus", c.authStatus, "logo", srv.abs(c.logo),
                        "legalReprentative", MallApi.str(p, "legalRepresentative"), "creditNumber", MallApi.str(p, "creditNumber"),
                        "certificateBook", MallApi.str(p, "certificateBook")));
            }
            return Env.ok(out);
        });
        srv.authed(V2 + "/user/company/getCompanyInfoForEdit", (r, s) -> {
            Store.Company c = s.companies.get(r.integer("companyId", 0));
            if (c == null || !c.members.containsKey(r.user.uid)) return Env.fail("企业不存在");
            return Env.ok(Env.obj("companyId", c.companyId, "companyName", c.companyName, "shortName", c.shortName,
                    "areaName", s.fullAreaName(c.provinceCode, c.cityCode, c.countyCode), "logo", srv.abs(c.logo),
                    "contactUserName", c.contactUserName, "mobileNo", c.mobileNo, "provinceCode", c.provinceCode,
                    "cityCode", c.cityCode, "countyCode", c.countyCode, "detailAddress", c.detailAddress,
                    "tags", TagApi.myTags(c.tags)));
        });
        srv.authed(V2 + "/user/company/newVersionAddCompany", (r, s) -> saveCompany(srv, r, s, null));
        srv.authed(V2 + "/user/company/newVersionEditCompany", (r, s) -> {
            Store.Company c = s.companies.get(r.integer("companyId", 0));
            return canEdit(c, r.user) ? saveCompany(srv, r, s, c) : Env.fail("无权修改企业信息");
        });
        srv.authed(V2 + "/recommend/index", (r, s) -> referrals(srv, r, s, r.user.uid));
        srv.authed(V2 + "/recommend/list", (r, s) -> referrals(srv, r, s, r.integer("userId", r.user.uid)));
    }

    static String name(Store.User u) {
        return u.userName == null || u.userName.isEmpty() ? u.mobile : u.userName;
    }

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    /** Copies the non-null values into the stored profile. */
    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) if (!e.getValue().isJsonNull()) into.add(e.getKey(), e.getValue());
    }

    private static boolean canEdit(Store.Company c, Store.User u) {
        Integer role = c == null ? null : c.members.get(u.uid);
        return role != null && role <= 1;
    }

    // ---- profiles ----

    /** PersonalInfoEntity of a person (with the current company, when that is the identity). */
    private static JsonObject personal(TextileServer srv, Store s, Store.User u) {
        JsonObject o = s.profileOf(s.userProfiles, u.uid).deepCopy();
        Store.Company c = u.identifyType == 1 ? s.companies.get(u.identifyId) : null;
        String mainTag = null;
        for (Store.Tag t : u.tags) if (t.doesMain == 1) mainTag = t.name;
        String mainProperty = null;
        for (Store.Tag t : u.propertyTags) if (t.doesMain == 1 || mainProperty == null) mainProperty = t.name;
        JsonObject fixed = Env.obj("userId", u.uid, "userName", u.userName, "nickName", u.userNick,
                "image", srv.abs(u.userPhoto), "userPicUrl", srv.abs(u.userPhoto), "linkMobile", u.linkMobile, "address", u.address,
                "provinceCode", u.provinceCode, "cityCode", u.cityCode, "countyCode", u.countyCode,
                "provinceName", s.areaName(u.provinceCode), "cityName", s.areaName(u.cityCode), "countyName", s.areaName(u.countyCode),
                "fullAreaName", s.fullAreaName(u.provinceCode, u.cityCode, u.countyCode), "authStatus", u.authStatus,
                "mainTagName", mainTag, "mainUserProperty", mainProperty,
                "tags", tagsRequest(u.tags), "userProperties", tagsRequest(u.propertyTags));
        if (c != null) {
            fixed.addProperty("companyId", c.companyId);
            fixed.addProperty("companyName", c.companyName);
            fixed.addProperty("shortName", c.shortName);
            fixed.addProperty("logo", srv.abs(c.logo));
            fixed.addProperty("companyAuthStatus", c.authStatus);
        }
        merge(o, fixed);
        return o;
    }

    /** PersonalInfoEntity of a company. */
    private static JsonObject companyInfo(TextileServer srv, Store s, Store.Company c) {
        JsonObject o = s.profileOf(s.companyProfiles, c.companyId).deepCopy();
        String mainTag = null;
        for (Store.Tag t : c.tags) if (t.doesMain == 1) mainTag = t.name;
        merge(o, Env.obj("companyId", c.companyId, "companyName", c.companyName, "shortName", c.shortName,
                "logo", srv.abs(c.logo), "image", srv.abs(c.logo), "linkName", c.contactUserName, "linkMobile", c.mobileNo,
                "address", c.detailAddress, "provinceCode", c.provinceCode, "cityCode", c.cityCode, "countyCode", c.countyCode,
                "provinceName", s.areaName(c.provinceCode), "cityName", s.areaName(c.cityCode), "countyName", s.areaName(c.countyCode),
                "fullAreaName", s.fullAreaName(c.provinceCode, c.cityCode, c.countyCode), "companyAuthStatus", c.authStatus,
                "mainTagName", mainTag, "tags", tagsRequest(c.tags)));
        return o;
    }

    private static JsonArray tagsRequest(List<Store.Tag> tags) {
        JsonArray out = new JsonArray();
        for (Store.Tag t : tags) out.add(Env.obj("id", t.id, "tagId", t.id, "name", t.name, "tagName", t.name, "doesMain", t.doesMain));
        return out;
    }

    // ---- home pages ----

    /** A person's introduction and public home (UserHomeEntity and EnterpriseHomeEntity keys). */
    private static JsonObject home(TextileServer srv, Store s, Store.User u) {
        JsonObject p = s.profileOf(s.userProfiles, u.uid);
        JsonArray imgs = p.has("imgsUrl") && p.get("imgsUrl").isJsonArray() ? p.getAsJsonArray("imgsUrl") : new JsonArray();
        String addr = MallApi.str(p, "contactAddr") != null ? MallApi.str(p, "contactAddr") : u.address;
        String tel = MallApi.str(p, "contactTel") != null ? MallApi.str(p, "contactTel") : u.linkMobile != null ? u.linkMobile : u.mobile;
        List<JsonObject> posts = new ArrayList<>();
        for (Store.Post post : s.posts.values()) {
            if (post.uid == u.uid && post.identifyType != 1 && ReferenceApi.isPublic(post)) posts.add(0, PostApi.mineItem(s, post));
        }
        return Env.obj("id", String.valueOf(u.uid), "username", name(u), "nickName", u.userNick, "authStatus", u.authStatus,
                "business", MallApi.str(p, "business"), "content", MallApi.str(p, "content"), "briefing", MallApi.str(p, "content"),
                "contactAddr", addr, "contactTel", tel, "logo", srv.abs(u.userPhoto), "avatar", srv.abs(u.userPhoto),
                "imgsUrl", imgs, "imgUrls", ReferenceApi.imageUrls(imgs), "images", ReferenceApi.imageUrls(imgs),
                "areaName", s.fullAreaName(u.provinceCode, u.cityCode, u.countyCode), "linkName", name(u),
                "tags", TagApi.myTags(u.tags), "informations", posts, "productions", products(srv, s, 0, u.uid));
    }

    /** EnterpriseHomeEntity of a company: introduction, public posts and on-shelf products. */
    private static JsonObject companyHome(TextileServer srv, Store s, Store.Company c, Store.User viewer) {
        JsonObject p = s.profileOf(s.companyProfiles, c.companyId);
        JsonArray imgs = p.has("images") && p.get("images").isJsonArray() ? p.getAsJsonArray("images") : new JsonArray();
        List<JsonObject> posts = new ArrayList<>();
        for (Store.Post post : s.posts.values()) {
            if (post.identifyType == 1 && post.companyId == c.companyId && ReferenceApi.isPublic(post)) posts.add(0, PostApi.mineItem(s, post));
        }
        return Env.obj("id", String.valueOf(c.companyId), "name", c.companyName, "logo", srv.abs(c.logo),
                "address", MallApi.str(p, "address") != null ? MallApi.str(p, "address") : c.detailAddress,
                "telephone", MallApi.str(p, "telephone") != null ? MallApi.str(p, "telephone") : c.mobileNo,
                "business", MallApi.str(p, "business"), "briefing", MallApi.str(p, "briefing"), "images", imgs, "imgUrls", imgs,
                "authStatus", c.authStatus, "areaName", s.fullAreaName(c.provinceCode, c.cityCode, c.countyCode),
                "linkName", c.contactUserName, "tags", tagTree(s, c.tags), "informations", posts,
                "productions", products(srv, s, 1, c.companyId));
    }

    private static JsonArray products(TextileServer srv, Store s, int identifyType, int id) {
        JsonArray out = new JsonArray();
        for (Store.Product p : MallApi.productsOf(s, identifyType, id, false)) out.add(MallApi.item(srv, s, p));
        return out;
    }

    private static JsonArray tagTree(Store s, List<Store.Tag> tags) {
        JsonArray out = new JsonArray();
        for (Store.Tag t : tags) out.add(Env.obj("id", t.id, "name", t.name, "doesLastNode", 1, "children", new JsonArray()));
        return out;
    }

    // ---- companies ----

    /** Creates (c null; the caller becomes its creator) or updates a company from EnterpriseCreateEntity. */
    private static Object saveCompany(TextileServer srv, Req r, Store s, Store.Company c) {
        String name = r.str("companyName", "").trim();
        if (name.isEmpty()) return Env.fail("请填写企业名称");
        for (Store.Company other : s.companies.values()) {
            if (other != c && name.equals(other.companyName)) return Env.fail("该企业已存在");
        }
        List<Store.Tag> tags = TagApi.parse(s, r.body().get("tags"));
        if (r.body().has("tags") && tags == null) return Env.fail("标签不存在");
        if (c == null) {
            c = new Store.Company();
            c.companyId = s.nextId();
            c.members.put(r.user.uid, 0);
            s.companies.put(c.companyId, c);
            r.user.doesFull = 1;
        }
        c.companyName = name;
        c.shortName = r.str("shortName");
        c.logo = r.str("logo", c.logo);
        c.contactUserName = r.str("contactUserName");
        c.mobileNo = r.str("mobileNo");
        c.provinceCode = r.integer("provinceCode", 0);
        c.cityCode = r.integer("cityCode", 0);
        c.countyCode = r.integer("countyCode", 0);
        c.detailAddress = r.str("detailAddress");
        if (tags != null) c.tags = tags;
        return Env.ok(Env.obj("companyId", c.companyId, "companyName", c.companyName, "shortName", c.shortName,
                "logo", srv.abs(c.logo), "areaName", s.fullAreaName(c.provinceCode, c.cityCode, c.countyCode),
                "contactUserName", c.contactUserName, "mobileNo", c.mobileNo, "provinceCode", c.provinceCode,
                "cityCode", c.cityCode, "countyCode", c.countyCode, "detailAddress", c.detailAddress, "tags", TagApi.myTags(c.tags)));
    }

    // ---- referrals ----

    /** The people the user invited (paged), and the counts of invitees at three levels below. */
    private static Object referrals(TextileServer srv, Req r, Store s, int uid) {
        List<Integer> one = invitedBy(s, List.of(uid));
        List<Integer> two = invitedBy(s, one);
        List<Integer> three = invitedBy(s, two);
        List<JsonObject> rows = new ArrayList<>();
        for (int id : one) {
            Store.User u = s.users.get(id);
            rows.add(Env.obj("uid", id, "name", name(u), "avatar", srv.abs(u.userPhoto), "regTime", (int) (u.regTime / 1000),
                    "recommendCount", invitedBy(s, List.of(id)).size()));
        }
        JsonObject page = PostApi.page(rows, r.integer("pageIndex", 1), r.integer("pageSize", 10));
        page.add("count", Env.obj("levelOne", one.size(), "levelTwo", two.size(), "levelThree", three.size()));
        return page;
    }

    private static List<Integer> invitedBy(Store s, List<Integer> inviters) {
        List<Integer> out = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : s.referrers.entrySet()) {
            if (inviters.contains(e.getValue()) && s.users.containsKey(e.getKey())) out.add(e.getKey());
        }
        out.sort(null);
        return out;
    }
}
