// Stand-in for the analytics agent (Umeng's MobclickAgent): the static calls the app makes; it records
// nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;

public final class MobclickAgent {
	public static void openActivityDurationTrack(boolean enabled) {
	}

	public static void setDebugMode(boolean enabled) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onEvent(Context context, String event) {
	}

	public static void onEventValue(Context context, String event, HashMap map, int value) {
	}
}
