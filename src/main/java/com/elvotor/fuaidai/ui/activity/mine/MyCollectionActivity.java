/*
 * Builds a four-tab strip over a ViewPager of collection lists, with one CollectionFragment per
 * tab that is told its kind through a "type" argument. onCreate fills the index-aligned titles and
 * fragments lists and sizes the indicator and every tab to a quarter of the screen width. It then
 * adds the radio buttons and attaches the pager adapter and the two listeners. The package-visible
 * fields are the state those helpers read and update, so tabs, pages and the sliding indicator
 * stay in step.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.ui.collection.CollectionFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends FragmentActivity {

	RadioGroup navGroup;
	HorizontalScrollView navScroll;
	ViewPager viewPager;
	/**
	 * Tab labels; their count is the page count reported by TabPagerAdapter.
	 */
	List titles;
	/**
	 * Fragments in tab order; index i is shown for the tab with id i.
	 */
	List fragments;
	ImageView indicator;
	/**
	 * Left edge of the selected tab, where the next indicator slide starts; 0 matches the first
	 * tab.
	 */
	int indicatorOffset;
	private LayoutInflater inflater;
	private int indicatorWidth;
	private TabPagerAdapter pagerAdapter;

	static {
		MyCollectionActivity.class.getSimpleName();
	}

	private void addTabs() {
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < titles.size(); i++) {
			RadioButton button = (RadioButton) inflater.inflate(
					R.layout.nav_radiogroup_item, null);
			button.setLayoutParams(params);
			button.setText((CharSequence) titles.get(i));
			// Ids equal the index because the check listener passes the checked id straight to
			// getChildAt and setCurrentItem.
			button.setId(i);
			// The first tab is checked here, before onCreate attaches the check listener, so no
			// slide animation runs at start.
			if (i == 0)
				button.setChecked(true);
			navGroup.addView(button);
		}
	}

	public void back(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mycollection);
		navScroll = (HorizontalScrollView) findViewById(R.id.hsv_navi_type_mycollection);
		navGroup = (RadioGroup) findViewById(R.id.rg_navi_type_mycollection);
		indicator = (ImageView) findViewById(R.id.iv_navi_indicator_mycollection);
		viewPager = (ViewPager) findViewById(R.id.vp_mycollection_content);
		titles = new ArrayList();
		titles.add(0, "资讯");
		titles.add(1, "精选活动");
		titles.add(2, "孵爱有声");
		titles.add(3, "共创");

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fragments = new ArrayList();
		CollectionFragment news = new CollectionFragment();
		Bundle args_news = new Bundle();
		args_news.putString("type", "webview");
		news.setArguments(args_news);
		fragments.add(0, news);
		CollectionFragment official = new CollectionFragment();
		Bundle bundle_off = new Bundle();
		bundle_off.putString("type", "offical");
		official.setArguments(bundle_off);
		fragments.add(1, official);
		CollectionFragment story = new CollectionFragment();
		Bundle args_story = new Bundle();
		args_story.putString("type", "voice");
		story.setArguments(args_story);
		fragments.add(2, story);
		CollectionFragment activity = new CollectionFragment();
		Bundle args_activity = new Bundle();
		args_activity.putString("type", "activity");
		activity.setArguments(args_activity);
		fragments.add(3, activity);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		android.view.ViewGroup.LayoutParams params = indicator
				.getLayoutParams();
		// Each tab and the indicator take a quarter of the width: a 1080 px screen gives 270 px
		// per tab. This must be set before addTabs, which reads it.
		indicatorWidth = displayMetrics.widthPixels / 4;
		params.width = indicatorWidth;
		indicator.setLayoutParams(params);
		addTabs();
		pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		navGroup.setOnCheckedChangeListener(new TabCheckListener(this));
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));

	}

}
