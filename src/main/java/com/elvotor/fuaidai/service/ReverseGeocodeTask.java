/*
 * Runnable that repeats the reverse geocode for the service's last converted location, reusing the
 * current geoCoder and its listener.
 */
package com.elvotor.fuaidai.service;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

final class ReverseGeocodeTask implements Runnable {
	private GeoCodeCallback callback;

	ReverseGeocodeTask(final GeoCodeCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.service.geoCoder
				.reverseGeoCode(new ReverseGeoCodeOption()
						.location(callback.service.location));
	}
}
