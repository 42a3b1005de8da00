/*
 * Shows the act_scan_qr layout without a title bar; requestWindowFeature must come before
 * setContentView, so it runs first.
 */
package com.elvotor.fuaidai.qrscan;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.elvotor.fuaidai.R;

public class ScanQrActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_scan_qr);
	}

}
