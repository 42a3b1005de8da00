// Stand-in for the QQ open SDK's UiError: the error message.
package com.tencent.tauth;

public class UiError {
	/**
	 * The QQ SDK's UiError also has errorCode and errorDetail.
	 */
	public final String errorMessage;

	public UiError(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
