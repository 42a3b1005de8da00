// Stand-in for the upload library's FileUploader: posts the file (multipart/form-data, file part named
// by `type`, plus the map's fields) with HttpURLConnection on a background thread and reports to the
// listener on the main thread. The URL goes through the HTTP stand-in's address setting.
package com.bcjm.fundation.net;

import android.os.Handler;
import android.os.Looper;

import com.bcjm.fundation.upload.UploadListener;
import com.lidroid.xutils.HttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class FileUploader {
	private static final FileUploader instance = new FileUploader();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static FileUploader getInstance() {
		return instance;
	}

	public void uploadFile(final String path, final String url, final HashMap<String, String> params,
			final String type, final UploadListener listener) {
		mainHandler.post(new Runnable() {
			public void run() {
				listener.onUploadStart();
			}
		});
		new Thread(new Runnable() {
			public void run() {
				int code;
				String msg;
				try {
					String boundary = "----upload" + System.nanoTime();
					HttpURLConnection conn = (HttpURLConnection) new URL(HttpUtils.address(url)).openConnection();
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
					OutputStream out = conn.getOutputStream();
					StringBuilder head = new StringBuilder();
					if (params != null)
						for (Map.Entry<String, String> field : params.entrySet())
							head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
									.append(field.getKey()).append("\"\r\n\r\n").append(field.getValue()).append("\r\n");
					File file = new File(path);
					head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
							.append(type).append("\"; filename=\"").append(file.getName())
							.append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
					out.write(head.toString().getBytes("UTF-8"));
					InputStream data = new FileInputStream(file);
					copy(data, out);
					data.close();
					out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
					out.close();
					int status = conn.getResponseCode();
					InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					if (in != null)
						copy(in, body);
					conn.disconnect();
					code = status / 100 == 2 ? 1 : status;
					msg = body.toString("UTF-8");
				} catch (Exception e) {
					code = -1;
					msg = e.toString();
				}
				final int resultCode = code;
				final String resultMsg = msg;
				mainHandler.post(new Runnable() {
					public void run() {
						listener.onUploadResult(resultCode, resultMsg, type);
					}
				});
			}
		}).start();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
	}
}
