/*
 * Lists the account history in a pull-to-refresh list. onCreate sets up the list labels and the
 * back button, then sends the history request, whose reply goes to BalanceDetailCallback. A pull
 * from either end clears items and resends the same request. The history is always fetched whole
 * by uid, with no page or offset sent. items and handler are package fields, reachable by the
 * handler and callback classes that are built with this activity.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.elvotor.fuaidai.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.util.Prefs;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.message.BasicNameValuePair;

/**
 * desc: 显示余额明细
 *
 */
public  class BalanceDetailActivity extends Activity implements OnRefreshListener<ListView> {
	static final String TAG = BalanceDetailActivity.class.getSimpleName();

	/**
	 * Built during field initialization, before onCreate runs, with a reference to this activity.
	 */
	Handler handler = new BalanceDetailHandler(BalanceDetailActivity.this);

	ArrayList items;

	PullToRefreshListView listView;
	private ImageView  backButton;

	private BalanceDetailAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_balance_detail);
		
		items = new ArrayList();
		
		listView = (PullToRefreshListView) findViewById(R.id.lv_balance_detail);
		// Mode.BOTH lets a pull at the top or at the bottom trigger onRefresh, and both lead to
		// the same full reload.
		listView.setMode(Mode.BOTH);
		
		ILoadingLayout startLabels = listView.getLoadingLayoutProxy();
		startLabels.setPullLabel("下拉刷新");// 下拉刷新
		// The time is formatted once, when the screen is created, and later refreshes do not
		// update it.
		startLabels.setLastUpdatedLabel( new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));// 刷新时间
		startLabels.setReleaseLabel("松开刷新");// 松开刷新
		startLabels.setRefreshingLabel("正在加载");// 正在加载

		listView.setOnRefreshListener(this);
		
		backButton = (ImageView)findViewById(R.id.iv_account_detail_back);
		
		backButton.setOnClickListener(new BalanceDetailCloseListener(BalanceDetailActivity.this));
		
		loadHistory();
	}
	
	/**
	 * Each call creates a new BalanceDetailAdapter and replaces whatever adapter the list had
	 * before.
	 */
	protected final void initAdapter() {
		adapter = new BalanceDetailAdapter(BalanceDetailActivity.this);
		listView.setAdapter(adapter);
	}
	
	private void loadHistory(){
		RequestParams params = new ApiParams().baseParams(BalanceDetailActivity.this);
		Prefs session = Prefs.getInstance(getBaseContext());
		String uid = Prefs.getUid();
		params.a(new BasicNameValuePair("uid", uid));
		HttpUtils task = new HttpUtils();
		task.send(HttpMethod.POST, "https://203.0.113.10:18085/app/accountshistory.action", params, new BalanceDetailCallback(BalanceDetailActivity.this));
	}

	/**
	 * items is emptied before the request is sent, so it holds nothing from the previous load
	 * while the new request is in flight.
	 */
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		//清空之前数据
		items.clear();
				//加载新数据
		loadHistory();
	}
}
