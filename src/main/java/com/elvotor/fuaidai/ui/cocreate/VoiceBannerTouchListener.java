/*
 * Tells taps on VoiceFragment's banner apart from swipes and opens the advertised item.
 * ACTION_DOWN records x; on ACTION_UP a horizontal move under touchSlop counts as a tap. A tap
 * opens a web page, a co-create activity or a voice item, chosen by the advert's type ignoring
 * case, and consumes the event. Every other event returns false so the pager keeps scrolling.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.bean.Advertise;
import com.elvotor.fuaidai.bean.VoiceContent;
import com.elvotor.fuaidai.ui.activity.cocreate.CocreateDetailActivity;
import com.elvotor.fuaidai.ui.activity.news.NewsWebActivity;
import com.elvotor.fuaidai.ui.activity.voice.VoiceDetailActivity;
import com.elvotor.fuaidai.util.Logger;

final class VoiceBannerTouchListener implements View.OnTouchListener {

	private float downX;
	private float upX;
	private float touchSlop;
	private VoiceFragment fragment;

	VoiceBannerTouchListener(VoiceFragment voiceFragment) {
		fragment = voiceFragment;
		downX = 0.0F;
		upX = 0.0F;
		// A slop of 5 px: a press at x=100 released at x=103 is a tap, one released at x=106 is a
		// swipe.
		touchSlop = 5.0F;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			upX = event.getX();
			// Only horizontal movement is measured; a vertical drag with little x change still
			// counts as a tap.
			if (Math.abs(downX - upX) < touchSlop) {
				int currentPosition = fragment.bannerPager.getCurrentItem();
				// The check skips a tap when advertises holds fewer items than the current page
				// index; an unknown type also opens nothing.
				if (currentPosition < fragment.advertises.size()) {
					Advertise ad = (Advertise) fragment.advertises.get(currentPosition);
					if ("webview".equalsIgnoreCase(ad.getType())) {
						// 跳转网页
						Intent intent = new Intent(fragment.context, NewsWebActivity.class);
						intent.putExtra("id", ad.getId());
						intent.putExtra("type", ad.getType());
						intent.putExtra("collected", ad.getCollected());
						intent.putExtra("url", ad.getUrl());
						// Only the web page is started for a result, through the fragment with
						// request 0x1020, so the fragment's onActivityResult receives it; the
						// other two start from the context.
						fragment.startActivityForResult(intent, 0x1020);
					} else if ("activity".equalsIgnoreCase(ad.getType())) {
						// 跳转活动
						Intent intent = new Intent(fragment.context, CocreateDetailActivity.class);
						intent.putExtra("activityid", ad.getId());
						intent.putExtra("collected", ad.getCollected());
						fragment.context.startActivity(intent);
					} else if ("voice".equalsIgnoreCase(ad.getType())) {
						// 跳转语音
						VoiceContent voice = new VoiceContent();
						voice.setCollected(ad.getCollected());
						voice.setId(ad.getId());
						voice.setType(ad.getType());
						voice.setPicture(ad.getPicture());
						// currentVoice is set on the application before VoiceDetailActivity
						// starts, so a VoiceContent built from the advert is in place when it
						// opens.
						MyApplication.getInstance().currentVoice = voice;
						Intent intent = new Intent(fragment.context, VoiceDetailActivity.class);
						intent.putExtra("id", ad.getId());
						intent.putExtra("type", ad.getType());
						intent.putExtra("collected", ad.getCollected());
						Logger.log(VoiceFragment.logTag, ad.getPicture());
						intent.putExtra("picture", ad.getPicture());
						fragment.context.startActivity(intent);
					}
				}
				// 表示是点击事件－　跳转页面
				return true;
			}
			// reset
			downX = 0.0F;
			// Reached only after a swipe, because a tap has already returned.
			upX = 0.0F;
			break;
		default:
			break;
		}
		// 否则，默认值false, 进而轮播图可以进行滑动，否则不能滑动
		return false;
	}
}
