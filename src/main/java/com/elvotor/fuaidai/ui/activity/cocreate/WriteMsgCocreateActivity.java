/*
 * Lets the user write a comment for the item whose id arrives in the "id" intent extra. The done
 * button trims the text: when nothing is left it shows a toast, and otherwise it posts uid, id and
 * the text to the comment endpoint. WriteMsgCallback then reports back through handler, a
 * WriteMsgHandler, or closes this screen on success. Cancel and back only close the screen.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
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

import android.support.v4.app.ToastUtil;

import org.apache.http.message.BasicNameValuePair;

/**
 * 撰写评论的界面
 * */
public class WriteMsgCocreateActivity extends Activity implements
		View.OnClickListener {

	static final String TAG = WriteMsgCocreateActivity.class.getSimpleName();
	private Button cancelButton;
	private String content;
	private EditText contentEdit;
	private Button doneButton;
	Handler handler = new WriteMsgHandler(this);
	/**
	 * Sent as the id parameter; it is read once in onCreate and stays null if the intent lacks it.
	 */
	private String id;

	public void back(View view) {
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
			// Text made only of spaces trims to empty and is refused here, so no request is sent.
			boolean canSubmit = true;
			if (TextUtils.isEmpty(content)) {
				canSubmit = false;
				ToastUtil.show(this.getApplicationContext(), "内容没有填写");
			}
			if (canSubmit) {
				RequestParams param = ApiParams.baseParams(this);
				String uid = Prefs.getInstance(this.getBaseContext()).getUid();
				param.a(new BasicNameValuePair("uid", uid));
				param.a(new BasicNameValuePair("id", id));
				param.a(new BasicNameValuePair("content", content));
				// The request is asynchronous, and the screen stays open until WriteMsgCallback
				// finishes it on success.
				HttpUtils task = new HttpUtils();
				task.send(HttpMethod.POST,
						"https://203.0.113.10:18085/fuaidai/voicecomment.action", param,
						new WriteMsgCallback(this));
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
		id = getIntent().getStringExtra("id");
		cancelButton = (Button) this.findViewById(R.id.btn_write_msg_cancel);
		doneButton = (Button) this.findViewById(R.id.btn_write_msg_done);
		contentEdit = (EditText) this.findViewById(R.id.et_write_msg_content);
		cancelButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
	}
}
