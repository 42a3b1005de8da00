package com.elvotor.fuaidai.ui.activity;

import android.view.animation.Animation;

/**
 * Each end of the animation restarts it while isPlaying is true. Once isPlaying is false, the
 * loop stops via cancel().
 */
final class RotateAnimationListener implements Animation.AnimationListener {
    private MusicStateHandler handler;
    private final Animation animation;
    
    RotateAnimationListener(MusicStateHandler handler, final Animation animation) {
        this.handler = handler;
        this.animation = animation;
    }

    //动画结束时调用  
    @Override
    public final void onAnimationEnd(Animation anim) {
        // isPlaying is read at end time, so a flip from MusicProgressReceiver stops the loop
        // after the current turn.
        if (handler.activity.isPlaying) {
            handler.activity.playingImage.startAnimation(animation);
        }
        else {
            animation.cancel();
        }
    }
    
    @Override
    public final void onAnimationRepeat(Animation anim) {}
    
    @Override
    public final void onAnimationStart(Animation anim) {}
}
