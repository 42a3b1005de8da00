/*
 * Loads one page of the user's card-bag entries and reports the outcome to CardbagHandler. On
 * result "1" with a non-empty data array, each entry becomes a CardProduct appended to
 * activity.items, and 306 then makes the handler call initAdapter. A server error forwards
 * error.msg as 305, and a network failure or malformed reply sends 304, which shows a load-failure
 * toast. Pages accumulate in items, since nothing here clears the list.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Message;
import android.support.v4.app.ToastUtil;

import com.elvotor.fuaidai.bean.CardProduct;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取卡包内卡券列表回调
 */
final class CardbagListCallback extends RequestCallBack {

    private CardbagActivity activity;

    CardbagListCallback(CardbagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Logger.log(CardbagActivity.class, CardbagActivity.TAG + error.getExceptionCode() + msg);
        this.activity.handler.sendEmptyMessage(304);
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        Logger.log(CardbagActivity.class, CardbagActivity.TAG + (String) response.a);
        try {
            JSONObject json = new JSONObject((String) response.a);
            // Only the string "1" means success; a numeric result takes the error branch, and a
            // missing error object there ends in 304.
            if ("1".equals(json.get("result"))) {
                JSONArray dataArray = json.getJSONArray("data");
                // An empty page adds nothing and sends no 306; the o()/p() check runs here
                // directly and ToastUtil.show shows the no-more-data text.
                if (dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject record = dataArray.getJSONObject(i);
                        CardProduct cardProduct = new CardProduct();
                        // All four keys are required, and a missing one throws before the add, so
                        // earlier entries of the page stay in items while 304 reports failure. For
                        // example, if the third of five entries lacks price, items gains two
                        // entries and the handler shows the failure toast.
                        cardProduct.setPrice(record.getString("price"));
                        cardProduct.setCount(record.getString("count"));
                        cardProduct.setTitle(record.getString("title"));
                        // activityid is stored with the entry but not shown by CardbagAdapter.
                        cardProduct.setActivityId(record.getString("activityid"));
                        activity.items.add(cardProduct);
                    }
                    // Sent once per page, after every entry is added.
                    activity.handler.sendEmptyMessage(306);
                } else {
                    if (activity.listView.o()) {
                        activity.listView.p();
                    }
                    ToastUtil.show(activity, "没有更多数据了");
                }
            } else {
                JSONObject error = json.getJSONObject("error");
                Message message = Message.obtain();
                // msg is sent as its raw JSON value, and CardbagHandler casts it to String.
                message.obj = error.get("msg");
                message.what = 305;
                activity.handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.handler.sendEmptyMessage(304);
        }
    }

}
