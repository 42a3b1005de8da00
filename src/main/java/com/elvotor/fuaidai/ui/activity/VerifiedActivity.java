/*
 * This is the phone verification step of registration. It receives the phone number, nickname and
 * password from the intent and keeps the ValidateUtil.md5 digest of the password for all requests.
 * onCreate starts a 60-second countdown and immediately asks the server for a code. The resend
 * button repeats both steps. completeRegis posts the code with the nickname and digest, and login
 * posts the credentials with device details. Every request starts from buildBaseParams, and the
 * result callbacks report back through handler, whose VerifyHandler resets the button and
 * countdown.
 */
package com.elvotor.fuaidai.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.ToastUtil;
import android.support.v4.app.ValidateUtil;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.util.DeviceInfo;
import com.elvotor.fuaidai.util.Logger;
import com.elvotor.fuaidai.util.Prefs;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class VerifiedActivity extends Activity implements View.OnClickListener {
	static final String TAG = VerifiedActivity.class.getSimpleName();
	private TextView phoneText;
	Button sendCodeButton;
	private EditText codeEditText;
	private String nickname;
	private String password;
	private String phone;
	private String encryptedPassword;
	private String verifyCode;
	/**
	 * VerifyHandler puts this counter back to 60 when sending a code fails.
	 */
	int countdownSeconds = 60;
	/**
	 * The timer runs for 60000 ms and ticks every 1000 ms, which gives 60 ticks per run. onDestroy
	 * cancels it and sets the field to null.
	 */
	CountDownTimer countDownTimer = new VerifyCodeCountdown(this, 60000L, 1000L);
	Handler handler = new VerifyHandler(this);

	// 保存服务器返回的用户 uid 和名称
	static void saveUserInfo(VerifiedActivity activity, JSONObject object) throws JSONException {
		// The server reply must contain a "data" object with "uid" and "name". A missing key
		// throws JSONException to the caller, and nothing is saved in that case.
		JSONObject data = object.getJSONObject("data");
		String uid = data.getString("uid");
		String name = data.getString("name");
		// The getInstance call is made before the static setters, the same order saveLoginInfo
		// uses.
		Prefs.getInstance(activity);
		Prefs.setUid(uid);
		Prefs.setName(name);
	}

	private void requestVerifyCode() {//请求验证码
		RequestParams requestParams = buildBaseParams();
		requestParams.a(new BasicNameValuePair("phone", phone));
		new HttpUtils().send(HttpMethod.POST, "https://203.0.113.10:18085/api/registverifycode.action", requestParams, new VerifyCodeFetchCallback(this));
	}

	private RequestParams buildBaseParams() {//拼基本参数:设备和签名
		RequestParams requestParams = new RequestParams();
		String deviceId = new DeviceInfo(this).getDeviceId();
		// The sign is computed from the same timestamp and device id that are sent next to it, so
		// the three values always match within one request.
		String currentTimestamp = DeviceInfo.getCurrentTimestamp();
		requestParams.a(new BasicNameValuePair("device", deviceId));
		requestParams.a(new BasicNameValuePair("time", currentTimestamp));
		requestParams.a(new BasicNameValuePair("sign", DeviceInfo.computeSign(currentTimestamp, deviceId)));
		return requestParams;
	}

	/**
	 * This adds the OS, device model, SDK level and app version code to the base parameters. The
	 * username is the phone number, and passwd is the digest rather than the raw password.
	 */
	protected final void login() {//登录
		RequestParams requestParams = buildBaseParams();
		DeviceInfo deviceInfo = new DeviceInfo(this);
		requestParams.a(new BasicNameValuePair("os", "android"));
		String deviceModel = DeviceInfo.getDeviceModel();
		requestParams.a(new BasicNameValuePair("model", deviceModel));
		String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
		requestParams.a(new BasicNameValuePair("sdkversion", sdkVersion));
		String versionCode = String.valueOf(deviceInfo.getVersionCode());
		requestParams.a(new BasicNameValuePair("version", versionCode));
		requestParams.a(new BasicNameValuePair("username", phone));
		requestParams.a(new BasicNameValuePair("passwd", encryptedPassword));
		requestParams.a(new BasicNameValuePair("token", "token"));
		requestParams.a(new BasicNameValuePair("downfrom", "yingyongbao"));
		new HttpUtils().send(HttpMethod.POST, "https://203.0.113.10:18085/api/login.action", requestParams, new VerifiedSuccessCallback(this));
	}

	protected final void saveLoginInfo() {//保存到偏好设置中
		Prefs.getInstance(this);
		Prefs.setPassword(encryptedPassword);
		Prefs.setUsername(phone);
	}

	public void back(View view) {
		finish();
	}

	public void completeRegis(View view) {//完成注册
		// Input is trimmed first, so a code made only of spaces becomes "" and is rejected with a
		// toast, and no request is sent.
		verifyCode = codeEditText.getText().toString().trim();
		if (TextUtils.isEmpty(verifyCode)) {
			ToastUtil.show(getApplicationContext(), "验证码没有填写");
		} else {
			RequestParams requestParams = buildBaseParams();
			requestParams.a(new BasicNameValuePair("phone", phone));
			requestParams.a(new BasicNameValuePair("verifycode", verifyCode));
			requestParams.a(new BasicNameValuePair("name", nickname));
			requestParams.a(new BasicNameValuePair("passwd", encryptedPassword));
			new HttpUtils().send(HttpMethod.POST, "https://203.0.113.10:18085/api/userregist.action", requestParams, new RegisterCallback(this));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_veri_time:
			Logger.log(TAG, TAG + "btn_time");
			// The countdown is restarted before the request, so the timer runs even if the send
			// then fails. The failure path in VerifyHandler cancels it again.
			countDownTimer.start();
			requestVerifyCode();
			return;
		default:
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {//手机号验证界面创建方法
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(bundle);
		setContentView(R.layout.act_verified);
		MyApplication.getInstance().addActivity(this);
		Intent intent = getIntent();
		phone = intent.getStringExtra("phone");//获取手机,昵称,密码
		nickname = intent.getStringExtra("nickname");
		password = intent.getStringExtra("password");
		try {
			// If hashing throws, encryptedPassword stays null, and that null is what the later
			// requests carry.
			encryptedPassword = ValidateUtil.md5(password);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.log(TAG, TAG + phone + nickname + password.length());
		phoneText = (TextView) findViewById(R.id.tv_veri_phone);
		TextView phoneTextView = phoneText;
		String str = phone;
		// Numbers of at least 8 characters are split 3-4-rest, so "13812345678" becomes "138 1234
		// 5678". Shorter numbers show an empty label.
		if (str.length() >= 8) {//转化手机号为用户可以看的形式
			StringBuilder stringBuilder = new StringBuilder(String.valueOf(str.substring(0, 3)));
			stringBuilder.append(" ").append(str.substring(3, 7)).append(" ").append(str.substring(7, str.length()));
			str = stringBuilder.toString();
		} else {
			str = "";
		}
		phoneTextView.setText(str);
		sendCodeButton = (Button) findViewById(R.id.btn_veri_time);
		sendCodeButton.setOnClickListener(this);
		// The button starts unclickable while the first countdown runs. VerifyHandler makes it
		// clickable again when a send fails.
		sendCodeButton.setClickable(false);
		codeEditText = (EditText) findViewById(R.id.et_sms_code);
		countDownTimer.start();
		requestVerifyCode();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further ticks after the screen is gone, and the null check keeps a
		// second call from cancelling again.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			Logger.log(TAG, "destroy");
			countDownTimer = null;
		}
	}
}
