// Stand-in for the Weibo SDK's WeiboMultiMessage (obfuscated name): c = media object.
package com.sina.weibo.sdk.api;

public class i {
	public WebpageObject c;
}
