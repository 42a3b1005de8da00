// Stand-in for the app's obfuscated HTTP library (xUtils-2-shaped): the request method.
package com.b.a.d.b;

public enum d {
    POST, GET
}
