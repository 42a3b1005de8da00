/*
 * Comparator that orders CityItem objects only by the first character of getPinyin(), so cities
 * sharing a first letter compare as equal; an empty pinyin string makes substring throw.
 */
package com.elvotor.fuaidai.ui.activity;

import com.elvotor.fuaidai.bean.CityItem;

import java.util.Comparator;

final class CityComparator implements Comparator {
	CityComparator(SelectCityActivity activity) {
	}

	@Override
	public final int compare(Object city1, Object city2) {
		String cityname1 = ((CityItem) city1).getPinyin().substring(0, 1);
		String cityname2 = ((CityItem) city2).getPinyin().substring(0, 1);
		int result = cityname1.compareTo(cityname2);
		if (result == 0) {
			return cityname1.compareTo(cityname2);
		}
		return result;
	}
}
