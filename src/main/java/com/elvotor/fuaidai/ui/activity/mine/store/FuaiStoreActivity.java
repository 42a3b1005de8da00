/*
 * Shows the store's packages: onCreate reads the uid from Prefs and the balance from the intent,
 * sets up the list and calls loadPackages. StoreCallback fills storeItems, the list shared with
 * StoreAdapter, and messages StoreHandler, which binds a new adapter. Every refresh, and a result
 * of 20 from MerchandiseActivity, clears storeItems before requesting, so the list holds only one
 * reply. A tapped row opens MerchandiseActivity for request 101.
 */
package com.elvotor.fuaidai.ui.activity.mine.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.bean.StoreItem;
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

/**
 * 浮爱商店页面<br>
 * 
 */
public class FuaiStoreActivity extends Activity implements AdapterView.OnItemClickListener,
		OnRefreshListener2 {
	/** 日志对象标签 */
	final static String logTag = FuaiStoreActivity.class.getSimpleName();

	/** 页面列表 */
	PullToRefreshListView storeList;

	/** 页面列表适配器 */
	StoreAdapter adapter;

	/** 列表数据 */
	List storeItems;

	/** 浮爱商店页面消息处理器 */
	Handler handler = new StoreHandler(this);

	/** 图片加载器 */
	BitmapUtils imageLoader;
	
	/** 用户id */
	private String userId;
	
	/** 用户余额 */
	private String balance;

	/** 请求商店套餐列表数据 */
	private void loadPackages() {
		RequestParams params = ApiParams.baseParams(this);
		params.a(new BasicNameValuePair("uid", userId));
		// The send is asynchronous: storeItems fills only when StoreCallback runs, after this
		// method has returned.
		HttpUtils packageTask = new HttpUtils();
		packageTask.send(HttpMethod.POST, "https://203.0.113.10:18085/fuaidai/packages.action", params,
				new StoreCallback(this));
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
		// Request 101 is the MerchandiseActivity launch; that page passes 20 on when
		// BuyCardActivity returned 20, and any other code leaves the list as it is.
		case 101:
			// 商品页面返回结果20时，重新加载数据
			if (resultCode == 20) {
				//清除数据
				storeItems.clear();
				//加载新数据
				loadPackages();
			}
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
		// requestWindowFeature must come before setContentView, since Android rejects a feature
		// request once content has been added.
		setContentView(R.layout.act_fuai_store);

		// 加载本地数据
		Prefs.getInstance(getBaseContext());
		// getInstance runs first for its effect and its result is unused; the static getUid read
		// relies on that order.
		userId = Prefs.getUid();
		// 初始化数据对象
		storeItems = new ArrayList();
		//获取用户余额
		balance = getIntent().getStringExtra("balance");
		// 初始化加载器
		imageLoader = new BitmapUtils(this);

		// 初始化页面列表
		storeList = (PullToRefreshListView) findViewById(R.id.lv_fuai_store);
		// pull to refresh
		storeList.setMode(Mode.BOTH);
		storeList.h().b("下拉刷新");
		// The time label is set once here and is not updated by later refreshes.
		String label = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		storeList.h().a(label);
		storeList.h().d("松开刷新");
		storeList.h().c("正在加载");
		storeList.a(false, true).b("上拉加载");
		storeList.a(false, true).c("正在载入");
		storeList.a(false, true).d("松开载入");

		storeList.a((AdapterView.OnItemClickListener) this);
		storeList.setOnRefreshListener((OnRefreshListener2) this);

		loadPackages();

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The click position is one more than the storeItems index: position 1 reads index 0.
		StoreItem item = (StoreItem) storeItems.get(position - 1);
		String packageid = item.getId();
		String title = item.getTitle();
		String price = item.getPrice();

		Intent intent = new Intent(FuaiStoreActivity.this,
				MerchandiseActivity.class);
		intent.putExtra("packageid", packageid);
		intent.putExtra("title", title);
		intent.putExtra("money", price);
		// balance is forwarded exactly as this page received it from its own intent.
		intent.putExtra("balance", balance);
		startActivityForResult(intent, 101);
	}

	/**
	 * Notifying right after the clear shows an empty list until StoreHandler binds a new adapter
	 * for the reply.
	 */
	@Override
	public final void onPullDownToRefresh() {
		// 清除数据
		storeItems.clear();
		// 加载数据
		loadPackages();
		// 刷新页面列表
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * Pull-up reloads the whole list rather than a next page, and skips the early notify.
	 */
	@Override
	public final void onPullUpToRefresh() {
		// 清除数据
		storeItems.clear();
		// 加载数据
		loadPackages();
	}

}
