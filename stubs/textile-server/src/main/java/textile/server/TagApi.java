// Stand-in for the app's server (not the real one): tag trees, the tags users and companies chose,
// and the people and companies found by a tag.
package textile.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static textile.server.TextileServer.V2;

/**
 * The trees are the seeded ones (personal, company, user property, mall company tags); the top
 * tags of the matching search are the roots of the personal and company trees. Saving
 * tags stores them on the current identity (the person, or the current company for its creator or
 * an admin) and completes the profile (doesFull 1); saving user-property tags sets
 * doesFullUserProperties 1.
 */
final class TagApi {
    private TagApi() {
    }

    static void register(TextileServer srv) {
        srv.route(V2 + "/user/tag/getPersonalTagTree", (r, s) -> Env.ok(s.tags.getAsJsonArray("personal")));
        srv.route(V2 + "/user/tag/getCompanyTagTree", (r, s) -> Env.ok(s.tags.getAsJsonArray("company")));
        srv.route(V2 + "/user/tag/getUserPropertiesTagAndLastSubTags", (r, s) -> Env.ok(s.tags.getAsJsonArray("userProperty")));
        srv.route(V2 + "/user/tag/getCompanyTagAndLastSubTags", (r, s) -> Env.ok(s.tags.getAsJsonArray("companyMall")));
        srv.route(V2 + "/user/tag/getTopTags", (r, s) -> {
            JsonArray out = new JsonArray();
            for (String tree : new String[]{"personal", "company"}) out.addAll(s.tags.getAsJsonArray(tree));
            return Env.ok(out);
        });
        srv.route(V2 + "/user/tag/getTagTree", (r, s) -> {
            if (r.has("companyId")) {
                Store.Company c = s.companies.get(r.integer("companyId", 0));
                JsonArray out = new JsonArray();
                if (c != null) {
                    for (Store.Tag t : c.tags) out.add(Env.obj("id", t.id, "name", t.name, "pid", pid(s, t.id), "doesLastNode", 1, "children", new JsonArray()));
                }
                return Env.ok(out);
            }
            JsonObject node = s.tagNode(r.integer("parentId", 0));
            return Env.ok(node == null || !node.has("children") ? new JsonArray() : node.getAsJsonArray("children"));
        });
        srv.authed(V2 + "/user/tag/getMyPersonalTags", (r, s) -> Env.ok(myTags(r.user.tags)));
        srv.authed(V2 + "/user/tag/getMyCompanyTags", (r, s) -> {
            Store.Company c = r.user.identifyType == 1 ? s.companies.get(r.user.identifyId) : null;
            return Env.ok(c == null ? new JsonArray() : myTags(c.tags));
        });
        srv.authed(V2 + "/user/tag/getMyUserPropertiesSelectTags", (r, s) -> Env.ok(myTags(r.user.propertyTags)));
        srv.authed(V2 + "/user/tag/saveTags", (r, s) -> {
            List<Store.Tag> tags = parse(s, r.json);
            if (tags == null) return Env.fail("请选择标签");
            Store.User u = r.user;
            if (u.identifyType == 1) {
                Store.Company c = s.companies.get(u.identifyId);
                Integer role = c == null ? null : c.members.get(u.uid);
                if (role == null || role > 1) return Env.fail("无权修改企业标签");
                c.tags = tags;
            } else {
                u.tags = tags;
            }
            u.doesFull = 1;
            return Env.ok(null);
        });
        srv.authed(V2 + "/user/tag/saveUserPropertiesTags", (r, s) -> {
            List<Store.Tag> tags = parse(s, r.json);
            if (tags == null) return Env.fail("请选择标签");
            r.user.propertyTags = tags;
            r.user.doesFullUserProperties = 1;
            return Env.ok(null);
        });
        srv.route(V2 + "/user/getRelatedUsersAndCompaniesByTagId", (r, s) -> byTag(srv, r, s));
    }

    /** [{id, name, doesMain}] */
    static JsonArray myTags(List<Store.Tag> tags) {
        JsonArray out = new JsonArray();
        for (Store.Tag t : tags) out.add(Env.obj("id", t.id, "name", t.name, "doesMain", t.doesMain));
        return out;
    }

    /**
     * Tags from [{id, name, doesMain}] (or {tagId, tagName}); ids must be seeded tags. Null when the
     * body is no array or names an unknown tag.
     */
    static List<Store.Tag> parse(Store s, JsonElement json) {
        if (json == null || !json.isJsonArray()) return null;
        List<Store.Tag> out = new ArrayList<>();
        for (JsonElement e : json.getAsJsonArray()) {
            if (!e.isJsonObject()) return null;
            JsonObject o = e.getAsJsonObject();
            int id = o.has("id") && !o.get("id").isJsonNull() && o.get("id").getAsInt() > 0 ? o.get("id").getAsInt()
                    : o.has("tagId") ? o.get("tagId").getAsInt() : 0;
            JsonObject node = s.tagNode(id);
            if (node == null) return null;
            Store.Tag t = new Store.Tag();
            t.id = id;
            t.name = node.get("name").getAsString();
            t.doesMain = o.has("doesMain") ? o.get("doesMain").getAsInt() : 0;
            out.add(t);
        }
        return out;
    }

    private static int pid(Store s, int id) {
        JsonObject n = s.tagNode(id);
        return n != null && n.has("pid") ? n.get("pid").getAsInt() : 0;
    }

    /** A tag matches by id, or by name against a seeded tag of another tree (the mall tags). */
    static boolean tagged(Store s, List<Store.Tag> tags, int tagId) {
        if (tagId == 0) return !tags.isEmpty();
        JsonObject node = s.tagNode(tagId);
        String name = node == null ? null : node.get("name").getAsString();
        for (Store.Tag t : tags) if (t.id == tagId || t.name != null && t.name.equals(name)) return true;
        return false;
    }

    /** Companies and people carrying the tag (any tag for 0), with a few of their products. */
    private static Object byTag(TextileServer srv, Req r, Store s) {
        int tagId = r.integer("tagId", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Company c : s.companies.values()) {
            if (tagged(s, c.tags, tagId)) rows.add(owner(srv, s, 1, c.companyId, tagId));
        }
        for (Store.User u : s.users.values()) {
            if (tagged(s, u.tags, tagId)) rows.add(owner(srv, s, 0, u.uid, tagId));
        }
        return PostApi.page(rows, r.integer("pageIndex", 1), r.integer("pageSize", 10));
    }

    /** The row of a company (identifyType 1) or person carrying the tag (no filter for 0); else null. */
    static JsonObject owner(TextileServer srv, Store s, int identifyType, int id, int tagId) {
        Store.Company c = identifyType == 1 ? s.companies.get(id) : null;
        Store.User u = identifyType == 1 ? null : s.users.get(id);
        if (c != null && (tagId == 0 || tagged(s, c.tags, tagId))) return owner(srv, s, 1, id, c.companyName, c.logo,
                s.fullAreaName(c.provinceCode, c.cityCode, c.countyCode), c.tags, new ArrayList<>());
        if (u != null && (tagId == 0 || tagged(s, u.tags, tagId))) return owner(srv, s, 0, id, MineApi.name(u), u.userPhoto,
                s.fullAreaName(u.provinceCode, u.cityCode, u.countyCode), u.tags, u.propertyTags);
        return null;
    }

    private static JsonObject owner(TextileServer srv, Store s, int identifyType, int id, String name, String logo,
                                    String area, List<Store.Tag> tags, List<Store.Tag> properties) {
        List<Store.Product> own = MallApi.productsOf(s, identifyType, id, false);
        Set<String> cats = new LinkedHashSet<>();
        JsonArray productions = new JsonArray();
        for (Store.Product p : own) {
            if (!MallApi.categoryName(s, p).isEmpty()) cats.add(MallApi.categoryName(s, p));
            if (productions.size() < 3) productions.add(Env.obj("publishId", p.publishId, "productionType", p.productionType, "image", MallApi.image(p)));
        }
        List<String> business = new ArrayList<>();
        String mainTag = null;
        for (Store.Tag t : tags) {
            business.add(t.name);
            if (t.doesMain == 1) mainTag = t.name;
        }
        List<String> identifyNames = new ArrayList<>();
        for (Store.Tag t : properties) identifyNames.add(t.name);
        return Env.obj(identifyType == 1 ? "companyId" : "userId", id, identifyType == 1 ? "companyName" : "userName", name,
                "logo", srv.abs(logo), "areaName", area, "identifyType", identifyType, "productionCount", own.size(),
                "productionCatagory", cats, "business", business, "identifyName", identifyNames,
                "mainTag", mainTag, "doesViewd", 0, "productions", productions);
    }
}
