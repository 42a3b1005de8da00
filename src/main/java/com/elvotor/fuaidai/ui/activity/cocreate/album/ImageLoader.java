/*
 * Shared image loader for the photo wall. display serves a bitmap from the byte-weighted memory
 * cache when it is there; otherwise it shows a placeholder and queues a LoadBitmapTask on a
 * three-thread pool. That task decodes off the UI thread, fills the cache and posts the result
 * through mainHandler to an ImageTarget bound to the view. maxWidth and maxHeight, set by
 * getInstance, bound the task's downscaling.
 */
package com.elvotor.fuaidai.ui.activity.cocreate.album;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.elvotor.fuaidai.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 自己封装的图片加载器
 */
public final class ImageLoader {

	// 线程池线程数量
	private static final int POOL_SIZE = 3;
	private static ImageLoader instance = new ImageLoader();
	private ExecutorService executor = Executors.newFixedThreadPool(POOL_SIZE);
	BitmapMemoryCache memoryCache;

	/**
	 * Built when the instance is created, so it posts to the looper of that thread; decoded
	 * results arrive here.
	 */
	Handler mainHandler = new Handler();
	
	// 屏幕宽高
	int maxWidth ,maxHeight;

	private ImageLoader() {
		// 获取应用程序最大可用内存
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// For example, a 64 MB heap limit gives an 8 MB budget, measured in the bytes that
		// BitmapMemoryCache.sizeOf reports.
		int cacheSize = maxMemory / 8;
		// 设置图片缓存大小为程序最大可用内存的1/8
		memoryCache = new BitmapMemoryCache(this, cacheSize);
	}

	public static ImageLoader getInstance(int maxWidth, int maxHeight) {
		synchronized (instance) {
			if (instance == null) {
				instance = new ImageLoader();
            }
            // Every call overwrites the bounds, so the most recent caller's screen size applies to
            // all later decodes.
            instance.maxWidth = maxWidth;
            instance.maxHeight = maxHeight;
        }
        return instance;
    }

    public final void display(int sampleSize, String imageCacheId, ImageView view) {
        Bitmap bitmap = null;
        ImageTarget target = new ImageTarget(this, view,imageCacheId);
        if (imageCacheId != null) {
            if (memoryCache.get(imageCacheId) != null) {
                bitmap = (Bitmap) memoryCache.get(imageCacheId);
            } else {
                executor.submit(new LoadBitmapTask(this, imageCacheId,4,target));
            }
        }
        if (bitmap != null) {
            // The tag check skips the bitmap when a recycled view has since been tagged with a
            // different path.
            if (view.getTag().equals(imageCacheId)) {
                view.setImageBitmap(bitmap);
            }
        } else {
            // Shown on a cache miss or a null id; on a miss, the queued task later replaces it
            // through ImageTarget.
            view.setImageResource(R.drawable.ic_launcher);
        }

    }


}
