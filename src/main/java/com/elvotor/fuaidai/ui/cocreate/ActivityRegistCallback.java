/*
 * Handles the server reply to the activity registration request that MineFragment sends after a QR
 * scan. Each outcome becomes a message code on the fragment's handler, and MineHandler does the UI
 * work. A transport failure or unparsable JSON posts 257. A "result" of "1" posts 259. Any other
 * result posts 261 with the server's error text.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

final class ActivityRegistCallback extends RequestCallBack {
    private MineFragment fragment;

    ActivityRegistCallback(MineFragment mineFragment) {
        fragment = mineFragment;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        // The tag, the exception code and the message are joined with no separator.
        Logger.log(MineFragment.TAG, MineFragment.TAG + error.getExceptionCode() + msg);
        fragment.handler.sendEmptyMessage(257);
    }

    @Override
    public final void onSuccess(ResponseInfo httpResponse) {
        String result = (String) httpResponse.a;
     // 预约活动返回值

        Logger.log("mine", MineFragment.TAG + result);
        try {
            JSONObject res = new JSONObject(result);
            Object code = res.get("result");
            // Only the String "1" counts as success. A numeric 1 in the JSON would parse as an
            // Integer and fall into the error branch.
            if ("1".equals(code)) {
                fragment.handler.sendEmptyMessage(259);
            } else {
                // If "error" or its "msg" key is missing, a JSONException is thrown and 257 is
                // sent instead of 261.
                JSONObject json = res.getJSONObject("error");
                Message message = Message.obtain();

                message.obj = json.get("msg"); // 错误消息
                message.what = 261; // 错误消息
                fragment.handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.handler.sendEmptyMessage(257);
        }
    }
}
