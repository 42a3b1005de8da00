// Stand-in for the app's HTTP library (xUtils 2): a successful answer. a holds the body text (String,
// UTF-8) of a request, or the written File of a download.
package com.lidroid.xutils.http;

public class ResponseInfo {
    public Object a;
}
