// Stand-in for the QQ open SDK's UiError (obfuscated name); b = the error message.
package com.tencent.tauth;

public class d {
	public final String b;

	public d(String b) {
		this.b = b;
	}
}
