/*
 * Drives HomeActivity's now-playing icon. Code 136 shows the current voice's picture, or the
 * tab_play drawable when the picture is null or empty, and starts a rotation whose listener
 * restarts it at each end while playback continues. Code 23 opens the update dialog;
 * UpdateCheckCallback sends it when the server reports a higher version code. Both branches read
 * HomeActivity fields directly.
 */
package com.elvotor.fuaidai.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.util.Logger;

/**
 * 控制音乐旋转
 */
final class MusicStateHandler extends Handler {
    HomeActivity activity;
    
    MusicStateHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        switch (msg.what) {
            // A fresh rotation is loaded each time. It is started only while isPlaying is true
            // and playingImage exists.
            case 136:
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.music_play_rotate);
                if (activity.isPlaying && activity.playingImage != null) {
                    // Requires MyApplication's currentVoice to be non-null whenever isPlaying is
                    // true and playingImage exists, because its picture is read here without a
                    // check on the voice itself.
                    if (MyApplication.getInstance().currentVoice.getPicture() != null
                            && !TextUtils.isEmpty(MyApplication.getInstance().currentVoice.getPicture())) {
                        String musicUrl = MyApplication.getInstance().currentVoice.getPicture();
                        Logger.log(HomeActivity.TAG2, "music:" + musicUrl);
                        activity.imageLoader.display(activity.playingImage, musicUrl);
                    } else {
                        activity.playingImage.setImageResource(R.drawable.tab_play);
                    }
                    activity.playingImage.startAnimation(animation);
                }
                //添加动画播放监听
                animation.setAnimationListener(new RotateAnimationListener(this, animation));
                break;
            case 23:
                // Code 23 offers the newer app version.
                HomeActivity.showUpdateDialog(activity);
                break;
        }
    }
}
