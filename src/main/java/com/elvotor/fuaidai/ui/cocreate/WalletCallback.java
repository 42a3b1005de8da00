/*
 * Parses the wallet reply into the fragment's ticketCount, integral and money strings, then posts
 * 263. MineHandler answers 263 by setting accountLoaded and refreshing the counters. Failures post
 * 290 and a non-"1" result posts 291 with the server's message. In those cases accountLoaded stays
 * as it was, so before any successful load the store entry keeps retrying.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

final class WalletCallback extends RequestCallBack {
    private MineFragment fragment;

    WalletCallback(MineFragment mineFragment) {
        fragment = mineFragment;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        Logger.log(MineFragment.TAG, MineFragment.TAG + error.getExceptionCode() + msg);
        fragment.handler.sendEmptyMessage(290);
    }

    @Override
    public final void onSuccess(ResponseInfo httpResponse) {
        String result = (String) httpResponse.a;
        Logger.log("mine", MineFragment.TAG + result);
        try {
            JSONObject res = new JSONObject(result);
            Object code = res.get("result");
            // Only the String "1" counts as success.
            if ("1".equals(code)) {
                JSONObject json = res.getJSONObject("data");
                // Each field is assigned right after it is read. A missing later key throws before
                // 263 is posted and leaves the earlier fields already changed.
                fragment.ticketCount = json.getString("ticketcount");
                fragment.integral = json.getString("integral");
                fragment.money = json.getString("money");
                fragment.handler.sendEmptyMessage(263);
            } else {
                // If "error" or its "msg" key is missing, the JSONException path posts 290
                // instead.
                JSONObject jsonError = res.getJSONObject("error");
                Message message = Message.obtain();
                message.obj = jsonError.get("msg");
                message.what = 291;
                fragment.handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.handler.sendEmptyMessage(290);
        }
    }
}
