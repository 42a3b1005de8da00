/*
 * Turns CommentsCallback's message codes into UI updates. Code 294 rebuilds the adapter, 295 shows
 * the server's message and 296 shows a generic failure toast. Every path closes the loading dialog
 * and calls listView.p() when listView.o() is true.
 */
package com.elvotor.fuaidai.ui.activity.voice;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ToastUtil;

/**
 * 消息处理器
 */
final class CommentsHandler extends Handler {
    private CommentsVoiceActivity activity;

    CommentsHandler(CommentsVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        // dispatchMessage is overridden without calling super, so only the what codes are acted
        // on: posted Runnables are not run, and any other code is ignored.
        switch (msg.what) {
            case 295:
                CommentsVoiceActivity.dismissLoadingDialog(activity);
                String msgContent = (String) msg.obj;
                ToastUtil.show(activity.getApplicationContext(), msgContent);
                if (activity.listView.o()) {
                    activity.listView.p();
                }
                break;
            case 294:
                activity.initAdapter();
                CommentsVoiceActivity.dismissLoadingDialog(activity);
                if (activity.listView.o()) {
                    activity.listView.p();
                }
                break;
            case 296:
                CommentsVoiceActivity.dismissLoadingDialog(activity);
                ToastUtil.show(activity.getApplicationContext(), "数据加载失败");
                if (activity.listView.o()) {
                    activity.listView.p();
                }
                break;
        }
    }
}
