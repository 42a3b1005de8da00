// Stand-in for the pull-to-refresh library's PullToRefreshAdapterViewBase: adapter and item-click
// setters (short a(...) and full names) forwarded to the wrapped list or grid.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListAdapter;

public abstract class PullToRefreshAdapterViewBase extends PullToRefreshBase {

	PullToRefreshAdapterViewBase(Context context, AttributeSet attrs, AbsListView view) {
		super(context, attrs, view);
	}

	public final void a(ListAdapter adapter) {
		((AbsListView) view).setAdapter(adapter);
	}

	public final void setAdapter(ListAdapter adapter) {
		a(adapter);
	}

	public final void a(OnItemClickListener listener) {
		((AbsListView) view).setOnItemClickListener(listener);
	}

	public final void setOnItemClickListener(OnItemClickListener listener) {
		a(listener);
	}
}
