// Stand-in for the pull-to-refresh library's OnRefreshListener under its obfuscated name `g`.
package com.handmark.pulltorefresh.library;

public interface g {
	void a(PullToRefreshBase refreshView);
}
