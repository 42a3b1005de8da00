/*
 * Drives the mine tab's money screens end to end under Robolectric and checks both what the
 * screens show and the server's JSON state. Every test starts in fromMine, which logs account
 * 10001 in, opens Home, switches to the mine tab, waits for the balance 200.00 and taps into one
 * screen. The list helpers read rows straight from a list's adapter, tap rows by data index and
 * fake a pull-to-refresh drag. Tests edit server.state mid-run through account() to mimic changes
 * made elsewhere before a refresh or click. Payments are followed through the PayActivity result,
 * WXAPIFactory.requests and the orders array.
 */
package com.elvotor.fuaidai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.elvotor.fuaidai.ui.activity.cocreate.CocreateDetailActivity;
import com.elvotor.fuaidai.ui.activity.mine.ScoreActivity;
import com.elvotor.fuaidai.ui.activity.news.NewsWebActivity;
import com.elvotor.fuaidai.ui.activity.voice.VoiceDetailActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.uppay.PayActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** The mine tab's wallet: balance and history, recharge, card bag, store and buying, reservations, collections. */
public class WalletTest extends AppTestBase {

    /**
     * The user logged in before (10001, balance 200.00): Home, the mine tab once its wallet has loaded, a tap
     * on the view with that id; returns the screen it opens.
     */
    private static Activity fromMine(int id) throws Exception {
        // Seeds the earlier login before startApp, so Home opens with account 10001 already signed
        // in.
        loggedInBefore("13800000001", "e9a5b934db6905019371cfe0d9a9ede8", "10001");
        FragmentActivity home = (FragmentActivity) startApp();
        home.findViewById(R.id.fra_tv_mine).performClick();
        final View mine = home.getSupportFragmentManager().findFragmentByTag("mine").getView();
        // The wallet loads asynchronously; tapping before 200.00 appears could hit a tab whose
        // views are not yet filled, and every test relies on this starting balance.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "200.00".equals(text(mine, R.id.tv_balance_num));
            }
        }, 5000);
        mine.findViewById(id).performClick();
        return openNext();
    }

    /** The server's state of the logged-in account (10001, the data file's first). */
    private JSONObject account() throws Exception {
        // getJSONObject hands back the object held in the array, so a put on the result changes
        // server.state itself and is what the server answers next.
        return server.state.getJSONArray("accounts").getJSONObject(0);
    }

    /** The payment orders the server recorded. */
    private JSONArray orders() throws Exception {
        // optJSONArray gives null while no order has ever been made, so callers use this only
        // after a payment was started.
        return server.state.optJSONArray("orders");
    }

    /** The list inside a view: a pull-to-refresh list's own list, or the view itself. */
    private static ListView list(View view) {
        // Assumes a pull-to-refresh wrapper holds its ListView as child 0; any other layout throws
        // ClassCastException here.
        return (ListView) (view instanceof ListView ? view : ((ViewGroup) view).getChildAt(0));
    }

    /** The rows of a list as its adapter shows them: the texts of the given ids, joined by "|". */
    private static List<String> rows(View view, int... ids) {
        ListView list = list(view);
        List<String> rows = new ArrayList<String>();
        // Adapter positions count header views, so starting at getHeaderViewsCount makes index 0
        // the first data row; with 1 header and 2 items the count is 3 and i runs 1..2, giving 2
        // rows. A null adapter gives an empty list, and rows are built fresh with a null
        // convertView, so they reflect the adapter's data rather than what is laid out on screen.
        for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(text(list.getAdapter().getView(i, null, list), ids));
        }
        return rows;
    }

    /**
     * Waits for exactly count rows, then reads them again, so the result is the settled list and
     * not the one seen by the last poll.
     */
    private static List<String> waitForRows(final View view, final int count, final int... ids) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(view, ids).size() == count;
            }
        }, 5000);
        return rows(view, ids);
    }

    /** Taps row index (not counting headers) and returns the screen it opens. */
    private static Activity tap(View view, int index) throws Exception {
        ListView list = list(view);
        int at = index + list.getHeaderViewsCount();
        // performItemClick needs the raw position including headers; the same value is passed as
        // the row id.
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        return openNext();
    }

    /** Drags the pull-to-refresh view down from its top and lets go. */
    private static void pullDown(View pull) {
        // All four events share the down time t; the two moves give drag distances of 190 then 590
        // px from the down point before release, so the view sees a long pull rather than a tap.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 200, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 600, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 600, 0));
    }

    private static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(toast());
            }
        }, 5000);
        // Asserting after the wait makes a mismatch report the toast that was actually shown.
        assertEquals(text, toast());
    }

    @Test
    public void balanceAndItsHistory() throws Exception {
        final Activity balance = fromMine(R.id.tv_balance_num);
        // The balance screen repeats the mine tab's 200.00 with the currency sign.
        assertEquals("￥200.00", text(balance, R.id.tv_balance_money));
        balance.findViewById(R.id.btn_balance_detail).performClick();
        Activity detail = openNext();
        View list = detail.findViewById(R.id.lv_balance_detail);
        // The only history line is the recharge that produced the starting 200.00.
        assertEquals(Arrays.asList("充值|+200.00|2024-05-01 10:00|200.00"), waitForRows(list, 1,
                R.id.tv_account_list_desc, R.id.tv_account_list_money, R.id.tv_account_list_time,
                R.id.tv_account_list_balance));
    }

    @Test
    public void rechargeMakesUnpaidOrdersAndTheBalanceStays() throws Exception {
        Activity balance = fromMine(R.id.tv_balance_lable);
        balance.findViewById(R.id.btn_balance_chongzhi).performClick();
        // The balance screen sets result code 20 on itself when it sends the user to recharge.
        assertEquals(20, shadowOf(balance).getResultCode());
        final Activity charge = openNext();
        final GridView packs = (GridView) charge.findViewById(R.id.mygridview_charge);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return packs.getAdapter() != null;
            }
        }, 5000);
        // The charge screen offers three packages; the first is 50 yuan.
        assertEquals(3, packs.getAdapter().getCount());
        assertEquals("50|充值50元", text(packs.getAdapter().getView(0, null, packs), R.id.tv_charge_money, R.id.tv_charge_desc));

        charge.findViewById(R.id.layout_charge_yinlian).performClick(); // the first package, preselected
        Activity pay = openStarted();
        assertTrue(pay instanceof PayActivity);
        // Amounts are kept in fen: the preselected 50 yuan package gives 50 × 100 = 5000. The
        // order id is also the tn extra handed to PayActivity.
        JSONObject order = orders().getJSONObject(0);
        assertEquals("5000|yinlian|unpaid|" + order.getString("id"), order.getString("amount") + "|"
                + order.getString("channel") + "|" + order.getString("status") + "|" + pay.getIntent().getStringExtra("tn"));
        // Without PayActivity.nextResult set, the returned result counts as not paid, hence the
        // cancel toast.
        returnResult(pay, charge);
        assertEquals("用户取消了支付", toast());

        // Switches to a typed amount; with the field still empty, WeChat is refused with the
        // no-amount toast.
        charge.findViewById(R.id.tv_input_money).performClick();
        charge.findViewById(R.id.layout_charge_weixin).performClick();
        assertEquals("没有选择金额", toast());
        ((EditText) charge.findViewById(R.id.et_input_money)).setText("88");
        // The request count is taken before the click, so the new request is found at index sent.
        final int sent = WXAPIFactory.requests.size();
        charge.findViewById(R.id.layout_charge_weixin).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return WXAPIFactory.requests.size() > sent;
            }
        }, 5000);
        PayReq req = (PayReq) WXAPIFactory.requests.get(sent);
        // A typed 88 yuan becomes 8800 fen in the second order.
        order = orders().getJSONObject(1);
        assertEquals("8800|weixin|unpaid", order.getString("amount") + "|" + order.getString("channel") + "|"
                + order.getString("status"));
        // The WeChat request carries the server's order id as its prepay id.
        assertEquals(order.getString("id"), req.prepayId);
        Activity answer = openNext(); // WeChat answers the pay entry screen: not paid
        assertEquals("用户取消了支付", toast());
        // The pay entry screen finishes itself after showing the outcome.
        assertTrue(answer.isFinishing());

        // only a test makes the UnionPay stand-in answer paid; no payment service confirms it to the server
        PayActivity.nextResult = "success";
        charge.findViewById(R.id.layout_charge_yinlian).performClick();
        pay = openStarted();
        returnResult(pay, charge);
        assertEquals("支付成功！", toast());
        // A third order was recorded by this paid run, yet the balance is unchanged.
        assertEquals("200.00", account().getString("money"));

        ((EditText) charge.findViewById(R.id.et_input_money)).setText("12.5"); // sent as "12.500" fen
        charge.findViewById(R.id.layout_charge_yinlian).performClick();
        waitForToast("金额不正确");
        // Still three orders (yinlian 50, weixin 88, the paid run), so a rejected amount records
        // none.
        assertEquals(3, orders().length());
    }

    @Test
    public void cardBagOpensTheCardsActivityAndRefreshesToEmpty() throws Exception {
        Activity bag = fromMine(R.id.tv_card_bag_num);
        View list = bag.findViewById(R.id.lv_card_bag);
        // Account 10001 starts with one music card priced 30.00.
        assertEquals(Arrays.asList("1|亲子音乐卡|30.00"), waitForRows(list, 1, R.id.tv_merchandise_count_list,
                R.id.tv_merchandise_title_list, R.id.tv_merchandise_price_list));
        Activity detail = tap(list, 0);
        assertTrue(detail instanceof CocreateDetailActivity);
        // A card opens the detail of the activity it belongs to, passed as activityid.
        assertEquals("a5", detail.getIntent().getStringExtra("activityid"));

        account().getJSONArray("cards").getJSONObject(0).put("count", 0); // used up meanwhile
        pullDown(list);
        waitForToast("没有更多数据了");
        // After the refresh the used-up card no longer appears, and the empty answer shows the
        // no-more-data toast.
        assertEquals(0, rows(list, R.id.tv_merchandise_title_list).size());
    }

    /** The store from the mine tab, with the package of that index opened. */
    private static Activity storePackage(int index) throws Exception {
        Activity store = fromMine(R.id.rl_fra_mystore);
        View list = store.findViewById(R.id.lv_fuai_store);
        // Both store tests rely on this order: index 0 is the 60.00 package, index 1 the 300.00
        // one.
        assertEquals(Arrays.asList("亲子音乐套餐|￥60.00|12人购买", "科技馆亲子年卡|￥300.00|3人购买"), waitForRows(list, 2,
                R.id.tv_list_store_title, R.id.tv_list_store_price, R.id.tv_list_store_count_buy));
        return tap(list, index);
    }

    /** The screen a package's "buy now" opens, once it shows the balance. */
    private static Activity buyScreen(Activity pack) throws Exception {
        pack.findViewById(R.id.btn_merchandise_buy).performClick();
        final Activity buy = openNext();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The balance on the buy screen arrives asynchronously; an empty text means it has
                // not loaded yet.
                return text(buy, R.id.tv_buy_card_balance).length() > 0;
            }
        }, 5000);
        return buy;
    }

    @Test
    public void buyAPackageWithTheBalance() throws Exception {
        final Activity pack = storePackage(0);
        View list = pack.findViewById(R.id.lv_fuai_store_merchandise);
        // The 60.00 package holds 2 music cards at 30.00 each.
        assertEquals(Arrays.asList("2|亲子音乐卡|30.00"), waitForRows(list, 1, R.id.tv_merchandise_count_list,
                R.id.tv_merchandise_title_list, R.id.tv_merchandise_price_list));
        assertEquals("a5", tap(list, 0).getIntent().getStringExtra("activityid"));
        // The buy button shows the package price.
        assertEquals("亲子音乐套餐|立即购买(￥60.00)", text(pack, R.id.tv_merchandise_title, R.id.btn_merchandise_buy));
        Activity buy = buyScreen(pack);
        assertEquals(View.VISIBLE, buy.findViewById(R.id.btn_buy_card_buy).getVisibility());
        assertEquals("200.00|确认支付￥60.00", text(buy, R.id.tv_buy_card_balance, R.id.btn_buy_card_buy));
        buy.findViewById(R.id.btn_buy_card_buy).performClick();
        waitForToast("购买成功");
        assertTrue(buy.isFinishing());
        JSONObject account = account();
        // 200.00 − 60.00 leaves 140.00.
        assertEquals("140.00", account.getString("money"));
        // The one card already owned plus the package's 2 gives 3.
        assertEquals(3, account.getJSONArray("cards").getJSONObject(0).getInt("count"));
        // The newest history line comes first, recording the spend and the balance after it.
        JSONObject line = account.getJSONArray("history").getJSONObject(0);
        assertEquals("购买亲子音乐套餐|-60.00|140.00", line.getString("desc") + "|" + line.getString("money") + "|"
                + line.getString("balance"));
    }

    @Test
    public void shortOfBalanceTheDifferenceGoesToUnpaidOrders() throws Exception {
        Activity card = buyScreen(storePackage(1));
        assertEquals(View.VISIBLE, card.findViewById(R.id.layout_buy_note).getVisibility());
        // 300.00 − 200.00 leaves 100.0 yuan to pay by UnionPay or WeChat, and the balance pay
        // button is hidden.
        assertEquals("200.00|100.0元", text(card, R.id.tv_buy_card_balance, R.id.tv_buy_card_extra_need));
        assertTrue(card.findViewById(R.id.btn_buy_card_buy).getVisibility() != View.VISIBLE);
        card.findViewById(R.id.layout_buy_card_yinlian).performClick();
        Activity pay = openStarted();
        // Only the shortfall is ordered: 100 yuan is 10000 fen, not the full 300.
        assertEquals("10000|unpaid", orders().getJSONObject(0).getString("amount") + "|"
                + orders().getJSONObject(0).getString("status"));
        returnResult(pay, card);
        assertEquals("用户取消了支付", toast());
        card.findViewById(R.id.layout_buy_card_weixin).performClick();
        // The WeChat order is created asynchronously, so the test waits for the second entry.
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return orders().length() == 2;
            }
        }, 5000);
        assertEquals("10000|weixin", orders().getJSONObject(1).getString("amount") + "|"
                + orders().getJSONObject(1).getString("channel"));
        // Neither unpaid order touches the balance.
        assertEquals("200.00", account().getString("money"));
    }

    @Test
    public void aPurchaseTheBalanceNoLongerCoversIsRefused() throws Exception {
        Activity buy = buyScreen(storePackage(0));
        account().put("money", "10.00"); // spent elsewhere meanwhile
        // The screen still shows 200.00 and its pay button, so only the server's own check can
        // refuse.
        buy.findViewById(R.id.btn_buy_card_buy).performClick();
        waitForToast("余额不足");
        // A refused purchase leaves the money, the card count of 1 and the single history line as
        // they were.
        assertEquals("10.00|1", account().getString("money") + "|"
                + account().getJSONArray("cards").getJSONObject(0).getInt("count"));
        assertEquals(1, account().getJSONArray("history").length());
    }

    /** My reservations from the mine tab; the device's last known place is in Shenzhen. */
    private static FragmentActivity reservations() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The permission is granted before a GPS last known location is set, so a location lookup
        // the screen makes finds a fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.5431);
        here.setLongitude(114.0579);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        return (FragmentActivity) fromMine(R.id.rl_fra_myreservation);
    }

    /** The list of a tab of a pager screen, once it holds count rows. */
    private static View tab(final FragmentActivity screen, int pager, int group, final int index, int list,
            int count, int... ids) throws Exception {
        ((ViewGroup) screen.findViewById(group)).getChildAt(index).performClick();
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>"; the
        // fragment only exists after the pager has built that page, hence the wait.
        final String tag = "android:switcher:" + pager + ":" + index;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen.getSupportFragmentManager().findFragmentByTag(tag) != null;
            }
        }, 5000);
        View view = screen.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(list);
        waitForRows(view, count, ids);
        return view;
    }

    @Test
    public void myReservationsAndRatingOne() throws Exception {
        FragmentActivity screen = reservations();
        int pager = R.id.vp_myreservation_content, group = R.id.rg_navi_type_myreservation;
        // Tab 1 lists the official events: their titles, join counts and limits.
        View official = tab(screen, pager, group, 1, R.id.lv_fra_official_myreservation, 2, R.id.iv_official_title);
        assertEquals(Arrays.asList("孵爱亲子音乐会|0|/50", "科技馆亲子日|0|/40"), rows(official, R.id.iv_official_title,
                R.id.iv_official_join, R.id.iv_official_limit));
        // Tab 2 lists five activities; row 3 is the concert, which opens a5.
        View created = tab(screen, pager, group, 2, R.id.lv_fra_myreservation, 5, R.id.tv_myreservation_type_title);
        assertEquals(Arrays.asList("周末亲子烘焙课", "亲子绘本共读会", "小小科学家实验营", "孵爱亲子音乐会", "科技馆亲子日"),
                rows(created, R.id.tv_myreservation_type_title));
        assertEquals("a5", tap(created, 3).getIntent().getStringExtra("activityid"));

        // Tab 0 holds the one joined activity, still waiting for its rating.
        View joined = tab(screen, pager, group, 0, R.id.lv_fra_myreservation, 1, R.id.tv_myreservation_type_title);
        assertEquals(Arrays.asList("周末亲子烘焙课|南山区海岸城|评价"), rows(joined, R.id.tv_myreservation_type_title,
                R.id.tv_myreservation_type_addr, R.id.tv_myreservation_go_score));
        ListView list = list(joined);
        // Here 1 is a raw adapter position that counts header views, unlike the data index tap
        // takes.
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_myreservation_go_score).performClick();
        final ScoreActivity score = (ScoreActivity) openNext();
        assertEquals("a2", score.getIntent().getStringExtra("activityid"));
        ((RatingBar) score.findViewById(R.id.rb_score_score)).setRating(5);
        ((EditText) score.findViewById(R.id.et_score_content)).setText("面包很好吃");
        // Calls the score screen's submit method directly, passing null for the view.
        score.done(null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return score.isFinishing();
            }
        }, 5000);
        // Only a refresh reloads the joined list, after which its label reads as rated.
        pullDown(joined);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(joined, R.id.tv_myreservation_go_score).equals(Arrays.asList("已评价"));
            }
        }, 5000);
        assertEquals(Arrays.asList("已评价"), rows(joined, R.id.tv_myreservation_go_score));
    }

    @Test
    public void myCollectionsOpenTheirItems() throws Exception {
        // Replaces the account's collections before the screen opens, one news item, one official
        // event, one voice item and two activities, so each tab has a known count.
        account().put("collections", new JSONObject("{\"webview\":[\"p1\"],\"offical\":[\"a5\"],\"voice\":[\"v3\"],\"activity\":[\"a1\",\"a7\"]}"));
        FragmentActivity screen = (FragmentActivity) fromMine(R.id.rl_fra_mycollection);
        int pager = R.id.vp_mycollection_content, group = R.id.rg_navi_type_mycollection;
        View news = tab(screen, pager, group, 0, R.id.lv_fra_collection, 1, R.id.tv_collect_title_list);
        assertEquals(Arrays.asList("新手爸妈的第一堂课"), rows(news, R.id.tv_collect_title_list));
        Activity web = tap(news, 0);
        assertTrue(web instanceof NewsWebActivity);
        // Every opened item is told through the collected extra that it is already collected.
        assertEquals("p1|1", web.getIntent().getStringExtra("id") + "|" + web.getIntent().getStringExtra("collected"));
        // The news page is loaded from its URL, which ends with the paper's file path.
        assertTrue(web.getIntent().getStringExtra("url").endsWith("/files/paper1.html"));

        View official = tab(screen, pager, group, 1, R.id.lv_fra_collection, 1, R.id.tv_collect_title_list);
        assertEquals(Arrays.asList("孵爱亲子音乐会"), rows(official, R.id.tv_collect_title_list));
        Activity detail = tap(official, 0);
        assertEquals("a5|1", detail.getIntent().getStringExtra("activityid") + "|"
                + detail.getIntent().getStringExtra("collected"));

        View voice = tab(screen, pager, group, 2, R.id.lv_fra_collection, 1, R.id.tv_collect_title_list);
        assertEquals(Arrays.asList("龟兔赛跑"), rows(voice, R.id.tv_collect_title_list));
        Activity play = tap(voice, 0);
        assertTrue(play instanceof VoiceDetailActivity);
        assertEquals("v3|1", play.getIntent().getStringExtra("id") + "|" + play.getIntent().getStringExtra("collected"));

        View cocreate = tab(screen, pager, group, 3, R.id.lv_fra_collection, 2, R.id.tv_collect_title_list);
        assertEquals(Arrays.asList("亲子绘本共读会", "科技馆亲子日"), rows(cocreate, R.id.tv_collect_title_list));
        // Activities keep the collection order a1, a7, so row 1 opens a7.
        assertEquals("a7", tap(cocreate, 1).getIntent().getStringExtra("activityid"));
    }
}
