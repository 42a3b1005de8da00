/*
 * Binds the fragment's voices list to the grid, where each cell shows the title, comment count and
 * picture of the voice at its position. Count and items are read live from fragment.voices, so
 * list changes appear after notifyDataSetChanged. Cells are recycled through a VoiceGridHolder
 * kept as the view tag, so findViewById runs only when a new cell is inflated.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.bean.VoiceContent;

final class VoiceGridAdapter extends BaseAdapter {
	private VoiceGridHolder holder;
	private VoiceFragment fragment;

	VoiceGridAdapter(VoiceFragment voiceFragment) {
		fragment = voiceFragment;
	}

	@Override
	public final int getCount() {
		return fragment.voices.size();
	}

	@Override
	public final Object getItem(int position) {
		return fragment.voices.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The item id is just the position.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(fragment.context).inflate(R.layout.item_voice_gv, null);
			holder = new VoiceGridHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_voice_image);
			holder.title = (TextView) convertView.findViewById(R.id.tv_voice_title);
			holder.comments = (TextView) convertView.findViewById(R.id.tv_voice_comments);
			convertView.setTag(holder);
		} else {
			holder = (VoiceGridHolder) convertView.getTag();
		}
		VoiceContent bean = (VoiceContent) fragment.voices.get(position);
		holder.title.setText(bean.getTitle());
		holder.comments.setText(bean.getCommentCount());
		// Pictures load through the fragment's shared imageLoader, which onCreateView creates just
		// before its first refreshGrid call.
		fragment.imageLoader.display(holder.image, bean.getPicture());
		return convertView;
	}
}
