// Stand-in for the Baidu location SDK's BDLocation: one fix. Loc type 61 = GPS fix, 161 = network fix.
package com.baidu.location;

public class BDLocation {
	String time;
	int locType;
	double latitude, longitude;
	float radius, speed;
	int satelliteNumber;
	String addrStr;

	public String getTime() {
		return time;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public float getSpeed() {
		return speed;
	}

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
