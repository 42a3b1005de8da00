/*
 * Lists image folders for the photo picker. onCreate builds the rows: first the latest-images
 * entry, filled from the extras the photo wall passes, then each folder that holds a jpg, jpeg or
 * png known to MediaStore, newest first. AlbumAdapter shows the rows and AlbumItemClickListener
 * handles a choice. The back key returns to PhotoWallActivity rather than only finishing.
 */
package com.elvotor.fuaidai.ui.activity.cocreate.album;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ValidateUtil;
import android.widget.ListView;

import com.elvotor.fuaidai.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * 相册列表：第一项为最新图片，其后为含图片的各个目录；选中后回到照片墙
 */
public class PhotoAlbumActivity extends Activity {
	/** 相册列表（AlbumFolder） */
	private ArrayList folders;

	/**
	 * 查询含图片的目录，最近修改的在前
	 * 
	 * @return 目录列表，每个目录带图片数量和最新一张图片
	 */
	private ArrayList queryFolders() {
		ArrayList result = new ArrayList();
		// seen holds the paths of folders already added, so each folder appears once, at the place
		// of its newest image.
		HashSet seen = new HashSet();
		// The same rows PhotoWallActivity lists: jpg, jpeg and png, oldest first.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, MediaStore.Images.Media.MIME_TYPE + "=? or "
						+ MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
				new String[] { "image/jpg", "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);
		if (cursor == null) {
			// A null cursor yields no folder rows; the latest-images row is still added by
			// onCreate.
			return result;
		}
		// The query sorts by DATE_MODIFIED ascending, so walking from the last row backwards
		// visits the newest images first. Example: images modified at 10, 20 and 30 in folders A,
		// B and A give rows A (cover from 30) then B (cover from 20).
		if (cursor.moveToLast()) {
			do {
				File image = new File(cursor.getString(0));
				File folder = image.getParentFile();
				// Files that no longer exist on disk are skipped, and their folder can still be
				// added later through another image that does exist.
				if (image.exists() && folder != null && seen.add(folder.getPath())) {
					// Counted as the photo wall lists a folder (ValidateUtil.isImageFile).
					int count = 0;
					// list() returns null when the folder cannot be read, which leaves the count
					// at 0.
					String[] names = folder.list();
					for (int i = 0; names != null && i < names.length; i++) {
						if (ValidateUtil.isImageFile(names[i])) {
							count++;
						}
					}
					// The cover is the newest existing image seen for that folder.
					result.add(new AlbumFolder(folder.getPath(), count, image.getPath()));
				}
			} while (cursor.moveToPrevious());
		}
		cursor.close();
		return result;
	}

	@Override
	public void onBackPressed() {
		// 300 makes the photo wall close as well.
		Intent intent = new Intent(this, PhotoWallActivity.class);
		// REORDER_TO_FRONT brings an existing PhotoWallActivity to the front instead of starting a
		// second one.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("code", 300);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_photo_album);
		folders = new ArrayList();
		// Row 0 is the latest-images entry, with the count and first path the photo wall sends.
		folders.add(new AlbumFolder("最新图片", getIntent().getIntExtra("latest_count", 0),
				getIntent().getStringExtra("latest_first_img")));
		folders.addAll(queryFolders());
		ListView listView = (ListView) findViewById(R.id.lv_photo_album);
		listView.setAdapter(new AlbumAdapter(this, folders));
		listView.setOnItemClickListener(new AlbumItemClickListener(this, folders));
		findViewById(R.id.btn_photo_album_back).setOnClickListener(new AlbumBackClickListener(this));
	}
}
