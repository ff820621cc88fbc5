// Stand-in for the app's server (not the real one): message endpoints.
package textile.server;

import com.google.gson.JsonArray;

import static textile.server.TextileServer.V2;

/** Messages the server itself created for a user (system, invitation, push). */
final class MessageApi {
    /** The message types counted for the badge: 1 system, 2 invitation, 3 push. */
    static final int[] TYPES = {1, 2, 3};

    private MessageApi() {
    }

    static void register(TextileServer srv) {
        srv.route(V2 + "/message/getUnreadMessageCount", (r, s) -> {
            JsonArray out = new JsonArray();
            if (r.user == null) return Env.ok(out);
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
    }
}
