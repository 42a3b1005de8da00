// Stand-in for the Weibo SDK's Oauth2AccessToken (obfuscated name and members).
package com.sina.weibo.sdk.a;

import android.os.Bundle;
import android.text.TextUtils;

public class b_2 {
	private String uid = "";
	private String token = "";
	private String refreshToken = "";
	private String phone = "";
	private long expiresTime;

	// parseAccessToken: expires_in is in seconds from now
	public static b_2 a(Bundle bundle) {
		b_2 t = new b_2();
		t.a(bundle.getString("uid", ""));
		t.b(bundle.getString("access_token", ""));
		t.c(bundle.getString("refresh_token", ""));
		t.phone = bundle.getString("phone_num", "");
		String expiresIn = bundle.getString("expires_in");
		if (!TextUtils.isEmpty(expiresIn)) {
			t.a(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
		}
		return t;
	}

	// isSessionValid
	public boolean a() {
		return !TextUtils.isEmpty(token) && expiresTime != 0 && System.currentTimeMillis() < expiresTime;
	}

	// getUid
	public String b() {
		return uid;
	}

	// getToken
	public String c() {
		return token;
	}

	// getRefreshToken
	public String d() {
		return refreshToken;
	}

	// getExpiresTime
	public long e() {
		return expiresTime;
	}

	// getPhoneNum
	public String f() {
		return phone;
	}

	public void a(String uid) {
		this.uid = uid;
	}

	public void b(String token) {
		this.token = token;
	}

	public void c(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public void a(long expiresTime) {
		this.expiresTime = expiresTime;
	}
}
