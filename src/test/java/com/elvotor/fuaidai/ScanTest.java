/*
 * Walks through check-in by scanning: log in, open Home's Mine tab, tap the scan icon, then drive
 * the scanner Home started with a camera frame that holds a QR code. The test then checks the
 * toast or dialog that Home shows. mineTab must run before scan, because it sets home, and scan
 * hands the scanner's result to that activity. frame builds the NV21 bytes that the shadow camera
 * delivers as a preview frame.
 */
package com.elvotor.fuaidai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.elvotor.fuaidai.qrscan.MipcaActivityCapture;
import com.elvotor.fuaidai.qrscan.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.Callable;

/** Checking in at an activity by scanning its QR code from the Mine tab. */
public class ScanTest extends AppTestBase {
    /**
     * Set by mineTab and read by scan, which returns the scanner's result to it.
     */
    private FragmentActivity home;

    @Test
    public void aCodeOfAJoinedActivityChecksIn() throws Exception {
        mineTab().findViewById(R.id.iv_scan_sign).performClick();
        // A code whose query carries activity=a2, an activity that user 10001 has joined, ends in
        // the toast "签到成功".
        scan("http://fuaidai.example/qr?activity=a2");
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "签到成功".equals(toast());
            }
        }, 5000));
    }

    @Test
    public void aWrongCodeOrAnActivityNotJoinedShowsTheError() throws Exception {
        mineTab().findViewById(R.id.iv_scan_sign).performClick();
        // The same URL with the key id instead of activity gives the wrong-code dialog.
        scan("http://fuaidai.example/qr?id=a2");
        Dialog wrong = ShadowDialog.getLatestDialog();
        assertEquals("扫描出错", ((TextView) wrong.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals("二维码不正确", ((TextView) wrong.findViewById(R.id.tv_dialog_desc)).getText().toString());
        // "重扫" opens the scanner again; 10001 has not signed up for a5.
        wrong.findViewById(R.id.btn_dialog_first).performClick();
        scan("http://fuaidai.example/qr?activity=a5");
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The latest dialog may lack a desc view, so null counts as not yet shown.
                TextView desc = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_desc);
                return desc != null && "您还没有报名该活动，不能签到".equals(desc.getText().toString());
            }
        }, 5000));
    }

    /** Home's Mine tab, the user logged in before. */
    private android.view.View mineTab() throws Exception {
        loggedInBefore("13800000001", "e9a5b934db6905019371cfe0d9a9ede8", "10001");
        home = (FragmentActivity) startApp();
        home.findViewById(R.id.fra_tv_mine).performClick();
        // A condition that never holds makes the wait run its full 300 ms, which lets the tab
        // switch finish before the fragment tagged "mine" is looked up.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return false;
            }
        }, 300);
        return home.getSupportFragmentManager().findFragmentByTag("mine").getView();
    }

    /**
     * Opens the scanner the app started, lets the host create its preview surface and has the camera show
     * a frame holding a QR code of the text; once the scanner finishes, the host closes it and its result goes
     * back to Home.
     */
    private void scan(String text) throws Exception {
        // Reuses the Intent that Home started, so the scanner gets the same extras and its result
        // can go back to Home.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<MipcaActivityCapture> controller =
                Robolectric.buildActivity(MipcaActivityCapture.class, next).setup();
        final MipcaActivityCapture scanner = controller.get();
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) scanner.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        // Loops over an array copy, so callbacks that change the holder's list inside
        // surfaceCreated do not disturb the loop.
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
        }
        // CameraManager's camera field is private and is read by reflection. The frame must match
        // the preview size set on that camera.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.get());
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame(text, size.width, size.height));
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return scanner.isFinishing();
            }
        }, 5000));
        // The scanner's lifecycle is ended before its result is passed back to home.
        controller.pause().stop().destroy();
        returnResult(scanner, home);
    }

    /** A preview frame (NV21) of the given size: the QR code black on white in its middle. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The code takes three quarters of the shorter side: for a 640x480 preview, side = 360.
        int side = Math.min(width, height) * 3 / 4;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 is a full luma plane (width*height bytes) followed by half as many chroma bytes;
        // 640x480 gives 307200 + 153600 = 460800.
        byte[] frame = new byte[width * height * 3 / 2];
        // A chroma value of 128 carries no colour, and the luma is then set to 255, which is
        // white.
        Arrays.fill(frame, (byte) 128);
        Arrays.fill(frame, 0, width * height, (byte) 255);
        // Centres the matrix: with a 360-wide code in a 640-wide frame, left = 140.
        int left = (width - code.getWidth()) / 2;
        int top = (height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Only luma bytes are written; 0 is black, at row (top + y) and column (left +
                    // x).
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        return frame;
    }
}
