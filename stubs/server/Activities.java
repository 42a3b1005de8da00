// Stand-in backend, co-create activities (lists, search, detail, sign-up, joiners, reviews, check-in): the actions of this area, answered from the server's state (see StandInServer).
// Seed times are hours from the server's start ("begin", "end", a review's "ago"; a launched activity has epoch ms "begintime", "endtime"); sign-ups are the accounts' "joins",
// and an official activity consumes one of the account's "cards" whose id is its ticket's id.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers eight action handlers that answer activity requests from the shared server state. The
 * lists filter every activity by type, sort by begin time or by great-circle distance, and page
 * ten at a time through items, which builds each row. Sign-ups are activity ids in each account's
 * "joins", so joiner counts and the "joined" and "closed" flags come from scanning all accounts.
 * Joining an official activity takes one from the count of the account's card matching the ticket
 * id, and cancelling gives it back. Seeded times count hours from when this object is built, and
 * detail shows a distance only after that account has sent lat/lng with a list.
 */
final class Activities {
    private static final long HOUR = 3600000L;

    private final StandInServer server;
    private final long start = System.currentTimeMillis();
    /** The last lat/lng each account sent with a list, for the distance on the detail screen. */
    private final Map<String, double[]> places = new HashMap<String, double[]>();

    Activities(StandInServer server) {
        this.server = server;
        server.route("activitylist.action", this::activitylist);
        server.route("searchactivity.action", this::searchactivity);
        server.route("activitydetail.action", this::activitydetail);
        server.route("joinactivity.action", this::joinactivity);
        server.route("activityjoiners.action", this::activityjoiners);
        server.route("activitycommentlist.action", this::activitycommentlist);
        server.route("activitycomment.action", this::activitycomment);
        server.route("activityregist.action", this::activityregist);
    }

    /**
     * The activities of a type: "time" (the city's, by begin time), "distance" (the city's, nearest to lat/lng
     * first), "official", "join" (the account's sign-ups) or "create" (the account's own), paged.
     */
    JSONObject activitylist(Map<String, String> p) throws JSONException {
        final String type = String.valueOf(p.get("type"));
        JSONObject account = server.account(p);
        final double[] at = place(p);
        if (account != null && at != null) {
            places.put(account.getString("uid"), at);
        }
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject a : all()) {
            boolean in = "time".equals(type) || "distance".equals(type) ? a.getString("city").equals(p.get("city"))
                    : "official".equals(type) ? "1".equals(a.getString("official"))
                    : "join".equals(type) ? account != null && joined(account, a)
                    : "create".equals(type) && a.getString("creator").equals(p.get("uid"));
            if (in) {
                found.add(a);
            }
        }
        Collections.sort(found, new Comparator<JSONObject>() {
            public int compare(JSONObject x, JSONObject y) {
                return "distance".equals(type) && at != null ? Double.compare(km(x, at), km(y, at))
                        : Long.compare(begin(x), begin(y));
            }
        });
        return items(found, p, at);
    }

    /** Activities whose title, address or content holds the key (all for an empty key), by begin time, paged. */
    JSONObject searchactivity(Map<String, String> p) throws JSONException {
        String key = p.get("key") == null ? "" : p.get("key").trim();
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject a : all()) {
            if ((a.getString("title") + a.getString("address") + a.getString("content")).contains(key)) {
                found.add(a);
            }
        }
        Collections.sort(found, new Comparator<JSONObject>() {
            public int compare(JSONObject x, JSONObject y) {
                return Long.compare(begin(x), begin(y));
            }
        });
        return items(found, p, place(p));
    }

    /** One activity with its pictures, creator, joiners, reviews, and the account's sign-up state. */
    JSONObject activitydetail(Map<String, String> p) throws JSONException {
        JSONObject a = server.find("activity", p.get("activityid"));
        if (a == null) {
            return StandInServer.fail("活动不存在", "404");
        }
        JSONObject account = server.account(p);
        JSONObject d = item(a, p, account == null ? null : places.get(account.getString("uid")));
        boolean joined = account != null && joined(account, a);
        d.put("endtime", String.valueOf(end(a))).put("content", a.getString("content"))
                .put("official", a.getString("official")).put("joined", joined ? "1" : "0")
                .put("closed", !joined && joiners(a).size() >= a.getInt("limit") ? "1" : "0")
                .put("url", server.url("/activity/" + a.getString("id")));
        if ("1".equals(a.getString("official"))) {
            d.put("ticket", a.getJSONObject("ticket"));
        }
        JSONArray pictures = new JSONArray();
        for (int i = 0; i < a.getJSONArray("picture").length(); i++) {
            pictures.put(server.url(a.getJSONArray("picture").getString(i)));
        }
        d.put("picture", pictures).put("creater", user(a.getString("creator")));
        JSONArray joins = new JSONArray();
        for (JSONObject user : joiners(a)) {
            joins.put(user(user.getString("uid")));
        }
        return StandInServer.ok(d.put("joins", joins).put("comment", comments(a, p)));
    }

    /**
     * Signs the account up (cancel=0) or cancels (cancel=1). Refuses an expired or full activity, and an
     * official one when the account holds no card of its ticket (code 1011); a sign-up consumes one card,
     * a cancel gives it back.
     */
    JSONObject joinactivity(Map<String, String> p) throws JSONException {
        JSONObject account = server.account(p);
        JSONObject a = server.find("activity", p.get("activityid"));
        if (account == null || a == null) {
            return account == null ? StandInServer.fail("请先登录", "401") : StandInServer.fail("活动不存在", "404");
        }
        if (account.optJSONArray("joins") == null) {
            account.put("joins", new JSONArray());
        }
        JSONArray joins = account.getJSONArray("joins");
        JSONObject card = card(account, a);
        boolean cancel = "1".equals(p.get("cancel"));
        if (cancel != joined(account, a)) {
            return StandInServer.fail(cancel ? "您还没有报名该活动" : "您已报名该活动", "1010");
        } else if (cancel) {
            joins.remove(StandInServer.indexOf(joins, a.getString("id")));
            if (card != null) {
                card.put("count", card.getInt("count") + 1);
            }
        } else if (end(a) < System.currentTimeMillis()) {
            return StandInServer.fail("活动已过期", "1012");
        } else if (joiners(a).size() >= a.getInt("limit")) {
            return StandInServer.fail("报名人数已满", "1013");
        } else if ("1".equals(a.getString("official")) && (card == null || card.getInt("count") < 1)) {
            return StandInServer.fail("您还没有" + a.getJSONObject("ticket").getString("name") + "卡，请先购买", "1011");
        } else {
            joins.put(a.getString("id"));
            if (card != null) {
                card.put("count", card.getInt("count") - 1);
            }
        }
        return StandInServer.ok(new JSONObject().put("joincount", String.valueOf(joiners(a).size())));
    }

    /** The accounts signed up for the activity, {"list":[{uid,avatar,name}]}, paged. */
    JSONObject activityjoiners(Map<String, String> p) throws JSONException {
        JSONObject a = server.find("activity", p.get("activityid"));
        if (a == null) {
            return StandInServer.fail("活动不存在", "404");
        }
        JSONArray list = new JSONArray();
        for (JSONObject user : StandInServer.page(joiners(a), p, 10)) {
            list.put(user(user.getString("uid")));
        }
        return StandInServer.ok(new JSONObject().put("list", list));
    }

    /** The activity's reviews, newest first, {"comment":[{uid,commentid,name,content,score,datetime}]}, paged. */
    JSONObject activitycommentlist(Map<String, String> p) throws JSONException {
        JSONObject a = server.find("activity", p.get("activityid"));
        return a == null ? StandInServer.fail("活动不存在", "404")
                : StandInServer.ok(new JSONObject().put("comment", comments(a, p)));
    }

    /** Adds the account's review (content, score) to the activity. */
    JSONObject activitycomment(Map<String, String> p) throws JSONException {
        return server.addComment(server.find("activity", p.get("activityid")), p, "活动不存在", new JSONObject()
                .put("commentid", "c" + System.nanoTime()).put("score", String.valueOf(p.get("score"))));
    }

    /** Checks the account in at an activity it signed up for (kept in its "checkins"); refuses any other. */
    JSONObject activityregist(Map<String, String> p) throws JSONException {
        JSONObject account = server.account(p);
        JSONObject a = server.find("activity", p.get("activityid"));
        if (account == null || a == null) {
            return account == null ? StandInServer.fail("请先登录", "401") : StandInServer.fail("活动不存在", "404");
        }
        if (!joined(account, a)) {
            return StandInServer.fail("您还没有报名该活动，不能签到", "1014");
        }
        if (account.optJSONArray("checkins") == null) {
            account.put("checkins", new JSONArray());
        }
        if (StandInServer.indexOf(account.getJSONArray("checkins"), a.getString("id")) < 0) {
            account.getJSONArray("checkins").put(a.getString("id"));
        }
        return StandInServer.ok(new JSONObject().put("activityid", a.getString("id")));
    }

    // ---- helpers ----

    private List<JSONObject> all() throws JSONException {
        JSONArray list = server.state.getJSONArray("activities");
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (int i = 0; i < list.length(); i++) {
            out.add(list.getJSONObject(i));
        }
        return out;
    }

    /** A page of list items, {"activities":[...]}, in the fields the list readers need. */
    private JSONObject items(List<JSONObject> found, Map<String, String> p, double[] at) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject a : StandInServer.page(found, p, 10)) {
            out.put(item(a, p, at));
        }
        return StandInServer.ok(new JSONObject().put("activities", out));
    }

    private JSONObject item(JSONObject a, Map<String, String> p, double[] at) throws JSONException {
        String id = a.getString("id");
        String type = "1".equals(a.getString("official")) ? "offical" : "activity";
        JSONObject creator = StandInServer.byKey(server.state.getJSONArray("accounts"), "uid", a.getString("creator"));
        boolean commented = false;
        for (int i = 0; i < a.getJSONArray("comments").length(); i++) {
            commented |= a.getJSONArray("comments").getJSONObject(i).getString("uid").equals(p.get("uid"));
        }
        return new JSONObject().put("id", id).put("title", a.getString("title")).put("type", type)
                .put("logo", server.url(a.getJSONArray("picture").optString(0))).put("address", a.getString("address"))
                .put("begintime", String.valueOf(begin(a))).put("datetime", String.valueOf(start))
                .put("isExpired", end(a) < System.currentTimeMillis() ? "1" : "0").put("limit", a.getString("limit"))
                .put("joincount", String.valueOf(joiners(a).size()))
                .put("commentcount", String.valueOf(a.getJSONArray("comments").length()))
                .put("distance", at == null ? "" : String.format(java.util.Locale.ROOT, "%.1fkm", km(a, at)))
                .put("phone", creator == null ? "" : creator.optString("phone")).put("praised", "0")
                .put("praisecount", "0").put("ismine", a.getString("creator").equals(p.get("uid")) ? "1" : "0")
                .put("collected", server.collected(p, type, id)).put("commented", commented ? "1" : "0");
    }

    /** A page of the activity's reviews, newest first; a seeded review's time is its "ago" hours before the start. */
    private JSONArray comments(JSONObject a, Map<String, String> p) throws JSONException {
        JSONArray page = server.commentPage(a, p, 10);
        for (int i = 0; i < page.length(); i++) {
            JSONObject c = page.getJSONObject(i);
            if (c.has("ago")) {
                c.put("datetime", String.valueOf(start - c.getLong("ago") * HOUR));
            }
        }
        return page;
    }

    /** The accounts whose sign-ups hold the activity. */
    private List<JSONObject> joiners(JSONObject a) throws JSONException {
        List<JSONObject> out = new ArrayList<JSONObject>();
        JSONArray accounts = server.state.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            if (joined(accounts.getJSONObject(i), a)) {
                out.add(accounts.getJSONObject(i));
            }
        }
        return out;
    }

    private static boolean joined(JSONObject account, JSONObject a) throws JSONException {
        JSONArray joins = account.optJSONArray("joins");
        return joins != null && StandInServer.indexOf(joins, a.getString("id")) >= 0;
    }

    /** The account's card of the activity's ticket, or null. */
    private static JSONObject card(JSONObject account, JSONObject a) throws JSONException {
        JSONArray cards = account.optJSONArray("cards");
        JSONObject ticket = a.optJSONObject("ticket");
        return cards == null || ticket == null ? null : StandInServer.byKey(cards, "id", ticket.getString("id"));
    }

    /** {uid, name, avatar, vip} of an account; empty texts for an unknown uid. */
    private JSONObject user(String uid) throws JSONException {
        JSONObject account = StandInServer.byKey(server.state.getJSONArray("accounts"), "uid", uid);
        JSONObject user = new JSONObject().put("uid", uid);
        return user.put("name", account == null ? "" : account.optString("name"))
                .put("avatar", account == null ? "" : server.url(account.optString("smallavatar")))
                .put("vip", account == null ? "" : account.optString("vip"));
    }

    private long begin(JSONObject a) {
        return a.has("begintime") ? a.optLong("begintime") : start + a.optLong("begin") * HOUR;
    }

    private long end(JSONObject a) {
        return a.has("endtime") ? a.optLong("endtime") : start + a.optLong("end") * HOUR;
    }

    /** The request's lat/lng, or null when it sent none. */
    private static double[] place(Map<String, String> p) {
        try {
            return new double[] {Double.parseDouble(p.get("lat")), Double.parseDouble(p.get("lng"))};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Great-circle distance in km from the activity's place to at. */
    private static double km(JSONObject a, double[] at) {
        double lat1 = Math.toRadians(a.optDouble("lat")), lat2 = Math.toRadians(at[0]);
        double dLng = Math.toRadians(at[1] - a.optDouble("lng"));
        double c = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return 6371 * Math.acos(Math.max(-1, Math.min(1, c)));
    }
}
