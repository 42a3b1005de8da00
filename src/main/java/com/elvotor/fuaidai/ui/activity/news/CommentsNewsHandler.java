/*
 * Acts on the outcome of a comment load sent by CommentsResponseCallback: 294 after rows were
 * appended, 295 with the server's message in obj, 296 on a network or parse failure. Every case
 * dismisses the loading dialog if it is showing and calls p on the list when o returns true. The
 * two failure cases also step page back, so the failed page is asked for again.
 */
package com.elvotor.fuaidai.ui.activity.news;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ToastUtil;

final class CommentsNewsHandler extends Handler {
	
	private CommentsNewsActivity activity;
	
	CommentsNewsHandler(CommentsNewsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		
		switch (msg.what) {
		case 296:
			if (activity.page > 1)
				activity.page--;
			if(activity.loadingDialog!=null && activity.loadingDialog.isShowing())
			{
				activity.loadingDialog.dismiss();
				// Nulling the field makes the later checks skip the dismiss.
				activity.loadingDialog = null;
			}
			ToastUtil.show(activity.getApplicationContext(), "数据加载失败");
			if(activity.listView.o())
			{
				activity.listView.p();
			}
			
			break;
		case 295:
			if (activity.page > 1)
				activity.page--;
			if(activity.loadingDialog!=null && activity.loadingDialog.isShowing())
			{
				activity.loadingDialog.dismiss();
				activity.loadingDialog = null;
			}
			String error = (String)msg.obj;
			ToastUtil.show(activity.getApplicationContext(), error);
			
			if(activity.listView.o())
			{
				activity.listView.p();
			}
			
			break;
		case 294:
			activity.initAdapter();
			if(activity.loadingDialog!=null && activity.loadingDialog.isShowing())
			{
				activity.loadingDialog.dismiss();
				activity.loadingDialog = null;
			}
			if(activity.listView.o())
			{
				activity.listView.p();
			}
			
			break;
		}
		
		
	}
}
