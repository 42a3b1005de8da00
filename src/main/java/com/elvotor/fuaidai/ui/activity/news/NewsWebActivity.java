/*
 * Shows one news article in a WebView with a toolbar for going back, reading and writing comments,
 * sharing and collecting. Everything arrives in intent extras: id, type, collected state, url,
 * title, second title and image. Reading, writing and collecting need a logged-in user and
 * otherwise open LoginActivity. Collecting posts to the server with a NewsWebCallback, after which
 * NewsWebHandler flips the collected flag and icon and closes the loading dialog. Back walks the
 * WebView history before the activity finishes.
 */
package com.elvotor.fuaidai.ui.activity.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.api.LoginChecker;
import com.elvotor.fuaidai.ui.activity.LoginActivity;
import com.elvotor.fuaidai.ui.activity.ShareActivity;
import com.elvotor.fuaidai.util.LoadingDialog;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class NewsWebActivity extends Activity implements OnClickListener {

	/**
	 * Starts from the "collected" extra and is flipped only by NewsWebHandler after a successful
	 * collect request, so the flag and the icon change together.
	 */
	boolean collected; // 是否已收藏
	Dialog loadingDialog;
	/**
	 * Created in onCreate and kept for the activity's life, while loadingDialog is replaced on
	 * each collect click.
	 */
	LoadingDialog dialogHelper;

	ImageView collectButton; // collected, uncollected, the same image view

	Handler handler = new NewsWebHandler(this);

	private ImageView backButton;
	private ImageView readButton; // comment list
	private ImageView writeButton; // write comment
	private ImageView shareButton; // share
	private String newsId;
	private String newsType;
	private String collectedState; // 用于判断新闻是否已经收藏了
	private String newsUrl;
	private String description; // news second title
	private String imageUrl;
	private String newsTitle;

	static final String TAG = NewsWebActivity.class.getSimpleName();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_news_goback:
			// go back in the webview if possible, else finish this activity
			Logger.log(NewsWebActivity.class, TAG + webView.canGoBack());
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			break;
		case R.id.iv_news_zhuanfa:

			// share this url out with news title

			Intent shareIntent = new Intent(this, ShareActivity.class);
			// An empty or missing title is replaced with a fixed one, which also stays in
			// newsTitle for later shares.
			if (TextUtils.isEmpty(newsTitle)) {
				newsTitle = "孵爱代";
			}
			shareIntent.putExtra("title", newsTitle);
			shareIntent.putExtra("descript", description);
			shareIntent.putExtra("image", imageUrl);
			shareIntent.putExtra("url", newsUrl);
			startActivity(shareIntent);

			break;
		case R.id.iv_news_collect:

			if (!LoginChecker.isLoggedIn(this)) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				// The previous dialog goes to dismissDialog before a new one replaces it in
				// loadingDialog.
				dialogHelper.dismissDialog(loadingDialog);
				loadingDialog = dialogHelper.createLoadingDialog("");
				loadingDialog.show();

				RequestParams params = null;
				// The last argument is false when the news is already collected and true
				// otherwise; the state itself changes only when the handler gets the success
				// message.
				if (collected) {
					params = new ApiParams().deleteParams(getBaseContext(), newsType, newsId, false);
				} else {
					params = new ApiParams().deleteParams(getBaseContext(), newsType, newsId, true);
				}

				new HttpUtils().send(HttpMethod.POST, "https://203.0.113.10:18085/fuaidai/collect.action", params, new NewsWebCallback(this));
			}

			break;
		case R.id.iv_news_write:
			if (!LoginChecker.isLoggedIn(this)) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				// Started without a result, so nothing on this screen refreshes after a comment is
				// posted.
				Intent writeIntent = new Intent(this, WriteMsgNewsActivity.class);
				writeIntent.putExtra("id", newsId); // news id
				startActivity(writeIntent);
			}
			break;
		case R.id.iv_news_read:

			if (!LoginChecker.isLoggedIn(this)) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				Intent readIntent = new Intent(this, CommentsNewsActivity.class);
				readIntent.putExtra("id", newsId);
				startActivity(readIntent);
			}
			break;
		}

	}

	private WebView webView;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_news_web);

		MyApplication.getInstance().addActivity(this);

		newsId = getIntent().getStringExtra("id");
		newsType = getIntent().getStringExtra("type");
		collectedState = getIntent().getStringExtra("collected");
		newsUrl = getIntent().getStringExtra("url");

		description = getIntent().getStringExtra("descript");
		imageUrl = getIntent().getStringExtra("image");
		newsTitle = getIntent().getStringExtra("title");

		
		Logger.log(NewsWebActivity.class, newsId +":::"+newsType + collectedState + newsUrl);
		
		// Any value other than "0", including a missing extra, counts as collected.
		if ("0".equals(collectedState)) {
			collected = false;
		} else {
			collected = true;
		}

		webView = (WebView)findViewById(R.id.web_news_detail);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true); // enable javascript

		backButton = (ImageView) findViewById(R.id.iv_news_goback);
		readButton = (ImageView) findViewById(R.id.iv_news_read);
		writeButton = (ImageView) findViewById(R.id.iv_news_write);
		collectButton = (ImageView) findViewById(R.id.iv_news_collect);
		shareButton = (ImageView) findViewById(R.id.iv_news_zhuanfa);

		backButton.setOnClickListener(this);
		readButton.setOnClickListener(this);
		writeButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		// the collected state decides the icon
		if (collected) {
			collectButton.setImageDrawable(this.getResources().getDrawable(R.drawable.tab_shoucang));
		} else {
			collectButton.setImageDrawable(this.getResources().getDrawable(R.drawable.iconfont_shoucang));
		}

		dialogHelper = new LoadingDialog(this);

		webView.setWebViewClient(new NewsWebViewClient(this));

		webView.loadUrl(newsUrl);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// if webview can go back, return true,
		boolean handled = true;
		// Back with web history steps back and reports the key handled; back without history
		// finishes and still passes the key to the superclass; other keys go straight to the
		// superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
			}
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;

	}
}
