/*
 * Receives the result of uploading the image at one index and reports it to the launch page. A
 * success adds the returned address to imageList and sends 101; a failure sends 105 with the
 * message and removes that index.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.os.Message;

import com.bcjm.fundation.upload.UploadListener;
import com.elvotor.fuaidai.util.Logger;

final class UploadCallback implements UploadListener {
	private LaunchCreateActivity activity;
	private int index;

	public UploadCallback(LaunchCreateActivity activity_, int index_) {
		activity = activity_;
		index = index_;
	}

	/*
	 * 上传结果回调（code为1表示成功，msg为图片地址或错误信息）
	 */
	@Override
	public void onUploadResult(int code, String msg, String fileType) {
		Logger.log(activity, "message:" + msg);
		Logger.log(activity, "code:" + code);
		Logger.log(activity, "fileType:" + fileType);
		Message m = Message.obtain();
		if (code == 1) {
			activity.imageList.add(msg);
			activity.handler.sendEmptyMessage(101);
		} else {
			m.what = 105;
			m.obj = msg;
			activity.handler.sendMessage(m);
			// The size check keeps the removal inside the list when it has already shrunk below
			// this index. imageCount drops only when an entry is really removed.
			if (activity.imagePaths.size() > index) {
				activity.imagePaths.remove(index);
				activity.imageCount--;
			}
		}
	}

	@Override
	public void onUploadCancel() {
	}

	@Override
	public void onUploadStart() {
	}
}
