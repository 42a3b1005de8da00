/*
 * Runnable that compresses one picked image to a temp file through the activity, then uploads it
 * by index on success or drops that index from the activity's path list on failure.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

/**
 * 图片上传线程
 */
final class ImageUploadTask implements Runnable {
	private LaunchCreateActivity activity;
	/** 图片文件路径*/
	private String path;
	/** 图片索引*/
	private int index;

	public ImageUploadTask(LaunchCreateActivity activity_, String path_, int index_) {
		this.activity = activity_;
		this.path = path_;
		this.index = index_;
	}

	@Override
	public final void run() {
		if (activity.compressToTemp(path)) {// 执行文件压缩，成功之后进行文件上传
			activity.uploadImage(index);
		}
		// 压缩失败的去除
		else
			activity.imagePaths.remove(index);
	}
}
