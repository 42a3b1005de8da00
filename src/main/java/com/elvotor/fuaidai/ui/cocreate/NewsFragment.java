/*
 * Builds the news home screen: a horizontally scrolling strip of radio-button tabs above a
 * ViewPager that holds one NewsTypeFragment per news column. Columns come from the app-wide list
 * in MyApplication, or from a bundled asset when that list is empty. The tabs and fragments lists
 * are filled in step during onCreateView. NewsPagerAdapter, TabCheckListener and
 * NewsPageChangeListener later read them through package-level fields. It also reports to the
 * analytics agent how long the screen stayed visible, timing from creation, resume or being shown
 * until pause or hide.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.bean.TabItem;
import com.elvotor.fuaidai.ui.activity.news.SearchHomeActivity;
import com.elvotor.fuaidai.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment implements View.OnClickListener {
	private static final String TAG = NewsFragment.class.getSimpleName();
	/**
	 * Column entries (TabItem); index i here lines up with page i, fragment i and radio-button id
	 * i.
	 */
	List tabs;// 新闻栏目
	List fragments = new ArrayList();// 新闻栏目frgment
	ViewPager viewPager;// 页面容器
	/** 导航区 */
	RadioGroup tabGroup;// tab栏目
	ImageView indicator;// 底部下划线
	/**
	 * Left edge in pixels that the indicator was last animated to; TabCheckListener starts the
	 * next animation from here and then updates it.
	 */
	int indicatorOffset;// tab底部下划线偏移
	private int tabWidth;// button宽
	HorizontalScrollView tabScroll;// 顶部导航
	private LayoutInflater inflater;
	private NewsPagerAdapter pagerAdapter;
	private Context context;

	private ImageView searchButton;// 搜索按钮

	private int stayTime;

	private long startTime;

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fra_news, null);
		// Both stay-time reports measure from here, or from the last resume or show.
		startTime = System.currentTimeMillis();
		// 初始化控件
		// 顶部导航区域
		tabScroll = (HorizontalScrollView) root.findViewById(R.id.hsv_navi_type);// 顶部滑动导航
		tabGroup = (RadioGroup) root.findViewById(R.id.rg_navi_type);// 新闻栏目群组
		indicator = (ImageView) root.findViewById(R.id.iv_navi_indicator);// 标签底下划线
		viewPager = (ViewPager) root.findViewById(R.id.vp_news_content);// 新闻内容显示区
		searchButton = (ImageView) root.findViewById(R.id.iv_home_search);// 搜索
		searchButton.setOnClickListener(this);// 搜索点击事件

		tabs = new ArrayList();
		// Copies the shared list item by item so this fragment owns its own list; when the shared
		// list is empty the asset is read instead, and that fills both.
		List tl = MyApplication.tabList;
		if (tl.size() <= 0) {
			loadTabsFromCache();
		} else {
			for (int i = 0; i < tl.size(); i++) {
				tabs.add(tl.get(i));
			}
		}
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// One page fragment per column; the column's display text goes in as the "type" argument,
		// which NewsTypeFragment reads as its column name.
		for (int i = 0; i < tabs.size(); i++) {
			NewsTypeFragment f = new NewsTypeFragment();
			Bundle args = new Bundle();
			Logger.log(TAG, TAG + "-" + ((TabItem) tabs.get(i)).getTab());
			args.putString("type", ((TabItem) tabs.get(i)).getTab());
			f.setArguments(args);
			fragments.add(f);
		}

		viewPager.setOffscreenPageLimit(1);

		viewPager.setAdapter(pagerAdapter);

		// Visible tab slots are the tab count capped at 5, or 1 when there are no tabs, which
		// keeps the division below from being by zero; 3 tabs give 3, 8 tabs give 5.
		int item_count = tabs.size() < 5 ? (tabs.size() > 3 ? 4 : (tabs.size() > 2 ? 3
				: (tabs.size() > 1 ? 2 : 1))) : 5;

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		android.view.ViewGroup.LayoutParams params = indicator
				.getLayoutParams();
		// Each tab and the indicator are one slot wide, e.g. 1080 px / 5 = 216 px; with more than
		// five tabs the strip scrolls.
		tabWidth = dm.widthPixels / item_count;
		params.width = tabWidth;
		indicator.setLayoutParams(params);

		// Needs tabWidth and inflater from the steps above; tab 0 is checked before the check
		// listener is attached, so the initial selection triggers no animation or page change.
		addTabButtons();
		// The adapter reads tabs and fragments, so it is created only after both are filled.
		pagerAdapter = new NewsPagerAdapter(this, getFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new NewsPageChangeListener(this));
		tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
		return root;
	}

	private void addTabButtons() {
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < tabs.size(); i++) {
			RadioButton tab = (RadioButton) inflater.inflate(
					R.layout.nav_radiogroup_item, null);
			tab.setLayoutParams(params);
			tab.setText(((TabItem) tabs.get(i)).getTab());
			// Ids equal list positions, so TabCheckListener and NewsPageChangeListener can use the
			// checked id as both child index and page index.
			tab.setId(i);
			if (i == 0) {
				tab.setChecked(true);
			}
			tabGroup.addView(tab);
		}
	}

	/**
	 * 读取本地缓存的栏目
	 */
	@SuppressWarnings("deprecation")
	private void loadTabsFromCache() {
		try {
			// Reads the whole asset through a byte buffer; the bytes are then decoded with the
			// platform default charset.
			InputStream is = getResources().getAssets().open("tabs_cache.txt");
			byte[] buf = new byte[2048+3];
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			int t = -1;
			while ((t = is.read(buf)) != -1) {
				os.write(buf, 0, t);
			}
			is.close();
			String js = new String(os.toByteArray());
			Logger.log(TAG,TAG+"cache"+js);
			// Expects an object whose "list" array holds entries with string fields "index", "tab"
			// and "key"; "index" is parsed to an int.
			JSONObject j = new JSONObject(js);
			JSONArray ja = j.getJSONArray("list");
			JSONObject listInfo = null;
			for (int i = 0; i < ja.length(); i++) {
				listInfo = ja.getJSONObject(i);
				TabItem item = new TabItem();
				item.setIndex(Integer.parseInt(listInfo.getString("index")));
				item.setTab(listInfo.getString("tab"));
				item.setKey(listInfo.getString("key"));
				tabs.add(item);
			}
			// Publishes this same list object, not a copy, only after parsing finishes; on an IO
			// or JSON error the tabs read so far stay here and the shared list is left as it was.
			MyApplication.tabList = tabs;
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void onPause() {
		MobclickAgent.onPageEnd(TAG);
		Logger.log(TAG, "fragment pause");
		// Whole seconds since the clock last started; integer division truncates, so 95,400 ms
		// gives 95.
		stayTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
		HashMap hm = new HashMap();
		hm.put("page", "news fragment");
		MobclickAgent.onEventValue(context, "news", hm, stayTime);
		super.onPause();
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		startTime = System.currentTimeMillis();
	}

	public void onHiddenChanged(boolean hidden) {
		if (hidden) {
			Logger.log(TAG, "fragment hiddened");
			// Hiding reports the same event as onPause, and showing again restarts the clock.
			stayTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
			HashMap hm = new HashMap();
			hm.put("page", "news fragment");
			MobclickAgent.onEventValue(context, "news", hm, stayTime);
		}
		if (!hidden)
			startTime = System.currentTimeMillis();
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_home_search:// 搜索按钮被点击
			context.startActivity(new Intent(context, SearchHomeActivity.class));
			break;

		default:
			break;
		}
	}

}
