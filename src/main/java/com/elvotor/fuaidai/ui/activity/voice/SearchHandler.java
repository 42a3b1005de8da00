/*
 * Applies SearchCallback's codes to the UI. Code 306 rebuilds the grid adapter, 305 toasts the
 * server message and 304 shows a load-failure toast. Each path closes activity.dialog and calls
 * gridView.p() when gridView.o() is true.
 */
package com.elvotor.fuaidai.ui.activity.voice;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ToastUtil;

import com.elvotor.fuaidai.util.LoadingDialog;

/**
 * 消息处理器
 */
final class SearchHandler extends Handler {
    private SearchVoiceActivity activity;

    SearchHandler(SearchVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        // Because dispatchMessage is overridden without super, posted Runnables never run; any
        // other what value falls to default and is dropped.
        switch (msg.what) {
            case 306:
                activity.initAdapter();
                LoadingDialog.dismissDialog(activity.dialog);
                if (activity.gridView.o()) {
                    activity.gridView.p();
                }
                break;
            case 305:
                LoadingDialog.dismissDialog(activity.dialog);
                String msgContent = (String) msg.obj;
                ToastUtil.show(activity.getBaseContext(), msgContent);
                if (activity.gridView.o()) {
                    activity.gridView.p();
                }
                break;
            case 304:
                LoadingDialog.dismissDialog(activity.dialog);
                ToastUtil.show(activity.getBaseContext(), "数据加载失败");
                if (activity.gridView.o()) {
                    activity.gridView.p();
                }
                break;
            default:
                break;
        }
    }
}
