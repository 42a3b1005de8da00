/*
 * This is a city picker whose list starts with three fixed header entries, followed by every row
 * of the city table sorted with pinyinComparator. A separate fixed list holds six hot cities. A
 * search box, a letter side bar and item clicks are wired to helper listeners that use the
 * package-visible fields. searchCities runs a LIKE query against the same table and adds the
 * matches to searchResults. getSectionTitle turns an entry's key string into a group title.
 */
package com.elvotor.fuaidai.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.db.CityDbHelper;
import com.elvotor.fuaidai.bean.CityItem;
import com.elvotor.fuaidai.ui.view.MyLetterListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class SelectCityActivity extends Activity {
	static final String TAG = SelectCityActivity.class.getSimpleName();
	ListView cityListView;
	ListView searchResultListView;
	/**
	 * This copies MyApplication.cityStatus once, when the activity is constructed, so later
	 * changes to the static value are not seen here.
	 */
	int cityStatus = MyApplication.cityStatus;
	MyLetterListView letterListView;
	/**
	 * The list holds the three header entries first and then the sorted database cities, in the
	 * order onCreate adds them.
	 */
	ArrayList cityList;
	ArrayList hotCityList;
	HashMap indexMap;
	String[] sectionTitles;
	List searchResults;
	CitySearchResultAdapter searchAdapter;
	TextView noResultView;
	private EditText searchEditText;
	private ArrayList dbCityList;
	private CityListAdapter cityAdapter;
	Intent resultIntent;
	/**
	 * The same comparator sorts both the full city list and searchResults.
	 */
	Comparator pinyinComparator = new CityComparator(this);

	// 取首字母作为分组标题，"0"/"1"/"2" 对应定位、热门、全部，其余为 "#"
	static String getSectionTitle(SelectCityActivity activity, String s) {
		// Null or blank input falls through to "#". Only the first character after trimming is
		// tested, so " shanghai" gives "S".
		if (s != null && s.trim().length() != 0) {
			char first = s.trim().substring(0, 1).charAt(0);
			if (Pattern.compile("^[A-Za-z]+$").matcher(String.valueOf(first)).matches()) {
				return String.valueOf(first).toUpperCase();
			}
			// The special keys are reached only when the first character is not a letter, and they
			// are compared against the whole untrimmed string. So "0" gives "定位", but "01" and "
			// 0" give "#".
			if (s.equals("0")) {
				return "定位";
			}
			if (s.equals("1")) {
				return "热门";
			}
			if (s.equals("2")) {
				return "全部";
			}
		}
		return "#";
	}

	// 当前不做处理
	static void onSearchStateChanged(SelectCityActivity activity, boolean searching) {
	}

	private ArrayList loadCitiesFromDb() {//从数据库加载城市
		CityDbHelper cityDbHelper = new CityDbHelper(this);
		ArrayList allCities = new ArrayList();
		try {
			// If an IOException is thrown, whatever rows were read so far are kept and are still
			// sorted below, so the result can be empty but never null.
			cityDbHelper.createDatabase();
			SQLiteDatabase sqLiteDatabase = cityDbHelper.getWritableDatabase();
			Cursor cursor = sqLiteDatabase.rawQuery("select * from city", null);
			while (cursor.moveToNext()) {
				// Columns 1 and 2 of each row become the two CityItem constructor arguments, and
				// column 0 is not read.
				allCities.add(new CityItem(cursor.getString(1), cursor.getString(2)));
			}
			cursor.close();
			sqLiteDatabase.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Sorting only this list means the header entries that onCreate adds before it stay at the
		// top.
		Collections.sort(allCities, pinyinComparator);
		return allCities;
	}

	// 按名称或拼音模糊搜索城市，结果加入 searchResults
	static void searchCities(SelectCityActivity activity, String keyword) {
		CityDbHelper cityDbHelper = new CityDbHelper(activity);
		try {
			cityDbHelper.createDatabase();
			SQLiteDatabase sqLiteDatabase = cityDbHelper.getWritableDatabase();
			// Wrapping the keyword in % makes it a substring match, so "chang" matches any name or
			// pinyin that contains it. The same pattern is bound to both placeholders.
			String pattern = "%" + keyword + "%";
			Cursor cursor = sqLiteDatabase.rawQuery("select * from city where name like ? or pinyin like ?",
					new String[] { pattern, pattern });
			while (cursor.moveToNext()) {
				CityItem cityItem = new CityItem(cursor.getString(1), cursor.getString(2));
				activity.searchResults.add(cityItem);
			}
			cursor.close();
			sqLiteDatabase.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Collections.sort(activity.searchResults, activity.pinyinComparator);
	}

	public void back(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		requestWindowFeature(1);
		super.onCreate(bundle);
		setContentView(R.layout.act_select_city);
		searchEditText = (EditText) findViewById(R.id.et_search);
		noResultView = (TextView) findViewById(R.id.tv_noresult);
		cityListView = (ListView) findViewById(R.id.list_view);
		searchResultListView = (ListView) findViewById(R.id.lv_search_result);
		letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView);
		searchResults = new ArrayList();
		cityList = new ArrayList();
		hotCityList = new ArrayList();
		// The keys "0", "1" and "2" are the ones getSectionTitle maps to the 定位, 热门 and 全部 titles.
		CityItem cityItem = new CityItem("定位", "0");
		cityList.add(cityItem);
		CityItem cityItem2 = new CityItem("热门", "1");
		cityList.add(cityItem2);
		CityItem cityItem3 = new CityItem("全部", "2");
		cityList.add(cityItem3);
		dbCityList = loadCitiesFromDb();
		cityList.addAll(dbCityList);
		// Every hot city uses the key "1", so getSectionTitle would group all of them under 热门.
		CityItem cityItem4 = new CityItem("上海", "1");
		hotCityList.add(cityItem4);
		CityItem cityItem5 = new CityItem("长沙", "1");
		hotCityList.add(cityItem5);
		CityItem cityItem6 = new CityItem("广州", "1");
		hotCityList.add(cityItem6);
		CityItem cityItem7 = new CityItem("深圳", "1");
		hotCityList.add(cityItem7);
		CityItem cityItem8 = new CityItem("北京", "1");
		hotCityList.add(cityItem8);
		CityItem cityItem9 = new CityItem("重庆", "1");
		hotCityList.add(cityItem9);
		resultIntent = new Intent();
		searchAdapter = new CitySearchResultAdapter(this);
		searchResultListView.setAdapter(searchAdapter);
		letterListView.setOnLetterChangeListener(new LetterSideListener(this, (byte) 0));
		searchEditText.addTextChangedListener(new CitySearchWatcher(this));
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
		// indexMap is created empty before the adapter is built with this activity, so it exists
		// whenever the adapter reaches it.
		indexMap = new HashMap();
		cityAdapter = new CityListAdapter(this);
		cityListView.setAdapter(cityAdapter);
	}
}
