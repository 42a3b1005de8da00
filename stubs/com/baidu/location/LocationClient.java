// Stand-in for the Baidu location SDK's LocationClient: start() reports Android's last known location
// (the newest over the enabled providers; nothing if there is none) once, on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LocationClient {
	private final Context context;
	private BDLocationListener listener;
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		this.listener = listener;
	}

	public void start() {
		started = true;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location last = null;
		for (String provider : manager.getProviders(true)) {
			try {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (last == null || location.getTime() > last.getTime()))
					last = location;
			} catch (SecurityException e) {
				// no permission for this provider
			}
		}
		// With no last known location the listener is never called, whereas the Baidu SDK calls
		// back with a fix whose loc type marks the failure.
		if (last == null)
			return;
		final BDLocation fix = new BDLocation();
		fix.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(last.getTime()));
		fix.locType = LocationManager.GPS_PROVIDER.equals(last.getProvider()) ? 61 : 161;
		fix.latitude = last.getLatitude();
		fix.longitude = last.getLongitude();
		fix.radius = last.getAccuracy();
		fix.speed = last.getSpeed();
		fix.satelliteNumber = last.getExtras() == null ? 0 : last.getExtras().getInt("satellites");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (started && listener != null)
					listener.onReceiveLocation(fix);
			}
		});
	}

	public void stop() {
		started = false;
	}
}
