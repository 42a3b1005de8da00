// Stand-in for the Baidu map SDK's MapView: a plain view (usable from layout XML) holding its BaiduMap;
// it renders no map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onDestroy() {
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
