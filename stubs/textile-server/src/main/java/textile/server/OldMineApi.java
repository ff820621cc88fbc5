// Stand-in for the app's server (not the real one): the legacy API's accounts, certification,
// trade records, delegations, referrals, counts, messages and category subscriptions.
package textile.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static textile.server.TextileServer.LEGACY;

/**
 * Legacy accounts are the stored users (one account store): a company registration makes a user
 * who creates the company. Legacy codes (login/getCode types 1 user register, 2 user password,
 * 3 company password, 4 company register; login/sendEmail types 1 user, 2 company) are kept
 * beside the SMS codes as type 100 + legacy type and read back at /stub/sms. Legacy pages use
 * page / pageSize (1-based) or offset (0-based page) / limit. Delegation rows are the delegated
 * goods (goods_id) under the delegation's id and status (0 waiting, 1 assessed, 2 no report,
 * 3 cancelled).
 */
final class OldMineApi {
    private OldMineApi() {
    }

    static void register(TextileServer srv) {
        srv.route(LEGACY + "/login/getCode", (r, s) -> sendCode(s, r.str("tel", ""), r.integer("type", 1), r.str("account")));
        srv.route(LEGACY + "/login/sendEmail", (r, s) -> sendCode(s, r.str("email", ""), 10 + r.integer("type", 1), r.str("account")));
        srv.route(LEGACY + "/login/login", (r, s) -> {
            Store.User u = byAccount(s, r.str("account", "").trim());
            if (u == null || u.pwdHash == null || !u.pwdHash.equals(Store.hash(r.str("password", "")))) return Env.legacyFail("账号或密码错误");
            return Env.legacy(login(srv, s, u, s.openSession(u)));
        });
        srv.route(LEGACY + "/login/regUser", (r, s) -> register(srv, r, s, false));
        srv.route(LEGACY + "/login/regCompany", (r, s) -> register(srv, r, s, true));
        srv.route(LEGACY + "/login/userFountPwdByTel", (r, s) -> resetPwd(s, r.str("tel", ""), 2, r.str("code"), r.str("password")));
        srv.route(LEGACY + "/login/companyFountPwdByTel", (r, s) -> resetPwd(s, r.str("tel", ""), 3, r.str("code"), r.str("password")));
        srv.route(LEGACY + "/login/userFountPwdByEmail", (r, s) -> resetPwd(s, r.str("eamil", r.str("email", "")), 11, r.str("code"), r.str("password")));
        srv.route(LEGACY + "/login/companyFountPwdByEmail", (r, s) -> resetPwd(s, r.str("email", ""), 12, r.str("code"), r.str("password")));
        for (String path : new String[]{"/user/updateUserPwdById", "/company/updateCompanyPwdById", "/company/updateCompanyStaffPwdById"}) {
            srv.route(LEGACY + path, (r, s) -> {
                if (r.user == null) return Env.legacyFail("请先登录");
                if (r.user.pwdHash != null && !r.user.pwdHash.equals(Store.hash(r.str("oldPwd", "")))) return Env.legacyFail("原密码错误");
                if (!r.has("newPwd")) return Env.legacyFail("请输入新密码");
                r.user.pwdHash = Store.hash(r.str("newPwd"));
                return Env.legacy("修改成功");
            });
        }
        for (String path : new String[]{"/user/updateUserEmailById", "/company/updateUserEmailById"}) {
            srv.route(LEGACY + path, (r, s) -> {
                if (r.user == null) return Env.legacyFail("请先登录");
                String email = r.str("newEmail", "");
                if (!useCode(s, email, path.startsWith("/user") ? 11 : 12, r.str("code")) && !useCode(s, email, 11, r.str("code"))) {
                    return Env.legacyFail("验证码错误");
                }
                r.user.email = email;
                return Env.legacy("修改成功");
            });
        }
        srv.route(LEGACY + "/user/updateUserHeadPictureById", (r, s) -> {
            Store.Upload up = s.uploads.get(r.integer("fileId", 0));
            if (r.user == null || up == null) return Env.legacyFail(r.user == null ? "请先登录" : "图片不存在");
            r.user.userPhoto = srv.fileUrl(up);
            return Env.legacy(r.user.userPhoto);
        });

        srv.route(LEGACY + "/user/authUser", (r, s) -> {
            if (r.user == null) return Env.legacyFail("请先登录");
            if (!r.has("name") || !r.has("idNumber")) return Env.legacyFail("请填写姓名和身份证号");
            JsonObject apply = Env.obj("id", r.user.uid, "name", r.str("name"), "idNumber", r.str("idNumber"), "birthday", r.str("birthday"),
                    "id_front_picture", r.str("fileId1"), "id_back_picture", r.str("fileId2"),
                    "idFrontPictureUrl", fileUrl(srv, s, r.str("fileId1")), "idBackPictureUrl", fileUrl(srv, s, r.str("fileId2")));
            s.legacyProfiles.put("a" + r.user.uid, apply);
            s.certProfiles.put(r.user.uid, Env.obj("sex", 0, "userName", r.str("name"), "birthday", 0, "identityCode", r.str("idNumber")));
            r.user.authStatus = 1;
            return Env.legacy("认证成功");
        });
        srv.route(LEGACY + "/user/findAuthInfoById", (r, s) -> {
            JsonObject a = r.user == null ? null : s.legacyProfiles.get("a" + r.user.uid);
            if (a == null) return Env.legacyFail("暂无认证资料");
            JsonObject o = a.deepCopy();
            o.addProperty("authStatus", r.user.authStatus);
            return Env.legacy(o);
        });
        srv.route(LEGACY + "/company/authCompany", (r, s) -> {
            Store.Company c = r.user == null ? null : SettingsApi.companyOf(s, r.user);
            if (c == null || c.members.get(r.user.uid) > 1) return Env.legacyFail("您不是企业管理员");
            if (!r.has("companyName") || !r.has("creditNumber")) return Env.legacyFail("请填写企业名称和信用代码");
            JsonObject m = new JsonObject();
            for (String k : r.params.keySet()) if (!SettingsApi.TRANSPORT.contains(k)) m.addProperty(k, r.str(k));
            m.addProperty("certificateBook", fileUrl(srv, s, r.str("fileId")));
            s.companyCerts.put(c.companyId, m);
            c.companyName = r.str("companyName");
            c.authStatus = s.companyCertPolicy;
            return Env.legacy("提交成功");
        });
        srv.route(LEGACY + "/company/findAuthInfoById", (r, s) -> {
            Store.Company c = r.user == null ? null : SettingsApi.companyOf(s, r.user);
            JsonObject m = c == null ? null : s.companyCerts.get(c.companyId);
            if (m == null) return Env.legacyFail("暂无认证资料");
            JsonObject o = m.deepCopy();
            o.addProperty("id", c.companyId);
            o.addProperty("authStatus", c.authStatus);
            o.addProperty("provinceName", s.areaName(r.integer("province", LegacyApi.num(m, "province"))));
            o.addProperty("cityName", s.areaName(LegacyApi.num(m, "city")));
            o.addProperty("areaName", s.areaName(LegacyApi.num(m, "area")));
            return Env.legacy(o);
        });

        srv.route(LEGACY + "/mine/v1/addOrder", (r, s) -> {
            if (r.user == null) return Env.legacyFail("请先登录");
            if (!r.has("goodsName") || !r.has("tradeMoney")) return Env.legacyFail("请填写交易信息");
            s.orders.add(Env.obj("uid", r.user.uid, "trade_type", r.integer("tradeType", 0), "goods_name", r.str("goodsName"),
                    "trade_money", r.dbl("tradeMoney", 0), "trade_num", r.str("tradeNum", ""),
                    "trade_time", parseDay(r.str("tradeTime", "")), "class", className(s, r),
                    "type2", r.str("type2"), "type3", r.str("type3"), "type4", r.str("type4")));
            return Env.legacy("添加成功");
        });
        srv.route(LEGACY + "/mine/v1/ordersPaging", (r, s) -> {
            if (r.user == null) return Env.legacyFail("请先登录");
            List<JsonObject> mine = new ArrayList<>();
            SimpleDateFormat month = new SimpleDateFormat("yyyyMM");
            Map<String, double[]> byMonth = new TreeMap<>(Comparator.reverseOrder());
            double[] all = new double[4];
            for (JsonObject o : s.orders) {
                if (o.get("uid").getAsInt() != r.user.uid) continue;
                JsonObject row = o.deepCopy();
                String m = month.format(new Date(o.get("trade_time").getAsLong()));
                row.addProperty("count_month", m);
                mine.add(0, row);
                for (double[] acc : new double[][]{all, byMonth.computeIfAbsent(m, k -> new double[4])}) {
                    double money = o.get("trade_money").getAsDouble();
                    acc[0] += money;
                    acc[1]++;
                    acc[o.get("trade_type").getAsInt() == 1 ? 3 : 2] += money;
                }
            }
            mine.sort((a, b) -> Long.compare(b.get("trade_time").getAsLong(), a.get("trade_time").getAsLong()));
            JsonArray months = new JsonArray();
            for (Map.Entry<String, double[]> e : byMonth.entrySet()) months.add(count(e.getKey(), e.getValue()));
            JsonArray total = new JsonArray();
            total.add(count("", all));
            return Env.legacy(Env.obj("rows", offsetPage(r, mine), "countResult", total, "countResultByMonth", months));
        });
        srv.route(LEGACY + "/mine/v1/delegate", (r, s) -> {
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject d : s.delegates.values()) {
                if (r.has("delegater") && d.get("uid").getAsInt() != r.integer("delegater", 0)) continue;
                if (r.has("beDelegater") && (!d.has("beDelegater") || d.get("beDelegater").getAsInt() != r.integer("beDelegater", 0))) continue;
                if (r.has("status") && !r.str("status").equals(d.get("status").getAsString())) continue;
                JsonObject g = s.goods.get(d.get("goodsId").getAsInt());
                if (g == null) continue;
                JsonObject row = LegacyApi.view(srv, s, g, r.user, true);
                row.addProperty("id", d.get("id").getAsInt());
                row.addProperty("goods_id", g.get("id").getAsInt());
                row.addProperty("status", d.get("status").getAsString());
                hits.add(0, row);
            }
            return Env.legacy(Env.obj("rows", offsetPage(r, hits), "total", hits.size()));
        });
        srv.route(LEGACY + "/mine/v1/updateDelegate", (r, s) -> {
            JsonObject d = s.delegates.get(r.integer("id", 0));
            if (d == null) {
                JsonObject g = s.goods.get(r.integer("id", 0));
                d = g == null || !g.has("delegate_id") ? null : s.delegates.get(LegacyApi.num(g, "delegate_id"));
            }
            if (r.user == null || d == null || d.get("uid").getAsInt() != r.user.uid) return Env.legacyFail("委托不存在");
            d.addProperty("status", r.str("status", "3"));
            return Env.legacy("修改成功");
        });
        srv.route(LEGACY + "/mine/v1/myRcommand", (r, s) -> {
            Store.User u = r.user != null ? r.user : s.users.get(r.integer("userId", 0));
            if (u == null) return Env.legacyFail("请先登录");
            List<JsonObject> rows = new ArrayList<>();
            int next = 0;
            double amount = 0;
            for (Store.User invitee : s.users.values()) {
                if (invitee.uid == u.uid || !String.valueOf(u.uid).equals(referrer(s, invitee))) continue;
                int theirs = 0;
                for (Store.User x : s.users.values()) if (String.valueOf(invitee.uid).equals(referrer(s, x))) theirs++;
                next += theirs;
                double[] all = trades(s, invitee.uid, 0), month = trades(s, invitee.uid, System.currentTimeMillis() - 30 * 86400000L);
                amount += all[1];
                rows.add(Env.obj("id", invitee.uid, "user_name", invitee.userName == null ? invitee.mobile : invitee.userName, "register_time", invitee.regTime,
                        "rec_time", invitee.regTime, "user_logo", srv.abs(invitee.userPhoto), "is_auth", invitee.authStatus, "recommend_count", theirs,
                        "user_type", String.valueOf(invitee.identifyType + 1), "total_num", (int) all[0], "total_sell_amount", all[2],
                        "month_num", (int) month[0], "month_amount", month[1]));
            }
            return Env.legacy(Env.obj("myInfo", Env.obj("mine_recommend", rows.size(), "next_recommend", next,
                    "mine_num", tradeCount(s, u.uid), "mine_amount", amount), "total", rows.size(), "rows", offsetPage(r, rows)));
        });
        srv.route(LEGACY + "/mine/v1/myCollectCount", (r, s) -> {
            int[] n = new int[4];
            for (int id : r.user == null ? new java.util.HashSet<Integer>() : s.goodsCollections.getOrDefault(r.user.uid, new java.util.HashSet<>())) {
                JsonObject g = s.goods.get(id);
                int a = g == null ? -1 : LegacyApi.num(g, "attribute");
                if (a >= 0 && a < 4) n[a]++;
            }
            return Env.legacy(Env.obj("device_count", n[0], "part_count", n[1], "pro_count", n[2], "tec_count", n[3]));
        });
        srv.route(LEGACY + "/chatMessage/v1/getMessageCount", (r, s) -> {
            int n = 0;
            if (r.user != null) {
                for (JsonObject c : s.chats) if (c.get("receiver").getAsInt() == r.user.uid && !c.get("read").getAsBoolean()) n++;
                for (Store.Message m : s.messages) if (m.uid == r.user.uid && !m.read) n++;
            }
            return Env.legacy(n);
        });

        srv.route(LEGACY + "/chatMessage/v1/getChatMessageListByRootId", (r, s) -> {
            if (r.user == null) return Env.legacyFail("请先登录");
            Map<Integer, JsonObject> last = new LinkedHashMap<>();
            Map<Integer, Boolean> unread = new LinkedHashMap<>();
            for (JsonObject c : s.chats) {
                int me = r.user.uid, other = c.get("sender").getAsInt() == me ? c.get("receiver").getAsInt() : c.get("sender").getAsInt();
                if (c.get("sender").getAsInt() != me && c.get("receiver").getAsInt() != me) continue;
                last.remove(other);
                last.put(other, c);
                if (c.get("receiver").getAsInt() == me && !c.get("read").getAsBoolean()) unread.put(other, true);
            }
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<Integer, JsonObject> e : last.entrySet()) {
                Store.User partner = s.users.get(e.getKey());
                rows.add(0, Env.obj("chater", r.user.uid, "beChater", e.getKey(), "sendName", partner == null ? "" : partner.userName == null ? partner.mobile : partner.userName,
                        "sendLogo", partner == null ? null : srv.abs(partner.userPhoto), "userType", partner == null ? "1" : String.valueOf(partner.identifyType + 1),
                        "message", e.getValue().get("message"), "flag", !unread.containsKey(e.getKey()),
                        "lastReplyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(e.getValue().get("time").getAsLong()))));
            }
            return Env.legacy(Env.obj("chatLists", MessageApi.page(r, rows)));
        });
        srv.route(LEGACY + "/chatMessage/v1/getAdminMessgaeList", (r, s) -> {
            if (r.user == null) return Env.legacyFail("请先登录");
            JsonArray out = new JsonArray();
            for (Store.Message m : MessageApi.page(r, MessageApi.mine(s, r.user, 1))) out.add(sysMes(m));
            return Env.legacy(Env.obj("messageLists", out));
        });
        srv.route(LEGACY + "/chatMessage/v1/getAdminMessgaeOne", (r, s) -> {
            for (Store.Message m : s.messages) {
                if (r.user == null || m.uid != r.user.uid || m.id != r.integer("id", 0)) continue;
                m.read = true;
                JsonObject o = sysMes(m);
                String type = SettingsApi.useById(srv, s, r.user).get("businessIdentityName").getAsString();
                int total = 0;
                for (Store.User u : s.users.values()) if (u != r.user && type.equals(SettingsApi.useById(srv, s, u).get("businessIdentityName").getAsString())) total++;
                o.addProperty("mateType", type);
                o.addProperty("total", total);
                return Env.legacy(o);
            }
            return Env.legacyFail("消息不存在");
        });
        srv.route(LEGACY + "/chatMessage/v1/getUserByBussinessName", (r, s) -> {
            JsonArray out = new JsonArray();
            List<Store.User> hits = new ArrayList<>();
            for (Store.User u : s.users.values()) {
                if (r.user != null && u.uid == r.user.uid) continue;
                if (!r.has("type") || r.str("type").equals(SettingsApi.useById(srv, s, u).get("businessIdentityName").getAsString())) hits.add(u);
            }
            for (Store.User u : MessageApi.page(r, hits)) {
                int goods = 0;
                for (JsonObject g : s.goods.values()) if (g.get("user_id").getAsInt() == u.uid) goods++;
                out.add(Env.obj("id", u.uid, "name", u.userName == null ? u.mobile : u.userName, "uName", u.mobile,
                        "logoUrl", srv.abs(u.userPhoto), "goodsCount", goods));
            }
            return Env.legacy(Env.obj("userLists", out));
        });

        srv.route(LEGACY + "/config/v1/getSearchList", (r, s) -> Env.legacy(LegacyApi.classify(s, r.integer("parentId", 0))));
        srv.route(LEGACY + "/config/v1/getAllClassify", (r, s) -> Env.legacy(LegacyApi.classify(s, r.integer("parentId", 0))));
        srv.route(LEGACY + "/chatMessage/v1/addAPPSubscribeList", (r, s) -> {
            if (r.user == null) return Env.legacyFail("请先登录");
            JsonElement list = JsonParser.parseString(r.str("subscribeList", "[]"));
            if (!list.isJsonArray()) return Env.legacyFail("订阅格式错误");
            // The records of one branch replace that branch's records; a "-1" record only removes them.
            Set<String> branches = new HashSet<>();
            for (JsonElement e : list.getAsJsonArray()) branches.add(branch(e.getAsJsonObject()));
            JsonArray kept = new JsonArray();
            for (JsonElement e : s.subscriptions.getOrDefault(r.user.uid, new JsonArray())) {
                if (!branches.contains(branch(e.getAsJsonObject()))) kept.add(e);
            }
            for (JsonElement e : list.getAsJsonArray()) {
                if ("-1".equals(LegacyApi.str(e.getAsJsonObject(), "type"))) continue;
                e.getAsJsonObject().addProperty("subscriber", r.user.uid);
                e.getAsJsonObject().addProperty("since", System.currentTimeMillis());
                kept.add(e);
            }
            s.subscriptions.put(r.user.uid, kept);
            return Env.legacy("设置成功");
        });
        srv.route(LEGACY + "/chatMessage/v1/getSubscribeListBySubscriber", (r, s) ->
                r.user == null ? Env.legacyFail("请先登录") : Env.legacy(subscriptions(s, r.user.uid)));
        srv.route(LEGACY + "/chatMessage/v1/getSubscribeList", (r, s) -> {
            if (r.user == null) return Env.legacyFail("请先登录");
            JsonArray out = new JsonArray();
            for (JsonElement e : subscriptions(s, r.user.uid)) {
                JsonObject a = e.getAsJsonObject();
                a.addProperty("goodsCount", pushed(s, a).size());
                out.add(a);
            }
            return Env.legacy(Env.obj("subscribeLogLists", out));
        });
        srv.route(LEGACY + "/chatMessage/v1/getPushMessgaeList", (r, s) -> {
            if (r.user == null) return Env.legacyFail("请先登录");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement e : subscriptions(s, r.user.uid)) for (JsonObject g : pushed(s, e.getAsJsonObject())) if (!hits.contains(g)) hits.add(g);
            hits.sort((a, b) -> Long.compare(b.get("create_time").getAsLong(), a.get("create_time").getAsLong()));
            JsonArray out = new JsonArray();
            for (JsonObject g : MessageApi.page(r, hits)) {
                out.add(Env.obj("title", g.get("title"), "goodId", g.get("id"), "attribute", LegacyApi.str(g, "attribute"),
                        "supplyDemand", LegacyApi.str(g, "supply_demand"),
                        "sendTime", g.get("create_time").getAsString()));
            }
            return Env.legacy(Env.obj("list", out));
        });
        srv.route(LEGACY + "/chatMessage/v1/getSubscribeDetails", (r, s) -> {
            if (r.user == null) return Env.legacyFail("请先登录");
            for (JsonElement e : s.subscriptions.getOrDefault(r.user.uid, new JsonArray())) {
                if (LegacyApi.num(e.getAsJsonObject(), "classifyParentId") == r.integer("classifyParentId", 0)) e.getAsJsonObject().addProperty("flag", true);
            }
            JsonArray groups = new JsonArray();
            for (JsonElement e : subscriptions(s, r.user.uid)) {
                JsonObject a = e.getAsJsonObject();
                if (r.has("classifyParentId") && LegacyApi.num(a, "classifyParentId") != r.integer("classifyParentId", 0)) continue;
                JsonArray goods = new JsonArray();
                for (JsonObject g : pushed(s, a)) goods.add(LegacyApi.view(srv, s, g, r.user, true));
                groups.add(Env.obj("classifyId", a.get("classifyId"), "classifyName", a.get("classifyName"), "supplyDemand", a.get("supplyDemand"),
                        "goodsCount", goods.size(), "goodsList", goods, "startTime", a.get("startTime"), "endTime", a.get("endTime")));
            }
            return Env.legacy(Env.obj("classifyParentId", r.str("classifyParentId"), "sendTime", r.str("sendTime"),
                    "subscriber", String.valueOf(r.user.uid), "goodsMap", groups));
        });
    }

    // ---- accounts ----

    private static Object sendCode(Store s, String to, int type, String account) {
        if (to.trim().isEmpty()) return Env.legacyFail("请输入手机号或邮箱");
        boolean exists = s.userByMobile(to) != null || byEmail(s, to) != null;
        if ((type == 1 || type == 4) && exists) return Env.legacyFail("该手机号已注册");
        if ((type == 2 || type == 3 || type > 10) && !exists) return Env.legacyFail("该账号未注册");
        Store.SmsCode c = new Store.SmsCode();
        c.mobile = to;
        c.type = 100 + type;
        c.code = Store.randomDigits(6);
        c.time = System.currentTimeMillis();
        c.checksum = account == null ? "" : account;
        s.smsCodes.add(c);
        System.err.println("[textile-server] legacy code for " + to + ": " + c.code);
        return Env.legacy("验证码已发送");
    }

    private static boolean useCode(Store s, String to, int type, String code) {
        for (int i = s.smsCodes.size() - 1; i >= 0; i--) {
            Store.SmsCode c = s.smsCodes.get(i);
            if (!c.mobile.equals(to) || c.type != 100 + type) continue;
            if (c.used || System.currentTimeMillis() - c.time > AccountApi.CODE_LIFETIME_MS || !c.code.equals(code)) return false;
            c.used = true;
            return true;
        }
        return false;
    }

    private static Object register(TextileServer srv, Req r, Store s, boolean company) {
        String tel = r.str("tel", "").trim();
        if (!tel.matches("1\\d{10}")) return Env.legacyFail("请输入正确的手机号");
        if (s.userByMobile(tel) != null) return Env.legacyFail("该手机号已注册");
        if (r.str("password", "").isEmpty()) return Env.legacyFail("请输入密码");
        if (company && (!r.has("companyName") || r.has("account") && byAccount(s, r.str("account")) != null)) return Env.legacyFail("企业名称或账号不可用");
        if (!useCode(s, tel, company ? 4 : 1, r.str("code"))) return Env.legacyFail("验证码错误");
        Store.User u = AccountApi.newUser(s, tel);
        u.pwdHash = Store.hash(r.str("password"));
        u.userName = company ? r.str("account", tel) : r.str("nickName", tel);
        JsonObject p = Env.obj("account", r.str("account"), "typeId", r.str("typeId"), "recCode", r.str("recCode"));
        s.legacyProfiles.put("u" + u.uid, p);
        if (s.users.containsKey(r.integer("recCode", 0))) s.referrers.put(u.uid, r.integer("recCode", 0));
        if (company) {
            Store.Company c = new Store.Company();
            c.companyId = s.nextId();
            c.companyName = r.str("companyName");
            c.mobileNo = tel;
            c.members.put(u.uid, 0);
            s.companies.put(c.companyId, c);
            u.identifyType = 1;
            u.identifyId = c.companyId;
            u.doesFull = 1;
        }
        s.addMessage(u.uid, 1, "注册成功", "欢迎注册，您可以查看同行业的卖家", 0);
        return Env.legacy(login(srv, s, u, s.openSession(u)));
    }

    private static Object resetPwd(Store s, String to, int type, String code, String pwd) {
        Store.User u = s.userByMobile(to) != null ? s.userByMobile(to) : byEmail(s, to);
        if (u == null) return Env.legacyFail("该账号未注册");
        if (pwd == null || pwd.isEmpty()) return Env.legacyFail("请输入密码");
        if (!useCode(s, to, type, code)) return Env.legacyFail("验证码错误");
        u.pwdHash = Store.hash(pwd);
        return Env.legacy("修改成功");
    }

    /** By mobile, or by the account name of a legacy company registration. */
    private static Store.User byAccount(Store s, String account) {
        Store.User u = s.userByMobile(account);
        if (u != null || account == null || account.isEmpty()) return u;
        for (Store.User x : s.users.values()) {
            JsonObject p = s.legacyProfiles.get("u" + x.uid);
            if (p != null && account.equals(LegacyApi.str(p, "account"))) return x;
        }
        return null;
    }

    private static Store.User byEmail(Store s, String email) {
        for (Store.User u : s.users.values()) if (email != null && !email.isEmpty() && email.equals(u.email)) return u;
        return null;
    }

    /** The legacy Login: loginId is the uid, loginType 1 personal, 2 company. */
    static JsonObject login(TextileServer srv, Store s, Store.User u, String token) {
        return Env.obj("loginId", u.uid, "token", token, "loginType", u.identifyType + 1, "tel", u.mobile,
                "name", u.userName, "headImage", srv.abs(u.userPhoto));
    }

    static String referrer(Store s, Store.User u) {
        return String.valueOf(s.referrers.getOrDefault(u.uid, 0));
    }

    // ---- helpers ----

    private static String fileUrl(TextileServer srv, Store s, String id) {
        List<Integer> ids = LegacyApi.ids(id);
        Store.Upload u = ids.isEmpty() ? null : s.uploads.get(ids.get(0));
        return u == null ? null : srv.fileUrl(u);
    }

    static long parseDay(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    private static String className(Store s, Req r) {
        for (String k : new String[]{"type4", "type3", "type2"}) {
            JsonObject c = s.category(r.integer(k, 0));
            if (c != null) return c.get("name").getAsString();
        }
        return "";
    }

    private static JsonObject count(String month, double[] v) {
        return Env.obj("count_month", month, "amount", v[0], "trade_num", (int) v[1], "sellAmount", v[2], "buyAmount", v[3]);
    }

    private static int tradeCount(Store s, int uid) {
        int n = 0;
        for (JsonObject o : s.orders) if (o.get("uid").getAsInt() == uid) n++;
        return n;
    }

    /** A user's trade records dated from a time on: {count, amount, amount sold} (trade_type 1 is a purchase). */
    private static double[] trades(Store s, int uid, long since) {
        double[] out = new double[3];
        for (JsonObject o : s.orders) {
            if (o.get("uid").getAsInt() != uid || o.get("trade_time").getAsLong() < since) continue;
            out[0]++;
            out[1] += o.get("trade_money").getAsDouble();
            if (o.get("trade_type").getAsInt() != 1) out[2] += o.get("trade_money").getAsDouble();
        }
        return out;
    }

    private static JsonArray offsetPage(Req r, List<JsonObject> all) {
        int size = Math.max(1, r.integer("limit", 10));
        int from = Math.max(0, r.integer("offset", 0)) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) out.add(all.get(i));
        return out;
    }

    private static JsonObject sysMes(Store.Message m) {
        return Env.obj("id", m.id, "title", m.title, "content", m.content, "sendTime", m.createTime, "flag", m.read, "messageType", m.type);
    }

    /**
     * The stored subscriptions (a cancelling record, type -1, aside) with the names of their
     * categories; each is pushed daily, its period running from the day it was set to today.
     */
    private static JsonArray subscriptions(Store s, int uid) {
        JsonArray out = new JsonArray();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        for (JsonElement e : s.subscriptions.getOrDefault(uid, new JsonArray())) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            if ("-1".equals(LegacyApi.str(a, "type"))) continue;
            List<String> names = new ArrayList<>();
            for (int id : leaves(LegacyApi.str(a, "classifyId"))) {
                JsonObject c = s.category(id);
                if (c != null) names.add(c.get("name").getAsString());
            }
            JsonObject parent = s.category(LegacyApi.num(a, "classifyParentId"));
            a.addProperty("classifyName", names.isEmpty() && parent != null ? parent.get("name").getAsString() : String.join(",", names));
            a.addProperty("startTime", day.format(new Date(a.has("since") ? a.get("since").getAsLong() : 0)));
            a.addProperty("endTime", day.format(new Date()));
            a.addProperty("sendTime", day.format(new Date()));
            out.add(a);
        }
        return out;
    }

    /**
     * A subscription's branch: the category path above its class ("a-b" of "a-b-c"; a "-1" record
     * names the branch itself) and its supply/demand side.
     */
    private static String branch(JsonObject a) {
        String path = LegacyApi.str(a, "classifyId");
        if (!"-1".equals(LegacyApi.str(a, "type"))) path = path.substring(0, Math.max(0, path.lastIndexOf('-')));
        return path + "/" + LegacyApi.str(a, "supplyDemand");
    }

    /** The last class of each comma-separated category path "a-b-c". */
    private static List<Integer> leaves(String paths) {
        List<Integer> out = new ArrayList<>();
        for (String p : paths.split(",")) out.addAll(LegacyApi.ids(p.substring(p.lastIndexOf('-') + 1)));
        return out;
    }

    /** Public goods of a subscription's period in its categories (or under its parent) and supply/demand side. */
    private static List<JsonObject> pushed(Store s, JsonObject a) {
        List<Integer> ids = leaves(LegacyApi.str(a, "classifyId"));
        if (ids.isEmpty()) ids.add(LegacyApi.num(a, "classifyParentId"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : s.goods.values()) {
            if (!"1".equals(LegacyApi.str(g, "status")) || "1".equals(LegacyApi.str(g, "shelf_status"))) continue;
            if (g.get("user_id").getAsInt() == LegacyApi.num(a, "subscriber")) continue;
            if (new SimpleDateFormat("yyyy-MM-dd").format(new Date(g.get("create_time").getAsLong())).compareTo(LegacyApi.str(a, "startTime")) < 0) continue;
            String side = LegacyApi.str(a, "supplyDemand");
            if (!side.isEmpty() && !side.contains(LegacyApi.str(g, "supply_demand"))) continue;
            String type = LegacyApi.str(a, "type");
            if (!type.isEmpty() && !type.contains(LegacyApi.str(g, "type"))) continue;
            boolean in = false;
            for (int id : ids) {
                Set<Integer> below = s.categoryAndBelow(id);
                if (below.contains(LegacyApi.num(g, "classify_id"))) in = true;
            }
            if (in) out.add(g);
        }
        return out;
    }
}
