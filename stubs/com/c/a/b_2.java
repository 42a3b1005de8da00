// Stand-in for the analytics agent (obfuscated com.c.a.b_2): the static calls the app makes; it records
// nothing. a/b(boolean) settings, c(Context) init, a/b(Context) pause/resume, a/b(String) page start/end,
// a(Context, String[, HashMap, int]) events.
package com.c.a;

import android.content.Context;

import java.util.HashMap;

public final class b_2 {
	public static void a(boolean enabled) {
	}

	public static void b(boolean enabled) {
	}

	public static void c(Context context) {
	}

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static void a(String page) {
	}

	public static void b(String page) {
	}

	public static void a(Context context, String event) {
	}

	public static void a(Context context, String event, HashMap map, int value) {
	}
}
