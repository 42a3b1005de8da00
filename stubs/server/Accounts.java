// Stand-in backend, accounts (login, registration, verify codes, passwords): the actions of this area, answered from the server's state (see StandInServer).
// An account's "passwd" is the MD5 hex the app sends, "token" the one its last login got, and "<logintype>openid"
// (qqopenid, weiboopenid, weixinopenid: the vcard fields that bindthird sets) the third-party identity it signs in with. The verify codes sent
// (printed to the console, as the SMS the user reads) are kept by phone in the state's "verifycodes".
package server;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Accounts {
    private final StandInServer server;
    private static final String PHONE = "1\\d{10}";
    private final SecureRandom random = new SecureRandom();

    Accounts(StandInServer server) {
        this.server = server;
        server.route("login.action", this::login);
        server.route("registverifycode.action", this::registverifycode);
        server.route("verifycode.action", this::verifycode);
        server.route("userregist.action", this::userregist);
        server.route("forgetpasswd.action", this::forgetpasswd);
        server.route("resetpasswd.action", this::resetpasswd);
    }

    /**
     * A phone login (username = phone, passwd = hash) or, with logintype and openid, a third-party
     * login: an unknown openid gets a new account. Answers {uid, name, token}, the token a new one.
     */
    JSONObject login(Map<String, String> p) throws JSONException {
        JSONArray accounts = server.state.getJSONArray("accounts");
        String type = p.get("logintype");
        String openid = p.get("openid");
        JSONObject account;
        if (type != null && !type.isEmpty()) {
            if (openid == null || openid.isEmpty()) {
                return StandInServer.fail("第三方账号信息不全", "400");
            }
            account = StandInServer.byKey(accounts, type + "openid", openid);
            if (account == null) {
                account = newAccount(accounts).put(type + "openid", openid).put("phone", "").put("passwd", "")
                        .put("name", String.valueOf(p.get("nickname")))
                        .put("smallavatar", String.valueOf(p.get("avatar"))).put("largeavatar", String.valueOf(p.get("avatar")));
            }
        } else {
            account = StandInServer.byKey(accounts, "phone", p.get("username"));
            if (account == null || account.optString("phone").isEmpty()) {
                return StandInServer.fail("该手机号码尚未注册", "404");
            }
            if (!account.optString("passwd").equals(p.get("passwd"))) {
                return StandInServer.fail("密码错误", "401");
            }
        }
        account.put("token", UUID.randomUUID().toString().replace("-", ""));
        return StandInServer.ok(new JSONObject().put("uid", account.getString("uid"))
                .put("name", account.optString("name")).put("token", account.getString("token")));
    }

    /** Sends a registration code to a phone that has no account yet. */
    JSONObject registverifycode(Map<String, String> p) throws JSONException {
        String phone = p.get("phone");
        if (phone != null && phone.matches(PHONE) && StandInServer.byKey(server.state.getJSONArray("accounts"), "phone", phone) != null) {
            return StandInServer.fail("该手机号码已注册", "409");
        }
        return send(phone);
    }

    /** Sends a code to a phone (for a password reset or binding a phone). */
    JSONObject verifycode(Map<String, String> p) throws JSONException {
        return send(p.get("phone"));
    }

    /** Creates the account of phone, name and passwd when verifycode is the code sent to that phone. */
    JSONObject userregist(Map<String, String> p) throws JSONException {
        JSONArray accounts = server.state.getJSONArray("accounts");
        String phone = p.get("phone");
        if (phone == null || !codes().has(phone) || !codes().getString(phone).equals(p.get("verifycode"))) {
            return StandInServer.fail("验证码不正确", "403");
        }
        if (StandInServer.byKey(accounts, "phone", phone) != null) {
            return StandInServer.fail("该手机号码已注册", "409");
        }
        if (p.get("passwd") == null || p.get("passwd").isEmpty() || p.get("name") == null || p.get("name").isEmpty()) {
            return StandInServer.fail("注册信息不全", "400");
        }
        codes().remove(phone);
        JSONObject account = newAccount(accounts).put("phone", phone).put("passwd", p.get("passwd")).put("name", p.get("name"));
        return StandInServer.ok(new JSONObject().put("uid", account.getString("uid")).put("name", p.get("name")));
    }

    /** Sets passwd on the account of the phone that the code verifycode was sent to (the app sends no phone). */
    JSONObject forgetpasswd(Map<String, String> p) throws JSONException {
        String phone = phoneOf(p.get("verifycode"));
        if (phone == null) {
            return StandInServer.fail("验证码不正确", "403");
        }
        JSONObject account = StandInServer.byKey(server.state.getJSONArray("accounts"), "phone", phone);
        if (account == null) {
            return StandInServer.fail("该手机号码尚未注册", "404");
        }
        if (p.get("passwd") == null || p.get("passwd").isEmpty()) {
            return StandInServer.fail("新密码没有填写", "400");
        }
        codes().remove(phone);
        account.put("passwd", p.get("passwd"));
        return StandInServer.ok(new JSONObject().put("uid", account.getString("uid")));
    }

    /** Changes the password of the account uid when old_passwd is its password. */
    JSONObject resetpasswd(Map<String, String> p) throws JSONException {
        JSONObject account = server.account(p);
        if (account == null) {
            return StandInServer.fail("请先登录", "401");
        }
        if (!account.optString("passwd").equals(p.get("old_passwd"))) {
            return StandInServer.fail("原密码不正确", "403");
        }
        if (p.get("passwd") == null || p.get("passwd").isEmpty()) {
            return StandInServer.fail("新密码没有填写", "400");
        }
        account.put("passwd", p.get("passwd"));
        return StandInServer.ok(new JSONObject().put("uid", account.getString("uid")));
    }

    // ---- codes and accounts ----

    /** A new six-digit code for a well-formed phone, held by no other phone, printed as the SMS. */
    private JSONObject send(String phone) throws JSONException {
        if (phone == null || !phone.matches(PHONE)) {
            return StandInServer.fail("手机号码格式不正确", "400");
        }
        String code;
        do {
            code = String.format("%06d", random.nextInt(1000000));
        } while (phoneOf(code) != null);
        codes().put(phone, code);
        System.out.println("verify code for " + phone + ": " + code);
        return StandInServer.ok(new JSONObject().put("verifyCode", code));
    }

    private JSONObject codes() throws JSONException {
        JSONObject codes = server.state.optJSONObject("verifycodes");
        if (codes == null) {
            server.state.put("verifycodes", codes = new JSONObject());
        }
        return codes;
    }

    /** The phone the code was sent to, or null. */
    private String phoneOf(String code) throws JSONException {
        JSONObject codes = codes();
        for (Iterator<String> phones = codes.keys(); code != null && phones.hasNext(); ) {
            String phone = phones.next();
            if (code.equals(codes.getString(phone))) {
                return phone;
            }
        }
        return null;
    }

    /** Appends an account with the next uid and the starting balance. */
    private static JSONObject newAccount(JSONArray accounts) throws JSONException {
        long uid = 10000;
        for (int i = 0; i < accounts.length(); i++) {
            uid = Math.max(uid, Long.parseLong(accounts.getJSONObject(i).getString("uid")));
        }
        JSONObject account = new JSONObject().put("uid", String.valueOf(uid + 1)).put("approved", "0")
                .put("money", "0.00").put("integral", "0");
        accounts.put(account);
        return account;
    }
}
