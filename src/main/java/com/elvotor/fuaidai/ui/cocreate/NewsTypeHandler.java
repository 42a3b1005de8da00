/*
 * Handles the fragment's load results, switching on message codes to chain the advertisement load
 * into the news load and to update the banner, list and toasts.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ToastUtil;

final class NewsTypeHandler extends Handler {
	NewsTypeHandler(NewsTypeFragment newsTypeFragment) {
		this.newsTypeFragment = newsTypeFragment;
	} 

	@Override
	public final void dispatchMessage(Message message) {
		switch (message.what) {
		// No break: after the banner is built, control falls through to 289 and requests the news
		// page.
		case 278: // 广告列表取出
			NewsTypeFragment.setLoaded(newsTypeFragment, true);
			newsTypeFragment.loadBanner();
			// 继续加载新闻列表
		case 289:
			newsTypeFragment.loadNews();
			break;
		case 279:// 新闻列表取出
			if (newsTypeFragment.viewCreated) {
				NewsTypeFragment.showNewsList(newsTypeFragment);
			} else {
				// The list view does not exist yet, so PollLoop is handed this handler instead of
				// the list being shown now.
				new Thread(new PollLoop(this)).start();
			}
			// 结束刷新状态
			if (newsTypeFragment.viewCreated && newsTypeFragment.listView.o()) {
				newsTypeFragment.listView.p();
			}
			break;
		case 280: {// 显示返回的提示信息
			String s = (String) message.obj;
			ToastUtil.show(newsTypeFragment.context, s);
			if (newsTypeFragment.listView.o()) {
				newsTypeFragment.listView.p();
			}
			if (newsTypeFragment.adapter != null) {
				newsTypeFragment.adapter.notifyDataSetChanged();
			}
			break;
		}
		case 281:// 数据加载失败
			ToastUtil.show(newsTypeFragment.context, "数据加载失败");
			if (newsTypeFragment.listView.o()) {
				newsTypeFragment.listView.p();
			}
			if (newsTypeFragment.adapter != null) {
				newsTypeFragment.adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}

	}

	NewsTypeFragment newsTypeFragment;
}
