/*
 * Value object for one image folder, holding its path, how many images it has, and the image used
 * as its thumbnail. AlbumAdapter reads all three for each row, and AlbumItemClickListener passes
 * the path on.
 */
package com.elvotor.fuaidai.ui.activity.cocreate.album;

/**
 * 图片目录对象，包括目录路径，目录中图片数量，以及第一张图片路径数据集合
 */
public final class AlbumFolder {
	/** 目录路径*/
	private String path;
	/** 文件数量*/
	private int fileCount;
	/** 第一张图像路径*/
	private String firstImagePath;

	public AlbumFolder(String path, int fileCount, String firstImagePath) {
		this.path = path;
		this.fileCount = fileCount;
		this.firstImagePath = firstImagePath;
	}
	
	public final String getPath() {
		return path;
	}

	/** 获取文件数量*/
	public final int getFileCount() {
		return fileCount;
	}

	/** 获取第一张图像路径*/
	public final String getFirstImagePath() {
		return firstImagePath;
	}

	@Override
	public final String toString() {
		// Builds debug text such as SelectImgGVItem{pathName='/a', fileCount=3,
		// firstImagePath='/a/b.jpg'}.
		StringBuilder data = new StringBuilder();
		data.append("SelectImgGVItem{");
		data.append("pathName='");
		data.append(path);
		data.append('\'');
		data.append(", fileCount=");
		data.append(fileCount);
		data.append(", firstImagePath='");
		data.append(firstImagePath);
		data.append('\'');
		data.append('}');
		return data.toString();
	}

}
