package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Handler;
import android.os.Message;

import com.elvotor.fuaidai.util.LoadingDialog;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

final class ChongzhiMessageHandler extends Handler {

  private ChongzhiActivity activity;

  ChongzhiMessageHandler(ChongzhiActivity activity) {
    super();
    this.activity = activity;
  }

  @Override public void dispatchMessage(Message msg) {
    switch (msg.what) {
      case 306:
        LoadingDialog.dismissDialog(activity.dialog);
        activity.refreshView();
        break;
      case 304:
        LoadingDialog.dismissDialog(activity.dialog);
        android.support.v4.app.B.a(activity.getBaseContext(), "数据加载失败");
        break;
      case 305:
        LoadingDialog.dismissDialog(activity.dialog);
        String errorMessage = (String) msg.obj;
        android.support.v4.app.B.a(activity.getBaseContext(), errorMessage);
        break;
      case 309:
        LoadingDialog.dismissDialog(activity.dialog);
        android.support.v4.app.B.a(activity, "订单生成失败，请重试");
        break;
      case 310:
        LoadingDialog.dismissDialog(activity.dialog);
        activity.payReq.appId = "YOUR_WECHAT_APP_ID";
        activity.payReq.partnerId = activity.wxOrder.getPartnerId();
        activity.payReq.prepayId = activity.wxOrder.getPrepayId();
        activity.payReq.packageValue = activity.wxOrder.getPackageValue();
        activity.payReq.nonceStr = activity.wxOrder.getNonceStr();
        activity.payReq.timeStamp = activity.wxOrder.getTimeStamp();
        activity.payReq.sign = activity.wxOrder.getSign();
        activity.wxApi.registerApp("YOUR_WECHAT_APP_ID");
        activity.wxApi.sendReq(activity.payReq);
        break;
      case 311:
        LoadingDialog.dismissDialog(activity.dialog);
        UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, activity.unionPayTn, "00");
        break;
      default:
        break;
    }
  }
}
