/*
 * Turns the callback's codes into UI work on the looper of the thread that built the fragment. On
 * success it creates the adapter and attaches it only if the list view exists; on failure it shows
 * either the server's message or a fixed failure toast.
 */
package com.elvotor.fuaidai.ui.collection;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ToastUtil;

final class CollectionHandler extends Handler {
	
	private CollectionFragment fragment;

	CollectionHandler(CollectionFragment fra) {
		this.fragment = fra;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		switch (msg.what) {
		case CollectionFragment.COLLECT_LIST_SUCCESS:
			fragment.adapter = new CollectionAdapter(fragment);
			if (fragment.listView != null) {
				fragment.listView.setAdapter(fragment.adapter);
			}
			break;
		case CollectionFragment.COLLECT_LIST_FAILED_MSG :
			String msgStr = (String) msg.obj;
			ToastUtil.show(fragment.context, msgStr);
		break;

		case CollectionFragment.COLLECT_LIST_PARSER_ERROR:
			ToastUtil.show(fragment.context, "数据加载失败");
			break;

		default:
			break;
		}
	}

}
