/*
 * Runs the card-purchase screen's reactions to the message codes its request callbacks send. Every
 * case first dismisses the loading dialog, then shows a toast, refreshes the balance or starts a
 * payment. Case 310 fills the WeChat pay request from payParams and sends it, and case 311 starts
 * the UnionPay plug-in with payToken. The callbacks set payParams or payToken before sending 310
 * or 311, because this handler reads them without checks; codes not listed here are ignored and
 * leave the dialog showing.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ToastUtil;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

/**
 * 消息处理器
 */
final class BuyCardHandler extends Handler {

    private BuyCardActivity activity;

    BuyCardHandler(BuyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            case 304: // 数据加载失败
                this.activity.loadingDialogHelper.dismissDialog(this.activity.loadingDialog);
                ToastUtil.show(this.activity.getBaseContext(), "数据加载失败");
                break;
            case 305: // 服务端返回的错误信息
                this.activity.loadingDialogHelper.dismissDialog(this.activity.loadingDialog);
                String errorMsg = (String) message.obj;
                // Shows the server's own text instead of a fixed message.
                ToastUtil.show(this.activity.getBaseContext(), errorMsg);
                break;
            case 306: // 刷新余额显示
                this.activity.loadingDialogHelper.dismissDialog(this.activity.loadingDialog);
                this.activity.showBalance();
                break;
            case 309: // 订单生成失败
                this.activity.loadingDialogHelper.dismissDialog(this.activity.loadingDialog);
                ToastUtil.show(this.activity, "订单生成失败，请重试");
                break;
            case 310: // 调起微信支付
                this.activity.loadingDialogHelper.dismissDialog(this.activity.loadingDialog);
                this.activity.payRequest.appId = "YOUR_WECHAT_APP_ID";
                // Each field is copied from payParams, which BuyCardOrderCallback fills completely
                // before it sends 310.
                this.activity.payRequest.partnerId = this.activity.payParams.getPartnerId();
                this.activity.payRequest.prepayId = this.activity.payParams.getPrepayId();
                this.activity.payRequest.packageValue = this.activity.payParams.getPackageWeixin();
                this.activity.payRequest.nonceStr = this.activity.payParams.getNonceStr();
                this.activity.payRequest.timeStamp = this.activity.payParams.getTimestamp();
                this.activity.payRequest.sign = this.activity.payParams.getSign();
                // registerApp runs with the same appId that the request carries, right before
                // sendReq.
                this.activity.wxApi.registerApp(this.activity.payRequest.appId);
                this.activity.wxApi.sendReq(this.activity.payRequest);
                // The result is set as soon as the request is sent, before any payment outcome is
                // known.
                this.activity.setResult(20);
                break;
            case 311: // 调起银联支付
                // Uses payToken, which BuyCardPayCallback sets before sending 311.
                this.activity.loadingDialogHelper.dismissDialog(this.activity.loadingDialog);
                // The mode string is passed unchanged as the last argument of startPayByJAR.
                String mode = "00";
                UPPayAssistEx.startPayByJAR(this.activity, PayActivity.class, null, null, this.activity.payToken, mode);
                break;
        }
    }

}
