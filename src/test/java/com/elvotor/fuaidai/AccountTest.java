/*
 * Drives the account screens end to end under Robolectric against the local server that
 * AppTestBase starts, checking toasts, started screens and the values left in the "save_info"
 * preferences. Tests tap views or call the screens' click handlers with a null view, then run the
 * main looper until the server's answer shows up as a toast, a new screen or a stored token.
 * Registration and reset read their verify codes from the server's console output through
 * sentCode. Static login flags and the WeChat factory's recorded registrations and requests
 * outlive a test, so they are cleared before each one.
 */
package com.elvotor.fuaidai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.support.v4.app.ValidateUtil;
import android.view.KeyEvent;
import android.view.View;

import com.elvotor.fuaidai.service.LocationService;
import com.elvotor.fuaidai.ui.activity.ChangePasswdActivity;
import com.elvotor.fuaidai.ui.activity.ExitActivity;
import com.elvotor.fuaidai.ui.activity.HomeActivity;
import com.elvotor.fuaidai.ui.activity.LoginActivity;
import com.elvotor.fuaidai.ui.activity.RegisterActivity;
import com.elvotor.fuaidai.ui.activity.ResetPassActivity;
import com.elvotor.fuaidai.ui.activity.VerifiedActivity;
import com.elvotor.fuaidai.ui.activity.mine.SettingActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.concurrent.Callable;

/** Account jobs: log in, register, reset and change the password, third-party sign-in, auto-login, log out, exit. */
public class AccountTest extends AppTestBase {
    /**
     * MyApplication.loggedIn and WXAPIFactory's lists are static and survive from one test to the
     * next in the same JVM, so without this, later assertions on them would see earlier tests.
     */
    @Before
    public void resetSignIns() {
        MyApplication.loggedIn = false;
        WXAPIFactory.registered.clear();
        WXAPIFactory.requests.clear();
    }

    @Test
    public void loginChecksInputAndShowsTheServersAnswer() throws Exception {
        LoginActivity login = (LoginActivity) startApp();
        // Each case has one fault at a time: an empty phone, a ten-digit phone, an empty password,
        // a three-character password, then the server's wrong-password and unknown-number answers.
        assertEquals("手机号码没有填写的", tryLogin(login, "", "abc123"));
        assertEquals("手机号码格式不正确", tryLogin(login, "1380000000", "abc123"));
        assertEquals("密码没有填写的", tryLogin(login, "13800000001", ""));
        assertEquals("密码格式不正确", tryLogin(login, "13800000001", "abc"));
        assertEquals("密码错误", tryLogin(login, "13800000001", "abc124"));
        assertEquals("该手机号码尚未注册", tryLogin(login, "13900000000", "abc123"));
        // None of the refused attempts may start a screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void phoneLoginStoresTheAccountAndOpensHome() throws Exception {
        LoginActivity login = (LoginActivity) startApp();
        loginAndOpenHome(login, "13800000001", "abc123");
        assertTrue(login.isFinishing());
        // The phone goes under user_id and only the MD5 hash of the password is stored; the token
        // is checked by its length alone, 32 characters.
        SharedPreferences prefs = prefs();
        assertEquals("10001", prefs.getString("uid", ""));
        assertEquals("小雨妈妈", prefs.getString("name", ""));
        assertEquals("13800000001", prefs.getString("user_id", ""));
        assertEquals(ValidateUtil.md5("abc123"), prefs.getString("password", ""));
        assertEquals(32, prefs.getString("token", "").length());
    }

    @Test
    public void registerWithTheSentCodeLogsInAndOpensHome() throws Exception {
        LoginActivity login = (LoginActivity) startApp();
        login.findViewById(R.id.tv_login_register).performClick();
        RegisterActivity register = (RegisterActivity) openNext();
        type(register, R.id.ed_regi_phone, "13900000009");
        type(register, R.id.et_regi_nickname, "新用户");
        type(register, R.id.et_regi_pass, "new123");
        // next and completeRegis are the screens' click handlers, called here with a null view.
        register.next(null);
        VerifiedActivity verified = (VerifiedActivity) openNext();
        // The code is the one the server printed for this phone, read from the console as a user
        // would read it.
        type(verified, R.id.et_sms_code, sentCode("13900000009"));
        verified.completeRegis(null);
        waitForScreen(verified, HomeActivity.class);
        // The stored uid must be a new one above 10002, and the name, phone and password hash must
        // be those typed on the register screen.
        assertTrue(Integer.parseInt(prefs().getString("uid", "0")) > 10002);
        assertEquals("新用户", prefs().getString("name", ""));
        assertEquals("13900000009", prefs().getString("user_id", ""));
        assertEquals(ValidateUtil.md5("new123"), prefs().getString("password", ""));
        // Closing the code screen closes registration and login behind it.
        verified.finish();
        // Results are handed back by hand, one screen at a time, and each screen must finish when
        // it receives its result.
        returnResult(verified, register);
        assertTrue(register.isFinishing());
        returnResult(register, login);
        assertTrue(login.isFinishing());
    }

    @Test
    public void registrationRefusesATakenPhoneAndAWrongCode() throws Exception {
        Intent taken = new Intent(RuntimeEnvironment.getApplication(), VerifiedActivity.class)
                .putExtra("phone", "13800000002").putExtra("nickname", "重复").putExtra("password", "abc123");
        // setup alone yields the toast: a VerifiedActivity for a taken phone is refused as soon as
        // it is created, before any code is typed.
        assertEquals("该手机号码已注册", toastOf(() -> Robolectric.buildActivity(VerifiedActivity.class, taken).setup()));

        // Copying the intent keeps the nickname and password and changes only the phone, to one
        // not yet registered.
        Intent fresh = new Intent(taken).putExtra("phone", "13900000008");
        VerifiedActivity verified = Robolectric.buildActivity(VerifiedActivity.class, fresh).setup().get();
        // otherCode gives the six-digit code one above the sent one, so it is always wrong.
        type(verified, R.id.et_sms_code, otherCode(sentCode("13900000008")));
        assertEquals("验证码不正确", toastOf(() -> verified.completeRegis(null)));
        assertNull(shadowOf(verified).getNextStartedActivity());
    }

    @Test
    public void resetThePasswordWithTheSentCode() throws Exception {
        LoginActivity login = (LoginActivity) startApp();
        login.findViewById(R.id.tv_login_reset_pass).performClick();
        ResetPassActivity reset = (ResetPassActivity) openNext();
        type(reset, R.id.et_reset_phone, "1380000000");
        // The phone is checked at the send button, so the ten-digit number is refused before any
        // code is sent.
        assertEquals("手机号码格式不正确", toastOf(() -> reset.findViewById(R.id.btn_reset_veri_time).performClick()));
        type(reset, R.id.et_reset_phone, "13800000002");
        reset.findViewById(R.id.btn_reset_veri_time).performClick();
        String code = sentCode("13800000002");
        type(reset, R.id.et_reset_pass, "reset1");
        // With a valid password typed, the wrong code is the only fault.
        type(reset, R.id.et_reset_sms_code, otherCode(code));
        assertEquals("验证码不正确", toastOf(() -> reset.done(null)));
        type(reset, R.id.et_reset_sms_code, code);
        // Now the code is right and the five-character password is the only fault.
        type(reset, R.id.et_reset_pass, "short");
        assertEquals("新密码不能少于6位", toastOf(() -> reset.done(null)));
        type(reset, R.id.et_reset_pass, "reset1");
        assertEquals("密码已重置", toastOf(() -> reset.done(null)));
        assertTrue(reset.isFinishing());
        // After the reset, another password is refused and the new one logs in, which shows the
        // change reached the server.
        assertEquals("密码错误", tryLogin(login, "13800000002", "pass888"));
        loginAndOpenHome(login, "13800000002", "reset1");
    }

    @Test
    public void changeThePasswordOnlyWithTheCurrentOne() throws Exception {
        // The change screen runs for an account stored as logged in with the password abc123.
        loggedInBefore("13800000001", ValidateUtil.md5("abc123"), "10001");
        ChangePasswdActivity change = Robolectric.buildActivity(ChangePasswdActivity.class).setup().get();
        type(change, R.id.et_change_current_pw, "abc123");
        type(change, R.id.et_change_new_pw, "abc12");
        // abc12 has five characters, one short of the six the new password needs.
        assertEquals("新密码不能少于6位", toastOf(() -> change.done(null)));
        type(change, R.id.et_change_new_pw, "abc456");
        assertEquals("密码修改成功", toastOf(() -> change.done(null)));
        assertTrue(change.isFinishing());

        // A second screen that types the old password must be refused and stay open, which shows
        // the first change reached the server.
        ChangePasswdActivity again = Robolectric.buildActivity(ChangePasswdActivity.class).setup().get();
        type(again, R.id.et_change_current_pw, "abc123");
        type(again, R.id.et_change_new_pw, "abc789");
        assertEquals("原密码不正确", toastOf(() -> again.done(null)));
        assertFalse(again.isFinishing());
    }

    @Test
    public void qqSignInGivesANewAccountOnceAndThenTheSame() throws Exception {
        LoginActivity login = (LoginActivity) startApp();
        login.findViewById(R.id.iv_login_third_qq).performClick();
        // The QQ button signs in without opening another screen first; the test only waits for
        // Home to start.
        waitForScreen(login, HomeActivity.class);
        assertEquals("qq", prefs().getString("login_third_type", ""));
        String uid = prefs().getString("uid", "");
        assertTrue(Integer.parseInt(uid) > 10002);
        assertTrue(prefs().getString("name", "").startsWith("QQ用户"));
        assertEquals(32, prefs().getString("token", "").length());

        // A second sign-in from a fresh login screen must give the same uid, so no second account
        // is made for the same QQ identity.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.iv_login_third_qq).performClick();
        waitForScreen(again, HomeActivity.class);
        assertEquals(uid, prefs().getString("uid", ""));
    }

    @Test
    public void weiboSignInOpensHome() throws Exception {
        LoginActivity login = (LoginActivity) startApp();
        login.findViewById(R.id.iv_login_third_weibo).performClick();
        waitForScreen(login, HomeActivity.class);
        assertEquals("weibo", prefs().getString("login_third_type", ""));
        // Only that some weibo_uid was stored is checked, not its value.
        assertFalse(prefs().getString("weibo_uid", "").isEmpty());
        assertTrue(Integer.parseInt(prefs().getString("uid", "0")) > 10002);
        assertTrue(prefs().getString("name", "").startsWith("微博用户"));
    }

    @Test
    public void weixinSignInOpensHomeAndALaterRunLogsInSilently() throws Exception {
        LoginActivity login = (LoginActivity) startApp();
        // Starting the app registers the WeChat app id with the factory exactly once.
        assertEquals("[YOUR_WECHAT_APP_ID]", WXAPIFactory.registered.toString());
        login.findViewById(R.id.iv_login_third_weixin).performClick();
        // The click sends an authorization request, and the factory records it with its state.
        assertEquals("wechat_sdk_demo_test", ((SendAuth.Req) WXAPIFactory.requests.get(0)).state);
        Activity entry = openNext(); // WeChat answers the app's entry screen
        waitForScreen(entry, HomeActivity.class);
        // Signing in through the entry screen closes both it and the login screen behind it.
        assertTrue(login.isFinishing() && entry.isFinishing());
        assertEquals("weixin", prefs().getString("login_third_type", ""));
        assertTrue(prefs().getString("name", "").startsWith("微信用户"));
        // The third account in the server's state is the one this sign-in created; the stored uid
        // and open id must be its own.
        JSONObject account = server.state.getJSONArray("accounts").getJSONObject(2);
        assertEquals(account.getString("uid") + "|" + account.getString("weixinopenid"),
                prefs().getString("uid", "") + "|" + prefs().getString("weixin_open_id", ""));

        // Dropping only the token makes the next start a later run with stored WeChat details,
        // which must log in silently and get the same account's token back.
        prefs().edit().remove("token").commit();
        assertTrue(startApp() instanceof HomeActivity);
        assertTrue(waitForToken());
        assertEquals(account.getString("token"), prefs().getString("token", ""));
        // There are still three accounts: the silent login found the existing WeChat account and
        // added none.
        assertEquals(3, server.state.getJSONArray("accounts").length());
    }

    @Test
    public void refusedWeixinSignInStaysOnLogin() throws Exception {
        LoginActivity login = (LoginActivity) startApp();
        WXAPIFactory.nextErrCode = -4; // the user refuses in WeChat
        login.findViewById(R.id.iv_login_third_weixin).performClick();
        Activity entry = openNext();
        // An error code other than cancel shows the general failure text from
        // WXEntryActivity.onResp.
        assertEquals("授权失败", toast());
        assertTrue(entry.isFinishing());
        // Only the entry screen closes; the login screen stays for another try.
        assertFalse(login.isFinishing());
    }

    @Test
    public void weixinRefreshBroadcastRegistersTheApp() throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // The broadcast is delivered through the looper, so registration is polled for up to two
        // seconds.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !WXAPIFactory.registered.isEmpty();
            }
        }, 2000);
        assertEquals("[YOUR_WECHAT_APP_ID]", WXAPIFactory.registered.toString());
    }

    @Test
    public void laterStartLogsInSilentlyWithThePhoneAccount() throws Exception {
        loggedInBefore("13800000001", ValidateUtil.md5("abc123"), "10001");
        // A later start goes straight to Home; the login runs in the background and shows up as a
        // stored token.
        assertTrue(startApp() instanceof HomeActivity);
        assertTrue(waitForToken());
        assertTrue(MyApplication.loggedIn);
    }

    @Test
    public void laterStartDoesNotLogInWithAStalePassword() throws Exception {
        // The stored hash is of old999, not abc123, so the start still reaches Home, but no token
        // arrives within three seconds and loggedIn stays false.
        loggedInBefore("13800000001", ValidateUtil.md5("old999"), "10001");
        assertTrue(startApp() instanceof HomeActivity);
        assertFalse(waitForToken());
        assertFalse(MyApplication.loggedIn);
    }

    @Test
    public void laterStartLogsInSilentlyWithAStoredThirdPartyAccount() throws Exception {
        // A stored weibo uid and nickname with login_third_type weibo are enough for the silent
        // login; no phone or password is stored.
        prefs().edit().putBoolean("is_first_entry", false).putString("login_third_type", "weibo")
                .putString("weibo_uid", "2001002003").putString("weibo_nickname", "微博用户").commit();
        assertTrue(startApp() instanceof HomeActivity);
        assertTrue(waitForToken());
        assertTrue(MyApplication.loggedIn);
    }

    @Test
    public void logoutClearsTheAccountAndOpensLogin() throws Exception {
        loggedInBefore("13800000001", ValidateUtil.md5("abc123"), "10001");
        prefs().edit().putString("token", "t").commit();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.btn_logout).getVisibility());
        setting.findViewById(R.id.btn_logout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // Logout also sets result code 337 on the settings screen.
        assertEquals(337, shadowOf(setting).getResultCode());
        // Each key must read back empty; the key is the assertion message, so a failure names the
        // key that was left behind.
        for (String key : new String[] {"token", "uid", "user_id", "password", "login_third_type"}) {
            assertEquals(key, "", prefs().getString(key, ""));
        }
        assertFalse(MyApplication.isLogin);
    }

    @Test
    public void menuKeyOnHomeExitsTheApp() throws Exception {
        loggedInBefore("13800000001", ValidateUtil.md5("abc123"), "10001");
        Activity home = startApp();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        ExitActivity exit = (ExitActivity) openNext();
        exit.exit(null);
        assertTrue(home.isFinishing());
        assertTrue(exit.isFinishing());
        // Exiting must stop LocationService, the service startApp ran, and kill this process,
        // which ShadowProcess records instead of ending the JVM.
        assertEquals(LocationService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    // ---- helpers ----

    /** Types phone and password on the login screen, taps login and returns the toast it shows. */
    private static String tryLogin(LoginActivity login, String phone, String password) throws Exception {
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, password);
        // toastOf clears earlier toasts first, so a null result means this attempt showed none.
        return toastOf(() -> login.login(null));
    }

    /**
     * Logs in with the given phone and password, and fails unless Home starts within five seconds.
     */
    private static void loginAndOpenHome(LoginActivity login, String phone, String password) throws Exception {
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, password);
        login.login(null);
        waitForScreen(login, HomeActivity.class);
    }

    /** Waits until the screen has started the other screen. */
    private static void waitForScreen(final Activity from, Class<? extends Activity> screen) throws Exception {
        // A one-element array holds the intent because the anonymous Callable can only write
        // through an effectively final local.
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so it is kept here, and a
                // later openNext will not see it.
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        }, 5000);
        // If nothing starts within five seconds, next[0] stays null and the comparison with the
        // class name fails.
        assertEquals(screen.getName(), next[0] == null ? null : next[0].getComponent().getClassName());
    }

    /**
     * True once a token is stored within three seconds; false when it stays empty, which the
     * stale-password test expects.
     */
    private static boolean waitForToken() throws Exception {
        return waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !prefs().getString("token", "").isEmpty();
            }
        }, 3000);
    }
}
