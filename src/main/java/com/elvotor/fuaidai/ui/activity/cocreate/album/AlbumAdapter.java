/*
 * Feeds the album list with one row per AlbumFolder, showing the folder's first image as a
 * thumbnail and a label made of its last path segment and image count. Rows are recycled through
 * an AlbumViewHolder kept as the view tag. Images go through an ImageLoader instance sized to the
 * screen.
 */
package com.elvotor.fuaidai.ui.activity.cocreate.album;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvotor.fuaidai.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册列表适配器，显示本地文件夹视图中的图片和文件夹名
 */
public final class AlbumAdapter extends BaseAdapter {
	private Context context;
	private ArrayList items;
	private ImageLoader loader;

	/**
	 * The context must be an Activity, since it is cast to read the screen size for the loader.
	 */
	public AlbumAdapter(Context context_, ArrayList selectImgGVItems) {
		this.context = context_;
		this.items = selectImgGVItems;
		loader = ImageLoader.getInstance(ScreenUtil.getScreenWidth((Activity) context_),
				ScreenUtil.getScreenHeight((Activity) context_));
	}

	@Override
	public final int getCount() {
		return (this.items == null ? 0 : this.items.size());
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AlbumViewHolder holder = null;
		// A new row is inflated and its views are looked up once; a recycled row gets them back
		// from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.photo_album_lv_item, null);
			holder = new AlbumViewHolder(this);
			holder.thumbnail = ((ImageView) convertView.findViewById(R.id.select_img_gridView_img));
			holder.pathLabel = ((TextView) convertView.findViewById(R.id.select_img_gridView_path));
			convertView.setTag(holder);
		} else {
			holder = (AlbumViewHolder) convertView.getTag();
		}
		String path = ((AlbumFolder) items.get(position)).getFirstImagePath();
		holder.thumbnail.setTag(path);
		loader.display(4, path, holder.thumbnail);
		TextView textView = holder.pathLabel;
		AlbumFolder item = ((AlbumFolder) items.get(position));
		String path_ = item.getPath();
		// The label is the text after the last separator plus the count, so /sdcard/DCIM/Camera
		// with 12 images shows Camera(12). With no separator, lastIndexOf gives -1 and the whole
		// path is used.
		int pos = path_.lastIndexOf(File.separator);
		textView.setText(path_.substring(pos + 1) + "(" + item.getFileCount() + ")");
		return convertView;
	}
}
