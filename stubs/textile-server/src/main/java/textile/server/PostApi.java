// Stand-in for the app's server (not the real one): supply/demand posts, their publishing and
// collections.
package textile.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

import static textile.server.TextileServer.V2;

/**
 * Posts are what users submitted through /info/submit and /user/info/modify; every list filters,
 * sorts and pages the stored posts. Public lists show only public posts (see
 * {@link ReferenceApi#isPublic}; the info list also the public legacy goods, see
 * {@link ReferenceApi#listed}); the owner (or a member of the owning company) also sees drafts,
 * pending and off-shelf posts.
 */
final class PostApi {
    private PostApi() {
    }

    static void register(TextileServer srv) {
        srv.route(V2 + "/info/getUnitList", (r, s) -> Env.ok(s.units));
        srv.route(V2 + "/info/getTemplate", (r, s) -> Env.ok(template(s, r.integer("catalogId", 0))));
        srv.route(V2 + "/info/getInfoList", PostApi::publicList);
        srv.route(V2 + "/info/getInfo", (r, s) -> detail(srv, r, s));
        srv.route(V2 + "/user/info/discover", (r, s) -> discover(srv, r, s));
        srv.route(V2 + "/user/info/getShareInfo", (r, s) -> {
            Store.Post p = s.posts.get(r.integer("informationId", 0));
            if (p == null || !canSee(s, r.user, p)) return Env.fail("信息不存在");
            return Env.ok(Env.obj("informationId", p.informationId, "informationType", p.informationType,
                    "informationTitle", p.title, "imgsUrl", p.imgs, "userName", publisherName(s, p),
                    "expireTime", p.expirationTime < 0 ? -1 : p.publishTime + p.expirationTime * 86400000L,
                    "catagoryName", categoryName(s, p.catalogId)));
        });
        srv.authed(V2 + "/info/submit", (r, s) -> save(r, s, null));
        srv.authed(V2 + "/user/info/modify", (r, s) -> {
            Store.Post p = s.posts.get(r.integer("informationId", 0));
            if (p == null || !isOwner(s, r.user, p)) return Env.fail("信息不存在或无权修改");
            return save(r, s, p);
        });
        srv.authed(V2 + "/user/info/getInfo", (r, s) -> {
            Store.Post p = s.posts.get(r.integer("informationId", 0));
            if (p == null || !isOwner(s, r.user, p)) return Env.fail("信息不存在或无权查看");
            return Env.ok(editDetail(s, p));
        });
        srv.authed(V2 + "/user/info/delete", (r, s) -> {
            List<Store.Post> mine = ownPosts(r, s, r.json);
            if (mine == null) return Env.fail("信息不存在或无权删除");
            for (Store.Post p : mine) {
                s.posts.remove(p.informationId);
                s.collects.removeIf(c -> c.kind == 1 && c.resId == p.informationId);
            }
            return Env.ok(null);
        });
        srv.authed(V2 + "/user/info/update", (r, s) -> {
            int status = r.integer("status", -1);
            if (status != 0 && status != 1) return Env.fail("状态错误");
            List<Store.Post> mine = ownPosts(r, s, r.body().get("informationId"));
            if (mine == null) return Env.fail("信息不存在或无权操作");
            for (Store.Post p : mine) {
                if (status == 1 && p.draft) return Env.fail("草稿不能上架");
            }
            for (Store.Post p : mine) p.informationStatus = status;
            return Env.ok(null);
        });
        srv.authed(V2 + "/user/info/getInfoList", (r, s) -> {
            int userId = r.integer("userId", r.user.uid);
            return ownerList(r, s, p -> p.uid == userId && p.identifyType != 1, r.integer("page", r.integer("pageIndex", 1)));
        });
        srv.route(V2 + "/user/info/getCompanyInfoList", (r, s) -> {
            int companyId = r.integer("companyId", 0);
            return ownerList(r, s, p -> p.identifyType == 1 && p.companyId == companyId, r.integer("pageIndex", 1));
        });
        srv.route(V2 + "/user/info/getUserInfoList", (r, s) -> {
            int userId = r.integer("userId", 0);
            return ownerList(r, s, p -> p.uid == userId && p.identifyType != 1, r.integer("pageIndex", r.integer("page", 1)));
        });
        srv.route(V2 + "/user/info/getCategoryForFirst", (r, s) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.categories) {
                JsonObject c = e.getAsJsonObject();
                out.add(Env.obj("categoryId", c.get("id").getAsLong(), "categoryName", c.get("name").getAsString()));
            }
            return Env.ok(out);
        });
        srv.authed(V2 + "/user/info/collect", (r, s) -> {
            Store.Post p = s.posts.get(r.integer("resId", 0));
            if (p == null || !canSee(s, r.user, p)) return Env.fail("信息不存在");
            Store.Collect c = collectOf(s, r.user.uid, 1, p.informationId);
            if (c == null) c = addCollect(s, r.user.uid, 1, p.informationId, 0);
            return Env.ok(Env.obj("collectId", c.collectId));
        });
        srv.authed(V2 + "/user/info/cancelCollect", (r, s) -> {
            int resId = r.integer("resId", 0);
            boolean removed = s.collects.removeIf(c -> c.uid == r.user.uid && c.kind == 1 && c.resId == resId);
            return removed ? Env.ok(null) : Env.fail("未收藏");
        });
        srv.authed(V2 + "/user/info/getCollections", (r, s) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (Store.Collect c : newestFirst(s, r.user.uid, 1)) {
                Store.Post p = s.posts.get(c.resId);
                JsonObject o = mineItem(s, p);
                o.addProperty("collectId", c.collectId);
                o.addProperty("expirationTime", p.expirationTime);
                o.add("imgsUrl", p.imgs);
                rows.add(o);
            }
            return page(rows, r.integer("pageIndex", 1), r.integer("pageSize", 10));
        });
    }

    // ---- public list and detail ----

    private static Object publicList(Req r, Store s) {
        Set<Integer> cats = null;
        String catalogId = r.str("catalogId", "-1").trim();
        if (!catalogId.isEmpty() && !"-1".equals(catalogId)) {
            cats = new HashSet<>();
            for (String id : catalogId.split(",")) {
                if (!id.trim().isEmpty()) cats.addAll(s.categoryAndBelow(Integer.parseInt(id.trim())));
            }
        }
        String keyword = r.str("keyword", "").trim().toLowerCase(Locale.ROOT);
        int code = r.integer("code", -1);
        int type = r.integer("type", -1);
        int identifyType = r.integer("identifyType", -1);
        String catalogType = r.str("catalogType", "-1");
        List<Store.Post> hits = new ArrayList<>();
        for (Store.Post p : ReferenceApi.listed(s)) {
            if (!ReferenceApi.isPublic(p)) continue;
            if (cats != null && !cats.contains(p.catalogId)) continue;
            if (type != -1 && p.informationType != type) continue;
            if (identifyType != -1 && p.identifyType != identifyType) continue;
            if (!Store.areaMatches(code, p.province, p.city, p.county)) continue;
            if (!"-1".equals(catalogType) && !catalogType.isEmpty()) {
                JsonObject cat = s.category(p.catalogId);
                if (cat == null || !cat.has("type") || !catalogType.equals(cat.get("type").getAsString())) continue;
            }
            if (!keyword.isEmpty() && !(lower(p.title).contains(keyword) || lower(p.content).contains(keyword)
                    || lower(categoryName(s, p.catalogId)).contains(keyword))) continue;
            hits.add(p);
        }
        Comparator<Store.Post> byTime = Comparator.comparingLong(p -> p.publishTime);
        hits.sort(r.integer("sort", 1) == 0 ? byTime : byTime.reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Post p : hits) rows.add(ReferenceApi.postItem(s, p));
        return page(rows, r.integer("pageIndex", 1), r.integer("pageSize", 10));
    }

    /** The discover feed: public posts newest first, each with its publisher (DiscoverEntity). */
    private static Object discover(TextileServer srv, Req r, Store s) {
        List<Store.Post> hits = new ArrayList<>();
        for (Store.Post p : s.posts.values()) if (ReferenceApi.isPublic(p)) hits.add(p);
        hits.sort(Comparator.comparingLong((Store.Post p) -> p.publishTime).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Post p : hits) {
            JsonObject publisher = publisher(srv, s, p);
            rows.add(Env.obj("informationId", p.informationId, "informationTitle", p.title, "informationType", p.informationType,
                    "publishTime", p.publishTime, "comment", p.content, "imgsUrl", p.imgs, "name", publisherName(s, p),
                    "logo", publisher.get("logo"), "publishIdentityType", p.identifyType, "userAuthStatus", publisher.get("authStatus"),
                    "companyName", publisher.get("companyName"), "companyAuthStatus", publisher.get("companyAuthStatus"),
                    "address", s.areaName(p.province) + s.areaName(p.city)));
        }
        return page(rows, r.integer("pageIndex", 1), r.integer("pageSize", 10));
    }

    private static Object detail(TextileServer srv, Req r, Store s) {
        Store.Post p = s.posts.get(r.integer("informationId", 0));
        if (p == null || !canSee(s, r.user, p)) {
            JsonObject o = Env.fail("该信息不存在或已下架");
            o.add("data", null);
            return o;
        }
        p.viewCount++;
        int remaining = p.expirationTime < 0 ? -1
                : (int) Math.max(0, (p.publishTime + p.expirationTime * 86400000L - System.currentTimeMillis() + 86399999L) / 86400000L);
        return Env.ok(Env.obj("informationId", p.informationId, "imgsUrl", ReferenceApi.imageUrls(p.imgs),
                "informationTitle", p.title, "price", p.price, "unit", p.unit, "amount", p.amount,
                "province", s.areaName(p.province), "city", s.areaName(p.city), "county", s.areaName(p.county),
                "publishTime", p.publishTime, "expirationTime", remaining, "content", p.content,
                "informationType", p.informationType, "catalog", categoryName(s, p.catalogId), "viewCount", p.viewCount,
                "state", r.user != null && collectOf(s, r.user.uid, 1, p.informationId) != null ? 1 : 0,
                "paramatersJson", params(p), "publishUserJson", publisher(srv, s, p)));
    }

    /** The publisher block of a detail: the person, and the company when posted as one. */
    static JsonObject publisher(TextileServer srv, Store s, Store.Post p) {
        Store.User u = s.users.get(p.uid);
        Store.Company c = p.identifyType == 1 ? s.companies.get(p.companyId) : null;
        JsonObject o = Env.obj("publishUserId", p.uid, "publishUserName", publisherName(s, p),
                "publishJIMUserName", "JIM" + p.uid, "identifyType", p.identifyType,
                "authStatus", u == null ? 0 : u.authStatus,
                "logo", srv.abs(c != null ? c.logo : u == null ? null : u.userPhoto),
                "contactTel", c != null ? c.mobileNo : u == null ? null : u.linkMobile != null && !u.linkMobile.isEmpty() ? u.linkMobile : u.mobile);
        if (c != null) {
            o.addProperty("companyId", c.companyId);
            o.addProperty("companyName", c.companyName);
            o.addProperty("companyAuthStatus", c.authStatus);
        }
        return o;
    }

    static String publisherName(Store s, Store.Post p) {
        if (p.identifyType == 1 && s.companies.containsKey(p.companyId)) return s.companies.get(p.companyId).companyName;
        Store.User u = s.users.get(p.uid);
        return u == null ? "" : u.userName == null || u.userName.isEmpty() ? u.mobile : u.userName;
    }

    private static JsonArray params(Store.Post p) {
        return p.paramJson != null && p.paramJson.isJsonArray() ? p.paramJson.getAsJsonArray() : new JsonArray();
    }

    // ---- publish and edit ----

    /** Stores a new post (p null) or replaces an owned one from the submitted JSON. */
    private static Object save(Req r, Store s, Store.Post p) {
        JsonObject b = r.body();
        Store.User u = r.user;
        int identifyType = r.integer("identifyType", u.identifyType);
        int companyId = r.integer("companyId", 0);
        if (identifyType == 1) {
            Store.Company c = s.companies.get(companyId);
            if (c == null || !c.members.containsKey(u.uid)) return Env.fail("您不是该企业的成员");
        }
        int catalogId = r.integer("catalogId", 0);
        if (s.category(catalogId) == null) return Env.fail("请选择分类");
        boolean draft = r.integer("type", 0) == 1;
        String title = r.str("title", "").trim();
        if (!draft && title.isEmpty()) return Env.fail("请填写标题");
        if (p == null) {
            p = new Store.Post();
            p.informationId = s.nextId();
            p.uid = u.uid;
            s.posts.put(p.informationId, p);
        }
        p.identifyType = identifyType == 1 ? 1 : 0;
        p.companyId = p.identifyType == 1 ? companyId : 0;
        p.informationType = r.integer("informationType", 0);
        p.catalogId = catalogId;
        p.title = title;
        p.content = r.str("content", "");
        p.price = r.dbl("price", 0);
        p.unit = r.str("unit");
        p.amount = r.integer("amount", 0);
        p.province = r.integer("province", 0);
        p.city = r.integer("city", 0);
        p.county = r.integer("county", 0);
        p.expirationTime = r.integer("expirationTime", -1);
        p.templateId = r.integer("templateId", 0);
        p.versionId = r.integer("versionId", 0);
        p.imgs = new JsonArray();
        if (b.has("imgsUrl") && b.get("imgsUrl").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("imgsUrl")) {
                if (e.isJsonObject() && e.getAsJsonObject().has("url")) {
                    JsonObject img = e.getAsJsonObject();
                    p.imgs.add(Env.obj("id", img.has("id") ? img.get("id").getAsInt() : 0, "url", img.get("url").getAsString()));
                }
            }
        }
        p.paramJson = b.has("paramJson") && b.get("paramJson").isJsonArray() ? b.get("paramJson") : new JsonArray();
        p.draft = draft;
        p.auditStatus = draft ? -1 : s.postAuditPolicy;
        p.informationStatus = draft ? 0 : 1;
        if (!draft) p.publishTime = System.currentTimeMillis();
        return Env.ok(Env.obj("informationId", p.informationId));
    }

    /** The stored post in the shape the edit form reads. */
    private static JsonObject editDetail(Store s, Store.Post p) {
        return Env.obj("informationId", p.informationId, "imgsUrl", p.imgs, "catalogId", p.catalogId,
                "catalog", categoryPath(s, p.catalogId), "unit", p.unit, "price", p.price, "amount", p.amount,
                "provinceCode", p.province, "cityCode", p.city, "code", p.county,
                "province", s.areaName(p.province), "city", s.areaName(p.city), "county", s.areaName(p.county),
                "expirationTime", p.expirationTime, "paramatersJson", params(p), "informationTitle", p.title,
                "content", p.content, "informationType", p.informationType, "identifyType", p.identifyType,
                "companyId", p.companyId, "templateId", p.templateId, "versionId", p.versionId);
    }

    /** The template of a category or of its nearest ancestor; empty paramData when none. */
    private static JsonObject template(Store s, int catalogId) {
        JsonObject node = s.category(catalogId);
        while (node != null) {
            String key = node.get("id").getAsString();
            if (s.templates.has(key)) return s.templates.getAsJsonObject(key);
            node = node.has("pid") ? s.category(node.get("pid").getAsInt()) : null;
        }
        return Env.obj("templateId", 0, "versionId", 0, "paramData", new JsonArray());
    }

    /** The posts named by a JSON array of ids, when all exist and the caller owns them; else null. */
    private static List<Store.Post> ownPosts(Req r, Store s, JsonElement ids) {
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) return null;
        List<Store.Post> out = new ArrayList<>();
        for (JsonElement e : ids.getAsJsonArray()) {
            Store.Post p = s.posts.get(e.getAsInt());
            if (p == null || !isOwner(s, r.user, p)) return null;
            out.add(p);
        }
        return out;
    }

    // ---- lists of one owner ----

    /**
     * A person's or a company's posts: all of them for the owner or a member, else only the public
     * ones. Filters: catalogId (id or JSON array text), informationStatus and auditStatus (JSON
     * array text), type (informationType), keyword; sortField/direct order by publish time.
     */
    private static Object ownerList(Req r, Store s, Predicate<Store.Post> owned, int pageIndex) {
        Set<Integer> cats = null;
        Set<Integer> catalogIds = intSet(r.str("catalogId"));
        if (catalogIds != null) {
            cats = new HashSet<>();
            for (int id : catalogIds) cats.addAll(s.categoryAndBelow(id));
        }
        Set<Integer> statuses = intSet(r.str("informationStatus"));
        Set<Integer> audits = intSet(r.str("auditStatus"));
        int type = r.integer("type", -1);
        String keyword = r.str("keyword", "").trim().toLowerCase(Locale.ROOT);
        List<Store.Post> hits = new ArrayList<>();
        for (Store.Post p : s.posts.values()) {
            if (!owned.test(p)) continue;
            if (!isOwner(s, r.user, p) && !ReferenceApi.isPublic(p)) continue;
            if (cats != null && !cats.contains(p.catalogId)) continue;
            if (statuses != null && !statuses.contains(p.informationStatus)) continue;
            if (audits != null && !audits.contains(p.auditStatus)) continue;
            if (type != -1 && p.informationType != type) continue;
            if (!keyword.isEmpty() && !lower(p.title).contains(keyword)) continue;
            hits.add(p);
        }
        Comparator<Store.Post> byTime = Comparator.comparingLong(p -> p.publishTime == 0 ? Long.MAX_VALUE : p.publishTime);
        hits.sort("ASC".equalsIgnoreCase(r.str("direct", "DESC")) ? byTime : byTime.reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Post p : hits) rows.add(mineItem(s, p));
        return page(rows, pageIndex, r.integer("pageSize", 10));
    }

    /** A post as MineSupplyDemandEntity / HisSupplyDemandEntity (images under both keys). */
    static JsonObject mineItem(Store s, Store.Post p) {
        JsonArray urls = ReferenceApi.imageUrls(p.imgs);
        return Env.obj("informationId", p.informationId, "informationTitle", p.title, "informationType", p.informationType,
                "images", urls, "imgsUrl", urls, "catalog", categoryName(s, p.catalogId),
                "province", s.areaName(p.province), "city", s.areaName(p.city), "county", s.areaName(p.county),
                "unit", p.unit, "price", p.price, "auditStatus", p.auditStatus,
                "informationStatus", p.informationStatus, "publishTime", p.publishTime);
    }

    // ---- shared helpers ----

    /** The owner, or a member of the company the post was published as. */
    static boolean isOwner(Store s, Store.User u, Store.Post p) {
        if (u == null) return false;
        if (p.uid == u.uid) return true;
        Store.Company c = p.identifyType == 1 ? s.companies.get(p.companyId) : null;
        return c != null && c.members.containsKey(u.uid);
    }

    static boolean canSee(Store s, Store.User u, Store.Post p) {
        return ReferenceApi.isPublic(p) || isOwner(s, u, p);
    }

    static String categoryName(Store s, int id) {
        JsonObject c = s.category(id);
        return c == null ? "" : c.get("name").getAsString();
    }

    /** Root-to-leaf names joined with "-", as the publish form shows the chosen category. */
    static String categoryPath(Store s, int id) {
        List<String> names = new ArrayList<>();
        for (JsonObject c = s.category(id); c != null; c = c.has("pid") ? s.category(c.get("pid").getAsInt()) : null) {
            names.add(0, c.get("name").getAsString());
        }
        return String.join("-", names);
    }

    static Store.Collect collectOf(Store s, int uid, int kind, int resId) {
        for (Store.Collect c : s.collects) if (c.uid == uid && c.kind == kind && c.resId == resId) return c;
        return null;
    }

    static Store.Collect addCollect(Store s, int uid, int kind, int resId, int productionType) {
        Store.Collect c = new Store.Collect();
        c.collectId = s.nextId();
        c.uid = uid;
        c.kind = kind;
        c.resId = resId;
        c.productionType = productionType;
        c.time = System.currentTimeMillis();
        s.collects.add(c);
        return c;
    }

    /** The user's collections of one kind whose target still exists, newest first. */
    static List<Store.Collect> newestFirst(Store s, int uid, int kind) {
        List<Store.Collect> out = new ArrayList<>();
        for (Iterator<Store.Collect> it = s.collects.iterator(); it.hasNext(); ) {
            Store.Collect c = it.next();
            if (c.uid != uid || c.kind != kind) continue;
            if (kind == 1 ? s.posts.containsKey(c.resId) : s.products.containsKey(c.resId)) out.add(0, c);
        }
        return out;
    }

    /** One page (pageIndex from 1) of the rows, with the total count. */
    static JsonObject page(List<? extends JsonElement> rows, int pageIndex, int pageSize) {
        int size = Math.max(1, pageSize);
        int from = Math.min(rows.size(), Math.max(0, pageIndex - 1) * size);
        return Env.page(Env.arr(rows.subList(from, Math.min(rows.size(), from + size))), rows.size());
    }

    /** Ids from "[1,2]", "1,2" or "1"; null when absent or empty. */
    static Set<Integer> intSet(String text) {
        if (text == null || text.trim().isEmpty() || "-1".equals(text.trim())) return null;
        Set<Integer> out = new HashSet<>();
        String t = text.trim();
        if (t.startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(t).getAsJsonArray()) out.add(e.getAsInt());
        } else {
            for (String x : t.split(",")) if (!x.trim().isEmpty()) out.add(Integer.parseInt(x.trim()));
        }
        return out.isEmpty() ? null : out;
    }

    static String lower(String text) {
        return text == null ? "" : text.toLowerCase(Locale.ROOT);
    }
}
