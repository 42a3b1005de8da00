/*
 * Worker-thread job that decodes one image file at reduced size, caches it in the loader under its
 * path, and posts a DisplayBitmapTask to the main handler. A bounds-only decode reads the
 * dimensions first. The sample size is then multiplied by how many whole times the longer side
 * exceeds the screen bound. Files whose bounds read as zero, or that throw, produce no callback.
 */
package com.elvotor.fuaidai.ui.activity.cocreate.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

final class LoadBitmapTask implements Runnable {
	
	private ImageLoader loader;
	private final String path;
	private final int sampleSize;
	private final ImageTarget target;
	
	LoadBitmapTask(ImageLoader loader, String path,int sampleSize, ImageTarget target) {
		this.loader = loader;
		this.path = path;
		this.sampleSize = sampleSize;
		this.target = target;
	}
	
	@Override
	public final void run() {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options(); 
			// With this flag set, the decode only fills outWidth and outHeight and allocates no
			// pixels.
			options.inJustDecodeBounds = true;
			bitmap = BitmapFactory.decodeFile(path, options); 
			//水平获取：
			int bitmapWidth = options.outWidth;
			//垂直的获取：
			int bitmapHeight = options.outHeight;
			//计算合适的比例：
			if(bitmapWidth !=0 && bitmapHeight!=0){
				// 此参数告知解码器图像应该被缩放的比例（相对于源图像尺寸的比例）的2次幂值。
				options.inSampleSize = sampleSize;
				//根据宽高度合适来就行范围，选择最合适的比例的大小：
				if(bitmapWidth > bitmapHeight){ 
					// Example: width 4000, maxWidth 1080 and base 4 give 4 * (4000 / 1080) = 4 * 3
					// = 12.
					if( bitmapWidth > loader.maxWidth) 
						options.inSampleSize = options.inSampleSize*(bitmapWidth/loader.maxWidth);  
				} else{ 
					// Portrait or square images are scaled by height instead; height 3000 over
					// maxHeight 1920 gives 4 * 1 = 4.
					if( bitmapHeight > loader.maxHeight) 
						options.inSampleSize = options.inSampleSize*(bitmapHeight/loader.maxHeight); 
				} 
				//解码图片并放入内存缓存：
				options.inJustDecodeBounds = false; 
				bitmap = BitmapFactory.decodeFile(path, options); 
				// The cache key is the file path, the same id that display looks up.
				loader.memoryCache.put(path, bitmap); 
				loader.mainHandler.post(new DisplayBitmapTask(this, target, bitmap));
			} 
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		

	}
}
