/*
 * Wraps one SharedPreferences file, named by SpKeys, behind static getters and setters for login
 * state, token and third-party account fields. getInstance must run first. It creates the single
 * instance, whose constructor opens the file into the static prefs field, and it also sets the
 * static editor. Every static accessor depends on that earlier call, because prefs and editor are
 * null until then. Setters write one key and commit at once; getters return "" for missing strings
 * and true for the missing booleans.
 */
package com.elvotor.fuaidai.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class Prefs {

	/**
	 * Created once, so only the context given to the first getInstance call opens the file; later
	 * contexts are ignored.
	 */
	private static Prefs instance = null;

	private static SharedPreferences prefs;
	private static SharedPreferences.Editor editor;

	private Prefs(Context context) {
		prefs = context.getSharedPreferences(
				SpKeys.prefsFileName, Context.MODE_PRIVATE);
	}

	public static synchronized Prefs getInstance(Context context) {
		if (instance == null) {
			instance = new Prefs(context);
		}
		// A fresh Editor is taken on every call; because each setter commits immediately, no
		// pending edit is dropped when it is replaced.
		editor = prefs.edit();
		return instance;
	}

	/**
	 * 标记为非首次进入,参数不使用
	 */
	public static void clearFirstEntry(boolean flag) {
		editor.putBoolean(SpKeys.isFirstEntryKey, false);
		// commit writes the change synchronously on the calling thread before returning.
		editor.commit();
	}

	public static boolean isFirstEntry() {
		// Stays true until clearFirstEntry has stored false.
		return prefs.getBoolean(SpKeys.isFirstEntryKey, true);
	}

	/**
	 * 设置用户名（登录用的手机号）；用户id另存为uid
	 */
	public static void setUsername(String username) {
		// The key string for this entry is "user_id".
		editor.putString(SpKeys.usernameKey, username);
		editor.commit();
	}

	public static String getUsername() {
		return prefs.getString(SpKeys.usernameKey, "");
	}

	public static void setPassword(String password) {
		editor.putString(SpKeys.passwordKey, password);
		editor.commit();
	}

	public static void setPush(boolean isPush) {
		editor.putBoolean(SpKeys.isPushKey, isPush);
		editor.commit();
	}

	public static String getPassword() {
		return prefs.getString(SpKeys.passwordKey, "");
	}

	public static void setToken(String token) {
		editor.putString(SpKeys.tokenKey, token);
		editor.commit();
	}

	/**
	 * As with clearFirstEntry, flag is ignored and false is always stored, so isReInstall returns
	 * false from then on.
	 */
	public static void clearReInstall(boolean flag) {
		editor.putBoolean(SpKeys.reInstallKey, false);
		editor.commit();
	}

	public static String getToken() {
		return prefs.getString(SpKeys.tokenKey, "");
	}

	public static void setUid(String uid) {
		editor.putString(SpKeys.uidKey, uid);
		editor.commit();
	}

	public static String getUid() {
		return prefs.getString(SpKeys.uidKey, "");
	}

	public static void setName(String name) {
		editor.putString(SpKeys.nameKey, name);
		editor.commit();
	}

	public static void setLoginThirdType(String type) {
		editor.putString(SpKeys.loginThirdTypeKey, type);
		editor.commit();
	}

	public static boolean isPush() {
		// Push counts as on when the key was never written.
		return prefs.getBoolean(SpKeys.isPushKey, true);
	}

	public static void setWeixinOpenId(String weixinOpenId) {
		editor.putString(SpKeys.weixinOpenIdKey, weixinOpenId);
		editor.commit();
	}

	/**
	 * Stays true until clearReInstall has stored false.
	 */
	public static boolean isReInstall() {
		return prefs.getBoolean(SpKeys.reInstallKey, true);
	}

	public static String getLoginThirdType() {
		return prefs.getString(SpKeys.loginThirdTypeKey, "");
	}

	public static void setWeixinAvatar(String weixinAvatar) {
		editor.putString(SpKeys.weixinAvatarKey, weixinAvatar);
		editor.commit();
	}

	public static String getWeixinOpenId() {
		return prefs.getString(SpKeys.weixinOpenIdKey, "");
	}

	public static void setWeixinNickname(String weixinNickname) {
		editor.putString(SpKeys.weixinNicknameKey, weixinNickname);
		editor.commit();
	}

	public static String getWeixinAvatar() {
		return prefs.getString(SpKeys.weixinAvatarKey, "");
	}

	public static void setWeiboUid(String weiboUid) {
		editor.putString(SpKeys.weiboUidKey, weiboUid);
		editor.commit();
	}

	public static String getWeixinNickname() {
		return prefs.getString(SpKeys.weixinNicknameKey, "");
	}

	public static void setWeiboAvatar(String weiboAvatar) {
		editor.putString(SpKeys.weiboAvatarKey, weiboAvatar);
		editor.commit();
	}

	public static String getWeiboUid() {
		return prefs.getString(SpKeys.weiboUidKey, "");
	}

	public static void setWeiboNickname(String weiboNickname) {
		editor.putString(SpKeys.weiboNicknameKey, weiboNickname);
		editor.commit();
	}

	public static String getWeiboAvatar() {
		return prefs.getString(SpKeys.weiboAvatarKey, "");
	}

	public static void setQqOpenId(String openId) {
		editor.putString(SpKeys.qqOpenIdKey, openId);
		editor.commit();
	}

	public static String getWeiboNickname() {
		return prefs.getString(SpKeys.weiboNicknameKey, "");
	}

	public static void setQqAvatar(String qqAvatar) {
		editor.putString(SpKeys.qqAvatarKey, qqAvatar);
		editor.commit();
	}

	public static String getQqOpenId() {
		return prefs.getString(SpKeys.qqOpenIdKey, "");
	}

	public static void setQqNickname(String qqNickname) {
		editor.putString(SpKeys.qqNicknameKey, qqNickname);
		editor.commit();
	}

	public static String getQqAvatar() {
		return prefs.getString(SpKeys.qqAvatarKey, "");
	}

	public static String getQqNickname() {
		return prefs.getString(SpKeys.qqNicknameKey, "");
	}
}
