/*
 * List adapter whose row 0 is the ad banner and whose rows 1..n show host.newsItems, so getCount
 * is one more than the news count and each news index is position − 1. On its first inflation, the
 * banner row builds a new BannerPagerAdapter on the host, wires the touch and page listeners,
 * loads ad images if host.loaded is set, and refreshes both adapters. News rows reuse a
 * NewsViewHolder stored in the view's tag.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.bean.Advertise;
import com.elvotor.fuaidai.bean.News;
import com.elvotor.fuaidai.util.Logger;

final class NewsAdapter extends BaseAdapter {
	private NewsTypeFragment host;
	private LayoutInflater inflater;

	NewsAdapter(final NewsTypeFragment newsTypeFragment) {
		host = newsTypeFragment;
		inflater = LayoutInflater.from(host.context);
	}

	@Override
	public final int getCount() {
		return host.newsItems.size() + 1;
	}

	@Override
	public final Object getItem(final int position) {
		// Row 0 has no news item and returns its position instead, so callers must check the
		// position before casting.
		if (position > 0)
			return host.newsItems.get(position - 1);
		return position;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final int getItemViewType(final int position) {
		// Type 0 is a news row and type 1 is the banner. Because getViewTypeCount returns 2, the
		// list keeps a separate recycle pool for each type, so convertView matches the row's type.
		if (position > 0)
			return 0;
		return 1;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {

		View view = convertView;

		if (getItemViewType(position) == 0) {
			NewsViewHolder holder;
			if (view == null) {
				// With a null parent, the root layout params of the row layout are not applied.
				view = inflater.inflate(
						R.layout.item_news_lv, null);
				holder = new NewsViewHolder();
				holder.picture = (ImageView) view
						.findViewById(R.id.iv_picture);
				holder.title = (TextView) view
						.findViewById(R.id.tv_title);
				holder.secondTitle = (TextView) view
						.findViewById(R.id.tv_second_title);
				holder.comments = (TextView) view
						.findViewById(R.id.tv_comments);
				view.setTag(holder);
			} else
				holder = (NewsViewHolder) view.getTag();
			// 设置图片
			final News newsItem = (News) host.newsItems
					.get(position - 1);
			host.imageLoader.display(holder.picture,
					newsItem.getPicture());
			holder.title.setText(newsItem.getTitle());
			holder.secondTitle.setText(newsItem
					.getSecondTitle());
			holder.comments.setText(newsItem
					.getCommentCount());
		} else if (1 == getItemViewType(position)) {
			// Banner setup runs only when a new view is inflated. A recycled banner view is
			// returned unchanged, while host.bannerAdapter is replaced on each inflate.
			if (view == null) {
				view = inflater.inflate(
						R.layout.layout_custom_viewpager,
						null);
				BannerHolder holder;
				holder = new BannerHolder();
				// Any exception in banner setup is logged, and the view is still tagged and
				// returned, possibly without a pager adapter set.
				try {
					host.bannerAdapter = new BannerPagerAdapter(
							host);
					holder.pager = (ViewPager) view
							.findViewById(R.id.vp_banner);
					holder.pager
							.setOnTouchListener(new BannerTouchListener(
									host, holder.pager));
					// Ad images load only when host.loaded is set. imageViews index i must match
					// advertises index i.
					if (host.loaded)
						for (int i = 0; i < host.advertises
								.size(); i++)
							host.imageLoader
									.display((ImageView) host.imageViews.get(i),
											((Advertise) host.advertises.get(i))
													.getPicture());
					holder.pager
							.setAdapter(host.bannerAdapter);
					// Both adapters are notified after setAdapter so that the pager takes the
					// current ad count and the list refreshes.
					host.bannerAdapter.notifyDataSetChanged();
					host.adapter.notifyDataSetChanged();
					// 设置ViewPager滑动事件
					holder.pager
							.setOnPageChangeListener(new BannerPageListener(
									host, holder.pager));
				} catch (final Exception e) {
					Logger.log(this.getClass(),
							android.util.Log.getStackTraceString(e));
				}
				view.setTag(holder);
			} else {
				view.getTag();
			}
		} else
			view = null;
		return view;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}
}
