/*
 * Checks the apply-history response and reports failures to ApplyHistoryActivity through its
 * handler, where ApplyHistoryHandler shows them. Transport failures and parse errors become code
 * 81. A server refusal becomes 89 with the server's text.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Message;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

final class ApplyHistoryCallback extends RequestCallBack {
    private ApplyHistoryActivity activity;

    ApplyHistoryCallback(ApplyHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
      Logger.log(ApplyHistoryActivity.class, ApplyHistoryActivity.TAG + error.getMessage() + msg);
      activity.handler.sendEmptyMessage(81);
    }

    @Override
    public final void onSuccess(ResponseInfo res) {
      Logger.log(ApplyHistoryActivity.class, ApplyHistoryActivity.TAG + res.a);
      try {
        JSONObject resObj = new JSONObject((String) res.a);
        // Only the string "1" counts as success; a numeric result takes the error branch.
        if ("1".equals(resObj.get("result"))) {
          JSONObject infoObj = resObj.getJSONObject("data");
          // On success "data" must hold a "list" array. If either is missing, the JSONException is
          // caught and 81 is posted.
          JSONArray historyArr = infoObj.getJSONArray("list");
          for (int i = 0; i < historyArr.length(); i++) {
            // the entries are not used
          }
        } else {
          JSONObject errObj = resObj.getJSONObject("error");
          Message msg = Message.obtain();
          msg.obj = errObj.get("msg");
          msg.what = 89;
          activity.handler.sendMessage(msg);
        } // end if: succeeded or not
      } catch (Exception e) {
        e.printStackTrace();
        activity.handler.sendEmptyMessage(81);
      }
    }
}
