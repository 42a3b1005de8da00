// Stand-in for the pull-to-refresh library's ILoadingLayout (label setters, under the
// short names a, b, c and d that the app calls and under their full names).
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
	void a(String lastUpdatedLabel);

	void b(String pullLabel);

	void c(String refreshingLabel);

	void d(String releaseLabel);

	void setLastUpdatedLabel(String label);

	void setPullLabel(String label);

	void setRefreshingLabel(String label);

	void setReleaseLabel(String label);
}
