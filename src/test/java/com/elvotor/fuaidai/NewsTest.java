/*
 * Drives the news tab and the screens reached from it under Robolectric against the stub server:
 * tab lists with paging and reload, the banner, articles with collect, comments and share, and
 * search. Lists are read by binding rows from the adapter of the ListView inside each
 * PullToRefreshListView, and paging is driven by a synthetic drag gesture. The home field is
 * shared within one test: newsList starts the app on its first call and later calls, openNext and
 * returnResult reuse that screen. Asynchronous loads are awaited through small Callable conditions
 * given to waitFor with a 5000 ms limit.
 */
package com.elvotor.fuaidai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvotor.fuaidai.ui.activity.ShareActivity;
import com.elvotor.fuaidai.ui.activity.cocreate.CocreateDetailActivity;
import com.elvotor.fuaidai.ui.activity.news.CommentsNewsActivity;
import com.elvotor.fuaidai.ui.activity.news.NewsWebActivity;
import com.elvotor.fuaidai.ui.activity.news.SearchHomeActivity;
import com.elvotor.fuaidai.ui.activity.news.WriteMsgNewsActivity;
import com.elvotor.fuaidai.ui.activity.voice.VoiceDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** The news tab: lists by tab, banners, articles (collect, comments, share) and search. */
public class NewsTest extends AppTestBase {
    /**
     * Set by the first newsList call; JUnit makes a fresh instance per test, so each test starts
     * the app once.
     */
    private Activity home;

    @Test
    public void tabListsPageReloadAndShowErrors() throws Exception {
        PullToRefreshListView list = newsList(0);
        assertEquals(Arrays.asList("新手爸妈的第一堂课", "周末亲子好去处", "家庭阅读计划", "宝宝辅食怎么添"), titles(list));
        // Positions 0 and 1 are the header and the banner, so position 2 is the first article.
        assertEquals("从喂养到睡眠的十个要点", text(list, 2, R.id.tv_second_title));
        assertEquals("5", text(list, 2, R.id.tv_comments));
        assertEquals(Arrays.asList("孩子爱发脾气怎么办", "如何培养专注力", "二胎家庭的相处", "分床睡的时机"),
                titles(newsList(1)));

        // Pulling up at the end loads page two; its rows start at position 6, after header, banner
        // and four articles.
        pull(list, false);
        assertEquals("亲子手工周末营", waitRow(list, 6));
        assertEquals("睡前故事：小熊回家", text(list, 7, R.id.tv_title));
        ShadowToast.reset();
        // A third pull finds nothing more, and the list stays at six titles.
        pull(list, false);
        assertTrue(waitFor(toastIs("没有更多数据了"), 5000));
        assertEquals(6, titles(list).size());

        // rows of an activity or a voice open that screen with the id they name
        rows(list).performItemClick(null, 6, 6);
        // The start goes through the application, so its shadow holds the intent.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CocreateDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("a1", opened.getStringExtra("activityid"));
        rows(list).performItemClick(null, 7, 7);
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VoiceDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("v1", opened.getStringExtra("id"));

        // Pulling down reloads page one, replacing six titles with four.
        pull(list, true);
        assertTrue(waitFor(sizeIs(list, 4), 5000));

        // With the server stopped, a reload fails with the load-failure toast.
        server.stop();
        ShadowToast.reset();
        pull(list, true);
        assertTrue(waitFor(toastIs("数据加载失败"), 5000));
    }

    @Test
    public void bannerOpensTheArticleActivityOrVoiceItNames() throws Exception {
        PullToRefreshListView list = newsList(0);
        ViewPager banner = (ViewPager) list.findViewById(R.id.vp_banner);
        // Three banner pages, each naming a different kind of target.
        assertEquals(3, banner.getAdapter().getCount());
        Intent article = tapBanner(banner, 0);
        assertEquals(NewsWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("p2", article.getStringExtra("id"));
        // The article's URL points at its page on the stub server.
        assertTrue(article.getStringExtra("url").endsWith("/files/paper2.html"));
        Intent activity = tapBanner(banner, 1);
        assertEquals(CocreateDetailActivity.class.getName(), activity.getComponent().getClassName());
        assertEquals("a1", activity.getStringExtra("activityid"));
        Intent voice = tapBanner(banner, 2);
        assertEquals(VoiceDetailActivity.class.getName(), voice.getComponent().getClassName());
        assertEquals("v1", voice.getStringExtra("id"));
    }

    @Test
    public void articleIsCollectedAndItsRowKeepsIt() throws Exception {
        PullToRefreshListView list = newsList(0);
        // Position 2 is the first article; its page is loaded into the WebView.
        NewsWebActivity web = openRow(list, 2);
        assertTrue(shadowOf((WebView) web.findViewById(R.id.web_news_detail)).getLastLoadedUrl()
                .endsWith("/files/paper1.html"));
        // Starts uncollected; tapping collect swaps the icon once the server answers.
        assertEquals(R.drawable.iconfont_shoucang, collectIcon(web));
        web.findViewById(R.id.iv_news_collect).performClick();
        assertTrue(waitFor(iconIs(web, R.drawable.tab_shoucang), 5000));
        web.findViewById(R.id.iv_news_goback).performClick();
        assertTrue(web.isFinishing());
        // Back on home, the list keeps the new state for that row and passes it as the collected
        // extra next time.
        returnResult(web, home);

        web = openRow(list, 2);
        assertEquals("1", web.getIntent().getStringExtra("collected"));
        assertEquals(R.drawable.tab_shoucang, collectIcon(web));
        web.findViewById(R.id.iv_news_collect).performClick();
        assertTrue(waitFor(iconIs(web, R.drawable.iconfont_shoucang), 5000));
        // The back key closes the article like the back button did.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
        returnResult(web, home);
        // Uncollecting is kept as well: the row now passes 0.
        assertEquals("0", openRow(list, 2).getIntent().getStringExtra("collected"));
    }

    @Test
    public void commentsArePagedAndANewOneAppears() throws Exception {
        NewsWebActivity web = openRow(newsList(0), 2);
        web.findViewById(R.id.iv_news_read).performClick();
        CommentsNewsActivity comments = (CommentsNewsActivity) openNext();
        PullToRefreshListView list = (PullToRefreshListView) comments.findViewById(R.id.lv_comments);
        // Position 0 is a header, so comments start at 1.
        assertEquals("转给孩子爸爸看看", waitRow(list, 1));
        // One header row plus a first page of four comments.
        assertEquals(1 + 4, rows(list).getAdapter().getCount());
        ListAdapter shown = rows(list).getAdapter();
        pull(list, false);
        // Position 5 holds the first comment of page two.
        assertEquals("很实用，收藏了", waitRow(list, 5));
        // the next page is added to the rows shown (a new adapter would start the list again at its top)
        assertSame(shown, rows(list).getAdapter());

        comments.findViewById(R.id.tv_comment_list_write).performClick();
        WriteMsgNewsActivity write = (WriteMsgNewsActivity) openNext();
        // Empty content is refused and the screen stays open.
        write.findViewById(R.id.btn_write_msg_done).performClick();
        assertEquals("内容没有填写", toast());
        assertFalse(write.isFinishing());
        ((EditText) write.findViewById(R.id.et_write_msg_content)).setText("  学到了，谢谢分享  ");
        write.findViewById(R.id.btn_write_msg_done).performClick();
        assertTrue(waitFor(toastIs("提交成功"), 5000));
        assertTrue(write.isFinishing());
        returnResult(write, comments);
        // the list learns at once that its rows went, before the reload comes
        assertEquals(rows(list).getAdapter().getCount(), rows(list).getCount());
        assertEquals("学到了，谢谢分享", waitRow(list, 1));
        // The new comment carries the logged-in user's nickname.
        assertEquals("小雨妈妈", text(list, 1, R.id.tv_comments_name));
    }

    @Test
    public void shareFromABannerArticle() throws Exception {
        Intent article = tapBanner((ViewPager) newsList(0).findViewById(R.id.vp_banner), 0);
        // tapBanner only returns the intent, so the article screen is built from it here.
        NewsWebActivity web = Robolectric.buildActivity(NewsWebActivity.class, article).setup().get();
        web.findViewById(R.id.iv_news_zhuanfa).performClick();
        ShareActivity share = (ShareActivity) openNext();
        // The share screen gets the app name as title and the article's page as URL.
        assertEquals("孵爱代", share.getIntent().getStringExtra("title"));
        assertTrue(share.getIntent().getStringExtra("url").endsWith("/files/paper2.html"));
        share.findViewById(R.id.iv_share_weibo).performClick();
        assertTrue(waitFor(toastIs("分享成功"), 5000));
        assertTrue(share.isFinishing());

        web.findViewById(R.id.iv_news_zhuanfa).performClick();
        share = (ShareActivity) openNext();
        share.findViewById(R.id.iv_share_qq).performClick();
        // QQ reports a different toast text than Weibo.
        assertTrue(waitFor(toastIs("分享完成"), 5000));
        assertTrue(share.isFinishing());

        web.findViewById(R.id.iv_news_zhuanfa).performClick();
        share = (ShareActivity) openNext();
        share.findViewById(R.id.iv_share_weixin).performClick();
        // WeChat closes the share screen without any toast being checked.
        assertTrue(share.isFinishing());

        web.findViewById(R.id.iv_news_zhuanfa).performClick();
        share = (ShareActivity) openNext();
        // A touch on the share screen itself dismisses it.
        share.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(share.isFinishing());
    }

    @Test
    public void searchFindsPapersAndOpensThem() throws Exception {
        newsList(0);
        home.findViewById(R.id.iv_home_search).performClick();
        SearchHomeActivity search = (SearchHomeActivity) openNext();
        PullToRefreshListView list = (PullToRefreshListView) search.findViewById(R.id.lv_search_home);
        // Search lists papers before any key is typed, the first at position 1 after a header.
        assertEquals("新手爸妈的第一堂课", waitRow(list, 1));
        ListAdapter shown = rows(list).getAdapter();
        pull(list, false);
        // Page two brings the list to eight titles in the same adapter.
        assertTrue(waitFor(sizeIs(list, 8), 5000));
        assertSame(shown, rows(list).getAdapter());
        EditText key = (EditText) search.findViewById(R.id.et_search);
        key.setText("护理");
        // Starting a search replaces the results; the count check right after shows the list was
        // told its rows went before the reload.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(rows(list).getAdapter().getCount(), rows(list).getCount());
        assertTrue(waitFor(sizeIs(list, 3), 5000));
        assertEquals(Arrays.asList("秋季腹泻的护理", "发烧时的家庭护理", "儿童牙齿护理"), titles(list));
        // Position 2 is the second result, which opens article p15.
        rows(list).performItemClick(null, 2, 2);
        NewsWebActivity web = (NewsWebActivity) openNext();
        assertEquals("p15", web.getIntent().getStringExtra("id"));
    }

    // ---- helpers ----

    /** Starts the app as the logged-in user and returns the list of the news tab at index, once loaded. */
    private PullToRefreshListView newsList(int index) throws Exception {
        // The stored password hash is passed as given.
        if (home == null) {
            loggedInBefore("13800000001", "e9a5b934db6905019371cfe0d9a9ede8", "10001");
            home = startApp();
        }
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<index>, so the tab's
        // fragment is found by that tag.
        PullToRefreshListView list = (PullToRefreshListView) ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_news_content + ":" + index).getView()
                .findViewById(R.id.lv_news_type);
        // Waits for four titled rows, the first page.
        assertTrue(waitFor(sizeIs(list, 4), 5000));
        return list;
    }

    private static ListView rows(PullToRefreshListView list) {
        // The wrapped ListView is taken as the first child.
        return (ListView) list.getChildAt(0);
    }

    /** The text of a view in the row at position, as the list's adapter binds it. */
    private static String text(PullToRefreshListView list, int position, int id) {
        ListView rows = rows(list);
        // Binds a fresh row view from the adapter instead of reading on-screen children, so rows
        // off screen can be read too.
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(id)).getText().toString();
    }

    /** The titles of the rows (the first rows, a header and the news list's banner, have none). */
    private static List<String> titles(PullToRefreshListView list) {
        List<String> titles = new ArrayList<String>();
        ListView rows = rows(list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View title = rows.getAdapter().getView(i, null, rows).findViewById(R.id.tv_title);
            // Rows without a title view, the header and the banner, are skipped.
            if (title != null) {
                titles.add(((TextView) title).getText().toString());
            }
        }
        return titles;
    }

    /** Waits until the list has a row at position and returns that row's first text. */
    private static String waitRow(final PullToRefreshListView list, final int position) throws Exception {
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list).getAdapter() != null && rows(list).getAdapter().getCount() > position;
            }
        }, 5000));
        View row = rows(list).getAdapter().getView(position, null, rows(list));
        // News rows have a title; comment rows fall back to their content text.
        int id = row.findViewById(R.id.tv_title) != null ? R.id.tv_title : R.id.tv_comments_content;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Callable<Boolean> sizeIs(final PullToRefreshListView list, final int size) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Size counts titled rows only, so header and banner are left out.
                return rows(list).getAdapter() != null && titles(list).size() == size;
            }
        };
    }

    private static Callable<Boolean> toastIs(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(toast());
            }
        };
    }

    private static Callable<Boolean> iconIs(final NewsWebActivity web, final int drawable) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return collectIcon(web) == drawable;
            }
        };
    }

    private static int collectIcon(NewsWebActivity web) {
        // Compares by the resource the drawable was made from, as Robolectric records it.
        return shadowOf(((ImageView) web.findViewById(R.id.iv_news_collect)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the list row at position and opens the article it starts. */
    private static NewsWebActivity openRow(PullToRefreshListView list, int position) throws Exception {
        rows(list).performItemClick(null, position, position);
        return (NewsWebActivity) openNext();
    }

    /** Drags the list down at its top (reload) or up at its end (next page) and lets go. */
    static void pull(PullToRefreshListView list, boolean down) throws Exception {
        ListView rows = rows(list);
        // The pull only starts at the matching edge, so the list scrolls there first, at most 20
        // steps of 1000 px.
        for (int i = 0; i < 20 && rows.canScrollVertically(down ? -1 : 1); i++) {
            rows.scrollListBy(down ? -1000 : 1000);
        }
        // A 400 px drag from y=500: down to reload, up for the next page.
        float dy = down ? 400 : -400;
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 500, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 500 + dy, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 500 + dy, 0));
    }

    /** Shows the banner's page and taps it (a touch that does not move); returns the screen it starts. */
    private static Intent tapBanner(ViewPager banner, int page) {
        // Without smooth scrolling, so the page is current at once.
        banner.setCurrentItem(page, false);
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // A 1 px move still counts as a tap rather than a swipe.
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 51, 50, 0));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
