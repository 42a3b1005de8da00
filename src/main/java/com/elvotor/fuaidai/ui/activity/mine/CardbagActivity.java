/*
 * Shows the user's card tickets in a pull-to-refresh list and opens a detail screen for a tapped
 * ticket. onCreate sets up the list and its listeners, then calls loadTickets, which posts the
 * stored uid to the server's ticket action and hands the reply to CardbagListCallback. A pull from
 * the top clears items and calls loadTickets again. onItemClick reads items by position, and
 * adapter stays null until initAdapter runs.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.bean.CardProduct;
import com.elvotor.fuaidai.ui.activity.cocreate.CocreateDetailActivity;
import com.elvotor.fuaidai.util.Prefs;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class CardbagActivity extends Activity implements
		OnItemClickListener, OnRefreshListener {

	static final String TAG = CardbagActivity.class.getSimpleName();
	@SuppressWarnings("rawtypes")
	List items;
	CardbagAdapter adapter;
	PullToRefreshListView listView;

	private ImageView backButton;

	Handler handler = new CardbagHandler(this);

	/**
	 * 获取卡券数据
	 */
	private void loadTickets() {
		new ApiParams();
		RequestParams params = ApiParams.baseParams(this);

		Prefs.getInstance(getBaseContext());
		String uid = Prefs.getUid();

		params.a(new BasicNameValuePair("uid", uid));

		HttpUtils httpUtils = new HttpUtils();
		// HttpUtils.send is asynchronous, so loadTickets returns before any ticket data arrives.
		httpUtils.send(HttpMethod.POST,
				"https://203.0.113.10:18085/fuaidai/tickets.action", params,
				new CardbagListCallback(this));

	}

	/**
	 * 设置卡券列表适配器
	 */
	void initAdapter() {
		adapter = new CardbagAdapter(this);
		listView.a(adapter);
	}

	/**
	 * 下拉刷新数据
	 */
	@Override
	public final void onRefresh(PullToRefreshBase refreshView) {

		// items is cleared before the new request, so the old rows are gone while the reload is in
		// flight. The refresh is skipped if initAdapter has not run yet.
		items.clear();
		loadTickets();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must come before setContentView, because Android rejects window features requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_cardbag);

		items = new ArrayList<>();

		listView = (PullToRefreshListView) findViewById(R.id.lv_card_bag);

		// Only a pull down from the top of the list triggers onRefresh.
		listView.setMode(Mode.PULL_FROM_START);
		listView.h().b("下拉刷新");

		listView.h().a(
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

		listView.h().d("松开刷新");
		listView.h().c("正在加载");

		listView.a((OnItemClickListener) this);
		listView.setOnRefreshListener((OnRefreshListener) this);

		// back button
		backButton = (ImageView) findViewById(R.id.iv_card_bag_back);
		backButton.setOnClickListener(new CardbagBackListener(this));

		// The first load happens here; later loads come from onRefresh.
		loadTickets();

	}

	/**
	 * 活动列表监听事件
	 */
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {

		// One is subtracted from the list position, so the row at position 1 maps to items[0]. The
		// cast assumes every entry is a CardProduct.
		CardProduct data = (CardProduct) items.get(position - 1);

		Intent intent = new Intent(this, CocreateDetailActivity.class);
		intent.putExtra("activityid", data.getActivityId());
		// The detail screen gets the ticket's activity id and collected fixed at "0".
		intent.putExtra("collected", "0");
		startActivity(intent);
	}

}
