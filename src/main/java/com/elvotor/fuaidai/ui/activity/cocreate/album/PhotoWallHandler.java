/*
 * Main-thread handler that runs the image loads held back during a fling: it looks up the path by
 * the message's position and passes it, with the ImageView from obj, to ImageLoader.display.
 */
package com.elvotor.fuaidai.ui.activity.cocreate.album;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class PhotoWallHandler extends Handler {
	
	private PhotoWallAdapter adapter;
	
	PhotoWallHandler(PhotoWallAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		int position = msg.arg1;
		String imageCacheId = adapter.images.get(position);
		ImageView view = (ImageView) msg.obj;
		adapter.imageLoader.display(4, imageCacheId, view);
	}
}
