// Stand-in for the pull-to-refresh library's PullToRefreshScrollView: the child declared inside it in
// XML is moved into the wrapped ScrollView once inflated.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase {

	public PullToRefreshScrollView(Context context) {
		this(context, null);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs, new ScrollView(context, attrs));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Index 0 is the ScrollView, 1 the label; XML children follow.
		while (getChildCount() > 2) {
			View child = getChildAt(2);
			removeViewAt(2);
			((ScrollView) view).addView(child);
		}
	}
}
