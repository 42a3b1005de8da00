/*
 * Finishes a search request on the handler's thread. Every handled code dismisses the loading
 * dialog and, when listView.o() holds, calls listView.p(). 304 shows a load-failure toast, 305
 * shows the server's message carried in msg.obj, and 306 first calls initAdapter to bind or
 * refresh the list.
 */
package com.elvotor.fuaidai.ui.activity.news;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ToastUtil;

final class SearchHomeHandler extends Handler {

    private SearchHomeActivity activity;

    SearchHomeHandler(final SearchHomeActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public final void dispatchMessage(final Message msg) {
        // Codes other than these three are ignored, so they leave the dialog showing.
        switch (msg.what) {
            case 304:
                activity.dialogHelper.dismissDialog(activity.loadingDialog);
                ToastUtil.show(activity.getBaseContext(), "数据加载失败");
                if (activity.listView.o()) {
                    activity.listView.p();
                }
                break;
            case 306:
                activity.initAdapter();
                activity.dialogHelper.dismissDialog(activity.loadingDialog);
                if (activity.listView.o()) {
                    activity.listView.p();
                }
                break;
            case 305:
                activity.dialogHelper.dismissDialog(activity.loadingDialog);
                String error = (String) msg.obj;
                ToastUtil.show(activity.getBaseContext(), error);
                if (activity.listView.o()) {
                    activity.listView.p();
                }
                break;
        }
    }

}
