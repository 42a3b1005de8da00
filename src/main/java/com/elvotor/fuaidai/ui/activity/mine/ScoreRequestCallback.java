package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Message;

import com.netlib.core.exception.HttpError;
import com.netlib.core.http.HttpResponse;
import com.netlib.core.http.callback.HttpCallback;
import com.elvotor.fuaidai.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports outcomes only by posting 304, 305 or 306 to activity.handler, and ScoreHandler does the
 * dialog and screen work.
 */
final class ScoreRequestCallback extends HttpCallback {
    private ScoreActivity activity;

    ScoreRequestCallback(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(HttpError arg0, String arg1) {
      Logger.log(ScoreActivity.class, ScoreActivity.TAG + arg0.getMessage() + arg1);
      activity.handler.sendEmptyMessage(304);
    }

    @Override
    public final void onSuccess(HttpResponse res) {
      Logger.log(ScoreActivity.class, ScoreActivity.TAG + res.body);
      try {
        JSONObject resObj = new JSONObject((String) res.body);
        // result must be the string "1". A numeric 1 is not equal, so it takes the error branch.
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
        activity.handler.sendEmptyMessage(304);
      }
    }
}
