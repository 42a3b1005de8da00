/*
 * Handles geocoder results for LocationService. A successful reverse geocode stores the city in
 * MyApplication without a trailing 市 and sets cityStatus to 2. It then calls service.onDestroy,
 * which destroys the geocoder and stops the location client. A failed reverse geocode repeats the
 * same query after 30 s through ReverseGeocodeTask. A failed forward geocode starts location over
 * after 3 s through RetryLocateTask.
 */
package com.elvotor.fuaidai.service;

import android.os.Handler;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.util.Logger;

final class GeoCodeCallback implements OnGetGeoCoderResultListener {
	/**
	 * Package-visible so RetryLocateTask and ReverseGeocodeTask reach the service through this
	 * callback.
	 */
	LocationService service;

	GeoCodeCallback(final LocationService service) {
		this.service = service;
	}

	@Override
	public final void onGetGeoCodeResult(final GeoCodeResult result) {
		Logger.log(service, LocationService.TAG + (result != null ? result.error : null));
		// 如果没返回结果，3秒延迟重试获取经纬度
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			// new Handler() binds to the calling thread's looper, so the retry runs on the thread
			// that delivered this result.
			new Handler()
					.postDelayed(new RetryLocateTask(this),
							3000);
		}
	}

	@Override
	public final void onGetReverseGeoCodeResult(
			final ReverseGeoCodeResult result) {
		if (result != null
				&& result.error == SearchResult.ERRORNO.NO_ERROR) {
			Logger.log(service, LocationService.TAG + "-lat:"
					+ result.getLocation().latitude + "-lng:"
					+ result.getLocation().longitude);
			final String address = result.getAddressDetail().province
					+ result.getAddressDetail().city
					+ result.getAddressDetail().district
					+ result.getAddressDetail().street
					+ result.getAddressDetail().streetNumber;
			// A name whose last character is 市 loses that one character, for example XY市 becomes
			// XY; a name without it, or an empty one, is kept as is.
			String currentCity = result.getAddressDetail().city;
			Logger.log(service, currentCity);
			// 去掉末尾的“市”
			if (currentCity.length() > 0
					&& currentCity
							.lastIndexOf("市") == currentCity.length() - 1)
				currentCity = currentCity.substring(
						0, currentCity.length() - 1);
			Logger.log(service, currentCity);
			MyApplication.currentCity = currentCity;
			MyApplication.cityStatus = 2;
			service.onDestroy();
			Logger.log(service, address);
		} else
			new Handler().postDelayed(new ReverseGeocodeTask(
					this), 30000);
	}

}
