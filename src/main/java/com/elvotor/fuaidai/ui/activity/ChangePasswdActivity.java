/*
 * Screen for changing the signed-in user's password. done() calls validateInput(), which reads
 * both fields, checks the new password's length and replaces both strings with their
 * ValidateUtil.md5 results. done() then posts them with the uid from Prefs and the base API
 * params, and ChangePasswdCallback receives the response. validateInput() fills currentPasswd and
 * newPasswd as a side effect, so done() may read them only after it returns true; back() only
 * closes the screen.
 */
package com.elvotor.fuaidai.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ToastUtil;
import android.support.v4.app.ValidateUtil;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.util.Prefs;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.message.BasicNameValuePair;

public class ChangePasswdActivity extends Activity {
	static final String TAG = ChangePasswdActivity.class.getSimpleName();
	private EditText oldPwdInput;
	private EditText newPwdInput;
	private String oldPasswd = "";
	private String currentPasswd;
	private String newPasswd;

	Handler handler = new ChangePasswdHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before setContentView, so this line runs ahead of the
		// layout call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_change_passwd);
		oldPwdInput = (EditText) this.findViewById(R.id.et_change_current_pw);
		newPwdInput = (EditText) this.findViewById(R.id.et_change_new_pw);
	}

	/**
	 * Returns true only when the new password is 6 to 20 characters long and both hashes succeed;
	 * otherwise it shows a toast and returns false. Example: a 5-character new password gets the
	 * minimum-length toast and a 21-character one the maximum-length toast. The current password's
	 * length is not checked.
	 */
	private boolean validateInput() {
		boolean valid = false;

		this.currentPasswd = this.oldPwdInput.getText().toString();
		this.newPasswd = this.newPwdInput.getText().toString();

		if (this.newPasswd.length() < 6) {
			ToastUtil.show(this.getBaseContext(), "新密码不能少于6位");
		} else if (this.newPasswd.length() > 20) {
			ToastUtil.show(this.getBaseContext(), "新密码不能超过20位");
		} else {
			this.oldPasswd = Prefs.getInstance(getBaseContext()).getPassword();
			try {
				// From here on, both fields hold the ValidateUtil.md5 result rather than the typed
				// text, and that is what done() sends.
				this.currentPasswd = ValidateUtil.md5(this.currentPasswd);
				this.newPasswd = ValidateUtil.md5(this.newPasswd);
				valid = true;
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.show(this.getBaseContext(), "出错了！");
			}
		}

		return valid;
	}

	public void back(View view) {
		this.finish();
	}

	/**
	 * Takes a View so it can act as a click handler, and does nothing when validation fails. The
	 * fields uid, passwd and old_passwd carry the stored uid, the hashed new password and the
	 * hashed current password.
	 */
	public void done(View view) {
		if (this.validateInput()) {
			RequestParams params = ApiParams.baseParams(this);
			String uid = Prefs.getInstance(getBaseContext()).getUid();
			params.a(new BasicNameValuePair("uid", uid));
			params.a(new BasicNameValuePair("passwd", this.newPasswd));
			params.a(new BasicNameValuePair("old_passwd", this.currentPasswd));

			// The xUtils send is asynchronous, so this method returns at once and
			// ChangePasswdCallback handles the outcome later.
			new HttpUtils().send(HttpMethod.POST,
					"https://203.0.113.10:18085/fuaidai/resetpasswd.action", params,
					new ChangePasswdCallback(this));
		}
	}
}
