// Stand-in for the UnionPay payment plug-in's pay screen: a billing stand-in that answers unpaid
// (pay_result "cancel", the user cancelled) and closes at once.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
	// Test hook, set only by a test: the next pay_result ("success", "fail" or "cancel"); used once.
	public static String nextResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String result = nextResult != null ? nextResult : "cancel";
		nextResult = null;
		setResult(RESULT_OK, new Intent().putExtra("pay_result", result));
		finish();
	}
}
