/*
 * Turns the integer codes posted by the three HTTP callbacks into UI actions on MineFragment:
 * header and counter refreshes, toasts, and the outcome of a scan registration. Because
 * dispatchMessage is overridden, every message goes through this switch, and codes not listed are
 * ignored.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ToastUtil;

final class MineHandler extends Handler {
    private MineFragment fragment;

    MineHandler(MineFragment mineFragment) {
        fragment = mineFragment;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 292:
                // 292 comes from VcardCallback after all profile fields have been set.
                fragment.refreshHeader();
                break;
            case 290:
                // VcardCallback and WalletCallback both post 290 on network or JSON failure, so
                // either failure shows the same toast.
                ToastUtil.show(fragment.context, "数据加载失败");
                break;
            case 291:
                // 291 carries the server's error text in obj, and the cast expects a String.
                String message = (String) msg.obj;
                ToastUtil.show(fragment.context, message);
                break;
            case 263:
                // The flag is set before the refresh, so a store tap works as soon as the counters
                // appear.
                fragment.accountLoaded = true;
                // 加载到最新的值后，刷新主界面 的数据
                fragment.refreshCounters();
                break;
            case 257:
                // The three scan codes first close the loading dialog created in onActivityResult.
                // 257 then shows the error dialog without a description.
                fragment.dialogHelper.dismissDialog(fragment.progressDialog);
                fragment.showScanError("", false);
                break;
            case 259: // 扫二维码签到成功
                fragment.dialogHelper.dismissDialog(fragment.progressDialog);
                ToastUtil.show(fragment.context, "签到成功");
                break;
            case 261: // 信息错误(扫二维码报错)
                fragment.dialogHelper.dismissDialog(fragment.progressDialog);
                String str = (String) msg.obj;
                fragment.showScanError(str, true);
                break;
        }
    }
}
