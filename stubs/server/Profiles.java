// Stand-in backend, profiles: the vcard (searchvcard, setvcard, the avatar upload AvatarService), bound
// phone and third-party identities (bindphone, bindthird), the push flag (getpush, setpush), the wallet
// counters (wallet), the app version (newversion, data key "version"), suggestions (suggest, kept in the
// state's "suggestions") and the co-create types (gongchuangtype, data key "cocreatetypes"), answered
// from the server's state (see StandInServer).
package server;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers eleven handlers over the account records. Vcard reads copy the VCARD fields and turn
 * avatar paths into URLs. setvcard checks every key before it writes any, so a rejected key leaves
 * the account unchanged. bindphone finds the phone whose stored code matches the one sent and
 * removes that code once it is used. Phone and third-party binding both refuse a value that
 * another account already holds.
 */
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
        server.route("setvcard.action", this::setvcard);
        server.route("AvatarService", this::avatar);
        server.route("bindphone.action", this::bindphone);
        server.route("bindthird.action", this::bindthird);
        server.route("getpush.action", this::getpush);
        server.route("setpush.action", this::setpush);
        server.route("newversion.action", this::newversion);
        server.route("suggest.action", this::suggest);
        server.route("gongchuangtype.action", this::gongchuangtype);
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

    /** Sets the vcard fields of data (a JSON text) that a user may change on the account uid. */
    JSONObject setvcard(Map<String, String> p) throws JSONException {
        JSONObject account = server.account(p);
        if (account == null) {
            return StandInServer.fail("请先登录", "401");
        }
        JSONObject data;
        try {
            data = new JSONObject(String.valueOf(p.get("data")));
        } catch (JSONException e) {
            return StandInServer.fail("资料格式不正确", "400");
        }
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!Arrays.asList(VCARD).contains(key) || key.matches("uid|phone|vip|is.*|.*openid")) {
                return StandInServer.fail("不能修改的资料: " + key, "400");
            }
            if ("name".equals(key) && data.getString(key).trim().isEmpty()) {
                return StandInServer.fail("昵称不能为空", "400");
            }
        }
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            account.put(key, data.getString(key));
        }
        return StandInServer.ok(new JSONObject().put("uid", account.getString("uid")));
    }

    /**
     * The avatar upload: keeps the file part "image" of the account uid as a served file and answers
     * its URLs, {"data":{"small","large"}} (one picture serves both sizes).
     */
    JSONObject avatar(Map<String, String> p) throws JSONException {
        byte[] image = server.uploaded.get("image");
        if (server.account(p) == null) {
            return StandInServer.fail("请先登录", "401");
        }
        if (image == null || image.length == 0) {
            return StandInServer.fail("没有收到图片", "400");
        }
        String name = "avatar_" + p.get("uid") + "_" + StandInServer.now() + "_" + p.get("filename");
        server.files.put(name, image);
        String url = server.url("/files/" + name);
        return new JSONObject().put("data", new JSONObject().put("small", url).put("large", url));
    }

    /** Binds to the account uid the phone that the code verifycode was sent to (the app sends no phone). */
    JSONObject bindphone(Map<String, String> p) throws JSONException {
        JSONObject account = server.account(p);
        if (account == null) {
            return StandInServer.fail("请先登录", "401");
        }
        JSONObject codes = server.state.optJSONObject("verifycodes");
        String phone = null;
        for (Iterator<String> phones = codes == null ? null : codes.keys(); phones != null && phones.hasNext(); ) {
            String next = phones.next();
            phone = codes.getString(next).equals(p.get("verifycode")) ? next : phone;
        }
        if (phone == null) {
            return StandInServer.fail("验证码不正确", "403");
        }
        JSONObject holder = StandInServer.byKey(server.state.getJSONArray("accounts"), "phone", phone);
        if (holder != null && holder != account) {
            return StandInServer.fail("该手机号码已绑定其他账号", "409");
        }
        codes.remove(phone);
        account.put("phone", phone);
        return StandInServer.ok(new JSONObject().put("phone", phone));
    }

    /** Binds the identity openid of type (qq, weibo, weixin: the vcard field "<type>openid") to the account uid. */
    JSONObject bindthird(Map<String, String> p) throws JSONException {
        JSONObject account = server.account(p);
        String field = p.get("type") + "openid";
        String openid = p.get("openid");
        if (account == null) {
            return StandInServer.fail("请先登录", "401");
        }
        if (!Arrays.asList(VCARD).contains(field) || openid == null || openid.isEmpty()) {
            return StandInServer.fail("第三方账号信息不全", "400");
        }
        JSONObject holder = StandInServer.byKey(server.state.getJSONArray("accounts"), field, openid);
        if (holder != null && holder != account) {
            return StandInServer.fail("该账号已绑定其他用户", "409");
        }
        account.put(field, openid);
        return StandInServer.ok(new JSONObject().put(field, openid));
    }

    /** The push flag of the account uid, "1" (on, the default) or "0". */
    JSONObject getpush(Map<String, String> p) throws JSONException {
        JSONObject account = server.account(p);
        if (account == null) {
            return StandInServer.fail("请先登录", "401");
        }
        return StandInServer.ok(new JSONObject().put("push", account.optString("push", "1")));
    }

    /** Sets the push flag of the account uid to push ("1" or "0"). */
    JSONObject setpush(Map<String, String> p) throws JSONException {
        JSONObject account = server.account(p);
        if (account == null) {
            return StandInServer.fail("请先登录", "401");
        }
        if (!"1".equals(p.get("push")) && !"0".equals(p.get("push"))) {
            return StandInServer.fail("推送设置不正确", "400");
        }
        account.put("push", p.get("push"));
        return StandInServer.ok(new JSONObject().put("push", p.get("push")));
    }

    /** The newest app version of the data key "version", its download path as a full URL. */
    JSONObject newversion(Map<String, String> p) throws JSONException {
        JSONObject version = new JSONObject(server.state.getJSONObject("version").toString());
        return StandInServer.ok(version.put("download", server.url(version.getString("download"))));
    }

    /** Keeps a suggestion (content, at least 5 characters) with the sender's uid, which may be empty. */
    JSONObject suggest(Map<String, String> p) throws JSONException {
        String content = p.get("content") == null ? "" : p.get("content").trim();
        if (content.length() < 5) {
            return StandInServer.fail(content.isEmpty() ? "内容没有填写" : "内容不能少于5个字", "400");
        }
        JSONArray all = server.state.optJSONArray("suggestions");
        if (all == null) {
            server.state.put("suggestions", all = new JSONArray());
        }
        all.put(new JSONObject().put("uid", String.valueOf(p.get("uid"))).put("content", content)
                .put("time", StandInServer.now()));
        return StandInServer.ok(new JSONObject().put("count", String.valueOf(all.length())));
    }

    /** The co-create types a user may apply for (data key "cocreatetypes"), {"list":[text]}. */
    JSONObject gongchuangtype(Map<String, String> p) throws JSONException {
        return StandInServer.ok(new JSONObject().put("list", server.state.getJSONArray("cocreatetypes")));
    }
}
