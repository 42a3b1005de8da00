/*
 * Parses the member list reply and appends each entry of data.list to activity.joiners, then posts
 * 306 so the handler rebuilds the adapter. The callback never clears joiners, so entries are added
 * to whatever the list already holds. A server error posts its msg as 305, and a network failure
 * or JSON error posts 304.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.os.Message;

import com.elvotor.fuaidai.bean.ActivityMember;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class JoinListCallback extends RequestCallBack {
	private JoinListActivity activity;

	JoinListCallback(JoinListActivity paramJoinListActivity) {
		this.activity = paramJoinListActivity;
	}

	public final void onFailure(HttpException paramHttpError, String paramString) {
		StringBuilder localObject = new StringBuilder(String.valueOf(
				JoinListActivity.TAG));
		String str = localObject.append(paramHttpError.getExceptionCode()).append(paramString).toString();
		Logger.log(this.activity, str);
		this.activity.handler.sendEmptyMessage(304);
	}

	public final void onSuccess(ResponseInfo paramHttpResponse) {
		StringBuilder localStringBuilder = new StringBuilder(String.valueOf(
				JoinListActivity.TAG));
		String str1 = (String) paramHttpResponse.a;
		String str2 = localStringBuilder.append(str1).toString();
		Logger.log(this.activity, str2);
		try {
			JSONObject localJSONObject1 = new JSONObject(
					(String) paramHttpResponse.a);
			if ("1".equals(localJSONObject1.get("result"))) {
				// getJSONObject and getJSONArray throw when data or list is missing, which ends in
				// 304.
				JSONArray joinerArray = localJSONObject1
						.getJSONObject("data").getJSONArray("list");

				// The length check only skips the loop; 306 is still posted for an empty list.
				if (joinerArray.length() > 0)
					for (int i = 0; i < joinerArray.length(); i++) {
						JSONObject joinerJO = joinerArray.getJSONObject(i);
						ActivityMember localActivityMember = new ActivityMember();
						localActivityMember.setUid(joinerJO.getString("uid"));
						localActivityMember.setAvatar(joinerJO.getString("avatar"));
						localActivityMember
								.setName(joinerJO.getString("name"));
						// A JSONException on a later entry leaves the members already added in
						// joiners while 304 is posted.
						activity.joiners.add(localActivityMember);
					}
				activity.handler.sendEmptyMessage(306);
			} else {
				JSONObject errorJO = localJSONObject1.getJSONObject("error");
				Message localMessage = Message.obtain();
				localMessage.obj = errorJO.get("msg");
				localMessage.what = 305;
				activity.handler.sendMessage(localMessage);
				return;
			}
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
			activity.handler.sendEmptyMessage(304);
		}
	}
}
