/*
 * Gives every Robolectric test a fresh app wired to its own local server. Before each test it
 * starts the server on a free port, passes its address through the fuaidai.server property, copies
 * standard output into a buffer so that printed verify codes can be read back, and resets the
 * Prefs singleton; after the test it undoes each of these. The static helpers act as the Android
 * host, running the service and opening the screens the app asks for, and they advance the paused
 * main looper while polling for toasts, screens or stored values. A condition that never holds
 * costs its full timeout, and the test then fails on its next assertion.
 */
package com.elvotor.fuaidai;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvotor.fuaidai.ui.activity.MainActivity;
import com.elvotor.fuaidai.util.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StandInServer;

/** Starts the stand-in server on a free port, points the app at it, and runs the main looper for tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StandInServer server;
    /**
     * Holds everything printed during this test, for sentCode to search; JUnit makes a new
     * instance for each test, so earlier tests' codes are not in it.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private PrintStream stdout;

    @Before
    public void startServer() throws Exception {
        stdout = System.out;
        // The stand-in server prints the verify codes it sends to its console, where the user reads them.
        System.setOut(new PrintStream(console, true) {
            @Override
            public void println(String line) {
                stdout.println(line);
                super.println(line);
            }
        });
        // Port 0 lets the system pick a free port, which is read back through port().
        server = StandInServer.start(0);
        System.setProperty("fuaidai.server", "http://127.0.0.1:" + server.port());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Prefs keeps the first SharedPreferences it is given; each test has a new application.
        Field prefs = Prefs.class.getDeclaredField("instance");
        prefs.setAccessible(true);
        // Clearing the private static field makes the next Prefs.getInstance take this test's
        // application.
        prefs.set(null, null);
    }

    @After
    public void stopServer() {
        // stdout is restored first, so later output stays off this test's buffer even if stopping
        // the server fails.
        System.setOut(stdout);
        System.clearProperty("fuaidai.server");
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the program from its launcher, lets the splash pass and returns the screen it lands on. */
    protected static Activity startApp() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The host runs the service the splash starts (LocationService).
        Intent service = shadowOf(app).getNextStartedService();
        // Robolectric only records started services, so the service the splash asked for is built
        // here and given one start command; startApp expects the splash to have started one.
        Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class),
                service).create().startCommand(0, 1);
        Activity activity = openStarted();
        // The condition never holds, so this only runs the looper for 1.5 seconds, letting the
        // landing screen finish its start-up work.
        waitFor(() -> false, 1500);
        return activity;
    }

    /**
     * Stores what an earlier phone login of the data file's phone account leaves (a later run, uid,
     * phone and password hash), as the user had logged in before this start.
     */
    protected static void loggedInBefore(String phone, String passwordHash, String uid) {
        prefs().edit().putBoolean("is_first_entry", false).putString("user_id", phone)
                .putString("password", passwordHash).putString("uid", uid).commit();
    }

    /** Opens the screen the app asked for last, as the host would, and returns it. */
    protected static Activity openNext() throws Exception {
        // getNextStartedActivity removes the intent from the application's queue, so each started
        // screen is opened once.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no screen was started");
        }
        Class<? extends Activity> screen =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // The screen is built from the very intent the app sent, extras included, and taken
        // through setup.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Waits until the app asks for a screen, then opens it as the host would. */
    protected static Activity openStarted() throws Exception {
        // peek leaves the intent queued, for openNext to take.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        return openNext();
    }

    /** Hands a finished screen's result to the screen that started it for a result. */
    protected static void returnResult(Activity from, Activity to) {
        ShadowActivity shadow = shadowOf(from);
        // from.getIntent() is the intent that to started, which lets Robolectric find the request
        // code to used; this holds for screens opened through openNext.
        shadowOf(to).receiveResult(from.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /** The app's stored settings ("save_info"). */
    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("save_info", Context.MODE_PRIVATE);
    }

    /** The texts of the views with these ids under root, joined by "|". */
    protected static String text(View root, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            // Each id must name a TextView under root, or the lookup or the cast fails; views
            // showing "a" and "b" give "a|b".
            text.append(text.length() > 0 ? "|" : "").append(((TextView) root.findViewById(id)).getText());
        }
        return text.toString();
    }

    /** The texts of the views with these ids on the screen, joined by "|". */
    protected static String text(Activity screen, int... ids) {
        return text(screen.getWindow().getDecorView(), ids);
    }

    /** The text of the last toast shown, or null. */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Runs the main looper, moving its clock with the wall clock, until the condition holds or the time
     * passes; returns the condition's last answer.
     */
    protected static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            // idleFor moves the looper's clock 100 ms and runs what falls due, so delayed posts
            // such as a splash timer run without a real wait.
            looper.idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return true;
            }
            // poll waits up to 50 ms of real time for work posted from other threads, such as HTTP
            // callbacks.
            looper.poll(50);
        }
        // One last pass after the deadline runs anything already due before the final check.
        looper.idle();
        return condition.call();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Takes the step and returns the text of the toast it shows, waiting for the server when it asks. */
    protected static String toastOf(Runnable step) throws Exception {
        // Earlier toasts are cleared, so the wait below stops only for a toast this step shows.
        ShadowToast.reset();
        step.run();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return toast() != null;
            }
        }, 5000);
        return toast();
    }

    /** The code the server printed for the phone, as the user reads it. */
    protected String sentCode(final String phone) throws Exception {
        // find takes the first code printed for this phone during this test, even if more were
        // sent later.
        final Pattern line = Pattern.compile("verify code for " + phone + ": (\\d{6})");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return line.matcher(console.toString()).find();
            }
        }, 5000);
        Matcher m = line.matcher(console.toString());
        if (!m.find()) {
            throw new AssertionError("no code was sent to " + phone);
        }
        return m.group(1);
    }

    protected static String otherCode(String code) {
        // Adds one and wraps at a million, keeping six digits: "123456" gives "123457" and
        // "999999" gives "000000", so the result always differs from the code.
        return String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
    }
}
