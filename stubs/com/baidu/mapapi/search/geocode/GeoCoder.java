// Stand-in for the Baidu search SDK's GeoCoder: answers each request through its listener, on the main
// thread, from Android's Geocoder (Locale.CHINA); RESULT_NOT_FOUND when there is no geocoder or no match.
// Once destroyed it answers nothing.
package com.baidu.mapapi.search.geocode;

import android.app.ActivityThread;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;
import java.util.Locale;

public class GeoCoder {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean geocode(final GeoCodeOption option) {
		new Thread(new Runnable() {
			public void run() {
				final GeoCodeResult result = new GeoCodeResult();
				String name = (option.city == null ? "" : option.city) + (option.address == null ? "" : option.address);
				Address found = lookUp(name, null);
				if (found == null)
					result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
				else
					result.location = new LatLng(found.getLatitude(), found.getLongitude());
				answer(new Runnable() {
					public void run() {
						listener.onGetGeoCodeResult(result);
					}
				});
			}
		}).start();
		return true;
	}

	public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
		new Thread(new Runnable() {
			public void run() {
				final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
				result.location = option.location;
				Address found = option.location == null ? null : lookUp(null, option.location);
				if (found == null)
					result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
				else {
					ReverseGeoCodeResult.AddressComponent detail = result.getAddressDetail();
					detail.province = orEmpty(found.getAdminArea());
					detail.city = orEmpty(found.getLocality() != null ? found.getLocality() : found.getSubAdminArea());
					detail.district = orEmpty(found.getSubLocality());
					detail.street = orEmpty(found.getThoroughfare());
					detail.streetNumber = orEmpty(found.getSubThoroughfare());
				}
				answer(new Runnable() {
					public void run() {
						listener.onGetReverseGeoCodeResult(result);
					}
				});
			}
		}).start();
		return true;
	}

	public void destroy() {
		listener = null;
	}

	private static String orEmpty(String text) {
		return text == null ? "" : text;
	}

	// The first match for a name, or for a point when name is null; null when there is none.
	private static Address lookUp(String name, LatLng point) {
		if (!Geocoder.isPresent())
			return null;
		try {
			Geocoder geocoder = new Geocoder(ActivityThread.currentApplication(), Locale.CHINA);
			List<Address> list = name != null ? geocoder.getFromLocationName(name, 1)
					: geocoder.getFromLocation(point.latitude, point.longitude, 1);
			return list == null || list.isEmpty() ? null : list.get(0);
		} catch (Exception e) {
			return null;
		}
	}

	private void answer(final Runnable call) {
		mainHandler.post(new Runnable() {
			public void run() {
				if (listener != null)
					call.run();
			}
		});
	}
}
