// Stand-in for the pull-to-refresh library's PullToRefreshGridView (wraps a GridView built from the
// same XML attributes, e.g. numColumns).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase {

	public PullToRefreshGridView(Context context) {
		this(context, null);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs, new GridView(context, attrs));
	}
}
