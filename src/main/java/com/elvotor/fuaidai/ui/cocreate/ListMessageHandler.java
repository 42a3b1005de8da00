/*
 * Runs the outcomes that ActivityListCallback posts for a CocreateListFragment. Code 290 redraws
 * the list through showActivities, 288 shows a load-failed toast, and 289 shows the server's
 * message from msg.obj. Each case then makes the same listView.o()/p() call, and unknown codes are
 * ignored.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.os.Handler;
import android.os.Message;

import android.support.v4.app.ToastUtil;

final class ListMessageHandler extends Handler {


    private CocreateListFragment fragment;

    ListMessageHandler(CocreateListFragment fragment) {

        this.fragment = fragment;
    }

    public final void dispatchMessage(Message msg) {
        String str;
        switch (msg.what) {
        case 290:
            this.fragment.showActivities();
            if (this.fragment.listView.o())
                this.fragment.listView.p();
            break;
        case 288:
            ToastUtil.show(this.fragment.context, "数据加载失败");
            if (this.fragment.listView.o())
                this.fragment.listView.p();
            break;
        case 289:
            str = (String) msg.obj;
            ToastUtil.show(this.fragment.context, str);
            if (this.fragment.listView.o())
                this.fragment.listView.p();
            break;
        }
    }

}
