/*
 * Searches news by keyword and lists the hits, page by page, in a pull-to-refresh list. Each load
 * posts uid, keyword and page with a SearchHomeCallback, and initAdapter builds the adapter on
 * first use and only notifies it afterwards. Pull-down restarts at page 1 with an emptied list,
 * and pull-up asks for the next page. A tap on a hit opens NewsWebActivity with that item's
 * details.
 */
package com.elvotor.fuaidai.ui.activity.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.bean.News;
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

public class SearchHomeActivity extends Activity implements
		OnItemClickListener, OnRefreshListener2 {

	static final String TAG = SearchHomeActivity.class.getSimpleName();

	private EditText searchEdit;
	PullToRefreshListView listView;
	SearchHomeAdapter adapter;

	BitmapUtils imageLoader;

	/**
	 * Holds News objects; SearchHomeAdapter is built on this activity, and the item click reads
	 * from this list.
	 */
	List results;
	String keyword; //search key words
	/**
	 * Reset to 1 on pull-down and raised before each pull-up load.
	 */
	int page = 1;
	
	LoadingDialog dialogHelper;
	Dialog loadingDialog;

	Handler handler = new SearchHomeHandler(this);

	final void loadResults() {
		RequestParams params = new ApiParams().baseParams(getBaseContext());
		String uid = Prefs.getInstance(this).getUid();
		params.a(new BasicNameValuePair("uid", uid));
		params.a(new BasicNameValuePair("key", keyword));
		params.a(new BasicNameValuePair("page", String.valueOf(page)));
		new HttpUtils().send(HttpMethod.POST, "https://203.0.113.10:18085/fuaidai/searchpaper.action", params, new SearchHomeCallback(this));
	}

	@Override
	public final void onPullDownToRefresh() {
		// pull down, clear the data
		page = 1;
		// Clearing before the reload lets page 1 replace the old hits; the notify empties the
		// visible list at once.
		results.clear();
		loadResults();
		if(adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	public final void onPullUpToRefresh() {
		// pull up, add more listview item
		page++;
		loadResults();

	}
	
	//finish itself
	public void back(View v) {
		finish();
	}

	/**
	 * The first call creates a SearchHomeAdapter bound to this activity; later calls only notify
	 * it.
	 */
	protected final void initAdapter() {
		// The list keeps its adapter, so a further page is added below the rows shown.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			return;
		}
		adapter = new SearchHomeAdapter(this);
		listView.a(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_search_home);
		
		MyApplication.getInstance().addActivity(this);
		dialogHelper = new LoadingDialog(this);
		
		results = new ArrayList<News>();
		
		imageLoader = new BitmapUtils(this);	
		
		// search result edit
		searchEdit = (EditText) findViewById(R.id.et_search);
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		
		// search result list view
		listView = (PullToRefreshListView) findViewById(R.id.lv_search_home);
		listView.setMode(Mode.BOTH);
		listView.h().b("下拉刷新");
		listView.h().a(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		listView.h().d("松开刷新");
		listView.h().c("正在加载");
		
		listView.a(false, true).b("上拉加载");
		listView.a(false, true).c("正在载入");
		listView.a(false, true).d("松开载入");
		
		listView.a((OnItemClickListener) this);
		listView.setOnRefreshListener((OnRefreshListener2) this);
		
		// The first search runs with whatever keyword holds at this point, since onCreate itself
		// never sets it.
		loadResults();
		
	}
	
	@Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    	// Positions run one ahead of results, so a tap at position 1 opens results.get(0).
    	News mPaper = (News) results.get(position-1);
    	
    	Intent intent = new Intent(this, NewsWebActivity.class);
    	intent.putExtra("id", mPaper.getId());
    	intent.putExtra("type", mPaper.getType());
    	// The extras mirror what NewsWebActivity reads in onCreate; no "news" extra is sent, so
    	// that screen returns no result here.
    	intent.putExtra("collected", mPaper.getCollected());
    	intent.putExtra("url", mPaper.getUrl());
    	intent.putExtra("title", mPaper.getTitle());
    	intent.putExtra("descript", mPaper.getSecondTitle());
    	intent.putExtra("image", mPaper.getPicture());
    	
    	startActivity(intent);
    	
    }

}
