/*
 * Parses one page of the news-list response, appends it to host.newsItems and reports to
 * NewsTypeFragment's handler. It sends 279 when items were added. It sends 280 when result is not
 * "1", with the server's error msg as the message object. It sends 281 on HTTP failure or
 * malformed JSON. An empty list sends no message: it calls listView.p when listView.o returns
 * true, and past page 1 it shows a no-more-data toast.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.os.Message;
import android.support.v4.app.ToastUtil;

import com.elvotor.fuaidai.bean.News;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class NewsListCallback extends RequestCallBack {
	private NewsTypeFragment host;

	NewsListCallback(final NewsTypeFragment newsTypeFragment) {
		host = newsTypeFragment;
	}

	@Override
	public final void onFailure(final HttpException error, final String msg) {
		Logger.log(this.getClass(),
				NewsTypeFragment.TAG + error.getExceptionCode() + msg);
		host.handler.sendEmptyMessage(281);
	}

	@Override
	public final void onSuccess(final ResponseInfo response) {
		Logger.log(this.getClass(),
				NewsTypeFragment.TAG + (String) response.a);
		try {
			final JSONObject jsonObject = new JSONObject(
					(String) response.a);
			// result must be the string "1". Any other value, including a numeric 1, takes the
			// error branch, which needs an error object with msg or else throws and sends 281.
			if ("1"
					.equals(jsonObject.get("result"))) {
				final JSONObject dataObj = jsonObject
						.getJSONObject("data");
				final JSONArray array = dataObj
						.getJSONArray("list");
				if (array.length() > 0) {
					// A missing key in any item throws and sends 281, but the items parsed before
					// it stay in host.newsItems.
					for (int i = 0; i < array.length(); i++) {
						final News newsItem = new News();
						final JSONObject newsObj = array
								.getJSONObject(i);
						newsItem.setId(newsObj
								.getString("id"));
						newsItem.setTitle(newsObj
								.getString("title"));
						newsItem.setSecondTitle(newsObj
								.getString("secondtitle"));
						newsItem.setCollected(newsObj
								.getString("collected"));
						newsItem.setCommentCount(newsObj
								.getString("commentcount"));
						newsItem.setPicture(newsObj
								.getString("picture"));
						newsItem.setType(newsObj
								.getString("type"));
						newsItem.setUrl(newsObj
								.getString("url"));
						newsItem.setPraised(newsObj
								.getString("praised"));
						newsItem.setFunctionId(newsObj
								.getString("functionid"));
						host.newsItems.add(newsItem);
					}
					host.handler
							.sendEmptyMessage(279);
				} else {
					if (host.listView.o())
						host.listView.p();
					if (host.page > 1)
						ToastUtil.show(host.context, "没有更多数据了");
				}
			} else {
				final JSONObject dataObj = jsonObject
						.getJSONObject("error");
				final Message msg = Message
						.obtain();
				msg.obj = dataObj.get("msg");
				msg.what = 280;
				host.handler.sendMessage(msg);
			}
		} catch (final JSONException e) {
			e.printStackTrace();
			host.handler.sendEmptyMessage(281);
		}
	}
}
