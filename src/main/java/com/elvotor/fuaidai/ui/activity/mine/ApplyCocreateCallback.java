/*
 * Receives the result of the co-create submission request and reports it back to
 * ApplyCocreateActivity. On success it acts on the activity directly. Parse and transport failures
 * go through activity.handler instead, and ApplyCocreateHandler turns them into toasts.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Message;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import android.support.v4.app.ToastUtil;

import org.json.JSONObject;

/**
 * On success it shows a toast (ToastUtil.show) and closes the screen directly. Errors are posted to the handler as 89
 * or 81.
 */
final class ApplyCocreateCallback extends RequestCallBack {
    private ApplyCocreateActivity activity;

    ApplyCocreateCallback(ApplyCocreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
      Logger.log(ApplyCocreateActivity.class, ApplyCocreateActivity.TAG + error.getMessage() + msg);
      activity.handler.sendEmptyMessage(81);
    } // end onFailure()

    @Override
    public final void onSuccess(ResponseInfo res) {
      Logger.log(ApplyCocreateActivity.class, ApplyCocreateActivity.TAG + res.a);
      try {
        JSONObject resObj = new JSONObject((String) res.a);
        // The check passes only when "result" is the string "1". {"result":"1"} succeeds, but
        // {"result":1} yields an Integer and falls to the error branch. A missing key throws and
        // lands in the catch.
        if ("1".equals(resObj.get("result"))) {
          ToastUtil.show(activity, "提交成功");
          activity.finish();
        } else {
          JSONObject errObj = resObj.getJSONObject("error");
          Message msg = Message.obtain();
          msg.obj = errObj.get("msg");
          msg.what = 89;
          activity.handler.sendMessage(msg);
        } // end if: succeeded
      } catch (Exception e) {
        e.printStackTrace();
        // Any exception ends here as code 81, including a missing "error" object or a failed cast
        // of res.a.
        activity.handler.sendEmptyMessage(81);
      } // end try
    }
}
