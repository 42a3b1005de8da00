/*
 * Shows the paged comment list for one activity, with pull-to-refresh in both directions. A single
 * page counter drives loadComments: pulling down resets it to 1 and clears the shared comments
 * list, and pulling up advances it. CommentsCallback receives each page. Writing a comment opens
 * ScoreActivity for request code 121, and its return reloads from page 1.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.ui.activity.mine.ScoreActivity;
import com.elvotor.fuaidai.util.LoadingDialog;
import com.elvotor.fuaidai.util.Logger;
import com.elvotor.fuaidai.util.Prefs;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.message.BasicNameValuePair;

public class CommentsCocreateActivity extends Activity implements
		View.OnClickListener, OnRefreshListener2 {

	static final String TAG = CommentsCocreateActivity.class.getSimpleName();

	private String activityId;
	/**
	 * The next page to request; it starts at 1 and only grows through pull-up, and only pull-down
	 * or a return from the score screen puts it back to 1.
	 */
	private int page;
	PullToRefreshListView listView;
	private CommentsAdapter adapter;

	/**
	 * Shared with the adapter and cleared on every reload, so the rows always belong to pages 1
	 * through page.
	 */
	ArrayList comments;
	Handler handler;
	Dialog loadingDialog;

	private ImageView backIcon;

	private TextView writeView;

	public CommentsCocreateActivity() {
		page = 1;
		handler = new CommentsHandler(this);
	}

	/**
	 * Dismisses and drops the spinner only while it is showing; a spinner that is already hidden
	 * keeps its reference.
	 */
	static void dismissLoadingDialog(CommentsCocreateActivity activity) {
		if (activity.loadingDialog != null
				&& activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}
	}

	/**
	 * Posts the uid, activity id and current page to activitycommentlist.action, so the caller
	 * must set page before calling.
	 */
	private void loadComments() {
		RequestParams params = ApiParams.baseParams(this);
		Prefs.getInstance(this);
		String uid = Prefs.getUid();
		params.a(new BasicNameValuePair("uid", uid));
		params.a(new BasicNameValuePair("activityid", activityId));
		params.a(new BasicNameValuePair("page", String.valueOf(page)));
		HttpUtils task = new HttpUtils();
		task.send(HttpMethod.POST,
				"https://203.0.113.10:18085/fuaidai/activitycommentlist.action",
				params, new CommentsCallback(this));
	}

	/**
	 * The old rows are cleared and the list refreshed at once, so they disappear before page 1
	 * comes back.
	 */
	@Override
	public final void onPullDownToRefresh() {
		page = 1;
		comments.clear();
		loadComments();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onPullUpToRefresh() {
		// The counter advances before the request, so two pull-ups after the first load ask for
		// page 3.
		page += 1;
		loadComments();
	}

	protected final void initAdapter() {
		// The list keeps its adapter, so a further page is added below the rows shown.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			return;
		}
		adapter = new CommentsAdapter(this);
		listView.a(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the request code is checked, so returning from the score screen in any way, even
		// with nothing written, reloads from page 1.
		if (requestCode == 121) {
			page = 1;
			comments.clear();
			loadComments();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/* back to cocreate detail */
		case R.id.iv_comment_list_back:
			this.finish();
			break;
		/* start write comment activity */
		case R.id.tv_comment_list_write:
			Intent intent = new Intent(this, ScoreActivity.class);
			intent.putExtra("activityid", activityId);
			this.startActivityForResult(intent, 121);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_comments);

		MyApplication myApp = MyApplication.getInstance();
		myApp.addActivity(this);

		// Shown until the first page arrives; dismissLoadingDialog hides it.
		loadingDialog = new LoadingDialog(this).createLoadingDialog("");
		loadingDialog.show();

		new BitmapUtils(this);

		activityId = getIntent().getStringExtra("activityid");
		Logger.log(this, activityId);
		comments = new ArrayList();
		listView = (PullToRefreshListView) this.findViewById(R.id.lv_comments);
		// BOTH enables pull-down and pull-up; the label calls that follow set the texts for each
		// direction.
		listView.setMode(Mode.BOTH);
		listView.h().b("下拉刷新");
		listView.h().a(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date()));
		listView.h().d("松开刷新");
		listView.h().c("正在加载");
		listView.a(false, true).b("上拉加载");
		listView.a(false, true).c("正在载入");
		listView.a(false, true).d("松开载入");
		listView.setOnRefreshListener(this);

		backIcon = (ImageView) this.findViewById(R.id.iv_comment_list_back);
		writeView = (TextView) this.findViewById(R.id.tv_comment_list_write);

		backIcon.setOnClickListener(this);
		writeView.setOnClickListener(this);

		// The first load runs with page still at 1, as set in the constructor.
		loadComments();
	}
}
