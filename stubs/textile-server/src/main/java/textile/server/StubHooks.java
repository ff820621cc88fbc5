// Stand-in for the app's server (not the real one): loopback-only helpers for what reaches the
// user outside the app (SMS, system messages, a post's audit, real-person verification results).
package textile.server;

import com.google.gson.JsonObject;

/**
 * GET  /stub/sms?mobile=M                      {"mobile":M,"code":C} (code absent when none was sent)
 * POST /stub/message  mobile, title, content   adds a system message (type 1) for that user
 * POST /stub/audit    informationId, auditStatus  sets a post's audit state (0, 1, 2)
 * GET  /stub/rp/result?token=T                 {"result":"AUDIT_PASS"|"AUDIT_FAIL"|"AUDIT_NOT"}
 * POST /stub/rp/result token, result           records the verification result for a token
 * POST /stub/reset                             drops all submitted state
 * Answers status 0 with descript when the target does not exist. Refused (404) from other hosts.
 */
final class StubHooks {
    private StubHooks() {
    }

    static void register(TextileServer srv) {
        srv.route("/stub/sms", (r, s) -> Env.obj("mobile", r.str("mobile"), "code", lastSmsCode(s, r.str("mobile"))));
        srv.route("/stub/message", (r, s) -> {
            Store.User u = s.userByMobile(r.str("mobile"));
            if (u == null) return Env.fail("no user with mobile " + r.str("mobile"));
            Store.Message m = s.addMessage(u.uid, r.integer("type", 1), r.str("title", ""), r.str("content", ""), r.integer("resId", 0));
            return Env.ok(Env.obj("id", m.id));
        });
        srv.route("/stub/audit", (r, s) -> setPostAudit(s, r.integer("informationId", 0), r.integer("auditStatus", 1))
                ? Env.ok(null) : Env.fail("no post " + r.str("informationId")));
        srv.route("/stub/rp/result", (r, s) -> {
            String token = r.str("token", "");
            if ("POST".equals(r.method) && r.has("result")) s.rpResults.put(token, r.str("result"));
            JsonObject o = new JsonObject();
            o.addProperty("result", s.rpResults.getOrDefault(token, "AUDIT_NOT"));
            return o;
        });
        srv.route("/stub/reset", (r, s) -> {
            srv.reset();
            return Env.ok(null);
        });
    }

    static String lastSmsCode(Store s, String mobile) {
        for (int i = s.smsCodes.size() - 1; i >= 0; i--) {
            if (s.smsCodes.get(i).mobile.equals(mobile)) return s.smsCodes.get(i).code;
        }
        return null;
    }

    /** Sets the audit state and tells the owner by a system message. */
    static boolean setPostAudit(Store s, int informationId, int auditStatus) {
        Store.Post p = s.posts.get(informationId);
        if (p == null) return false;
        p.auditStatus = auditStatus;
        if (auditStatus == 1 || auditStatus == 2) {
            s.addMessage(p.uid, 1, auditStatus == 1 ? "供求信息审核通过" : "供求信息审核未通过",
                    "您发布的“" + p.title + "”" + (auditStatus == 1 ? "已通过审核" : "未通过审核"), p.informationId);
        }
        return true;
    }
}
