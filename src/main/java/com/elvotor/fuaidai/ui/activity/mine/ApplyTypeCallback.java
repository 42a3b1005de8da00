/*
 * Loads the list of apply types from the server into activity.types and asks ApplyTypeActivity to
 * show them. Success fills the shared list and then calls fillTypeList. Server refusals post 89
 * with the error text and other failures post 81, and ApplyTypeHandler handles both.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Message;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

final class ApplyTypeCallback extends RequestCallBack {
    private ApplyTypeActivity activity;

    ApplyTypeCallback(ApplyTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
      Logger.log(ApplyTypeActivity.class, ApplyTypeActivity.TAG + error.getMessage() + msg);
      activity.handler.sendEmptyMessage(81);
    } // end onFailure()

    @Override
    public final void onSuccess(ResponseInfo res) {
      Logger.log(ApplyTypeActivity.class, ApplyTypeActivity.TAG + res.a);
      try {
        JSONObject resObj = new JSONObject((String) res.a);
        if ("1".equals(resObj.get("result"))) {
          JSONObject infoObj = resObj.getJSONObject("data");
          JSONArray typeArr = infoObj.getJSONArray("list");
          // Each entry is read with getString and appended in server order. A list of ["a","b"]
          // adds two items after any already present.
          for (int i = 0; i < typeArr.length(); i++) {
            String type = typeArr.getString(i);
            activity.types.add(type);
          } // end for: append all types
          // Reached only after every entry was added. If one entry throws, the earlier ones stay
          // in types, fillTypeList is skipped and 81 is posted.
          ApplyTypeActivity.fillTypeList(activity);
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
      } // end try
    }
}
