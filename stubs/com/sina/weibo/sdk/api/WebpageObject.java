// Stand-in for the Weibo SDK's WebpageObject: page URL, identify, title, description and
// default text.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {
	public String actionUrl;
	public String identify;
	public String title;
	public String description;
	public String defaultText;
	private Bitmap thumbImage;

	/**
	 * Only the bitmap is kept here; the Weibo SDK compresses it into the object's thumbData bytes.
	 */
	public void setThumbImage(Bitmap bitmap) {
		this.thumbImage = bitmap;
	}
}
