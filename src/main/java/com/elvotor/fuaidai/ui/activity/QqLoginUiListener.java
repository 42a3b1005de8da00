/*
 * Receives the QQ user-profile reply for LoginActivity and reports through handler codes. Code 297
 * is sent once the avatar and nickname are stored. Code 304 is sent on an SDK error, a reply
 * without figureurl, or a parse failure. Code 305 is sent when the user cancels.
 */
package com.elvotor.fuaidai.ui.activity;

import com.elvotor.fuaidai.util.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

final class QqLoginUiListener implements IUiListener {
    private LoginActivity activity;
    
    QqLoginUiListener(LoginActivity activity) {
        this.activity = activity;
    }
   
    @Override
    public final void onCancel() {
        activity.handler.sendEmptyMessage(305);
    }
    
    @Override
    public final void onError(UiError error) {
        activity.handler.sendEmptyMessage(304);
    }
    
    @Override
    public final void onComplete(Object response) {
        JSONObject json = (JSONObject) response;
        Logger.log(LoginActivity.TAG, json.toString());
        try {
            // figureurl is the presence test, but the avatar is read from figureurl_qq_2; if that
            // key or nickname is missing, getString throws and code 304 is sent.
            if (json.has("figureurl")) {
                String avatar = json.getString("figureurl_qq_2");
                String nickname = json.getString("nickname");
                activity.userPrefs.setQqAvatar(avatar);
                activity.userPrefs.setQqNickname(nickname);
                
                activity.handler.sendEmptyMessage(297);
            } else {
                activity.handler.sendEmptyMessage(304);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(304);
        }
    }
}
