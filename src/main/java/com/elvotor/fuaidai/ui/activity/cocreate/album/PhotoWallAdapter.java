/*
 * Grid adapter for selecting photos by file path, which also serves as the list's scroll listener.
 * getView binds each recycled cell through a ViewHolder and tags the photo view with its path for
 * stale-load checks. It also stores the position, photo and checkbox as tags for
 * ItemCheckListener. During a fling, image loads are held back as Messages; when scrolling
 * settles, those near the visible range go to PhotoWallHandler, which calls ImageLoader.display.
 * Selection state lives in checkedItems and selectedCount, which ItemCheckListener changes
 * directly.
 */
package com.elvotor.fuaidai.ui.activity.cocreate.album;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elvotor.fuaidai.R;

import java.util.ArrayList;
import java.util.List;

public final class PhotoWallAdapter extends BaseAdapter implements
		AbsListView.OnScrollListener {

	Context context;
	int selectedCount = 0;
	SparseBooleanArray checkedItems;
	ArrayList<String> images = null;
	int maxSelectCount = 1;

	public PhotoWallAdapter(Context context, ArrayList<String> images,
			int maxSelectCount) {
		this.context = context;
		this.images = images;
		this.maxSelectCount = maxSelectCount;
		// Casts context to Activity, so the adapter must be built from an Activity; the screen
		// size becomes the loader's downscale bound.
		imageLoader = ImageLoader.getInstance(ScreenUtil.getScreenWidth((Activity) context),
				ScreenUtil.getScreenHeight((Activity) context));
		// The size is only a capacity hint; positions never stored read as unchecked.
		checkedItems = new SparseBooleanArray(images.size());
	}

	public SparseBooleanArray getCheckedItems() {
		return checkedItems;
	}

	public void clearCheckedItems() {
		checkedItems.clear();
	}

	@Override
	public int getCount() {
		return images == null ? 0 : images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final String path = (String) getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.photo_wall_item, null);
			holder = new ViewHolder();
			holder.layout = convertView.findViewById(R.id.photo_wall_item_layout);
			holder.photo = (ImageView) convertView
					.findViewById(R.id.photo_wall_item_photo);
			holder.checkBox = (ImageView) convertView
					.findViewById(R.id.photo_wall_item_cb);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.photo.setTag(path);// 给显示图片的控件设置标签为当前需要加载图片所对应的路径
		// During a fling, the placeholder is shown and a message holding the view and position is
		// queued instead of decoding; onScrollStateChanged later decides which of these to load.
		if (!isFlinging) {
			imageLoader.display(4, path, holder.photo);
		} else {
			holder.photo.setImageResource(R.drawable.ic_launcher);
			Message message = handler.obtainMessage();
			message.obj = holder.photo;
			message.arg1 = position;
			pendingMessages.add(message);
		}

		holder.layout.setTag(R.id.tag_first, position);
		holder.layout.setTag(R.id.tag_second, holder.photo);
		holder.layout.setTag(R.id.tag_third, holder.checkBox);
		
		// A recycled cell keeps the previous item's tint and icon, so both branches reset them
		// from checkedItems.
		if (checkedItems.get(position, false)) {
			holder.photo.setColorFilter(context.getResources().getColor(
					R.color.image_checked_bg));
			holder.checkBox.setImageResource(R.drawable.checkbox_checked);
		} else {
			holder.photo.setColorFilter(null);
			holder.checkBox.setImageResource(R.drawable.checkbox_normal);
		}
		holder.layout.setOnClickListener(new ItemCheckListener(this));
		return convertView;
	}

	@Override
	public void notifyDataSetChanged(){
		// Only the count is reset; checkedItems keeps its entries unless clearCheckedItems is
		// called.
		selectedCount = 0;
		super.notifyDataSetChanged();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		// lastVisibleItem is exclusive: a first item of 10 with 6 visible gives 16.
		lastVisibleItem = firstVisibleItem + visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			isFlinging = true;
			return;
		}
		isFlinging = false;
		// Walks from the newest queued message backward. With first 10 and last 16 it accepts
		// positions 9 through 16 and stops at the first position outside, so older messages fall
		// to the clear below.
		for (int i = pendingMessages.size() - 1; i >= 0; i--) {
			Message message = (Message) pendingMessages.get(i);
			if (message.arg1 >= firstVisibleItem - 1
					&& message.arg1 < lastVisibleItem + 1) {
				Log.e("==========", "滑动结束，手动加载当前位置图片：" + message.arg1);
				handler.sendMessageAtFrontOfQueue(message);// 这里一定要用
															// sendMessageAtFrontOfQueue
			} else {
				break;// 遇到不在可见范围内的位置就停止加载
			}
		}
		// All remaining messages are dropped; cells scrolled back into view load again through
		// getView.
		pendingMessages.clear();
	}

	private boolean isFlinging;// 是否处于手指滑动产生的惯性中
	private int firstVisibleItem;
	private int lastVisibleItem;// 标记当前窗口显示的第一个和最后一个
	private List pendingMessages = new ArrayList();// 惯性滑动过程中，加入等待集合
	private Handler handler = new PhotoWallHandler(this);
	ImageLoader imageLoader;

}
