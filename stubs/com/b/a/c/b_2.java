// Stand-in for the app's obfuscated HTTP library (xUtils-2-shaped): the request error handed to a
// failed request's callback. a() is the HTTP status, or 0 when the server could not be reached.
package com.b.a.c;

public class b_2 extends Exception {
    private final int code;

    public b_2(int code, String message) {
        super(message);
        this.code = code;
    }

    public int a() {
        return code;
    }
}
