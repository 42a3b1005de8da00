/*
 * Tests the voice tab end to end against the server and a really bound MusicService. It covers
 * browsing the grid and banner, paging by pulling, playback with seeking limited to the buffered
 * part, and Home's turning disk. It also covers collect, share and comments, search, and the form
 * for recording. The @Before method sets up the host: a paused choreographer, really bound
 * services, one-minute media for the two audio files, and a listener that stores each new
 * MediaPlayer in player, which the tests then inspect. @After sends a stop broadcast, so no
 * playback outlives a test.
 */
package com.elvotor.fuaidai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvotor.fuaidai.ui.activity.LoginActivity;
import com.elvotor.fuaidai.ui.activity.ShareActivity;
import com.elvotor.fuaidai.ui.activity.voice.CommentsVoiceActivity;
import com.elvotor.fuaidai.ui.activity.voice.SignRecordActivity;
import com.elvotor.fuaidai.ui.activity.voice.VoiceDetailActivity;
import com.elvotor.fuaidai.ui.activity.voice.WriteMsgVoiceActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/** The voice tab: browse, play through MusicService, the Home disk, collect, comments, share, search, record. */
public class VoiceTest extends AppTestBase {
    private static final String MUSIC = "com.isme.fuaidai.receiver.music";
    /** The player MusicService made last. */
    private MediaPlayer player;

    @Before
    public void hostRunsBoundServicesAndKnowsTheAudio() {
        // The host's part: Home's bindService really creates MusicService, the audio files the
        // server serves are one minute long media to the host's player, and frames (the turning
        // disk, the loading spinner) come as the clock moves instead of moving it.
        ShadowChoreographer.setPaused(true);
        System.setProperty("robolectric.bindRealServices", "true");
        // The host's player refuses a call in a wrong state as a device's does.
        ShadowMediaPlayer.setCreateListener((made, shadow) -> {
            // Overwritten on every new MediaPlayer, so it always holds the latest one; tests keep
            // an earlier reference to see that a new player was made.
            player = made;
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        });
        for (String file : new String[] {"voice1.wav", "voice2.wav"}) {
            // MediaInfo(60000, 0) gives each served file a duration of 60000 ms with no
            // preparation delay. This is why the bar's max is 60000 and the total time reads
            // "01:00".
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio(file)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
    }

    @After
    public void stopMusic() throws Exception {
        // Answers still on their way (a detail screen's "play") arrive first; the stop then reaches
        // MusicService as the clock moves, so no player outlives the test.
        waitFor(() -> false, 500);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(MUSIC).putExtra("command", "stop"));
        waitFor(() -> false, 500);
        // Cleared so that later tests do not bind services for real.
        System.clearProperty("robolectric.bindRealServices");
    }

    @Test
    public void browseVoicesWithBannerPagedByPulling() throws Exception {
        // Skipping first entry makes startApp land on Home without a login.
        RuntimeEnvironment.getApplication().getSharedPreferences("save_info", Context.MODE_PRIVATE).edit()
                .putBoolean("is_first_entry", false).commit();
        Activity home = voiceTab(startApp());
        AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.gl_voice);
        ViewPager banner = (ViewPager) home.findViewById(R.id.vp_banner_voice);
        assertEquals(2, banner.getAdapter().getCount());
        // A down and an up at the same point 5 ms apart form a tap, which opens the banner's
        // current page, whose id is "v2".
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("v2", nextScreen().getStringExtra("id"));
        // The first page holds 6 voices; a pull from the end adds the next page, 6 + 2 = 8.
        assertEquals(6, grid.getAdapter().getCount());
        View row = grid.getAdapter().getView(2, null, grid);
        assertEquals("龟兔赛跑", ((TextView) row.findViewById(R.id.tv_voice_title)).getText().toString());
        assertEquals("0", ((TextView) row.findViewById(R.id.tv_voice_comments)).getText().toString());
        PullToRefreshBase scroll = (PullToRefreshBase) home.findViewById(R.id.scroll_voice);
        pull(scroll, false);
        assertEquals(8, grid.getAdapter().getCount());
        // A second pull from the end brings nothing more and shows a toast.
        pull(scroll, false);
        assertEquals("没有更多数据了", toast());
        // Pulling from the start reloads the first page, so the count drops back to 6.
        pull(scroll, true);
        // the banner's answer may end the refresh before the grid's
        assertTrue(waitFor(() -> grid.getAdapter().getCount() == 6, 5000));
        // Recording is for logged-in users.
        home.findViewById(R.id.iv_voice_record).performClick();
        // Without a stored login, the record icon opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void playPauseResumeAndSeekWithinTheBufferedPart() throws Exception {
        loggedInBefore("13800000001", "e9a5b934db6905019371cfe0d9a9ede8", "10001");
        Activity home = voiceTab(startApp());
        Activity detail = openVoice(home, 0);
        final SeekBar bar = (SeekBar) detail.findViewById(R.id.sb_cur_progress);
        // Polls until the player is prepared and moving: max equals the 60000 ms duration and
        // progress is above 0.
        assertTrue(waitFor(() -> bar.getMax() == 60000 && bar.getProgress() > 0, 10000));
        assertEquals("小熊睡前故事", text(detail, R.id.tv_voice_web_title));
        assertEquals("小熊睡前故事（上）", text(detail, R.id.tv_voice_content));
        ViewPager pages = (ViewPager) detail.findViewById(R.id.vp_content);
        assertEquals(2, pages.getAdapter().getCount());
        // Each pager page shows one part of the content; page 1 holds the second part.
        pages.setCurrentItem(1);
        assertEquals("小熊睡前故事（下）", text(detail, R.id.tv_voice_content));
        assertEquals(DataSource.toDataSource(audio("voice1.wav")), shadowOf(player).getDataSource());
        assertEquals("01:00", text(detail, R.id.tv_total_time));
        // "00:0" means playback is still within its first ten seconds.
        assertTrue(text(detail, R.id.tv_cur_time), text(detail, R.id.tv_cur_time).startsWith("00:0"));
        // The network has buffered half: a seek past it is not sent, one within it is.
        ReflectionHelpers.<MediaPlayer.OnBufferingUpdateListener>getField(player, "mOnBufferingUpdateListener")
                .onBufferingUpdate(player, 50);
        waitFor(() -> bar.getSecondaryProgress() == 30000, 2000);
        // 45000 lies past the buffered 30000, so the player must stay below 30000; the next seek
        // to 24000 lies within it and is carried out.
        seek(detail, bar, 45000);
        assertTrue(player.getCurrentPosition() < 30000);
        seek(detail, bar, 24000);
        assertTrue(waitFor(() -> bar.getProgress() >= 24000, 5000));
        // A position of 24000 ms shows as "00:2x".
        assertTrue(text(detail, R.id.tv_cur_time).startsWith("00:2"));
        ImageView button = (ImageView) detail.findViewById(R.id.iv_pause_play);
        button.performClick();
        // Lets 1.2 s pass before checking the paused state.
        waitFor(() -> false, 1200);
        assertFalse(player.isPlaying());
        // While paused the button shows play_btn_bg; after resuming, it shows pause_btn_bg.
        assertEquals(R.drawable.play_btn_bg, shownResource(button));
        button.performClick();
        assertTrue(waitFor(() -> player.isPlaying() && shownResource(button) == R.drawable.pause_btn_bg, 5000));
        // Paused, then opened again from the grid: the voice plays again.
        waitFor(() -> false, 1200);
        button.performClick();
        assertTrue(waitFor(() -> !player.isPlaying(), 5000));
        // Finishing the paused detail and opening the same voice again must start playback again.
        detail.finish();
        openVoice(home, 0);
        assertTrue(waitFor(player::isPlaying, 10000));
    }

    @Test
    public void homeDiskTurnsWhilePlayingAndOpensThePlayingVoice() throws Exception {
        loggedInBefore("13800000001", "e9a5b934db6905019371cfe0d9a9ede8", "10001");
        final Activity home = startApp();
        View disk = home.findViewById(R.id.fra_iv_playing);
        disk.performClick();
        // With nothing playing, a tap on the disk only shows this toast.
        assertEquals("当前没有播放", toast());
        // A pause while nothing plays changes nothing and reports nothing.
        home.sendBroadcast(new Intent(MUSIC).putExtra("command", "pause"));
        waitFor(() -> false, 1000);
        // The player that MusicService made stays IDLE after the pause.
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player).getState());
        // Only the pause the test sent carries the app's action prefix, so the service broadcast
        // nothing in reply.
        assertEquals(1, shadowOf(home.getApplication()).getBroadcastIntents().stream()
                .filter(sent -> String.valueOf(sent.getAction()).startsWith("com.isme.fuaidai.")).count());
        // The disk's cover before playback, kept to see it replaced once a voice plays.
        Object cover = ((ImageView) disk).getDrawable();
        Activity first = openVoice(voiceTab(home), 3);
        // While a voice plays, the disk carries a RotateAnimation; it advances only as the paused
        // choreographer's clock moves.
        assertTrue(waitFor(() -> disk.getAnimation() instanceof RotateAnimation, 10000));
        assertTrue(waitFor(() -> ((ImageView) disk).getDrawable() != cover, 5000));
        disk.performClick();
        // Tapping the disk opens the playing voice's detail, grid item 3 with id "v4", marked as
        // opened from "home".
        Activity again = openNext();
        assertEquals("v4", again.getIntent().getStringExtra("id"));
        assertEquals("home", again.getIntent().getStringExtra("from"));
        // The voice grid is hidden while that detail is open, and shown again after its result
        // returns to Home.
        assertTrue(waitFor(() -> !home.findViewById(R.id.gl_voice).isShown(), 2000));
        assertTrue(text(again, R.id.tv_voice_web_title), waitFor(() -> "小蝌蚪找妈妈".equals(text(again, R.id.tv_voice_web_title)), 10000));
        returnResult(again, home);
        assertTrue(waitFor(() -> home.findViewById(R.id.gl_voice).isShown(), 2000));
        // Another voice stops the one playing and plays its own audio.
        first.finish();
        again.finish();
        // Keeps the current player so that a new instance for item 4 can be told apart.
        MediaPlayer before = player;
        openVoice(home, 4);
        assertTrue(waitFor(() -> player != before && player.isPlaying(), 10000));
        // Item 4's audio is voice1.wav, the same file as item 0.
        assertEquals(DataSource.toDataSource(audio("voice1.wav")), shadowOf(player).getDataSource());
    }

    @Test
    public void collectCommentAndShareAVoice() throws Exception {
        loggedInBefore("13800000001", "e9a5b934db6905019371cfe0d9a9ede8", "10001");
        Activity home = voiceTab(startApp());
        Activity detail = openVoice(home, 0);
        ImageView collect = (ImageView) detail.findViewById(R.id.iv_voice_collect);
        // An uncollected voice shows iconfont_shoucang; after the collect answer it shows
        // tab_shoucang.
        assertEquals(R.drawable.iconfont_shoucang, shownResource(collect));
        collect.performClick();
        assertTrue(waitFor(() -> shownResource(collect) == R.drawable.tab_shoucang, 10000));
        // The grid's row learns the change: opened again, the voice shows as collected.
        assertEquals(0x78, shadowOf(detail).getResultCode());
        returnResult(detail, home);
        AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.gl_voice);
        assertEquals("小熊睡前故事", ((TextView) grid.getAdapter().getView(0, null, grid)
                .findViewById(R.id.tv_voice_title)).getText().toString());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals("1", nextScreen().getStringExtra("collected"));

        detail.findViewById(R.id.iv_voice_share).performClick();
        Intent share = nextScreen();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // Sharing passes the voice's audio URL and its title to ShareActivity.
        assertEquals(audio("voice1.wav"), share.getStringExtra("url"));
        assertEquals("小熊睡前故事", share.getStringExtra("title"));

        detail.findViewById(R.id.iv_voice_comments).performClick();
        Activity comments = openNext();
        assertTrue(comments instanceof CommentsVoiceActivity);
        comments.findViewById(R.id.tv_comment_list_write).performClick();
        Activity write = openNext();
        assertTrue(write instanceof WriteMsgVoiceActivity);
        write.findViewById(R.id.btn_write_msg_done).performClick();
        // An empty comment is refused with a toast and the screen stays open.
        assertEquals("内容没有填写", toast());
        ((EditText) write.findViewById(R.id.et_write_msg_content)).setText("  孩子很喜欢 ");
        write.findViewById(R.id.btn_write_msg_done).performClick();
        assertTrue(waitFor(write::isFinishing, 10000));
        assertEquals("提交成功", toast());
        returnResult(write, comments);
        // lv_comments wraps the list, which is its first child.
        final AdapterView<?> list = (AdapterView<?>) ((ViewGroup) comments.findViewById(R.id.lv_comments)).getChildAt(0);
        // The list's first row is its header.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 10000));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("孩子很喜欢", ((TextView) row.findViewById(R.id.tv_comments_content)).getText().toString());
        assertEquals("小雨妈妈", ((TextView) row.findViewById(R.id.tv_comments_name)).getText().toString());
    }

    @Test
    public void searchVoicesByTitle() throws Exception {
        loggedInBefore("13800000001", "e9a5b934db6905019371cfe0d9a9ede8", "10001");
        Activity home = voiceTab(startApp());
        home.findViewById(R.id.iv_voice_search).performClick();
        Activity search = openNext();
        // gv_search_voice wraps the grid, its first child, whose adapter appears only after the
        // first answer.
        final AdapterView<?> grid = (AdapterView<?>) ((ViewGroup) search.findViewById(R.id.gv_search_voice)).getChildAt(0);
        // Before any search the grid holds all 6 voices; searching "儿歌" narrows it to 2, and the
        // second of those has id "v6".
        assertTrue(waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6, 10000));
        EditText key = (EditText) search.findViewById(R.id.et_search);
        key.setText("儿歌");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(count(grid, 2), 10000));
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent open = nextScreen();
        assertEquals(VoiceDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("v6", open.getStringExtra("id"));
    }

    @Test
    public void applyToRecordAVoice() throws Exception {
        loggedInBefore("13800000001", "e9a5b934db6905019371cfe0d9a9ede8", "10001");
        voiceTab(startApp()).findViewById(R.id.iv_voice_record).performClick();
        SignRecordActivity sign = (SignRecordActivity) openNext();
        // Each done(null) reports the first empty field in the order name, WeChat id, note; the
        // loop fills one field per step, so the next toast names the next field.
        String[] missing = {"姓名没有填写", "微信号没有填写", "备注没有填写"};
        int[] fields = {R.id.et_record_name, R.id.et_record_weixin, R.id.et_record_appendix};
        for (int i = 0; i < fields.length; i++) {
            sign.done(null);
            assertEquals(missing[i], toast());
            ((EditText) sign.findViewById(fields[i])).setText(" 值" + i);
        }
        // With all three fields filled, the form is submitted and the screen finishes.
        sign.done(null);
        assertTrue(waitFor(sign::isFinishing, 10000));
        assertEquals("提交成功", toast());
    }

    // ---- helpers ----

    private String audio(String file) {
        // Built from the server's current port, so it matches the data sources registered in
        // @Before and those the player receives.
        return "http://127.0.0.1:" + server.port() + "/files/" + file;
    }

    private static Activity voiceTab(Activity home) throws Exception {
        home.findViewById(R.id.fra_tv_voice).performClick();
        final AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.gl_voice);
        // Waits for the first page of 6 voices before returning.
        assertTrue(waitFor(count(grid, 6), 10000));
        return home;
    }

    /** Taps the grid's voice at position and opens its detail screen. */
    private static Activity openVoice(Activity home, int position) throws Exception {
        AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.gl_voice);
        // The position serves both as position and as id of the click.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        Activity detail = openNext();
        assertTrue(detail instanceof VoiceDetailActivity);
        return detail;
    }

    private static Callable<Boolean> count(final AdapterView<?> view, final int n) {
        // The adapter is null until the first answer arrives, so null counts as not ready.
        return () -> view.getAdapter() != null && view.getAdapter().getCount() == n;
    }

    /** Drags the view down from its top (fromStart) or up from its end far enough, lets go and waits for the refresh. */
    private static void pull(final PullToRefreshBase view, boolean fromStart) throws Exception {
        // Scrolls the inner view to its top, or to 1 << 20 (1048576), far past any content height.
        view.getChildAt(0).scrollTo(0, fromStart ? 0 : 1 << 20);
        // A 400-pixel drag from y = 500, down to 900 when pulling from the start or up to 100 when
        // pulling from the end.
        float to = fromStart ? 900 : 100;
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, to, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, to, 0));
        // o() must be true right after the release and false again within ten seconds.
        assertTrue(view.o());
        assertTrue(waitFor(() -> !view.o(), 10000));
    }

    /** Drags the detail's seek bar to value and lets go. */
    private static void seek(Activity detail, SeekBar bar, int value) throws Exception {
        // setProgress alone does not reach the detail; calling its onStopTrackingTouch, as a
        // finger lift would, makes it act on the value.
        bar.setProgress(value);
        ((SeekBar.OnSeekBarChangeListener) detail).onStopTrackingTouch(bar);
        waitFor(() -> false, 300);
    }

    private static int shownResource(ImageView view) {
        // The resource id the shown drawable was created from, compared with R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static Intent nextScreen() {
        // Each call takes the next started activity from the queue, so two calls in a row return
        // two different starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
