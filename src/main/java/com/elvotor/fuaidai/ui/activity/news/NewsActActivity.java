/*
 * Shows the act_news_act layout with the window title bar turned off; it holds no state and
 * handles no input.
 */
package com.elvotor.fuaidai.ui.activity.news;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.elvotor.fuaidai.R;

public class NewsActActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_news_act);
	}

}
