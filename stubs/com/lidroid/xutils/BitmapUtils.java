// Stand-in for the app's image library (xUtils 2 BitmapUtils): loads an image URL on a background
// thread (through HttpUtils.address, like every request) and sets the Bitmap on the main
// thread. Null or empty URLs and failed loads leave the view as it is. A view reused for another URL
// (list rows) only gets the image it asked for last.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {
    /** The URL each view asked for last; touched on the main thread only. */
    private static final Map<ImageView, String> WANTED = new WeakHashMap<ImageView, String>();

    public BitmapUtils(Context context) {
    }

    public void display(final ImageView view, final String url) {
        WANTED.put(view, url);
        if (url == null || url.length() == 0) {
            return;
        }
        HttpUtils.POOL.execute(new Runnable() {
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = HttpUtils.open(HttpUtils.address(url));
                    if (conn.getResponseCode() >= 300) {
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bitmap == null) {
                        return;
                    }
                    HttpUtils.onMain(new Runnable() {
                        public void run() {
                            if (url.equals(WANTED.get(view))) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (IOException e) {
                    // a failed load leaves the view as it is
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }
}
