/*
 * Parses the ad-list response into Advertise objects and reports the outcome to NewsTypeFragment's
 * handler. BannerPagerAdapter counts the appended ads for its pages, so the handler message tells
 * the fragment that the list has changed.
 */
package com.elvotor.fuaidai.ui.cocreate;

import com.elvotor.fuaidai.bean.Advertise;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills host.advertises with banner ads. It sends 278 on success and 289 on any failure.
 */
final class AdListCallback extends RequestCallBack {
	private NewsTypeFragment host;

	AdListCallback(final NewsTypeFragment newsTypeFragment) {
		host = newsTypeFragment;
	}

	@Override
	public final void onFailure(final HttpException error, final String msg) {
		Logger.log(this.getClass(),
				NewsTypeFragment.TAG + error.getExceptionCode() + msg);
		host.handler.sendEmptyMessage(289);
	}

	@Override
	public final void onSuccess(final ResponseInfo response) {
		Logger.log(this.getClass(),
				NewsTypeFragment.TAG + (String) response.a);
		try {
			final JSONObject jobj = new JSONObject(
					(String) response.a);
			// Only a result equal to the string "1" counts as success; a numeric 1 from the JSON
			// is an Integer and fails this equals test.
			if ("1".equals(jobj.get("result"))) {
				final JSONObject dobj = jobj
						.getJSONObject("data");
				final JSONArray array = dobj
						.getJSONArray("advertise");
				// Ads are appended to whatever host.advertises already holds. A missing key throws
				// JSONException, which leaves the ads parsed so far in the list and sends 289.
				for (int i = 0; i < array.length(); i++) {
					final Advertise advertise = new Advertise();
					final JSONObject aobj = array
							.getJSONObject(i);
					advertise.setId(aobj
							.getString("id"));
					advertise.setPicture(aobj
							.getString("picture"));
					advertise.setType(aobj
							.getString("type"));
					advertise.setFunctionId(aobj
							.getString("functionid"));
					advertise.setUrl(aobj
							.getString("url"));
					advertise.setCollected(aobj
							.getString("collected"));
					host.advertises.add(advertise);
				}
				host.handler.sendEmptyMessage(278);
			} else
				host.handler.sendEmptyMessage(289);
		} catch (final JSONException e) {
			e.printStackTrace();
			host.handler.sendEmptyMessage(289);
		}
	}
}
