// Stand-in for the app's server (not the real one): news categories and articles.
package textile.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static textile.server.TextileServer.V2;

/**
 * Articles are reference data (seed list) plus those added through the loopback hook
 * POST /stub/article (classifyId, title, summary, content, img, publishUser), newest first.
 */
final class NewsApi {
    private NewsApi() {
    }

    static void register(TextileServer srv) {
        srv.route(V2 + "/product/getNewsCatalogList", (r, s) -> Env.ok(s.newsCategories));
        srv.route(V2 + "/article/getInfoLists", (r, s) -> {
            int classifyId = r.integer("classifyId", 0);
            String key = r.str("titleKey", "").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject a : ReferenceApi.latestArticles(s)) {
                if (classifyId > 0 && (!a.has("classifyId") || a.get("classifyId").getAsInt() != classifyId)) continue;
                if (!key.isEmpty() && !a.get("title").getAsString().toLowerCase(Locale.ROOT).contains(key)) continue;
                hits.add(a);
            }
            int page = Math.max(1, r.integer("page", r.integer("pageIndex", 1)));
            int size = Math.max(1, r.integer("pageSize", 10));
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) rows.add(ReferenceApi.article(srv, hits.get(i)));
            return Env.page(Env.obj("total", hits.size(), "page", page, "className", catalogName(s, classifyId),
                    "infoLists", rows), hits.size());
        });
        srv.route(V2 + "/article/findInfoById", (r, s) -> detail(srv, s, r.integer("infoId", 0)));
        srv.route(V2 + "/article/getArticleDetail", (r, s) -> detail(srv, s, r.integer("id", 0)));
        srv.route(V2 + "/article/getShareInfo", (r, s) -> {
            JsonObject a = find(s, r.integer("infoId", 0));
            if (a == null) return Env.fail("资讯不存在");
            JsonObject full = ReferenceApi.article(srv, a);
            return Env.ok(Env.obj("id", full.get("id"), "title", full.get("title"), "summary", full.get("summary"),
                    "img", full.get("img"), "url", srv.baseUrl() + "/h5/goods/newDetails.html?id=" + full.get("id").getAsInt() + "&type=1"));
        });
        srv.route("/stub/article", (r, s) -> {
            long now = System.currentTimeMillis();
            JsonObject a = Env.obj("id", s.nextId(), "classifyId", r.integer("classifyId", 1), "title", r.str("title", ""),
                    "img", r.str("img", ""), "summary", r.str("summary", ""), "content", r.str("content", ""),
                    "publishUser", r.str("publishUser", ""), "publishTime", now, "createTime", now);
            s.articles.add(a);
            return Env.ok(Env.obj("id", a.get("id")));
        });
    }

    static JsonObject find(Store s, int id) {
        for (JsonElement e : s.articles) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private static Object detail(TextileServer srv, Store s, int id) {
        JsonObject a = find(s, id);
        return a == null ? Env.fail("资讯不存在") : Env.ok(ReferenceApi.article(srv, a));
    }

    private static String catalogName(Store s, int id) {
        for (JsonElement e : s.newsCategories) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject().get("name").getAsString();
        }
        return "全部";
    }
}
