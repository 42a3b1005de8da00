/*
 * Gives files in one picture folder on external storage, creating the folder both at construction
 * and before every lookup, so a folder deleted in between is made again; createImageFile only
 * forwards to getFile.
 */
package com.elvotor.fuaidai.util;

import android.os.Environment;

import java.io.File;

/**
 * 图片文件：相机拍照的输出文件放在 SD卡/fuaidai/image 下
 */
public class AvatarFileManager {
	private File dir = new File(Environment.getExternalStorageDirectory() + "/fuaidai/image");

	/** Makes the picture folder, where the callers' compressed temp.jpg also goes. */
	public AvatarFileManager() {
		dir.mkdirs();
	}

	/** The file with this name in the picture folder (the folder is created when missing), e.g. "avatar.jpg". */
	public File getFile(String name) {
		dir.mkdirs();
		return new File(dir, name);
	}

	/** The same as getFile, for a numbered camera picture, e.g. "0.jpg". */
	public File createImageFile(String name) {
		return getFile(name);
	}
}
