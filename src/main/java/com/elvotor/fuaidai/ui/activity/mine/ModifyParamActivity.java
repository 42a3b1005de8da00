/*
 * Edits one profile field named by the intent extras and posts the new text to the server.
 * onCreate fills the title and the input from the title, type and value extras and reads the user
 * id from Prefs. Pressing done trims and caps the input and, if it differs from the original,
 * sends a POST with uid and a one-key JSON data parameter keyed by type. Otherwise it shows a
 * toast and closes, as the back image does.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ToastUtil;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.util.Logger;
import com.elvotor.fuaidai.util.Prefs;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 类描述：修改参数.
 */
public class ModifyParamActivity extends Activity implements
		View.OnClickListener {

	static final String TAG = ModifyParamActivity.class.getSimpleName();
	private TextView titleView;
	private ImageView backButton;
	private Button doneButton;
	private EditText valueInput;
	private String title;
	private String type;
	private String value;
	private String uid;
	String inputText;

	Handler handler = new ModifyHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_modify_done:
			inputText = valueInput.getText().toString().trim();
			// Input is capped at 16 characters after trimming, so a 19-character entry keeps only
			// its first 16.
			if (inputText.length() > 16) {
				inputText = inputText.substring(0, 16);
			}
			// The comparison uses the trimmed, capped text, so an original value "abc" with input
			// " abc " counts as unchanged and no request is sent. A null original always counts as
			// changed.
			if (value == null || !value.equals(inputText)) {

				ApiParams params = new ApiParams();
				RequestParams baseParams = params
						.baseParams(ModifyParamActivity.this);

				baseParams.a(new BasicNameValuePair("uid", uid));
				StringBuffer sb = new StringBuffer();
				sb.append("{");
				// JSONObject.quote adds the quotes and escapes the text, so type "nickname" with
				// input Tom yields {"nickname":"Tom"}.
				sb.append("\"").append(type).append("\":")
						.append(JSONObject.quote(inputText));
				sb.append("}");

				Logger.log(ModifyParamActivity.class, sb.toString());

				baseParams.a(new BasicNameValuePair("data",
						sb.toString()));
				new HttpUtils().send(
						HttpMethod.POST,
						"https://203.0.113.10:18085/app/setvcard.action",
						baseParams, new SetVcardCallback(ModifyParamActivity.this));

			} else {
				ToastUtil.show(getBaseContext(), "数据没有修改");
				finish();
			}

			break;
		case R.id.iv_modify_back:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, or the window feature request is rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_modify_param);
		title = getIntent().getStringExtra("title");
		type = getIntent().getStringExtra("type");
		value = getIntent().getStringExtra("value");

		Prefs.getInstance(this.getBaseContext());
		uid = Prefs.getUid();

		titleView = (TextView) findViewById(R.id.tv_modify_title);
		backButton = (ImageView) findViewById(R.id.iv_modify_back);
		doneButton = (Button) findViewById(R.id.btn_modify_done);
		valueInput = (EditText) findViewById(R.id.et_modify_value);
		// Only the phone field gets a phone keypad; other types keep the layout's input type.
		if ("phone".equals(type)) {
			valueInput.setInputType(InputType.TYPE_CLASS_PHONE);
		}

		titleView.setText(title);
		valueInput.setText(value);
		// Puts the cursor after the existing text; skipped when no value was passed.
		if (value != null) {
			int length = value.length();
			valueInput.setSelection(length);
		}

		doneButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
}
