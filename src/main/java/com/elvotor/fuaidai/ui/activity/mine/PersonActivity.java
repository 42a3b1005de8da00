/*
 * Shows and edits the signed-in user's profile. It fills its rows from a Vcard passed in the
 * launching intent, opens child screens for name, family, phone, password and avatar, and binds
 * WeChat, Weibo or QQ accounts. Avatar changes go from onActivityResult through compressAvatar or
 * decodeCameraAvatar to uploadAvatar, and updateAvatar later saves the resulting URLs. Network
 * callbacks report back through the shared handler, whose messages end in onProfileUpdated or a
 * toast. bindQq, bindWeibo and updateAvatar are static and take the activity, so listener classes
 * in this package can call them.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bcjm.fundation.net.FileUploader;
import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.bean.Vcard;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.ui.activity.ChangePasswdActivity;
import com.elvotor.fuaidai.ui.activity.ImageShowActivity;
import com.elvotor.fuaidai.ui.activity.cocreate.ImageSelectActivity;
import com.elvotor.fuaidai.ui.activity.cocreate.album.PhotoWallActivity;
import com.elvotor.fuaidai.util.AvatarFileManager;
import com.elvotor.fuaidai.util.BitmapUtil;
import com.elvotor.fuaidai.util.LoadingDialog;
import com.elvotor.fuaidai.util.Logger;
import com.elvotor.fuaidai.util.Prefs;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import android.support.v4.app.ToastUtil;
import android.support.v4.app.ValidateUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.message.BasicNameValuePair;

public class PersonActivity extends Activity implements View.OnClickListener {

	static final String TAG = PersonActivity.class.getSimpleName();

	Vcard vcard;

	/**
	 * Read once in onCreate. uploadAvatar and updateAvatar use this copy, while fetchVcard and the
	 * bind calls read the uid from userSession again.
	 */
	String uid;

	private String phone;

	/**
	 * Together with largeAvatarUrl, this must hold a URL before updateAvatar runs, because that
	 * method inserts both into its request.
	 */
	String smallAvatarUrl;

	String largeAvatarUrl;

	private IWXAPI wxApi;

	/**
	 * Set when a WeChat auth request is sent. onRestart uses it to refetch the vcard once the user
	 * comes back, then clears it.
	 */
	private boolean waitingWeixinReturn = false;

	private RelativeLayout usernameLayout;
	private RelativeLayout childrenLayout;
	private RelativeLayout phoneLayout;
	private RelativeLayout weixinLayout;
	private RelativeLayout weiboLayout;
	private RelativeLayout qqLayout;
	private RelativeLayout passwordLayout;
	private RelativeLayout avatarLayout;

	private TextView usernameText;
	private TextView childrenText;
	private TextView phoneText;
	private TextView weixinText;
	private TextView weiboText;
	private TextView qqText;

	private ImageView phoneArrow;
	private ImageView avatarImage;

	Prefs userSession;
	private AvatarFileManager fileManager;
	/**
	 * Target of the camera capture. It is set when the camera option is chosen and read again when
	 * the capture returns under request 373; null there means no capture was prepared.
	 */
	private File avatarFile;

	private BitmapUtils imageLoader;

	// weibo
	private AuthInfo weiboAuthInfo;
	private SsoHandler weiboSsoHandler;
	Oauth2AccessToken weiboAccessToken;

	// qq
	Tencent qqTencent;
	private IUiListener qqLoginListener = new QqLoginListener(this);

	LoadingDialog loadingHelper;
	/**
	 * Shared with the handler and the bind helpers. It is created lazily, and bindQq dismisses the
	 * old one before replacing it, so at most one stays shown.
	 */
	Dialog loadingDialog;

	/**
	 * Receives result codes from network callbacks and turns them into UI updates on this
	 * activity.
	 */
	Handler handler = new PersonActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because the window rejects feature requests once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_person);

		userSession = Prefs.getInstance(getBaseContext());
		fileManager = new AvatarFileManager();
		loadingHelper = new LoadingDialog(this);

		uid = userSession.getUid();

		imageLoader = new BitmapUtils(this);

		wxApi = WXAPIFactory.createWXAPI(this,
				"YOUR_WEIXIN_APP_ID", false);
		wxApi.registerApp("YOUR_WEIXIN_APP_ID");

		weiboAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://", "");
		weiboSsoHandler = new SsoHandler(this, weiboAuthInfo);

		qqTencent = Tencent.createInstance("YOUR_QQ_APP_ID", 
				this.getApplicationContext());

		// The launching intent must carry a Vcard under "vcard". The log call dereferences it at
		// once, and every row reads from it later.
		vcard = (Vcard) getIntent().getSerializableExtra("vcard");
		Logger.log(PersonActivity.class, vcard.toString());

		usernameLayout = (RelativeLayout) findViewById(R.id.layout_person_username);
		childrenLayout = (RelativeLayout) findViewById(R.id.layout_person_children);
		phoneLayout = (RelativeLayout) findViewById(R.id.layout_person_phone);
		weixinLayout = (RelativeLayout) findViewById(R.id.layout_person_weixin);
		weiboLayout = (RelativeLayout) findViewById(R.id.layout_person_weibo);
		qqLayout = (RelativeLayout) findViewById(R.id.layout_person_qq);
		passwordLayout = (RelativeLayout) findViewById(R.id.layout_person_password);
		avatarLayout = (RelativeLayout) findViewById(R.id.layout_person_avatar);

		avatarImage = (ImageView) findViewById(R.id.avatar_person);

		usernameText = (TextView) findViewById(R.id.tv_person_username);
		childrenText = (TextView) findViewById(R.id.tv_person_children);
		phoneText = (TextView) findViewById(R.id.tv_person_phone);
		weixinText = (TextView) findViewById(R.id.tv_person_weixin);
		weiboText = (TextView) findViewById(R.id.tv_person_weibo);
		qqText = (TextView) findViewById(R.id.tv_person_qq);

		phoneArrow = (ImageView) findViewById(R.id.iv_bind_phone_arrow);

		weixinText = (TextView) findViewById(R.id.tv_person_weixin);
		weiboText = (TextView) findViewById(R.id.tv_person_weibo);
		qqText = (TextView) findViewById(R.id.tv_person_qq);

		// Listeners are attached before refreshProfile because setOnClickListener makes a view
		// clickable again; refreshProfile then makes bound social rows unclickable.
		usernameLayout.setOnClickListener(this);
		childrenLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
		weiboLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		avatarLayout.setOnClickListener(this);
		avatarImage.setOnClickListener(this);

		refreshProfile();
	}

	/**
	 * Copies the current vcard into the rows. The phone row and the binding rows change only when
	 * their value is non-empty, so an empty value leaves the layout's default text and arrow. A
	 * bound WeChat, Weibo or QQ row stops taking taps.
	 */
	private void refreshProfile() {
		usernameText.setText(vcard.getName());
		phone = vcard.getPhone();
		if (!TextUtils.isEmpty(phone)) {
			phoneArrow.setVisibility(View.GONE);
			phoneText.setText(phone);
			phoneText.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(vcard.getSmallAvatar())) {
			imageLoader.display(avatarImage, vcard.getSmallAvatar());
		}
		if (!TextUtils.isEmpty(vcard.getWeixinOpenId())) {
			weixinLayout.setClickable(false);
			weixinText.setText("已绑定");
		}
		if (!TextUtils.isEmpty(vcard.getWeiboOpenId())) {
			weiboLayout.setClickable(false);
			weiboText.setText("已绑定");
		}
		if (!TextUtils.isEmpty(vcard.getQqOpenId())) {
			qqLayout.setClickable(false);
			qqText.setText("已绑定");
		}
		childrenText.setText(vcard.getFamily());
	}

	public void back(View view) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to the Weibo SSO handler first, whatever its request code, so a
		// pending Weibo authorization can complete.
		if (weiboSsoHandler != null) {
			weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		switch (requestCode) {
		// This is the result of the chooser opened from the avatar row: 69 starts the camera
		// writing to avatar.jpg, and 96 opens the photo wall limited to one image.
		case 25:
			if (69 == resultCode) {
				avatarFile = fileManager.getFile("avatar.jpg");
				Logger.log(PersonActivity.class, TAG + avatarFile.getAbsolutePath());
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera writes the full photo to avatarFile instead of returning a
					// thumbnail, and case 373 then reads it back.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(avatarFile));
					startActivityForResult(intent, 373);
				} else {
					ToastUtil.show(getBaseContext(), "没有sd卡");
				}
			} else if (96 == resultCode) {
				Intent intent = new Intent(this, PhotoWallActivity.class);
				intent.putExtra("max", 1);
				startActivityForResult(intent, 196);
			}
			break;
		case 196:
			if (resultCode == 125) {
				// The photo wall must return at least one entry in "paths"; only the first is
				// used.
				ArrayList<String> paths = data.getStringArrayListExtra("paths");
				String singlePath = paths.get(0);
				// compressAvatar writes the scaled image to temp.jpg, which is then uploaded. A
				// false return means decoding or writing failed.
				if (compressAvatar(singlePath)) {
					uploadAvatar(fileManager.getFile("temp.jpg").getAbsolutePath());
				} else {
					ToastUtil.show(this, "图片上传出错，请重新上传");
				}
			}
			break;
		case 373:
			if (avatarFile == null) {
				loadingHelper.dismissDialog(loadingDialog);
				ToastUtil.show(getBaseContext(), "拍照失败");
				break;
			}
			// A cancelled capture shows no dialog and does nothing further.
			if (resultCode == RESULT_OK) {
				if (loadingDialog == null) {
					loadingDialog = loadingHelper.createLoadingDialog("");
				}
				loadingDialog.show();
				if (avatarFile != null) {
					// decodeCameraAvatar rewrites avatarFile with a smaller bitmap before that
					// same path is uploaded.
					Bitmap bitmap = decodeCameraAvatar();
					Logger.log(PersonActivity.class, TAG + "bitmap" + (bitmap == null ? null : bitmap
							.getWidth() + "-" + bitmap.getHeight()));
					if (bitmap != null) {
						Logger.log(PersonActivity.class, "camera:" + avatarFile.getAbsolutePath());
						Logger.log(PersonActivity.class, "camera:" + avatarFile.getName());
						uploadAvatar(avatarFile.getAbsolutePath());
					} else {
						loadingHelper.dismissDialog(loadingDialog);
						ToastUtil.show(getBaseContext(), "拍照失败");
					}
				}
			}
			break;
		case 201:
			// A 2313 result from the edit screen carries the saved value. It is shown directly and
			// passed on as this activity's result, so the caller knows the profile changed.
			if (resultCode == 2313) {
				String name = data.getStringExtra("value");
				usernameText.setText(name);
				setResult(2313);
			}
			break;
		case 202:
			if (resultCode == 2313) {
				String name = data.getStringExtra("value");
				childrenText.setText(name);
				setResult(2313);
			}
			break;
		case 205:
			// After a phone binding the vcard is fetched again, because the new number is not in
			// the result data.
			if (resultCode == 201) {
				fetchVcard();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		// Opens the camera-or-album chooser; the choice returns as request 25.
		case R.id.layout_person_avatar:
			intent = new Intent(this, ImageSelectActivity.class);
			startActivityForResult(intent, 25);
			break;
		case R.id.avatar_person:
			intent = new Intent(PersonActivity.this,
					ImageShowActivity.class);
			intent.putExtra("image_uri", vcard.getLargeAvatar());
			startActivity(intent);
			break;
		// Username and family edits share ModifyParamActivity, which learns the field from "type"
		// and is seeded with the current value. Their results return as requests 201 and 202.
		case R.id.layout_person_username:
			intent = new Intent(this, ModifyParamActivity.class);
			intent.putExtra("title", "正在修改用户名");
			intent.putExtra("type", "name");
			intent.putExtra("value", vcard.getName());
			startActivityForResult(intent, 201);
			break;
		case R.id.layout_person_children:
			intent = new Intent(this, ModifyParamActivity.class);
			intent.putExtra("title", "正在修改家庭信息");
			intent.putExtra("type", "family");
			intent.putExtra("value", vcard.getFamily());
			startActivityForResult(intent, 202);
			break;
		case R.id.layout_person_phone:
			startActivityForResult(new Intent(this, BindPhoneActivity.class), 205);
			break;
		case R.id.layout_person_weixin:
			// The result of this request arrives outside this activity, so only the flag set below
			// lets onRestart notice that the user has returned.
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";
			req.transaction = "bind";
			wxApi.sendReq(req);
			waitingWeixinReturn = true;
			break;
		case R.id.layout_person_weibo:
			// WeiboBindListener receives the authorization. The SSO activity result reaches it
			// through onActivityResult.
			weiboSsoHandler.authorize(new WeiboBindListener(this));
			break;
		case R.id.layout_person_qq:
			// qqLoginListener stores the returned openid and then calls bindQq.
			qqTencent.login(this, "all", qqLoginListener);
			break;
		case R.id.layout_person_password:
			startActivity(new Intent(this, ChangePasswdActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a bind-in-progress dialog in place of any current one, then posts uid, the QQ openid
	 * saved in the session prefs and type "qq"; QqBindCallback handles the reply. The openid must
	 * already be stored, which QqLoginListener does just before calling this.
	 */
	static void bindQq(PersonActivity activity) {
		activity.loadingHelper.dismissDialog(activity.loadingDialog);
		activity.loadingDialog = activity.loadingHelper
				.createLoadingDialog("正在绑定，请稍候");
		activity.loadingDialog.show();

		RequestParams params = new ApiParams().baseParams(activity);
		String userId = activity.userSession.getUid();
		params.a(new BasicNameValuePair("uid", userId));
		String openid = activity.userSession.getQqOpenId();
		Logger.log(PersonActivity.class, "openid:" + openid);
		params.a(new BasicNameValuePair("openid", openid));
		params.a(new BasicNameValuePair("type", "qq"));
		new HttpUtils().send(HttpMethod.POST, "https://203.0.113.10:18085/app/bindthird.action", params,
				new QqBindCallback(activity));
	}

	/**
	 * Sends the same request as bindQq, using the Weibo uid from the prefs and type "weibo", but
	 * shows no loading dialog.
	 */
	static void bindWeibo(PersonActivity activity) {
		RequestParams params = new ApiParams().baseParams(activity);
		String userId = activity.userSession.getUid();
		params.a(new BasicNameValuePair("uid", userId));
		String openid = activity.userSession.getWeiboUid();
		Logger.log(PersonActivity.class, "openid:" + openid);
		params.a(new BasicNameValuePair("openid", openid));
		params.a(new BasicNameValuePair("type", "weibo"));
		new HttpUtils().send(HttpMethod.POST, "https://203.0.113.10:18085/app/bindthird.action", params,
				new WeiboBindCallback(activity));
	}

	/**
	 * Decodes in two passes. The first reads only the bounds, which BitmapUtil.calculateSampleSize
	 * uses with targets of 150dp and 70dp to pick a sample size, and the second decodes at that
	 * size. The result overwrites avatarFile. Returns null when the file cannot be decoded; an
	 * IOException while writing is only logged, and the decoded bitmap is still returned.
	 */
	private Bitmap decodeCameraAvatar() {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(avatarFile.getAbsolutePath(), options);
			options.inSampleSize = BitmapUtil.calculateSampleSize(options,
					ValidateUtil.dip2px(getBaseContext(), 150.0F),
					ValidateUtil.dip2px(getBaseContext(), 70.0F));
			Logger.log(PersonActivity.class, TAG + "-" + options.inSampleSize);
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(avatarFile.getAbsolutePath(),
					options);
			if (bitmap == null)
				return null;
			FileOutputStream fos = new FileOutputStream(avatarFile);
			// PNG is lossless, so Android ignores the quality value of 90 here.
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	@Override
	protected void onRestart() {
		// Runs when the user returns from WeChat after a bind request; the refetched vcard shows
		// the new binding.
		if (waitingWeixinReturn) {
			fetchVcard();
			waitingWeixinReturn = false;
		}
		super.onRestart();
	}

	/**
	 * Scales the source down toward 100 pixels and saves it as a JPEG at quality 90 to
	 * fuaidai/image/temp.jpg on external storage. Returns false when the source cannot be decoded
	 * or the file cannot be written.
	 */
	private boolean compressAvatar(String source) {
		boolean result = true;
		// 图片压缩
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(source, options);
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize;
		// The sample size is the smaller of the rounded height and width ratios to 100. For
		// example, 1200 high and 900 wide give round(12.0)=12 and round(9.0)=9, so 9 is used. 80
		// high and 300 wide give 1 and 3, so 1 is kept.
		if (height <= 100 && width <= 100) {
			inSampleSize = 1;
		} else {
			inSampleSize = Math.round(height / 100.0F);
			int widthRatio = Math.round(width / 100.0F);
			if (inSampleSize >= widthRatio) {
				inSampleSize = widthRatio;
			}
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(source, options);
		if (bitmap == null)
			return false;
		try {
			File file = new File(Environment.getExternalStorageDirectory()
					+ "//fuaidai//image//temp.jpg");
			// An existing temp.jpg is deleted first so the new image replaces it.
			if (file.exists()) {
				file.delete();
				file = new File(Environment.getExternalStorageDirectory()
						+ "//fuaidai//image//temp.jpg");
			}
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			result = false;
			e.printStackTrace();
		} catch (IOException e) {
			result = false;
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Uploads the file at source as form part "image", along with uid and the file name;
	 * FileUploadListener receives the outcome.
	 */
	private void uploadAvatar(String source) {
		File file = new File(source);
		Logger.log(PersonActivity.class, TAG + file.getName().toString());
		Logger.log(PersonActivity.class, TAG + file.getParentFile()
				.getAbsolutePath());

		HashMap<String, String> arg = new HashMap<String, String>(2);
		arg.put("uid", uid);
		arg.put("filename", file.getName());

		// Parent directory plus "/" plus name rebuilds the same path as source.
		String filepath = file.getParentFile().getAbsolutePath();
		filepath += "/";

		FileUploader.getInstance().uploadFile(
				filepath + file.getName(),
				"https://203.0.113.10:8080/MediaServer/service/AvatarService", arg, "image",
				new FileUploadListener(this));
	}

	/**
	 * Saves both avatar URLs to the vcard by posting uid and a JSON object with "smallavatar" and
	 * "largeavatar" as "data"; AvatarSaveCallback handles the reply.
	 */
	static void updateAvatar(PersonActivity activity) {
		RequestParams params = new ApiParams().baseParams(activity);
		params.a(new BasicNameValuePair("uid", activity.uid));
		// vcard update sent as a JSON string with both avatar urls
		StringBuffer buffer = new StringBuffer();
		buffer.append("{");
		buffer.append("\"smallavatar\":\"");
		buffer.append(activity.smallAvatarUrl);
		buffer.append("\",");
		buffer.append("\"largeavatar\":\"");
		buffer.append(activity.largeAvatarUrl);
		buffer.append("\"}");
		Logger.log(PersonActivity.class, buffer.toString());
		params.a(new BasicNameValuePair("data", buffer.toString()));
		new HttpUtils().send(HttpMethod.POST, "https://203.0.113.10:18085/app/setvcard.action", params,
				new AvatarSaveCallback(activity));
	}

	/**
	 * Requests the current vcard for the session's uid; VcardLoadCallback receives it.
	 */
	final void fetchVcard() {
		RequestParams params = new ApiParams().baseParams(this);
		params.a(new BasicNameValuePair("uid", userSession.getUid()));
		new HttpUtils().send(HttpMethod.POST, "https://203.0.113.10:18085/app/searchvcard.action", params,
				new VcardLoadCallback(this));
	}

	/**
	 * Called from the handler after a successful update. It redraws the rows from vcard and
	 * reports 2313 to the caller, the same code used after name or family edits.
	 */
	protected final void onProfileUpdated() {
		refreshProfile();
		setResult(2313);
	}
}
