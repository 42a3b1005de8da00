/*
 * Searches events by keyword and lists them, a page at a time, in a pull-to-refresh list.
 * loadActivities posts uid, keyword and page to the search endpoint, with replies going to
 * SearchCocreateRequestCallback. initAdapter attaches a CocreateAdapter on first use and after
 * that only refreshes it. Pulling down restarts at page 1 with an empty items list, pulling up
 * asks for the next page, and tapping a row opens CocreateDetailActivity for that item.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.bean.CocreateActivityItem;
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
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class SearchCocreateActivity extends Activity implements
		AdapterView.OnItemClickListener, OnRefreshListener2 {

	static final String TAG = SearchCocreateActivity.class.getSimpleName();
	private EditText searchEdit;

	PullToRefreshListView listView;

	/**
	 * Rows shown by the list; onItemClick reads them by position, and a pull-down clears them.
	 */
	List items;

	CocreateAdapter adapter;

	LoadingDialog dialogHelper;

	Dialog dialog;

	/**
	 * Starts empty, so the first load from onCreate sends an empty key.
	 */
	String keyword = "";

	/**
	 * One-based page number sent with each request. Pull-up raises it before loading, so the first
	 * pull-up asks for page 2.
	 */
	int page = 1;

	Handler handler = new SearchCocreateHandler(this);

	public void back(View view) {
		finish();
	}

	BitmapUtils imageLoader;
	
	/**
	 * 向服务器请求搜索活动的数据
	 * */
	final void loadActivities() {
		RequestParams requestParams = ApiParams.baseParams(getBaseContext());
		String uid = Prefs.getInstance(this).getUid();
		// 用户id
		requestParams.a(new BasicNameValuePair("uid", uid));
		// 搜索的关键字
		requestParams.a(new BasicNameValuePair("key", keyword));
		// 页号
		requestParams.a(new BasicNameValuePair("page", String.valueOf(page)));
		HttpUtils httpTask = new HttpUtils();
		httpTask.send(HttpMethod.POST, "https://203.0.113.10:18085/fuaidai/searchactivity.action",
				requestParams, new SearchCocreateRequestCallback(this));
	}

	static void initAdapter(SearchCocreateActivity activity) {
		// The list keeps its adapter, so a further page is added below the rows shown.
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
			return;
		}
		activity.adapter = new CocreateAdapter(activity);
		activity.listView.a(activity.adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_search_cocreate);
		MyApplication.getInstance().addActivity(this);
		imageLoader = new BitmapUtils(this);
		items = new ArrayList<>();
		dialogHelper = new LoadingDialog(this);
		searchEdit = (EditText) findViewById(R.id.et_search);
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		listView = (PullToRefreshListView) findViewById(R.id.lv_search_cocreate);
		listView.setMode(Mode.BOTH);
		listView.h().b("下拉刷新");
		// The time label is formatted once, when the screen is created, and this class never
		// updates it.
		String label = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		listView.h().a(label);
		listView.h().d("松开刷新");
		listView.h().c("正在加载");
		listView.a(false, true).b("上拉加载");
		listView.a(false, true).c("正在载入");
		listView.a(false, true).d("松开载入");
		listView.a((AdapterView.OnItemClickListener) this);
		listView.setOnRefreshListener((OnRefreshListener2) this);
		loadActivities();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list counts a header row before the data, so position 1 maps to items index 0; for
		// example, a tap at position 3 opens the third item.
		CocreateActivityItem item = (CocreateActivityItem) items
				.get(position - 1);
		Intent intent = new Intent(this, CocreateDetailActivity.class);
		intent.putExtra("activityid", item.getActivityId());
		intent.putExtra("collected", item.getCollected());
		startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh() {
		page = 1;
		// Clearing the items and notifying the adapter straight away empties the list on screen
		// until the new first page arrives.
		items.clear();
		loadActivities();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPullUpToRefresh() {
		page++;
		loadActivities();
	}
}
