// Stand-in backend, profiles: the vcard (searchvcard) and the wallet counters (wallet) of an account,
// answered from the server's state (see StandInServer).
package server;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Profiles {
    /** The vcard fields the app's three readers need together; an account without one answers "". */
    static final String[] VCARD = {"uid", "isfollowed", "birthday", "constellation", "phone", "sex", "weight",
        "interests", "introduce", "job", "ismarried", "cid", "smallavatar", "city", "isfriend", "height", "zodiac",
        "email", "age", "name", "signature", "largeavatar", "weixinopenid", "weiboopenid", "qqopenid", "vip",
        "family"};

    private final StandInServer server;

    Profiles(StandInServer server) {
        this.server = server;
        server.route("searchvcard.action", this::searchvcard);
        server.route("wallet.action", this::wallet);
    }

    /** The vcard of searchperson when it is given (another user), else of uid. */
    JSONObject searchvcard(Map<String, String> p) throws JSONException {
        String uid = p.containsKey("searchperson") ? p.get("searchperson") : p.get("uid");
        JSONObject account = StandInServer.byKey(server.state.getJSONArray("accounts"), "uid", uid);
        if (account == null) {
            return StandInServer.fail("用户不存在", "404");
        }
        JSONObject card = new JSONObject();
        for (String key : VCARD) {
            String value = account.optString(key, "");
            card.put(key, key.endsWith("avatar") ? server.url(value) : value);
        }
        return StandInServer.ok(card);
    }

    /** The account's balance, points and the number of cards it holds. */
    JSONObject wallet(Map<String, String> p) throws JSONException {
        JSONObject account = server.account(p);
        if (account == null) {
            return StandInServer.fail("请先登录", "401");
        }
        int tickets = 0;
        JSONArray cards = account.optJSONArray("cards");
        for (int i = 0; cards != null && i < cards.length(); i++) {
            tickets += cards.getJSONObject(i).getInt("count");
        }
        return StandInServer.ok(new JSONObject().put("money", account.optString("money", "0.00"))
                .put("integral", account.optString("integral", "0")).put("ticketcount", String.valueOf(tickets)));
    }
}
