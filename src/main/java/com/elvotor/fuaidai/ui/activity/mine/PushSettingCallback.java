package com.elvotor.fuaidai.ui.activity.mine;

import com.netlib.core.exception.HttpError;
import com.netlib.core.http.HttpResponse;
import com.netlib.core.http.callback.HttpCallback;
import com.elvotor.fuaidai.util.Logger;
import com.elvotor.fuaidai.util.Prefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the push setting from the server and shows it on the switch image.
 */
final class PushSettingCallback extends HttpCallback {
    private SettingActivity activity;

    PushSettingCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(HttpError arg0, String arg1) {
      Logger.log(SettingActivity.class, SettingActivity.TAG + arg0.getMessage() + arg1);
      activity.handler.sendEmptyMessage(336);
    }

    @Override
    public final void onSuccess(HttpResponse res) {
      Logger.log(SettingActivity.class, SettingActivity.TAG + res.body);
      try {
        JSONObject resObj = new JSONObject((String) res.body);
        if ("1".equals(resObj.get("result"))) {
          JSONObject info = resObj.getJSONObject("data");
          String on = info.getString("push");
          // getString coerces, so both 1 and "1" mean on. Any other value shows off.
          if ("1".equals(on)) {
            SettingActivity.switchImage(activity, true);
          } else {
            SettingActivity.switchImage(activity, false);
          }
          // Reached only on success. A non-"1" result or a parse error posts nothing.
          Prefs.getInstance(activity.getBaseContext()).clearReInstall(false);
        } // end if: succeeded
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
}
