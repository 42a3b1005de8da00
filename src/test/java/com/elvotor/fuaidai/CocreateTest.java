/*
 * Robolectric tests drive the co-create tab from its start to the screens it opens. The tab comes
 * up at a fixed GPS fix with a shadowed geocoder, under an account that logged in before. The
 * tests read the tab's lists, its search, the detail screen and its sign-up, collect and share
 * actions, the joiners and the reviews, and check what the stub server holds in `server.state`
 * afterwards. The static helpers `cocreateTab`, `page`, `titles` and `tap` are also used by
 * `LaunchTest`. Each helper that starts a screen relies on `openNext` to hand back the activity
 * that was just started. Screens fill in asynchronously, so every read of a list or text is
 * preceded by a wait with a five-second limit.
 */
package com.elvotor.fuaidai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;

import com.elvotor.fuaidai.ui.activity.ImageShowActivity;
import com.elvotor.fuaidai.ui.activity.SelectCityActivity;
import com.elvotor.fuaidai.ui.activity.ShareActivity;
import com.elvotor.fuaidai.ui.activity.cocreate.CoOfficialDetailActivity;
import com.elvotor.fuaidai.ui.activity.mine.ScoreActivity;
import com.elvotor.fuaidai.ui.activity.mine.store.FuaiStoreActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/** The co-create tab: location and city, the activity lists, search, detail, sign-up, joiners and reviews. */
@Config(shadows = CocreateTest.CityGeocoder.class)
public class CocreateTest extends AppTestBase {

    /** The device's geocoder (the host's part): every point lies in Shenzhen. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Reporting a geocoder as present lets the code under test take the geocoder path at all;
         * a missing geocoder would leave it nothing to resolve the fix with.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores the coordinates and the result limit: every point resolves to one address
         * carrying only the province and the city, so the tab's city label is always derived from
         * this single Address.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("广东省");
            address.setLocality("深圳市");
            return Collections.singletonList(address);
        }
    }

    /**
     * The default account that most tests log in with.
     */
    private static FragmentActivity cocreateTab() throws Exception {
        return cocreateTab("13800000001", "e9a5b934db6905019371cfe0d9a9ede8", "10001");
    }

    /** The last known place is Shenzhen's civic centre, the user logged in before; Home, then the co-create tab. */
    static FragmentActivity cocreateTab(String phone, String hash, String uid) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Grants fine location before the app starts, so a permission check made at start-up
        // already passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.5431);
        here.setLongitude(114.0579);
        // The fix is stamped with the current time, so its age is near zero whenever the app reads
        // it.
        here.setTime(System.currentTimeMillis());
        // The provider must be enabled as well as hold a last known location; the fix is set
        // before `startApp` so the first location read finds it.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        loggedInBefore(phone, hash, uid);
        final FragmentActivity home = (FragmentActivity) startApp();
        home.findViewById(R.id.fra_tv_cocreate).performClick();
        // Both pager pages exist once the fragment tagged for item 1 is found, since
        // `FragmentPagerAdapter` tags its fragments "android:switcher:<pager id>:<item id>";
        // `page` relies on this same tag.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return home.getSupportFragmentManager()
                        .findFragmentByTag("android:switcher:" + R.id.vp_cocreate_content + ":1") != null;
            }
        }, 5000);
        return home;
    }

    /** The list view of the co-create page (0 by time, 1 by distance). */
    static ViewGroup page(FragmentActivity home, int index) {
        // Called before the pager has created that page, `findFragmentByTag` returns null and this
        // throws, which is why `cocreateTab` waits for page 1 first.
        return (ViewGroup) home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_cocreate_content + ":" + index).getView()
                .findViewById(R.id.lv_cocreate_type);
    }

    /** The rows of a pull-to-refresh list as its adapter shows them: the texts of the given ids, joined by "|". */
    private static List<String> rows(ViewGroup pullList, int... ids) {
        // Child 0 of the pull-to-refresh wrapper is taken as its inner `ListView`, whose adapter
        // indices count its header views.
        ListView list = (ListView) pullList.getChildAt(0);
        List<String> rows = new ArrayList<String>();
        // Starts past the headers, so index 0 of the result is the first data row. A list with no
        // adapter yet yields an empty result rather than failing, which lets the waits poll a page
        // before it has loaded. Each row is inflated afresh with a null convert view, so
        // off-screen rows are read too.
        for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(text(list.getAdapter().getView(i, null, list), ids));
        }
        return rows;
    }

    static List<String> titles(ViewGroup pullList) {
        // One text per row, so each entry is the bare title with no "|" separator.
        return rows(pullList, R.id.tv_cocreate_type_title);
    }

    /** Taps the row whose first text is the given one. */
    static void tap(ViewGroup pullList, int id, String text) {
        ListView list = (ListView) pullList.getChildAt(0);
        // The adapter position is the row's index plus the header count. For example, the third
        // data row below one header is clicked at position 3. An absent text makes `indexOf` -1,
        // so callers wait for the row to be listed before tapping it.
        int at = rows(pullList, id).indexOf(text) + list.getHeaderViewsCount();
        // Passes the position as the item id too; the clicked view is a freshly inflated row, not
        // one on screen.
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
    }

    private static void waitForRows(ViewGroup pullList, int count) throws Exception {
        waitForRows(pullList, R.id.tv_cocreate_type_title, count);
    }

    private static void waitForRows(final ViewGroup pullList, final int id, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for an exact count, so a list that grows past the count keeps the wait
                // going until it times out.
                return rows(pullList, id).size() == count;
            }
        }, 5000);
    }

    private static void waitForText(final Activity screen, final int id, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Compares with `equals` on the joined text of the single id, so a prefix or a
                // partial load does not end the wait.
                return text.equals(text(screen, id));
            }
        }, 5000);
    }

    /** Searches the co-create activities for the key and opens the one with that title. */
    private static Activity detail(FragmentActivity home, String key, String title) throws Exception {
        // The search icon sits on the fragment tagged "cocreate", not on a pager page, so the
        // search runs over all co-create activities whatever the city or sort order.
        home.getSupportFragmentManager().findFragmentByTag("cocreate").getView()
                .findViewById(R.id.iv_cocreate_search).performClick();
        Activity search = openNext();
        EditText field = (EditText) search.findViewById(R.id.et_search);
        field.setText(key);
        // Firing the IME search action, rather than just typing, is what submits the key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ViewGroup list = (ViewGroup) search.findViewById(R.id.lv_search_cocreate);
        // `tap` would miss a title that is not yet listed, so the wait comes first; the detail
        // title is then awaited too, because the detail screen fills it in after it opens.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return titles(list).contains(title);
            }
        }, 5000);
        tap(list, R.id.tv_cocreate_type_title, title);
        Activity detail = openNext();
        waitForText(detail, R.id.tv_cocreate_detail_title, title);
        return detail;
    }

    /** Opens 亲子绘本共读会 through the search, taps the view with that id and returns the screen it opens. */
    private static Activity fromDetail(int id) throws Exception {
        // Builds a fresh tab on each call, so the default account logs in again and the search is
        // run from scratch.
        detail(cocreateTab(), "绘本", "亲子绘本共读会").findViewById(id).performClick();
        return openNext();
    }

    private static Dialog tapSignUp(Activity detail) throws Exception {
        detail.findViewById(R.id.btn_cocreate_sign).performClick();
        // The one-second pause lets a dialog raised by the tap be shown. The dialog returned is
        // simply the latest one, which is an older dialog, or null, when the tap shows none.
        pause(1000);
        return ShadowDialog.getLatestDialog();
    }

    private static void pause(long millis) throws Exception {
        // The condition is never true, so the wait lasts the full time given, in milliseconds.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return false;
            }
        }, millis);
    }

    private static void chooseHotCity(Activity select, Activity home, int index) {
        // Row 1 of the city list holds the hot-city grid, and `index` is the position of a city
        // within that grid. `returnResult` then delivers the selection screen's result to the home
        // activity that started it.
        ListView cities = (ListView) select.findViewById(R.id.list_view);
        ((GridView) cities.getAdapter().getView(1, null, cities).findViewById(R.id.hot_city))
                .performItemClick(null, index, index);
        returnResult(select, home);
    }

    /** The server's state of the logged-in account (10001, the data file's first). */
    private JSONObject account() throws Exception {
        // The state is the server's live JSON, so reading it after an action shows what that
        // action changed there.
        return server.state.getJSONArray("accounts").getJSONObject(0);
    }

    @Test
    public void locatedCityAndListsByTimeAndDistance() throws Exception {
        FragmentActivity home = cocreateTab();
        View tab = home.getSupportFragmentManager().findFragmentByTag("cocreate").getView();
        // The label comes from the geocoder's locality, which is the only city the shadow ever
        // returns.
        assertEquals("深圳", text(tab, R.id.tv_city_show));
        // Page 0 is waited on separately from page 1, because the two pages load independently.
        waitForRows(page(home, 0), 5);
        assertEquals(Arrays.asList("儿童安全讲座", "周末亲子烘焙课", "亲子绘本共读会", "小小科学家实验营", "孵爱亲子音乐会"),
                titles(page(home, 0)));
        waitForRows(page(home, 1), 5);
        List<String> byDistance = rows(page(home, 1), R.id.tv_cocreate_type_title, R.id.tv_cocreate_type_dist,
                R.id.tv_cocreate_type_time);
        // The row text is title, distance and time joined by "|". The nearest activity is 0.1 km
        // from the fix, and its time reads as month "月" day, a weekday and hours:minutes.
        assertTrue(byDistance.get(0), byDistance.get(0).matches("孵爱亲子音乐会\\|0\\.1km\\|\\d\\d月\\d\\d 星期. \\d\\d:\\d\\d"));
        assertEquals(Arrays.asList("孵爱亲子音乐会", "儿童安全讲座", "亲子绘本共读会", "小小科学家实验营", "周末亲子烘焙课"),
                titles(page(home, 1)));
    }

    @Test
    public void nextPageIsAddedBelowAndAClosedListHearsNoCity() throws Exception {
        for (int i = 0; i < 6; i++) {
            // Each copy is a deep copy of the first activity, made by parsing its JSON text again,
            // and differs from it only by the id "more0" to "more5". With the city's five
            // activities, that makes 11 rows: a first page of 10, then one more.
            server.state.getJSONArray("activities").put(new JSONObject(
                    server.state.getJSONArray("activities").getJSONObject(0).toString()).put("id", "more" + i));
        }
        FragmentActivity home = cocreateTab();
        PullToRefreshListView list = (PullToRefreshListView) page(home, 0);
        waitForRows(list, 10);
        ListAdapter shown = ((ListView) list.getChildAt(0)).getAdapter();
        // Passing false to `NewsTest.pull` loads the next page, which the test sees as the row
        // count rising from 10 to 11.
        NewsTest.pull(list, false);
        waitForRows(list, 11);
        // the next page is added to the rows shown (a new adapter would start the list again at its top)
        assertSame(shown, ((ListView) list.getChildAt(0)).getAdapter());

        // The pager's pages closed, no city broadcast reaches them any more.
        android.support.v4.app.FragmentManager fragments = home.getSupportFragmentManager();
        // The commit is run at once by `executePendingTransactions`, so both page fragments have
        // gone through their removal before the registered receivers are read.
        fragments.beginTransaction().remove(fragments.findFragmentByTag("android:switcher:" + R.id.vp_cocreate_content + ":0"))
                .remove(fragments.findFragmentByTag("android:switcher:" + R.id.vp_cocreate_content + ":1")).commit();
        fragments.executePendingTransactions();
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // Matched by class-name suffix, so any receiver class whose name ends that way counts
            // as a city receiver.
            assertFalse(receiver.getBroadcastReceiver().getClass().getName().endsWith("CityChangeReceiver"));
        }
    }

    @Test
    public void chooseCityReloadsBothLists() throws Exception {
        FragmentActivity home = cocreateTab();
        View tab = home.getSupportFragmentManager().findFragmentByTag("cocreate").getView();
        tab.findViewById(R.id.tv_city_show).performClick();
        Activity select = openNext();
        assertTrue(select instanceof SelectCityActivity);
        ListView cities = (ListView) select.findViewById(R.id.list_view);
        // Row 0 of the city list shows the located city, ahead of the hot-city grid in row 1.
        assertEquals("深圳", text(cities.getAdapter().getView(0, null, cities), R.id.lng_city));
        EditText field = (EditText) select.findViewById(R.id.et_search);
        // Typing alone, with no IME action, updates the results. A pinyin prefix finds 广州, and a
        // name with no match shows the no-result view instead.
        field.setText("guangz");
        ListView found = (ListView) select.findViewById(R.id.lv_search_result);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals("广州", text(found.getAdapter().getView(0, null, found), R.id.tv_city_result));
        field.setText("无此城");
        assertEquals(View.VISIBLE, select.findViewById(R.id.tv_noresult).getVisibility());
        field.setText("");

        chooseHotCity(select, home, 0); // 上海: no activities there
        assertEquals("上海", text(tab, R.id.tv_city_show));
        // A fixed wait rather than a row wait: both lists were already filled, so they are read
        // only after the reloads for the new city have had time to answer.
        pause(1500);
        assertEquals(0, titles(page(home, 0)).size());
        assertEquals(0, titles(page(home, 1)).size());

        tab.findViewById(R.id.tv_city_show).performClick();
        chooseHotCity(openNext(), home, 2); // 广州
        // Waiting on both pages shows that a single city choice reloads the time list and the
        // distance list alike.
        waitForRows(page(home, 0), 1);
        waitForRows(page(home, 1), 1);
        assertEquals(Arrays.asList("白云山亲子徒步"), titles(page(home, 0)));
        assertEquals(Arrays.asList("白云山亲子徒步"), titles(page(home, 1)));
    }

    @Test
    public void searchActivities() throws Exception {
        FragmentActivity home = cocreateTab();
        home.getSupportFragmentManager().findFragmentByTag("cocreate").getView()
                .findViewById(R.id.iv_cocreate_search).performClick();
        Activity search = openNext();
        ViewGroup list = (ViewGroup) search.findViewById(R.id.lv_search_cocreate);
        // Before any key is entered, the search screen lists all seven activities, across cities.
        waitForRows(list, 7);
        EditText field = (EditText) search.findViewById(R.id.et_search);
        field.setText("亲子");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(list, 5);
        assertEquals(Arrays.asList("周末亲子烘焙课", "亲子绘本共读会", "白云山亲子徒步", "孵爱亲子音乐会", "科技馆亲子日"),
                titles(list));
        tap(list, R.id.tv_cocreate_type_title, "科技馆亲子日");
        Activity detail = openNext();
        // The "collected" extra travels as the string "0" or "1" in the intent that opens the
        // detail.
        assertEquals("0", detail.getIntent().getStringExtra("collected"));
        waitForText(detail, R.id.tv_cocreate_detail_title, "科技馆亲子日");
    }

    @Test
    public void activityDetailAndOfficialScreen() throws Exception {
        FragmentActivity home = cocreateTab();
        waitForRows(page(home, 0), 5);
        tap(page(home, 0), R.id.tv_cocreate_type_title, "亲子绘本共读会");
        Activity detail = openNext();
        waitForText(detail, R.id.tv_cocreate_detail_title, "亲子绘本共读会");
        // The time reads as a start and an end, each written as month "月" day and hours:minutes.
        assertTrue(text(detail, R.id.tv_cocreate_detail_time).matches("\\d\\d月\\d\\d \\d\\d:\\d\\d-\\d\\d月\\d\\d \\d\\d:\\d\\d"));
        // The joined fields are address, distance, joined count, "/" and the limit, the creator's
        // name and level, and the button text, which reads 报名 for an account that has not signed
        // up.
        assertEquals("福田区莲花山公园|1.3km|1|/20|小雨妈妈|2|报名", text(detail, R.id.tv_cocreate_detail_addr,
                R.id.tv_cocreate_detail_dist, R.id.tv_cocreate_detail_joinc, R.id.tv_cocreate_detail_limit,
                R.id.tv_cocreate_creater_name, R.id.tv_cocreate_creater_level, R.id.btn_cocreate_sign));
        // Two views are shown inside the joiners strip.
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.layout_cocreate_detail_join)).getChildCount());
        ListView reviews = (ListView) detail.findViewById(R.id.lv_cocreate_pingjia);
        assertEquals("上次去过，孩子很喜欢", text(reviews.getAdapter().getView(0, null, reviews), R.id.tv_cocreate_content_lv));

        View pictures = detail.findViewById(R.id.vp_cocreate_detail_content);
        // A press and a release 2 px apart, 10 ms later, make a tap on the picture pager, which
        // opens the full-size image.
        pictures.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
        pictures.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 102, 50, 0));
        Activity image = openNext();
        assertTrue(image instanceof ImageShowActivity);
        assertTrue(image.getIntent().getStringExtra("image_uri").endsWith("/files/picture1.png"));

        // J35: nothing in the app starts the official screen; opened as a host would
        Activity official = Robolectric.buildActivity(CoOfficialDetailActivity.class,
                new Intent(home, CoOfficialDetailActivity.class).putExtra("activityid", "a5")).setup().get();
        // Opened directly with the activity id "a5", the screen loads its title from the server.
        waitForText(official, R.id.tv_co_official_detail_title, "孵爱亲子音乐会");
        assertEquals("福田区深圳音乐厅|0|/50", text(official, R.id.tv_co_official_detail_addr,
                R.id.tv_co_official_detail_joinc, R.id.tv_co_official_detail_limit));
    }

    @Test
    public void signUpCancelAndConsumeACard() throws Exception {
        FragmentActivity home = cocreateTab();
        Activity detail = detail(home, "绘本", "亲子绘本共读会");
        tapSignUp(detail);
        // The button text flips to 取消报名 once the server has recorded the join, so the join list is
        // read only after that flip.
        waitForText(detail, R.id.btn_cocreate_sign, "取消报名");
        assertTrue(account().getJSONArray("joins").toString().contains("a1"));
        tapSignUp(detail);
        waitForText(detail, R.id.btn_cocreate_sign, "报名");
        assertTrue(!account().getJSONArray("joins").toString().contains("a1"));

        detail = detail(home, "音乐会", "孵爱亲子音乐会");
        Dialog confirm = tapSignUp(detail);
        // An activity that needs a card asks for confirmation first, and the dialog names the card
        // it will consume.
        assertEquals("参加该活动需要消费 亲子音乐卡一张", text(confirm.getWindow().getDecorView(), R.id.tv_dialog_desc));
        confirm.findViewById(R.id.btn_dialog_first).performClick();
        waitForText(detail, R.id.btn_cocreate_sign, "取消报名");
        // After the join is confirmed, the account's first card has a count of 0.
        assertEquals(0, account().getJSONArray("cards").getJSONObject(0).getInt("count"));
    }

    @Test
    public void expiredFullAndNoCardAreRefused() throws Exception {
        FragmentActivity home = cocreateTab();
        Activity detail = detail(home, "安全", "儿童安全讲座");
        // The button already reads 已过期 before the tap, and tapping it only raises a toast.
        waitForText(detail, R.id.btn_cocreate_sign, "已过期");
        tapSignUp(detail);
        assertEquals("活动已过期", toast());

        detail = detail(home, "科学家", "小小科学家实验营");
        waitForText(detail, R.id.btn_cocreate_sign, "已截止");
        tapSignUp(detail);
        assertEquals("活动已截止", toast());

        detail = detail(home, "科技馆", "科技馆亲子日");
        final Dialog confirm = tapSignUp(detail);
        confirm.findViewById(R.id.btn_dialog_first).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The no-card dialog is awaited as a new dialog with a description view, distinct
                // from the confirmation just tapped.
                return ShadowDialog.getLatestDialog() != confirm
                        && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_desc) != null;
            }
        }, 5000);
        Dialog noCard = ShadowDialog.getLatestDialog();
        assertEquals("您还没有科技馆卡，请先购买", text(noCard.getWindow().getDecorView(), R.id.tv_dialog_desc));
        // The refusal leaves the button at 报名, so no join was made.
        assertEquals("报名", text(detail, R.id.btn_cocreate_sign));
        noCard.findViewById(R.id.btn_dialog_first).performClick();
        assertTrue(openNext() instanceof FuaiStoreActivity);
    }

    @Test
    public void collectAndShareAnActivity() throws Exception {
        FragmentActivity home = cocreateTab();
        Activity detail = detail(home, "绘本", "亲子绘本共读会");
        detail.findViewById(R.id.iv_cocreate_collect).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Collecting creates the account's "collections" object on the server, so its
                // presence marks the request as done.
                return account().has("collections");
            }
        }, 5000);
        assertEquals("[\"a1\"]", account().getJSONObject("collections").getJSONArray("activity").toString());
        detail.findViewById(R.id.iv_cocreate_share).performClick();
        Activity share = openNext();
        assertTrue(share instanceof ShareActivity);
        assertEquals(text(detail, R.id.tv_cocreate_detail_title), share.getIntent().getStringExtra("title"));
        // The share intent carries the detail's title and a URL ending in the activity's id.
        assertTrue(share.getIntent().getStringExtra("url").endsWith("/activity/a1"));

        detail = detail(home, "绘本", "亲子绘本共读会");
        // Opening the detail again through the search brings the collected state in the intent
        // extra.
        assertEquals("1", detail.getIntent().getStringExtra("collected"));
    }

    @Test
    public void joinersAndAJoinersProfile() throws Exception {
        Activity joiners = fromDetail(R.id.layout_cocreate_detail_join);
        ViewGroup list = (ViewGroup) joiners.findViewById(R.id.lv_join_list);
        // Counts rows by the joiner-name view, since this list has no co-create title view.
        waitForRows(list, R.id.tv_join_name_list, 1);
        assertEquals(Arrays.asList("乐乐爸爸"), rows(list, R.id.tv_join_name_list));
        tap(list, R.id.tv_join_name_list, "乐乐爸爸");
        Activity person = openNext();
        // The profile fills in from the server, so it is read once the phone number has appeared.
        waitForText(person, R.id.tv_person_info_phone, "13800000002");
        assertEquals("乐乐爸爸", text(person, R.id.tv_person_info_nickname));
        person.findViewById(R.id.avatar_person_info).performClick();
        assertTrue(openNext().getIntent().getStringExtra("image_uri").endsWith("/files/avatar2.png"));
    }

    @Test
    public void reviewsAndWritingOneWithAScore() throws Exception {
        Activity comments = fromDetail(R.id.iv_cocreate_comments);
        ViewGroup list = (ViewGroup) comments.findViewById(R.id.lv_comments);
        waitForRows(list, R.id.tv_cocreate_content_lv, 1);
        comments.findViewById(R.id.tv_comment_list_write).performClick();
        final ScoreActivity score = (ScoreActivity) openNext();
        // `done` is called directly with a null view. With no content typed it refuses with a
        // toast and the screen stays open.
        score.done(null);
        assertEquals("内容没有填写", toast());
        ((RatingBar) score.findViewById(R.id.rb_score_score)).setRating(4);
        ((EditText) score.findViewById(R.id.et_score_content)).setText("老师很耐心");
        score.done(null);
        // The screen finishes after the server accepts the review, and only then does
        // `returnResult` pass its result back to the comment list.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return score.isFinishing();
            }
        }, 5000);
        returnResult(score, comments);
        waitForRows(list, R.id.tv_cocreate_content_lv, 2);
        // The new review is listed first, above the older one, with the logged-in account's
        // nickname.
        assertEquals(Arrays.asList("老师很耐心|小雨妈妈", "上次去过，孩子很喜欢|乐乐爸爸"),
                rows(list, R.id.tv_cocreate_content_lv, R.id.tv_cocreate_name_lv));
    }
}
