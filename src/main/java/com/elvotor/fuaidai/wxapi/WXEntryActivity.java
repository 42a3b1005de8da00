/*
 * Finishes a WeChat sign-in. The SDK hands the incoming intent to onResp, which trades the
 * authorization code for an access token and open id, fetches the user's profile, and then either
 * logs in with it or binds it to the current account, as chosen by the request's transaction tag.
 * Each HTTP call goes through a Step callback, so the chain only moves on with a parsed JSON
 * answer; a failed request or an unreadable answer shows that step's message and closes the
 * screen. The transaction field carries the tag from the first response to the profile step, and
 * each path ends in finish.
 */
package com.elvotor.fuaidai.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ToastUtil;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.bean.PersonWeixin;
import com.elvotor.fuaidai.ui.activity.HomeActivity;
import com.elvotor.fuaidai.util.Logger;
import com.elvotor.fuaidai.util.Prefs;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信回调：授权码换取微信用户资料后，登录（LoginActivity）或绑定（PersonActivity，transaction为"bind"）
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	static final String TAG = WXEntryActivity.class.getSimpleName();
	private static final String OAUTH = "https://api.weixin.qq.com/sns/";
	private IWXAPI wxApi;
	private String transaction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Prefs is set up here, before the static Prefs setters in login run later in the chain.
		Prefs.getInstance(this);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		// handleIntent reads the SDK's answer from the intent and calls onResp on this handler.
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest answer when WeChat reopens this
		// running screen instead of creating a new one.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only sign-in answers go on; any other response type closes the screen without a message.
		if (!(resp instanceof SendAuth.Resp)) {
			finish();
		} else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			// Kept in a field because requestUserInfo's callback runs later and uses it to choose
			// between bind and login.
			transaction = resp.transaction;
			new HttpUtils().send(HttpMethod.GET, OAUTH + "oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code="
					+ ((SendAuth.Resp) resp).code + "&grant_type=authorization_code", new Step("授权失败") {
				void next(JSONObject json) throws JSONException {
					requestUserInfo(json.getString("access_token"), json.getString("openid"));
				}
			});
		} else {
			// A cancel gets its own message; every other error code, such as a refusal, shows the
			// general authorization failure.
			ToastUtil.show(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "取消授权" : "授权失败");
			finish();
		}
	}

	/**
	 * Second step: the token and open id from the code exchange fetch the nickname and avatar
	 * address; a missing field throws JSONException, which Step turns into the failure message.
	 */
	private void requestUserInfo(String token, String openId) {
		new HttpUtils().send(HttpMethod.GET, OAUTH + "userinfo?access_token=" + token + "&openid=" + openId, new Step("授权失败") {
			void next(JSONObject json) throws JSONException {
				PersonWeixin weixin = new PersonWeixin();
				weixin.setOpenId(json.getString("openid"));
				weixin.setNickname(json.getString("nickname"));
				weixin.setHeadImgUrl(json.getString("headimgurl"));
				Logger.log(TAG, weixin.toString());
				if ("bind".equals(transaction)) {
					bind(weixin);
				} else {
					login(weixin);
				}
			}
		});
	}

	// Logs in with the WeChat profile, as LoginActivity does with the QQ one
	private void login(PersonWeixin weixin) {
		// The WeChat profile is stored before the server is asked, so it stays in Prefs even when
		// the server refuses the login.
		Prefs.setWeixinOpenId(weixin.getOpenId());
		Prefs.setWeixinNickname(weixin.getNickname());
		Prefs.setWeixinAvatar(weixin.getHeadImgUrl());
		RequestParams params = ApiParams.deviceParams(this);
		// This login carries no phone credentials; logintype and openid are sent in their place.
		params.a(new BasicNameValuePair("username", ""));
		params.a(new BasicNameValuePair("passwd", ""));
		params.a(new BasicNameValuePair("token", "token"));
		params.a(new BasicNameValuePair("downfrom", "yingyongbao"));
		params.a(new BasicNameValuePair("openid", weixin.getOpenId()));
		params.a(new BasicNameValuePair("nickname", weixin.getNickname()));
		params.a(new BasicNameValuePair("avatar", weixin.getHeadImgUrl()));
		params.a(new BasicNameValuePair("logintype", "weixin"));
		new HttpUtils().send(HttpMethod.POST, "https://203.0.113.10:18085/api/login.action", params, new Step("服务器出错，请重试") {
			void next(JSONObject json) throws JSONException {
				if (succeeded(json)) {
					// On success both login flags are set; on a refusal succeeded has already
					// shown the server's message, and only finish runs.
					MyApplication.loggedIn = true;
					JSONObject data = json.getJSONObject("data");
					Prefs.setLoginThirdType("weixin");
					Prefs.setToken(data.getString("token"));
					Prefs.setName(data.getString("name"));
					Prefs.setUid(data.getString("uid"));
					// 关闭登录页，进入首页
					MyApplication.getInstance().exit(false);
					startActivity(new Intent(WXEntryActivity.this, HomeActivity.class));
					MyApplication.isLogin = true;
				}
				finish();
			}
		});
	}

	// Binds the WeChat account to the logged-in user, as PersonActivity does with QQ
	private void bind(PersonWeixin weixin) {
		// Binding uses baseParams instead of deviceParams, plus the uid of the account already
		// stored on this device.
		RequestParams params = ApiParams.baseParams(this);
		params.a(new BasicNameValuePair("uid", Prefs.getUid()));
		params.a(new BasicNameValuePair("openid", weixin.getOpenId()));
		params.a(new BasicNameValuePair("type", "weixin"));
		new HttpUtils().send(HttpMethod.POST, "https://203.0.113.10:18085/app/bindthird.action", params, new Step("数据加载失败") {
			void next(JSONObject json) throws JSONException {
				if (succeeded(json)) {
					ToastUtil.show(WXEntryActivity.this, "绑定完成");
				}
				finish();
			}
		});
	}

	/** Shows the server's error text unless its result is "1". */
	private boolean succeeded(JSONObject json) throws JSONException {
		// result is compared as the string "1"; a numeric 1 in the JSON comes back as an Integer
		// and counts as a failure.
		if ("1".equals(json.get("result"))) {
			return true;
		}
		// An answer without an error object or msg throws JSONException here, which Step's
		// onSuccess catches, showing its own failure text and finishing.
		ToastUtil.show(this, json.getJSONObject("error").getString("msg"));
		return false;
	}

	/** One request's answer: its JSON goes to next; a failed request or a wrong answer shows failure and closes. */
	private abstract class Step extends RequestCallBack {
		private final String failure;

		Step(String failure) {
			this.failure = failure;
		}

		abstract void next(JSONObject json) throws JSONException;

		@Override
		public final void onFailure(HttpException error, String msg) {
			Logger.log(TAG, error.getExceptionCode() + msg);
			ToastUtil.show(WXEntryActivity.this, failure);
			finish();
		}

		@Override
		public final void onSuccess(ResponseInfo response) {
			// The body is logged before parsing, so an answer that fails to parse can still be
			// seen in the log.
			Logger.log(TAG, (String) response.a);
			try {
				// A JSONException from next lands in the same catch as a parse error, so a missing
				// field fails the step just as bad JSON does.
				next(new JSONObject((String) response.a));
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.show(WXEntryActivity.this, failure);
				finish();
			}
		}
	}
}
