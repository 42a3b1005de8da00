/*
 * Reads the score submission reply and reports it to ScoreActivity only through its handler, which
 * ScoreHandler processes. Success posts 306 and a refused reply posts 305 with the server's
 * message. Transport or parse failures post 304.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Message;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class ScoreRequestCallback extends RequestCallBack {
    private ScoreActivity activity;

    ScoreRequestCallback(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
      Logger.log(ScoreActivity.class, ScoreActivity.TAG + error.getMessage() + msg);
      activity.handler.sendEmptyMessage(304);
    }

    @Override
    public final void onSuccess(ResponseInfo res) {
      Logger.log(ScoreActivity.class, ScoreActivity.TAG + res.a);
      try {
        JSONObject resObj = new JSONObject((String) res.a);
        // Success needs the string "1". {"result":1} is treated as a refusal and then needs an
        // "error" object.
        if ("1".equals(resObj.get("result"))) {
          activity.handler.sendEmptyMessage(306);
        } else {
          JSONObject errObj = resObj.getJSONObject("error");
          Message msg = Message.obtain();
          msg.obj = errObj.get("msg");
          msg.what = 305;
          activity.handler.sendMessage(msg);
        }
      } catch (JSONException e) {
        e.printStackTrace();
        // Also reached when the refusal lacks "error" or "msg", so the user gets the fixed failure
        // text.
        activity.handler.sendEmptyMessage(304);
      }
    }
}
