/*
 * Entry activity shown at launch. onCreate goes fullscreen, creates tabList and sends an async
 * POST for tab data and an async GET for app service info. On launches after the first, it picks
 * an automatic login from the stored credentials (password, weixin, weibo or qq), then always
 * starts LocationService. The static helpers take the activity as an argument so callbacks and the
 * handler can fill tabList, show the tip dialog, mark data as loaded and schedule the next screen.
 * loadTabsFromCache fills the same list from a bundled asset instead of the server.
 */
package com.elvotor.fuaidai.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.bean.TabItem;
import com.elvotor.fuaidai.service.LocationService;
import com.elvotor.fuaidai.util.DeviceInfo;
import com.elvotor.fuaidai.util.LoadingDialog;
import com.elvotor.fuaidai.util.Logger;
import com.elvotor.fuaidai.util.Prefs;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	static final String TAG = MainActivity.class.getSimpleName();
	/**
	 * Handler bound to this activity through MainHandler, so messages posted to it can reach the
	 * activity's fields.
	 */
	Handler handler = new MainHandler(this);
	Prefs prefs;
	String serviceMessage;
	boolean firstRun = true;
	/**
	 * Milliseconds that postStart waits before running LaunchRunnable; 1780 by default, and 500
	 * after setSplashDelay runs.
	 */
	int splashDelay = 1780;
	/**
	 * Raw list of TabItem created in onCreate; parseTabs and loadTabsFromCache both append to it,
	 * so it must exist before either runs.
	 */
	List tabList;
	boolean dataLoaded = false;

	//弹出提示框,isError为true时显示出错标题
	static void showTipDialog(MainActivity activity, String message, boolean flag, boolean isError) {
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_and_view, null);
		Dialog dialog = new Dialog(activity, R.style.loading_dialog);
		// Both outside touches and Back are disabled, so the dialog closes only through its two
		// buttons.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setContentView(view, new LinearLayout.LayoutParams(LoadingDialog.getDialogWidth(activity, 0.8F), LinearLayout.LayoutParams.MATCH_PARENT));
		TextView titleView = (TextView) view.findViewById(R.id.tv_dialog_title);
		Button exitButton = (Button) view.findViewById(R.id.btn_dialog_first);
		Button confirmButton = (Button) view.findViewById(R.id.btn_dialog_second);
		TextView descView = (TextView) view.findViewById(R.id.tv_dialog_desc);
		descView.setTextColor(Color.parseColor("#E15653"));
		descView.setVisibility(View.VISIBLE);
		descView.setText(message);
		titleView.setTextColor(Color.parseColor("#E15653"));
		// isError picks the title and second-button text: "出错了"/"确认" for errors, otherwise
		// "提示"/"继续使用"; the first button always reads "退出".
		if (isError) {
			titleView.setText("出错了");
			confirmButton.setText("确认");
		} else {
			titleView.setText("提示");
			confirmButton.setText("继续使用");
		}
		exitButton.setText("退出");
		exitButton.setOnClickListener(new DismissAndFinishListener(activity, dialog));
		confirmButton.setOnClickListener(new ConfirmClickListener(activity, isError, dialog));
		dialog.show();
	}

	//解析服务器返回的tab数据
	static void parseTabs(MainActivity activity, JSONObject object) throws JSONException {
		// Expects {"data":{"list":[{"index":..,"tab":..,"key":..}]}}; a missing key throws
		// JSONException to the caller.
		JSONArray arr = object.getJSONObject("data").getJSONArray("list");
		for (int i = 0; i < arr.length(); i++) {
			JSONObject obj = arr.getJSONObject(i);
			TabItem tabItem = new TabItem();
			// index arrives as a string and is parsed, e.g. "2" gives 2; a non-numeric value
			// throws NumberFormatException, which is unchecked and not declared.
			tabItem.setIndex(Integer.parseInt(obj.getString("index")));
			tabItem.setTab(obj.getString("tab"));
			tabItem.setKey(obj.getString("key"));
			// Items are appended, so parsing a second response adds duplicates to the existing
			// entries.
			activity.tabList.add(tabItem);
		}
	}

	static void setDataLoaded(MainActivity activity, boolean loaded) {
		activity.dataLoaded = true;
	}

	static void postStart(MainActivity activity) {
		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one, such as the main thread.
		new Handler().postDelayed(new LaunchRunnable(activity), activity.splashDelay);
	}

	static void setSplashDelay(MainActivity activity, int delay) {
		activity.splashDelay = 500;
	}

	static void onFlagChanged(MainActivity activity, boolean flag) {}

	//通过获取assets下的文件来获取预设的tab数据
	protected final void loadTabsFromCache() {
		// Reads assets/tabs_cache.txt in full and expects "list" at the top level, with no "data"
		// wrapper as in parseTabs. IO and JSON errors are printed and swallowed. If parsing fails
		// partway, the earlier items stay in tabList and MyApplication.tabList is not assigned.
		InputStream is = null;
		try {
			is = getResources().getAssets().open("tabs_cache.txt");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Any buffer size works, because the loop writes only the rc bytes actually read on
			// each pass.
			byte buf[] = new byte[2048 + 3];
			for (int rc = is.read(buf); rc != -1; rc = is.read(buf)) {
				baos.write(buf, 0, rc);
			}
			is.close();
			// Decodes with the platform default charset.
			String cacheText = new String(baos.toByteArray());
			Logger.log(TAG, TAG+"cache"+cacheText);
			JSONObject cachedObj=new JSONObject(cacheText);
			JSONArray arr=cachedObj.getJSONArray("list");
			for (int i=0;i<arr.length();i++) {
				JSONObject obj=arr.getJSONObject(i);
				TabItem tabItem=new TabItem();
				tabItem.setIndex(Integer.parseInt(obj.getString("index")));
				tabItem.setTab(obj.getString("tab"));
				tabItem.setKey(obj.getString("key"));
				tabList.add(tabItem);
				}
			
			// Shares the same list object, so later additions to tabList are also seen through
			// MyApplication.tabList.
			MyApplication.tabList=tabList;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
int serviceCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.log(TAG, "entry-Main");

		super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; calling setContentView earlier
        // would make this call throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN);
        	
        // Created before the tab request is sent, so the response callback always has a list to
        // add to.
        tabList=new ArrayList();
   
        
		prefs = Prefs.getInstance(this.getBaseContext());
		MyApplication.started = true;
		// Sent asynchronously; the reply is handled in PaperTabCallback, which receives this
		// activity.
		new HttpUtils().send(HttpMethod.POST, "https://203.0.113.10:18085/fuaidai/papertab.action", ApiParams.baseParams(this), new PaperTabCallback(this));
		
		
		this.setContentView(R.layout.activity_main);
		
		new HttpUtils().send(HttpMethod.GET, "http://www.appserver.example:8080/MediaServer/service/AppService?app=fuaidai", new AppServiceCallback(this));
		

		// On the first run, the first-entry flag is cleared and no automatic login is attempted.
		firstRun = prefs.isFirstEntry();//获取的是一个Boolean值
		if (firstRun) {
			//第一次运行应用
			prefs.clearFirstEntry(false);
		} else {
			// userId holds the stored third-party login type here; when it is empty and a username
			// and password are stored, a password login is sent.
			String userId = prefs.getLoginThirdType();
			if (TextUtils.isEmpty(userId) && !TextUtils.isEmpty(prefs.getUsername()) && !TextUtils.isEmpty(prefs.getPassword())) {
				// Sends os, model, sdkversion, version (the app version code), username, passwd,
				// the literal token "token" and downfrom.
				RequestParams params = ApiParams.baseParams(this);
				DeviceInfo deviceInfo = new DeviceInfo(this);
				String urlLoginParam = "os";
				String os = "android";
				BasicNameValuePair basicNameValuePair = new BasicNameValuePair(urlLoginParam, os);
				params.a(basicNameValuePair);
				String model = deviceInfo.getDeviceModel();
				String urlLoginParam1 = "model";
				params.a(new BasicNameValuePair(urlLoginParam1, model));
				// SDK level as a decimal string, e.g. 19 becomes "19".
				String version= Build.VERSION.SDK_INT+"";
				String urlLoginParam2 = "sdkversion";
				params.a(new BasicNameValuePair(urlLoginParam2, version));
				String uid = deviceInfo.getVersionCode()+"";
				String urlLoginParam3 = "version";
				params.a(new BasicNameValuePair(urlLoginParam3, uid));
				String urlLoginParam4="username";
				String userId5 = this.prefs.getUsername();
				params.a(new BasicNameValuePair(urlLoginParam4, userId5));
				String urlLoginParam5="passwd";
				String password = prefs.getPassword();
				params.a(new BasicNameValuePair(urlLoginParam5, password));
				String urlLoginParam6 = "token";
				String token = "token";
				params.a(new BasicNameValuePair(urlLoginParam6, token));
				String urlLoginParam7 = "downfrom";
				String yingyongbao = "yingyongbao";
				params.a(new BasicNameValuePair(urlLoginParam7, yingyongbao));

				new HttpUtils().send(HttpMethod.POST, "https://203.0.113.10:18085/fuaidai/login.action", params, new PasswordLoginCallback(MainActivity.this));//执行请求,完成登录!
			}else {
				// Reached when a login type is stored or credentials are missing. Only weixin,
				// weibo or qq with their matching stored id send a request; any other case sends
				// no login.
				if("weixin".equals(prefs.getLoginThirdType())&&!TextUtils.isEmpty(prefs.getWeixinOpenId())){
					// Third-party logins start from deviceParams rather than baseParams.
					RequestParams params = ApiParams.deviceParams(this);
					String urlLoginParam="username";
					String userId1 = prefs.getUsername();
					params.a(new BasicNameValuePair(urlLoginParam,userId1));
					String urlLoginParam2="passwd";
					String password = prefs.getPassword();
					params.a(new BasicNameValuePair(urlLoginParam2,password));
					String urlLoginParam3="token";
					String token = "token";
					params.a(new BasicNameValuePair(urlLoginParam3,token));
					String urlLoginParam4="downfrom";
					String yingyongbao = "yingyongbao";
					params.a(new BasicNameValuePair(urlLoginParam4,yingyongbao));
					String weixin_openid=prefs.getWeixinOpenId();
					String weixin_nickname=prefs.getWeixinNickname();
					String weixin_avator=prefs.getWeixinAvatar();
					String weixn_type=prefs.getLoginThirdType();
					String urlLoginParam5="openid";
					params.a(new BasicNameValuePair(urlLoginParam5,weixin_openid));
					String urlLoginParam6="nickname";
					params.a(new BasicNameValuePair(urlLoginParam6,weixin_nickname));
					String urlLoginParam7="avatar";
					params.a(new BasicNameValuePair(urlLoginParam7,weixin_avator));
					String urlLoginParam8="logintype";
					params.a(new BasicNameValuePair(urlLoginParam8,weixn_type));
					new HttpUtils().send(HttpMethod.POST, "https://203.0.113.10:18085/fuaidai/login.action", params, new WeixinLoginCallback(MainActivity.this));
				}else if("weibo".equals(prefs.getLoginThirdType())&&!TextUtils.isEmpty(prefs.getWeiboUid())){
					RequestParams params = ApiParams.deviceParams(this);
					String urlLoginParam="username";
					String userId1 = prefs.getUsername();
					params.a(new BasicNameValuePair(urlLoginParam,userId1));
					String urlLoginParam2="passwd";
					String password = prefs.getPassword();
					params.a(new BasicNameValuePair(urlLoginParam2,password));
					String urlLoginParam3="token";
					String token = "token";
					params.a(new BasicNameValuePair(urlLoginParam3,token));
					String urlLoginParam4="downfrom";
					String yingyongbao = "yingyongbao";
					params.a(new BasicNameValuePair(urlLoginParam4,yingyongbao));
					String weibo_openid=prefs.getWeiboUid();
					String weibo_nickname=prefs.getWeiboNickname();
					String weibo_avator=prefs.getWeiboAvatar();
					String weibo_type=prefs.getLoginThirdType();
					String urlLoginParam5="openid";
					params.a(new BasicNameValuePair(urlLoginParam5,weibo_openid));
					String urlLoginParam6="nickname";
					params.a(new BasicNameValuePair(urlLoginParam6,weibo_nickname));
					String urlLoginParam7="avatar";
					params.a(new BasicNameValuePair(urlLoginParam7,weibo_avator));
					String urlLoginParam8="logintype";
					params.a(new BasicNameValuePair(urlLoginParam8,weibo_type));
					new HttpUtils().send(HttpMethod.POST, "https://203.0.113.10:18085/fuaidai/login.action", params, new WeiboLoginCallback(MainActivity.this));
				}else if ("qq".equals(prefs.getLoginThirdType())&&!TextUtils.isEmpty(prefs.getQqOpenId())) {
					RequestParams params = ApiParams.deviceParams(this);
					// The QQ login sends empty username and passwd values instead of stored ones.
					params.a(new BasicNameValuePair("username",""));
					params.a(new BasicNameValuePair("passwd",""));
					params.a(new BasicNameValuePair("token", "token"));
					params.a(new BasicNameValuePair("downfrom", "yingyongbao"));
					String weixin_openid=prefs.getQqOpenId();
					String weixin_nickname=prefs.getQqNickname();
					String weixin_avator=prefs.getQqAvatar();
					String weixn_type=prefs.getLoginThirdType();
					params.a(new BasicNameValuePair("openid",weixin_openid));
					params.a(new BasicNameValuePair("nickname",weixin_nickname));
					params.a(new BasicNameValuePair("avatar",weixin_avator));
					params.a(new BasicNameValuePair("logintype",weixn_type));
					new HttpUtils().send(HttpMethod.POST, "https://203.0.113.10:18085/fuaidai/login.action", params, new QqLoginCallback(MainActivity.this));

				}
			}
		}
		// Runs on every launch, whichever login branch was taken.
		startService(new Intent(MainActivity.this,LocationService.class));
	}
}
