// Stand-in for the app's server (not the real one): reference lists, the home feed and the legacy
// start-up calls.
package textile.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import static textile.server.TextileServer.LEGACY;
import static textile.server.TextileServer.V2;

/**
 * Category tree, ads, areas and the newest client version come from the seed lists; the home feed
 * is computed from the stored posts, the public legacy goods and the articles.
 */
final class ReferenceApi {
    /** Posts per root category and articles on the home feed. */
    static final int HOME_POSTS = 6;
    static final int HOME_NEWS = 5;

    private ReferenceApi() {
    }

    static void register(TextileServer srv) {
        srv.route(V2 + "/product/getCatalogList", (r, s) -> {
            if (!r.has("pid") || r.integer("pid", -1) == -1) return Env.ok(s.categories);
            JsonObject parent = s.category(r.integer("pid", -1));
            return Env.ok(parent == null || !parent.has("children") ? new JsonArray() : parent.getAsJsonArray("children"));
        });
        srv.route(V2 + "/ad/getAdList", (r, s) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.ads) {
                JsonObject ad = e.getAsJsonObject().deepCopy();
                if (ad.has("url")) ad.addProperty("url", srv.abs(ad.get("url").getAsString()));
                out.add(ad);
            }
            return Env.ok(out);
        });
        srv.route(V2 + "/city/findArea", (r, s) -> {
            int code = r.integer("code", r.integer("parentCode", 0));
            if (code <= 0) return Env.ok(s.areas);
            JsonObject a = s.area(code);
            return Env.ok(a == null || !a.has("children") ? new JsonArray() : a.getAsJsonArray("children"));
        });
        srv.route(V2 + "/system/getNewestClientVersion", (r, s) -> {
            JsonObject v = s.clientVersion;
            if (v == null || !v.has("buildNumber") || v.get("buildNumber").getAsInt() <= r.integer("innerVersion", 0)) {
                return Env.ok(null);
            }
            JsonObject out = v.deepCopy();
            if (out.has("downloadLink")) out.addProperty("downloadLink", srv.abs(out.get("downloadLink").getAsString()));
            return Env.ok(out);
        });
        srv.route(V2 + "/info/getData", (r, s) -> home(srv, s));
        srv.route(LEGACY + "/config/v1/updAndCount", (r, s) -> Env.legacy(String.valueOf(s.count("appOpen"))));
        srv.route(LEGACY + "/config/v1/listClassify", (r, s) -> {
            int parentId = r.integer("parentId", 0);
            JsonArray level = s.categories;
            if (parentId > 0) {
                JsonObject parent = s.category(parentId);
                level = parent == null || !parent.has("children") ? new JsonArray() : parent.getAsJsonArray("children");
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : level) {
                JsonObject c = e.getAsJsonObject();
                out.add(Env.obj("id", c.get("id").getAsInt(), "name", c.get("name").getAsString(), "parentId", parentId));
            }
            return Env.legacy(out);
        });
    }

    /** For each root category its latest public posts (its own and below), and the latest articles. */
    private static JsonObject home(TextileServer srv, Store s) {
        List<Store.Post> visible = new ArrayList<>();
        for (Store.Post p : listed(s)) if (isPublic(p)) visible.add(p);
        visible.sort(Comparator.comparingLong((Store.Post p) -> p.publishTime).reversed());
        JsonArray infoData = new JsonArray();
        for (JsonElement e : s.categories) {
            JsonObject root = e.getAsJsonObject();
            Set<Integer> ids = s.categoryAndBelow(root.get("id").getAsInt());
            JsonArray products = new JsonArray();
            for (Store.Post p : visible) {
                if (products.size() >= HOME_POSTS) break;
                if (ids.contains(p.catalogId)) products.add(postItem(s, p));
            }
            infoData.add(Env.obj("catagoryId", root.get("id").getAsInt(), "catagoryName", root.get("name").getAsString(),
                    "products", products));
        }
        JsonArray newsData = new JsonArray();
        for (JsonObject a : latestArticles(s)) {
            if (newsData.size() >= HOME_NEWS) break;
            newsData.add(article(srv, a));
        }
        return Env.ok(Env.obj("infoData", infoData, "newsData", newsData));
    }

    /** Not a draft, audit passed, on the shelf and not expired. */
    static boolean isPublic(Store.Post p) {
        if (p.draft || p.auditStatus != 1 || p.informationStatus != 1) return false;
        return p.expirationTime < 0 || p.publishTime + p.expirationTime * 86400000L > System.currentTimeMillis();
    }

    /** A post as a list item (SupplyDemandEntity). */
    static JsonObject postItem(Store s, Store.Post p) {
        JsonObject cat = s.category(p.catalogId);
        return Env.obj("informationId", p.informationId, "catalogId", String.valueOf(p.catalogId),
                "informationTitle", p.title, "imgsUrl", imageUrls(p.imgs), "price", p.price, "unit", p.unit,
                "catalog", cat == null ? "" : cat.get("name").getAsString(), "publishTime", p.publishTime,
                "province", s.areaName(p.province), "city", s.areaName(p.city), "county", s.areaName(p.county),
                "type", p instanceof LegacyGoods ? 2 : 1, "informationType", p.informationType);
    }

    /** A legacy goods record among the posts: type 2 in the lists, informationId the goods' id. */
    static final class LegacyGoods extends Store.Post {
    }

    /**
     * The stored posts and, as posts of their category, area, side (supply_demand) and publisher,
     * the public legacy goods (audited, on the shelf, valid), published at their creation.
     */
    static List<Store.Post> listed(Store s) {
        List<Store.Post> out = new ArrayList<>(s.posts.values());
        long now = System.currentTimeMillis();
        for (JsonObject g : s.goods.values()) {
            if (!"1".equals(LegacyApi.str(g, "status")) || "1".equals(LegacyApi.str(g, "shelf_status")) || !LegacyApi.valid(g, now)) continue;
            Store.Post p = new LegacyGoods();
            p.informationId = g.get("id").getAsInt();
            p.uid = g.get("user_id").getAsInt();
            p.identifyType = LegacyApi.num(g, "user_type") == 2 ? 1 : 0;
            p.companyId = LegacyApi.num(g, "company_id");
            p.informationType = LegacyApi.num(g, "supply_demand");
            p.catalogId = LegacyApi.num(g, "classify_id");
            p.title = LegacyApi.str(g, "title").isEmpty() ? LegacyApi.str(g, "goods_name") : LegacyApi.str(g, "title");
            p.content = LegacyApi.str(g, "detail");
            p.price = g.has("price") ? g.get("price").getAsDouble() : 0;
            p.unit = LegacyApi.str(g, "unit_attach");
            p.province = LegacyApi.num(g, "province");
            p.city = LegacyApi.num(g, "city");
            p.county = LegacyApi.num(g, "area");
            if (g.has("image_list")) for (JsonElement f : g.getAsJsonArray("image_list")) p.imgs.add(f.getAsJsonObject().get("fileUrl"));
            p.auditStatus = 1;
            p.informationStatus = 1;
            p.expirationTime = -1;
            p.publishTime = g.get("create_time").getAsLong();
            out.add(p);
        }
        return out;
    }

    /** The url strings of stored images [{id, url}]. */
    static JsonArray imageUrls(JsonArray imgs) {
        JsonArray out = new JsonArray();
        for (JsonElement e : imgs) {
            if (e.isJsonObject() && e.getAsJsonObject().has("url")) out.add(e.getAsJsonObject().get("url"));
            else if (e.isJsonPrimitive()) out.add(e);
        }
        return out;
    }

    /** Articles, newest first. */
    static List<JsonObject> latestArticles(Store s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.articles) out.add(e.getAsJsonObject());
        out.sort(Comparator.comparingLong((JsonObject a) -> a.has("publishTime") ? a.get("publishTime").getAsLong() : 0).reversed());
        return out;
    }

    /** An article (NewsEntity) with its image made absolute. */
    static JsonObject article(TextileServer srv, JsonObject a) {
        JsonObject out = a.deepCopy();
        if (out.has("img")) out.addProperty("img", srv.abs(out.get("img").getAsString()));
        return out;
    }
}
