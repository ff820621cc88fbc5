// Stand-in for the app's server (not the real one): account, session and identity endpoints.
package textile.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static textile.server.TextileServer.V2;

/**
 * SMS codes, registration, password and code login, the current identity (personal or one of the
 * user's companies), the onboarding profile and the push client id. Login, register and code login
 * answer the flat Account object; the others the V2 envelope.
 */
final class AccountApi {
    /** How long an SMS code stays valid. */
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

    private AccountApi() {
    }

    static void register(TextileServer srv) {
        srv.route(V2 + "/user/account/sendSmsCode", AccountApi::sendSmsCode);
        srv.route(V2 + "/user/account/regUserByMobile", (r, s) -> register(srv, r, s));
        srv.route(V2 + "/user/account/login", (r, s) -> login(srv, r, s));
        srv.route(V2 + "/user/account/loginByCode", (r, s) -> loginByCode(srv, r, s));
        srv.authed(V2 + "/user/account/saveFullUserByForce", AccountApi::fullUserByForce);
        srv.authed(V2 + "/user/getIdentifyInfo", (r, s) -> Env.ok(currentIdentity(srv, s, r.user)));
        srv.authed(V2 + "/user/getIdentityList", (r, s) -> Env.ok(identities(srv, s, r.user)));
        srv.authed(V2 + "/user/modifyCurrentIdentify", (r, s) -> switchIdentity(srv, r, s));
        srv.authed(V2 + "/user/profile/bindJpushClientId", (r, s) -> {
            r.user.jpushClientId = r.str("clientId");
            return Env.ok(null);
        });
    }

    // ---- SMS codes ----

    /** sendSMSType: 0 register, 1 modify password, 2 bind or new phone, 3 fast login. */
    private static Object sendSmsCode(Req r, Store s) {
        String mobile = r.str("mobileNO", "").trim();
        int type = r.integer("sendSMSType", r.integer("type", 0));
        if (!mobile.matches("1\\d{10}")) return Env.fail("请输入正确的手机号");
        boolean exists = s.userByMobile(mobile) != null;
        if ((type == 0 || type == 2) && exists) return Env.fail("该手机号已注册");
        if (type == 1 && !exists) return Env.fail("该手机号未注册");
        Store.SmsCode c = new Store.SmsCode();
        c.mobile = mobile;
        c.type = type;
        c.code = Store.randomDigits(4);
        c.time = System.currentTimeMillis();
        c.checksum = Store.randomHex(8);
        s.smsCodes.add(c);
        // No text message goes to the phone: the code is only printed to standard error, though
        // the reply says it was sent.
        System.err.println("[textile-server] SMS code for " + mobile + ": " + c.code);
        return Env.obj("status", 1, "descript", "验证码已发送", "time", c.time, "checksum", c.checksum);
    }

    /**
     * Checks a code the client sends back with the time and checksum it was given, and marks it
     * used. Returns an error text, or null when the code is good.
     */
    static String useCode(Req r, Store s, String mobile, int type, String prefix) {
        String code = r.str(prefix.isEmpty() ? "smsCode" : prefix + "SmsCode");
        String checksum = r.str(prefix.isEmpty() ? "checksum" : prefix + "Checksum");
        long time = r.lng(prefix.isEmpty() ? "time" : prefix + "Time", -1);
        if (code == null || code.isEmpty()) return "请输入验证码";
        for (int i = s.smsCodes.size() - 1; i >= 0; i--) {
            Store.SmsCode c = s.smsCodes.get(i);
            if (!c.mobile.equals(mobile) || c.type != type || c.time != time || !c.checksum.equals(checksum)) continue;
            if (c.used) return "验证码已使用";
            if (System.currentTimeMillis() - c.time > CODE_LIFETIME_MS) return "验证码已过期";
            if (!c.code.equals(code.trim())) return "验证码错误";
            c.used = true;
            return null;
        }
        return "验证码错误";
    }

    // ---- register and login ----

    private static Object register(TextileServer srv, Req r, Store s) {
        String mobile = r.str("mobileNO", "").trim();
        String pwd = r.str("pwd", "");
        if (s.userByMobile(mobile) != null) return Env.fail("该手机号已注册");
        if (pwd.isEmpty()) return Env.fail("请输入密码");
        String err = useCode(r, s, mobile, 0, "");
        if (err != null) return Env.fail(err);
        Store.User u = newUser(s, mobile);
        u.userName = r.str("userName");
        u.pwdHash = Store.hash(pwd);
        return account(srv, s, u, s.openSession(u));
    }

    private static Object login(TextileServer srv, Req r, Store s) {
        Store.User u = s.userByMobile(r.str("mobileNO", "").trim());
        if (u == null || u.pwdHash == null || !u.pwdHash.equals(Store.hash(r.str("pwd", "")))) {
            return Env.fail("手机号或密码错误");
        }
        return account(srv, s, u, s.openSession(u));
    }

    /** Login by code; an unknown mobile gets a new account. */
    private static Object loginByCode(TextileServer srv, Req r, Store s) {
        String mobile = r.str("mobileNO", "").trim();
        String err = useCode(r, s, mobile, 3, "");
        if (err != null) return Env.fail(err);
        Store.User u = s.userByMobile(mobile);
        if (u == null) u = newUser(s, mobile);
        return account(srv, s, u, s.openSession(u));
    }

    static Store.User newUser(Store s, String mobile) {
        Store.User u = new Store.User();
        u.uid = s.nextId();
        u.mobile = mobile;
        u.regTime = System.currentTimeMillis();
        u.identifyType = 0;
        u.identifyId = u.uid;
        s.users.put(u.uid, u);
        return u;
    }

    /** The flat Account object: the user's whole current state plus the session token. */
    static JsonObject account(TextileServer srv, Store s, Store.User u, String token) {
        JsonObject identity = currentIdentity(srv, s, u);
        Store.Company company = u.identifyType == 1 ? s.companies.get(u.identifyId) : null;
        boolean created = false;
        for (Store.Company c : s.companiesOf(u.uid)) if (c.members.get(u.uid) == 0) created = true;
        JsonObject a = Env.obj(
                "status", 1, "descript", "成功", "uid", u.uid, "token", token, "oldToken", token,
                "jUserName", "JIM" + u.uid, "userName", u.userName, "userNick", u.userNick,
                "mobileNO", u.mobile, "openId", u.openId, "thirdType", u.thirdType, "sex", u.sex,
                "authStatus", u.authStatus, "email", u.email, "userPhoto", srv.abs(u.userPhoto),
                "userLinkMobile", u.linkMobile, "userAddress", u.address,
                "userProvinceCode", u.provinceCode, "userCityCode", u.cityCode, "userCountyCode", u.countyCode,
                "userFullAreaName", s.fullAreaName(u.provinceCode, u.cityCode, u.countyCode),
                "hasCreateCompany", created ? 1 : 0, "doesFull", u.doesFull,
                "doesFullUserProperties", u.doesFullUserProperties,
                "identifyType", identity.get("identifyType").getAsInt(),
                "identifyId", identity.get("identifyId").getAsInt(),
                "currentIdentity", identity,
                "lastLoginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(u.lastLoginTime)));
        if (company != null) {
            a.addProperty("companyAddress", company.detailAddress);
            a.addProperty("companyLinkMobile", company.mobileNo);
            a.addProperty("companyProvinceCode", company.provinceCode);
            a.addProperty("companyCityCode", company.cityCode);
            a.addProperty("companyCountyCode", company.countyCode);
            a.addProperty("companyFullAreaName", s.fullAreaName(company.provinceCode, company.cityCode, company.countyCode));
        }
        return a;
    }

    // ---- identities ----

    static JsonObject personalIdentity(TextileServer srv, Store.User u) {
        return Env.obj("identifyType", 0, "identifyId", u.uid,
                "identifyName", u.userName == null || u.userName.isEmpty() ? u.mobile : u.userName,
                "logo", srv.abs(u.userPhoto), "authStatus", u.authStatus, "role", 0,
                "qrCodeAddress", srv.baseUrl() + "/h5/user/homepage.html?id=" + u.uid + "&type=0",
                "isCurrent", u.identifyType == 0 ? 1 : 0, "userCompanyAuditStatus", 0);
    }

    static JsonObject companyIdentity(TextileServer srv, Store.User u, Store.Company c) {
        return Env.obj("identifyType", 1, "identifyId", c.companyId,
                "identifyName", c.shortName == null || c.shortName.isEmpty() ? c.companyName : c.shortName,
                "logo", srv.abs(c.logo), "authStatus", c.authStatus, "role", c.members.get(u.uid),
                "qrCodeAddress", srv.baseUrl() + "/h5/user/homepage.html?id=" + c.companyId + "&type=1",
                "isCurrent", u.identifyType == 1 && u.identifyId == c.companyId ? 1 : 0,
                "userCompanyAuditStatus", c.authStatus);
    }

    /** The current identity; a company the user no longer belongs to falls back to personal. */
    static JsonObject currentIdentity(TextileServer srv, Store s, Store.User u) {
        if (u.identifyType == 1) {
            Store.Company c = s.companies.get(u.identifyId);
            if (c != null && c.members.containsKey(u.uid)) return companyIdentity(srv, u, c);
            u.identifyType = 0;
            u.identifyId = u.uid;
        }
        return personalIdentity(srv, u);
    }

    private static JsonArray identities(TextileServer srv, Store s, Store.User u) {
        currentIdentity(srv, s, u);
        JsonArray out = new JsonArray();
        out.add(personalIdentity(srv, u));
        List<Store.Company> mine = s.companiesOf(u.uid);
        for (Store.Company c : mine) out.add(companyIdentity(srv, u, c));
        return out;
    }

    private static Object switchIdentity(TextileServer srv, Req r, Store s) {
        Store.User u = r.user;
        int type = r.integer("identifyType", 0);
        int id = r.integer("identifyId", 0);
        if (type == 1) {
            Store.Company c = s.companies.get(id);
            if (c == null || !c.members.containsKey(u.uid)) return Env.fail("您不是该企业的成员");
            u.identifyType = 1;
            u.identifyId = id;
        } else {
            if (id != u.uid) return Env.fail("身份不存在");
            u.identifyType = 0;
            u.identifyId = u.uid;
        }
        return Env.ok(currentIdentity(srv, s, u));
    }

    // ---- onboarding profile ----

    private static Object fullUserByForce(Req r, Store s) {
        Store.User u = r.user;
        u.userName = r.str("userName");
        u.linkMobile = r.str("linkMobile");
        u.provinceCode = r.integer("provinceCode", 0);
        u.cityCode = r.integer("cityCode", 0);
        u.countyCode = r.integer("countyCode", 0);
        u.address = r.str("address");
        u.sex = r.integer("sex", u.sex);
        return Env.ok(null);
    }
}
