/*
 * Shows a toast for each ChangePasswdCallback outcome: 309 shows a load-failure text, 310 shows
 * the server text carried in msg.obj, and 311 shows a success text. Other codes are ignored.
 */
package com.elvotor.fuaidai.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ToastUtil;

final class ChangePasswdHandler extends Handler {
    private ChangePasswdActivity activity;
    
    ChangePasswdHandler(ChangePasswdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 309:
                ToastUtil.show(activity.getBaseContext(), "数据加载失败");
                break;
            case 310:
                String msgStr = (String) msg.obj;
                ToastUtil.show(activity.getBaseContext(), msgStr);
                break;
            case 311:
                ToastUtil.show(activity.getBaseContext(), "密码修改成功");
                break;
        }
    }
}
