/*
 * Shrinks an image file in place. compressImage first reads only the image bounds.
 * calculateSampleSize then picks a sample factor against targets derived from 150 and 70 via
 * ValidateUtil.dip2px. A reduced bitmap is decoded and written back over the same path as PNG.
 */
package com.elvotor.fuaidai.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.ValidateUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
 private static final String TAG = BitmapUtil.class.getSimpleName();

 /**
  * Returns the smaller of the rounded height and width ratios; e.g. 1200x800 against 300x140 gives
  * a width ratio of 4 and a height ratio of 6, so 4. Sizes within both limits give 1.
  */
 public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
  final int height = options.outHeight;
  final int width = options.outWidth;
  int inSampleSize = 1;
  if (height > reqHeight || width > reqWidth) {
   final int heightRatio = Math.round((float) height / (float) reqHeight);
   final int widthRatio = Math.round((float) width / (float) reqWidth);
   inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
  }
  return inSampleSize;
 }

 /**
  * Returns null if the file cannot be opened or decoded; such a file is left as it is.
  */
 public static Bitmap compressImage(Context context, String path) {
  FileInputStream fileInputStream;
  File file = new File(path);
  Bitmap bitmap = null;
  try {

   fileInputStream = new FileInputStream(file);
   BitmapFactory.Options options = new BitmapFactory.Options();
   // 处于获取采样大小
   options.inJustDecodeBounds = true;
   // With inJustDecodeBounds set, only outWidth and outHeight are filled; this read consumes the
   // stream, so a fresh one is opened for the real decode.
   BitmapFactory.decodeStream(fileInputStream, null, options);
   fileInputStream.close();
   // 设置采样大小
   options.inSampleSize = calculateSampleSize(options, ValidateUtil.dip2px(context, 150.0F), ValidateUtil.dip2px(context, 70.0F));
   Logger.log(TAG, TAG + "-" + options.inSampleSize);
   options.inJustDecodeBounds = false;

   fileInputStream = new FileInputStream(file);
   bitmap = BitmapFactory.decodeStream(fileInputStream, null, options);
   fileInputStream.close();
   if (bitmap == null)
    return null;
   // Only reached with a decoded bitmap; the original file is overwritten with the downsampled
   // image as PNG, and that same bitmap is returned.
   FileOutputStream fos = new FileOutputStream(file);
   bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
   fos.close();
  } catch (IOException e) {
   // The exception is only printed; the method still returns whatever bitmap was decoded, or null
   // if reading failed first.
   e.printStackTrace();
  }
  return bitmap;
 }
}
