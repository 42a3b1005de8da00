/*
 * Drives the Mine tab and the screens behind it end to end under Robolectric, against the stub
 * server that the tests reach through the server field. Each test starts the app with a stored
 * login, clicks its way to a screen, then checks views, toasts, dialogs, preferences or the
 * server's recorded state. Screens are chained by taking the activity a click started with
 * openNext and handing a finished screen's result back to its opener with returnResult. Most work
 * answers asynchronously, so checks poll with waitFor and a 5000 ms limit. The helpers at the end
 * hold the shared paths: logging in and waiting for the header, opening the person and settings
 * screens, and walking the avatar picker.
 */
package com.elvotor.fuaidai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ValidateUtil;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvotor.fuaidai.bean.Vcard;
import com.elvotor.fuaidai.ui.activity.HomeActivity;
import com.elvotor.fuaidai.ui.activity.ImageShowActivity;
import com.elvotor.fuaidai.ui.activity.LoginActivity;
import com.elvotor.fuaidai.ui.activity.cocreate.album.PhotoWallActivity;
import com.elvotor.fuaidai.ui.activity.mine.AboutActivity;
import com.elvotor.fuaidai.ui.activity.mine.PersonActivity;
import com.elvotor.fuaidai.ui.activity.mine.SettingActivity;
import com.elvotor.fuaidai.util.Prefs;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

/** Mine jobs: header and counters, profile edits, avatar, bindings, settings, update check, feedback, co-creator application. */
public class MineTest extends AppTestBase {

    @Test
    public void mineTabShowsTheProfileAndTheWallet() throws Exception {
        Activity home = mineTab("10001");
        assertEquals("2", text(home, R.id.tv_fra_level));
        assertEquals("200.00", text(home, R.id.tv_balance_num));
        assertEquals("35", text(home, R.id.tv_point_num));
        // The card bag count is only checked to be a whole number, not a fixed value.
        assertTrue(text(home, R.id.tv_card_bag_num).matches("\\d+"));
        // Balance becomes clickable once the profile has loaded; the logged-out test below expects
        // the opposite.
        assertTrue(home.findViewById(R.id.tv_balance_num).isClickable());
    }

    @Test
    public void loggedOutMineTabLeadsToLogin() throws Exception {
        // Clears the first-entry flag without storing any login, so the app starts on home but
        // logged out.
        prefs().edit().putBoolean("is_first_entry", false).commit();
        Activity home = startApp();
        home.findViewById(R.id.fra_tv_mine).performClick();
        assertEquals("", text(home, R.id.tv_fra_nickname));
        assertFalse(home.findViewById(R.id.tv_balance_num).isClickable());
        // While logged out, the avatar leads to the login screen instead of the profile.
        home.findViewById(R.id.avatar_fra).performClick();
        assertEquals(LoginActivity.class.getName(), openNext().getClass().getName());
    }

    @Test
    public void editTheNicknameAndFamilyOnlyWhenChanged() throws Exception {
        Activity home = mineTab("10001");
        PersonActivity person = person(home);
        assertEquals("女儿5岁", text(person, R.id.tv_person_children));
        person.findViewById(R.id.layout_person_username).performClick();
        final Activity same = openNext();
        // The current nickname padded with spaces counts as unchanged: the screen shows a toast
        // and closes without saving.
        type(same, R.id.et_modify_value, " 小雨妈妈 ");
        assertEquals("数据没有修改", toastOf(() -> same.findViewById(R.id.btn_modify_done).performClick()));
        assertTrue(same.isFinishing());

        person.findViewById(R.id.layout_person_username).performClick();
        Activity modify = openNext();
        type(modify, R.id.et_modify_value, "雨妈");
        modify.findViewById(R.id.btn_modify_done).performClick();
        // Saving goes through the server, so the screen only finishes once the answer arrives.
        assertTrue(waitFor(modify::isFinishing, 5000));
        // The modify screen's result reaches the person screen, which then shows the new value.
        returnResult(modify, person);
        assertEquals("雨妈", text(person, R.id.tv_person_username));
        person.findViewById(R.id.layout_person_children).performClick();
        modify = openNext();
        type(modify, R.id.et_modify_value, "女儿6岁，儿子1岁");
        modify.findViewById(R.id.btn_modify_done).performClick();
        assertTrue(waitFor(modify::isFinishing, 5000));
        returnResult(modify, person);
        assertEquals("女儿6岁，儿子1岁", text(person, R.id.tv_person_children));
        // Back on Mine the profile is read again.
        returnResult(person, home);
        // The Mine header only shows the new nickname after it reloads the profile, hence the
        // wait.
        assertTrue(waitFor(() -> "雨妈".equals(text(home, R.id.tv_fra_nickname)), 5000));
    }

    @Test
    public void changeTheAvatarWithTheCameraAndViewItFullSize() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // a file that is no picture decodes to null, as on a device
        PersonActivity person = person(mineTab("10001"));
        // External storage is not mounted at this point, so the first photo attempt stops at the
        // no-SD-card toast.
        assertEquals("没有sd卡", toastOf(() -> takePhoto(person)));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A camera that wrote nothing: the failure shows and no loading stays up, also on a screen
        // made anew while the camera was open.
        takePhoto(person);
        // The camera was started for a result; its intent and request code are replayed with no
        // data and no file written.
        ShadowActivity.IntentForResult nothing = shadowOf(person).getNextStartedActivityForResult();
        assertEquals("拍照失败", toastOf(() -> shadowOf(person).receiveResult(nothing.intent, Activity.RESULT_OK, null)));
        // After the failure the loading dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A fresh PersonActivity built from the same intent stands for the screen rebuilt while
        // the camera was open; it must still handle the result by request code alone.
        PersonActivity remade = Robolectric.buildActivity(PersonActivity.class, person.getIntent()).setup().get();
        assertEquals("拍照失败", toastOf(() -> shadowOf(remade).callOnActivityResult(nothing.requestCode, Activity.RESULT_OK, null)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        takePhoto(person);
        Intent camera = shadowOf(person).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera (the host's part) writes the photo into the file it was given.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A real picture this time, so decoding and upload succeed.
        Files.copy(Paths.get("stubs/server/files/picture1.png"), Paths.get(photo.getPath()),
                StandardCopyOption.REPLACE_EXISTING);
        shadowOf(person).receiveResult(camera, Activity.RESULT_OK, null);
        // Success is signalled by the screen setting result code 2313.
        assertTrue(waitFor(() -> shadowOf(person).getResultCode() == 2313, 5000));

        // Tapping the avatar opens the full-size viewer with the uploaded image's URL.
        person.findViewById(R.id.avatar_person).performClick();
        Activity show = openNext();
        assertTrue(show instanceof ImageShowActivity);
        String large = show.getIntent().getStringExtra("image_uri");
        // The uploaded file's name carries the account id 10001.
        assertTrue(large, large.contains("/files/avatar_10001_"));
        // The server must really serve bytes at that URL.
        try (InputStream served = new URL(large).openStream()) {
            assertTrue(served.read() != -1);
        }
        // The viewer loads the image asynchronously; a non-null drawable shows it decoded.
        assertTrue(waitFor(() -> ((ImageView) show.findViewById(R.id.iv_big_image_show)).getDrawable() != null, 5000));
    }

    @Test
    public void changeTheAvatarFromTheAlbumUploadsTheCompressedCopy() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // Registers LaunchTest.Pictures as the MediaStore provider, so the photo wall lists the
        // paths added to device.files.
        LaunchTest.Pictures device = Robolectric.setupContentProvider(LaunchTest.Pictures.class, MediaStore.AUTHORITY);
        File picked = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "p1.png");
        picked.getParentFile().mkdirs();
        // The first picked file holds plain text, which does not decode now that invalid image
        // data is refused, so the upload ends in the error toast.
        Files.write(picked.toPath(), "no picture".getBytes());
        device.files.add(picked.getPath());
        PersonActivity person = person(mineTab("10001"));
        assertEquals("图片上传出错，请重新上传", toastOf(() -> fromAlbum(person)));

        // Overwriting the same file with a real picture makes the second pick succeed.
        Files.copy(Paths.get("stubs/server/files/picture1.png"), picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
        fromAlbum(person);
        assertTrue(waitFor(() -> shadowOf(person).getResultCode() == 2313, 5000));
        person.findViewById(R.id.avatar_person).performClick();
        String large = openNext().getIntent().getStringExtra("image_uri");
        try (InputStream served = new URL(large).openStream()) {
            // The served avatar differs from the picked file's bytes, showing a compressed copy
            // was uploaded rather than the original.
            assertFalse(Arrays.equals(Files.readAllBytes(picked.toPath()), served.readAllBytes()));
        }
    }

    @Test
    public void bindAPhoneWithTheCodeSentToIt() throws Exception {
        PersonActivity person = person(mineTab("10001"));
        person.findViewById(R.id.layout_person_phone).performClick();
        final Activity bind = openNext();
        String code = sendCode(bind, "13900000011");
        // otherCode gives a code different from the one sent, so this first attempt is rejected.
        type(bind, R.id.et_bind_sms_code, otherCode(code));
        assertEquals("验证码不正确", toastOf(() -> bind.findViewById(R.id.btn_bind_phone_done).performClick()));
        type(bind, R.id.et_bind_sms_code, code);
        assertEquals("已绑定手机号码", toastOf(() -> bind.findViewById(R.id.btn_bind_phone_done).performClick()));
        // A successful bind closes the screen.
        assertTrue(bind.isFinishing());
        returnResult(bind, person);
        // The person screen reads the profile again after the result, so the phone shows with a
        // delay.
        assertTrue(waitFor(() -> "13900000011".equals(text(person, R.id.tv_person_phone)), 5000));

        // A phone that another account holds is not bound.
        person.findViewById(R.id.layout_person_phone).performClick();
        final Activity again = openNext();
        // 13800000002 is the login phone that mineTab uses for account 10002, so another account
        // already holds it.
        type(again, R.id.et_bind_sms_code, sendCode(again, "13800000002"));
        assertEquals("该手机号码已绑定其他账号", toastOf(() -> again.findViewById(R.id.btn_bind_phone_done).performClick()));
        // A rejected bind leaves the screen open for another try.
        assertFalse(again.isFinishing());
    }

    @Test
    public void bindQqAndWeiboThenQqSignsIntoTheSameAccount() throws Exception {
        PersonActivity person = person(mineTab("10001"));
        // QQ and Weibo bindings answer with a toast at once; the row text updates asynchronously
        // after.
        assertEquals("绑定完成", toastOf(() -> person.findViewById(R.id.layout_person_qq).performClick()));
        assertTrue(waitFor(() -> "已绑定".equals(text(person, R.id.tv_person_qq)), 5000));
        assertEquals("绑定完成", toastOf(() -> person.findViewById(R.id.layout_person_weibo).performClick()));
        assertTrue(waitFor(() -> "已绑定".equals(text(person, R.id.tv_person_weibo)), 5000));
        // A bound QQ row stops being clickable, so it cannot be bound a second time.
        assertFalse(person.findViewById(R.id.layout_person_qq).isClickable());

        // A fresh login screen signs in with QQ; because that QQ account is now bound to 10001,
        // the stored uid becomes 10001.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.iv_login_third_qq).performClick();
        assertTrue(waitFor(() -> shadowOf(login).getNextStartedActivity() != null, 5000));
        assertEquals("10001", Prefs.getUid());

        // Another account cannot bind the same QQ account.
        loggedInBefore("13800000002", ValidateUtil.md5("pass888"), "10002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonActivity.class).putExtra("vcard", new Vcard());
        PersonActivity other = Robolectric.buildActivity(PersonActivity.class, intent).setup().get();
        assertEquals("该账号已绑定其他用户", toastOf(() -> other.findViewById(R.id.layout_person_qq).performClick()));
    }

    @Test
    public void bindWeixinShowsBoundOnReturn() throws Exception {
        mineTab("10001").findViewById(R.id.avatar_fra).performClick();
        // The intent the avatar click started is built into a controller here so the test can
        // drive the screen's lifecycle by hand.
        ActivityController<PersonActivity> screen = Robolectric.buildActivity(PersonActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        PersonActivity person = screen.get();
        assertEquals("未绑定", text(person, R.id.tv_person_weixin));
        person.findViewById(R.id.layout_person_weixin).performClick();
        screen.pause().stop(); // WeChat comes to the front
        // Clears earlier toasts so the check below sees only the bind result.
        ShadowToast.reset();
        Activity entry = openNext(); // and answers the app's entry screen
        assertTrue(waitFor(entry::isFinishing, 5000));
        assertEquals("绑定完成", toast());
        // Restarting and resuming the screen makes it read the binding state again.
        screen.restart().resume();
        assertTrue(waitFor(() -> "已绑定".equals(text(person, R.id.tv_person_weixin)), 5000));
        // The first server account is the logged-in one, and its weixin openid now starts with
        // wx_.
        assertEquals(prefs().getString("uid", ""), server.state.getJSONArray("accounts").getJSONObject(0).getString("uid"));
        assertTrue(server.state.getJSONArray("accounts").getJSONObject(0).getString("weixinopenid").startsWith("wx_"));
    }

    @Test
    public void settingsSwitchPushCheckTheVersionDownloadAndClearTheCache() throws Exception {
        SettingActivity setting = settings();
        // The setting screen clears the reinstall flag asynchronously; the test waits for that
        // first.
        assertTrue(waitFor(() -> !Prefs.getInstance(setting).isReInstall(), 5000));
        assertTrue(Prefs.isPush());
        setting.findViewById(R.id.rl_set_push).performClick();
        // Tapping the push row turns push off, and the switch image becomes switch_off.
        assertTrue(waitFor(() -> !Prefs.isPush(), 5000));
        assertEquals(R.drawable.switch_off, shadowOf(((ImageView) setting.findViewById(R.id.push_switch)).getDrawable()).getCreatedFromResId());
        // The server keeps the choice: a new install reads it back.
        prefs().edit().remove("re_install").putBoolean("is_push", true).commit();
        // is_push was put back to true locally, so only the server's stored choice can turn it off
        // again.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(waitFor(() -> !Prefs.isPush(), 5000));

        // Home also offers this update at start, so the reset keeps latestDialog from returning
        // that earlier dialog.
        ShadowDialog.reset();
        again.findViewById(R.id.rl_check_version).performClick();
        Dialog update = latestDialog("有新的版本可以使用额");
        assertEquals("1.1: 共创活动支持签到", ((TextView) update.findViewById(R.id.tv_dialog_desc)).getText().toString());
        ShadowToast.reset();
        // The second button starts the download in the background.
        update.findViewById(R.id.btn_dialog_second).performClick();
        // The served file is no package of this app, so the app's own check refuses it.
        assertTrue(waitFor(() -> ShadowToast.showedToast("下载失败"), 5000));
        // showedToast looks at every toast since the reset, so the background notice is still
        // found after the failure toast.
        assertTrue(ShadowToast.showedToast("转入后台下载更新，请勿退出应用"));
        File apk = new File(Environment.getExternalStorageDirectory(), "fuaidai/version_1.1.apk");
        // The downloaded file was still written to external storage before the check refused it.
        assertTrue(Files.readAllBytes(apk.toPath()).length > 0);

        again.findViewById(R.id.rl_clear_cache).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming the clear dialog empties the cache, which also removes the downloaded file.
        assertEquals("清理完成", toastOf(() -> confirm.findViewById(R.id.btn_dialog_confirm).performClick()));
        assertFalse(apk.exists());

        again.findViewById(R.id.rl_about).performClick();
        // The about screen shows the installed V1.0, below the offered 1.1.
        assertEquals("V1.0", text((AboutActivity) openNext(), R.id.tv_curr_version));
    }

    @Test
    public void homeOffersTheNewerVersionAtStart() throws Exception {
        loggedInBefore("13800000001", ValidateUtil.md5("abc123"), "10001");
        // At start, home checks the version itself and shows the same update dialog.
        HomeActivity home = (HomeActivity) startApp();
        Dialog update = latestDialog("有新的版本可以使用额");
        // From home, the second button opens the download URL with a view intent instead of
        // downloading in the app.
        update.findViewById(R.id.btn_dialog_second).performClick();
        Intent download = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("/files/fuaidai_1.1.apk"));
    }

    @Test
    public void feedbackIsCheckedThenSent() throws Exception {
        settings().findViewById(R.id.rl_feed_back).performClick();
        final Activity feedback = openNext();
        // Empty content is refused before anything is sent.
        assertEquals("内容没有填写!", toastOf(() -> done(feedback)));
        type(feedback, R.id.et_feedback_content, " 很好 ");
        // Surrounding spaces do not count, so " 很好 " fails the five-character minimum.
        assertEquals("内容不能少于5个字!", toastOf(() -> done(feedback)));
        type(feedback, R.id.et_feedback_content, "希望多些周末活动");
        done(feedback);
        // A valid text is sent, and the screen closes once the server answers.
        assertTrue(waitFor(feedback::isFinishing, 5000));
    }

    @Test
    public void applyToCocreateChoosesATypeAndChecksTheForm() throws Exception {
        // This test runs as account 10002.
        Activity home = mineTab("10002");
        home.findViewById(R.id.rl_fra_applycocreate).performClick();
        Activity apply = openNext();
        // Each click reports only the first invalid field, so the form is filled one field at a
        // time.
        assertEquals("微信号 输入格式不正确", toastOf(() -> apply.findViewById(R.id.btn_apply_commit).performClick()));
        type(apply, R.id.et_apply_weixin, "lele_papa");
        assertEquals("介绍 输入格式不正确", toastOf(() -> apply.findViewById(R.id.btn_apply_commit).performClick()));
        type(apply, R.id.et_apply_person_introduce, "周末带孩子做手工");
        // A one-character name is refused.
        type(apply, R.id.et_apply_real_name, "乐");
        assertEquals("姓名 输入格式不正确", toastOf(() -> apply.findViewById(R.id.btn_apply_commit).performClick()));
        type(apply, R.id.et_apply_real_name, "乐乐爸");
        type(apply, R.id.et_apply_email, "lele@example.com");
        assertEquals("类型没有选择", toastOf(() -> apply.findViewById(R.id.btn_apply_commit).performClick()));

        apply.findViewById(R.id.tv_apply_type).performClick();
        Activity types = openNext();
        ListView list = (ListView) types.findViewById(R.id.lv_apply_type);
        // The type picker loads its four types from the server asynchronously.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4, 5000));
        // Tapping a type closes the picker at once; its choice is passed back as a result.
        list.performItemClick(null, 2, 2);
        assertTrue(types.isFinishing());
        returnResult(types, apply);
        assertEquals("手工课堂", text(apply, R.id.tv_apply_type));

        // The history screen asks the server and shows nothing, as its code goes.
        apply.findViewById(R.id.btn_apply_history).performClick();
        ShadowToast.reset();
        Activity history = openNext();
        // The condition never holds, so this just waits a full second for any answer to arrive.
        waitFor(() -> false, 1000);
        // No toast appeared and the history screen stays open.
        assertEquals(null, toast());
        assertFalse(history.isFinishing());

        // The commit succeeds, closes the screen and the server stores the application.
        assertEquals("提交成功", toastOf(() -> apply.findViewById(R.id.btn_apply_commit).performClick()));
        assertTrue(apply.isFinishing());
        JSONObject application = server.state.getJSONArray("applications").getJSONObject(0);
        // The type code, chosen type name, name and email are joined with | so one assertion
        // checks all four.
        assertEquals("1|手工课堂|乐乐爸|lele@example.com", application.getString("type") + "|"
                + application.getString("gongchuang") + "|" + application.getString("name") + "|"
                + application.getString("email"));
    }

    // ---- helpers ----

    /** Starts the app as the account's later run and opens the Mine tab once its header is loaded. */
    private static Activity mineTab(String uid) throws Exception {
        // Uid 10001 logs in with its own phone and password; any other uid gets the 10002 phone
        // and password.
        if ("10001".equals(uid)) {
            loggedInBefore("13800000001", ValidateUtil.md5("abc123"), uid);
        } else {
            loggedInBefore("13800000002", ValidateUtil.md5("pass888"), uid);
        }
        final Activity home = startApp();
        home.findViewById(R.id.fra_tv_mine).performClick();
        // The header is ready once balance is clickable and the nickname is non-empty; after 5000
        // ms the test fails.
        assertTrue(waitFor(() -> home.findViewById(R.id.tv_balance_num).isClickable()
                && !text(home, R.id.tv_fra_nickname).isEmpty(), 5000));
        return home;
    }

    /**
     * Needs a logged-in Mine tab; logged out, the avatar opens the login screen and the cast
     * fails.
     */
    private static PersonActivity person(Activity home) throws Exception {
        home.findViewById(R.id.avatar_fra).performClick();
        return (PersonActivity) openNext();
    }

    private static SettingActivity settings() throws Exception {
        Activity home = mineTab("10001");
        home.findViewById(R.id.iv_fra_setting).performClick();
        return (SettingActivity) openNext();
    }

    /** Avatar row, then "photo" on the picture source screen. */
    private static void takePhoto(PersonActivity person) {
        choose(person, R.id.btn_photo);
    }

    /** Avatar row, then the button on the picture source screen. */
    private static void choose(PersonActivity person, int button) {
        // Checked exceptions from openNext and returnResult become AssertionError, so this runs
        // inside lambdas without a throws clause.
        person.findViewById(R.id.layout_person_avatar).performClick();
        try {
            Activity select = openNext();
            select.findViewById(button).performClick();
            // The picker's result goes back to the person screen, which then starts the camera or
            // the album.
            returnResult(select, person);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Avatar row, then the album: the first picture of the photo wall is picked and confirmed. */
    private static void fromAlbum(PersonActivity person) {
        choose(person, R.id.btn_album);
        // The album was started for a result; the wall is built from that intent by hand.
        ShadowActivity.IntentForResult started = shadowOf(person).getNextStartedActivityForResult();
        PhotoWallActivity wall = Robolectric.buildActivity(PhotoWallActivity.class, started.intent).setup().get();
        GridView grid = (GridView) wall.findViewById(R.id.photo_wall_grid);
        // Binds the first grid cell through the adapter and clicks its layout to select that
        // picture.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.photo_wall_item_layout).performClick();
        wall.findViewById(R.id.queding).performClick();
        // The wall's result is delivered to the person screen under the original request code.
        shadowOf(person).callOnActivityResult(started.requestCode, shadowOf(wall).getResultCode(),
                shadowOf(wall).getResultIntent());
    }

    /** Types the phone on the bind screen, asks for a code and returns the code the server sent. */
    private String sendCode(Activity bind, String phone) throws Exception {
        type(bind, R.id.et_bind_phone, phone);
        bind.findViewById(R.id.btn_bind_veri_time).performClick();
        return sentCode(phone);
    }

    /** Waits for a dialog with this title and returns it. */
    private static Dialog latestDialog(final String title) throws Exception {
        // Polls the latest dialog until its title view holds the given title; a dialog without a
        // title view does not match.
        assertTrue(waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            View titleView = dialog == null ? null : dialog.findViewById(R.id.tv_dialog_title);
            return titleView != null && title.equals(((TextView) titleView).getText().toString());
        }, 5000));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Calls the feedback screen's done handler directly, with a null view.
     */
    private static void done(Activity feedback) {
        ((com.elvotor.fuaidai.ui.activity.mine.FeedbackActivity) feedback).done(null);
    }
}
