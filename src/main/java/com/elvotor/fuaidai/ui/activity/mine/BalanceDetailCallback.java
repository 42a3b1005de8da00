/*
 * Parses one page of balance records from the server's JSON reply and reports the outcome to the
 * activity's handler as message codes. A reply with result "1" appends each entry of data to
 * activity.items as a BalanceRecord, then sends 306. A reply with any other result forwards
 * error.msg in a 305 message, and a network failure or malformed JSON sends 304. Records are
 * appended and never replace earlier ones, so successive pages accumulate in the same list the
 * adapter reads.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Message;
import android.support.v4.app.ToastUtil;

import com.elvotor.fuaidai.bean.BalanceRecord;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取余额明细回调
 */
final class BalanceDetailCallback extends RequestCallBack {

    private BalanceDetailActivity activity;

    BalanceDetailCallback(BalanceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // The exception code and the library's message are appended to the tag with no separator.
        Logger.log(BalanceDetailActivity.class, BalanceDetailActivity.TAG + error.getExceptionCode() + msg);
        activity.handler.sendEmptyMessage(304);
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        Logger.log(BalanceDetailActivity.class, BalanceDetailActivity.TAG + (String) response.a);
        try {
            JSONObject json = new JSONObject((String) response.a);
            // The result must be the string "1"; a numeric 1 in the JSON comes back as an Integer,
            // fails equals and takes the error branch.
            if ("1".equals(json.get("result"))) {
                JSONArray dataArray = json.getJSONArray("data");
                // An empty page adds nothing and sends no 306; the list view's o()/p() check runs
                // here and ToastUtil.show shows the no-more-data text.
                if (dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject record = dataArray.getJSONObject(i);
                        BalanceRecord balanceRecord = new BalanceRecord();
                        balanceRecord.setBalance(record.getString("balance"));
                        balanceRecord.setDatetime(record.getString("datetime"));
                        balanceRecord.setDesc(record.getString("desc"));
                        balanceRecord.setMoney(record.getString("money"));
                        // items is shared with the adapter, which reads its size and elements on
                        // each call.
                        activity.items.add(balanceRecord);
                    }
                    // Sent once per page, after all records are added, so the handler sees the
                    // whole page.
                    activity.handler.sendEmptyMessage(306);
                } else {
                    if (activity.listView.o()) {
                        activity.listView.p();
                    }
                    ToastUtil.show(activity, "没有更多数据了");
                }
            } else {
                // A missing error object throws JSONException here, and the reply ends in 304
                // rather than 305.
                JSONObject error = json.getJSONObject("error");
                Message message = Message.obtain();
                // error.get returns the raw value, so msg is sent as whatever JSON type the server
                // used.
                message.obj = error.get("msg");
                message.what = 305;
                activity.handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(304);
        }
    }

}
