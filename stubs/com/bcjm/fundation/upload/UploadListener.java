// Stand-in for the upload library's listener (readable names): start, result (code 1 = uploaded,
// msg = the server's answer; otherwise the HTTP status or -1 with the answer or error text), cancel.
package com.bcjm.fundation.upload;

public interface UploadListener {
	void onUploadStart();

	void onUploadResult(int code, String msg, String fileType);

	void onUploadCancel();
}
