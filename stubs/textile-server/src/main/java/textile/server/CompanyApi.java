// Stand-in for the app's server (not the real one): company and related-people endpoints.
package textile.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static textile.server.TextileServer.V2;

/** Companies and users related to the caller through the matching tags they share. */
final class CompanyApi {
    private CompanyApi() {
    }

    static void register(TextileServer srv) {
        srv.authed(V2 + "/user/company/getMyRelatedCompanies", (r, s) -> relatedCompanies(srv, r, s));
        srv.authed(V2 + "/user/getMyRelatedUsers", (r, s) -> relatedUsers(srv, r, s));
    }

    /** Other companies sharing a tag with the caller's current company (or with the caller). */
    private static Object relatedCompanies(TextileServer srv, Req r, Store s) {
        Store.User u = r.user;
        Store.Company own = u.identifyType == 1 ? s.companies.get(u.identifyId) : null;
        List<Store.Tag> tags = own != null ? own.tags : u.tags;
        JsonArray out = new JsonArray();
        Set<Integer> distinct = new HashSet<>();
        for (Store.Tag t : tags) {
            JsonArray hits = new JsonArray();
            for (Store.Company c : s.companies.values()) {
                if (c == own || !hasTag(c.tags, t.id)) continue;
                hits.add(Env.obj("companyId", c.companyId, "companyLogo", srv.abs(c.logo)));
                distinct.add(c.companyId);
            }
            if (hits.size() > 0) out.add(Env.obj("tagId", t.id, "tagName", t.name, "companiesResponse", hits));
        }
        JsonObject o = Env.ok(out);
        o.addProperty("totalCompany", distinct.size());
        return o;
    }

    /** Other users sharing a personal tag with the caller. */
    private static Object relatedUsers(TextileServer srv, Req r, Store s) {
        Store.User u = r.user;
        JsonArray out = new JsonArray();
        Set<Integer> distinct = new HashSet<>();
        for (Store.Tag t : u.tags) {
            JsonArray hits = new JsonArray();
            for (Store.User other : s.users.values()) {
                if (other == u || !hasTag(other.tags, t.id)) continue;
                hits.add(Env.obj("userId", other.uid, "userPicUrl", srv.abs(other.userPhoto)));
                distinct.add(other.uid);
            }
            if (hits.size() > 0) out.add(Env.obj("tagId", t.id, "tagName", t.name, "useresResponse", hits));
        }
        JsonObject o = Env.ok(out);
        o.addProperty("totalUser", distinct.size());
        return o;
    }

    static boolean hasTag(List<Store.Tag> tags, int id) {
        for (Store.Tag t : tags) if (t.id == id) return true;
        return false;
    }
}
