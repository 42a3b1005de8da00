/*
 * Handles the version-check reply for HomeActivity. On result "1" it fills activity.versionInfo
 * from the data object. When the installed version code is lower than the server's, it sends code
 * 23 so that MusicStateHandler shows the update dialog. UpdateDownloadListener later reads the
 * download URL from that same field. A server error is shown as a toast, while network and parse
 * failures are only logged.
 */
package com.elvotor.fuaidai.ui.activity;

import android.support.v4.app.ToastUtil;
import com.elvotor.fuaidai.bean.Update;
import com.elvotor.fuaidai.ui.activity.mine.SettingActivity;
import com.elvotor.fuaidai.util.DeviceInfo;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateCheckCallback extends RequestCallBack {
    private HomeActivity activity;
    
    UpdateCheckCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        // Failure is only logged and no handler message is sent, so nothing is shown to the user.
        Logger.log(SettingActivity.class, HomeActivity.TAG2 + error.getExceptionCode() + msg);
    }

    @Override
    public final void onSuccess(ResponseInfo response) {
        Logger.log(SettingActivity.class, HomeActivity.TAG2 + (String) response.a);
        try {
            JSONObject json = new JSONObject((String) response.a);
            boolean success = "1".equals(json.get("result")) ? true : false;
            
            if (success) {
                JSONObject data = json.getJSONObject("data");
                
                activity.versionInfo = new Update();
                activity.versionInfo.setNewVersion(data.getString("new_version"));
                activity.versionInfo.setDownload(data.getString("download"));
                activity.versionInfo.setUpdateDesc(data.getString("update_desc"));
                // getInt also converts a numeric string such as "12"; a non-numeric value throws
                // and ends in the catch without sending code 23.
                activity.versionInfo.setVersionCode(data.getInt("version_code"));
                
                int curVerCode = new DeviceInfo(activity).getVersionCode();
                // For example, installed code 5 and server code 6 sends code 23, while equal codes
                // or a lower server code send nothing.
                if (curVerCode < activity.versionInfo.getVersionCode()) {
                    activity.handler.sendEmptyMessage(23);
                }
            } else {
                JSONObject errorObject = json.getJSONObject("error");
                String msgStr = errorObject.getString("msg");
                // Unlike network failures, a server-side error reaches the user, shown after a
                // fixed prefix.
                ToastUtil.show(activity, "检查更新失败:" + msgStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
