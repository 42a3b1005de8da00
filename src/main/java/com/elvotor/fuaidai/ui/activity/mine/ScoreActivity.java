/*
 * Screen for rating an activity. It reads the activity id from the launching intent and watches
 * the typed text through ScoreTextWatcher. On done it posts the uid, activity id, star score and
 * comment to the server, showing a loading dialog, and hands the reply to ScoreRequestCallback.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ToastUtil;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.util.Logger;
import com.elvotor.fuaidai.util.Prefs;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.message.BasicNameValuePair;

public class ScoreActivity extends Activity{
	final static String TAG = ScoreActivity.class.getSimpleName();
	private EditText contentEdit;
	/**
	 * Both textLength and countView are package-visible, so helpers in this package that are given
	 * this activity, such as the text watcher, can reach them.
	 */
	int textLength;
	TextView countView;
	private RatingBar ratingBar;
	private int score;
	private String content;
	private String activityId;
	Handler handler = new ScoreHandler(this);
	com.elvotor.fuaidai.util.LoadingDialog dialogHelper;
	Dialog loadingDialog;
	
	public void back(View v) {
		finish();
	}
	
	public void done(View v) {
		// The float rating is truncated to an int, so 3.5 stars is sent as score 3.
		score=(int) ratingBar.getRating();
		// The text is trimmed first, so whitespace-only input counts as empty: only the toast
		// appears and no request is made.
		content=contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.show(this, "内容没有填写");
		}else{
			loadingDialog=dialogHelper.createLoadingDialog("");
			loadingDialog.show();
			ApiParams api=new ApiParams();
			// baseParams supplies the shared request fields, and the uid, activity id, score and
			// content are appended to them.
			RequestParams params=api.baseParams(this);
			String uid=Prefs.getInstance(getBaseContext()).getUid();
			params.a(new BasicNameValuePair("uid",uid));
			params.a(new BasicNameValuePair("activityid",activityId));
			params.a(new BasicNameValuePair("score",String.valueOf(score)));
			params.a(new BasicNameValuePair("content",content));
			HttpUtils task=new HttpUtils();
			task.send(
					HttpMethod.POST,
					"https://203.0.113.10:18085/fuaidai/activitycomment.action", params, new ScoreRequestCallback(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, otherwise Android throws when the
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_score);
		Intent intent=getIntent();
		activityId=intent.getStringExtra("activityid");
		Logger.log(ScoreActivity.class, activityId);
		dialogHelper = new com.elvotor.fuaidai.util.LoadingDialog(this);
		contentEdit=(EditText)findViewById(R.id.et_score_content);
		countView=(TextView)findViewById(R.id.tv_score_count);
		ratingBar=(RatingBar)findViewById(R.id.rb_score_score);
		// The watcher receives the activity itself rather than the view, giving it the activity's
		// fields to update.
		contentEdit.addTextChangedListener(new ScoreTextWatcher(this));
	}
}
