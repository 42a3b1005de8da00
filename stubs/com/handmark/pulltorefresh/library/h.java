// Stand-in for the pull-to-refresh library's OnRefreshListener2 under its obfuscated name `h`:
// a() = pulled down from the start, b() = pulled up from the end (the app's implementers take no parameter).
package com.handmark.pulltorefresh.library;

public interface h {
	void a();

	void b();
}
