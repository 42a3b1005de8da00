/*
 * Hosts the app's four main tabs as fragments in one container and switches between them by hiding
 * all of them and showing one. The tab index 0 to 3 is shared by the fragment list, updateTabs and
 * currentTab. The activity binds MusicService for its whole lifetime and listens for the music
 * progress broadcast. On start it also posts the user id and platform in a version check whose
 * callback gets this activity. The round playing button opens the detail screen for the current
 * voice, and that screen's result decides when the tab content is shown again.
 */
package com.elvotor.fuaidai.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ToastUtil;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.bean.Update;
import com.elvotor.fuaidai.bean.VoiceContent;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.music.MusicService;
import com.elvotor.fuaidai.ui.activity.voice.VoiceDetailActivity;
import com.elvotor.fuaidai.ui.cocreate.CocreateFragment;
import com.elvotor.fuaidai.ui.cocreate.MineFragment;
import com.elvotor.fuaidai.ui.cocreate.NewsFragment;
import com.elvotor.fuaidai.ui.cocreate.VoiceFragment;
import com.elvotor.fuaidai.ui.view.CircleImageView;
import com.elvotor.fuaidai.util.LoadingDialog;
import com.elvotor.fuaidai.util.Logger;
import com.elvotor.fuaidai.util.Prefs;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class HomeActivity extends BaseFragmentActivity implements View.OnClickListener {
    static final String TAG2 = HomeActivity.class.getSimpleName();
    private FragmentManager fragmentManager;
    /**
     * Holds the news, voice, cocreate and mine fragments in that order, so a list index is the
     * same tab number used everywhere in this class.
     */
    private List fragments;
    boolean isPlaying = false;
    private TextView newsTab;
    private TextView voiceTab;
    private TextView cocreateTab;
    private TextView mineTab;
    private Drawable tabDrawable;
    /**
     * Unselected icons, loaded once in onCreate with their bounds set; updateTabs puts them back
     * on every tab, so they must be non-null before it runs.
     */
    private Drawable newsTabIcon;
    private Drawable voiceTabIcon;
    private Drawable cocreateTabIcon;
    private Drawable mineTabIcon;
    /**
     * The tab the user last chose, used to show the right fragment again after a transaction has
     * hidden all of them.
     */
    private int currentTab = 0;
    private IntentFilter progressFilter;
    private BroadcastReceiver progressReceiver;
    private EmptyServiceConnection musicConnection;
    /**
     * Message handler owned by this activity; onRestart is its only sender here.
     */
    Handler handler = new MusicStateHandler(this);
    /**
     * Not assigned in this class. showUpdateDialog reads its update description, so it must be set
     * before that dialog is built.
     */
    Update versionInfo;
    CircleImageView playingImage;
    BitmapUtils imageLoader;

    /**
     * Resets all four tabs to the normal text colour and unselected icon, then gives tab i the
     * light colour and its selected icon. An i outside 0 to 3 leaves every tab unselected. For
     * example, updateTabs(2) ends with only the cocreate tab drawn with tab_3.
     */
    private void updateTabs(int i) {
        newsTab.setTextColor(getResources().getColor(R.color.fra_tv_normal));
        voiceTab.setTextColor(getResources().getColor(R.color.fra_tv_normal));
        cocreateTab.setTextColor(getResources().getColor(R.color.fra_tv_normal));
        mineTab.setTextColor(getResources().getColor(R.color.fra_tv_normal));
        newsTab.setCompoundDrawables(null, newsTabIcon, null, null);
        voiceTab.setCompoundDrawables(null, voiceTabIcon, null, null);
        cocreateTab.setCompoundDrawables(null, cocreateTabIcon, null, null);
        mineTab.setCompoundDrawables(null, mineTabIcon, null, null);
        if (i == 0) {
            newsTab.setTextColor(getResources().getColor(R.color.fra_tv_light));
            tabDrawable = getResources().getDrawable(R.drawable.tab_1);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its minimum size first; without them the icon would have zero size.
            tabDrawable.setBounds(0, 0, tabDrawable.getMinimumWidth(), tabDrawable.getMinimumHeight());
            newsTab.setCompoundDrawables(null, tabDrawable, null, null);
            return;
        } else if (1 == i) {
            voiceTab.setTextColor(getResources().getColor(R.color.fra_tv_light));
            tabDrawable = getResources().getDrawable(R.drawable.tab_2);
            tabDrawable.setBounds(0, 0, tabDrawable.getMinimumWidth(), tabDrawable.getMinimumHeight());
            voiceTab.setCompoundDrawables(null, tabDrawable, null, null);
            return;
        } else if (2 == i) {
            cocreateTab.setTextColor(getResources().getColor(R.color.fra_tv_light));
            tabDrawable = getResources().getDrawable(R.drawable.tab_3);
            tabDrawable.setBounds(0, 0, tabDrawable.getMinimumWidth(), tabDrawable.getMinimumHeight());
            cocreateTab.setCompoundDrawables(null, tabDrawable, null, null);
            return;
        } else if (3 == i) {
            mineTab.setTextColor(getResources().getColor(R.color.fra_tv_light));
            tabDrawable = getResources().getDrawable(R.drawable.tab_4);
            tabDrawable.setBounds(0, 0, tabDrawable.getMinimumWidth(), tabDrawable.getMinimumHeight());
            mineTab.setCompoundDrawables(null, tabDrawable, null, null);
            return;
        }
    }

    /**
     * Queues a hide for every fragment; each caller then shows exactly one before committing, so
     * only that tab's fragment is visible.
     */
    private void hideFragments(FragmentTransaction transaction) {
        for (Fragment fragment : (List<Fragment>) fragments) {
            transaction.hide(fragment);
        }
    }

    // Offers the newer app version described by versionInfo.
    static void showUpdateDialog(HomeActivity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_and_view, null);
        Dialog dialog = new Dialog(activity, R.style.loading_dialog);
        // The user can close the dialog by touching outside it or pressing back, so neither button
        // has to be pressed.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // The width comes from LoadingDialog.getDialogWidth with factor 0.8, and the height
        // matches the parent.
        dialog.setContentView(view, new LinearLayout.LayoutParams(LoadingDialog.getDialogWidth(activity, 0.8F), LinearLayout.LayoutParams.MATCH_PARENT));
        TextView titleView = (TextView) view.findViewById(R.id.tv_dialog_title);
        Button ignoreButton = (Button) view.findViewById(R.id.btn_dialog_first);
        Button updateButton = (Button) view.findViewById(R.id.btn_dialog_second);
        TextView descView = (TextView) view.findViewById(R.id.tv_dialog_desc);
        descView.setVisibility(0);
        descView.setText(activity.versionInfo.getUpdateDesc());
        titleView.setText("有新的版本可以使用额");
        titleView.setTextColor(Color.parseColor("#0080FF"));
        ignoreButton.setText("忽略");
        updateButton.setText("更新");
        // Both listeners get the activity and the dialog, so either one can close the dialog when
        // pressed.
        ignoreButton.setOnClickListener(new DialogDismissListener(activity, dialog));
        updateButton.setOnClickListener(new UpdateDownloadListener(activity, dialog));
        dialog.show();
    }

    /**
     * Request code 200 comes from the playing button in onClick, which committed a transaction
     * with every fragment hidden; a RESULT_OK reply shows the current tab's fragment again.
     * commitAllowingStateLoss is used because this runs before onResume, when the instance state
     * may already have been saved.
     */
    protected void onActivityResult(int i, int i2, Intent intent) {
        switch (i) {
            case 200:
                if (i2 == -1) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    hideFragments(transaction);
                    transaction.show((Fragment) fragments.get(currentTab));
                    transaction.commitAllowingStateLoss();
                    break;
                }
                break;
            default:
                break;
        }
        super.onActivityResult(i, i2, intent);
    }

    /**
     * Every click starts a transaction that hides all fragments, and the chosen branch decides
     * what to show before the single commit at the end. A tab click highlights that tab, shows its
     * fragment and stores it in currentTab. The playing button either opens VoiceDetailActivity
     * and leaves the fragments hidden until onActivityResult, or shows the current tab again with
     * a toast when nothing is playing.
     */
    public void onClick(View view) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (view.getId()) {
            case R.id.fra_iv_playing:
                VoiceContent voice = MyApplication.getInstance().currentVoice;
                // A null id is treated as nothing playing, so no detail screen is opened.
                if (voice.getId() != null) {
                    Intent intent = new Intent(this, VoiceDetailActivity.class);
                    // The detail screen gets the voice's id, type, collected flag and picture,
                    // plus "home" as its origin.
                    intent.putExtra("id", voice.getId());
                    intent.putExtra("type", voice.getType());
                    intent.putExtra("collected", voice.getCollected());
                    intent.putExtra("picture", voice.getPicture());
                    intent.putExtra("from", "home");
                    startActivityForResult(intent, 200);
                    break;
                }
                transaction.show((Fragment) fragments.get(currentTab));
                ToastUtil.show(this, "当前没有播放");
                break;
            case R.id.fra_tv_news:
                updateTabs(0);
                transaction.show((Fragment) fragments.get(0));
                currentTab = 0;
                break;
            case R.id.fra_tv_voice:
                updateTabs(1);
                transaction.show((Fragment) fragments.get(1));
                currentTab = 1;
                break;
            case R.id.fra_tv_cocreate:
                updateTabs(2);
                transaction.show((Fragment) fragments.get(2));
                currentTab = 2;
                break;
            case R.id.fra_tv_mine:
                updateTabs(3);
                transaction.show((Fragment) fragments.get(3));
                currentTab = 3;
                break;
        }
        transaction.commit();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.act_home);
        MobclickAgent.setDebugMode(false);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(this);
        imageLoader = new BitmapUtils(this);
        newsTab = (TextView) findViewById(R.id.fra_tv_news);
        voiceTab = (TextView) findViewById(R.id.fra_tv_voice);
        cocreateTab = (TextView) findViewById(R.id.fra_tv_cocreate);
        mineTab = (TextView) findViewById(R.id.fra_tv_mine);
        // These unselected icons must be loaded before updateTabs(0) below, which puts them on
        // every tab.
        newsTabIcon = getResources().getDrawable(R.drawable.tab_1_pre);
        newsTabIcon.setBounds(0, 0, newsTabIcon.getMinimumWidth(), newsTabIcon.getMinimumHeight());
        voiceTabIcon = getResources().getDrawable(R.drawable.tab_2_pre);
        voiceTabIcon.setBounds(0, 0, voiceTabIcon.getMinimumWidth(), voiceTabIcon.getMinimumHeight());
        cocreateTabIcon = getResources().getDrawable(R.drawable.tab_3_pre);
        cocreateTabIcon.setBounds(0, 0, cocreateTabIcon.getMinimumWidth(), cocreateTabIcon.getMinimumHeight());
        mineTabIcon = getResources().getDrawable(R.drawable.tab_4_pre);
        mineTabIcon.setBounds(0, 0, mineTabIcon.getMinimumWidth(), mineTabIcon.getMinimumHeight());
        updateTabs(0);
        newsTab.setOnClickListener(this);
        voiceTab.setOnClickListener(this);
        cocreateTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
        playingImage = (CircleImageView) findViewById(R.id.fra_iv_playing);
        playingImage.setOnClickListener(this);
        // The fragments are created here and indexed 0 to 3, in the same order as the tabs and the
        // tags below.
        fragments = new ArrayList();
        fragments.add(0, new NewsFragment());
        fragments.add(new VoiceFragment());
        fragments.add(new CocreateFragment());
        fragments.add(new MineFragment());
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // All four are added in one transaction and all but the first are hidden, so later tab
        // switches only hide and show and never create a fragment again.
        transaction.add(R.id.fragment_content, (Fragment) fragments.get(0), "news");
        transaction.add(R.id.fragment_content, (Fragment) fragments.get(1), "voice");
        transaction.add(R.id.fragment_content, (Fragment) fragments.get(2), "cocreate");
        transaction.add(R.id.fragment_content, (Fragment) fragments.get(3), "mine");
        hideFragments(transaction);
        transaction.show((Fragment) fragments.get(0));
        transaction.commit();
        Intent intent = new Intent(this, MusicService.class);
        musicConnection = new EmptyServiceConnection(this);
        // Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if needed; the connection
        // is kept so onDestroy can unbind it.
        bindService(intent, musicConnection, 1);
        progressFilter = new IntentFilter("com.isme.fuaidai.music.progress");
        progressReceiver = new MusicProgressReceiver(this);
        // Registered for the activity's whole life and unregistered only in onDestroy, so progress
        // broadcasts still arrive while the activity is in the background.
        registerReceiver(progressReceiver, progressFilter);
        Prefs.getInstance(this);
        String uid = Prefs.getUid();
        RequestParams baseParams = ApiParams.baseParams(this);
        baseParams.a(new BasicNameValuePair("uid", uid));
        baseParams.a(new BasicNameValuePair("os", "android"));
        // UpdateCheckCallback receives the response asynchronously and holds this activity.
        new HttpUtils().send(HttpMethod.POST, "https://203.0.113.10:18085/fuaidai/newversion.action", baseParams, new UpdateCheckCallback(this));
    }

    /**
     * The null checks cover a destroy that happens before onCreate set these fields; each release
     * here matches a bind or register in onCreate.
     */
    protected void onDestroy() {
        if (musicConnection != null) {
            unbindService(musicConnection);
            Logger.log(TAG2, "music service disconnected");
        }
        if (progressReceiver != null) {
            unregisterReceiver(progressReceiver);
        }
        super.onDestroy();
    }

    // Back sends the task to the background, menu opens the exit screen.
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Returning true for back and menu consumes both keys, so super.onKeyDown never sees them
        // and back never finishes the activity.
        boolean z = true;
        if (i == 4) {
            moveTaskToBack(false);
        } else if (i == 82) {
            startActivity(new Intent(this, ExitActivity.class));
        } else {
            z = super.onKeyDown(i, keyEvent);
        }
        return z;
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Logs the return and the application status, then sends message 136 to the handler each time
     * the activity restarts from the stopped state.
     */
    protected void onRestart() {
        Logger.log(TAG2, "re-Home");
        Logger.log(TAG2, "b" + MyApplication.status);
        if (handler != null) {
            handler.sendEmptyMessage(136);
        }
        super.onRestart();
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
