// Stand-in for the upload library's entry point under its second name: hands the upload to
// net.FileUploader and reports to an obfuscated c.a_2 listener.
package com.bcjm.fundation.http;

import com.bcjm.fundation.c.a_2;
import com.bcjm.fundation.net.FileUploader;
import com.bcjm.fundation.upload.UploadListener;

import java.util.HashMap;

public class CCHttp {
	private static final CCHttp instance = new CCHttp();

	public static CCHttp getInstance() {
		return instance;
	}

	public void uploadFile(String path, String url, HashMap<String, String> params, String type,
			final a_2 listener) {
		FileUploader.getInstance().uploadFile(path, url, params, type, new UploadListener() {
			public void onUploadStart() {
				listener.a();
			}

			public void onUploadResult(int code, String msg, String fileType) {
				listener.a(code, msg, fileType);
			}

			public void onUploadCancel() {
				listener.b();
			}
		});
	}
}
