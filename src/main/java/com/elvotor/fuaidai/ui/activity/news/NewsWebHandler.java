/*
 * Applies the result of a collect request to NewsWebActivity, and every case closes the loading
 * dialog. Message 306 toggles the collected flag and its icon. When the activity was opened with a
 * "news" extra, 306 also returns the updated News with result code 120. Message 305 shows the
 * message in obj, and 304 shows a fixed failure toast.
 */
package com.elvotor.fuaidai.ui.activity.news;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ToastUtil;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.bean.News;

final class NewsWebHandler extends Handler {
	
	private NewsWebActivity activity;
	
	NewsWebHandler(NewsWebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 306:
			// The icon is chosen from the old flag, so it already matches the state set on the
			// next line: not collected turns into tab_shoucang, the icon onCreate uses for
			// collected news.
			if(!activity.collected)
			{
				activity.collectButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.tab_shoucang));
			}else
			{
				activity.collectButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.iconfont_shoucang));
			}
			
			activity.collected = !activity.collected;
			
			activity.dialogHelper.dismissDialog(activity.loadingDialog);
			
			Intent intent = new Intent();
			// the list row opened here (extra "news") takes the new state back to NewsTypeFragment
			News news = (News) activity.getIntent().getSerializableExtra("news");
			if (news != null) {
				news.setCollected(activity.collected ? "1" : "0");
				activity.setResult(120, intent.putExtra("news", news));
			}
			break;
			
		case 305:
			activity.dialogHelper.dismissDialog(activity.loadingDialog);
			String error = (String)msg.obj;
			ToastUtil.show(activity.getBaseContext(), error);
			break;
		case 304:
			activity.dialogHelper.dismissDialog(activity.loadingDialog);
			ToastUtil.show(activity.getBaseContext(), "数据加载失败");
			break;
		}
		
		
	}
}
