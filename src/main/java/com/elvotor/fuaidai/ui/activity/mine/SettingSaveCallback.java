/*
 * Applies the result of saving the push switch. The requested state is fixed at construction and
 * applied only when the server accepts it. Refusals post 337 with the server text, and transport
 * or parse errors post 336; SettingHandler shows both.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Message;

import com.elvotor.fuaidai.util.LoadingDialog;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class SettingSaveCallback extends RequestCallBack {
    private SettingActivity activity;
    private final boolean enabled;

    SettingSaveCallback(SettingActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
      Logger.log(SettingActivity.class, SettingActivity.TAG + error.getMessage() + msg);
      // The loading dialog closes on every path, before any message is posted.
      LoadingDialog.dismissDialog(activity.loadingDialog);
      activity.handler.sendEmptyMessage(336);
    }

    @Override
    public final void onSuccess(ResponseInfo res) {
      Logger.log(SettingActivity.class, SettingActivity.TAG + res.a);
      LoadingDialog.dismissDialog(activity.loadingDialog);
      try {
        JSONObject resObj = new JSONObject((String) res.a);
        if ("1".equals(resObj.get("result"))) {
          // Uses the value captured in the constructor rather than anything in the reply, so the
          // switch shows what was requested.
          SettingActivity.applyPushState(activity, enabled);
        } else {
          JSONObject errObj = resObj.getJSONObject("error");
          Message msg = Message.obtain();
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
