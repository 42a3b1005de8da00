/*
 * Lists the goods in one package and lets the user buy it. onCreate takes packageid, title, money
 * and balance from the intent sent by FuaiStoreActivity, labels the title and buy button, and
 * calls loadMerchandise. MerchandiseCallback fills merchandiseItems and messages
 * MerchandiseHandler, which binds a MerchandiseAdapter and only then makes the buy button
 * clickable. Buying opens BuyCardActivity for request 101, and its result 20 is passed back so the
 * store page reloads.
 */
package com.elvotor.fuaidai.ui.activity.mine.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.bean.CardProduct;
import com.elvotor.fuaidai.ui.activity.cocreate.CocreateDetailActivity;
import com.elvotor.fuaidai.ui.activity.mine.BuyCardActivity;
import com.elvotor.fuaidai.util.Prefs;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 商店-商品列表<br>
 * 点击套餐跳转到该页面，该页面显示套餐中的商品列表
 * 
 * 
 */
public class MerchandiseActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, OnRefreshListener2 {
	/** 日志标签 */
	final static String logTag = MerchandiseActivity.class.getSimpleName();

	/** 套餐标题 */
	private TextView titleView;

	/** 购买按钮 */
	Button buyButton;

	/** 商品列表 */
	PullToRefreshListView merchandiseList;

	/** 商品列表页面适配器 */
	MerchandiseAdapter adapter;

	/** 商品列表数据 */
	List merchandiseItems;

	/** 处理页面消息 */
	Handler handler = new MerchandiseHandler(this);

	/** 用户id */
	private String userId;

	/** 套餐id */
	private String packageId;

	/** 套餐标题 */
	private String title;

	/** 套餐价格 */
	private String money;

	/** 用户余额 */
	private String balance;

	/** 请求商店商品列表数据 */
	private void loadMerchandise() {
		RequestParams params = ApiParams.baseParams(this);
		params.a(new BasicNameValuePair("uid", userId));
		// The package id from the launching intent selects which package's goods the server
		// returns.
		params.a(new BasicNameValuePair("packageid", packageId));
		HttpUtils packageTask = new HttpUtils();
		packageTask.send(HttpMethod.POST, "https://203.0.113.10:18085/fuaidai/merchandise.action", params,
				new MerchandiseCallback(this));
	}

	/**
	 * Clears the goods and notifies the adapter at once, so rows disappear until the reply binds a
	 * new adapter.
	 */
	@Override
	public final void onPullDownToRefresh() {
		merchandiseItems.clear();
		loadMerchandise();
		if (adapter != null)
			adapter.notifyDataSetChanged();

	}

	/**
	 * Pull-up reloads the whole package rather than a next page, and skips the early notify.
	 */
	@Override
	public final void onPullUpToRefresh() {
		merchandiseItems.clear();
		loadMerchandise();
	}

	/**
	 * 左上角返回图标点击事件，关闭页面 
	 * @param view 返回按钮
	 */
	public void back(View view) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// setResult(20) only records the code; FuaiStoreActivity sees it when this page finishes,
		// and then clears and reloads its packages.
		case 101:
			// 购买页面返回结果20时，将结果传回上一页面
			if (resultCode == 20) {
				// 设置结果
				setResult(20);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The button responds only after a non-empty reply, since onCreate disables it and
		// MerchandiseHandler re-enables it on message 306.
		case R.id.btn_merchandise_buy:
			Intent intent = new Intent(MerchandiseActivity.this,
					BuyCardActivity.class);
			intent.putExtra("packageid", packageId);
			intent.putExtra("balance", balance);
			intent.putExtra("money", money);
			// Request 101 routes BuyCardActivity's result back to onActivityResult here.
			startActivityForResult(intent, 101);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_merchandise);

		Prefs.getInstance(getBaseContext());
		// getInstance runs first for its effect; the getUid read depends on that order.
		userId = Prefs.getUid();
		packageId = getIntent().getStringExtra("packageid");
		title = getIntent().getStringExtra("title");
		money = getIntent().getStringExtra("money");
		balance = getIntent().getStringExtra("balance");

		merchandiseItems = new ArrayList();

		titleView = (TextView) findViewById(R.id.tv_merchandise_title);
		buyButton = (Button) findViewById(R.id.btn_merchandise_buy);
		merchandiseList = (PullToRefreshListView) findViewById(R.id.lv_fuai_store_merchandise);

		titleView.setText(title);
		// With money "30" the label reads 立即购买(￥30); a missing extra puts the text null in its
		// place.
		buyButton.setText(String.format("立即购买(￥%s)", money));
		buyButton.setOnClickListener(this);
		// setOnClickListener makes a view clickable, so setClickable(false) must come after it to
		// keep the button inert until goods load.
		buyButton.setClickable(false);

		// pull to refresh
		merchandiseList.setMode(Mode.BOTH);
		merchandiseList.h().b("下拉刷新");
		String label = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		// The time label is fixed when the page is created and is not refreshed later.
		merchandiseList.h().a(label);
		merchandiseList.h().d("松开刷新");
		merchandiseList.h().c("正在加载");
		merchandiseList.a(false, true).b("上拉加载");
		merchandiseList.a(false, true).c("正在载入");
		merchandiseList.a(false, true).d("松开载入");

		merchandiseList.a((AdapterView.OnItemClickListener) this);
		merchandiseList.setOnRefreshListener((OnRefreshListener2) this);

		loadMerchandise();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Row position is one more than the merchandiseItems index: position 1 reads index 0.
		CardProduct item = (CardProduct) merchandiseItems.get(position - 1);
		String activityid = item.getActivityId();
		Intent intent = new Intent(MerchandiseActivity.this,
				CocreateDetailActivity.class);
		intent.putExtra("activityid", activityid);
		intent.putExtra("collected", "0");
		// Started without a request code, so nothing from the detail page reaches
		// onActivityResult.
		startActivity(intent);
	}
}
