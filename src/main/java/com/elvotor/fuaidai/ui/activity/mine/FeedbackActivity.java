/*
 * Feedback form: done checks the trimmed text and, if it has at least five characters, shows a
 * loading dialog and posts the uid and text to the server's suggest action. FeedbackCallback
 * closes the dialog through the shared loadingDialog field and reports failures through handler.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ToastUtil;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.util.LoadingDialog;
import com.elvotor.fuaidai.util.Prefs;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.message.BasicNameValuePair;

public class FeedbackActivity extends Activity {
	static final String TAG = FeedbackActivity.class.getSimpleName();

	private EditText contentInput;
	private String content;

	Handler handler = new FeedbackHandler(this);

	/**
	 * Stays null until done sends a request; FeedbackCallback dismisses it and sets it back to
	 * null.
	 */
	Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_feedback);

		contentInput = (EditText) findViewById(R.id.et_feedback_content);
	}

	/**
	 * back and done take a View, which is the signature a layout onClick attribute needs.
	 */
	public void back(View v) {
		finish();
	}

	public void done(View v) {
		content = contentInput.getText().toString().trim();

		// This only becomes true when both checks pass.
		boolean requestFlag = false;

		if (TextUtils.isEmpty(content)) {

			ToastUtil.show(getBaseContext(), "内容没有填写!");

		} else

		// 内容长度少于5个字
		if (content.length() < 5) {

			// For example, "abcd" (four characters after trimming) lands here, while "abcde"
			// passes.
			ToastUtil.show(getBaseContext(), "内容不能少于5个字!");

		} else {
			requestFlag = true;

		}

		if (requestFlag) {

			loadingDialog = new LoadingDialog(this).createLoadingDialog("");
			loadingDialog.show();

			Prefs.getInstance(getBaseContext());
			String uid = Prefs.getUid();

			new ApiParams();

			RequestParams params = ApiParams.baseParams(this);

			params.a(new BasicNameValuePair("uid", uid));
			params.a(new BasicNameValuePair("content", content));

			HttpUtils utils = new HttpUtils();
			utils.send(HttpMethod.POST,
					"https://203.0.113.10:18085/fuaidai/suggest.action", params,
					new FeedbackCallback(this));

		}

	}

}
