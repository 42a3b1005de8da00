/*
 * Fetches the account balance for the card-purchase screen and shows it directly, without going
 * through the activity's handler. On result "1", the money string in data is stored in the
 * activity and showBalance is called. A server error or unparsable reply only shows a toast, and
 * balance keeps its previous value.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.support.v4.app.ToastUtil;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买卡券账户余额回调
 */
final class BuyCardBalanceCallback extends RequestCallBack {

    private BuyCardActivity activity;

    BuyCardBalanceCallback(BuyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Logger.log(BuyCardActivity.class, BuyCardActivity.TAG + error.getExceptionCode() + msg);
        // Unlike the other requests, a failure here only shows the library's message and leaves
        // the loading dialog alone.
        ToastUtil.show(this.activity, msg);
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        Logger.log(BuyCardActivity.class, BuyCardActivity.TAG + (String) response.a);
        try {
            JSONObject json = new JSONObject((String) response.a);
            if ("1".equals(json.get("result"))) {
                JSONObject data = json.getJSONObject("data");
                // Stored as the server's string before showBalance reads it.
                this.activity.balance = data.getString("money");
                this.activity.showBalance();
            } else {
                JSONObject error = json.getJSONObject("error");
                // toString turns a non-string msg into its text form, so any JSON value can be
                // shown.
                ToastUtil.show(this.activity, error.get("msg").toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(this.activity, "获取余额失败");
        }
    }

}
