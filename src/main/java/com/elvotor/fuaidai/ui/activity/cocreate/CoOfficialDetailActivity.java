/*
 * Shows the detail page of one activity. onCreate binds the views, reads the activity id from the
 * launching intent and posts it with the user's uid to the detail endpoint, passing a
 * CoOfficialDetailCallback that holds this activity. parseDetail copies the JSON "data" object
 * into the shared ActivityDetail. showDetail then renders that object into the picture pager, the
 * text views and a row of participant avatars, so parseDetail has to run first. Both helpers are
 * static and reach the package-visible fields through their activity argument, and horizontal
 * swipes on the pager are kept from its parent container.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ValidateUtil;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.bean.ActivityDetail;
import com.elvotor.fuaidai.bean.JoinUser;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.ui.view.CircleImageView;
import com.elvotor.fuaidai.util.DateFormatUtil;
import com.elvotor.fuaidai.util.Prefs;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 集合详情
 */
public class CoOfficialDetailActivity extends Activity implements ViewPager.OnPageChangeListener {
	static final String TAG = CoOfficialDetailActivity.class.getSimpleName();
	
	ViewPager viewPager;
	CoOfficialDetailPagerAdapter pagerAdapter;
	/**
	 * Rebuilt by showDetail with one ImageView per picture URL; the pager adapter is created only
	 * after the list is filled and receives just the activity.
	 */
	List imageViews;
	/**
	 * Created empty in onCreate and filled field by field by parseDetail; showDetail only reads
	 * it.
	 */
	ActivityDetail activityDetail;
	private String activityId;
	BitmapUtils imageLoader;
	
	TextView titleView;
	TextView timeView;
	TextView addressView;
	TextView distanceView;
	TextView joinCountView;
	TextView limitView;
	TextView contentView;
	LinearLayout joinLayout;
	
	Handler handler = new CoOfficialDetailHandler(this);

	/**
	 * 将详情数据填充到页面：图片轮播、文字信息和参与者头像
	 */
	static void showDetail(CoOfficialDetailActivity activity) {
		activity.imageViews = new ArrayList<>();
		// With no pictures the pager never gets an adapter and stays empty, while the text fields
		// below are still filled.
		if (activity.activityDetail.getPictures() != null && activity.activityDetail.getPictures().size() > 0) {
			for (int index = 0; index < activity.activityDetail.getPictures().size(); index++) {
				ImageView imageView = new ImageView(activity);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// BitmapUtils loads each picture URL into its view asynchronously, so the page is
				// shown before the images arrive.
				activity.imageLoader.display(imageView, (String) activity.activityDetail.getPictures().get(index));
				activity.imageViews.add(imageView);
			}
			activity.pagerAdapter = new CoOfficialDetailPagerAdapter(activity);
			activity.viewPager.setAdapter(activity.pagerAdapter);
		}
		activity.titleView.setText(activity.activityDetail.getTitle());
		// The time line is the formatted begin time, a hyphen, then the formatted end time.
		String time = DateFormatUtil.formatDateTime(activity.activityDetail.getBeginTime()) + "-"
				+ DateFormatUtil.formatDateTime(activity.activityDetail.getEndTime());
		activity.timeView.setText(time);
		activity.addressView.setText(activity.activityDetail.getAddress());
		activity.joinCountView.setText(activity.activityDetail.getJoinCount());
		// The limit is prefixed with a slash so it reads as a ratio after the join count, for
		// example 3 and /10.
		activity.limitView.setText(String.format("/%s", activity.activityDetail.getLimit()));
		activity.contentView.setText(activity.activityDetail.getContent());
		activity.distanceView.setText(activity.activityDetail.getDistance());
		List joins = activity.activityDetail.getJoins();
		// Draws as many avatars as the smaller of the reported join count and the parsed list
		// allow: joincount "5" with 3 joins gives 3, "2" with 3 joins gives 2, and a null list
		// gives none. A join count that is not an integer makes parseInt throw
		// NumberFormatException.
		int avatarCount = joins != null ? Math.min(Integer.parseInt(activity.activityDetail.getJoinCount()), joins.size()) : 0;
		for (int i = 0; i < avatarCount; i++) {
			CircleImageView avatarView = new CircleImageView(activity.getBaseContext());
			// Each avatar is a 70 dp square converted to pixels for this device and centred in the
			// row.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ValidateUtil.dip2px(activity.getBaseContext(),
					70.0F), ValidateUtil.dip2px(activity.getBaseContext(), 70.0F));
			params.gravity = Gravity.CENTER;
			avatarView.setLayoutParams(params);
			avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			activity.imageLoader.display(avatarView, ((JoinUser) joins.get(i)).getAvatar());
			activity.joinLayout.addView(avatarView);
		}
	}

	/**
	 * 解析服务器返回的详情数据
	 */
	static void parseDetail(CoOfficialDetailActivity activity, JSONObject object) throws JSONException {
		// Every getString, getJSONArray and getJSONObject call throws JSONException when its key
		// is missing, which stops the parse with the detail only partly filled.
		JSONObject data = object.getJSONObject("data");
		activity.activityDetail.setEndTime(data.getString("endtime"));
		activity.activityDetail.setTitle(data.getString("title"));
		activity.activityDetail.setBeginTime(data.getString("begintime"));
		activity.activityDetail.setEndTime(data.getString("endtime"));
		activity.activityDetail.setContent(data.getString("content"));
		activity.activityDetail.setIsExpired(data.getString("isExpired"));
		activity.activityDetail.setAddress(data.getString("address"));
		activity.activityDetail.setJoinCount(data.getString("joincount"));
		activity.activityDetail.setLimit(data.getString("limit"));
		activity.activityDetail.setCommentCount(data.getString("commentcount"));
		activity.activityDetail.setDistance(data.getString("distance"));
		JSONArray pictureArray = data.getJSONArray("picture");
		// An empty picture array leaves pictures untouched, so showDetail's null and size check
		// then decides whether the pager gets an adapter.
		if (pictureArray.length() > 0) {
			ArrayList pictures = new ArrayList<>();
			for (int index = 0; index < pictureArray.length(); index++) {
				pictures.add(pictureArray.getString(index));
			}
			activity.activityDetail.setPictures(pictures);
		}
		JSONArray joinArray = data.getJSONArray("joins");
		// joins is always replaced, with an empty list when the array is empty, which yields zero
		// avatars.
		List joins = new ArrayList<>();
		for (int i = 0; i < joinArray.length(); i++) {
			JSONObject joinObject = joinArray.getJSONObject(i);
			JoinUser joinUser = new JoinUser();
			joinUser.setAvatar(joinObject.getString("avatar"));
			joinUser.setName(joinObject.getString("name"));
			joinUser.setUid(joinObject.getString("uid"));
			joins.add(joinUser);
		}
		activity.activityDetail.setJoins(joins);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, otherwise Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_co_official_detail);
		
		// If the "activityid" extra is absent, activityId is null.
		activityId = getIntent().getStringExtra("activityid");
		activityDetail = new ActivityDetail();
		imageLoader = new BitmapUtils(CoOfficialDetailActivity.this);
		viewPager = (ViewPager)findViewById(R.id.vp_co_official_detail_content);
		viewPager.setOnPageChangeListener(this);
		titleView = (TextView)findViewById(R.id.tv_co_official_detail_title);
		timeView = (TextView)findViewById(R.id.tv_co_official_detail_time);
		addressView = (TextView)findViewById(R.id.tv_co_official_detail_addr);
		distanceView = (TextView)findViewById(R.id.tv_co_official_detail_dist);
		joinCountView = (TextView)findViewById(R.id.tv_co_official_detail_joinc);
		limitView = (TextView)findViewById(R.id.tv_co_official_detail_limit);
		contentView = (TextView)findViewById(R.id.tv_co_official_detail_content);
		joinLayout = (LinearLayout)findViewById(R.id.layout_co_official_detail_join); 

		// The base request parameters are extended with the uid and the activity id; the POST
		// response goes to CoOfficialDetailCallback, which receives this activity.
		RequestParams params = ApiParams.baseParams(this);
		// Called for its effect before the static Prefs.getUid; its return value is not kept.
		Prefs.getInstance(this);
		String uid = Prefs.getUid();
		params.a(new BasicNameValuePair("uid", uid));
		params.a(new BasicNameValuePair("activityid", activityId));
		HttpUtils request = new HttpUtils();	
		request.send(HttpMethod.POST,"https://203.0.113.10:18085/api/activitydetail.action",params, new CoOfficialDetailCallback(this));
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
		// While the pager scrolls, its parent is told not to intercept touches, so a horizontal
		// swipe stays with the pager instead of being taken by an enclosing scrolling container.
		viewPager.getParent().requestDisallowInterceptTouchEvent(true);  
	}
	@Override
	public final void onPageSelected(int position) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
