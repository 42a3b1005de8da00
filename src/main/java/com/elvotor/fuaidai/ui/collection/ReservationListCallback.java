/*
 * Parses the activity-list reply for ReservationFragment, appending one CocreateActivityItem per
 * entry to the shared items list, and reports the outcome to the fragment's handler. An empty page
 * is handled here directly, without posting a message.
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

final class ReservationListCallback extends RequestCallBack {
	private ReservationFragment fragment;

	ReservationListCallback(ReservationFragment fra) {
		this.fragment = fra;
	}

	@Override
	public final void onFailure(HttpException error, String arg1) {
		// Network failures use the parser-error code, giving the same toast as a malformed reply.
		Logger.log(ReservationFragment.logTag, ReservationFragment.logTag
				+ error.getExceptionCode() + arg1);
		fragment.handler
				.sendEmptyMessage(ReservationFragment.ACTIVITY_LIST_PARSER_ERROR);
	}

	@Override
	public final void onSuccess(ResponseInfo httpResponse) {

		String result = (String) httpResponse.a;
		Logger.log(ReservationFragment.logTag, ReservationFragment.logTag
				+ result);
		try {
			JSONObject data = new JSONObject(result);

			// result must be the string "1"; a numeric value fails the comparison and is treated
			// as an error reply. If that reply has no error object, the lookup throws and ends as
			// a parser error.
			if ("1".equals(data.get("result"))) {
				JSONArray jlist = data.getJSONObject("data").getJSONArray(
						"activities");

				if (jlist.length() > 0) {
					// Every listed key is required. A missing key throws in mid-loop, keeps the
					// items already added and sends a parser error.
					for (int i = 0; i < jlist.length(); i++) {
						JSONObject obj = jlist.getJSONObject(i);

						CocreateActivityItem item = new CocreateActivityItem();
						item.setLimit(obj.getString("limit"));
						item.setLogo(obj.getString("logo"));
						item.setPhone(obj.getString("phone"));
						item.setJoinCount(obj.getString("joincount"));
						item.setBeginTime(obj.getString("begintime"));
						item.setPraised(obj.getString("praised"));
						item.setType(obj.getString("type"));
						item.setId(obj.getString("id"));
						item.setIsExpired(obj.getString("isExpired"));
						item.setTitle(obj.getString("title"));
						item.setDistance(obj.getString("distance"));
						item.setCommentCount(obj.getString("commentcount"));
						item.setAddress(obj.getString("address"));
						item.setPraiseCount(obj.getString("praisecount"));
						item.setDatetime(obj.getString("datetime"));

						item.setIsMine(obj.getString("ismine"));
						item.setCollected(obj.getString("collected"));
						item.setCommented(obj.getString("commented"));

						fragment.items.add(item);
					}

					fragment.handler
							.sendEmptyMessage(ReservationFragment.ACTIVITY_LIST_SUCCESS);

				} else {
					// No message is posted for an empty page, so the refresh is ended here. The
					// no-more-data toast appears only from page 2 onward, so an empty first page
					// shows nothing.
					if (fragment.listView.isRefreshing()) {
						fragment.listView.onRefreshComplete();
					}
					if (fragment.page > 1) {
						ToastUtil.show(fragment.context, "没有更多数据了");
					}
				}

			} else {
				JSONObject error = data.getJSONObject("error");

				Message msg = Message.obtain();
				msg.obj = error.get("msg");
				msg.what = ReservationFragment.ACTIVITY_LIST_FAILED_MSG;
				fragment.handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			fragment.handler
					.sendEmptyMessage(ReservationFragment.ACTIVITY_LIST_PARSER_ERROR);
		}
	}
}
