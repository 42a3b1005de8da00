/*
 * Builds a three-tab strip over a ViewPager: two ReservationFragment pages with type join and
 * create around an OfficialFragment page. onCreate fills the titles and fragments lists in the
 * same order and sizes the indicator and each tab to a third of the screen width. It then adds the
 * tabs and wires ReservationPagerAdapter and the check and page listeners, which all read and
 * update the package-visible fields here.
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
import com.elvotor.fuaidai.ui.collection.OfficialFragment;
import com.elvotor.fuaidai.ui.collection.ReservationFragment;

import java.util.ArrayList;
import java.util.List;

public class MyreservationActivity extends FragmentActivity {

	HorizontalScrollView navScroll;
	RadioGroup navGroup;
	ImageView indicator;
	ViewPager viewPager;
	List titles;
	/**
	 * Index-aligned with titles; the adapter returns entry i for page i.
	 */
	List fragments;
	/**
	 * Left edge of the current tab and the start of the next indicator slide; begins at 0 for the
	 * first tab.
	 */
	int indicatorOffset;

	private LayoutInflater inflater;
	private int tabWidth;
	private ReservationPagerAdapter pagerAdapter;

	private void addTabs() {
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(tabWidth,
				ViewGroup.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < titles.size(); i++) {
			RadioButton button = (RadioButton) inflater.inflate(
					R.layout.nav_radiogroup_item, null);
			button.setLayoutParams(params);
			button.setText((CharSequence) titles.get(i));
			// The id is the tab's index, which ReservationTabCheckListener uses as both child and
			// page index.
			button.setId(i);
			// Checked before the listener is set in onCreate, so the first selection does not
			// animate.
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
		setContentView(R.layout.act_myreservation);
		navScroll = (HorizontalScrollView) findViewById(R.id.hsv_navi_type_myreservation);
		navGroup = (RadioGroup) findViewById(R.id.rg_navi_type_myreservation);
		indicator = (ImageView) findViewById(R.id.iv_navi_indicator_myreservation);
		viewPager = (ViewPager) findViewById(R.id.vp_myreservation_content);
		// Labels in page order; three entries make the check listener use child 2 as its scroll
		// anchor.
		titles = new ArrayList();
		titles.add(0, "我的活动");
		titles.add(1, "精选活动");
		titles.add(2, "我发起的");

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fragments = new ArrayList();
		ReservationFragment join = new ReservationFragment();
		Bundle bundle_join = new Bundle();
		bundle_join.putString("type", "join");
		join.setArguments(bundle_join);
		fragments.add(0, join);
		OfficialFragment official = new OfficialFragment();
		Bundle bundle_off = new Bundle();
		bundle_off.putString("type", "official");
		official.setArguments(bundle_off);
		fragments.add(1, official);
		ReservationFragment create = new ReservationFragment();
		Bundle bundle_create = new Bundle();
		bundle_create.putString("type", "create");
		create.setArguments(bundle_create);
		fragments.add(2, create);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		android.view.ViewGroup.LayoutParams params = indicator
				.getLayoutParams();
		// Must be set before addTabs, which sizes every button from it: a 1080 px screen gives 360
		// px per tab.
		tabWidth = displayMetrics.widthPixels / 3;
		params.width = tabWidth;
		indicator.setLayoutParams(params);
		addTabs();
		pagerAdapter = new ReservationPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		navGroup.setOnCheckedChangeListener(new ReservationTabCheckListener(
				this));
		viewPager.setOnPageChangeListener(new ReservationPageChangeListener(this));

	}
}
