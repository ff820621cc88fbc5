// Stand-in for the app's server (not the real one): personal and enterprise certification and the
// business permission switches.
package textile.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import static textile.server.TextileServer.V2;

/**
 * Personal certification runs through a ticket: the server hands out a ticket and token, the
 * outside verification service (RPSDK) records its result and the person's materials for the token
 * (loopback hooks below), the app fetches the materials and saves them as the profile, which makes
 * the user certified (authStatus 1). Enterprise material is stored per company and sets its
 * authStatus by policy (2 certified).
 * <pre>
 * POST /stub/rp/material  token (or ticketId), name, sex (m/f), identificationNumber, address, ethnicGroup, ...
 *                         attaches the materials the verification service read
 * POST /stub/company/audit  companyId, authStatus   sets an enterprise's certification state
 * POST /stub/permission   configCode, value ("on" limits, anything else frees; empty value removes)
 * </pre>
 */
final class CertApi {
    private CertApi() {
    }

    static void register(TextileServer srv) {
        srv.authed(V2 + "/certification/getCertificationToken", (r, s) -> {
            Store.CertTicket t = new Store.CertTicket();
            t.ticketId = String.valueOf(s.nextId());
            t.token = Store.randomHex(16);
            t.uid = r.user.uid;
            s.certTickets.put(t.ticketId, t);
            return Env.ok(Env.obj("ticketId", t.ticketId, "certificationToken", t.token));
        });
        srv.authed(V2 + "/certification/getCertificationMaterial", (r, s) -> {
            Store.CertTicket t = s.certTickets.get(r.str("ticketId", ""));
            if (t == null || t.uid != r.user.uid) return Env.fail("认证凭证不存在");
            if (!"AUDIT_PASS".equals(s.rpResults.get(t.token))) return Env.fail("实人认证未通过");
            if (t.material == null) return Env.fail("认证资料不存在");
            return Env.ok(t.material);
        });
        srv.authed(V2 + "/user/saveCertificationMetarial", CertApi::savePersonal);
        srv.authed(V2 + "/user/profile/getCertificationProfile", (r, s) -> {
            JsonObject p = s.certProfiles.get(r.user.uid);
            return p == null ? Env.fail("您还未实名认证") : Env.ok(p);
        });
        srv.authed(V2 + "/user/company/saveCertificationMetarial", CertApi::saveCompany);
        srv.route(V2 + "/system/getCertificationBookModelAddress",
                (r, s) -> Env.ok(Env.obj("address", srv.baseUrl() + "/files/seed/authorization-template.png")));
        srv.route(V2 + "/system/getAuthorityOfBusiness", (r, s) -> {
            JsonArray out = new JsonArray();
            for (Map.Entry<String, String> e : s.permissions.entrySet()) {
                out.add(Env.obj("configCode", e.getKey(), "value", e.getValue()));
            }
            return Env.ok(out);
        });

        srv.route("/stub/rp/material", (r, s) -> {
            Store.CertTicket t = r.has("ticketId") ? s.certTickets.get(r.str("ticketId")) : null;
            for (Store.CertTicket c : s.certTickets.values()) if (t == null && c.token.equals(r.str("token"))) t = c;
            if (t == null) return Env.fail("no ticket for " + r.str("token", r.str("ticketId")));
            t.material = new JsonObject();
            for (String k : r.params.keySet()) if (!k.equals("token") && !k.equals("ticketId")) t.material.addProperty(k, r.str(k));
            return Env.ok(Env.obj("ticketId", t.ticketId));
        });
        srv.route("/stub/company/audit", (r, s) -> {
            Store.Company c = s.companies.get(r.integer("companyId", 0));
            if (c == null) return Env.fail("no company " + r.str("companyId"));
            c.authStatus = r.integer("authStatus", 2);
            return Env.ok(null);
        });
        srv.route("/stub/permission", (r, s) -> {
            if (r.str("value", "").isEmpty()) s.permissions.remove(r.str("configCode", ""));
            else s.permissions.put(r.str("configCode", ""), r.str("value"));
            return Env.ok(null);
        });
    }

    /** Needs a passed verification of the caller; stores the profile and certifies the user. */
    private static Object savePersonal(Req r, Store s) {
        boolean passed = false;
        for (Store.CertTicket t : s.certTickets.values()) {
            if (t.uid == r.user.uid && "AUDIT_PASS".equals(s.rpResults.get(t.token))) passed = true;
        }
        if (!passed) return Env.fail("请先完成实人认证");
        if (!r.has("userName") || !r.has("identityCode")) return Env.fail("认证资料不完整");
        s.certProfiles.put(r.user.uid, Env.obj("sex", r.integer("sex", 0), "userName", r.str("userName"),
                "birthday", r.integer("birthday", 0), "nation", r.str("nation"),
                "identityCode", r.str("identityCode"), "identityAddress", r.str("identityAddress")));
        r.user.authStatus = 1;
        if (r.user.userName == null || r.user.userName.isEmpty()) r.user.userName = r.str("userName");
        s.addMessage(r.user.uid, 1, "个人认证成功", "您的个人认证已成功", 0);
        return Env.ok(null);
    }

    /** A creator or admin of the company, personally certified, submits the licence material. */
    private static Object saveCompany(Req r, Store s) {
        Store.Company c = s.companies.get(r.integer("companyId", 0));
        Integer role = c == null ? null : c.members.get(r.user.uid);
        if (role == null || role > 1) return Env.fail("您不是该企业的管理员");
        if (r.user.authStatus != 1) return Env.fail("对不起！请先实名认证");
        if (!r.has("companyName") || !r.has("certificateBook")) return Env.fail("请上传营业执照和企业授权书");
        JsonObject m = new JsonObject();
        for (String k : new String[]{"companyName", "idPicture", "creditNumber", "registeredAddress", "legalRepresentative",
                "companyType", "certificateBook", "registeredCaptital", "scopBusiness"}) {
            if (r.has(k)) m.addProperty(k, r.str(k));
        }
        s.companyCerts.put(c.companyId, m);
        c.companyName = r.str("companyName");
        c.authStatus = s.companyCertPolicy;
        s.addMessage(r.user.uid, 1, "企业认证", "“" + c.companyName + "”的企业认证资料已提交"
                + (c.authStatus == 2 ? "，认证已通过" : "，等待审核"), c.companyId);
        return Env.ok(null);
    }
}
