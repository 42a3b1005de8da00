// Stand-in for the app's obfuscated HTTP library (xUtils-2-shaped): the request callback. Both
// methods are called on the main thread: a(b_2, String) when the request failed, a(g) on success.
package com.b.a.d.a;

import com.b.a.c.b_2;
import com.b.a.d.g;

public abstract class c {
    public abstract void a(b_2 error, String msg);

    public abstract void a(g response);
}
