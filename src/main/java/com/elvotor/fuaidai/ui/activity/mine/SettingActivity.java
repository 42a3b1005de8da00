/*
 * Settings screen that toggles push notifications, checks for and downloads app updates, clears
 * cached files, opens the feedback and about screens, and logs out. onCreate reads the stored uid,
 * binds the views and calls refreshPushState, which shows the push row and the logout button only
 * for a logged-in user. Network replies go to callback classes built with this activity. Static
 * helpers such as applyPushState and showUpdateDialog take the activity as an argument. Fields
 * like handler, loadingDialog, pushEnabled, versionInfo and downloading are package-visible, so
 * those helper classes in the same package can read and change them.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.api.LoginChecker;
import com.elvotor.fuaidai.ui.activity.LoginActivity;
import com.elvotor.fuaidai.util.DeviceInfo;
import com.elvotor.fuaidai.util.LoadingDialog;
import com.elvotor.fuaidai.util.Logger;
import com.elvotor.fuaidai.util.Prefs;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;

import org.apache.http.message.BasicNameValuePair;

public class SettingActivity extends Activity implements View.OnClickListener {
	final static String TAG = SettingActivity.class.getSimpleName();

	ImageView pushSwitch;
	private RelativeLayout pushLayout;
	private View pushDivider;
	private RelativeLayout versionLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout clearCacheLayout;

	/**
	 * Mirrors the switch image. A tap on the push row requests the opposite of this value, and
	 * applyPushState brings it back in step.
	 */
	boolean pushEnabled;
	private Button logoutButton;

	private String userId;
	com.elvotor.fuaidai.util.LoadingDialog dialogHelper;
	Dialog loadingDialog;

	/**
	 * While true, the version row sends message 21 to the handler instead of starting another
	 * version check.
	 */
	boolean downloading = false;
	int currentVersionCode;
	/**
	 * Read by showUpdateDialog and downloadApk, so it must be set before either runs, or they
	 * throw NullPointerException.
	 */
	com.elvotor.fuaidai.bean.Update versionInfo;

	Handler handler = new SettingHandler(this);

	/** 删除所有缓存 */
	protected static void clearCache(Context context) {
		// Empties the internal cache directory, the internal files directory and the fuaidai
		// folder on external storage, each through deleteRecursive.
		deleteRecursive(context.getCacheDir());
		deleteRecursive(context.getFilesDir());
		deleteRecursive(new File(Environment.getExternalStorageDirectory()
				+ "//fuaidai//"));
	}

	static void showUpdateDialog(SettingActivity activity) {
		// The dialog uses the dialog_and_view layout, with the first button acting as ignore and
		// the second as update. Its width comes from getDialogWidth with factor 0.8f, and its
		// height is match-parent.
		View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_and_view, null);
		Dialog dialog = new Dialog(activity, R.style.loading_dialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.setContentView(layout, new LinearLayout.LayoutParams(
				LoadingDialog.getDialogWidth(activity, 0.8f),
				LayoutParams.MATCH_PARENT));
		TextView title = (TextView) layout.findViewById(R.id.tv_dialog_title);
		Button ignore = (Button) layout.findViewById(R.id.btn_dialog_first);
		Button update = (Button) layout.findViewById(R.id.btn_dialog_second);
		TextView desc = (TextView) layout.findViewById(R.id.tv_dialog_desc);
		desc.setVisibility(View.VISIBLE);
		// The description text comes straight from versionInfo, which must already hold the update
		// details.
		desc.setText(activity.versionInfo.getUpdateDesc());
		title.setText("有新的版本可以使用额");
		title.setTextColor(Color.parseColor("#0080FF"));
		ignore.setText("忽略");
		update.setText("更新");
		// Both button listeners receive the activity and this dialog.
		ignore.setOnClickListener(new DismissDialogListener(activity, dialog));
		update.setOnClickListener(new UpdateApkListener(activity, dialog));
		dialog.show();
	}

	private static void deleteRecursive(File file) {
		// A null, missing or non-directory argument returns at once, so a plain file passed at the
		// top level is left alone.
		if (null == file || !file.exists() || !file.isDirectory())
			return;
		// Plain files are deleted at every depth, while subdirectories are only descended into and
		// not removed themselves.
		for (File child : file.listFiles()) {
			if (child.isDirectory()) {
				deleteRecursive(child);
			} else {
				child.delete();
			}
		}
	}

	/**
	 * Sets the switch image, the stored push preference and pushEnabled to the same value, so the
	 * next tap on the push row asks for the opposite state.
	 */
	static void applyPushState(SettingActivity activity, boolean enabled) {
		// As in the logout branch, getInstance is called before the static Prefs setters.
		Prefs.getInstance(activity);
		if (enabled) {
			activity.pushSwitch.setImageResource(R.drawable.switch_open);
		} else {
			activity.pushSwitch.setImageResource(R.drawable.switch_off);
		}
		Prefs.setPush(enabled);
		activity.pushEnabled = enabled;
	}

	private void refreshPushState() {
		Logger.log(
				SettingActivity.class,
				TAG + "logined:" + MyApplication.isLogin + "-uid:" + userId);
		// Logged-in users see the push row, switch, divider and logout button. Otherwise the row,
		// divider and button are set to GONE.
		if (LoginChecker.isLoggedIn(getBaseContext())) {
			// The switch image starts from the locally stored push preference.
			pushEnabled = Prefs.getInstance(this).isPush();
			if (pushEnabled) {
				pushSwitch.setImageResource(R.drawable.switch_open);
			} else {
				pushSwitch.setImageResource(R.drawable.switch_off);
			}
			pushLayout.setVisibility(View.VISIBLE);
			pushSwitch.setVisibility(View.VISIBLE);
			pushDivider.setVisibility(View.VISIBLE);
			logoutButton.setVisibility(View.VISIBLE);
			
			// The push setting is requested from the server only when isReInstall is true, and
			// PushSettingCallback receives the reply.
			if (Prefs.getInstance(this).isReInstall()) {
				ApiParams api=new ApiParams();
				RequestParams params=api.baseParams(this);
				params.a(new BasicNameValuePair("uid",userId));
				params.a(new BasicNameValuePair("gid",""));
				HttpUtils task=new HttpUtils();
				task.send(
						HttpMethod.POST,
						"https://203.0.113.10:18085/fuaidai/getpush.action", params, new PushSettingCallback(this));
			}
		} else {
			pushLayout.setVisibility(View.GONE);
			pushDivider.setVisibility(View.GONE);
			logoutButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Looks up the views and makes this activity the click listener for every row and for the
	 * logout button. The switch image has no listener of its own, so taps reach onClick through
	 * pushLayout.
	 */
	private void bindViews() {
		pushLayout = (RelativeLayout) findViewById(R.id.rl_set_push);
		pushLayout.setOnClickListener(this);
		pushSwitch = (ImageView) findViewById(R.id.push_switch);

		pushDivider = findViewById(R.id.view_push_divier);

		logoutButton = (Button) findViewById(R.id.btn_logout);
		logoutButton.setOnClickListener(this);

		versionLayout = (RelativeLayout) findViewById(R.id.rl_check_version);
		versionLayout.setOnClickListener(this);

		feedbackLayout = (RelativeLayout) findViewById(R.id.rl_feed_back);
		feedbackLayout.setOnClickListener(this);

		aboutLayout = (RelativeLayout) findViewById(R.id.rl_about);
		aboutLayout.setOnClickListener(this);

		clearCacheLayout = (RelativeLayout) findViewById(R.id.rl_clear_cache);
		clearCacheLayout.setOnClickListener(this);
	}
	
	protected final void downloadApk() {
        // The file goes under the fuaidai folder on external storage, named after the new version,
        // so a version of 2.1 gives version_2.1.apk.
        String path = Environment.getExternalStorageDirectory() + "//fuaidai//version_" + versionInfo.getNewVersion() + ".apk";
        // The two true flags are xUtils' autoResume and autoRename download options, and
        // InstallApkCallback is given the same target path.
        new HttpUtils().download(versionInfo.getDownload(),
                path,
                true,
                true,
                new InstallApkCallback(this, path));
    }
	
	public void back(View v) {
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clearing waits for confirmation: ClearCacheListener runs on OK and DismissListener on
		// cancel, and both hold the dialog.
		case R.id.rl_clear_cache:
			LayoutInflater inflater = LayoutInflater.from(this);
			View layout = inflater.inflate(R.layout.dialog_clear_cache, null);
			Dialog dialog = new Dialog(this, R.style.loading_dialog);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LoadingDialog.getDialogWidth(this, 0.8f),
					LayoutParams.MATCH_PARENT);
			dialog.setContentView(layout, lp);
			dialog.show();

			// The buttons are found in the layout inflated above, which is why looking them up
			// after show() still works.
			Button ok = (Button) layout.findViewById(R.id.btn_dialog_confirm);
			Button cancel = (Button) layout
					.findViewById(R.id.btn_dialog_cancel);

			ok.setOnClickListener(new ClearCacheListener(this, dialog));

			cancel.setOnClickListener(new DismissListener(this, dialog));
			break;
		case R.id.rl_set_push:
			loadingDialog = dialogHelper.createLoadingDialog("");
			loadingDialog.show();
			boolean push = false;
			// The requested state is the inverse of pushEnabled: with pushEnabled false, push
			// becomes true and "1" is sent.
			if (!pushEnabled) {
				push = true;
			}
			ApiParams api=new ApiParams();
			RequestParams params=api.baseParams(this);
			params.a(new BasicNameValuePair("uid",userId));
			params.a(new BasicNameValuePair("gid",""));
			if (push) {
				params.a(new BasicNameValuePair("push","1"));
			} else {
				params.a(new BasicNameValuePair("push","0"));
			}
			HttpUtils task=new HttpUtils();
			// SettingSaveCallback receives the requested value along with the server reply.
			task.send(
					HttpMethod.POST,
					"https://203.0.113.10:18085/fuaidai/setpush.action", params, new SettingSaveCallback(this, push));
			break;
		case R.id.rl_check_version:
			if (downloading) {
				handler.sendEmptyMessage(21);
			} else {
                loadingDialog = dialogHelper.createLoadingDialog("");
                loadingDialog.show();
                ApiParams versionApi=new ApiParams();
				RequestParams versionParams=versionApi.baseParams(this);
				versionParams.a(new BasicNameValuePair("uid",userId));
				// The version check sends the uid and the fixed os value "android", and
				// VersionCheckCallback handles the answer.
				versionParams.a(new BasicNameValuePair("os","android"));
				HttpUtils versionTask=new HttpUtils();
				versionTask.send(
						HttpMethod.POST,
						"https://203.0.113.10:18085/fuaidai/newversion.action", versionParams, new VersionCheckCallback(this));
			}
			break;
		case R.id.rl_feed_back:
			startActivity(new Intent(this, FeedbackActivity.class));
			break;
		case R.id.rl_about:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case R.id.btn_logout:
			loadingDialog = dialogHelper.createLoadingDialog("");
			loadingDialog.show();
			// Result code 337 is recorded, but the activity does not finish here, so the caller
			// only receives it once this screen finishes later.
			setResult(337);
			// The stored token, uid, username, password and third-party login type are blanked,
			// and the global login flag is cleared, before refreshPushState checks the login state
			// again.
			Prefs.getInstance(getBaseContext());
			Prefs.setToken("");
			Prefs.setUid("");
			Prefs.setUsername("");
			Prefs.setPassword("");
			MyApplication.isLogin = false;
			Prefs.setLoginThirdType("");
			refreshPushState();
			bindViews();
			startActivity(new Intent(this, LoginActivity.class));
			// Logout makes no network call, so the loading dialog is dismissed right after
			// LoginActivity is started.
			dialogHelper.dismissDialog(loadingDialog);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_setting);
		// Registers the screen in MyApplication's activity list.
		MyApplication.getInstance().addActivity(this);
		// userId is read once here, and the push, reinstall, version and logout paths all use this
		// copy.
		userId = Prefs.getInstance(this).getUid();
		DeviceInfo deviceInfo = new DeviceInfo(getBaseContext());
		dialogHelper = new LoadingDialog(this);
		currentVersionCode = deviceInfo.getVersionCode();
		// bindViews has to run before refreshPushState, which changes the visibility of the bound
		// views.
		bindViews();
		refreshPushState();
	}
}
