/*
 * Parses the profile lookup reply, copies its fields into the fragment's existing vcard, then
 * posts 292 so MineHandler redraws the header. A transport failure or any JSONException posts 290,
 * and a non-"1" result posts 291 with the server's error message. Every field is read with
 * getString, so one missing key stops the parse midway. The setters that already ran stay applied,
 * and the header is not refreshed.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

final class VcardCallback extends RequestCallBack {
    private MineFragment fragment;

    VcardCallback(MineFragment mineFragment) {
        fragment = mineFragment;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        Logger.log(MineFragment.TAG, MineFragment.TAG + error.getExceptionCode() + msg);
        fragment.handler.sendEmptyMessage(290);
    }

    @Override
    public final void onSuccess(ResponseInfo httpResponse) {
        String result = (String) httpResponse.a;
        Logger.log("mine", MineFragment.TAG + result);
        try {
            JSONObject res = new JSONObject(result);
            Object code = res.get("result");
            // Only the String "1" counts as success; any other value, including a number, takes
            // the error branch.
            if ("1".equals(code)) {
                JSONObject json = res.getJSONObject("data");
                // The setters change the same vcard instance that the fragment shows in its header
                // and passes to the profile screen.
                fragment.vcard.setUid(json.getString("uid"));
                fragment.vcard.setIsFollowed(json.getString("isfollowed"));
                fragment.vcard.setConstellation(json.getString("constellation"));
                fragment.vcard.setPhone(json.getString("phone"));
                fragment.vcard.setIntroduce(json.getString("introduce"));
                fragment.vcard.setIsMarried(json.getString("ismarried"));
                fragment.vcard.setSmallAvatar(json.getString("smallavatar"));
                fragment.vcard.setCity(json.getString("city"));
                fragment.vcard.setZodiac(json.getString("zodiac"));
                fragment.vcard.setName(json.getString("name"));
                fragment.vcard.setSignature(json.getString("signature"));
                fragment.vcard.setLargeAvatar(json.getString("largeavatar"));
                fragment.vcard.setWeixinOpenId(json.getString("weixinopenid"));
                fragment.vcard.setWeiboOpenId(json.getString("weiboopenid"));
                fragment.vcard.setQqOpenId(json.getString("qqopenid"));
                fragment.vcard.setVip(json.getString("vip"));
                fragment.vcard.setFamily(json.getString("family"));

                // 292 is posted only after every setter has run, so refreshHeader reads a complete
                // profile.
                fragment.handler.sendEmptyMessage(292);
            } else {
                // If "error" or its "msg" key is missing, the JSONException path posts 290 instead
                // of 291.
                JSONObject jsonError = res.getJSONObject("error");
                Message message = Message.obtain();
                message.obj = jsonError.get("msg"); // 错误消息
                message.what = 291; // 错误消息
                fragment.handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.handler.sendEmptyMessage(290);
        }
    }
}
