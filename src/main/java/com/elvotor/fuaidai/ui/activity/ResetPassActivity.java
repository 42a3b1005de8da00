/*
 * Two-step password reset. The send-code button checks the phone, starts a 60-second
 * VerifyCodeTimer and posts the phone to the verify-code action. done checks the code and a 6 to
 * 20 character new password. It then hashes the password with ValidateUtil.md5 and posts passwd
 * and verifycode, with ResetPassCallback handling the reply.
 */
package com.elvotor.fuaidai.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.ToastUtil;
import android.support.v4.app.ValidateUtil;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.message.BasicNameValuePair;

public class ResetPassActivity extends Activity implements View.OnClickListener {
	private String phone,code,newPassword;
	Button sendCodeButton;
	static final String TAG = ResetPassActivity.class.getSimpleName();
	int countdownSeconds=60;
	/**
	 * countdownSeconds must be declared above this initializer. 60 * 1000 gives a 60000 ms timer
	 * that ticks every 1000 ms.
	 */
	CountDownTimer countdownTimer=new VerifyCodeTimer(this, countdownSeconds*1000, 1000);
	/**
	 * Handler tied to this activity through ResetPassHandler.
	 */
	Handler resetHandler=new ResetPassHandler(this);
	private EditText phoneInput,codeInput,newPassInput;//重置
	public void back(View v){
		finish();
	}

	public void done(View v){
		code=codeInput.getText().toString().trim();
		newPassword=newPassInput.getText().toString();
		if (TextUtils.isEmpty(code)) {
			ToastUtil.show(getBaseContext(), "校验码没有输入");
			return;
		}
		// Length is measured before hashing: 5 characters are rejected, while 6 and 20 are
		// accepted.
		if (newPassword.length()<6) {
			ToastUtil.show(getBaseContext(), "新密码不能少于6位");
			return;
		}
		if (newPassword.length()>20) {
			ToastUtil.show(getBaseContext(), "新密码不能超过20位");
			return;
		}
		try {
			// The hash replaces the typed password, so the request carries only the digest; any
			// error stops the submit after a toast.
			newPassword=ValidateUtil.md5(newPassword);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.show(getBaseContext(), "出错了!");
			return;
		}
		RequestParams params = ApiParams.baseParams(this);
		params.a(new BasicNameValuePair("passwd",newPassword));
		// The phone is not sent with this request, only passwd and verifycode.
		params.a(new BasicNameValuePair("verifycode",code));
		new HttpUtils().send(HttpMethod.POST, "https://203.0.113.10:18085/fuaidai/forgetpasswd.action", params, new ResetPassCallback(this));
	}

	@Override
	public void onClick(View v) {
		boolean check=false;
		switch (v.getId()) {
			case R.id.btn_reset_veri_time:
				phone = phoneInput.getText().toString().trim();
				if (TextUtils.isEmpty(phone)) {
					ToastUtil.show(getBaseContext(), "手机号码没有填写的");
					break;
				}
				if (!ValidateUtil.isPhone(phone)) {
					ToastUtil.show(getBaseContext(), "手机号码格式不正确");
					break;
				}
				check = true;

				if (check) {
					// The countdown starts before the request is sent and runs whatever the
					// request's outcome.
					countdownTimer.start();
					RequestParams params = ApiParams.baseParams(this);
					params.a(new BasicNameValuePair("phone", phone));
					new HttpUtils().send(HttpMethod.POST, "https://203.0.113.10:18085/fuaidai/verifycode.action", params, new VerifyCodeCallback(this));
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_reset_pass);

		phoneInput=(EditText)findViewById(R.id.et_reset_phone);
		codeInput=(EditText)findViewById(R.id.et_reset_sms_code);
		sendCodeButton =(Button)findViewById(R.id.btn_reset_veri_time);
		sendCodeButton.setOnClickListener(this);
		// Only the send-code button is wired here; back and done have the View signature used for
		// handlers declared in the layout.
		newPassInput=(EditText)findViewById(R.id.et_reset_pass);
	}
}
