// Stand-in for the pull-to-refresh library's PullToRefreshListView. Like the library, the list has one
// header row (here an empty view), so item positions start at 1; the app's click handlers use position - 1.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase {

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs, new ListView(context, attrs));
		((ListView) view).addHeaderView(new View(context), null, false);
	}
}
