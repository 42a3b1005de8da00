/*
 * Applies search results and errors to SearchCocreateActivity. Each case dismisses the loading
 * dialog and makes the same listView.o()/p() call before finishing. Codes 304 and 305 show a toast
 * and step page back by one when it is above 1, so a failed page-3 request leaves page at 2 and
 * the next pull-up asks for page 3 again. Code 306 rebuilds the adapter through initAdapter.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ToastUtil;

import com.elvotor.fuaidai.util.LoadingDialog;

// 信息加载到视图上
final class SearchCocreateHandler extends Handler {

	private SearchCocreateActivity activity;

	SearchCocreateHandler(SearchCocreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {

		switch (msg.what) {
		case 304:
			// The page > 1 guard keeps page from dropping below 1 when the first page fails.
			if (activity.page > 1)
				activity.page--;
			// 隐藏dialog
			LoadingDialog.dismissDialog(activity.dialog);
			ToastUtil.show(activity.getBaseContext(),
					"数据加载失败");

			if (activity.listView.o()) {
				activity.listView.p();
			}
			break;

		case 305:
			if (activity.page > 1)
				activity.page--;
			LoadingDialog.dismissDialog(activity.dialog);
			String description = (String) msg.obj;
			ToastUtil.show(activity.getBaseContext(),
					description);

			if (activity.listView.o()) {
				activity.listView.p();
			}
			break;

		case 306:
			SearchCocreateActivity.initAdapter(activity);
			// 隐藏dialog
			LoadingDialog.dismissDialog(activity.dialog);

			if (activity.listView.o()) {
				activity.listView.p();
			}
			break;

		}
	}
}
