/*
 * Handles the version check from SettingActivity. The loading dialog closes on every outcome, and
 * the parsed fields land in activity.versionInfo, where OpenUpdateListener later reads the
 * download link. Messages go to SettingHandler: 23 for a newer build, 337 with server text for a
 * refusal, and 336 for transport or parse errors.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Message;

import com.elvotor.fuaidai.bean.Update;
import com.elvotor.fuaidai.util.LoadingDialog;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import android.support.v4.app.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the server's version info in activity.versionInfo and posts 23 when it is newer than the
 * installed build.
 */
final class VersionCheckCallback extends RequestCallBack {
    private SettingActivity activity;

    VersionCheckCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
      Logger.log(SettingActivity.class, SettingActivity.TAG + error.getMessage() + msg);
      LoadingDialog.dismissDialog(activity.loadingDialog);
      activity.handler.sendEmptyMessage(336);
    }

    @Override
    public final void onSuccess(ResponseInfo res) {
      Logger.log(SettingActivity.class, SettingActivity.TAG + res.a);
      // Dismissed before parsing, so the dialog is gone even if the reply is malformed.
      LoadingDialog.dismissDialog(activity.loadingDialog);
      try {
        JSONObject resObj = new JSONObject((String) res.a);
        // Only the string "1" counts as success; a numeric result goes to the error branch.
        if ("1".equals(resObj.get("result"))) {
          JSONObject infoObj = resObj.getJSONObject("data");
          // versionInfo is replaced before parsing. If a later field is missing, the catch posts
          // 336 and the partly filled Update stays.
          activity.versionInfo = new Update();
          activity.versionInfo.setNewVersion(infoObj.getString("new_version"));
          activity.versionInfo.setDownload(infoObj.getString("download"));
          activity.versionInfo.setUpdateDesc(infoObj.getString("update_desc"));
          activity.versionInfo.setVersionCode(infoObj.getInt("version_code"));
          // Only a strictly newer code triggers 23. With currentVersionCode 12, a server
          // version_code of 13 posts 23, while 12 or 11 shows a fixed toast instead.
          if (activity.currentVersionCode < activity.versionInfo.getVersionCode()) {
            activity.handler.sendEmptyMessage(23);
          } else {
            ToastUtil.show(activity, "已经是最新版");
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
