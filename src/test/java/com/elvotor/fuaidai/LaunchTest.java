/*
 * Robolectric tests cover launching a new co-create activity: the approval gate, the form's
 * ordered checks, pictures taken with the camera or picked from the album, and placing the
 * activity on the map until it appears in the city's list. Two shadows stand in for the device: a
 * geocoder that extends `CocreateTest`'s with lookup by name, and a `MediaStore` provider listing
 * files the test writes. The camera's part is played by `takePhoto`, which writes a picture to the
 * path the form asked for. Screens started for a result are driven by hand: the test builds them
 * from the captured intent and feeds their results back to the form. The photo wall's request code
 * is kept in `wallRequest` between `album` and `confirm`, so those two must be called in that
 * order.
 */
package com.elvotor.fuaidai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvotor.fuaidai.ui.activity.cocreate.LaunchCreateActivity;
import com.elvotor.fuaidai.ui.activity.cocreate.LaunchMapActivity;
import com.elvotor.fuaidai.ui.activity.cocreate.MapAddressActivity;
import com.elvotor.fuaidai.ui.activity.cocreate.album.PhotoWallActivity;
import com.elvotor.fuaidai.ui.activity.mine.ApplyCocreateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Launching an activity: the permission gate, the form's checks, pictures from the camera or the album, the map. */
@Config(shadows = LaunchTest.Places.class)
public class LaunchTest extends AppTestBase {

    /** The device's geocoder (the host's part): every point lies in Shenzhen, two places are found by name. */
    @Implements(Geocoder.class)
    public static class Places extends CocreateTest.CityGeocoder {
        /**
         * A name ending in 市民中心 maps to the same point as the fix `cocreateTab` sets, and any
         * other found name maps to a second point.
         */
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            Address address = new Address(Locale.CHINA);
            address.setLatitude(name.endsWith("市民中心") ? 22.5431 : 22.5176);
            address.setLongitude(name.endsWith("市民中心") ? 114.0579 : 113.9410);
            // Only names that begin with 深圳 and end in one of the two place names are found, so a
            // lookup made with an address alone, without the city before it, finds nothing. For
            // example, 深圳福田区市民中心 yields 22.5431, 114.0579, while 无名小路 yields an empty list.
            return name.matches("深圳.*(市民中心|深圳湾公园)") ? Collections.singletonList(address)
                    : Collections.<Address>emptyList();
        }
    }

    /** The device's picture store (the host's part): MediaStore's images are the files put on the device, oldest first. */
    public static class Pictures extends ContentProvider {
        /**
         * Filled by the test in the order the files were written; the code under test reads this
         * order as oldest first.
         */
        final List<String> files = new ArrayList<String>();

        /**
         * Ignores the URI, the selection and the order. Each row carries only a path, so the
         * projection asked for is expected to have a single column.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            for (String file : files) {
                rows.addRow(new Object[] {file});
            }
            return rows;
        }

        public boolean onCreate() {
            return true;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The approved account 10001 taps the launch icon and gets the form. */
    private static Activity launchScreen() throws Exception {
        // Account 10001 is the approved one; account 10002 is used in the refusal test below.
        return tapLaunch(CocreateTest.cocreateTab("13800000001", "e9a5b934db6905019371cfe0d9a9ede8", "10001"));
    }

    private static Activity tapLaunch(FragmentActivity home) throws Exception {
        home.findViewById(R.id.iv_cocreate_launch).performClick();
        // `openStarted` is used here rather than `openNext`, and the screen it returns must be the
        // launch form.
        Activity launch = openStarted();
        assertTrue(launch instanceof LaunchCreateActivity);
        return launch;
    }

    /** Add picture, then the camera (the host's part writes the photo into the file it was given); returns that file. */
    private static String takePhoto(Activity launch) throws Exception {
        choose(launch, R.id.btn_photo);
        // The camera itself is never started; the test reads the capture intent and plays its
        // part.
        Intent camera = shadowOf(launch).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written to the very path named in the intent's output URI, since the form
        // reads the picture from there and not from the result.
        Files.copy(Paths.get("stubs/server/files/picture1.png"), Paths.get(photo.getPath()),
                StandardCopyOption.REPLACE_EXISTING);
        // Null data with `RESULT_OK` matches a camera that was given an output URI, and the form's
        // result handler runs synchronously here.
        shadowOf(launch).receiveResult(camera, Activity.RESULT_OK, null);
        return photo.getPath();
    }

    /** Taps add picture, then the button of the photo-or-album screen, and returns its choice to the form. */
    private static void choose(Activity launch, int button) throws Exception {
        launch.findViewById(R.id.image_launch_add).performClick();
        Activity select = openNext();
        select.findViewById(button).performClick();
        returnResult(select, launch);
    }

    /** How many thumbnails the form shows, waiting a while for the expected count. */
    private static int thumbnails(Activity launch, int expected) throws Exception {
        // The form has four picture slots, and a visible slot counts as one picture.
        int[] ids = {R.id.image_launch_first, R.id.image_launch_second, R.id.image_launch_third, R.id.image_launch_fourth};
        // The count lives in a one-element array so the lambda can update it; the value from the
        // last poll is returned, even one that never reached `expected`.
        int[] shown = new int[1];
        waitFor(() -> {
            shown[0] = 0;
            for (int id : ids) {
                shown[0] += launch.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
            }
            return shown[0] == expected;
        }, 5000);
        return shown[0];
    }

    /** Picks the day a number of days from today at the hour through TimePickerHelper's date, then time dialog. */
    private static Calendar pickTime(Activity launch, int row, int days, int hour) {
        // Only the date of the returned calendar is meant. Its clock time stays at the moment of
        // the call, and the hour goes only to the time dialog.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        launch.findViewById(row).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the date dialog's callback run and show the time dialog
        // before it is fetched as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A second idle lets the time dialog's callback store the chosen time on the form.
        shadowOf(Looper.getMainLooper()).idle();
        return day;
    }

    /** Fills in a valid form but for the pictures: the city chosen from the hot cities (深圳), tomorrow 10:00 to 12:00. */
    private static Calendar fillIn(Activity launch, String title, String address) throws Exception {
        type(launch, R.id.et_launch_title, title);
        type(launch, R.id.et_launch_content, "一起在草地上野餐");
        type(launch, R.id.et_launch_limit, "12");
        type(launch, R.id.et_launch_addr, address);
        launch.findViewById(R.id.launch_city).performClick();
        Activity select = openNext();
        ListView cities = (ListView) select.findViewById(R.id.list_view);
        ((GridView) cities.getAdapter().getView(1, null, cities).findViewById(R.id.hot_city)).performItemClick(null, 3, 3);
        returnResult(select, launch);
        // The end time is picked before the start time. Both are tomorrow, at 12:00 and 10:00, a
        // two-hour span.
        pickTime(launch, R.id.endTimeView, 1, 12);
        return pickTime(launch, R.id.startTimeView, 1, 10);
    }

    /** Taps next and returns the map screen's intent, or null when a check refused. */
    private static Intent next(Activity launch) {
        launch.findViewById(R.id.btn_launch_next).performClick();
        // The form starts the map screen only when every check passes, so null means a check
        // refused.
        return shadowOf(launch).getNextStartedActivity();
    }

    @Test
    public void approvedUserLaunchesWithACameraPhotoUploadedAtOnce() throws Exception {
        Activity launch = launchScreen();
        // The storage state is mounted before the photo, as the camera path writes its file to
        // external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        takePhoto(launch);
        assertEquals(1, thumbnails(launch, 1));
        fillIn(launch, "草坪野餐会", "福田区市民中心");
        Intent map = next(launch);
        assertEquals(LaunchMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("草坪野餐会", map.getStringExtra("title"));
        assertEquals("一起在草地上野餐", map.getStringExtra("content"));
        // The difference in milliseconds equals 2 × 3,600,000 = 7,200,000, the span from 10:00 to
        // 12:00 on the same day.
        assertEquals(2 * 3600000L, map.getLongExtra("endtime", 0) - map.getLongExtra("begintime", 0));
        // The photo went to the server as soon as it was taken, and is served from the URL it answered.
        List<String> pictures = map.getStringArrayListExtra("list");
        assertEquals(1, pictures.size());
        // Reading one byte from the returned URL shows that the server stored the upload and
        // serves it.
        try (InputStream served = new URL(pictures.get(0)).openStream()) {
            assertTrue(served.read() != -1);
        }
    }

    @Test
    public void userNotApprovedIsAskedToApply() throws Exception {
        FragmentActivity home = CocreateTest.cocreateTab("13800000002", "8bed4bdabdcd87e8d02bbe83fd30c821", "10002");
        home.findViewById(R.id.iv_cocreate_launch).performClick();
        // The dialog is shown after the server is asked about approval, so the test waits for a
        // dialog that is showing and has a description view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_desc) != null, 5000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您还没有申请共创或者工作人员还在审核中",
                ((TextView) dialog.findViewById(R.id.tv_dialog_desc)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_second).performClick();
        assertTrue(openNext() instanceof ApplyCocreateActivity);
    }

    @Test
    public void eachCheckRefusesInTurnAndAFailedUploadLeavesNoPicture() throws Exception {
        Activity launch = launchScreen();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The checks run in a fixed order: title, content, pictures, limit, city, address, start
        // time and end time. Each step fixes one field and meets the next refusal. A one-character
        // title is refused, and two characters pass.
        type(launch, R.id.et_launch_title, "野");
        assertEquals("主题 输入格式不正确", toastOf(() -> next(launch)));
        type(launch, R.id.et_launch_title, "野餐");
        assertEquals("课程详情 输入格式不正确", toastOf(() -> next(launch)));
        type(launch, R.id.et_launch_content, "带上垫子");
        // The server cannot be reached while the photo uploads: the picture is dropped.
        String address = System.getProperty("fuaidai.server");
        // Port 1 on the loopback address refuses connections, so the upload fails, its error text
        // contains "Connect", and no thumbnail is kept.
        System.setProperty("fuaidai.server", "http://127.0.0.1:1");
        String failed = toastOf(() -> {
            try {
                takePhoto(launch);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(failed, failed.contains("Connect"));
        assertEquals(0, thumbnails(launch, 0));
        // With no picture kept, the next check in turn refuses for the pictures.
        assertEquals("请至少上传一张图片", toastOf(() -> next(launch)));
        System.setProperty("fuaidai.server", address);
        takePhoto(launch);
        assertEquals(1, thumbnails(launch, 1));
        // A second photo, the first dropped by a long press, then a third: it does not take the second's file.
        String second = takePhoto(launch);
        assertEquals(2, thumbnails(launch, 2));
        // A long press on the first slot drops that picture, and the remaining one moves up.
        launch.findViewById(R.id.image_launch_first).performLongClick();
        assertEquals(1, thumbnails(launch, 1));
        // Each new photo gets its own file path, so the third photo does not reuse the path of the
        // second, which is still shown.
        assertFalse(second.equals(takePhoto(launch)));
        assertEquals(2, thumbnails(launch, 2));
        assertEquals("人数限制 输入格式不正确", toastOf(() -> next(launch)));
        type(launch, R.id.et_launch_limit, "8");
        assertEquals("城市 输入格式不正确", toastOf(() -> next(launch)));
        // The form is filled again with an empty address, so every field passes except the
        // address.
        fillIn(launch, "野餐", "");
        assertEquals("详细地址 输入格式不正确", toastOf(() -> next(launch)));
        type(launch, R.id.et_launch_addr, "深圳湾公园");
        // A start date of yesterday is refused before the end time is compared.
        pickTime(launch, R.id.startTimeView, -1, 10);
        assertEquals("开始时间必须大于当前时间", toastOf(() -> next(launch)));
        // A start at 12:00 equal to the 12:00 end is refused, so the end must be strictly later;
        // an 11:00 start is then accepted.
        pickTime(launch, R.id.startTimeView, 1, 12);
        assertEquals("结束时间必须大于开始时间", toastOf(() -> next(launch)));
        pickTime(launch, R.id.startTimeView, 1, 11);
        assertTrue(next(launch) != null);
    }

    @Test
    public void pickFromTheAlbumAndItsFoldersAndDeleteInThePreview() throws Exception {
        // Registering the provider under `MediaStore`'s authority makes it answer the album's
        // queries.
        Pictures device = Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File screenshots = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots");
        // Written in the order Screenshots/s1, Camera/c1, Camera/c2, so newest first puts c2 at
        // position 0 and s1 last.
        for (File file : new File[] {new File(screenshots, "s1.png"), new File(camera, "c1.png"), new File(camera, "c2.png")}) {
            file.getParentFile().mkdirs();
            Files.copy(Paths.get("stubs/server/files/picture2.png"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            device.files.add(file.getPath());
        }
        Activity launch = launchScreen();
        // The album's newest pictures first; two are picked of the four the form may hold.
        ActivityController<PhotoWallActivity> wall = album(launch, 4);
        GridView grid = (GridView) wall.get().findViewById(R.id.photo_wall_grid);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(new File(camera, "c2.png").getPath(), grid.getAdapter().getItem(0));
        check(grid, 0);
        check(grid, 1);
        confirm(wall, launch);
        assertEquals(2, thumbnails(launch, 2));

        // Two more at most: a third is refused; Back lists the folders, and one folder's picture is picked.
        wall = album(launch, 2);
        GridView latest = (GridView) wall.get().findViewById(R.id.photo_wall_grid);
        check(latest, 0);
        check(latest, 1);
        assertEquals("至多只能添加2张图片", toastOf(() -> check(latest, 2)));
        wall.get().onBackPressed();
        Activity folders = openNext();
        ListView list = (ListView) folders.findViewById(R.id.lv_photo_album);
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            labels.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.select_img_gridView_path)).getText().toString());
        }
        // The folders are listed as latest (3), Camera (2) and Screenshots (1), each with its
        // count.
        assertEquals(Arrays.asList("最新图片(3)", "Camera(2)", "Screenshots(1)"), labels);
        list.performItemClick(null, 2, 2);
        // Position 2 is the Screenshots folder. The folder list's intent goes back to the wall as
        // a new intent, and the wall then shows only s1.
        wall.newIntent(shadowOf(folders).getNextStartedActivity());
        assertEquals(1, latest.getAdapter().getCount());
        check(latest, 0);
        confirm(wall, launch);
        assertEquals(3, thumbnails(launch, 3));

        // The preview deletes the third picture: it is gone from what the form submits.
        launch.findViewById(R.id.image_launch_third).performClick();
        Activity preview = openNext();
        preview.findViewById(R.id.photo_bt_del).performClick();
        preview.findViewById(R.id.photo_bt_exit).performClick();
        returnResult(preview, launch);
        assertEquals(2, thumbnails(launch, 2));
        fillIn(launch, "草坪野餐会", "福田区市民中心");
        List<String> submitted = next(launch).getStringArrayListExtra("list");
        assertEquals(2, submitted.size());
        // The submitted list is the two Camera pictures; the deleted s1 is gone from it.
        assertFalse(submitted.toString(), submitted.toString().contains("s1.png"));
    }

    /** The form's request for the photo wall. */
    private int wallRequest;

    /** Add picture, then the album: the photo wall the form opens, allowing max pictures. */
    private ActivityController<PhotoWallActivity> album(Activity launch, int max) throws Exception {
        choose(launch, R.id.btn_album);
        ShadowActivity.IntentForResult started = shadowOf(launch).getNextStartedActivityForResult();
        // The requested max is the room left on the form, here 4 or 2.
        assertEquals(max, started.intent.getIntExtra("max", 0));
        wallRequest = started.requestCode;
        // The wall is built from the captured intent by hand, since the started activity is not
        // created on its own.
        return Robolectric.buildActivity(PhotoWallActivity.class, started.intent).setup();
    }

    /** Confirms the wall's pictures; the form gets them for its request, which the folder list's return leaves as it was. */
    private void confirm(ActivityController<PhotoWallActivity> wall, Activity launch) {
        wall.get().findViewById(R.id.queding).performClick();
        // The result goes back under the wall's original request code, which a new intent from the
        // folder list does not change.
        shadowOf(launch).callOnActivityResult(wallRequest, shadowOf(wall.get()).getResultCode(),
                shadowOf(wall.get()).getResultIntent());
    }

    private static void check(GridView grid, int position) {
        // A freshly inflated row is clicked, as `rows` does in `CocreateTest`.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.photo_wall_item_layout).performClick();
    }

    @Test
    public void placeOnTheMapAndTheNewActivityJoinsTheCitysList() throws Exception {
        FragmentActivity home = CocreateTest.cocreateTab("13800000001", "e9a5b934db6905019371cfe0d9a9ede8", "10001");
        Activity launch = tapLaunch(home);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        takePhoto(launch);
        // Waits for the uploaded photo's thumbnail, so the list the form submits already holds it.
        thumbnails(launch, 1);
        Calendar day = fillIn(launch, "湾畔风筝节", "深圳湾公园");
        Activity map = Robolectric.buildActivity(LaunchMapActivity.class, next(launch)).setup().get();
        // The form's address is found, and the marker's place is named.
        TextView place = (TextView) map.findViewById(R.id.et_map_search);
        waitFor(() -> place.getText().toString().startsWith("当前位置:"), 5000);
        // The marker's place name is 当前位置: followed by the shadow's province and city.
        assertEquals("当前位置:广东省深圳市", place.getText().toString());
        // A typed address that is not found, then one that is.
        assertEquals("抱歉，没有找到坐标", toastOf(() -> typeAddress(map, "无名小路")));
        assertEquals("没有输入地址", toastOf(() -> typeAddress(map, "")));
        // The typed address is looked up with the city before it, so it is found at the civic
        // centre point.
        typeAddress(map, "福田区市民中心");
        waitFor(() -> place.getText().toString().startsWith("当前位置:"), 5000);

        map.findViewById(R.id.btn_launch_done).performClick();
        waitFor(map::isFinishing, 5000);
        // The map's result lets the form finish, which the next line checks.
        returnResult(map, launch);
        assertTrue(launch.isFinishing());
        // Pulled down, the city's list shows it; its detail shows what was submitted, at the typed place.
        ViewGroup list = CocreateTest.page(home, 0);
        // Pulled down twice: the first drag scrolls the list to its top, the second pulls.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 2 * actions.length; i++) {
            long t = SystemClock.uptimeMillis();
            // Positions 0 to 3 run once for each of the two drags, and `i % 4 == 0` marks each
            // press, the only event placed at y = 0.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i % 4], 0, (i % 4 == 0 ? 0 : 900), 0));
        }
        waitFor(() -> CocreateTest.titles(list).contains("湾畔风筝节"), 5000);
        CocreateTest.tap(list, R.id.tv_cocreate_type_title, "湾畔风筝节");
        Activity detail = openNext();
        TextView content = (TextView) detail.findViewById(R.id.tv_cocreate_detail_content);
        waitFor(() -> content.getText().length() > 0, 5000);
        assertEquals("一起在草地上野餐", content.getText().toString());
        assertEquals("深圳湾公园", ((TextView) detail.findViewById(R.id.tv_cocreate_detail_addr)).getText().toString());
        // The place typed on the map is the civic centre, the same point as the fix from
        // `cocreateTab`, so the distance reads 0.0km even though the address text is 深圳湾公园.
        assertEquals("0.0km", ((TextView) detail.findViewById(R.id.tv_cocreate_detail_dist)).getText().toString());
        // Shows the chosen date in the month "月" day form, with the times picked in `fillIn`.
        assertEquals(String.format("%1$tm月%1$td 10:00-%1$tm月%1$td 12:00", day),
                ((TextView) detail.findViewById(R.id.tv_cocreate_detail_time)).getText().toString());
    }

    /** Taps the map's address, types it and returns it to the map. */
    private static void typeAddress(Activity map, String address) {
        map.findViewById(R.id.et_map_search).performClick();
        Intent intent = shadowOf(map).getNextStartedActivity();
        // The address screen is built from the captured intent, since it is not started
        // automatically.
        Activity input = Robolectric.buildActivity(MapAddressActivity.class, intent).setup().get();
        type(input, R.id.et_addr_map_input, address);
        input.findViewById(R.id.btn_addr_done).performClick();
        // A refused input, whether an empty or an unknown address, leaves the screen open with a
        // toast, so a result goes back to the map only when it finishes.
        if (input.isFinishing()) {
            returnResult(input, map);
        }
    }
}
