/*
 * Handles the reply to buying a card with the account balance. Success is handled here directly:
 * the loading dialog is dismissed, a toast confirms the purchase and the activity finishes. Server
 * errors go to the handler as 305, and network failures or unparsable replies send 304; the
 * handler dismisses the dialog in both cases.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Message;
import android.support.v4.app.ToastUtil;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买卡券回调
 */
final class BuyCardPurchaseCallback extends RequestCallBack {

    private BuyCardActivity activity;

    BuyCardPurchaseCallback(BuyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Logger.log(BuyCardActivity.class, BuyCardActivity.TAG + error.getExceptionCode() + msg);
        this.activity.handler.sendEmptyMessage(304);
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        Logger.log(BuyCardActivity.class, BuyCardActivity.TAG + (String) response.a);
        try {
            JSONObject json = new JSONObject((String) response.a);
            if ("1".equals(json.get("result"))) {
                // Dismissed here because success does not pass through the handler, which
                // otherwise dismisses it.
                this.activity.loadingDialogHelper.dismissDialog(this.activity.loadingDialog);
                ToastUtil.show(this.activity, "购买成功");
                // No result is set before finishing, unlike the WeChat path, which sets 20.
                this.activity.finish();
            } else {
                JSONObject error = json.getJSONObject("error");
                Message message = Message.obtain();
                message.obj = error.get("msg");
                message.what = 305;
                this.activity.handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.handler.sendEmptyMessage(304);
        }
    }

}
