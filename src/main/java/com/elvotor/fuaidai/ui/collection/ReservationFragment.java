/*
 * Shows a paged, pull-to-refresh list of activities of the type given in the arguments.
 * requestActivities posts the user, token, location, city and page; ReservationListCallback
 * appends the results to items and signals ReservationHandler. The handler then calls setupAdapter
 * and ends the refresh. Pulling down resets to page 1 and clears the list, and pulling up loads
 * the next page. The callback reads page to decide whether an empty reply means the end.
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

/***
 * 我的预约
 * 
 */
public class ReservationFragment extends Fragment implements
		OnItemClickListener, OnRefreshListener2 {
	static final String logTag = ReservationFragment.class.getSimpleName();

	// Handler message codes
	static final int ACTIVITY_LIST_PARSER_ERROR = 288;
	static final int ACTIVITY_LIST_FAILED_MSG = 289;
	static final int ACTIVITY_LIST_SUCCESS = 290;

	List items;
	private ReservationAdapter adapter;
	Context context;
	BitmapUtils imageLoader;
	PullToRefreshListView listView;
	private String type = "normal";
	/**
	 * A one-based page number sent with every request; only the two refresh handlers change it.
	 */
	int page = 1;
	Handler handler = new ReservationHandler(this);

	@Override
	public void onAttach(Activity newContext) {
		super.onAttach(newContext);
		this.context = newContext;
		Logger.log(logTag, context.toString());
		Logger.log(logTag, getActivity().getLocalClassName().toString());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getArguments().getString("type");
		imageLoader = new BitmapUtils(context);
		items = new ArrayList();

		requestActivities();

	}

	private void requestActivities() {
		RequestParams params = ApiParams.baseParams(context);
		// Called for its effect before the static getters read the uid and token.
		Prefs.getInstance(context);
		String uid = Prefs.getUid();
		String token = Prefs.getToken();

		Logger.log(logTag, logTag + type);
		params.a(new BasicNameValuePair("type", type));
		params.a(new BasicNameValuePair("uid", uid));
		params.a(new BasicNameValuePair("token", token));
		// Location and city are read from MyApplication's static fields when the request is built,
		// so currentLocation must already be set.
		params.a(new BasicNameValuePair("lat", String
				.valueOf(MyApplication.currentLocation.latitude)));
		params.a(new BasicNameValuePair("lng", String
				.valueOf(MyApplication.currentLocation.longitude)));
		params.a(new BasicNameValuePair("city", MyApplication.currentCity));

		params.a(new BasicNameValuePair("page", String.valueOf(page)));

		HttpUtils task = new HttpUtils();
		task.send(HttpMethod.POST,
				"https://203.0.113.10:18085/fuaidai/activitylist.action",
				params, new ReservationListCallback(this));
	}

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is created once and detached from any old parent on reuse, so the list
		// setup below runs only the first time.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.fra_my_reservation, null);
			listView = (PullToRefreshListView) rootView
					.findViewById(R.id.lv_fra_myreservation);

			listView.setOnItemClickListener(this);

			// BOTH enables pull-down refresh and pull-up loading. The argument-free proxy labels
			// both ends, including a last-updated label fixed at build time, and the (false, true)
			// proxy then relabels only the bottom end.
			listView.setMode(Mode.BOTH);
			listView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
			listView.getLoadingLayoutProxy().setLastUpdatedLabel(
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
							.format(new Date()));
			listView.getLoadingLayoutProxy().setReleaseLabel("松开刷新");
			listView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
			listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
			listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入");
			listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开载入");
			listView.setOnRefreshListener((OnRefreshListener2) this);

		}

		return rootView;
	}

	/**
	 * Called by the handler after each successful page; it builds a new adapter over the same
	 * items list and attaches it.
	 */
	protected final void setupAdapter() {
		adapter = new ReservationAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {

		// The position is reduced by one before indexing, so a tap at position 1 opens
		// items.get(0); position 0 is taken by the refreshable list's header row.
		CocreateActivityItem item = (CocreateActivityItem) items
				.get(arg2 - 1);

		Intent intent = new Intent(context, CocreateDetailActivity.class);
		intent.putExtra("activityid", item.getId());
		// Here collected comes from the item's own flag rather than a fixed value.
		intent.putExtra("collected", item.getCollected());
		context.startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh() {
		// Resetting the page and clearing items before the request makes the reply replace the
		// list instead of extending it. Notifying the adapter shows the empty list while the
		// request runs.
		page = 1;
		items.clear();
		requestActivities();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPullUpToRefresh() {
		// The callback appends the next page to items. If that page is empty, the callback ends
		// the refresh and, since page is above 1, tells the user there is no more data.
		page++;
		requestActivities();
	}

}
