/*
 * Main-thread message handler for ChongzhiActivity's top-up flow. Every handled code first
 * dismisses the activity's loading dialog, then resizes the grid, shows a toast, or starts a
 * payment. Code 310 copies the fields of activity.pendingCharge into activity.payRequest and sends
 * it through wxApi, while code 311 starts the UnionPay plugin with activity.payToken. Unknown
 * codes are ignored.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Handler;
import android.os.Message;

import android.support.v4.app.ToastUtil;
import com.elvotor.fuaidai.util.LoadingDialog;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

final class ChongzhiMessageHandler extends Handler {

  private ChongzhiActivity activity;

  ChongzhiMessageHandler(ChongzhiActivity activity) {
    super();
    this.activity = activity;
  }

  /**
   * Because dispatchMessage itself is overridden, messages are handled here directly, and Runnable
   * callbacks posted to this handler are not run.
   */
  @Override public void dispatchMessage(Message msg) {
    switch (msg.what) {
      case 306:
        LoadingDialog.dismissDialog(activity.loadingDialog);
        activity.sizeGridToContent();
        break;
      case 304:
        LoadingDialog.dismissDialog(activity.loadingDialog);
        ToastUtil.show(activity.getBaseContext(), "数据加载失败");
        break;
      case 305:
        LoadingDialog.dismissDialog(activity.loadingDialog);
        // Code 305 carries its toast text as a String in obj.
        String errorMessage = (String) msg.obj;
        ToastUtil.show(activity.getBaseContext(), errorMessage);
        break;
      case 309:
        LoadingDialog.dismissDialog(activity.loadingDialog);
        ToastUtil.show(activity, "订单生成失败，请重试");
        break;
      case 310:
        LoadingDialog.dismissDialog(activity.loadingDialog);
        // pendingCharge must be set before code 310 is sent, because every field of the request is
        // read from it.
        activity.payRequest.appId = "YOUR_WECHAT_APP_ID";
        activity.payRequest.partnerId = activity.pendingCharge.getPartnerId();
        activity.payRequest.prepayId = activity.pendingCharge.getPrepayId();
        activity.payRequest.packageValue = activity.pendingCharge.getPackageWeixin();
        activity.payRequest.nonceStr = activity.pendingCharge.getNonceStr();
        activity.payRequest.timeStamp = activity.pendingCharge.getTimestamp();
        activity.payRequest.sign = activity.pendingCharge.getSign();
        activity.wxApi.registerApp("YOUR_WECHAT_APP_ID");
        activity.wxApi.sendReq(activity.payRequest);
        break;
      case 311:
        LoadingDialog.dismissDialog(activity.loadingDialog);
        // Code 311 expects payToken to be set on the activity before the message is sent.
        UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, activity.payToken, "00");
        break;
      default:
        break;
    }
  }
}
