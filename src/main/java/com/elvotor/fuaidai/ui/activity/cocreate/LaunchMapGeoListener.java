/*
 * Receives Baidu geocoder results for LaunchMapActivity and reports them in its searchText field.
 * A successful forward result moves the map marker through LaunchMapActivity.moveMarker, and a
 * successful reverse result is turned into a readable address. A null result or any error code
 * other than NO_ERROR shows an apology both in searchText and as a toast.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.support.v4.app.ToastUtil;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.elvotor.fuaidai.util.Logger;

/**
 * 百度地图检索监听器
 */
final class LaunchMapGeoListener implements OnGetGeoCoderResultListener {

	private LaunchMapActivity activity;
	LaunchMapGeoListener(LaunchMapActivity activity) {
		this.activity = activity;
	}

	/**
	 * 地址编码回调
	 */
	@Override
	public final void onGetGeoCodeResult(GeoCodeResult result) {
		// Logs the error code, or null when no result arrived, before the check below.
		Logger.log(LaunchMapActivity.class,LaunchMapActivity.TAG+(result != null ? result.error : null));
		if (result == null||result.error != SearchResult.ERRORNO.NO_ERROR) {
			activity.searchText.setText(String.format("抱歉，没有找到坐标"));
			ToastUtil.show(activity.getBaseContext(), "抱歉，没有找到坐标");
		}else{
			LaunchMapActivity.moveMarker(activity, result.getLocation());
		}
	}
	
	/**
	 * 反编码地址回调
	 */
	@Override
	public final void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null||result.error != SearchResult.ERRORNO.NO_ERROR) {
			activity.searchText.setText(String.format("抱歉，没有找到结果"));
			ToastUtil.show(activity.getBaseContext(), "抱歉，没有找到结果");
		}else{
			Logger.log(LaunchMapActivity.class,LaunchMapActivity.TAG+"-lat:"+result.getLocation().latitude+"-lng:"+result.getLocation().longitude);
			// Address parts are appended without separators in the order province, city, district,
			// street, street number, then shown after the "当前位置:" prefix.
			StringBuilder addr = new StringBuilder();
			addr.append(result.getAddressDetail().province);
			addr.append(result.getAddressDetail().city);
			addr.append(result.getAddressDetail().district);
			addr.append(result.getAddressDetail().street);
			addr.append(result.getAddressDetail().streetNumber);
			activity.searchText.setText(String.format("当前位置:%s", addr.toString()));
			Logger.log(LaunchMapActivity.class, addr.toString());
		}
	}
}
