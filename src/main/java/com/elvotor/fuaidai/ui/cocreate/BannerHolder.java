/*
 * Kept as the banner row's tag and carries that row's ViewPager.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.support.v4.view.ViewPager;

final class BannerHolder {
	ViewPager pager;
}
