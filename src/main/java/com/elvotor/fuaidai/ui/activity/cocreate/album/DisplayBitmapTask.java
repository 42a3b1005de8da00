/*
 * Runnable that LoadBitmapTask posts to the main-thread handler, so the decoded bitmap reaches its
 * ImageTarget on the UI thread.
 */
package com.elvotor.fuaidai.ui.activity.cocreate.album;

import android.graphics.Bitmap;

final class DisplayBitmapTask implements Runnable {

  private final ImageTarget target;
  private final Bitmap bitmap;

  DisplayBitmapTask(LoadBitmapTask bitmapTask, ImageTarget target, Bitmap bitmap) {
    this.target = target;
    this.bitmap = bitmap;
  }

  @Override public void run() {
    target.onBitmapLoaded(bitmap);
  }
}
