// Stand-in for WeChat's OAuth API (api.weixin.qq.com/sns/...), routed by the last path segment as the
// app's actions are. access_token trades a sign-in code that the WeChat stand-in issued (each once)
// for an access token and the openid of the one local WeChat account, computed from the app id;
// userinfo answers that account's profile for a token this API gave. Errors come as
// {"errcode":...,"errmsg":...}, as from WeChat.
package server;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

final class WeixinOAuth {
    private final StandInServer server;
    /** The access tokens given, to the openid each is for. */
    private final Map<String, String> tokens = new HashMap<String, String>();

    WeixinOAuth(StandInServer server) {
        this.server = server;
        server.route("access_token", this::accessToken);
        server.route("userinfo", this::userinfo);
    }

    /**
     * The secret and grant_type parameters are ignored here, unlike WeChat, which checks both
     * before trading the code.
     */
    JSONObject accessToken(Map<String, String> p) throws JSONException {
        if (!WXAPIFactory.codes.remove(String.valueOf(p.get("code")))) {
            return new JSONObject().put("errcode", 40029).put("errmsg", "invalid code");
        }
        String openid = "wx_" + UUID.nameUUIDFromBytes(("openid:" + p.get("appid")).getBytes()).toString().replace("-", "");
        String token = UUID.randomUUID().toString().replace("-", "");
        // Tokens are never removed here, so they stay valid past expires_in, unlike WeChat's,
        // which expire after it.
        tokens.put(token, openid);
        return new JSONObject().put("access_token", token).put("expires_in", 7200).put("openid", openid)
                .put("scope", "snsapi_userinfo");
    }

    JSONObject userinfo(Map<String, String> p) throws JSONException {
        String openid = tokens.get(p.get("access_token"));
        if (openid == null || !openid.equals(p.get("openid"))) {
            return new JSONObject().put("errcode", 40014).put("errmsg", "invalid access_token");
        }
        return new JSONObject().put("openid", openid).put("nickname", "微信用户" + openid.substring(3, 9))
                .put("headimgurl", server.url("/files/" + openid + ".png"));
    }
}
