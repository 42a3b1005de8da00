/*
 * Handles the reply to the collection list request sent by CollectionFragment. It parses the JSON
 * body and appends one CollectItem per list entry to the fragment's shared items list. It then
 * posts one of three codes to the fragment's handler, which does all the view work.
 */
package com.elvotor.fuaidai.ui.collection;

import android.os.Message;

import com.elvotor.fuaidai.bean.CollectItem;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CollectListCallback extends RequestCallBack {
	
	private CollectionFragment fragment;

	CollectListCallback(CollectionFragment fra) {
		this.fragment = fra;
	}

	@Override
	public final void onFailure(HttpException error, String arg1) {
		// Network failures reuse the parser-error code, so the user sees the same toast as for a
		// malformed body.
		Logger.log(CollectionFragment.logTag, CollectionFragment.logTag
				+ error.getExceptionCode() + arg1);
		fragment.handler
				.sendEmptyMessage(CollectionFragment.COLLECT_LIST_PARSER_ERROR);
	}

	@Override
	public final void onSuccess(ResponseInfo httpResponse) {

		String result = (String) httpResponse.a;

		Logger.log(CollectionFragment.logTag, CollectionFragment.logTag
				+ result);
		try {
			JSONObject data = new JSONObject(result);

			// Success needs result to be the string "1"; a numeric 1 fails this equals check and
			// goes to the error branch. If that reply has no error object, the lookup throws and
			// ends as a parser error.
			if ("1".equals(data.get("result"))) {
				JSONArray jlist = data.getJSONObject("data").getJSONArray(
						"list");

				// An entry missing any of the four keys throws and stops the loop, and the items
				// already added stay in the list.
				for (int i = 0; i < jlist.length(); i++) {
					JSONObject obj = jlist.getJSONObject(i);
					CollectItem item = new CollectItem();
					item.setId(obj.getString("id"));
					item.setPicture(obj.getString("picture"));
					item.setTitle(obj.getString("title"));
					item.setUrl(obj.getString("url"));

					fragment.items.add(item);

				}
				fragment.handler
						.sendEmptyMessage(CollectionFragment.COLLECT_LIST_SUCCESS);

			} else {
				JSONObject error = data.getJSONObject("error");

				Message msg = Message.obtain();
				msg.obj = error.get("msg");
				msg.what = CollectionFragment.COLLECT_LIST_FAILED_MSG;
				fragment.handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			fragment.handler
					.sendEmptyMessage(CollectionFragment.COLLECT_LIST_PARSER_ERROR);
		}
	}

}
