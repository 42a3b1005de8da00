/*
 * Shows the comments for one news item, whose id arrives as the "id" extra, in a list that loads
 * page by page. Every load posts uid, news id and page with a CommentsResponseCallback, which
 * appends parsed rows to the shared comments list and reports to CommentsNewsHandler. The handler
 * then creates or refreshes the adapter and closes the loading dialog. Pull-down and returning
 * from WriteMsgNewsActivity both restart at page 1 with an emptied list, while pull-up asks for
 * the next page.
 */
package com.elvotor.fuaidai.ui.activity.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.util.LoadingDialog;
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

public class CommentsNewsActivity extends Activity implements
		OnClickListener, OnRefreshListener2 {

	/**
	 * Shared with CommentsAdapter, which reads it for every row, and filled only by
	 * CommentsResponseCallback; it holds CommentItem objects.
	 */
	ArrayList comments;
	private CommentsAdapter adapter;
	BitmapUtils imageLoader; //show the avatar in the comments for news
	PullToRefreshListView listView;
	private String newsId;
	
	static final String TAG = CommentsNewsActivity.class.getSimpleName();
	
	/**
	 * Raised before a pull-up load and stepped back when that page fails or comes back empty, so a
	 * failed page 3 leaves page at 2 and the next pull-up asks for 3 again.
	 */
	int page = 1; //for pull to refresh the listview
	//to rise loading view
	Dialog loadingDialog;
	
	Handler handler = new CommentsNewsHandler(this);
	
	@Override
	public final void onPullDownToRefresh() {
		// down to pull to refresh data
		page = 1;
		// Clearing first means page 1 replaces the old rows instead of being appended to them; the
		// notify empties the visible list at once.
		comments.clear();
		loadComments();
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
		
	}

	
	@Override
	public final void onPullUpToRefresh() {
		// pull up to load more
		page++;
		loadComments();
	}
	
	/**
	 * Called by CommentsNewsHandler after rows arrive; only the first call builds the adapter.
	 */
	protected final void initAdapter() {
		// The list keeps its adapter, so a further page is added below the rows shown.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			return;
		}
		adapter = new CommentsAdapter(this);
		listView.a(adapter);
	}
	
	private void loadComments() {
		RequestParams params = new ApiParams().baseParams(this);
		String uid = Prefs.getInstance(this).getUid();
		params.a(new BasicNameValuePair("uid", uid));
		params.a(new BasicNameValuePair("id", newsId));
		params.a(new BasicNameValuePair("page", String.valueOf(page)));
		new HttpUtils().send(HttpMethod.POST, "https://203.0.113.10:18085/fuaidai/papercommentlist.action", params, new CommentsResponseCallback(this));
	
	
	}
	
	static final int CODE_MSG_LIST=121;
	
	private TextView writeButton;
	private ImageView backButton;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Any return from the write screen with this request code reloads, whatever the result
		// code, so a cancelled write also refetches page 1.
		if(requestCode ==CODE_MSG_LIST)
		{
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
		switch(v.getId())
		{
		case R.id.iv_comment_list_back:
		
			finish();
			
			break;
		case R.id.tv_comment_list_write:
			
			Intent msgListIntent = new Intent(this,WriteMsgNewsActivity.class);
			msgListIntent.putExtra("id", newsId);
			startActivityForResult(msgListIntent, CODE_MSG_LIST);
			
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, since Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_comments);
		
		MyApplication.getInstance().addActivity(this);
		
		// Stays up until the first response reaches the handler or the callback, which dismiss it
		// and set the field to null.
		loadingDialog = new LoadingDialog(CommentsNewsActivity.this).createLoadingDialog("");
		loadingDialog.show();
		
		imageLoader = new BitmapUtils(this);
		
		newsId = getIntent().getStringExtra("id");

		comments = new ArrayList();
		
		listView = (PullToRefreshListView)findViewById(R.id.lv_comments);
		listView.setMode(Mode.BOTH);
		listView.h().b("下拉刷新");
		listView.h().a(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		listView.h().d("松开刷新");
		listView.h().c("正在加载");
		
		listView.a(false, true).b("上拉加载");
		listView.a(false, true).c("正在载入");
		listView.a(false, true).d("松开载入");
		
		listView.setOnRefreshListener(this);
		
		backButton = (ImageView) findViewById(R.id.iv_comment_list_back);
		writeButton = (TextView) findViewById(R.id.tv_comment_list_write);
		
		backButton.setOnClickListener(this);
		writeButton.setOnClickListener(this);
		
		loadComments();
		
	}
}
