/*
 * Rebinds the account's phone number in two steps. The send-code button checks the typed number
 * and asks the server to send a code to it. The done button then sends the entered code with the
 * uid to the bind endpoint. Replies go to SendCodeCallback and BindPhoneCallback, which receive
 * this activity, while the countdown timer and the handler are package fields they can reach.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.util.Prefs;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.message.BasicNameValuePair;

import android.support.v4.app.ToastUtil;
import android.support.v4.app.ValidateUtil;

/**
 * desc: 修改手机号码
 *
 */
public class BindPhoneActivity extends Activity implements View.OnClickListener {
    static final String TAG=BindPhoneActivity.class.getSimpleName();

    private ImageView backButton;
    Button sendCodeButton;
    private Button doneButton;

    private EditText phoneInput, codeInput;

    private String phone, code;

    /**
     * Must stay declared above countDownTimer, because field initializers run in order: the timer
     * reads 60 here and gets 60 * 1000 = 60000 ms with 1000 ms ticks, but declared below it would
     * read 0. Changing this field later does not change the timer's length.
     */
    int countdownSeconds = 60;

    CountDownTimer countDownTimer = new VerifyCodeTimer(this, countdownSeconds * 1000, 1000);

    Handler handler = new BindPhoneHandler(BindPhoneActivity.this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_bind_phone);

        backButton = (ImageView) findViewById(R.id.iv_bind_phone_back);
        phoneInput = (EditText) findViewById(R.id.et_bind_phone);
        codeInput = (EditText) findViewById(R.id.et_bind_sms_code);
        sendCodeButton = (Button) findViewById(R.id.btn_bind_veri_time);
        doneButton = (Button) findViewById(R.id.btn_bind_phone_done);

        backButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		// Set true only when the number is non-empty and passes ValidateUtil.isPhone; an empty or
		// malformed number just shows a toast and sends nothing.
		Boolean formatOk = false;
		switch (v.getId()) {
		case R.id.iv_bind_phone_back:
			finish();
			break;
		case R.id.btn_bind_veri_time:
			phone = phoneInput.getText().toString().trim();

			if (TextUtils.isEmpty(phone)) {
				ToastUtil.show(this, "手机号码没有填写的");
			} else  if(!ValidateUtil.isPhone(phone)){
				ToastUtil.show(this, "手机号码格式不正确");
			}else{
				formatOk = true;
			}
			
			if(formatOk){
				// The countdown starts at the same time as the request is sent, without waiting
				// for the server's answer.
				countDownTimer.start();
				RequestParams params = new ApiParams().baseParams(BindPhoneActivity.this);
				params.a(new BasicNameValuePair("phone", phone));
				HttpUtils task=new HttpUtils();
				task.send(HttpMethod.POST, "https://203.0.113.10:18085/app/verifycode.action", params, new SendCodeCallback(BindPhoneActivity.this));
			}
			break;
		case R.id.btn_bind_phone_done:
			code = codeInput.getText().toString().trim();

			// Only emptiness is checked for the code; its format is left to the server.
			if (TextUtils.isEmpty(code)) {
				ToastUtil.show(this, "校验码没有输入");
			}else{
				RequestParams params = new ApiParams().baseParams(BindPhoneActivity.this);
				Prefs session = Prefs.getInstance(getBaseContext());
				String uid = Prefs.getUid();
				
				// The bind request carries only the code and the uid; the phone field set by the
				// send-code step is not added here.
				params.a(new BasicNameValuePair("verifycode", code));
				params.a(new BasicNameValuePair("uid", uid));
				HttpUtils task = new HttpUtils();
				task.send(HttpMethod.POST, "https://203.0.113.10:18085/app/bindphone.action", params, new BindPhoneCallback(BindPhoneActivity.this));
			}
			break;
		default:
			break;
		}
	}
}
