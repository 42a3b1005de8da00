/*
 * Checks ValidateUtil's phone and password rules, and the form fields that ApiParams encodes: the
 * base fields device, time and sign, and the 0/1 flags of the delete and cancel parameters. Each
 * test turns the encoded form back into an ordered map with decode, so it can compare both the
 * field order and the values. md5 recomputes the expected signature on its own, without going
 * through the app's code.
 */
package com.elvotor.fuaidai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.ValidateUtil;
import android.telephony.TelephonyManager;

import com.elvotor.fuaidai.api.ApiParams;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

/** The input checks and the signed base parameters that every request and form rests on. */
public class RulesTest extends AppTestBase {

    @Test
    public void phoneAndPasswordChecks() {
        // Only 11 digits with a leading 1 pass; 10 digits, a leading 2 and 12 digits are all
        // rejected.
        assertTrue(ValidateUtil.isPhone("13800138000"));
        assertFalse(ValidateUtil.isPhone("1380013800"));
        assertFalse(ValidateUtil.isPhone("23800138000"));
        assertFalse(ValidateUtil.isPhone("138001380001"));
        // Passwords of 6 to 20 letters or digits pass; 5 or 21 characters fail, and so does an
        // inner space.
        assertTrue(ValidateUtil.isPassword("abc123"));
        assertTrue(ValidateUtil.isPassword("abcdefghij0123456789"));
        assertFalse(ValidateUtil.isPassword("abc12"));
        assertFalse(ValidateUtil.isPassword("abcdefghij01234567890"));
        assertFalse(ValidateUtil.isPassword("abc 123"));
    }

    @Test
    public void baseParamsAreSignedWithTimeAndDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device id is given with spaces, and the sent value must have them removed: "86 0100
        // 2003" becomes "8601002003".
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("86 0100 2003");
        Map<String, String> sent = decode(ApiParams.baseParams(app).encoded());
        // decode keeps insertion order, so this also pins the order device, time, sign.
        assertEquals("[device, time, sign]", sent.keySet().toString());
        assertEquals("8601002003", sent.get("device"));
        long seconds = Long.parseLong(sent.get("time"));
        // time is in whole seconds and must lie within 5 seconds of the test's clock.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - seconds) < 5);
        // sign is the lowercase hex MD5 of the sent time, a comma and the device id.
        assertEquals(md5(sent.get("time") + ",8601002003"), sent.get("sign"));
    }

    @Test
    public void collectAndJoinFlagsAreSentAsTheServerExpects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // deleteParams reads uid from the "save_info" preferences, so it is stored before the
        // call.
        app.getSharedPreferences("save_info", Context.MODE_PRIVATE).edit().putString("uid", "7").commit();
        Map<String, String> collect = decode(ApiParams.deleteParams(app, "voice", "12", true).encoded());
        assertEquals("7", collect.get("uid"));
        // The flags are inverted: true sends "0" and false sends "1", for both delete and cancel.
        assertEquals("0", collect.get("delete"));
        assertEquals("1", decode(ApiParams.deleteParams(app, "voice", "12", false).encoded()).get("delete"));
        assertEquals("0", decode(ApiParams.cancelParams(app, "5", true).encoded()).get("cancel"));
        assertEquals("1", decode(ApiParams.cancelParams(app, "5", false).encoded()).get("cancel"));
    }

    /**
     * Splits on '&', then each pair only at its first '=', so a value holding '=' stays whole. A
     * key without '=' maps to null. A repeated key keeps its first position but takes the last
     * value.
     */
    private static Map<String, String> decode(String form) throws Exception {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : null);
        }
        return map;
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            // b & 0xff turns the signed byte into 0..255 so %02x always gives two digits, for
            // example byte -1 gives "ff"; 16 bytes yield 32 characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
