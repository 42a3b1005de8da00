// Stand-in for the app's obfuscated HTTP library (xUtils-2-shaped): a successful answer. a holds the
// body text (String, UTF-8) of a request, or the written File of a download.
package com.b.a.d;

public class g {
    public Object a;
}
