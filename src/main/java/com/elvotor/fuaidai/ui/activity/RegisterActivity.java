/*
 * First registration step. next checks the phone, nickname and password in order and shows a toast
 * for the first failure. When all pass, it opens VerifiedActivity for result with request 123,
 * passing all three values. A 222 result from that screen makes this activity return 17 and close,
 * so the caller can close too.
 */
package com.elvotor.fuaidai.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ToastUtil;
import android.support.v4.app.ValidateUtil;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.R;

/*****************************************************************
 * 注册页面的第一个页面存在的各个组件的监听事件
 */

public class RegisterActivity extends Activity {
	private String phone,nickname,password;
	private ImageView clearButton;
	public void back(View v){
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 123 matches the request code used in next.
		case 123://注册码
			if (222==resultCode) {
				//退出,通知父窗口
				setResult(17);
				finish();
			}
			break;
		default:
		}
	}

	public void next(View v){
		boolean check=false;
		// Phone and nickname are trimmed but the password is not, so spaces count toward it and
		// its format check.
		phone = phoneInput.getText().toString().trim();
		nickname=nicknameInput.getText().toString().trim();
		password = passwordInput.getText().toString();

		// The else-if chain reports only the first failed check; check becomes true only when
		// every check passes.
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(this.getApplicationContext(), "手机号码没有填写的");
		}else if (!ValidateUtil.isPhone(phone)) {
				ToastUtil.show(this.getApplicationContext(), "手机号码格式不正确");
			}else if (TextUtils.isEmpty(nickname)) {
				ToastUtil.show(this.getApplicationContext(), "昵称没有填写的");
			}
		else if (TextUtils.isEmpty(password)) {
				ToastUtil.show(this.getApplicationContext(), "密码没有填写的");
			}else if (!ValidateUtil.isPassword(password)) {
					ToastUtil.show(this.getApplicationContext(), "密码格式不正确");
				}else {
					check=true;
				}

			if (check) {
				Intent intent=new Intent(this,VerifiedActivity.class);
				intent.putExtra("phone", phone);
				intent.putExtra("nickname",nickname);
				intent.putExtra("password", password);
				startActivityForResult(intent, 123);
			}
	}
	private EditText phoneInput, passwordInput;
	EditText nicknameInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_register);
		MyApplication.getInstance().addActivity(this);

		phoneInput = (EditText) findViewById(R.id.ed_regi_phone);//电话
		nicknameInput=(EditText)findViewById(R.id.et_regi_nickname);//昵称
		passwordInput = (EditText) findViewById(R.id.et_regi_pass);//密码
		clearButton = (ImageView) findViewById(R.id.iv_clear);//清除
		// The clear button's behaviour comes from ClearTextListener, which receives this activity.
		clearButton.setOnClickListener(new ClearTextListener(RegisterActivity.this));
	}
}
