/*
 * Handles the reply to the order request for paying by WeChat. On result "1" it builds a new
 * WeixinPayId from seven fields of data, stores it as the activity's payParams and sends 310. The
 * handler's 310 case then builds and sends the pay request from that object. A server error
 * forwards error.msg as 305, and a network failure or a missing field sends 309, which shows the
 * order-failed toast.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Message;

import com.elvotor.fuaidai.bean.WeixinPayId;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信购买卡券回调
 */
final class BuyCardOrderCallback extends RequestCallBack {

    private BuyCardActivity activity;

    BuyCardOrderCallback(BuyCardActivity activity) {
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
                // A new object replaces any earlier payParams before filling starts, so no field
                // carries over from a previous order.
                this.activity.payParams = new WeixinPayId();
                JSONObject dataObject = json.getJSONObject("data");
                // Each getString throws JSONException on a missing key; payParams then stays
                // partly filled and 309 is sent instead of 310.
                this.activity.payParams.setAppId(dataObject.getString("appid"));
                this.activity.payParams.setNonceStr(dataObject.getString("noncestr"));
                this.activity.payParams.setPackageWeixin(dataObject.getString("package"));
                this.activity.payParams.setPartnerId(dataObject.getString("partnerid"));
                this.activity.payParams.setPrepayId(dataObject.getString("prepayid"));
                this.activity.payParams.setSign(dataObject.getString("sign"));
                this.activity.payParams.setTimestamp(dataObject.getString("timestamp"));
                // Sent only after all seven fields are set, so the handler never reads an
                // incomplete payParams through this path.
                this.activity.handler.sendEmptyMessage(310);
            } else {
                JSONObject error = json.getJSONObject("error");
                Message message = Message.obtain();
                message.obj = error.get("msg");
                message.what = 305;
                this.activity.handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.handler.sendEmptyMessage(309);
        }
    }

}
