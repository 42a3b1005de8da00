// Stand-in for the app's HTTP library (xUtils 2): the request parameters, a(pair) adds one; they are
// sent in the order they were added (form-encoded body for POST, query string for GET).
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class RequestParams {
    private final List<NameValuePair> params = new ArrayList<NameValuePair>();

    public void a(NameValuePair pair) {
        params.add(pair);
    }

    /** The parameters as application/x-www-form-urlencoded text (UTF-8); used by HttpUtils. */
    public String encoded() {
        StringBuilder sb = new StringBuilder();
        try {
            for (NameValuePair p : params) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(p.getName(), "UTF-8"));
                if (p.getValue() != null) sb.append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
        return sb.toString();
    }
}
