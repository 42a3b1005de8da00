package com.elvotor.fuaidai.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.elvotor.fuaidai.util.Logger;

/**
 * Receives Weibo authorization results for LoginActivity: cancel, token bundle, or exception.
 */
final class WeiboLoginAuthListener implements com.sina.weibo.sdk.a.c {
	 private LoginActivity activity ;
	 
	
	WeiboLoginAuthListener( LoginActivity activity)
	{
		  this.activity=activity;
	}
	 public final void a()
	    {
	      Toast.makeText(this.activity, "取消授权", 1).show();
	    }
  public final void a(Bundle bundle)
  {
    activity.weiboToken = com.sina.weibo.sdk.a.b_2.a(bundle);

    String tokenInfo = activity.weiboToken.f();
    Logger.log(LoginActivity.TAG, new StringBuilder(String.valueOf(LoginActivity.TAG)).append(tokenInfo).toString());
    Logger.log(LoginActivity.TAG, activity.weiboToken.c());
    Logger.log(LoginActivity.TAG, activity.weiboToken.toString());
    // Only a token passing a() starts the profile request. The value of b() must parse as a long,
    // or parseLong throws.
    if (activity.weiboToken.a())
    {
      activity.progressDialog = activity.dialogFactory.createLoadingDialog("正在获取微博个人资料，请稍候");
      activity.progressDialog.show();

      activity.weiboClient = new com.sina.weibo.sdk.d.c(activity, "YOUR_WEIBO_APP_KEY", activity.weiboToken);
      long userId = Long.parseLong(activity.weiboToken.b());
      activity.weiboClient.a(userId, activity.weiboRequestListener);
      return;
    }
    // Otherwise a failure toast is shown, with the bundle's code appended when present.
    String code = bundle.getString("code");
    String message = "授权失败";
    if (!TextUtils.isEmpty(code)) {
      message = message + "\nObtained the code: " + code;
    }
    Toast.makeText(this.activity, message, 1).show();
  }

  public final void a(com.sina.weibo.sdk.c.c exception)
  {
    Toast.makeText(this.activity, "Auth exception : " + exception.getMessage(), 1).show();
  }
}
