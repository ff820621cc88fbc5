// Stand-in for the app's server (not the real one): message endpoints.
package textile.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static textile.server.TextileServer.V2;

/**
 * Messages the server itself created for a user (system, invitation, push). Push messages (type 3)
 * are the intelligent matches: a public post of someone else whose category, or a category above
 * it, carries the name of one of the caller's tags (of the current identity); they are created when
 * the caller's messages are next read.
 */
final class MessageApi {
    /** The message types counted for the badge: 1 system, 2 invitation, 3 push. */
    static final int[] TYPES = {1, 2, 3};

    private MessageApi() {
    }

    static void register(TextileServer srv) {
        srv.route(V2 + "/message/getUnreadMessageCount", (r, s) -> {
            JsonArray out = new JsonArray();
            if (r.user == null) return Env.ok(out);
            syncMatches(s, r.user);
            for (int type : TYPES) {
                int unread = 0;
                Store.Message latest = null;
                for (Store.Message m : s.messages) {
                    if (m.uid != r.user.uid || m.type != type) continue;
                    if (!m.read) unread++;
                    if (latest == null || m.createTime >= latest.createTime) latest = m;
                }
                out.add(Env.obj("type", type, "unreadCount", unread,
                        "title", latest == null ? "" : latest.title,
                        "createTime", latest == null ? 0 : (int) (latest.createTime / 1000)));
            }
            return Env.ok(out);
        });
        srv.authed(V2 + "/message/getSystemMessageList", (r, s) -> {
            List<Store.Message> mine = mine(s, r.user, 1);
            JsonArray out = new JsonArray();
            for (Store.Message m : page(r, mine)) {
                out.add(Env.obj("id", m.id, "title", m.title, "content", m.content,
                        "createTime", (int) (m.createTime / 1000), "readStatus", m.read ? 1 : 0));
            }
            return Env.page(out, mine.size());
        });
        srv.authed(V2 + "/message/getIntelligentMatchMessageList", (r, s) -> {
            syncMatches(s, r.user);
            List<Store.Message> mine = new ArrayList<>();
            for (Store.Message m : mine(s, r.user, 3)) if (s.posts.containsKey(m.resId)) mine.add(m);
            JsonArray out = new JsonArray();
            for (Store.Message m : page(r, mine)) {
                Store.Post p = s.posts.get(m.resId);
                JsonObject cat = s.category(p.catalogId);
                JsonArray image = new JsonArray();
                for (JsonElement url : ReferenceApi.imageUrls(p.imgs)) image.add(Env.obj("url", url));
                out.add(Env.obj("id", m.id, "title", p.title, "address", s.fullAreaName(p.province, p.city, p.county),
                        "catalog", cat == null ? "" : cat.get("name").getAsString(), "price", p.price, "unit", p.unit,
                        "publishTime", (int) (p.publishTime / 1000), "createTime", (int) (m.createTime / 1000),
                        "resType", 1, "resId", p.informationId, "readStatus", m.read ? 1 : 0, "image", image));
            }
            return Env.page(out, mine.size());
        });
        srv.authed(V2 + "/message/setMessageAsRead", (r, s) -> {
            for (Store.Message m : s.messages) {
                if (m.uid == r.user.uid && m.id == r.integer("id", 0)) {
                    m.read = true;
                    return Env.ok(null);
                }
            }
            return Env.fail("消息不存在");
        });
        srv.authed(V2 + "/message/setMessageAsReadBatch", (r, s) -> {
            for (Store.Message m : mine(s, r.user, r.integer("messageType", 0))) m.read = true;
            return Env.ok(null);
        });
    }

    /** The user's messages of one type, newest first. */
    static List<Store.Message> mine(Store s, Store.User u, int type) {
        List<Store.Message> out = new ArrayList<>();
        for (Store.Message m : s.messages) if (m.uid == u.uid && m.type == type) out.add(m);
        out.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        return out;
    }

    static <T> List<T> page(Req r, List<T> all) {
        int size = Math.max(1, r.integer("pageSize", 10));
        int from = (Math.max(1, r.integer("pageIndex", r.integer("page", 1))) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    /** Creates the push messages for public posts that match the user's tags and have none yet. */
    static void syncMatches(Store s, Store.User u) {
        Store.Company c = u.identifyType == 1 ? s.companies.get(u.identifyId) : null;
        Set<String> tags = new HashSet<>();
        for (Store.Tag t : c != null ? c.tags : u.tags) tags.add(t.name);
        if (tags.isEmpty()) return;
        Set<Integer> have = new HashSet<>();
        for (Store.Message m : s.messages) if (m.uid == u.uid && m.type == 3) have.add(m.resId);
        for (Store.Post p : s.posts.values()) {
            if (p.uid == u.uid || have.contains(p.informationId) || !ReferenceApi.isPublic(p)) continue;
            List<String> path = new ArrayList<>();
            categoryPath(s.categories, p.catalogId, path);
            path.retainAll(tags);
            if (path.isEmpty()) continue;
            Store.Message m = s.addMessage(u.uid, 3, p.title, "您关注的“" + path.get(0) + "”有新的供求信息", p.informationId);
            m.createTime = Math.max(p.publishTime, 1);
        }
    }

    /** Fills in the names from a root category down to the given one; false when it is not below. */
    private static boolean categoryPath(JsonArray nodes, int id, List<String> path) {
        if (nodes == null) return false;
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            path.add(n.get("name").getAsString());
            if (n.get("id").getAsInt() == id || categoryPath(n.getAsJsonArray("children"), id, path)) return true;
            path.remove(path.size() - 1);
        }
        return false;
    }
}
