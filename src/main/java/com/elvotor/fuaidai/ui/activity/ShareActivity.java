/*
 * This screen shows four share icons for content whose title, description, image URL and page URL
 * come from the launching intent. A Weibo click builds a webpage message and sends it with the
 * access token saved in preferences; WeiboShareAuthListener writes that token when authorisation
 * completes. The two WeChat icons call shareToWeixin with scene 0 or 1, which sends and closes at
 * once. The QQ icon posts a QqShareTask, whose listener closes the screen. Weibo results arrive
 * through handleWeiboResponse in onCreate or onNewIntent, reach onResponse, and also close the
 * screen.
 */
package com.elvotor.fuaidai.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ToastUtil;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvotor.fuaidai.R;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler.Response;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.UUID;

public class ShareActivity extends Activity implements View.OnClickListener, Response {
	/**
	 * This field is public because QqShareTask reads it from the posted Runnable. It stays null
	 * until onCreate runs.
	 */
	public Tencent tencentAuth;
	static final String TAG = ShareActivity.class.getSimpleName();
	private int screenWidth;
	private ImageView weiboIcon;
	private ImageView weixinIcon;
	private ImageView pengyouquanIcon;
	private ImageView qqIcon;
	private RelativeLayout rootView;
	private IWeiboShareAPI weiboShareApi;
	private IWXAPI wxApi;
	private String shareTitle;
	private String shareDescription;
	private String shareUrl;
	private String shareImageUrl;
	/**
	 * This value is sent as "req_type" in the QQ bundle, and nothing here changes it.
	 */
	private int shareType = 1;
	/**
	 * The listener is created together with the activity and passed to shareToQQ by QqShareTask.
	 * Every outcome it reports finishes this activity.
	 */
	IUiListener qqListener = new QqShareListener(this);

	/**
	 * The scene argument is reduced to 0 or 1: 0 stays 0, and any other value, such as 1 or 5,
	 * becomes 1. The weixin icon passes 0 and the pengyouquan icon passes 1.
	 */
	private void shareToWeixin(int scene) {//微信分享到指定场景
		WXWebpageObject webpageObject = new WXWebpageObject();
		webpageObject.webpageUrl = shareUrl;
		WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
		mediaMessage.title = shareTitle;
		mediaMessage.description = shareDescription;
		// The launcher icon is re-encoded as PNG to supply thumbData, so every WeChat share
		// carries the same thumbnail whatever image came in the intent.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		mediaMessage.thumbData = stream.toByteArray();
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "share";
		req.message = mediaMessage;
		req.scene = scene == 0 ? 0 : 1;
		this.wxApi.sendReq(req);
		// The activity finishes right after sendReq, so the WeChat result is never handled in this
		// class.
		finish();
	}

	@Override
	public final void onResponse(BaseResponse response) {
		// Only codes 0, 1 and 2 show a toast. Every code, including unknown ones, still reaches
		// finish().
		switch (response.errCode) {
		case 0:
			ToastUtil.show(this, "分享成功");
			break;
		case 1:
			ToastUtil.show(this, "取消分享");
			break;
		case 2:
			ToastUtil.show(this, "取消失败  Error Message: " + response.errMsg);
			break;
		default:
			break;
		}
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_share_weibo: {
			WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
			WebpageObject webpageObject = new WebpageObject();
			// Removing the dashes from a random UUID leaves a 32-character hex string used as the
			// object's identify value.
			webpageObject.identify = UUID.randomUUID().toString().replace("-", "");
			webpageObject.title = shareTitle;
			webpageObject.description = shareDescription;
			webpageObject.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
			webpageObject.actionUrl = shareUrl;
			webpageObject.defaultText = shareDescription;
			weiboMessage.mediaObject = webpageObject;
			SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.multiMessage = weiboMessage;
			new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://",
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
			// 读取本地保存的微博授权信息
			Context applicationContext = getApplicationContext();
			Oauth2AccessToken token;
			// With no application context the token is null, and the empty string is sent as the
			// access token.
			if (applicationContext == null) {
				token = null;
			} else {
				token = new Oauth2AccessToken();
				SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("com_weibo_sdk_android",
						32768);
				// These keys are the same ones WeiboShareAuthListener.onComplete writes. Before
				// any authorisation has completed, the defaults give an empty token and an expiry
				// of 0.
				token.setUid(sharedPreferences.getString("uid_weibo", ""));
				token.setToken(sharedPreferences.getString("access_token_weibo", ""));
				token.setRefreshToken(sharedPreferences.getString("refresh_token_weibo", ""));
				token.setExpiresTime(sharedPreferences.getLong("expires_in_weibo", 0L));
			}
			String accessToken = token != null ? token.getToken() : "";
			weiboShareApi.sendRequest(this, request, accessToken, new WeiboShareAuthListener(this));
			return;
		}
		case R.id.iv_share_weixin:
			shareToWeixin(0);
			return;
		case R.id.iv_share_pengyouquan://分享到朋友圈
			shareToWeixin(1);
			return;
		case R.id.iv_share_qq: {
			Bundle bundle = new Bundle();
			bundle.putInt("req_type", this.shareType);
			bundle.putString("title", shareTitle);
			bundle.putString("summary", shareDescription);
			String imageUrl = this.shareImageUrl;
			ArrayList<String> imagesUrl = new ArrayList<>();
			// The image URL is wrapped in a one-element list, and it is put there even when the
			// "image" extra was absent.
			imagesUrl.add(imageUrl);
			bundle.putStringArrayList("imageUrl", imagesUrl);
			bundle.putString("targetUrl", shareUrl);
			// The share runs later on the Tencent main handler rather than inside this click. The
			// activity must still hold tencentAuth at that point.
			ThreadManager.getMainHandler().post(new QqShareTask(this, bundle));
			return;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// The display width is read before super.onCreate and is then forced onto the root layout
		// below, so the panel spans the full screen width.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		this.screenWidth = displayMetrics.widthPixels;
		super.onCreate(bundle);
		setContentView(R.layout.act_share);
		Intent shareIntent = getIntent();
		this.shareTitle = shareIntent.getStringExtra("title");
		this.shareDescription = shareIntent.getStringExtra("descript");
		this.shareImageUrl = shareIntent.getStringExtra("image");
		this.shareUrl = shareIntent.getStringExtra("url");
		this.rootView = (RelativeLayout) findViewById(R.id.rootview_share);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.screenWidth, -1);
		this.rootView.setLayoutParams(layoutParams);
		this.weiboIcon = (ImageView) findViewById(R.id.iv_share_weibo);
		this.weixinIcon = (ImageView) findViewById(R.id.iv_share_weixin);
		this.pengyouquanIcon = (ImageView) findViewById(R.id.iv_share_pengyouquan);
		this.qqIcon = (ImageView) findViewById(R.id.iv_share_qq);
		this.weiboIcon.setOnClickListener(this);
		this.weixinIcon.setOnClickListener(this);
		this.pengyouquanIcon.setOnClickListener(this);
		this.qqIcon.setOnClickListener(this);
		this.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		this.wxApi.registerApp("YOUR_WECHAT_APP_ID");
		this.weiboShareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		this.weiboShareApi.registerApp();
		this.tencentAuth = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		// A saved-state bundle means the activity was recreated, so the intent may carry a Weibo
		// result. On a fresh launch, results arrive through onNewIntent instead.
		if (bundle != null) {
			this.weiboShareApi.handleWeiboResponse(getIntent(), this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.weiboShareApi.handleWeiboResponse(intent, this);
	}

	/**
	 * Any touch that no child view consumes closes the share screen.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		finish();
		return true;
	}
}
