/*
 * Lets the user write a comment on one news item, whose id arrives as the "id" extra. Done trims
 * the text and, when it is empty, shows a toast and stops. Otherwise done posts uid, news id and
 * content with a WriteMsgCallback, while cancel and back just finish.
 */
package com.elvotor.fuaidai.ui.activity.news;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ToastUtil;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.util.Prefs;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.message.BasicNameValuePair;

public class WriteMsgNewsActivity extends Activity implements OnClickListener {

	/**
	 * write msg to news
	 */

	private Button cancelButton;
	private Button doneButton;
	private EditText contentEdit;

	private String newsId;
	private String content;

	static final String TAG = WriteMsgNewsActivity.class.getSimpleName();

	Handler handler = new WriteMsgHandler(this);

	/**
	 * Public with a single View parameter, the signature an XML onClick attribute needs.
	 */
	public void back(View v) {

		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_write_msg_cancel:
			finish();
			break;
		case R.id.btn_write_msg_done:
			content = contentEdit.getText().toString().trim();

			// judge the edit is all filled in

			boolean pass = true;

			// Trimming comes first, so text made only of spaces counts as empty and no request is
			// sent.
			if (TextUtils.isEmpty(content)) {
				ToastUtil.show(getApplicationContext(), "内容没有填写");
				pass = false;
			}

			if (pass) {

				// Base parameters come from ApiParams, and the uid is read from Prefs at send
				// time, so it reflects the login current at that moment.
				RequestParams params = new ApiParams().baseParams(this);
				String uid = Prefs.getInstance(getBaseContext()).getUid();
				params.a(new BasicNameValuePair("uid", uid));
				params.a(new BasicNameValuePair("id", newsId));
				params.a(new BasicNameValuePair("content", content));

				new HttpUtils().send(HttpMethod.POST, "https://203.0.113.10:18085/fuaidai/papercomment.action", params, new WriteMsgCallback(this));

			}

			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_window_write_msg_news);

		MyApplication.getInstance().addActivity(this);

		newsId = getIntent().getStringExtra("id");

		cancelButton = (Button) findViewById(R.id.btn_write_msg_cancel);
		doneButton = (Button) findViewById(R.id.btn_write_msg_done);
		contentEdit = (EditText) findViewById(R.id.et_write_msg_content);
		cancelButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);

	}

}
