// Stand-in for the upload library's listener under its obfuscated name: a() = start, b() = cancel,
// a(code, msg, fileType) = result (see upload.UploadListener).
package com.bcjm.fundation.c;

public interface a_2 {
	void a();

	void b();

	void a(int code, String msg, String fileType);
}
