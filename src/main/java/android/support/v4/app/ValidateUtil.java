/*
 * Static helpers with no shared state: regex checks for phone numbers, passwords and image file
 * names, an MD5 hex digest, dp and sp to pixel conversion from the display metrics, and a
 * minutes:seconds label.
 */
package android.support.v4.app;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.security.MessageDigest;
import java.util.regex.Pattern;

/**
 * The app's small utilities: input checks, the password hash, dp/sp sizes and time labels.
 */
public final class ValidateUtil {
	/** Mainland mobile number: 11 digits starting with 1. */
	public static boolean isPhone(CharSequence phone) {
		return Pattern.matches("^1\\d{10}$", phone);
	}

	/** Password: 6 to 20 printable characters (letters, digits, underscore, symbols), no spaces. */
	public static boolean isPassword(CharSequence password) {
		// The range \x21 to \x7E is printable ASCII without the space, so "abc 123" fails on the
		// space.
		return Pattern.matches("^[\\x21-\\x7E]{6,20}$", password);
	}

	/** Whether a file name is an image (jpg, jpeg, png, gif, bmp). */
	public static boolean isImageFile(String fileName) {
		// The name is lower-cased first, so "A.JPG" also matches.
		return fileName.toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|bmp)$");
	}

	/** MD5 of the UTF-8 bytes as 32 lower-case hex characters. */
	public static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (int i = 0; i < digest.length; i++) {
			// Masking with 0xff keeps negative bytes positive, so a byte of -1 prints as "ff"
			// rather than a sign-extended value.
			hex.append(String.format("%02x", digest[i] & 0xff));
		}
		return hex.toString();
	}

	/** dp to px. */
	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
		// 0.5 = 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}

	/** sp to px (text line heights). */
	public static int sp2px(Context context, int sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
	}

	public static Drawable getDrawable(Context context, int resId) {
		return context.getResources().getDrawable(resId);
	}

	/** Milliseconds as "mm:ss", e.g. 83000 gives "01:23". */
	public static String formatTime(int millis) {
		// Integer division drops the leftover milliseconds, and minutes are not capped at 59:
		// 3725000 gives "62:05".
		int seconds = millis / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}
}
