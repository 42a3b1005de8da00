/*
 * Lists the members who joined one activity, identified by the "activityid" intent extra, and
 * pages through them with pull gestures. Each load posts uid, activityid and the current page to
 * the server, with a JoinListCallback bound to this activity for the reply. Pull-down resets page
 * to 1 and clears joiners before reloading, and pull-up asks for the next page. Tapping a row
 * opens PersonInfoActivity with that member's uid.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.bean.ActivityMember;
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

// 活动参与者列表界面
public class JoinListActivity extends Activity implements
		AdapterView.OnItemClickListener,
		OnRefreshListener2 {

	static final String TAG = JoinListActivity.class
			.getSimpleName();
	private Prefs userInfo;
	PullToRefreshListView listView;
	ArrayList joiners;
	JoinListAdapter joinerAdapter;
	BitmapUtils imageLoader;

	private String activityId;
	/**
	 * Pages start at 1. Pull-down resets the page to 1, and each pull-up adds one before its
	 * request, so the second pull-up after opening asks for page 3.
	 */
	private int page = 1;

	Handler handler = new JoinListHandler(this);

	// 设置列表适配器
	static void initAdapter(JoinListActivity activity) {
		activity.joinerAdapter = new JoinListAdapter(activity);
		activity.listView.a(activity.joinerAdapter);
	}

	private void loadJoiners() {

		// The request starts from ApiParams.baseParams and adds uid, activityid and page as form
		// pairs. The page goes as text, so page 2 is sent as "2".
		RequestParams requestParams = ApiParams.baseParams(this);

		requestParams.a(new BasicNameValuePair("uid", Prefs
				.getUid()));
		requestParams.a(new BasicNameValuePair("activityid",
				activityId));
		requestParams.a(new BasicNameValuePair("page",
				String.valueOf(page)));

		HttpUtils httpTask = new HttpUtils();
		// The request is asynchronous: loadJoiners returns at once, and the reply arrives later
		// through JoinListCallback.
		httpTask.send(HttpMethod.POST,
				"https://203.0.113.10:18085/app/activityjoiners.action",
				requestParams, new JoinListCallback(JoinListActivity.this));
	}

	// 下拉刷新
	@Override
	public void onPullDownToRefresh() {
		// The page is reset before the clear and the request so that the new request asks for the
		// first page.
		page = 1;

		// 重新请求数据
		joiners.clear();
		loadJoiners();

		// The adapter is notified right after the clear so that the list stops showing the removed
		// rows while the new request is still in flight.
		if (joinerAdapter != null) {
			joinerAdapter.notifyDataSetChanged();
		}
	}

	// 上拉加载
	@Override
	public void onPullUpToRefresh() {
		// 页码增加 重新请求数据
		page++;
		loadJoiners();
	}

	public void back(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// requestWindowFeature must be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_join_list);

		// 传递过来的参数
		activityId = getIntent().getStringExtra("activityid");
		userInfo = Prefs.getInstance(this);
		joiners = new ArrayList<ActivityMember>();
		imageLoader = new BitmapUtils(this);

		// 列表视图
		listView = (PullToRefreshListView) findViewById(R.id.lv_join_list);
		listView.a((AdapterView.OnItemClickListener) this);
		// 设置刷新模式
		listView.setMode(Mode.BOTH);
		listView.h().b("下拉刷新");
		listView.h().a(
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
						.format(new Date()));
		listView.h().d("松开刷新");
		listView.h().c("正在加载");
		listView.a(false, true).b("上拉加载");
		listView.a(false, true).c("正在载入");
		listView.a(false, true).d("松开载入");
		listView.setOnRefreshListener((OnRefreshListener2) this);
		// The first page is requested as soon as the screen is built, using activityId from the
		// intent; getStringExtra returns null when the extra is absent.
		loadJoiners();
	}

	// 查看参与者的个人信息 item是从listview开始计算 所以要减去头部的1
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Example: a tap on the third member arrives as position 3 and reads joiners index 2.
		Intent iPersonInfo = new Intent(JoinListActivity.this,
				PersonInfoActivity.class);
		Logger.log(
				this,
				((ActivityMember) joiners.get(position - 1))
						.getUid());
		iPersonInfo.putExtra(
				"searchperson",
				((ActivityMember) joiners.get(position - 1))
						.getUid());

// 转到别人的个人信息界面

		// 转到个人信息界面
		startActivity(iPersonInfo);
	}
}
