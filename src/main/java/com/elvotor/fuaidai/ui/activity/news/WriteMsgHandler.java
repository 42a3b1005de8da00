/*
 * Shows a toast for the two failure codes sent by WriteMsgCallback: a fixed load-failure text for
 * 304, and the server's msg text for 305. Any other code, including 306, is ignored.
 */
package com.elvotor.fuaidai.ui.activity.news;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ToastUtil;

final class WriteMsgHandler extends Handler {

    private WriteMsgNewsActivity activity;

    WriteMsgHandler(final WriteMsgNewsActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public final void dispatchMessage(final Message msg) {
        switch (msg.what) {
            case 304:
                ToastUtil.show(activity.getBaseContext(), "数据加载失败");
                break;
            case 305:
                String error = (String) msg.obj;
                ToastUtil.show(activity.getBaseContext(), error);
                break;
        }
    }

}
