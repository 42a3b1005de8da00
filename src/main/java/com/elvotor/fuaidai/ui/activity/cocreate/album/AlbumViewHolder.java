/*
 * Holds one album row's label and thumbnail views so AlbumAdapter can reuse them through the row's
 * tag.
 */
package com.elvotor.fuaidai.ui.activity.cocreate.album;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 图片目录视图，包含目录名和图片
 */
final class AlbumViewHolder {
	/** 文件夹路径名*/
	TextView pathLabel;
	/** 文件夹首张图片*/
	ImageView thumbnail;

	AlbumViewHolder(AlbumAdapter adapter) {
	}
}
