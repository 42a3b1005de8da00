/*
 * Syncs the push switch with the server's stored setting. A successful reply sets the state
 * through SettingActivity.applyPushState. A transport failure posts 336 for SettingHandler to
 * show, and a refused or malformed reply changes nothing.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import com.elvotor.fuaidai.util.Logger;
import com.elvotor.fuaidai.util.Prefs;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class PushSettingCallback extends RequestCallBack {
    private SettingActivity activity;

    PushSettingCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
      Logger.log(SettingActivity.class, SettingActivity.TAG + error.getMessage() + msg);
      activity.handler.sendEmptyMessage(336);
    }

    @Override
    public final void onSuccess(ResponseInfo res) {
      Logger.log(SettingActivity.class, SettingActivity.TAG + res.a);
      try {
        JSONObject resObj = new JSONObject((String) res.a);
        if ("1".equals(resObj.get("result"))) {
          JSONObject info = resObj.getJSONObject("data");
          String on = info.getString("push");
          // Any value of "push" other than "1" turns push off.
          if ("1".equals(on)) {
            SettingActivity.applyPushState(activity, true);
          } else {
            SettingActivity.applyPushState(activity, false);
          }
          // Runs only after the push state has been applied from the server reply.
          Prefs.getInstance(activity.getBaseContext()).clearReInstall(false);
        } // end if: succeeded
      } catch (JSONException e) {
        // A parse error is only printed; no message is posted, so the user sees nothing.
        e.printStackTrace();
      }
    }
}
