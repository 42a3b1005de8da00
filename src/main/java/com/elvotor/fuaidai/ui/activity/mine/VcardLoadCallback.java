/*
 * Loads the user's profile for PersonActivity. A reply with result "1" becomes a new Vcard, filled
 * field by field from the data object and stored in activity.vcard, and message 292 tells the
 * handler it is ready. A refusal posts 291 with error.msg as obj; request errors and any JSON
 * problem post 290.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Message;

import com.elvotor.fuaidai.bean.Vcard;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class VcardLoadCallback extends RequestCallBack{
	private PersonActivity activity;
	VcardLoadCallback(PersonActivity activity){
		this.activity=activity;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		Logger.log(PersonActivity.class, PersonActivity.TAG + error.getExceptionCode() + msg);
		activity.handler.sendEmptyMessage(290);
	}

	@Override
	public final void onSuccess(ResponseInfo response) {
		Logger.log(PersonActivity.class, PersonActivity.TAG + response.a);
		try {
			JSONObject result = new JSONObject((String) response.a);
			if ("1".equals(result.get("result"))) {
				// Every key below must be present: getString throws on a missing key, which ends
				// in the catch and posts 290 instead of 292, with activity.vcard already replaced
				// by the new, partly filled object.
				activity.vcard=new Vcard();
				JSONObject vcardJson=result.getJSONObject("data");
				// Android's getString turns non-string values into text, so a number such as age
				// 25 arrives as "25" and a JSON null as "null".
				activity.vcard.setUid(vcardJson.getString("uid"));
				activity.vcard.setIsFollowed(vcardJson.getString("isfollowed"));
				activity.vcard.setBirthday(vcardJson.getString("birthday"));
				activity.vcard.setConstellation(vcardJson.getString("constellation"));
				activity.vcard.setPhone(vcardJson.getString("phone"));
				activity.vcard.setSex(vcardJson.getString("sex"));
				activity.vcard.setWeight(vcardJson.getString("weight"));
				activity.vcard.setInterests(vcardJson.getString("interests"));
				activity.vcard.setIntroduce(vcardJson.getString("introduce"));
				activity.vcard.setJob(vcardJson.getString("job"));
				activity.vcard.setIsMarried(vcardJson.getString("ismarried"));
				activity.vcard.setCid(vcardJson.getString("cid"));
				activity.vcard.setSmallAvatar(vcardJson.getString("smallavatar"));
				activity.vcard.setCity(vcardJson.getString("city"));
				activity.vcard.setIsFriend(vcardJson.getString("isfriend"));
				activity.vcard.setHeight(vcardJson.getString("height"));
				activity.vcard.setZodiac(vcardJson.getString("zodiac"));
				activity.vcard.setEmail(vcardJson.getString("email"));
				activity.vcard.setAge(vcardJson.getString("age"));
				activity.vcard.setName(vcardJson.getString("name"));
				activity.vcard.setSignature(vcardJson.getString("signature"));
				activity.vcard.setLargeAvatar(vcardJson.getString("largeavatar"));
				activity.vcard.setWeixinOpenId(vcardJson.getString("weixinopenid"));
				activity.vcard.setWeiboOpenId(vcardJson.getString("weiboopenid"));
				activity.vcard.setQqOpenId(vcardJson.getString("qqopenid"));
				activity.vcard.setVip(vcardJson.getString("vip"));
				activity.vcard.setFamily(vcardJson.getString("family"));
				// 292 is posted only after every field has been set.
				activity.handler.sendEmptyMessage(292);
			} else {
				JSONObject error = result.getJSONObject("error");
				Message m = Message.obtain();
				m.obj = error.get("msg");
				m.what = 291;
				activity.handler.sendMessage(m);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(290);
		}
	}
}
