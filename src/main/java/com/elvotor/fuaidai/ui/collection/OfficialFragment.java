/*
 * Pull-to-refresh list of activities of the type named by the "type" argument. onCreate requests
 * the first page before any view exists. ActivityListCallback appends the parsed items to the
 * shared activities list, and OfficialHandler rebinds OfficialAdapter. Pulling down resets page to
 * 1 and clears the list before reloading; pulling up increments page and appends. Tapping a row
 * opens CocreateDetailActivity with the item's id and collected flag.
 */
package com.elvotor.fuaidai.ui.collection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.bean.CocreateActivityItem;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.ui.activity.cocreate.CocreateDetailActivity;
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
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class OfficialFragment extends Fragment implements
		OnItemClickListener, OnRefreshListener2 {
	static final String TAG = OfficialFragment.class.getSimpleName();
	Context context;
	private String type = "official";

	PullToRefreshListView listView;
	BitmapUtils imageLoader;
	/**
	 * Owned here, filled by ActivityListCallback and read by OfficialAdapter; onCreate creates it
	 * before the first request.
	 */
	List activities;
	/**
	 * One-based page number sent with every request; the callback treats an empty response for any
	 * page above 1 as the end of the data.
	 */
	int page = 1;
	Handler handler = new OfficialHandler(this);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
		Logger.log(TAG, this.context.toString());
		Logger.log(TAG, getActivity().getLocalClassName().toString());
	}

	/**
	 * OfficialHandler calls this after every successful page; it installs a new adapter, so the
	 * list is redrawn from the whole activities list.
	 */
	protected final void bindAdapter() {
		this.adapter = new OfficialAdapter(this);
		this.listView.a(this.adapter);
	}

	private View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires an arguments Bundle; without one, getArguments() returns null and this line
		// throws.
		this.type = getArguments().getString("type");
		this.imageLoader = new BitmapUtils(context);
		this.activities = new ArrayList();
		loadActivities();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across onCreateView calls, and a reused view is first detached
		// from its old parent because a View can have only one parent.
		if (rootView != null) {
			// 移除父容器关联的子界面
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);

			}
		} else {

			rootView = inflater.inflate(R.layout.fra_official_reservation, null);
			this.listView = (PullToRefreshListView) rootView
					.findViewById(R.id.lv_fra_official_myreservation);
			this.listView.a((OnItemClickListener) this);
			// Mode.BOTH enables pulling down and pulling up, which reach onPullDownToRefresh and
			// onPullUpToRefresh.
			this.listView.setMode(Mode.BOTH);
			this.listView.h().b("下拉刷新");
			this.listView.h().a(
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
							.format(new Date()));
			this.listView.h().d("松开刷新");
			this.listView.h().c("正在加载");
			this.listView.a(false, true)
					.b("上拉加载");
			this.listView.a(false, true).c(
					"正在载入");
			this.listView.a(false, true).d(
					"松开载入");

			this.listView.setOnRefreshListener((OnRefreshListener2) this);

			this.adapter = new OfficialAdapter(this);
			this.listView.a(this.adapter);
		}

		return rootView;
	}

	/**
	 * Sends the current page with the type, the uid and token from Prefs, and the static location
	 * and city from MyApplication. MyApplication.currentLocation must be non-null before this
	 * runs, or the field access throws.
	 */
	private void loadActivities() {
		RequestParams params = new ApiParams().baseParams(this.context);
		String uid = Prefs.getInstance(this.context).getUid();
		String token = Prefs.getInstance(this.context).getToken();
		Logger.log(TAG, TAG + this.type);
		params.a(new BasicNameValuePair("type", this.type));
		params.a(new BasicNameValuePair("uid", uid));
		params.a(new BasicNameValuePair("token", token));
		params.a(new BasicNameValuePair("lat", String
				.valueOf(MyApplication.currentLocation.latitude)));
		params.a(new BasicNameValuePair("lng", String
				.valueOf(MyApplication.currentLocation.longitude)));
		params.a(new BasicNameValuePair("city", MyApplication.currentCity));
		params.a(new BasicNameValuePair("page", String.valueOf(this.page)));

		(new HttpUtils()).send(HttpMethod.POST,
				"https://203.0.113.10:18085/fuaidai/activitylist.action", params,
				new ActivityListCallback(this));
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Positions are offset by one: position 1 maps to the first entry in activities.
		CocreateActivityItem item = (CocreateActivityItem) this.activities
				.get(position - 1);
		Intent intent = new Intent(this.context, CocreateDetailActivity.class);
		intent.putExtra("activityid", item.getId());
		intent.putExtra("collected", item.getCollected());
		this.context.startActivity(intent);
	}

	@Override
	public final void onPullDownToRefresh() {
		this.page = 1;
		// The list is cleared before the request, so the callback's append rebuilds page 1 from
		// scratch, and notifyDataSetChanged shows the empty list until the callback adds items.
		this.activities.clear();
		loadActivities();
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onPullUpToRefresh() {
		// page is not rolled back when the request fails, so the next pull-up asks for the page
		// after it.
		this.page += 1;
		loadActivities();
	}

	/**
	 * Stays null until onCreateView or bindAdapter runs, which is why onPullDownToRefresh checks
	 * it.
	 */
	private OfficialAdapter adapter;
}
