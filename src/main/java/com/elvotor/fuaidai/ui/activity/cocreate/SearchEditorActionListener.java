/*
 * Starts a fresh search when the soft keyboard's search action or the Enter key fires in the
 * search field. It stores the typed keyword, resets page to 1, clears items and refreshes the
 * adapter, shows a new loading dialog and calls loadActivities. Returning true marks the action as
 * consumed; any other action returns false.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.elvotor.fuaidai.util.Logger;

// 软键盘操作监听
final class SearchEditorActionListener implements TextView.OnEditorActionListener {

	private SearchCocreateActivity activity;

	SearchEditorActionListener(SearchCocreateActivity activity) {
		this.activity = activity;
	}

	// 搜索
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		boolean rst = false;

		// 回车事件处理（软键盘的搜索动作可能不带KeyEvent）
		if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
			if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null
					&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

				// 请求数据
				activity.keyword = view.getText().toString();
				activity.page = 1;

				// 清空数据
				activity.items.clear();
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}

				Logger.log(SearchCocreateActivity.class,
						SearchCocreateActivity.TAG + activity.keyword);

				// 进度条
				activity.dialog = activity.dialogHelper
						.createLoadingDialog("");
				activity.dialog.show();

				// 上网
				activity.loadActivities();

				rst = true;
			}
		}
		return rst;
	}
}
