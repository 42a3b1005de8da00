/*
 * Applies the results of the two requests to the fragment's views according to the message code:
 * 0x124 redraws the grid and banner, 0x125 builds banner pages from advertises, and 0x122 and
 * 0x123 show a toast. Each handled code finishes by calling refreshView.p() when refreshView.o()
 * is true.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ToastUtil;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvotor.fuaidai.bean.Advertise;

import java.util.ArrayList;

final class VoiceHandler extends Handler {
	private VoiceFragment fragment;

	VoiceHandler(VoiceFragment voiceFragment) {
		fragment = voiceFragment;
	}

	@Override
	public final void dispatchMessage(Message oMsg) {
		switch (oMsg.what) {
		case 0x124:
			fragment.refreshGrid();
			if (fragment.bannerAdapter != null) {
				fragment.bannerAdapter.notifyDataSetChanged();
			}
			if (fragment.refreshView.o()) {
				fragment.refreshView.p();
			}
			break;
		case 0x122:
			ToastUtil.show(fragment.context, "数据加载失败");
			if (fragment.refreshView.o()) {
				fragment.refreshView.p();
			}
			break;
		case 0x125:
			// The banner list is rebuilt from scratch, one ImageView per advertise, and a new
			// adapter and new listeners replace the old ones.
			fragment.bannerViews = new ArrayList();
			for (int i = 0; i < fragment.advertises.size(); i++) {
				ImageView iv = new ImageView(fragment.context);
				// Each banner image is 120 pixels high and stretched to fill it with FIT_XY.
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 120);
				iv.setLayoutParams(lp);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);

				fragment.imageLoader.display(iv, ((Advertise) fragment.advertises.get(i)).getPicture());
				fragment.bannerViews.add(iv);
			}
			fragment.bannerAdapter = new VoiceBannerPagerAdapter(fragment);
			// 设置适配器
			fragment.bannerPager.setAdapter(fragment.bannerAdapter);
			fragment.bannerPager.setOnTouchListener(new VoiceBannerTouchListener(fragment));
			fragment.bannerPager.setOnPageChangeListener(new VoiceBannerPageListener(fragment));
			if (fragment.refreshView.o()) {
				fragment.refreshView.p();
			}
			break;
		case 0x123:
			// obj holds the server's error text, set by VoiceListCallback.
			String msg = (String) oMsg.obj;
			ToastUtil.show(fragment.context, msg);
			if (fragment.refreshView.o()) {
				fragment.refreshView.p();
			}
			break;
		default:
			break;
		}
	}
}
