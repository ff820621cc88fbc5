// Stand-in for the app's server (not the real one): WeChat sign-in and binding a phone to it.
package textile.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static textile.server.TextileServer.V2;

/**
 * A WeChat sign-in maps its (appid, code) pair to an openId; a bound openId logs its user in, an
 * unbound one answers status 1 with the openId and no mobile, which sends the app to the bind
 * screen. Binding checks a fast-login code (type 3) and attaches the openId to the mobile's user,
 * created when new.
 */
final class SessionApi {
    /** thirdType of WeChat. */
    static final int WECHAT = 1;

    private SessionApi() {
    }

    static void register(TextileServer srv) {
        srv.route(V2 + "/user/account/loginByThirdParty", (r, s) -> {
            if (!"WECHAT".equalsIgnoreCase(r.str("thirdparty", ""))) return Env.fail("不支持的登录方式");
            JsonObject oauth;
            try {
                oauth = JsonParser.parseString(r.str("oauthparams", "")).getAsJsonObject();
            } catch (RuntimeException e) {
                return Env.fail("授权参数错误");
            }
            String code = oauth.has("code") ? oauth.get("code").getAsString() : "";
            if (code.isEmpty()) return Env.fail("授权失败");
            String appId = oauth.has("appid") ? oauth.get("appid").getAsString() : "";
            String openId = "wx" + Store.hash(appId + ":" + code).substring(0, 26);
            for (Store.User u : s.users.values()) {
                if (openId.equals(u.openId) && u.thirdType == WECHAT) return AccountApi.account(srv, s, u, s.openSession(u));
            }
            return Env.obj("status", 1, "descript", "请绑定手机号", "openId", openId, "thirdType", WECHAT);
        });
        srv.route(V2 + "/user/account/addMobileByThirdParth", (r, s) -> {
            String mobile = r.str("mobileNO", "").trim();
            String openId = r.str("openId", "");
            if (openId.isEmpty()) return Env.fail("请先微信授权");
            String err = AccountApi.useCode(r, s, mobile, 3, "");
            if (err != null) return Env.fail(err);
            Store.User u = s.userByMobile(mobile);
            if (u == null) u = AccountApi.newUser(s, mobile);
            u.openId = openId;
            u.thirdType = r.integer("thirdType", WECHAT);
            return AccountApi.account(srv, s, u, s.openSession(u));
        });
    }
}
