// Stand-in for the Weibo SDK's WebpageObject: a = page URL, b = identify, c = title,
// d = description, e = default text.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {
	public String a;
	public String b;
	public String c;
	public String d;
	public String e;
	private Bitmap thumbImage;

	// setThumbImage
	public void a(Bitmap bitmap) {
		this.thumbImage = bitmap;
	}
}
