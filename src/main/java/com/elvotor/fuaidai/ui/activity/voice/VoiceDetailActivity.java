/*
 * Shows one voice item. onCreate builds a VoiceContent from intent extras, registers
 * VoiceProgressReceiver for progress broadcasts, and requests the detail through
 * VoiceDetailLoadCallback; initContent expects voiceInfo to be set before it runs. Playback is
 * driven only by broadcasting the single reused controlIntent with a "command" extra (play, pause,
 * replay, stop, seekTo). MyApplication.currentVoiceId records which voice the player belongs to
 * across screens. A collect tap posts through VoiceDetailActionCallback, while the comments and
 * share buttons open other activities.
 */
package com.elvotor.fuaidai.ui.activity.voice;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.api.LoginChecker;
import com.elvotor.fuaidai.bean.VoiceContent;
import com.elvotor.fuaidai.bean.VoiceDetail;
import com.elvotor.fuaidai.bean.VoiceDetailList;
import com.elvotor.fuaidai.ui.activity.BaseActivity;
import com.elvotor.fuaidai.ui.activity.HomeActivity;
import com.elvotor.fuaidai.ui.activity.LoginActivity;
import com.elvotor.fuaidai.ui.activity.ShareActivity;
import com.elvotor.fuaidai.util.LoadingDialog;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 语音详情
 */
public class VoiceDetailActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    static final String TAG = VoiceDetailActivity.class.getSimpleName();
    /**
     * Only isPlaying is initialised to true; isCollected starts false until onCreate sets it from
     * the "collected" extra.
     */
    boolean isCollected, isPlaying = true;
    private ViewPager contentPager;
    ImageView collectButton, pausePlayButton;
    private ImageView commentsButton, backButton, shareButton;
    TextView totalTimeView, currentTimeView;
    private TextView contentView, titleView;
    /**
     * pageViews and pageTitles are index-aligned: entry i of each comes from
     * voiceInfo.getList().get(i).
     */
    List pageViews;
    private List pageTitles;
    private int currentPage;
    Dialog loadingDialog;
    private VoicePagerAdapter pagerAdapter;
    SeekBar progressBar;
    /**
     * totalDuration and bufferPercent are read by onStopTrackingTouch; nothing in this class
     * assigns them.
     */
    int currentPosition, totalDuration, bufferPercent;
    private IntentFilter progressFilter;
    private BroadcastReceiver progressReceiver;
    /**
     * One Intent is reused for every command, and its extras persist between sends. A pause
     * broadcast, for example, still carries the last "uri" and any earlier "value".
     */
    private Intent controlIntent;
    private BitmapUtils imageLoader;
    /**
     * Created at field initialisation, before onCreate runs, and given this activity.
     */
    Handler handler = new VoiceDetailHandler(this);
    LoadingDialog dialogHelper;
    VoiceDetail voiceInfo;
    private VoiceContent voiceItem;

    /**
     * Static helper that takes the activity explicitly; it picks tab_shoucang when collected and
     * iconfont_shoucang otherwise.
     */
    static void setCollectIcon(VoiceDetailActivity activity, boolean collected) {
        if (collected) {
            activity.collectButton.setImageDrawable(activity.getResources().getDrawable(
                    R.drawable.tab_shoucang));
        } else {
            activity.collectButton.setImageDrawable(activity.getResources().getDrawable(
                    R.drawable.iconfont_shoucang));
        }
    }

    // 开始播放并为每段内容生成一页图片
    protected final void initContent() {
        // Requires voiceInfo to be set. The play command goes out before any page is built, and
        // the button shows the pause image to match.
        controlIntent.putExtra("command", "play");
        controlIntent.putExtra("uri", voiceInfo.getVoice());
        this.sendBroadcast(controlIntent);
        pausePlayButton.setImageResource(R.drawable.pause_btn_bg);
        pageViews = new ArrayList<View>();
        for (int i = 0; i < voiceInfo.getList().size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageLoader.display(imageView, ((VoiceDetailList) voiceInfo.getList().get(i)).getPicture());
            pageViews.add(imageView);
        }
        loadTitles();
        // Shows the first page's description; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        contentView.setText((CharSequence) pageTitles.get(0));
        titleView.setText(voiceInfo.getTitle());
        // The adapter is created only after pageViews and pageTitles are filled.
        pagerAdapter = new VoicePagerAdapter(this);
        contentPager.setAdapter(pagerAdapter);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        currentPage = position;
        // The loop sets the text only when i equals position, so it amounts to showing
        // pageTitles.get(position) whenever position is within pageViews.
        for (int i = 0; i < pageViews.size(); i++) {
            if (currentPage == i) {
                contentView.setText((CharSequence) pageTitles.get(currentPage));
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_voice_web_back:
                finish();
                break;
            case R.id.iv_voice_collect:
                // 未登录时跳转到登录页
                if (!LoginChecker.isLoggedIn(this)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // Any dialog still showing is dismissed before a new one is created, so repeated
                // taps don't stack dialogs.
                dialogHelper.dismissDialog(loadingDialog);
                loadingDialog = dialogHelper.createLoadingDialog("");
                loadingDialog.show();
                Logger.log(TAG, ":::" + voiceItem.getType() + "-" + voiceItem.getId());
                RequestParams params;
                // An already collected item sends deleteParams with false, and an uncollected one
                // sends true; isCollected and the icon are not changed here.
                if (isCollected) {
                    params = new ApiParams().deleteParams(getBaseContext(), voiceItem.getType(),
                            voiceItem.getId(), false);
                } else {
                    params = new ApiParams().deleteParams(getBaseContext(), voiceItem.getType(),
                            voiceItem.getId(), true);
                }
                new HttpUtils().send(HttpMethod.POST,
                        "https://203.0.113.10:18085/fuaidai/collect.action",
                        params, new VoiceDetailActionCallback(this));
                break;
            case R.id.iv_voice_comments:
                if (!LoginChecker.isLoggedIn(this)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // Passes the loaded detail's id, not voiceItem's, as the "id" extra.
                Intent intent = new Intent(this,
                        CommentsVoiceActivity.class);
                intent.putExtra("id", voiceInfo.getId());
                startActivity(intent);
                break;
            case R.id.iv_voice_share:
                String imageUrl = "";
                String pageUrl = "";
                String title = "";
                // Before the detail loads, share opens with an empty title, image and url;
                // descript is always empty.
                if (voiceInfo != null) {
                    title = voiceInfo.getTitle();
                    imageUrl = voiceInfo.getPicture();
                    pageUrl = voiceInfo.getUrl();
                }
                Intent shareIntent = new Intent(this, ShareActivity.class);
                shareIntent.putExtra("title", title);
                shareIntent.putExtra("descript", "");
                shareIntent.putExtra("image", imageUrl);
                shareIntent.putExtra("url", pageUrl);
                startActivity(shareIntent);
                break;
            case R.id.iv_pause_play:
                // isPlaying only picks the command here; this branch never flips it. The button
                // image changes right away, without waiting for the player.
                if (isPlaying) {
                    controlIntent.putExtra("command", "pause");
                    this.sendBroadcast(controlIntent);
                    pausePlayButton
                            .setImageResource(R.drawable.play_btn_bg);
                } else {
                    // replay carries the uri again alongside the command.
                    controlIntent.putExtra("command", "replay");
                    controlIntent.putExtra("uri",
                            voiceInfo.getVoice());
                    this.sendBroadcast(controlIntent);
                    pausePlayButton
                            .setImageResource(R.drawable.pause_btn_bg);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because a window feature cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_voice_web);
        MyApplication.getInstance().addActivity(this);
        dialogHelper = new LoadingDialog(this);
        // The dialog is shown before the detail request is sent.
        loadingDialog = dialogHelper.createLoadingDialog("");
        loadingDialog.show();
        imageLoader = new BitmapUtils(this);
        String id = getIntent().getStringExtra("id");
        String type = getIntent().getStringExtra("type");
        String collected = getIntent().getStringExtra("collected");
        // Appending "" turns a missing extra into the text "null", so picture is never null.
        String picture = getIntent().getStringExtra("picture") + "";
        Logger.log(TAG, id);
        voiceItem = new VoiceContent();
        voiceItem.setCollected(collected);
        voiceItem.setId(id);
        voiceItem.setType(type);
        voiceItem.setPicture(picture);
        Logger.log(TAG, TAG + voiceItem.toString());

        String from = getIntent().getStringExtra("from");
        if ("home".equals(from)) {
            // When the screen is opened from home, RESULT_OK is set up front, so it is what the
            // screen returns unless it is set again.
            setResult(RESULT_OK, new Intent(this, HomeActivity.class));
        }
        // Anything but "0", null included, marks the item as collected.
        if ("0".equals(voiceItem.getCollected())) {
            isCollected = false;
        } else {
            isCollected = true;
        }
        // 注册广播接收器
        controlIntent = new Intent();
        controlIntent.setAction("com.isme.fuaidai.receiver.music");
        progressFilter = new IntentFilter("com.isme.fuaidai.music.progress");
        progressReceiver = new VoiceProgressReceiver(this);
        this.registerReceiver(progressReceiver, progressFilter);
        // An empty id means no voice was recorded yet, so this one is just recorded. A different
        // id is recorded and a stop is broadcast, while the same id leaves current playback alone.
        if ("".equals(MyApplication.currentVoiceId)) {
            MyApplication.currentVoiceId = voiceItem.getId();
        } else {
            if (!voiceItem.getId().equals(MyApplication.currentVoiceId)) {
                MyApplication.currentVoiceId = voiceItem.getId();
                controlIntent.putExtra("command", "stop");
                this.sendBroadcast(controlIntent);
            }
        }
        titleView = (TextView) findViewById(R.id.tv_voice_web_title);
        collectButton = (ImageView) findViewById(R.id.iv_voice_collect);
        collectButton.setOnClickListener(this);
        commentsButton = (ImageView) findViewById(R.id.iv_voice_comments);
        commentsButton.setOnClickListener(this);
        // 设置title
        titleView.setText(voiceItem.getTitle());
        // The icon shows collected only for exactly "1", which is stricter than the isCollected
        // test above.
        if ("1".equals(voiceItem.getCollected())) {
            collectButton.setImageDrawable(getResources().getDrawable(
                    R.drawable.tab_shoucang));
        } else {
            collectButton.setImageDrawable(getResources().getDrawable(
                    R.drawable.iconfont_shoucang));
        }
        // 分享按钮设置监听器
        shareButton = (ImageView) findViewById(R.id.iv_voice_share);
        shareButton.setOnClickListener(this);
        contentPager = (ViewPager) findViewById(R.id.vp_content);
        contentPager.setOnPageChangeListener(this);
        contentView = (TextView) findViewById(R.id.tv_voice_content);
        // 滚动条
        progressBar = (SeekBar) findViewById(R.id.sb_cur_progress);
        progressBar.setOnSeekBarChangeListener(this);
        pausePlayButton = (ImageView) findViewById(R.id.iv_pause_play);
        pausePlayButton.setOnClickListener(this);
        currentTimeView = (TextView) findViewById(R.id.tv_cur_time);
        totalTimeView = (TextView) findViewById(R.id.tv_total_time);
        backButton = (ImageView) findViewById(R.id.iv_voice_web_back);
        backButton.setOnClickListener(this);
        // The seek bar starts disabled; nothing in this class enables it.
        progressBar.setEnabled(false);

        // 加载数据
        RequestParams params = new ApiParams().baseParams(this);
        params.a(new BasicNameValuePair("id", voiceItem.getId()));
        // The detail request goes out last, once every view and the receiver are set up; its
        // result arrives in VoiceDetailLoadCallback.
        new HttpUtils().send(HttpMethod.POST,
                "https://203.0.113.10:18085/fuaidai/voicedetail.action",
                params, new VoiceDetailLoadCallback(this));

    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, pairing with the registration in onCreate.
        if (progressReceiver != null) {
            Logger.log(TAG, "unregister progress");
            this.unregisterReceiver(progressReceiver);
        }
        super.onDestroy();
    }

    private void loadTitles() {
        // Rebuilt from scratch on each call, with one description per list entry, matching
        // pageViews by index.
        pageTitles = new ArrayList<String>();
        for (int i = 0; i < voiceInfo.getList().size(); i++) {
            pageTitles.add(((VoiceDetailList) voiceInfo.getList().get(i)).getDesc());
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks only within the buffered part, comparing integer percents. For example, progress
        // 30000 of totalDuration 120000 gives 25, which is sent when bufferPercent is 25 or more;
        // 90000 gives 75 and is ignored at bufferPercent 40. A totalDuration of 0 makes the
        // division throw ArithmeticException.
        int value = progressBar.getProgress();
        Logger.log(TAG, "value" + value);
        Logger.log(TAG, "percent:" + (value * 100 / totalDuration));
        if (value * 100 / totalDuration <= bufferPercent) {
            controlIntent.putExtra("command", "seekTo");
            controlIntent.putExtra("value", value);
            this.sendBroadcast(controlIntent);
        }
    }
}
