// Stand-in for the Baidu search SDK's ReverseGeoCodeResult: the point asked for and its address parts.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
	public static class AddressComponent {
		public String province = "", city = "", district = "", street = "", streetNumber = "";
	}

	LatLng location;
	final AddressComponent addressDetail = new AddressComponent();

	public LatLng getLocation() {
		return location;
	}

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}
}
