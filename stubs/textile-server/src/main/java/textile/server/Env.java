// Stand-in for the app's server (not the real one): response envelopes and a small JSON builder.
package textile.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Collection;

/**
 * V2 envelope {status, descript, data, total_count}: status 1 ok, 0 failure with descript, -11
 * for a login-required call with an unknown or dropped token (without a token: 0, "请先登录").
 * Legacy envelope {code, msg, data}, code "ok".
 */
public final class Env {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Env() {
    }

    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("descript", "成功");
        if (data != null) o.add("data", tree(data));
        return o;
    }

    /** A page of a list, with the total number of matching rows. */
    public static JsonObject page(Object data, int total) {
        JsonObject o = ok(data);
        o.addProperty("total_count", total);
        return o;
    }

    public static JsonObject fail(String descript) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("descript", descript);
        return o;
    }

    public static JsonObject relogin() {
        JsonObject o = new JsonObject();
        o.addProperty("status", -11);
        o.addProperty("descript", "请重新登录");
        return o;
    }

    /** The refusal of a login-required call: -11 drops the app's session, so only for a token it had. */
    public static JsonObject relogin(Req r) {
        return r.token == null ? fail("请先登录") : relogin();
    }

    public static JsonObject legacy(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "ok");
        o.addProperty("msg", "操作成功");
        if (data != null) o.add("data", tree(data));
        return o;
    }

    public static JsonObject legacyFail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "error");
        o.addProperty("msg", msg);
        return o;
    }

    /** An object from key/value pairs; null values are left out. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) o.add((String) kv[i], tree(kv[i + 1]));
        }
        return o;
    }

    public static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) a.add(tree(item));
        return a;
    }

    public static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        return GSON.toJsonTree(v);
    }
}
