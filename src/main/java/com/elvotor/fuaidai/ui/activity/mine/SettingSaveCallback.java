package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Message;

import com.netlib.core.exception.HttpError;
import com.netlib.core.http.HttpResponse;
import com.netlib.core.http.callback.HttpCallback;
import com.elvotor.fuaidai.util.LoadingDialog;
import com.elvotor.fuaidai.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * enabled is the requested switch state. It is shown on the switch image only after the server
 * confirms the save.
 */
final class SettingSaveCallback extends HttpCallback {
    private SettingActivity activity;
    private final boolean enabled;

    SettingSaveCallback(SettingActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final void onFailure(HttpError arg0, String arg1) {
      Logger.log(SettingActivity.class, SettingActivity.TAG + arg0.getMessage() + arg1);
      LoadingDialog.dismissDialog(activity.dialog);
      activity.handler.sendEmptyMessage(336);
    }

    @Override
    public final void onSuccess(HttpResponse res) {
      Logger.log(SettingActivity.class, SettingActivity.TAG + res.body);
      // Dismissed first, so every branch below, including parse errors, ends with the dialog
      // closed.
      LoadingDialog.dismissDialog(activity.dialog);
      try {
        JSONObject resObj = new JSONObject((String) res.body);
        if ("1".equals(resObj.get("result"))) {
          SettingActivity.switchImage(activity, enabled);
        } else {
          JSONObject errObj = resObj.getJSONObject("error");
          Message msg = Message.obtain();
          // getString coerces the value, so obj is always a String, matching the cast in
          // SettingHandler.
          msg.obj = errObj.getString("msg");
          msg.what = 337;
          activity.handler.sendMessage(msg);
        } // end if: succeeded
      } catch (JSONException e) {
        e.printStackTrace();
        activity.handler.sendEmptyMessage(336);
      } // end try
    }
}
