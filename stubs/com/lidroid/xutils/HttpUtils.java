// Stand-in for the app's HTTP library (xUtils 2 HttpUtils): sends requests and downloads files with
// HttpURLConnection on background threads and calls the callback on the main thread. address(url)
// is the one place that points every fetched URL at this machine: when the system property
// fuaidai.server holds a base address (e.g. http://127.0.0.1:18085), it replaces the scheme, host
// and port of the URL, keeping path and query. The image loader (BitmapUtils) and the upload
// library (com.bcjm.fundation) call it too.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;

public class HttpUtils {
    static final int TIMEOUT = 15000;

    static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "http");
            t.setDaemon(true);
            return t;
        }
    });

    /** The URL with its scheme, host and port replaced by the fuaidai.server setting, if set. */
    public static String address(String url) {
        String base = System.getProperty("fuaidai.server");
        if (base == null || base.length() == 0 || url == null) {
            return url;
        }
        return url.replaceFirst("(?i)^https?://[^/?#]*",
                Matcher.quoteReplacement(base.replaceFirst("/+$", "")));
    }

    /** Sends a request; POST puts params form-encoded in the body, GET in the query string. */
    public void send(HttpMethod method, String url, RequestParams params, RequestCallBack callback) {
        fetch(method, url, params == null ? "" : params.encoded(), null, callback);
    }

    public void send(HttpMethod method, String url, RequestCallBack callback) {
        fetch(method, url, "", null, callback);
    }

    /**
     * Downloads url into the file target (parent folders are created); success carries the File.
     * The file is always written whole under target, where the callers look for it, so autoResume
     * and autoRename are not used.
     */
    public void download(String url, String target, boolean autoResume, boolean autoRename, RequestCallBack callback) {
        fetch(HttpMethod.GET, url, "", new File(target), callback);
    }

    private static void fetch(final HttpMethod method, final String url, final String form, final File file,
            final RequestCallBack callback) {
        POOL.execute(new Runnable() {
            public void run() {
                HttpURLConnection conn = null;
                try {
                    String target = address(url);
                    if (method == HttpMethod.GET && form.length() > 0) {
                        target += (target.indexOf('?') < 0 ? "?" : "&") + form;
                    }
                    conn = open(target);
                    conn.setRequestMethod(method.name());
                    if (method == HttpMethod.POST) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type",
                                "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(form.getBytes("UTF-8"));
                        out.close();
                    }
                    int status = conn.getResponseCode();
                    if (status >= 300) {
                        fail(callback, status, status + " " + conn.getResponseMessage());
                        return;
                    }
                    ResponseInfo response = new ResponseInfo();
                    InputStream in = conn.getInputStream();
                    if (file == null) {
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        copy(in, body);
                        response.a = new String(body.toByteArray(), "UTF-8");
                    } else {
                        if (file.getParentFile() != null) {
                            file.getParentFile().mkdirs();
                        }
                        OutputStream out = new FileOutputStream(file);
                        try {
                            copy(in, out);
                        } finally {
                            out.close();
                        }
                        response.a = file;
                    }
                    in.close();
                    succeed(callback, response);
                } catch (IOException e) {
                    fail(callback, 0, e.toString());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n = in.read(buf); n != -1; n = in.read(buf)) {
            out.write(buf, 0, n);
        }
    }

    static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static void succeed(final RequestCallBack callback, final ResponseInfo response) {
        onMain(new Runnable() {
            public void run() {
                callback.onSuccess(response);
            }
        });
    }

    private static void fail(final RequestCallBack callback, int status, final String message) {
        final HttpException error = new HttpException(status, message);
        onMain(new Runnable() {
            public void run() {
                callback.onFailure(error, message);
            }
        });
    }
}
