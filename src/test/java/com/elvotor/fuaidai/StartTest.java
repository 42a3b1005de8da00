/*
 * Checks where the app lands on start and which news tabs Home shows. The first start opens Login.
 * A later start opens Home, whose tabs come from the server, or from the bundled cache once the
 * server is stopped. newsTabsOnHome clears the first-entry flag before starting, and it returns
 * the tab titles in order.
 */
package com.elvotor.fuaidai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elvotor.fuaidai.ui.activity.HomeActivity;
import com.elvotor.fuaidai.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

/** The program's start: splash, tabs from the server or the bundled cache, then Login or Home. */
public class StartTest extends AppTestBase {

    @Test
    public void firstStartOpensLogin() throws Exception {
        Activity screen = startApp();
        assertTrue(screen.getClass().getName(), screen instanceof LoginActivity);
    }

    @Test
    public void laterStartOpensHomeWithTheServersTabs() throws Exception {
        // Restarts the server on port 0, which means any free port, with data read from the file
        // named by fuaidai.data. The property is cleared in finally, so later servers start with
        // their default data.
        server.stop();
        System.setProperty("fuaidai.data", "src/test/resources/server-tabs.json");
        try {
            server = StandInServer.start(0);
        } finally {
            System.clearProperty("fuaidai.data");
        }
        // Points the app at the new server's port.
        System.setProperty("fuaidai.server", "http://127.0.0.1:" + server.port());
        assertEquals(Arrays.asList("要闻", "亲子"), newsTabsOnHome());
    }

    @Test
    public void tabsComeFromTheBundledCacheWhenTheServerIsDown() throws Exception {
        server.stop();
        assertEquals(Arrays.asList("推荐", "育儿", "健康", "教育", "活动"), newsTabsOnHome());
    }

    private static List<String> newsTabsOnHome() throws Exception {
        // With is_first_entry false, the start goes to Home rather than Login.
        RuntimeEnvironment.getApplication().getSharedPreferences("save_info", Context.MODE_PRIVATE)
                .edit().putBoolean("is_first_entry", false).commit();
        Activity screen = startApp();
        assertTrue(screen.getClass().getName(), screen instanceof HomeActivity);
        RadioGroup tabs = (RadioGroup) screen.findViewById(R.id.rg_navi_type);
        List<String> titles = new ArrayList<String>();
        // Each RadioGroup child is a TextView whose text is one tab's title.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return titles;
    }
}
