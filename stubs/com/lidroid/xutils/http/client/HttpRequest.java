// Stand-in for the app's HTTP library (xUtils 2): the request, here only its method.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        POST, GET
    }
}
