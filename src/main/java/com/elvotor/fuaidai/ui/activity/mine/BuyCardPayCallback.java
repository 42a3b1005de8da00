/*
 * Handles the reply to the order request for paying by UnionPay. On result "1" it stores data.tn
 * as the activity's payToken and sends 311, which starts the payment plug-in with that token. A
 * server error forwards error.msg as 305, and a network failure or missing field sends 309.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Message;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银联支付 回调
 */
final class BuyCardPayCallback extends RequestCallBack {

    private BuyCardActivity activity;

    BuyCardPayCallback(BuyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Logger.log(BuyCardActivity.class, BuyCardActivity.TAG + error.getExceptionCode() + msg);
        this.activity.handler.sendEmptyMessage(309);
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        Logger.log(BuyCardActivity.class, BuyCardActivity.TAG + (String) response.a);
        try {
            JSONObject json = new JSONObject((String) response.a);
            if ("1".equals(json.get("result"))) {
                JSONObject data = json.getJSONObject("data");
                // Assigned before 311 is sent, so the handler reads this reply's token and not an
                // earlier one.
                activity.payToken = data.getString("tn");
                activity.handler.sendEmptyMessage(311);
            } else {
                JSONObject error = json.getJSONObject("error");
                Message message = Message.obtain();
                message.obj = error.get("msg");
                message.what = 305;
                activity.handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Uses the same code as onFailure, so a malformed reply and a network error look the
            // same to the user.
            activity.handler.sendEmptyMessage(309);
        }
    }

}
