/*
 * Fetches the balance and shows it on BalanceActivity without going through a handler. The
 * callback itself updates the field and text view or shows toasts.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import android.support.v4.app.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handle the callback of getting balance request.
 */
final class BalanceCallback extends RequestCallBack {
    private BalanceActivity activity;

    BalanceCallback(BalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
      Logger.log(BalanceActivity.class, BalanceActivity.TAG + error.getMessage() + msg);
      // Passes the library's failure text msg straight to ToastUtil.show instead of posting a code.
      ToastUtil.show(activity, msg);
    }

    @Override
    public final void onSuccess(ResponseInfo res) {
      Logger.log(BalanceActivity.class, BalanceActivity.TAG + res.a);
      try {
        JSONObject resObj = new JSONObject((String) res.a);
        // Success requires the string "1"; a numeric value takes the error branch.
        if ("1".equals(resObj.get("result"))) {
          JSONObject data = resObj.getJSONObject("data");
          // money is kept as the raw string and shown with a yuan sign, so "12.50" appears as
          // ￥12.50.
          activity.money = data.getString("money");
          activity.balanceText.setText(String.format("￥%s", activity.money));
        } else {
          JSONObject errObj = resObj.getJSONObject("error");
          ToastUtil.show(activity, errObj.get("msg").toString());
        } // end if: succeeded
      } catch (JSONException e) {
        e.printStackTrace();
        // Covers a missing "result", "data", "money", "error" or "msg" key, since each of these
        // throws JSONException.
        ToastUtil.show(activity, "获取金额失败");
      }
    }
}
