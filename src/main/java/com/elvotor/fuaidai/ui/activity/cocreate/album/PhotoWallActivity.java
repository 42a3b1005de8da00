/*
 * Shows a grid of device images to pick from and returns the checked paths to its caller. On start
 * it loads up to 51 of the newest images from MediaStore. Later intents from the album list (100
 * with a folder, 200 for newest, 300 to close) refill the shared paths list through loadFolder,
 * and PhotoWallAdapter reads that list. Back reopens the album list instead of finishing.
 */
package com.elvotor.fuaidai.ui.activity.cocreate.album;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ValidateUtil;
import android.util.SparseBooleanArray;
import android.widget.GridView;
import android.widget.Toast;

import com.elvotor.fuaidai.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 照片墙，显示用户照片供选择
 */
public class PhotoWallActivity extends Activity {
	private GridView gridView;
	/** 照片目录路径*/
	private String currentFolder = null;
	/** 信息最大限制*/
	private int maxCount;
	/** 显示所有照片标志*/
	private boolean showingAll = true;
	/** 最新照片数量*/
	private int totalCount;
	/** 第一张照片路径*/
	private String firstPath;
	PhotoWallAdapter adapter;
	/** 照片路径*/
	ArrayList paths;

	/**
	 * 查询最新的图片
	 * 
	 * @return 图片路径列表
	 */
	private ArrayList queryImages(int count) {
		// Queries the file path of every JPEG or PNG image, sorted oldest modified first, then
		// walks from the end so the newest come first.
		ContentResolver resolver = getContentResolver();
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Cursor cursor = resolver.query(uri, new String[] { MediaStore.Images.Media.DATA }, new StringBuilder(
				String.valueOf(MediaStore.Images.Media.MIME_TYPE)).append("=? or ")
				.append(MediaStore.Images.Media.MIME_TYPE).append("=? or ").append(MediaStore.Images.Media.MIME_TYPE)
				.append("=?").toString(), new String[] { "image/jpg", "image/jpeg", "image/png" },
				MediaStore.Images.Media.DATE_MODIFIED);
		if (cursor != null) {
			boolean hasRows = cursor.moveToLast();
			ArrayList files = new ArrayList();
			if (hasRows) {
				do {
					String path = cursor.getString(0);
					// Files missing from disk are skipped and don't count toward the limit, so a
					// limit of 51 yields up to 51 existing files.
					if (new File(path).exists()) {
						files.add(path);
					}
				} while (files.size() < count && cursor.moveToPrevious());
			}
			cursor.close();
			return files;
		}
		// The result is null only when the query gives no cursor; no matching rows give an empty
		// list.
		return null;
	}

	/**
	 * 获取已选中的图片路径
	 * 
	 * @return 选中的图片路径列表，没有选中时为null
	 */
	ArrayList getSelectedPaths() {
		SparseBooleanArray checkedItems = adapter.getCheckedItems();
		// Keys are grid positions matched against paths. An array holding only false entries still
		// yields an empty list, not null.
		if (checkedItems.size() != 0) {
			ArrayList files = new ArrayList();
			for (int i = 0; i < paths.size(); i++) {
				if (checkedItems.get(i)) {
					files.add((String) paths.get(i));
				}
			}
			return files;
		}
		return null;
	}

	/**
	 * 列出目录中的图片文件
	 * 
	 * @param path
	 *            目录路径
	 * @return 图片文件列表
	 */
	private static ArrayList listImagesIn(String path) {
		File file = new File(path);
		// list returns null when the path is not a readable directory. A folder with only
		// non-image files gives an empty list instead.
		String[] images = file.list();
		if (images == null || images.length == 0) {
			return null;
		}
		ArrayList files = new ArrayList();
		for (int i = images.length - 1; i >= 0; i--) {
			if (ValidateUtil.isImageFile(images[i])) {
				files.add(new StringBuilder(String.valueOf(path)).append(File.separator).append(images[i]).toString());
			}
		}
		return files;
	}

	/**
	 * 加载图片目录
	 * 
	 * @param code
	 *            100为指定目录的图片，200为最新图片
	 * @param folder
	 *            目录路径
	 */
	private void loadFolder(int code, String folder) {
		// The grid is emptied and its checks are cleared before loading, so checks from the old
		// contents never land on new positions.
		paths.clear();
		adapter.clearCheckedItems();
		adapter.notifyDataSetChanged();
		if (code == 100) {
			if (listImagesIn(folder) != null) {
				paths.addAll(listImagesIn(folder));
			} else {
				Toast.makeText(getApplicationContext(), "\u6ca1\u6709\u56fe\u7247\u6587\u4ef6", Toast.LENGTH_SHORT).show();
			}
		} else if (code == 200) {
			paths.addAll(queryImages(100));
		}
		adapter.notifyDataSetChanged();
		if (paths.size() > 0)
			gridView.smoothScrollToPosition(0);
	}

	@Override
	public void onBackPressed() {
		// There is no super call, so the wall stays in the task. The count and first path from the
		// startup query go along as latest_count and latest_first_img.
		Intent intent = new Intent(PhotoWallActivity.this, PhotoAlbumActivity.class);
		intent.putExtra("latest_count", totalCount);
		intent.putExtra("latest_first_img", firstPath);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_wall);

		maxCount = getIntent().getIntExtra("max", 1);

		gridView = (GridView) findViewById(R.id.photo_wall_grid);

		// totalCount and firstPath come from this capped query and are not updated by later loads,
		// so a device with 200 images reports 51.
		paths = queryImages(51);
		firstPath = paths.isEmpty() ? null : (String) paths.get(0);
		totalCount = paths.size();

		adapter = new PhotoWallAdapter(this, paths, maxCount);
		gridView.setOnScrollListener(adapter);
		gridView.setAdapter(adapter);

		findViewById(R.id.queding).setOnClickListener(new ConfirmClickListener(this));
		findViewById(R.id.back).setOnClickListener(new WallBackClickListener(this));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		int code = intent.getIntExtra("code", -1);
		if (code == 100) {
			String folderPath = intent.getStringExtra("folderPath");
			// A folder reloads when leaving newest mode or when a different non-null folder
			// arrives; a repeat of the shown folder is ignored.
			if (showingAll || folderPath != null && !folderPath.equals(currentFolder)) {
				currentFolder = folderPath;
				loadFolder(100, currentFolder);
				showingAll = false;
			}
		} else if (code == 200) {
			// Newest images reload only when a folder is on show; code 300 closes the wall and
			// other codes are ignored.
			if (!showingAll) {
				loadFolder(200, null);
				showingAll = true;
			}
		} else if (code == 300) {
			finish();
		}
	}
}
