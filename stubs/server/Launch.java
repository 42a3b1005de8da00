// Stand-in backend, launching an activity (permission, image upload, creation): the actions of this area, answered from the server's state (see StandInServer).
// A launched activity joins the data key "activities" with its times as epoch milliseconds ("begintime", "endtime").
package server;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers three handlers: a permission check on the account's "approved" flag, an upload that
 * names the stored bytes by the current file count, and creation of a non-official activity with
 * id "a" plus the new list length.
 */
final class Launch {
    private final StandInServer server;

    Launch(StandInServer server) {
        this.server = server;
        server.route("canaddactivity.action", this::canaddactivity);
        server.route("FileService", this::upload);
        server.route("addactivity.action", this::addactivity);
    }

    /** Whether the account uid may launch activities: {"check":"1"} once its application is approved, else "0". */
    JSONObject canaddactivity(Map<String, String> p) throws JSONException {
        JSONObject account = server.account(p);
        if (account == null) {
            return StandInServer.fail("请先登录", "401");
        }
        return StandInServer.ok(new JSONObject().put("check", "1".equals(account.optString("approved")) ? "1" : "0"));
    }

    /** Keeps the file part "image" (fields uid, filename) as a served file and answers its URL, bare. */
    String upload(Map<String, String> p) {
        String name = "activity_" + server.files.size() + "_" + p.get("filename");
        server.files.put(name, server.uploaded.get("image"));
        return server.url("/files/" + name);
    }

    /**
     * Creates the account's activity in the city: title, content, address, lat/lng, limit, begintime and
     * endtime (epoch ms), picture (a JSON array of URLs).
     */
    JSONObject addactivity(Map<String, String> p) throws JSONException {
        JSONObject account = server.account(p);
        if (account == null) {
            return StandInServer.fail("请先登录", "401");
        }
        JSONArray all = server.state.getJSONArray("activities");
        String id = "a" + (all.length() + 1);
        all.put(new JSONObject().put("id", id).put("creator", account.getString("uid")).put("official", "0")
                .put("title", p.get("title")).put("content", String.valueOf(p.get("content")))
                .put("city", p.get("city")).put("address", p.get("address"))
                .put("lat", Double.parseDouble(p.get("lat"))).put("lng", Double.parseDouble(p.get("lng")))
                .put("begintime", Long.parseLong(p.get("begintime"))).put("endtime", Long.parseLong(p.get("endtime")))
                .put("limit", p.get("limit")).put("picture", new JSONArray(p.get("picture")))
                .put("comments", new JSONArray()));
        return StandInServer.ok(new JSONObject().put("id", id));
    }
}
