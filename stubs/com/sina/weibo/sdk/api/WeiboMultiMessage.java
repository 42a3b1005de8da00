// Stand-in for the Weibo SDK's WeiboMultiMessage: the media object shared.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	/**
	 * Only mediaObject is here; the Weibo SDK's message also has textObject and imageObject.
	 */
	public WebpageObject mediaObject;
}
