/*
 * Callback holder that applies a decoded bitmap to its ImageView only while the view's tag still
 * equals the requested path, because recycled rows may have moved on; a null bitmap shows the
 * placeholder.
 */
package com.elvotor.fuaidai.ui.activity.cocreate.album;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.elvotor.fuaidai.R;

public class ImageTarget {

  private final ImageView imageView;
  private final String url;

  ImageTarget(ImageLoader loader, ImageView imageView, String url) {
    this.imageView = imageView;
    this.url = url;
  }

  public void onBitmapLoaded(Bitmap bitmap) {
    if (imageView.getTag().equals(url)) {
      if (bitmap != null) {
        imageView.setImageBitmap(bitmap);
      } else {
        imageView.setImageResource(R.drawable.ic_launcher);
      }
    }
  }
}
