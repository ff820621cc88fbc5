// Stand-in for the app's server (not the real one): mall products, product collections,
// reservations (orders) with their follow-up replies, and the company and user directories.
package textile.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static textile.server.TextileServer.V2;

/**
 * Products are created and edited by the web publish forms, which this stand-in does not serve;
 * the loopback helper {@code POST /stub/product} (with the publisher's token) stands in for them:
 * a JSON or form body with productionType, publishType, productionName, categoryId, price,
 * priceUnit, unit, images (URL strings), provinceCode, cityCode, countyCode and any other detail
 * field (description, params, ...), kept as given; {@code publishId} edits an owned product.
 * The product belongs to the publisher's current identity. Every list filters, sorts and pages
 * the stored products; off-shelf products are seen only by their owner.
 */
final class MallApi {
    /** Products per type on the mall home. */
    static final int HOME_PRODUCTS = 6;

    private MallApi() {
    }

    static void register(TextileServer srv) {
        srv.route("/stub/product", (r, s) -> r.user == null ? Env.relogin(r) : saveProduct(r, s));
        srv.route(V2 + "/mall/production/getProductionListForMain", (r, s) -> {
            JsonObject out = new JsonObject();
            for (int type : new int[]{0, 1, 2, 4}) {
                JsonArray items = new JsonArray();
                for (Store.Product p : sorted(onShelf(s), 0, "DESC")) {
                    if (p.productionType == type && items.size() < HOME_PRODUCTS) items.add(item(srv, s, p));
                }
                out.add(String.valueOf(type), items);
            }
            return Env.ok(out);
        });
        srv.route(V2 + "/mall/production/getProductionCatagory", (r, s) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.productionCategories) {
                if (!r.has("productionType") || e.getAsJsonObject().get("productionType").getAsInt() == r.integer("productionType", -1)) out.add(e);
            }
            return Env.ok(out);
        });
        srv.route(V2 + "/mall/production/getProductionsListByProductionType", (r, s) -> {
            long cat = r.lng("catagoryId", 0);
            Set<Integer> cats = cat == 0 ? null : categoryAndBelow(s, (int) cat);
            int identifyType = r.integer("identifyType", -1);
            List<Store.Product> hits = new ArrayList<>();
            for (Store.Product p : filter(r, onShelf(s))) {
                if (cats != null && !cats.contains(p.categoryId)) continue;
                if (identifyType != -1 && p.identifyType != identifyType) continue;
                if (!Store.areaMatches(r.integer("areaCode", 0), p.provinceCode, p.cityCode, p.countyCode)) continue;
                hits.add(p);
            }
            return items(srv, r, s, sorted(hits, r.integer("sortField", 0), r.str("direct", "DESC")));
        });
        srv.route(V2 + "/mall/production/searchProductionsList", (r, s) -> {
            // The owners (company or person) of matching on-shelf products, newest product first.
            String keyword = PostApi.lower(r.str("keyword", "").trim());
            Set<String> seen = new HashSet<>();
            List<JsonObject> rows = new ArrayList<>();
            for (Store.Product p : sorted(onShelf(s), 0, "DESC")) {
                if (!Store.areaMatches(r.integer("areaCode", 0), p.provinceCode, p.cityCode, p.countyCode)) continue;
                if (!keyword.isEmpty() && !PostApi.lower(p.productionName).contains(keyword)
                        && !PostApi.lower(ownerName(s, p)).contains(keyword)) continue;
                JsonObject row = seen.add(p.identifyType + ":" + p.identifyId) ? TagApi.owner(srv, s, p.identifyType, p.identifyId, r.integer("tagId", 0)) : null;
                if (row != null) rows.add(row);
            }
            return PostApi.page(rows, r.integer("pageIndex", 1), r.integer("pageSize", 10));
        });
        srv.route(V2 + "/mall/production/getMyProductionsListByProductionTypeV2060400", (r, s) -> {
            int identifyType;
            int ownerId;
            if (r.has("userId")) {
                identifyType = 0;
                ownerId = r.integer("userId", 0);
            } else if (r.has("identifyId")) {
                identifyType = r.integer("identifyType", 1);
                ownerId = r.integer("identifyId", 0);
            } else if (r.user != null) {
                identifyType = r.user.identifyType;
                ownerId = r.user.identifyId;
            } else {
                return Env.relogin(r);
            }
            boolean own = ownsIdentity(s, r.user, identifyType, ownerId);
            List<Store.Product> hits = new ArrayList<>();
            for (Store.Product p : filter(r, productsOf(s, identifyType, ownerId, own))) {
                if (r.has("publishStatus") && p.publishStatus != r.integer("publishStatus", -1)) continue;
                hits.add(p);
            }
            return items(srv, r, s, sorted(hits, r.integer("sortField", 0), r.str("direct", "DESC")));
        });
        srv.route(V2 + "/mall/production/getProductionDetailV2060400", (r, s) -> detail(srv, r, s, false));
        srv.authed(V2 + "/mall/production/getMyProductionDetailV2060400", (r, s) -> detail(srv, r, s, true));
        srv.authed(V2 + "/mall/production/upOrOffProduction", (r, s) -> {
            int status = r.integer("publishStatus", -1);
            if (status != 0 && status != 1) return Env.fail("状态错误");
            List<Store.Product> mine = owned(r, s, r.body().get("upOrOffShelfRequest"));
            if (mine == null) return Env.fail("产品不存在或无权操作");
            for (Store.Product p : mine) p.publishStatus = status;
            return Env.ok(null);
        });
        srv.authed(V2 + "/mall/production/deleteProduction", (r, s) -> {
            List<Store.Product> mine = owned(r, s, r.json);
            if (mine == null) return Env.fail("产品不存在或无权删除");
            for (Store.Product p : mine) {
                s.products.remove(p.publishId);
                s.collects.removeIf(c -> c.kind == 2 && c.resId == p.publishId);
            }
            return Env.ok(null);
        });
        srv.route(V2 + "/mall/production/getShareInfo", (r, s) -> {
            Store.Product p = s.products.get(r.integer("publishId", 0));
            if (p == null || !visible(s, r.user, p)) return Env.fail("产品不存在");
            return Env.ok(Env.obj("publishId", p.publishId, "productionType", p.productionType, "userName", ownerName(s, p),
                    "catagoryName", categoryName(s, p), "productionName", p.productionName, "publishType", p.publishType,
                    "image", image(p)));
        });
        srv.authed(V2 + "/mall/production/collectProduction", (r, s) -> {
            Store.Product p = s.products.get(r.integer("publishId", 0));
            if (p == null || !visible(s, r.user, p)) return Env.fail("产品不存在");
            Store.Collect c = PostApi.collectOf(s, r.user.uid, 2, p.publishId);
            if (c == null) c = PostApi.addCollect(s, r.user.uid, 2, p.publishId, p.productionType);
            return Env.ok(Env.obj("collectId", c.collectId));
        });
        srv.authed(V2 + "/mall/production/cancelCollect", (r, s) -> {
            int collectId = r.integer("collectId", 0);
            int publishId = r.integer("publishId", 0);
            boolean removed = s.collects.removeIf(c -> c.uid == r.user.uid && c.kind == 2
                    && (c.collectId == collectId || c.resId == publishId));
            return removed ? Env.ok(null) : Env.fail("未收藏");
        });
        srv.authed(V2 + "/mall/production/getProductionsCollectedList", (r, s) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (Store.Collect c : PostApi.newestFirst(s, r.user.uid, 2)) {
                Store.Product p = s.products.get(c.resId);
                rows.add(Env.obj("collectId", c.collectId, "publishId", p.publishId, "productionType", p.productionType,
                        "publishType", p.publishType, "priceType", priceType(p), "image", image(p),
                        "productionName", p.productionName, "informationStatus", p.publishStatus, "priceResponse", prices(p)));
            }
            return PostApi.page(rows, r.integer("pageIndex", 1), r.integer("pageSize", 10));
        });
        srv.authed(V2 + "/mall/order/orderProduction", MallApi::order);
        srv.authed(V2 + "/mall/order/getMyPurchaseOrderingList", (r, s) -> orders(srv, r, s, true));
        srv.authed(V2 + "/mall/order/getMySoldOrderingList", (r, s) -> orders(srv, r, s, false));
        srv.authed(V2 + "/mall/order/getMyPurchaseOrderingDetail", (r, s) -> {
            Store.Order o = s.mallOrders.get(r.integer("orderId", 0));
            if (o == null || o.buyerUid != r.user.uid) return Env.fail("订单不存在");
            JsonObject d = orderRow(srv, s, o, true);
            Store.Company buyerCompany = s.companies.get(o.orderCompanyId);
            d.addProperty("selfCompanyName", buyerCompany == null ? null : buyerCompany.companyName);
            d.addProperty("selfOrderUserName", o.orderUserName);
            d.addProperty("selfMobileNo", o.orderMobileNo);
            d.addProperty("selfOrderDescription", o.orderDescription);
            return Env.ok(d);
        });
        srv.authed(V2 + "/mall/order/getMySoldOrderingDetail", (r, s) -> {
            Store.Order o = s.mallOrders.get(r.integer("orderId", 0));
            if (o == null || !isSeller(s, r.user, o)) return Env.fail("订单不存在");
            JsonObject d = orderRow(srv, s, o, false);
            d.addProperty("orderMobileNo", o.orderMobileNo);
            d.addProperty("orderDescription", o.orderDescription);
            return Env.ok(d);
        });
        srv.authed(V2 + "/mall/order/fallowUpMySoldOrdering", (r, s) -> {
            Store.Order o = s.mallOrders.get(r.integer("orderId", 0));
            if (o == null || !isSeller(s, r.user, o)) return Env.fail("订单不存在");
            o.orderStatus = 1;
            return Env.ok(null);
        });
        srv.authed(V2 + "/rs/order/followReply/followUp", (r, s) -> {
            Store.Order o = s.mallOrders.get(r.integer("orderId", 0));
            if (o == null || o.buyerUid != r.user.uid && !isSeller(s, r.user, o)) return Env.fail("订单不存在");
            String content = r.str("followContent", "").trim();
            if (content.isEmpty()) return Env.fail("请输入回复内容");
            boolean buyer = o.buyerUid == r.user.uid;
            // The seller's reply follows the order up (the detail screen reloads a pending order after it).
            if (!buyer) o.orderStatus = 1;
            o.replies.add(Env.obj("followContent", content, "remark", r.str("remark"), "followTime", System.currentTimeMillis(),
                    "followType", buyer ? 1 : 0, "followUserName", buyer ? o.orderUserName : MineApi.name(r.user),
                    "mobileNo", buyer ? o.orderMobileNo : r.user.mobile));
            return Env.ok(null);
        });
        srv.route(V2 + "/rs/order/followReply/page", (r, s) -> {
            if (r.user == null) return Env.relogin(r);
            Store.Order o = s.mallOrders.get(r.integer("orderId", 0));
            if (o == null || o.buyerUid != r.user.uid && !isSeller(s, r.user, o)) return Env.fail("订单不存在");
            List<JsonObject> newest = new ArrayList<>(o.replies);
            java.util.Collections.reverse(newest);
            int size = Math.max(1, r.integer("pageSize", 10));
            int pageNum = Math.max(1, r.integer("pageIndex", 1));
            int from = Math.min(newest.size(), (pageNum - 1) * size);
            int to = Math.min(newest.size(), from + size);
            return Env.ok(Env.obj("pageData", Env.arr(newest.subList(from, to)), "totalRows", newest.size(),
                    "totalPages", (newest.size() + size - 1) / size, "pageNum", pageNum, "pageSize", size,
                    "startIndex", from, "lastIndex", to));
        });
        srv.route(V2 + "/user/company/getAllCompaniesForProductionMainPage", (r, s) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (Store.Company c : companiesByProducts(s)) if (productsOf(s, 1, c.companyId, false).size() > 0) rows.add(company(srv, s, c));
            return PostApi.page(rows, r.integer("pageIndex", 1), r.integer("pageSize", 10));
        });
        srv.route(V2 + "/user/company/getCompaniesForProductionMainPage2", (r, s) -> {
            String keyword = PostApi.lower(r.str("keyword", "").trim());
            List<Store.Company> hits = new ArrayList<>();
            for (Store.Company c : r.integer("sortField", 0) == 1 ? new ArrayList<>(s.companies.values()) : companiesByProducts(s)) {
                if (!keyword.isEmpty() && !PostApi.lower(c.companyName).contains(keyword) && !PostApi.lower(c.shortName).contains(keyword)) continue;
                if (!Store.areaMatches(r.integer("areaCode", 0), c.provinceCode, c.cityCode, c.countyCode)) continue;
                hits.add(c);
            }
            if (r.integer("sortField", 0) == 1 && !"ASC".equalsIgnoreCase(r.str("direct", "DESC"))) java.util.Collections.reverse(hits);
            List<JsonObject> rows = new ArrayList<>();
            for (Store.Company c : hits) rows.add(company(srv, s, c));
            return PostApi.page(rows, r.integer("pageIndex", 1), r.integer("pageSize", 10));
        });
        srv.route(V2 + "/user/getUserList", (r, s) -> {
            String keyword = PostApi.lower(r.str("keyword", "").trim());
            List<JsonObject> rows = new ArrayList<>();
            for (Store.User u : s.users.values()) {
                if (!keyword.isEmpty() && !PostApi.lower(MineApi.name(u)).contains(keyword)) continue;
                if (!Store.areaMatches(r.integer("areaCode", 0), u.provinceCode, u.cityCode, u.countyCode)) continue;
                rows.add(Env.obj("userId", u.uid, "name", MineApi.name(u), "avatar", srv.abs(u.userPhoto),
                        "userFullAreaName", s.fullAreaName(u.provinceCode, u.cityCode, u.countyCode)));
            }
            if (!(r.integer("sortField", 0) == 1 && "ASC".equalsIgnoreCase(r.str("direct", "DESC")))) java.util.Collections.reverse(rows);
            return PostApi.page(rows, r.integer("pageIndex", 1), r.integer("pageSize", 10));
        });
    }

    // ---- products ----

    private static Object saveProduct(Req r, Store s) {
        JsonObject form = r.json != null && r.json.isJsonObject() ? r.body().deepCopy() : new JsonObject();
        for (Map.Entry<String, List<String>> e : r.params.entrySet()) {
            if (!form.has(e.getKey())) form.addProperty(e.getKey(), e.getValue().get(0));
        }
        form.remove("token");
        Store.Product p;
        if (r.has("publishId")) {
            p = s.products.get(r.integer("publishId", 0));
            if (p == null || !ownsIdentity(s, r.user, p.identifyType, p.identifyId)) return Env.fail("产品不存在或无权修改");
        } else {
            p = new Store.Product();
            p.publishId = s.nextId();
            p.uid = r.user.uid;
            p.identifyType = r.user.identifyType;
            p.identifyId = r.user.identifyId;
            p.publishTime = System.currentTimeMillis();
        }
        String name = r.str("productionName", "").trim();
        int type = r.integer("productionType", -1);
        if (name.isEmpty()) return Env.fail("请填写产品名称");
        if (type != 0 && type != 1 && type != 2 && type != 4) return Env.fail("产品类型错误");
        p.productionType = type;
        p.productionName = name;
        p.publishType = r.integer("publishType", 1);
        p.categoryId = r.integer("categoryId", 0);
        p.price = r.lng("price", 0);
        p.provinceCode = r.integer("provinceCode", 0);
        p.cityCode = r.integer("cityCode", 0);
        p.countyCode = r.integer("countyCode", 0);
        p.images = new JsonArray();
        JsonElement imgs = form.get("images");
        if (imgs != null && imgs.isJsonArray()) {
            for (JsonElement e : imgs.getAsJsonArray()) {
                p.images.add(e.isJsonObject() && e.getAsJsonObject().has("url") ? e.getAsJsonObject().get("url") : e);
            }
        } else if (r.has("image")) {
            p.images.add(r.str("image"));
        }
        p.form = form;
        s.products.put(p.publishId, p);
        return Env.ok(Env.obj("publishId", p.publishId, "productionType", p.productionType));
    }

    private static Object detail(TextileServer srv, Req r, Store s, boolean mine) {
        Store.Product p = s.products.get(r.integer("publishId", 0));
        if (p == null || !visible(s, r.user, p) || mine && !ownsIdentity(s, r.user, p.identifyType, p.identifyId)) {
            return Env.fail("产品不存在或已下架");
        }
        if (!mine) p.visitCount++;
        Store.User u = s.users.get(p.uid);
        Store.Company c = p.identifyType == 1 ? s.companies.get(p.identifyId) : null;
        JsonObject d = p.form.deepCopy();
        Store.Collect col = r.user == null ? null : PostApi.collectOf(s, r.user.uid, 2, p.publishId);
        JsonObject fixed = Env.obj("publishId", p.publishId, "productionType", p.productionType, "publishType", p.publishType,
                "productionName", p.productionName, "categoryId", p.categoryId, "categoryName", categoryName(s, p),
                "image", image(p), "images", p.images, "price", p.price, "priceType", priceType(p),
                "publishStatus", p.publishStatus, "publishTime", p.publishTime, "visitCount", p.visitCount,
                "publishUid", p.uid, "publishUserName", u == null ? "" : MineApi.name(u),
                "publishUserAuthStatus", u == null ? 0 : u.authStatus, "publishUserPicUrl", srv.abs(u == null ? null : u.userPhoto),
                "publishJIMUserName", "JIM" + p.uid, "userLinkMobile", u == null ? null : u.linkMobile != null ? u.linkMobile : u.mobile,
                "nickName", u == null ? null : u.userNick, "identifyType", p.identifyType, "identifyId", p.identifyId,
                "doesCreateByMe", r.user != null && r.user.uid == p.uid ? 1 : 0,
                "logo", srv.abs(c != null ? c.logo : u == null ? null : u.userPhoto),
                "provinceCode", p.provinceCode, "cityCode", p.cityCode, "countyCode", p.countyCode,
                "provinceName", s.areaName(p.provinceCode), "cityName", s.areaName(p.cityCode), "countyName", s.areaName(p.countyCode),
                "fullAreaName", s.fullAreaName(p.provinceCode, p.cityCode, p.countyCode),
                "hasCollected", col == null ? 0 : 1, "collectId", col == null ? 0 : col.collectId);
        if (c != null) {
            fixed.addProperty("companyId", c.companyId);
            fixed.addProperty("companyName", c.companyName);
            fixed.addProperty("shortName", c.shortName);
            fixed.addProperty("companyAuthStatus", c.authStatus);
            fixed.addProperty("companyLinkMobile", c.mobileNo);
        }
        for (Map.Entry<String, JsonElement> e : fixed.entrySet()) d.add(e.getKey(), e.getValue());
        return Env.ok(d);
    }

    /** A product as a list item (MyMallEntity). */
    static JsonObject item(TextileServer srv, Store s, Store.Product p) {
        Store.User u = s.users.get(p.uid);
        return Env.obj("publishId", p.publishId, "productionType", p.productionType, "publishType", p.publishType,
                "productionName", p.productionName, "image", image(p), "images", p.images, "price", p.price,
                "priceUnit", str(p.form, "priceUnit"), "publishTime", p.publishTime, "publishStatus", p.publishStatus,
                "publishUserId", p.identifyId, "publishUserName", ownerName(s, p), "userName", u == null ? "" : MineApi.name(u),
                "identifyType", p.identifyType, "areaName", s.fullAreaName(p.provinceCode, p.cityCode, p.countyCode),
                "visitCount", p.visitCount, "categoryName", categoryName(s, p));
    }

    private static JsonObject items(TextileServer srv, Req r, Store s, List<Store.Product> products) {
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Product p : products) rows.add(item(srv, s, p));
        return PostApi.page(rows, r.integer("pageIndex", 1), r.integer("pageSize", 10));
    }

    /** productionType, publishType and keyword (name or category name) filters. */
    private static List<Store.Product> filter(Req r, List<Store.Product> in) {
        String keyword = PostApi.lower(r.str("keyword", "").trim());
        List<Store.Product> out = new ArrayList<>();
        for (Store.Product p : in) {
            if (r.has("productionType") && p.productionType != r.integer("productionType", -1)) continue;
            if (r.has("publishType") && p.publishType != r.integer("publishType", -1)) continue;
            if (!keyword.isEmpty() && !PostApi.lower(p.productionName).contains(keyword)
                    && !PostApi.lower(str(p.form, "productionTitle")).contains(keyword)) continue;
            out.add(p);
        }
        return out;
    }

    /** sortField 0 (comprehensive) newest first; 1 by publish time in the given direction; 2 by price. */
    private static List<Store.Product> sorted(List<Store.Product> in, int sortField, String direct) {
        List<Store.Product> out = new ArrayList<>(in);
        Comparator<Store.Product> cmp = sortField == 2 ? Comparator.comparingLong(p -> p.price) : Comparator.comparingLong(p -> p.publishTime);
        out.sort(sortField != 0 && "ASC".equalsIgnoreCase(direct) ? cmp : cmp.reversed());
        return out;
    }

    private static List<Store.Product> onShelf(Store s) {
        List<Store.Product> out = new ArrayList<>();
        for (Store.Product p : s.products.values()) if (p.publishStatus == 1) out.add(p);
        return out;
    }

    /** One owner's products, newest first; off-shelf ones only when asked. */
    static List<Store.Product> productsOf(Store s, int identifyType, int id, boolean withOffShelf) {
        List<Store.Product> out = new ArrayList<>();
        for (Store.Product p : s.products.values()) {
            if (p.identifyType == identifyType && p.identifyId == id && (withOffShelf || p.publishStatus == 1)) out.add(0, p);
        }
        return out;
    }

    /** The caller is that person, or a member of that company. */
    static boolean ownsIdentity(Store s, Store.User u, int identifyType, int id) {
        if (u == null) return false;
        if (identifyType != 1) return u.uid == id;
        Store.Company c = s.companies.get(id);
        return c != null && c.members.containsKey(u.uid);
    }

    private static boolean visible(Store s, Store.User u, Store.Product p) {
        return p.publishStatus == 1 || ownsIdentity(s, u, p.identifyType, p.identifyId);
    }

    /** The products named by [{publishId, productionType}], when all exist and are owned; else null. */
    private static List<Store.Product> owned(Req r, Store s, JsonElement list) {
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) return null;
        List<Store.Product> out = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Store.Product p = o.has("publishId") ? s.products.get(o.get("publishId").getAsInt()) : null;
            if (p == null || !ownsIdentity(s, r.user, p.identifyType, p.identifyId)) return null;
            out.add(p);
        }
        return out;
    }

    static String ownerName(Store s, Store.Product p) {
        if (p.identifyType == 1) {
            Store.Company c = s.companies.get(p.identifyId);
            return c == null ? "" : c.companyName;
        }
        Store.User u = s.users.get(p.identifyId);
        return u == null ? "" : MineApi.name(u);
    }

    static String image(Store.Product p) {
        return p.images.size() > 0 ? p.images.get(0).getAsString() : str(p.form, "image");
    }

    /** 1 when priced (ordered through the web order page), else 0 (reservation). */
    private static int priceType(Store.Product p) {
        return p.form.has("priceType") ? p.form.get("priceType").getAsInt() : p.price > 0 ? 1 : 0;
    }

    private static JsonArray prices(Store.Product p) {
        if (p.form.has("priceResponse") && p.form.get("priceResponse").isJsonArray()) return p.form.getAsJsonArray("priceResponse");
        JsonArray out = new JsonArray();
        if (p.price > 0) out.add(Env.obj("price", p.price, "minCondition", 1, "maxCondition", 0, "conditionUnitCode", str(p.form, "unit")));
        return out;
    }

    /** The product category's name (from the seeded product-category trees), or "". */
    static String categoryName(Store s, Store.Product p) {
        JsonObject n = productCategory(s, p.categoryId);
        return n == null ? "" : n.get("name").getAsString();
    }

    private static JsonObject productCategory(Store s, int id) {
        for (JsonElement t : s.productionCategories) {
            JsonObject hit = find(t.getAsJsonObject().getAsJsonArray("category"), id);
            if (hit != null) return hit;
        }
        return null;
    }

    private static JsonObject find(JsonArray nodes, int id) {
        if (nodes == null) return null;
        for (JsonElement e : nodes) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("id").getAsInt() == id) return o;
            JsonObject hit = find(o.getAsJsonArray("children"), id);
            if (hit != null) return hit;
        }
        return null;
    }

    private static Set<Integer> categoryAndBelow(Store s, int id) {
        Set<Integer> out = new HashSet<>();
        JsonObject n = productCategory(s, id);
        if (n != null) collect(n, out);
        return out;
    }

    private static void collect(JsonObject n, Set<Integer> out) {
        out.add(n.get("id").getAsInt());
        if (n.has("children")) for (JsonElement k : n.getAsJsonArray("children")) collect(k.getAsJsonObject(), out);
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : null;
    }

    // ---- orders ----

    /** One order per reserved product, buyer = caller, seller = the product's owner. */
    private static Object order(Req r, Store s) {
        JsonObject b = r.body();
        JsonElement list = b.get("orderProductionRequest");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) return Env.fail("请选择产品");
        String name = r.str("orderUserName", "").trim();
        String mobile = r.str("orderMobileNo", "").trim();
        if (name.isEmpty() || mobile.isEmpty()) return Env.fail("请填写联系人和电话");
        int companyId = r.integer("orderCompanyId", 0);
        if (companyId > 0 && !ownsIdentity(s, r.user, 1, companyId)) return Env.fail("您不是该企业的成员");
        List<Store.Order> made = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            Store.Product p = item.has("publishId") ? s.products.get(item.get("publishId").getAsInt()) : null;
            if (p == null || p.publishStatus != 1) return Env.fail("产品不存在或已下架");
            if (ownsIdentity(s, r.user, p.identifyType, p.identifyId)) return Env.fail("不能预定自己的产品");
            Store.Order o = new Store.Order();
            o.orderId = s.nextId();
            o.orderCode = "DG" + o.orderId;
            o.buyerUid = r.user.uid;
            o.sellerUid = p.uid;
            o.orderCompanyId = companyId;
            o.publishId = p.publishId;
            o.productionType = p.productionType;
            String count = str(item, "orderCount");
            o.orderCount = count == null || count.trim().isEmpty() ? 1 : (int) Double.parseDouble(count.trim());
            o.orderUserName = name;
            o.orderMobileNo = mobile;
            String desc = str(item, "orderDescription");
            o.orderDescription = desc != null && !desc.isEmpty() ? desc : r.str("orderDescription");
            o.orderTime = System.currentTimeMillis();
            made.add(o);
        }
        for (Store.Order o : made) {
            s.mallOrders.put(o.orderId, o);
            s.addMessage(o.sellerUid, 1, "收到新的预定", o.orderUserName + "预定了“" + s.products.get(o.publishId).productionName + "”", o.orderId);
        }
        return Env.ok(null);
    }

    private static boolean isSeller(Store s, Store.User u, Store.Order o) {
        Store.Product p = s.products.get(o.publishId);
        return o.sellerUid == u.uid || p != null && p.identifyType == 1 && ownsIdentity(s, u, 1, p.identifyId);
    }

    private static Object orders(TextileServer srv, Req r, Store s, boolean purchases) {
        List<JsonObject> rows = new ArrayList<>();
        List<Store.Order> all = new ArrayList<>(s.mallOrders.values());
        java.util.Collections.reverse(all);
        for (Store.Order o : all) {
            if (purchases ? o.buyerUid == r.user.uid : isSeller(s, r.user, o)) rows.add(orderRow(srv, s, o, purchases));
        }
        return PostApi.page(rows, r.integer("pageIndex", 1), r.integer("pageSize", 10));
    }

    /** companyName is the seller's for a purchase, the buyer's company (or name) for a sale. */
    private static JsonObject orderRow(TextileServer srv, Store s, Store.Order o, boolean purchase) {
        Store.Product p = s.products.get(o.publishId);
        Store.Company buyerCompany = s.companies.get(o.orderCompanyId);
        String company = purchase ? (p == null ? "" : ownerName(s, p)) : buyerCompany != null ? buyerCompany.companyName : o.orderUserName;
        return Env.obj("orderId", o.orderId, "orderCode", o.orderCode, "companyName", company,
                "image", p == null ? null : image(p), "productionName", p == null ? "" : p.productionName,
                "publishType", p == null ? 0 : p.publishType, "publishId", o.publishId, "productionType", o.productionType,
                "orderTime", o.orderTime, "orderPrice", p == null ? 0 : p.price * o.orderCount, "orderStatus", o.orderStatus,
                "priceType", p == null ? 0 : priceType(p), "priceResponse", p == null ? new JsonArray() : prices(p),
                "orderUserName", o.orderUserName, "orderCount", o.orderCount);
    }

    // ---- company directory ----

    /** Companies, most on-shelf products first (then newest). */
    private static List<Store.Company> companiesByProducts(Store s) {
        List<Store.Company> out = new ArrayList<>(s.companies.values());
        java.util.Collections.reverse(out);
        out.sort(Comparator.comparingInt((Store.Company c) -> productsOf(s, 1, c.companyId, false).size()).reversed());
        return out;
    }

    private static JsonObject company(TextileServer srv, Store s, Store.Company c) {
        return Env.obj("companyId", c.companyId, "companyName", c.companyName, "shortName", c.shortName,
                "logo", srv.abs(c.logo), "companyFullAreaName", s.fullAreaName(c.provinceCode, c.cityCode, c.countyCode),
                "productionCount", productsOf(s, 1, c.companyId, false).size());
    }
}
