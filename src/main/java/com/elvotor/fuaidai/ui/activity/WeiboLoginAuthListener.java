/*
 * Starts the Weibo side of LoginActivity's login. A completed authorization is parsed into
 * activity.weiboToken; a valid session opens a loading dialog and asks UsersAPI for the user's
 * profile, whose reply goes to activity.weiboRequestListener. An invalid token, a cancel or an SDK
 * exception only shows a toast and opens no dialog.
 */
package com.elvotor.fuaidai.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.elvotor.fuaidai.util.Logger;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.UsersAPI;

/**
 * Receives Weibo authorization results for LoginActivity: cancel, token bundle, or exception.
 */
final class WeiboLoginAuthListener implements WeiboAuthListener {
	 private LoginActivity activity ;
	 
	
	WeiboLoginAuthListener( LoginActivity activity)
	{
		  this.activity=activity;
	}
	 public final void onCancel()
	    {
	      // The 1 given to makeText is Toast.LENGTH_LONG.
	      Toast.makeText(this.activity, "取消授权", 1).show();
	    }
  public final void onComplete(Bundle bundle)
  {
    // The token is kept on the activity because the profile listener later reads its uid from it.
    activity.weiboToken = Oauth2AccessToken.parseAccessToken(bundle);

    String tokenInfo = activity.weiboToken.getPhoneNum();
    Logger.log(LoginActivity.TAG, new StringBuilder(String.valueOf(LoginActivity.TAG)).append(tokenInfo).toString());
    Logger.log(LoginActivity.TAG, activity.weiboToken.getToken());
    Logger.log(LoginActivity.TAG, activity.weiboToken.toString());
    // Only a token passing a() starts the profile request. The value of b() must parse as a long,
    // or parseLong throws.
    if (activity.weiboToken.isSessionValid())
    {
      // The dialog is stored in activity.progressDialog so the profile listener can dismiss it
      // when the reply comes.
      activity.progressDialog = activity.dialogFactory.createLoadingDialog("正在获取微博个人资料，请稍候");
      activity.progressDialog.show();

      // weiboClient is built again on each valid authorization, bound to the current token.
      activity.weiboClient = new UsersAPI(activity, "YOUR_WEIBO_APP_KEY", activity.weiboToken);
      long userId = Long.parseLong(activity.weiboToken.getUid());
      activity.weiboClient.show(userId, activity.weiboRequestListener);
      return;
    }
    // Otherwise a failure toast is shown, with the bundle's code appended when present.
    String code = bundle.getString("code");
    String message = "授权失败";
    if (!TextUtils.isEmpty(code)) {
      // Example: a code of "abc" gives 授权失败, a new line, then "Obtained the code: abc".
      message = message + "\nObtained the code: " + code;
    }
    Toast.makeText(this.activity, message, 1).show();
  }

  public final void onWeiboException(WeiboException exception)
  {
    Toast.makeText(this.activity, "Auth exception : " + exception.getMessage(), 1).show();
  }
}
