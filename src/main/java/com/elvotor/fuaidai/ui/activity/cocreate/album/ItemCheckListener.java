/*
 * Click handler that toggles a photo-wall cell's selection. It reads the position, photo and
 * checkbox that getView stored as tags on the layout. It then updates the adapter's checkedItems
 * and selectedCount together with the tint and the checkbox icon, so that both stay in step.
 */
package com.elvotor.fuaidai.ui.activity.cocreate.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.elvotor.fuaidai.R;

final class ItemCheckListener implements View.OnClickListener {
	
	private PhotoWallAdapter adapter;
	
	ItemCheckListener(PhotoWallAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Integer position = (Integer) v.getTag(R.id.tag_first);
		ImageView view = (ImageView) v.getTag(R.id.tag_second);
		ImageView checkBox = (ImageView) v.getTag(R.id.tag_third);
		
		if (!adapter.checkedItems.get(position, false)) {// 原来是未选中
			// Selecting is refused with a toast once selectedCount reaches maxSelectCount; with a
			// limit of 1, a second item cannot be checked until the first is cleared.
			if (adapter.selectedCount >= adapter.maxSelectCount) {
				Toast.makeText(adapter.context,
						"至多只能添加" + adapter.maxSelectCount + "张图片", Toast.LENGTH_SHORT)
						.show();
			} else {
				view.setColorFilter(adapter.context.getResources().getColor(
						R.color.image_checked_bg));
				checkBox.setImageResource(R.drawable.checkbox_checked);
				adapter.checkedItems.put(position, true);
				adapter.selectedCount++;
			}
		} else {// 原来是选中
			view.setColorFilter(null);
			checkBox.setImageResource(R.drawable.checkbox_normal);
			adapter.checkedItems.put(position, false);
			adapter.selectedCount--;
		}
	}
}
