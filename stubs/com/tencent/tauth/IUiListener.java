// Stand-in for the QQ open SDK's IUiListener (the callback of login, user info and share).
package com.tencent.tauth;

public interface IUiListener {
	// onComplete: the answer, a JSONObject
	void a(Object response);

	// onError
	void a(d error);

	// onCancel
	void a();
}
