// Stand-in for the Baidu map SDK's BaiduMap: keeps its map type, status (centre, zoom) and overlays.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMarkerDragListener {
		void onMarkerDrag(Marker marker);

		void onMarkerDragEnd(Marker marker);

		void onMarkerDragStart(Marker marker);
	}

	int mapType = MAP_TYPE_NORMAL;
	LatLng target;
	float zoom = 12;
	final List<Overlay> overlays = new ArrayList<Overlay>();
	OnMarkerDragListener markerDragListener;

	BaiduMap() {
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.target != null)
			target = update.target;
		if (update.zoom != null)
			zoom = update.zoom;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.create();
		overlays.add(overlay);
		return overlay;
	}

	public void clear() {
		overlays.clear();
	}

	/**
	 * The listener is only stored and never called here, while the Baidu map calls it as the user
	 * drags a draggable marker.
	 */
	public void setOnMarkerDragListener(OnMarkerDragListener listener) {
		markerDragListener = listener;
	}
}
