// Stand-in for the QQ open SDK's IUiListener (the callback of login, user info and share).
package com.tencent.tauth;

public interface IUiListener {
	// the answer, a JSONObject
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
