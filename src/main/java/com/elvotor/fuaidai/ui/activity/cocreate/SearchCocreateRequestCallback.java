/*
 * Parses one page of search results into CocreateActivityItem objects, appends them to
 * SearchCocreateActivity.items and reports through the activity's handler. It sends 306 after a
 * non-empty page, 305 with the server's message when "result" is not "1", and 304 on a network
 * failure or bad JSON. An empty page is handled here directly: the dialog is dismissed, and for
 * pages after the first a "no more data" toast is shown and page is stepped back.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.os.Message;
import android.support.v4.app.ToastUtil;

import com.elvotor.fuaidai.bean.CocreateActivityItem;
import com.elvotor.fuaidai.util.LoadingDialog;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 请求数据回调
final class SearchCocreateRequestCallback extends RequestCallBack {
	private SearchCocreateActivity activity;

	SearchCocreateRequestCallback(SearchCocreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Logger.log(SearchCocreateActivity.class, SearchCocreateActivity.TAG + error.getExceptionCode()
				+ msg);
		activity.handler.sendEmptyMessage(304);
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		Logger.log(SearchCocreateActivity.class, SearchCocreateActivity.TAG
				+ (String) response.a);
		try {
			JSONObject jsonObjOfTotal = new JSONObject((String) response.a);
			// "result" must be the string "1"; a numeric 1 fails equals and goes to the error
			// branch.
			if ("1".equals(jsonObjOfTotal
					.get("result"))) {
				JSONObject jsonObjOfData = jsonObjOfTotal.getJSONObject("data");
				JSONArray jsonArrayOfActivities = jsonObjOfData
						.getJSONArray("activities");
				// An empty activities array means the end of the results, not an error, so no
				// handler message is sent and items stay as they were.
				if (jsonArrayOfActivities.length() > 0) {
					CocreateActivityItem item;
					JSONObject jsonObjOfOnlyActivity;
					// Each getString throws JSONException when its key is absent, which jumps to
					// the catch and sends 304. Items already added earlier in this loop stay in
					// the list.
					for (int i = 0; i < jsonArrayOfActivities.length(); i++) {
						jsonObjOfOnlyActivity = jsonArrayOfActivities
								.getJSONObject(i);
						item = new CocreateActivityItem();

						item.setLimit(jsonObjOfOnlyActivity.getString("limit"));
						item.setLogo(jsonObjOfOnlyActivity.getString("logo"));
						item.setPhone(jsonObjOfOnlyActivity.getString("phone"));
						item.setJoinCount(jsonObjOfOnlyActivity
										.getString("joincount"));
						item.setBeginTime(jsonObjOfOnlyActivity.getString("begintime"));
						item.setPraised(jsonObjOfOnlyActivity.getString("praised"));
						item.setType(jsonObjOfOnlyActivity.getString("type"));
						item.setId(jsonObjOfOnlyActivity.getString("id"));
						item.setIsExpired(jsonObjOfOnlyActivity.getString("isExpired"));
						item.setTitle(jsonObjOfOnlyActivity.getString("title"));
						item.setDistance(jsonObjOfOnlyActivity
								.getString("distance"));
						item.setCommentCount(jsonObjOfOnlyActivity
								.getString("commentcount"));
						item.setAddress(jsonObjOfOnlyActivity.getString("address"));
						item.setPraiseCount(jsonObjOfOnlyActivity
								.getString("praisecount"));
						item.setDateTime(jsonObjOfOnlyActivity.getString("datetime"));
						item.setIsMine(jsonObjOfOnlyActivity.getString("ismine"));
						item.setCollected(jsonObjOfOnlyActivity.getString("collected"));
						// Items are appended, so page 2 results follow page 1. The search listener
						// clears the list when a new keyword is entered.
						activity.items.add(item);
					}
					// 成功数据
					activity.handler.sendEmptyMessage(306);
				} else {
					if (activity.listView.o()) {
						activity.listView.p();
					}
					// 隐藏dialog
					LoadingDialog.dismissDialog(activity.dialog);

					// 提示：没有数据了
					if (activity.page > 1) {
						// Only pages after the first get this toast; an empty first page ends with
						// an empty list and no message.
						ToastUtil.show(activity, "没有更多数据了");
						// the page that had nothing is asked for again next time
						activity.page--;
					}
				}
			} else {
				// If "error" is missing, getJSONObject throws and the catch sends 304 instead of
				// 305.
				JSONObject errJsonObj = jsonObjOfTotal.getJSONObject("error");
				Message msg = Message.obtain();
				msg.obj = errJsonObj.get("msg");
				msg.what = 305;
				activity.handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(304);
		}
	}
}
