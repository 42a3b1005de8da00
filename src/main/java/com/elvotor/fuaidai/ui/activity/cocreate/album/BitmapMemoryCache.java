/*
 * LRU cache whose budget counts bytes rather than entries, because each bitmap is weighed as its
 * row bytes times its height; a 400-byte-wide row over 100 rows costs 40,000.
 */
package com.elvotor.fuaidai.ui.activity.cocreate.album;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapMemoryCache extends LruCache {
	
	BitmapMemoryCache(ImageLoader loader, int cacheSize) {
		super(cacheSize);
	}
	
	/**
	 * 重写此方法来衡量每张图片的大小，默认返回图片数量。
	 */
	@Override
	protected int sizeOf(Object arg0, Object arg1) {
		Bitmap bitmap = (Bitmap)arg1;
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
