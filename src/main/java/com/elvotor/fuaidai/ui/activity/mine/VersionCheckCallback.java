package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Message;

import com.netlib.core.exception.HttpError;
import com.netlib.core.http.HttpResponse;
import com.netlib.core.http.callback.HttpCallback;
import com.elvotor.fuaidai.bean.Update;
import com.elvotor.fuaidai.util.LoadingDialog;
import com.elvotor.fuaidai.util.Logger;

import android.support.v4.app.B;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the server's version info in activity.updateInfo and posts 23 when it is newer than the
 * installed build.
 */
final class VersionCheckCallback extends HttpCallback {
    private SettingActivity activity;

    VersionCheckCallback(SettingActivity activity) {
        this.activity = activity;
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
      LoadingDialog.dismissDialog(activity.dialog);
      try {
        JSONObject resObj = new JSONObject((String) res.body);
        if ("1".equals(resObj.get("result"))) {
          JSONObject infoObj = resObj.getJSONObject("data");
          // updateInfo is replaced before parsing. If a later field is missing, the catch posts
          // 336 and the partly filled Update stays.
          activity.updateInfo = new Update();
          activity.updateInfo.setNewVersion(infoObj.getString("new_version"));
          activity.updateInfo.setDownload(infoObj.getString("download"));
          activity.updateInfo.setUpdateDesc(infoObj.getString("update_desc"));
          activity.updateInfo.setVersionCode(infoObj.getInt("version_code"));
          // Compares integer version codes, not names. Installed 12 against server 13 prompts; 13
          // against 13 does not.
          if (activity.currentVersionCode < activity.updateInfo.getVersionCode()) {
            activity.handler.sendEmptyMessage(23);
          } else {
            B.a(activity, "已经是最新版");
          }
        } else {
          JSONObject errObj = resObj.getJSONObject("error");
          Message msg = Message.obtain();
          msg.obj = errObj.get("msg");
          msg.what = 337;
          activity.handler.sendMessage(msg);
        } // end if: succeeded or not
      } catch (JSONException e) {
        e.printStackTrace();
        activity.handler.sendEmptyMessage(336);
      }
    }
}
