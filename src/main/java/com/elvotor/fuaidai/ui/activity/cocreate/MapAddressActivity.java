/*
 * Collects a typed address for LaunchMapActivity. The done button trims the input and, if anything
 * is left, returns it as the "address" extra with result code 20 and closes. An empty entry only
 * shows a toast and keeps the screen open, and the back icon closes without setting a result.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import android.support.v4.app.ToastUtil;

import com.elvotor.fuaidai.R;

public class MapAddressActivity extends Activity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_addr_input_back:
			finish();
			break;
		case R.id.btn_addr_done:
			// Because of the trim, input of only spaces counts as empty.
			address = etAddress.getText().toString().trim();
			if (TextUtils.isEmpty(address)) {
				ToastUtil.show(this, "没有输入地址");
			} else {
				Intent intent = new Intent();
				intent.putExtra("address", address);
				// 20 is the code that LaunchMapActivity.onActivityResult checks for.
				setResult(20, intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	private String address;

	private ImageView backButton;
	private Button doneButton;
	private EditText etAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_map_address);
		backButton = (ImageView) this.findViewById(R.id.iv_addr_input_back);
		doneButton = (Button) this.findViewById(R.id.btn_addr_done);
		etAddress = (EditText) this.findViewById(R.id.et_addr_map_input);
		backButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
	}

}
