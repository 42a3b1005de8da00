/*
 * Parses one page of the activity-list response for OfficialFragment. Each element of
 * data.activities becomes a CocreateActivityItem appended to the fragment's shared activities
 * list, and message 290 then makes OfficialHandler rebind the adapter. An empty page calls
 * listView.p() when listView.o() is true and, past page 1, toasts that there is no more data. A
 * result other than "1" forwards error.msg as message 289, and a network failure or bad JSON sends
 * 288; OfficialHandler handles both.
 */
package com.elvotor.fuaidai.ui.collection;

import android.os.Message;
import android.support.v4.app.ToastUtil;

import com.elvotor.fuaidai.bean.CocreateActivityItem;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ActivityListCallback extends RequestCallBack {
	private OfficialFragment fragment;

	ActivityListCallback(OfficialFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		Logger.log(OfficialFragment.TAG, OfficialFragment.TAG + error.getExceptionCode()
				+ msg);
		this.fragment.handler.sendEmptyMessage(288);
	}

	@Override
	public final void onSuccess(ResponseInfo response) {
		Logger.log(OfficialFragment.TAG, OfficialFragment.TAG
				+ (String) response.a);
		try {
			JSONObject responseJson = new JSONObject((String) response.a);
			if ("1".equals(responseJson.get("result"))) {
				JSONArray activityArray = responseJson.getJSONObject("data")
						.getJSONArray("activities");
				// Items are appended, never replaced: the fragment clears the list itself on
				// pull-down, so page 2 onward adds to page 1.
				if (activityArray.length() > 0) {
					for (int i = 0; i < activityArray.length(); i++) {
						// Every key is read with getString, so one missing key throws, leaves the
						// items already added in the list, drops the rest of the page and sends
						// 288.
						JSONObject activityJson = activityArray.getJSONObject(i);
						CocreateActivityItem activityItem = new CocreateActivityItem();
						activityItem.setLimit(activityJson.getString("limit"));
						activityItem.setLogo(activityJson.getString("logo"));
						activityItem.setPhone(activityJson.getString("phone"));
						activityItem.setJoincount(activityJson.getString("joincount"));
						activityItem.setBegintime(activityJson.getString("begintime"));
						activityItem.setPraised(activityJson.getString("praised"));
						activityItem.setType(activityJson.getString("type"));
						activityItem.setId(activityJson.getString("id"));
						activityItem.setIsExpired(activityJson.getString("isExpired"));
						activityItem.setTitle(activityJson.getString("title"));
						activityItem.setDistance(activityJson.getString("distance"));
						activityItem.setCommentcount(activityJson.getString("commentcount"));
						activityItem.setAddress(activityJson.getString("address"));
						activityItem.setPraisecount(activityJson.getString("praisecount"));
						activityItem.setDatetime(activityJson.getString("datetime"));
						activityItem.setIsmine(activityJson.getString("ismine"));
						activityItem.setCollected(activityJson.getString("collected"));

						this.fragment.activities.add(activityItem);
					}
					this.fragment.handler.sendEmptyMessage(290);
				} else {
					if (this.fragment.listView.o()) {
						this.fragment.listView.p();
					}
					if (this.fragment.page > 1) {
						ToastUtil.show(this.fragment.context, "没有更多数据了");
					}
				}
			} else {
				JSONObject error = responseJson.getJSONObject("error");
				Message msg = Message.obtain();
				msg.obj = error.get("msg");
				msg.what = 289;
				this.fragment.handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			this.fragment.handler.sendEmptyMessage(288);
		}
	}
}
