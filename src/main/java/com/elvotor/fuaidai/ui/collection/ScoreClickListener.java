/*
 * Opens the score screen for one reservation row, passing the activity id of the item it was built
 * with. The context is reached through the adapter's fragment at click time rather than stored
 * here.
 */
package com.elvotor.fuaidai.ui.collection;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elvotor.fuaidai.bean.CocreateActivityItem;
import com.elvotor.fuaidai.ui.activity.mine.ScoreActivity;

final class ScoreClickListener implements OnClickListener {

	private CocreateActivityItem item;
	private ReservationAdapter adapter;

	public ScoreClickListener(ReservationAdapter adapter, CocreateActivityItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {

		Intent intent = new Intent(adapter.fragment.context, ScoreActivity.class);
		intent.putExtra("activityid", item.getId());
		adapter.fragment.context.startActivity(intent);

	}

}
