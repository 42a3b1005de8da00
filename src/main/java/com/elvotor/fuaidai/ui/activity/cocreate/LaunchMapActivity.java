/*
 * Lets the user pin an event's location on a Baidu map, then submits the whole event using the
 * text fields, times and picture paths passed in by the launching intent. onCreate centers the map
 * on a fixed point, asks the geocoder for the intent's city and address, and drops a draggable
 * marker. Geocoder results go to LaunchMapGeoListener and drags go to LaunchMapMarkerDragListener,
 * while moveMarker keeps location, the marker and a reverse lookup in step. Pressing done shows a
 * loading dialog and posts the fields with the current location to LaunchMapRequestCallback;
 * dismissProgressDialog closes that dialog.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.util.LoadingDialog;
import com.elvotor.fuaidai.util.Logger;
import com.elvotor.fuaidai.util.Prefs;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class LaunchMapActivity extends Activity implements View.OnClickListener {

	static final String TAG = LaunchMapActivity.class.getSimpleName();
	private Button btnDone;
	TextView searchText;
	private MapView mapView;
	BaiduMap baiduMap;
	GeoCoder geoCoder;
	/**
	 * The point sent as lat and lng on submit; only the value it holds at the moment done is
	 * pressed is used.
	 */
	LatLng location;
	private OnGetGeoCoderResultListener geoListener = new LaunchMapGeoListener(
			this);

	/**
	 * Created on each press of done; dismissProgressDialog closes it and sets the field back to
	 * null.
	 */
	Dialog progressDialog;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_launch_done:
			progressDialog = new LoadingDialog(this).createLoadingDialog("");
			progressDialog.show();
			RequestParams requestParams = ApiParams.baseParams(this);
			String uid = Prefs.getInstance(this).getUid();
			// 用户id
			requestParams.a(new BasicNameValuePair("uid", uid));
			requestParams.a(new BasicNameValuePair("title", title));
			Logger.log(LaunchMapActivity.class, TAG + location.latitude + "-"
					+ location.longitude);
			// 活动纬度
			requestParams.a(new BasicNameValuePair("lat", String
					.valueOf(location.latitude)));
			// 活动经度
			requestParams.a(new BasicNameValuePair("lng", String
					.valueOf(location.longitude)));
			// 活动城市
			requestParams.a(new BasicNameValuePair("city", city));
			// 活动地址
			requestParams.a(new BasicNameValuePair("address", address));
			// 开始时间
			requestParams.a(new BasicNameValuePair("begintime", String
					.valueOf(beginTime)));
			// 结束时间
			requestParams.a(new BasicNameValuePair("endtime", String
					.valueOf(endTime)));
			// 活动人数限制
			requestParams.a(new BasicNameValuePair("limit", limit));
			// Builds JSON-style array text from the picture paths, quoting each one and putting a
			// comma after every path but the last. For example, paths a.jpg and b.jpg become
			// ["a.jpg","b.jpg"], and an empty list gives []. The intent must carry the "list"
			// extra, since a missing one leaves pictures null and size() fails.
			StringBuffer buffer = new StringBuffer("[");
			for (int i = 0; i < pictures.size(); i++) {
				if (i == pictures.size() - 1) {
					buffer.append("\"");
					buffer.append((String) pictures.get(i));
					buffer.append("\"");
				} else {
					buffer.append("\"");
					buffer.append((String) pictures.get(i));
					buffer.append("\"");
					buffer.append(",");
				}
			}
			buffer.append("]");
			Logger.log(LaunchMapActivity.class, TAG + "-" + buffer.toString());
			requestParams.a(new BasicNameValuePair("picture", buffer.toString()));
			// 内容
			requestParams.a(new BasicNameValuePair("content", content));
			Logger.log(LaunchMapActivity.class, requestParams.toString());
			HttpUtils httpTask = new HttpUtils();
			// The reply goes to LaunchMapRequestCallback; this method returns at once without
			// waiting for it.
			httpTask.send(HttpMethod.POST, "https://203.0.113.10:18085/fuaidai/addactivity.action", requestParams,new LaunchMapRequestCallback(this));
			break;
		}
	}

	/**
	 * Copied from the launching intent in onCreate and sent unchanged on submit.
	 */
	private String title;
	private String content;
	private ArrayList pictures;
	private long beginTime, endTime;
	private String limit;
	private String city;
	private String address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because Android refuses window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_launch_map);
		Intent intent = getIntent();
		// Seconds since the epoch, used as the default for both times, so an intent lacking
		// begintime and endtime sends the screen's load time for both.
		long currentTime = System.currentTimeMillis() / 1000;
		title = intent.getStringExtra("title");
		content = intent.getStringExtra("content");
		pictures = intent.getStringArrayListExtra("list");
		beginTime = intent.getLongExtra("begintime", currentTime);
		endTime = intent.getLongExtra("endtime", currentTime);
		limit = intent.getStringExtra("limit");
		city = intent.getStringExtra("city");
		address = intent.getStringExtra("address");
		btnDone = (Button) findViewById(R.id.btn_launch_done);
		btnDone.setOnClickListener(this);
		searchText = (TextView) findViewById(R.id.et_map_search);
		mapView = (MapView) findViewById(R.id.mapview);
		backButton = (ImageView) findViewById(R.id.iv_cocreate_map_back);
		searchText.setOnClickListener(new MapAddressClickListener(this));
		backButton.setOnClickListener(new ActivityCloseClickListener(this));
		baiduMap = mapView.getMap();
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// A fixed starting point; if location is not changed first, submitting sends these
		// coordinates.
		location = new LatLng(22.553798, 113.925364);
		MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(location);
		baiduMap.setMapStatus(statusUpdate);
		statusUpdate = MapStatusUpdateFactory.zoomTo(15.0f);
		baiduMap.setMapStatus(statusUpdate);
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(geoListener);
		Logger.log(LaunchMapActivity.class, city);
		// The lookup is asynchronous: its answer reaches geoListener after the marker below has
		// already been placed at the starting point.
		geoCoder.geocode(new GeoCodeOption().city(city).address(address));
		addMarker(location);
	}

	private ImageView backButton;

	/**
	 * Adds a draggable pin, recenters the map on it and attaches a new drag listener; it adds to
	 * the overlays already on the map and never removes any.
	 */
	final void addMarker(LatLng location) {
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.c6_pin);
		OverlayOptions option = new MarkerOptions().position(location)
				.icon(bitmap).draggable(true);
		baiduMap.addOverlay(option);
		MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(location);
		baiduMap.setMapStatus(statusUpdate);
		baiduMap.setOnMarkerDragListener(new LaunchMapMarkerDragListener(this));
	}

	// 更新选定位置,重新标记并反查地址
	static void moveMarker(LaunchMapActivity activity, LatLng location) {
		activity.location = location;
		// Clearing all overlays before addMarker keeps exactly one pin on the map; the reverse
		// lookup's answer goes to geoListener, like forward lookups.
		activity.baiduMap.clear();
		activity.addMarker(location);
		activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
				.location(location));
	}

	/**
	 * Does nothing when no dialog is held, and setting the field to null turns a second call into
	 * a no-op.
	 */
	static void dismissProgressDialog(LaunchMapActivity activity) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the geocoder and passes the lifecycle on to MapView, which the Baidu map view
		// expects here as well as in onPause and onResume.
		geoCoder.destroy();
		mapView.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 202:// 设定地址
			// Only result code 20 is handled, which MapAddressActivity sets together with an
			// "address" extra. A back press there returns a different code and null data, and this
			// check skips it. The typed address is geocoded within the intent's city.
			if (resultCode == 20) {
				String mapAddress = data.getStringExtra("address");
				geoCoder.geocode(new GeoCodeOption().city(city)
						.address(mapAddress));
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
