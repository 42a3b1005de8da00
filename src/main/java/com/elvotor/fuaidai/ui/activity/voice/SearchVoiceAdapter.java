/*
 * Backs a grid of voice search results with the activity's items list, so the count, the item
 * lookup and the row binding all read that one shared list and reflect any change the activity
 * makes to it. getView inflates the row layout only when there is no view to reuse. It stores the
 * row's three child views in a ViewHolder tag, then fills the title and comment count and has the
 * activity's image loader display the picture.
 */
package com.elvotor.fuaidai.ui.activity.voice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.bean.VoiceContent;

final class SearchVoiceAdapter extends BaseAdapter {

	private SearchVoiceActivity activity;
	private ViewHolder holder;

	SearchVoiceAdapter(SearchVoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_voice_gv, null);
			this.holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_voice_image);
			holder.title = (TextView) convertView.findViewById(R.id.tv_voice_title);
			holder.comments = (TextView) convertView.findViewById(R.id.tv_voice_comments);
			convertView.setTag(holder);
		} else {
			// A reused row already carries the ViewHolder tagged on it when it was inflated, so
			// the findViewById lookups are skipped for it.
			this.holder = (ViewHolder) convertView.getTag();
		}

		VoiceContent voice = (VoiceContent) activity.items.get(position);
		holder.title.setText(voice.getTitle());
		holder.comments.setText(voice.getCommentCount());
		activity.imageLoader.display(holder.image, voice.getPicture());
		return convertView;
	}

}
