/*
 * Reacts on the card-bag screen to the codes sent by CardbagListCallback. Each of the three
 * handled cases ends with the same o()/p() check on the list view. Cases 304 and 305 show a toast
 * first, while 306 calls initAdapter so the newly appended items are shown.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ToastUtil;

/**
 * 消息处理器
 */
final class CardbagHandler extends Handler {

    private CardbagActivity activity;

    CardbagHandler(CardbagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            case 304: // 数据加载失败
                ToastUtil.show(this.activity.getBaseContext(), "数据加载失败");
                if (this.activity.listView.o()) {
                    this.activity.listView.p();
                }
                break;
            case 305: // 服务端返回的错误信息
                String errorMsg = (String) message.obj;
                ToastUtil.show(this.activity.getBaseContext(), errorMsg);
                if (this.activity.listView.o()) {
                    this.activity.listView.p();
                }
                break;
            case 306: // 列表数据已加载
                // Called for every loaded page, after the callback has appended that page's items.
                this.activity.initAdapter();
                if (this.activity.listView.o()) {
                    this.activity.listView.p();
                }
                break;
        }
    }

}
