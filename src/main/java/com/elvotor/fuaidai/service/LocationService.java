/*
 * A started service that begins location in onCreate and holds the state its helpers share.
 * LocationReceiver fills location, the text fields and geoCoder, and GeoCodeCallback reads the
 * geocode result. The two retry tasks call back in through startLocation or geoCoder. onDestroy
 * releases the geocoder and the client, and GeoCodeCallback also calls it directly once a city is
 * found.
 */
package com.elvotor.fuaidai.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.elvotor.fuaidai.util.Logger;

public class LocationService extends Service {
	// 日志的标记
	static final String TAG = LocationService.class.getSimpleName();
	LatLng location;
	String latitudeText;
	String longitudeText;
	GeoCoder geoCoder;
	/**
	 * Created once in the constructor and set on each new GeoCoder, so every geocode result
	 * reaches the same callback.
	 */
	OnGetGeoCoderResultListener geoCoderListener;
	// 定位服务
	private LocationClient locationClient = null;
	// 定位结果处理器
	private BDLocationListener locationListener = new LocationReceiver(this);

	public LocationService() {
		geoCoderListener = new GeoCodeCallback(this);
	}

	/**
	 * Creates a new client on every call, after stopping the one before. RetryLocateTask also calls
	 * this.
	 */
	final void startLocation() {
		if (locationClient != null)
			locationClient.stop();
		// 声明LocationClient类
		locationClient = new LocationClient(getApplicationContext());
		// 注册监听函数
		locationClient.registerLocationListener(locationListener);
		locationClient.start();
	}

	@Override
	public IBinder onBind(final Intent intent) {
		// Returning null means clients get no binder, so the service can only be started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.log(this, "locationservice is running");
		startLocation();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.log(this, "serviceLocation will stop");
		if (geoCoder != null)
			geoCoder.destroy();
		// 停止定位服务
		if (locationClient != null)
			this.locationClient.stop();
	}
}
