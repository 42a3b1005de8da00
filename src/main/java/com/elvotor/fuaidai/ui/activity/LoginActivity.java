/*
 * Runs the login screen, with phone-and-password login plus WeChat, QQ and Weibo sign-in, and the
 * QQ, Weibo and form paths all POST to the same login endpoint. login(View) validates the form,
 * hashes the password into encryptedPassword and hands off to the private login(), which adds
 * device fields. The static helpers take the activity as a parameter and read and write its
 * package-visible fields (phone, encryptedPassword, weiboToken, progressDialog, dialogFactory,
 * tencent), so they can be driven from the listener and callback classes that also receive this
 * activity. onCreate must run first, since it creates the SDK clients, the dialog factory and the
 * views these paths use.
 */
package com.elvotor.fuaidai.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ToastUtil;
import android.support.v4.app.ValidateUtil;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.util.DeviceInfo;
import com.elvotor.fuaidai.util.LoadingDialog;
import com.elvotor.fuaidai.util.Logger;
import com.elvotor.fuaidai.util.Prefs;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity
  implements View.OnClickListener
{
  static final String TAG = LoginActivity.class.getSimpleName();
  private EditText phoneEdit;
  private EditText passwordEdit;
  private TextView registerView, resetPassView;
  String phone;
  private String password;
  /**
   * Hashed form of the last validated password from ValidateUtil.md5. It is sent as passwd and
   * later stored by saveLoginResult.
   */
  String encryptedPassword;
  Prefs userPrefs;
  private IWXAPI wxApi;
  private ImageView weixinView, qqView, weiboView;
  LoadingDialog dialogFactory;
  /**
   * Reassigned by every path that shows a loading dialog, so it only ever refers to the latest
   * one.
   */
  Dialog progressDialog;

  Handler handler = new LoginHandler(this);

  /**
   * Built in onCreate from the token available then, and replaced by requestQqUserInfo.
   */
  UserInfo qqUserInfo = null;
  Tencent tencent;
  private IUiListener qqLoginListener = new QqLoginAuthListener(this);
  private SsoHandler weiboSsoHandler;
  private AuthInfo weiboAuthInfo;
  /**
   * Never assigned in this class; loginWithWeibo reads its uid, so whatever calls that helper must
   * have set this field first.
   */
  Oauth2AccessToken weiboToken;
  UsersAPI weiboClient;

  RequestListener weiboRequestListener = new WeiboUserInfoListener(this);

  // Stores the account data returned by the login request
  static void saveLoginResult(LoginActivity activity, JSONObject object) throws JSONException {
    JSONObject data = object.getJSONObject("data");
    String uid = data.getString("uid");
    String name = data.getString("name");
    String token = data.getString("token");
    MyApplication.isLogin = true;
    Prefs.getInstance(activity);
    Prefs.setUid(uid);
    Prefs.setName(name);
    Prefs.setToken(token);
    Prefs.setUsername(activity.phone);
    Prefs.setPassword(activity.encryptedPassword);
  }

  // Logs in with the stored QQ profile
  static void loginWithQq(LoginActivity activity) {
    activity.progressDialog = activity.dialogFactory.createLoadingDialog("正在登录，马上进入");
    activity.progressDialog.show();
    RequestParams params = ApiParams.deviceParams(activity);
    params.a(new BasicNameValuePair("username", ""));
    params.a(new BasicNameValuePair("passwd", ""));
    params.a(new BasicNameValuePair("token", "token"));
    params.a(new BasicNameValuePair("downfrom", "yingyongbao"));
    String nickname = Prefs.getQqNickname();
    String avatar = Prefs.getQqAvatar();
    String openId = Prefs.getQqOpenId();
    Logger.log(TAG, nickname);
    Logger.log(TAG, avatar);
    Logger.log(TAG, openId);
    params.a(new BasicNameValuePair("openid", openId));
    params.a(new BasicNameValuePair("nickname", nickname));
    params.a(new BasicNameValuePair("avatar", avatar));
    params.a(new BasicNameValuePair("logintype", "qq"));
    new HttpUtils().send(HttpMethod.POST, "https://203.0.113.10:18085/api/login.action", params, new QqLoginResponseListener(activity));
  }

  // Requests the QQ user profile
  static void requestQqUserInfo(LoginActivity activity) {
    activity.progressDialog = activity.dialogFactory.createLoadingDialog("正在获取个人资料，请稍候");
    activity.progressDialog.show();
    QqLoginUiListener listener = new QqLoginUiListener(activity);
    activity.qqUserInfo = new UserInfo(activity.tencent.getQQToken());
    activity.qqUserInfo.getUserInfo(listener);
  }

  // Logs in with the stored Weibo profile
  static void loginWithWeibo(LoginActivity activity) {
    RequestParams params = ApiParams.deviceParams(activity);
    params.a(new BasicNameValuePair("username", ""));
    params.a(new BasicNameValuePair("passwd", ""));
    params.a(new BasicNameValuePair("token", "token"));
    params.a(new BasicNameValuePair("downfrom", "yingyongbao"));
    String nickname = Prefs.getWeiboNickname();
    String avatar = Prefs.getWeiboAvatar();
    Logger.log(TAG, nickname);
    Logger.log(TAG, avatar);
    params.a(new BasicNameValuePair("openid", activity.weiboToken.getUid()));
    params.a(new BasicNameValuePair("nickname", nickname));
    params.a(new BasicNameValuePair("avatar", avatar));
    params.a(new BasicNameValuePair("logintype", "weibo"));
    new HttpUtils().send(HttpMethod.POST, "https://203.0.113.10:18085/api/login.action", params, new LoginSuccessCallback(activity));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // The window feature has to be requested before setContentView, which is why this comes first.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);

    MyApplication.getInstance().addActivity(this);

    this.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
    this.wxApi.registerApp("YOUR_WECHAT_APP_ID");

    this.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

    this.weiboAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

    // Kept as a field because onActivityResult must forward results to it for Weibo authorization
    // to complete.
    this.weiboSsoHandler = new SsoHandler(this, this.weiboAuthInfo);

    this.qqUserInfo = new UserInfo(this.tencent.getQQToken());

    this.dialogFactory = new LoadingDialog(this);
    this.userPrefs = Prefs.getInstance(getBaseContext());
    setContentView(R.layout.act_login);
    this.phoneEdit = ((EditText)findViewById(R.id.et_login_phone));
    this.passwordEdit = ((EditText)findViewById(R.id.et_login_password));

    // Prefills the phone field with the username last stored through Prefs.setUsername, which
    // saveLoginResult calls.
    Prefs.getInstance(this);
    this.phone = Prefs.getUsername();
    this.phoneEdit.setText(this.phone);

    this.registerView = ((TextView)findViewById(R.id.tv_login_register));
    this.resetPassView = ((TextView)findViewById(R.id.tv_login_reset_pass));
    this.registerView.setOnClickListener(this);
    this.resetPassView.setOnClickListener(this);

    this.weixinView = ((ImageView)findViewById(R.id.iv_login_third_weixin));
    this.weixinView.setOnClickListener(this);

    this.qqView = ((ImageView)findViewById(R.id.iv_login_third_qq));
    this.qqView.setOnClickListener(this);

    this.weiboView = ((ImageView)findViewById(R.id.iv_login_third_weibo));
    this.weiboView.setOnClickListener(this);
  }

  public void back(View paramView)
  {
    finish();
  }

  public void login(View paramView) {
    // Checks run in order and stop at the first failure, each with its own toast: empty phone,
    // phone format, empty password, then password format.
    boolean isValid = false;

    this.phone = this.phoneEdit.getText().toString().trim();
    this.password = this.passwordEdit.getText().toString();

    if (TextUtils.isEmpty(this.phone)) {
      ToastUtil.show(getApplicationContext(), "手机号码没有填写的");
    } else if (!ValidateUtil.isPhone(this.phone)) {
      ToastUtil.show(getApplicationContext(), "手机号码格式不正确");
    } else if (TextUtils.isEmpty(this.password)) {
      ToastUtil.show(getApplicationContext(), "密码没有填写的");
    } else if (!ValidateUtil.isPassword(this.password)) {
      ToastUtil.show(getApplicationContext(), "密码格式不正确");
    } else {
      isValid = true;
    }

    if (isValid)
    {
      try
      {
        this.encryptedPassword = ValidateUtil.md5(this.password);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Shown before the request is sent, so it covers the whole round trip.
      this.progressDialog = this.dialogFactory.createLoadingDialog("");
      this.progressDialog.show();

      login();
    }
  }

  private void login()
  {
    // Combines baseParams with os, model, SDK level and app version code, then the phone and
    // hashed password. token and downfrom are fixed strings, and the reply goes to
    // LoginRequestCallback.
    RequestParams params = ApiParams.baseParams(this);
    DeviceInfo deviceInfo = new DeviceInfo(this);
    params.a(new BasicNameValuePair("os", "android"));
    params.a(new BasicNameValuePair("model", DeviceInfo.getDeviceModel()));
    params.a(new BasicNameValuePair("sdkversion", String.valueOf(Build.VERSION.SDK_INT)));
    params.a(new BasicNameValuePair("version", String.valueOf(deviceInfo.getVersionCode())));
    params.a(new BasicNameValuePair("username", this.phone));
    params.a(new BasicNameValuePair("passwd", this.encryptedPassword));
    params.a(new BasicNameValuePair("token", "token"));
    params.a(new BasicNameValuePair("downfrom", "yingyongbao"));
    new HttpUtils().send(HttpMethod.POST, "https://203.0.113.10:18085/api/login.action", params, new LoginRequestCallback(this));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Every result is forwarded to the Weibo SSO handler first, whatever its request code, so
    // Weibo authorization can finish.
    if (this.weiboSsoHandler != null) {
      this.weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
    }

    switch (requestCode) {
    // 15 is the request code onClick uses for RegisterActivity. When it comes back with result
    // code 17, this screen finishes too; any other result keeps it open.
    case 15:
      if (17 == resultCode)
        finish();
      break;
    }
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId()) {
    case R.id.iv_login_third_weixin:
      Logger.log(TAG, "weixin");
      SendAuth.Req localReq = new SendAuth.Req();
      // Asks for user-info scope and returns at once; this activity does not wait for a reply.
      localReq.scope = "snsapi_userinfo";
      localReq.state = "wechat_sdk_demo_test";
      this.wxApi.sendReq(localReq);
      break;
    case R.id.iv_login_third_qq:
      // QQ authorization reports to qqLoginListener, which is created once by the field
      // initializer.
      this.tencent.login(this, "all", this.qqLoginListener);
      break;
    case R.id.iv_login_third_weibo:
      // A new WeiboLoginAuthListener is created on each tap.
      this.weiboSsoHandler.authorize(new WeiboLoginAuthListener(this));
      break;
    case R.id.tv_login_register:
      // Request code 15 is what onActivityResult checks to close this screen after registration.
      startActivityForResult(new Intent(this, RegisterActivity.class), 15);
      break;
    case R.id.tv_login_reset_pass:
      startActivity(new Intent(this, ResetPassActivity.class));
    }
  }
}
