// Stand-in for the app's server (not the real one): the legacy API's goods, devices, uploads,
// leave-a-message chat and reference lists (/fabric-mobile/rest/**).
package textile.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static textile.server.TextileServer.LEGACY;

/**
 * Legacy goods (shelf_status 0 on the shelf, 1 off, 2 sold, as the legacy models read it) are what the legacy publish and edit screens submitted (camelCase parameters),
 * kept with snake_case keys as the legacy client reads them; the publisher, names of areas and
 * category and the caller's collect state are added when read. Owners are the stored users (one
 * account store); user_type 1 personal, 2 company. Goods lists page by a 0-based page number
 * (offset) and a page size (limit). Files are the shared uploads; an upload sent with a video's
 * id is that video's thumbnail. A service's range (serviceLists) is a list of category ids.
 */
final class LegacyApi {
    /** Goods fields kept as numbers (an empty value is 0). */
    static final List<String> NUMBERS = Arrays.asList("price", "stock", "goods_num", "lot_size", "validity", "province", "city", "area");
    /** Parameters that name uploaded files, with the key they are served under. */
    static final String[][] FILES = {{"imageList", "image_list"}, {"instructions", "ins_list"}, {"video", "video_detail"}};

    private LegacyApi() {
    }

    static void register(TextileServer srv) {
        srv.route(LEGACY + "/file/multiUploadFile", (r, s) -> upload(srv, r, s));
        srv.route(LEGACY + "/file/fileUpload", (r, s) -> upload(srv, r, s));
        srv.route(LEGACY + "/goods/addGoods", (r, s) -> r.user == null ? Env.legacyFail("请先登录") : Env.legacy(save(srv, r, s, new JsonObject()).get("id")));
        srv.route(LEGACY + "/goods/updateGoods", (r, s) -> {
            if (r.user == null) return Env.legacyFail("请先登录");
            if (r.has("goodIds") && r.has("shelfStatus")) {
                for (JsonObject g : owned(r, s, s.goods, "goodIds")) {
                    g.addProperty("shelf_status", r.str("shelfStatus"));
                    g.addProperty("0".equals(r.str("shelfStatus")) ? "up_time" : "down_time", System.currentTimeMillis());
                }
                return Env.legacy("操作成功");
            }
            JsonObject g = s.goods.get(r.integer("id", r.integer("goodIds", 0)));
            if (g == null || g.get("user_id").getAsInt() != r.user.uid) return Env.legacyFail("信息不存在");
            return Env.legacy(save(srv, r, s, g).get("id"));
        });
        srv.route(LEGACY + "/goods/goodDelete", (r, s) -> {
            if (r.user == null) return Env.legacyFail("请先登录");
            for (JsonObject g : owned(r, s, s.goods, "goodIds")) {
                s.goods.remove(g.get("id").getAsInt());
                for (Set<Integer> c : s.goodsCollections.values()) c.remove(g.get("id").getAsInt());
            }
            return Env.legacy("删除成功");
        });
        srv.route(LEGACY + "/goods/goodsDetail", (r, s) -> {
            JsonObject g = s.goods.get(r.integer("id", 0));
            if (g == null) return Env.legacyFail("信息不存在");
            g.addProperty("view_count", g.has("view_count") ? g.get("view_count").getAsInt() + 1 : 1);
            return Env.legacy(view(srv, s, g, viewer(r, s), false));
        });
        srv.route(LEGACY + "/goods/goodsPaging", (r, s) -> paging(srv, r, s));
        srv.route(LEGACY + "/goods/insertCollections", (r, s) -> {
            if (r.user == null) return Env.legacyFail("请先登录");
            if (!s.goods.containsKey(r.integer("resPid", 0))) return Env.legacyFail("信息不存在");
            s.goodsCollections.computeIfAbsent(r.user.uid, k -> new LinkedHashSet<>()).add(r.integer("resPid", 0));
            return Env.legacy("收藏成功");
        });
        srv.route(LEGACY + "/goods/deleteCollections", (r, s) -> {
            if (r.user == null) return Env.legacyFail("请先登录");
            Set<Integer> mine = s.goodsCollections.getOrDefault(r.user.uid, new LinkedHashSet<>());
            for (int id : ids(r.str("resPids", r.str("resPid", "")))) mine.remove(id);
            return Env.legacy("取消收藏成功");
        });
        srv.route(LEGACY + "/goods/shareGoodsRecord", (r, s) -> {
            JsonObject g = s.goods.get(r.integer("goods_id", 0));
            if (g == null) return Env.legacyFail("信息不存在");
            int n = g.has("share_count") ? g.get("share_count").getAsInt() + 1 : 1;
            g.addProperty("share_count", n);
            return Env.legacy(String.valueOf(n));
        });
        srv.route(LEGACY + "/goods/getDelegate", (r, s) -> {
            JsonObject d = s.delegates.get(r.integer("delegateId", 0));
            if (d == null) return Env.legacyFail("委托不存在");
            JsonArray parts = new JsonArray();
            for (JsonElement p : d.getAsJsonArray("parts")) {
                if (r.integer("isLess", 0) != 1 || p.getAsJsonObject().get("lessNum").getAsDouble() > 0) parts.add(p);
            }
            JsonObject g = s.goods.get(d.get("goodsId").getAsInt());
            return Env.legacy(Env.obj("device", g == null ? null : view(srv, s, g, viewer(r, s), false), "parts", parts));
        });

        srv.route(LEGACY + "/mine/v1/devicesPaging", (r, s) -> {
            if (r.user == null) return Env.legacyFail("请先登录");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject d : s.devices.values()) {
                if (d.get("user_id").getAsInt() != r.user.uid) continue;
                if (r.has("classifyId") && !s.categoryAndBelow(r.integer("classifyId", 0)).contains(num(d, "classify_id"))
                        && !r.str("classifyId").equals(str(d, "classify_id"))) continue;
                hits.add(0, d);
            }
            // device rows keep their files as a list, as the workshop list reads them
            return Env.legacy(rows(srv, s, r, hits, null, false));
        });
        srv.route(LEGACY + "/mine/v1/deviceDetailById", (r, s) -> {
            JsonObject d = s.devices.containsKey(r.integer("id", 0)) ? s.devices.get(r.integer("id", 0)) : s.goods.get(r.integer("id", 0));
            return d == null ? Env.legacyFail("设备不存在") : Env.legacy(view(srv, s, d, viewer(r, s), false));
        });
        srv.route(LEGACY + "/mine/v1/deviceRegister", (r, s) -> {
            if (r.user == null) return Env.legacyFail("请先登录");
            JsonObject d = new JsonObject();
            fill(srv, r, s, d);
            d.addProperty("id", s.nextId());
            stamp(r, d);
            s.devices.put(d.get("id").getAsInt(), d);
            return Env.legacy(d.get("id"));
        });
        srv.route(LEGACY + "/mine/v1/deviceUpdate", (r, s) -> {
            List<JsonObject> mine = r.user == null ? new ArrayList<>() : owned(r, s, s.devices, "id");
            if (mine.isEmpty()) return Env.legacyFail("设备不存在");
            fill(srv, r, s, mine.get(0));
            return Env.legacy("修改成功");
        });
        srv.route(LEGACY + "/mine/v1/deviceDelete", (r, s) -> {
            List<JsonObject> mine = r.user == null ? new ArrayList<>() : owned(r, s, s.devices, "id");
            if (mine.isEmpty()) return Env.legacyFail("设备不存在");
            for (JsonObject d : mine) s.devices.remove(d.get("id").getAsInt());
            return Env.legacy("删除成功");
        });

        srv.route(LEGACY + "/chatMessage/v1/insertChatMessage", (r, s) -> {
            if (r.user == null) return Env.legacyFail("请先登录");
            Store.User to = s.users.get(r.integer("beChater", 0));
            if (to == null || to.uid == r.user.uid) return Env.legacyFail("对方不存在");
            if (r.str("message", "").trim().isEmpty()) return Env.legacyFail("发送内容不能为空");
            s.chats.add(Env.obj("id", s.nextId(), "threadId", thread(s, r.user.uid, to.uid), "sender", r.user.uid,
                    "receiver", to.uid, "message", r.str("message"), "time", System.currentTimeMillis(), "read", false));
            return Env.legacy("发送成功");
        });
        srv.route(LEGACY + "/chatMessage/v1/getChatListByChater", (r, s) -> {
            if (r.user == null) return Env.legacyFail("请先登录");
            int thread = thread(s, r.user.uid, r.integer("beChater", 0));
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject c : s.chats) {
                if (c.get("threadId").getAsInt() != thread) continue;
                hits.add(0, c);
                if (c.get("receiver").getAsInt() == r.user.uid) c.addProperty("read", true);
            }
            return Env.legacy(Env.obj("messageLists", chatRows(srv, s, MessageApi.page(r, hits))));
        });
        srv.route(LEGACY + "/chatMessage/v1/getNewChatList", (r, s) -> {
            if (r.user == null) return Env.legacyFail("请先登录");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject c : s.chats) {
                if (c.get("threadId").getAsInt() != r.integer("lastChatId", 0) || c.get("id").getAsInt() <= r.integer("id", 0)) continue;
                if (c.get("sender").getAsInt() != r.user.uid && c.get("receiver").getAsInt() != r.user.uid) continue;
                hits.add(0, c);
                if (c.get("receiver").getAsInt() == r.user.uid) c.addProperty("read", true);
            }
            return Env.legacy(Env.obj("messageLists", chatRows(srv, s, hits)));
        });

        srv.route(LEGACY + "/config/v1/getRegionList", (r, s) -> {
            int parent = r.integer("parentCode", 100000);
            JsonObject node = s.area(parent);
            JsonArray level = parent == 100000 || parent <= 0 ? s.areas : node == null || !node.has("children") ? new JsonArray() : node.getAsJsonArray("children");
            JsonArray out = new JsonArray();
            for (JsonElement e : level) {
                out.add(Env.obj("code", e.getAsJsonObject().get("code").getAsString(), "name", e.getAsJsonObject().get("name")));
            }
            return Env.legacy(out);
        });
        srv.route(LEGACY + "/config/v1/getDicList", (r, s) -> Env.legacy(s.dic.has(r.str("name", "")) ? s.dic.get(r.str("name")) : new JsonArray()));
        srv.route(LEGACY + "/config/v1/getHotSearchWord", (r, s) -> {
            List<Map.Entry<String, Integer>> words = new ArrayList<>(s.searchWords.entrySet());
            words.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
            JsonArray out = new JsonArray();
            for (Map.Entry<String, Integer> w : words.subList(0, Math.min(10, words.size()))) out.add(Env.obj("content", w.getKey()));
            return Env.legacy(out);
        });
    }

    // ---- goods ----

    /** The caller by token, else the user named by userId / loginId (public reads only). */
    static Store.User viewer(Req r, Store s) {
        return r.user != null ? r.user : s.users.get(r.integer("userId", r.integer("loginId", 0)));
    }

    private static JsonObject save(TextileServer srv, Req r, Store s, JsonObject g) {
        boolean fresh = !g.has("id");
        fill(srv, r, s, g);
        if (fresh) {
            long now = System.currentTimeMillis();
            g.addProperty("id", s.nextId());
            stamp(r, g);
            g.addProperty("status", "1");
            g.addProperty("shelf_status", "0");
            g.addProperty("enable_status", "1");
            g.addProperty("up_time", now);
            s.goods.put(g.get("id").getAsInt(), g);
        }
        int validity = g.has("validity") ? g.get("validity").getAsInt() : -1;
        g.addProperty("down_time", validity > 0 ? g.get("up_time").getAsLong() + validity * 86400000L : 0);
        if ("0".equals(str(g, "estimate")) && !g.has("delegate_id")) {
            JsonObject d = Env.obj("id", s.nextId(), "goodsId", g.get("id"), "uid", r.user.uid, "status", "0", "parts", new JsonArray());
            s.delegates.put(d.get("id").getAsInt(), d);
            g.addProperty("delegate_id", d.get("id").getAsString());
        }
        return g;
    }

    /** Owner, publisher type and creation time of a new record. */
    private static void stamp(Req r, JsonObject o) {
        o.addProperty("user_id", r.user.uid);
        o.addProperty("user_type", r.user.identifyType == 1 ? 2 : 1);
        if (r.user.identifyType == 1) o.addProperty("company_id", r.user.identifyId);
        o.addProperty("create_time", System.currentTimeMillis());
    }

    /**
     * Copies the submitted fields under their own and their snake_case names; file ids become
     * files, a device's buy date ("2019-05-20") its milliseconds in buy_time.
     */
    private static void fill(TextileServer srv, Req r, Store s, JsonObject o) {
        outer:
        for (String k : r.params.keySet()) {
            if (SettingsApi.TRANSPORT.contains(k) || k.equals("goodIds")) continue;
            if (k.equals("serviceLists")) {
                o.add("service_lists", services(s, r.str(k)));
                continue;
            }
            for (String[] f : FILES) {
                if (f[0].equals(k)) {
                    o.add(f[1], files(srv, s, r.str(k)));
                    continue outer;
                }
            }
            String v = r.str(k);
            for (String key : new LinkedHashSet<>(Arrays.asList(k, snake(k)))) {
                double d = NUMBERS.contains(key) && !v.trim().isEmpty() ? Double.parseDouble(v.trim()) : 0;
                if (NUMBERS.contains(key)) o.addProperty(key, d == Math.rint(d) ? (Number) (long) d : d);
                else if (key.equals("buy_time")) o.addProperty(key, OldMineApi.parseDay(v));
                else o.addProperty(key, v);
            }
        }
    }

    static String snake(String k) {
        return k.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase(Locale.ROOT);
    }

    /** Uploads named by comma-separated ids as [{id, fileName, fileUrl, url}]. */
    private static JsonArray files(TextileServer srv, Store s, String ids) {
        JsonArray out = new JsonArray();
        for (int id : ids(ids)) {
            Store.Upload u = s.uploads.get(id);
            if (u != null) out.add(Env.obj("id", u.id, "fileName", u.name, "fileUrl", srv.fileUrl(u), "url", srv.fileUrl(u)));
        }
        return out;
    }

    /** Categories named by comma-separated ids (a service's range) as [{id, name}]. */
    private static JsonArray services(Store s, String ids) {
        JsonArray out = new JsonArray();
        for (int id : ids(ids)) {
            JsonObject c = s.category(id);
            if (c != null) out.add(Env.obj("id", id, "name", c.get("name").getAsString()));
        }
        return out;
    }

    static List<Integer> ids(String text) {
        List<Integer> out = new ArrayList<>();
        for (String t : (text == null ? "" : text).replaceAll("[\\[\\]\"]", "").split(",")) {
            try {
                out.add(Integer.parseInt(t.trim()));
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        return out;
    }

    /** The records named by the id list parameter that the caller owns. */
    private static List<JsonObject> owned(Req r, Store s, Map<Integer, JsonObject> all, String param) {
        List<JsonObject> out = new ArrayList<>();
        for (int id : ids(r.str(param))) {
            JsonObject o = all.get(id);
            if (o != null && o.get("user_id").getAsInt() == r.user.uid) out.add(o);
        }
        return out;
    }

    /** A goods or device record as read: publisher, area and category names, collect state. */
    static JsonObject view(TextileServer srv, Store s, JsonObject g, Store.User viewer, boolean listItem) {
        JsonObject o = g.deepCopy();
        Store.User owner = s.users.get(g.get("user_id").getAsInt());
        Store.Company c = g.has("company_id") ? s.companies.get(g.get("company_id").getAsInt()) : null;
        if (owner != null) {
            o.addProperty("user_name", c != null ? c.companyName : owner.userName == null ? owner.mobile : owner.userName);
            o.addProperty("user_logo", srv.abs(c != null ? c.logo : owner.userPhoto));
            o.addProperty("user_tel", c != null && c.mobileNo != null ? c.mobileNo : owner.mobile);
            o.addProperty("is_auth", (c != null ? c.authStatus == 2 : owner.authStatus == 1) ? 1 : 0);
        }
        Set<Integer> mine = viewer == null ? null : s.goodsCollections.get(viewer.uid);
        o.addProperty("is_collect", mine != null && mine.contains(g.get("id").getAsInt()) ? 1 : 0);
        o.addProperty("provinceName", s.areaName(num(g, "province")));
        o.addProperty("cityName", s.areaName(num(g, "city")));
        o.addProperty("areaName", s.areaName(num(g, "area")));
        o.addProperty("pProvinceName", s.areaName(num(g, "pro_province")));
        o.addProperty("pCityName", s.areaName(num(g, "pro_city")));
        o.addProperty("pAreaName", s.areaName(num(g, "pro_area")));
        JsonObject cat = s.category(num(g, "classify_id"));
        o.addProperty("LastClassName", cat == null ? "" : cat.get("name").getAsString());
        o.addProperty("attribute", attribute(g));
        if (!o.has("service_lists")) o.add("service_lists", new JsonArray());
        // A video's thumbnail (uploaded with the video's id) is one of the pictures; the video plays from video_url.
        if (g.has("video_detail") && g.getAsJsonArray("video_detail").size() > 0) {
            JsonObject video = g.getAsJsonArray("video_detail").get(0).getAsJsonObject();
            if (!o.has("image_list")) o.add("image_list", new JsonArray());
            for (Store.Upload u : s.uploads.values()) {
                if (u.videoId == video.get("id").getAsInt()) o.getAsJsonArray("image_list").add(Env.obj("id", u.id, "fileName", u.name,
                        "fileUrl", srv.fileUrl(u), "url", srv.fileUrl(u), "video_file_id", u.videoId));
            }
            o.addProperty("video_url", video.get("fileUrl").getAsString());
        }
        if (!o.has("goods_name")) o.addProperty("goods_name", str(g, "title"));
        if (!o.has("name")) o.addProperty("name", str(g, "title"));
        if (str(g, "classify_id").contains("-")) o.addProperty("LastClassName", pathNames(s, str(g, "classify_id")));
        JsonObject d = g.has("delegate_id") ? s.delegates.get(num(g, "delegate_id")) : null;
        if (d != null) o.addProperty("delegate_status", d.get("status").getAsString());
        if (listItem) {
            JsonArray imgs = g.has("image_list") ? g.getAsJsonArray("image_list") : new JsonArray();
            String first = imgs.size() == 0 ? "" : imgs.get(0).getAsJsonObject().get("fileUrl").getAsString();
            o.addProperty("image_list", first);
            o.addProperty("imgUrl", first);
            o.addProperty("url", first);
        }
        return o;
    }

    /** Filters, sorts and pages the goods; without userId only public goods (audited, on the shelf, valid). */
    private static Object paging(TextileServer srv, Req r, Store s) {
        String title = r.str("title", r.str("goodsName", "")).trim();
        if (!title.isEmpty()) s.searchWords.merge(title, 1, Integer::sum);
        Set<Integer> collected = r.has("collector") ? s.goodsCollections.getOrDefault(r.integer("collector", 0), new LinkedHashSet<>()) : null;
        long now = System.currentTimeMillis();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject g : s.goods.values()) {
            int owner = g.get("user_id").getAsInt();
            if (collected != null && !collected.contains(g.get("id").getAsInt())) continue;
            if (r.has("userId") && collected == null) {
                if (owner != r.integer("userId", 0)) continue;
            } else if (!"1".equals(str(g, "status")) || "1".equals(str(g, "shelf_status"))) {
                continue;
            }
            boolean own = r.has("userId") && collected == null;
            if ((!own || r.integer("valid", 0) == 1) && !valid(g, now)) continue;
            if (!matches(r, g, "attribute", "attribute") || !matches(r, g, "supplyDemand", "supply_demand")
                    || !matches(r, g, "type", "type") || !matches(r, g, "shelfStatus", "shelf_status")
                    || !matches(r, g, "userType", "user_type")) continue;
            if (r.has("classifyId") && !s.categoryAndBelow(r.integer("classifyId", 0)).contains(num(g, "classify_id"))
                    && !r.str("classifyId").equals(str(g, "classify_id"))) continue;
            boolean inArea = true;
            for (String a : new String[]{"province", "city", "area"}) if (r.integer(a, 0) > 0 && num(g, a) != r.integer(a, 0)) inArea = false;
            if (!inArea) continue;
            if (!title.isEmpty() && !(str(g, "title") + " " + str(g, "goods_name")).toLowerCase(Locale.ROOT).contains(title.toLowerCase(Locale.ROOT))) continue;
            double price = g.has("price") ? g.get("price").getAsDouble() : 0;
            if (r.has("minPrice") && price < r.dbl("minPrice", 0) || r.has("maxPrice") && price > r.dbl("maxPrice", 0)) continue;
            String created = day.format(new Date(g.get("create_time").getAsLong()));
            if (r.has("startTime") && created.compareTo(r.str("startTime")) < 0 || r.has("endTime") && created.compareTo(r.str("endTime")) > 0) continue;
            hits.add(g);
        }
        String sort = r.str("sort", "create_time");
        String key = sort.equals("price") ? "price" : sort.equals("top_time") ? "up_time" : "create_time";
        Comparator<JsonObject> by = Comparator.comparingDouble(g -> g.has(key) ? g.get(key).getAsDouble() : 0);
        hits.sort("asc".equalsIgnoreCase(r.str("order", "desc")) ? by : by.reversed());
        return Env.legacy(rows(srv, s, r, hits, viewer(r, s)));
    }

    /** The names of a category path "a-b-c" as the publish screens send it, joined the same way. */
    private static String pathNames(Store s, String path) {
        List<String> names = new ArrayList<>();
        for (String id : path.split("-")) {
            JsonObject c = s.category(ids(id).isEmpty() ? 0 : ids(id).get(0));
            names.add(c == null ? "" : c.get("name").getAsString());
        }
        return String.join("-", names);
    }

    static boolean valid(JsonObject g, long now) {
        long down = g.has("down_time") ? g.get("down_time").getAsLong() : 0;
        return down <= 0 || down > now;
    }

    /** The parameter is one value or a comma-separated list of them. */
    private static boolean matches(Req r, JsonObject g, String param, String key) {
        return !r.has(param) || Arrays.asList(r.str(param).split(",")).contains(key.equals("attribute") ? attribute(g) : str(g, key));
    }

    /**
     * The kind of goods (0 device, 1 parts, 2/3 technical service/need, 4/5 processing
     * undertaken/wanted): as sent, else from the root of the category path and supply or demand.
     */
    static String attribute(JsonObject g) {
        if (g.has("attribute")) return str(g, "attribute");
        String root = str(g, "classify_id").split("-")[0];
        int demand = "1".equals(str(g, "supply_demand")) ? 1 : 0;
        return root.equals("3") ? "0" : root.equals("4") ? "1" : root.equals("6") ? String.valueOf(2 + demand) : root.equals("5") ? String.valueOf(4 + demand) : "";
    }

    /** One page {rows, total}: offset is the 0-based page number, limit the page size. */
    private static JsonObject rows(TextileServer srv, Store s, Req r, List<JsonObject> all, Store.User viewer) {
        return rows(srv, s, r, all, viewer, true);
    }

    private static JsonObject rows(TextileServer srv, Store s, Req r, List<JsonObject> all, Store.User viewer, boolean listItem) {
        int size = Math.max(1, r.integer("limit", 10));
        int from = Math.max(0, r.integer("offset", 0)) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) out.add(view(srv, s, all.get(i), viewer, listItem));
        return Env.obj("rows", out, "total", all.size());
    }

    /** A number field; a category path "a-b-c" as the publish screens send it names its last class. */
    static int num(JsonObject o, String key) {
        try {
            String v = o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "0";
            return (int) Double.parseDouble(v.lastIndexOf('-') > 0 ? v.substring(v.lastIndexOf('-') + 1) : v);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String str(JsonObject o, String key) {
        if (!o.has(key) || o.get(key).isJsonNull()) return "";
        String v = o.get(key).getAsString();
        return v.endsWith(".0") ? v.substring(0, v.length() - 2) : v;
    }

    // ---- uploads, chat ----

    private static Object upload(TextileServer srv, Req r, Store s) {
        JsonArray out = new JsonArray();
        for (Req.Part p : r.files("file", "files")) {
            Store.Upload u = new Store.Upload();
            u.id = s.nextId();
            u.name = p.fileName.isEmpty() ? "file" + u.id : p.fileName.replaceAll(".*[/\\\\]", "");
            u.contentType = p.contentType == null ? "application/octet-stream" : p.contentType;
            u.bytes = p.bytes;
            u.videoId = r.integer("id", 0);
            s.uploads.put(u.id, u);
            out.add(Env.obj("id", u.id, "url", srv.fileUrl(u), "fileUrl", srv.fileUrl(u), "fileName", u.name));
        }
        return out.size() == 0 ? Env.legacyFail("请选择文件") : Env.legacy(Env.obj("resultList", out));
    }

    /** The conversation id of two users, made on first use. */
    static int thread(Store s, int a, int b) {
        return s.chatThreads.computeIfAbsent(Math.min(a, b) + "-" + Math.max(a, b), k -> s.nextId());
    }

    static JsonArray chatRows(TextileServer srv, Store s, List<JsonObject> chats) {
        JsonArray out = new JsonArray();
        for (JsonObject c : chats) {
            Store.User from = s.users.get(c.get("sender").getAsInt());
            out.add(Env.obj("id", c.get("id"), "sender", c.get("sender"), "message", c.get("message"), "lastChatId", c.get("threadId"),
                    "sendName", from == null ? "" : from.userName == null ? from.mobile : from.userName,
                    "sendLogo", from == null ? null : srv.abs(from.userPhoto)));
        }
        return out;
    }

    // ---- reference lists, statistics ----

    /** One level of the category tree as legacy classifications {id, name, parentId}. */
    static JsonArray classify(Store s, int parentId) {
        JsonObject parent = parentId > 0 ? s.category(parentId) : null;
        JsonArray level = parentId <= 0 ? s.categories : parent == null || !parent.has("children") ? new JsonArray() : parent.getAsJsonArray("children");
        JsonArray out = new JsonArray();
        for (JsonElement e : level) {
            JsonObject c = e.getAsJsonObject();
            out.add(Env.obj("id", c.get("id").getAsInt(), "name", c.get("name").getAsString(), "parentId", parentId));
        }
        return out;
    }

    /** Platform totals and the newest public goods of each kind (HomePage). */
    static JsonObject homePage(TextileServer srv, Store s) {
        int auth = 0;
        for (Store.User u : s.users.values()) if (u.authStatus == 1) auth++;
        double amount = 0;
        for (JsonObject o : s.orders) amount += o.has("trade_money") ? o.get("trade_money").getAsDouble() : 0;
        JsonArray devices = new JsonArray(), parts = new JsonArray(), needs = new JsonArray();
        long now = System.currentTimeMillis();
        List<JsonObject> all = new ArrayList<>(s.goods.values());
        all.sort(Comparator.comparingLong((JsonObject g) -> g.get("create_time").getAsLong()).reversed());
        for (JsonObject g : all) {
            if (!"1".equals(str(g, "status")) || "1".equals(str(g, "shelf_status")) || !valid(g, now)) continue;
            JsonArray into = "1".equals(str(g, "supply_demand")) ? needs : "1".equals(str(g, "attribute")) ? parts : devices;
            if (into.size() < 6) into.add(view(srv, s, g, null, true));
        }
        return Env.obj("userCount", s.users.size(), "authCount", auth, "dealCount", s.orders.size(), "dealAmount", amount,
                "hotDevices", devices, "hotParts", parts, "recentNeeds", needs);
    }
}
