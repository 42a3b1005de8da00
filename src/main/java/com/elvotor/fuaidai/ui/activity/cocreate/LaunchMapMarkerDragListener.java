/*
 * Reacts only to the end of a marker drag on the launch map. It stores the marker's final position
 * in LaunchMapActivity.location and starts a reverse geocode for that point through the activity's
 * geoCoder. Drag start and in-progress moves are ignored.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

// 地图上的marker拖拽监听
final class LaunchMapMarkerDragListener implements
		BaiduMap.OnMarkerDragListener {
	private LaunchMapActivity activity;

	LaunchMapMarkerDragListener(LaunchMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMarkerDrag(Marker marker) {
	}

	@Override
	// 拖拽结束后，根据marker的新位置反查地址
	public void onMarkerDragEnd(Marker marker) {
		activity.location = marker.getPosition();
		activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
				.location(activity.location));
	}

	@Override
	public void onMarkerDragStart(Marker marker) {
	}
}
