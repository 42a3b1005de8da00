/*
 * Receives each location fix from the LocationClient and records the raw latitude and longitude as
 * text on LocationService. It converts the point from CoordType.COMMON with CoordinateConverter,
 * publishes the result as MyApplication.currentLocation, and starts a reverse geocode whose result
 * goes to GeoCodeCallback. It writes the shared fields location, latitudeText, longitudeText and
 * geoCoder, which GeoCodeCallback and ReverseGeocodeTask read later.
 */
package com.elvotor.fuaidai.service;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.util.Logger;

public final class LocationReceiver implements BDLocationListener {
	private LocationService service;

	public LocationReceiver(final LocationService service) {
		this.service = service;
	}

	@Override
	public final void onReceiveLocation(final BDLocation location) {
		// 非空判断
		if (location != null) {
			// Location type 61 adds speed and satellite count and 161 adds the address string;
			// every other type gets only the common fields.
			final StringBuffer sb = new StringBuffer(256);
			sb.append("time : ");
			sb.append(location.getTime());
			sb.append("\nerror code : ");
			sb.append(location.getLocType());
			sb.append("\nlatitude : ");
			sb.append(location.getLatitude());
			sb.append("\nlontitude : ");
			sb.append(location.getLongitude());
			sb.append("\nradius : ");
			sb.append(location.getRadius());
			// 判断是否为gps定位
			if (location.getLocType() == 61) {
				sb.append("\nspeed : ");
				sb.append(location.getSpeed());
				sb.append("\nsatellite : ");
				sb.append(location.getSatelliteNumber());
			} else if (location
					.getLocType() == 161) {
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
			}
			// The text fields keep the fix as received, before conversion.
			service.latitudeText = String
					.valueOf(location.getLatitude());
			service.longitudeText = String
					.valueOf(location.getLongitude());
			service.location = new LatLng(location
					.getLatitude(), location
					.getLongitude());
			// 坐标转换
			final CoordinateConverter converter = new CoordinateConverter();
			// from and coord must both be set before convert; after that service.location holds
			// the converted point, not the raw one.
			converter.from(CoordinateConverter.CoordType.COMMON);
			converter.coord(service.location);
			service.location = converter.convert();
			// 赋值到全局变量MyApplication中
			MyApplication.currentLocation = service.location;
			// 创建地理编码检索实例，先销毁上一次的
			if (service.geoCoder != null)
				service.geoCoder.destroy();
			service.geoCoder = GeoCoder
					.newInstance();
			// Every fix creates a new GeoCoder in place of the destroyed one, which onDestroy
			// destroys. The listener is set before reverseGeoCode so the result reaches
			// GeoCodeCallback.
			service.geoCoder
					.setOnGetGeoCodeResultListener(service.geoCoderListener);
			// 反地理编码查询
			service.geoCoder
					.reverseGeoCode(new ReverseGeoCodeOption()
							.location(service.location));

			// The first log line shows the raw values and the second the converted ones, so
			// together they show the shift the conversion applied.
			Logger.log(service, "location_source:"
					+ service.latitudeText + "-"
					+ service.longitudeText);
			Logger.log(service, "location_baidu:"
					+ service.location.latitude + "-"
					+ service.location.longitude);
		}
	}

}
