// Stand-in for the app's HTTP library (xUtils 2): the request error handed to a failed request's
// callback. getExceptionCode() is the HTTP status, or 0 when the server could not be reached.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getExceptionCode() {
        return code;
    }
}
