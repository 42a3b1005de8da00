/*
 * Shows one news column as a pull-to-refresh list with an advertisement banner, loading both over
 * HTTP by column name. onCreate requests the advertisements. When they arrive, NewsTypeHandler
 * builds the banner image views and then requests a news page, and on the news result it attaches
 * the list adapter, so data can arrive before or after the view exists. Pulling down resets to
 * page 1 and repeats the whole chain, while pulling up asks only for the next page. Tapping a news
 * item or a banner entry opens a web, activity or voice detail screen, chosen by the item's type
 * string.
 */
package com.elvotor.fuaidai.ui.cocreate;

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
import android.widget.ImageView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.bean.Advertise;
import com.elvotor.fuaidai.bean.News;
import com.elvotor.fuaidai.ui.activity.cocreate.CocreateDetailActivity;
import com.elvotor.fuaidai.ui.activity.news.NewsWebActivity;
import com.elvotor.fuaidai.ui.activity.voice.VoiceDetailActivity;
import com.elvotor.fuaidai.util.Logger;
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

public class NewsTypeFragment extends Fragment implements OnRefreshListener2, AdapterView.OnItemClickListener{
	
	// Views
	private View rootView;
	static final String TAG = NewsTypeFragment.class.getSimpleName(); 
	
	Context context;
	
	// 栏目
	private String tabName;
	
	// 内容
	PullToRefreshListView listView;
	// 广告页面装饰容器
	ArrayList imageViews;
	// 新闻类型广告适配器
	BannerPagerAdapter bannerAdapter;
	
	// 新闻列表适配器
	NewsAdapter adapter;
	 
	// 广告数据
	List advertises;
	// 新闻列表数据
	List newsItems;
	BitmapUtils imageLoader;
	// banner是否加载完成
	boolean loaded = false;
	// 当前加载页码
	int page = 1;
	/**
	 * Index into newsItems of the last tapped item; onActivityResult replaces the entry at this
	 * index.
	 */
	private int selectedPosition = 2;
	/**
	 * Set on the first onCreateView; NewsTypeHandler reads it to know whether listView exists yet.
	 */
	boolean viewCreated = false;

	// 创建handler
	Handler handler = new NewsTypeHandler(this);

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
		Logger.log(TAG, context.toString());
		 Logger.log(TAG, getActivity().getLocalClassName().toString());
	}
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Column name set by NewsFragment; it is sent as the "tab" parameter of both requests.
		tabName = getArguments().getString("type");
		advertises = new ArrayList();
		newsItems = new ArrayList();
		imageLoader = new BitmapUtils(context);
		// Starts the load chain before any view exists; the news request follows once the
		// advertisements arrive.
		loadAdvertise();
	}
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		viewCreated = true;
		// The inflated view is kept when the view is recreated, so the list and its adapter
		// survive; it must be detached from its old parent before it is returned again.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			
			rootView = inflater.inflate(R.layout.fra_news_type, null);
			listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_news_type);
			listView.a((AdapterView.OnItemClickListener) this);
			listView.setMode(Mode.BOTH);
			// 设置PullRefreshListView下拉Label 
			listView.h().b("下拉刷新");
			
			// The timestamp in the pull-down header is taken once, when the view is first built.
			listView.h().a(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			listView.h().d("松开刷新");
			listView.h().c("正在加载");
			// 设置上拉Label
			listView.a(false, true).b("上拉加载");
			listView.a(false, true).c("正在载入");
			listView.a(false, true).d("松开载入");
			listView.setOnRefreshListener((OnRefreshListener2) this);
			
		}
		return rootView;
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 272 equals 0x110, the request code used when a web news item or web advertisement is
		// opened.
		case 272:
			if (resultCode == 120) {
				News news = (News)data.getSerializableExtra("news");
				// Puts the item sent back in the "news" extra at the last tapped position, keeping
				// list order.
				newsItems.remove(selectedPosition);
				newsItems.add(selectedPosition, news);
				if (adapter != null)
					adapter.notifyDataSetChanged();
			}
			break;
		}
	}
	@Override
	public final void onPullDownToRefresh() {
		// 重新加载数据
		page = 1;// 重置页码
		// Clearing both lists and notifying the adapter empties the list at once; reloading
		// advertisements then leads on to page 1 of the news.
		newsItems.clear();
		advertises.clear();
		loadAdvertise();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onPullUpToRefresh() {// 上拉加载，更新页码
		// The page number goes up before the request, so page 1 becomes 2.
		page += 1;
		loadNews();
	}

	static void setLoaded(NewsTypeFragment fragment, boolean value) {
		fragment.loaded = true;
	}

	/**
	 * Posts the shared base parameters plus the column name and page number; NewsListCallback
	 * receives the reply.
	 */
	final void loadNews() {
		ApiParams apiParams= new ApiParams();
		RequestParams params = apiParams.baseParams(context);
		params.a(new BasicNameValuePair("tab", tabName));
		params.a(new BasicNameValuePair("page", String.valueOf(page)));
		new HttpUtils().send(HttpMethod.POST,
				"https://203.0.113.10:18085/app/paperlist.action", params,
				new NewsListCallback(this));
	}

	// 为列表创建新闻适配器
	static void showNewsList(NewsTypeFragment fragment) {
		// Each call makes a new adapter over this fragment and sets it on the list.
		fragment.adapter = new NewsAdapter(fragment);
		fragment.listView.a(fragment.adapter);
	}

	private void loadAdvertise() {
		ApiParams apiParams= new ApiParams();
		RequestParams params = apiParams.baseParams(context);
		params.a(new BasicNameValuePair("tab", tabName));
		new HttpUtils().send(HttpMethod.POST,
				"https://203.0.113.10:18085/app/advertise.action", params,
				new AdListCallback(this));
	}

	protected final void loadBanner() {
		// Rebuilds the banner views from scratch, one per advertisement in order, so view i
		// matches advertises index i as used by openAdvertise.
		imageViews = new ArrayList();
		for (int i = 0; i < advertises.size(); i++) {
			ImageView imageView = new ImageView(context);
			imageView
					.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							120));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageLoader.display(imageView, ((Advertise) advertises.get(i))
					.getPicture());
			imageViews.add(imageView);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The first two list positions are not news rows; position p maps to newsItems index p -
		// 2, so tapping position 5 opens item 3.
		if (position > 1) {
			selectedPosition = position-2;
			News news = (News) newsItems.get(position - 2);

			// Types compare case-insensitively; tapping an item of any other type does nothing.
			if ("webview".equalsIgnoreCase(news.getType())) {
				Intent intent = new Intent(context, NewsWebActivity.class);
				intent.putExtra("id", news.getId());
				
				Logger.log(getClass(), news.getId());
				
				intent.putExtra("type", news.getType());
				intent.putExtra("collected", news.getCollected());
				intent.putExtra("url", news.getUrl());
				intent.putExtra("title", news.getTitle());
				intent.putExtra("descript", news.getSecondTitle());
				intent.putExtra("image", news.getPicture());
				intent.putExtra("news", news);
				// Only web items are opened for a result, so only they can be replaced in
				// onActivityResult.
				startActivityForResult(intent, 0x110);
			} else if ("activity".equalsIgnoreCase(news.getType())) {

				Intent intent = new Intent(context,
						CocreateDetailActivity.class);
				intent.putExtra("activityid", news.getFunctionId());
				intent.putExtra("collected", news.getCollected());
				context.startActivity(intent);
			} else if ("voice".equalsIgnoreCase(news.getType())) {
				Intent intent = new Intent(context,
						VoiceDetailActivity.class);
				intent.putExtra("id", news.getFunctionId());
				intent.putExtra("type", news.getType());
				intent.putExtra("collected", news.getCollected());
				intent.putExtra("picture", news.getPicture());
				context.startActivity(intent);
			}

		}

	}

	// 根据广告类型打开对应页面
	static void openAdvertise(NewsTypeFragment fragment, int position) {
		// position indexes advertises directly with no offset, and advertisements pass their own
		// id where news items pass a function id.
		Advertise advertise = (Advertise) fragment.advertises.get(position);
		if ("webview".equalsIgnoreCase(advertise.getType())) {
			Intent intent = new Intent(fragment.context, NewsWebActivity.class);
			intent.putExtra("id", advertise.getId());
			intent.putExtra("type", advertise.getType());
			intent.putExtra("collected", advertise.getCollected());
			intent.putExtra("url", advertise.getUrl());
			fragment.startActivityForResult(intent, 0x110);
		} else if ("activity".equalsIgnoreCase(advertise.getType())) {
			Intent intent = new Intent(fragment.context,
					CocreateDetailActivity.class);
			intent.putExtra("activityid", advertise.getId());
			intent.putExtra("collected", advertise.getCollected());
			fragment.context.startActivity(intent);
		} else if ("voice".equalsIgnoreCase(advertise.getType())) {
			Intent intent = new Intent(fragment.context,
					VoiceDetailActivity.class);
			intent.putExtra("id", advertise.getId());
			intent.putExtra("type", advertise.getType());
			intent.putExtra("collected", advertise.getCollected());
			Logger.log(TAG, "---" + advertise.getPicture());
			intent.putExtra("picture", advertise.getPicture());
			fragment.context.startActivity(intent);
		}
	}
}
