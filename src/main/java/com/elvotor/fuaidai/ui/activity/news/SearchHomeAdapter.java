/*
 * Lists SearchHomeActivity's results as news rows, reading the activity's results list on every
 * call so it shows whatever the callback has appended. Each row view is inflated once, its four
 * child views are looked up and stored as a NewsViewHolder tag, and a recycled row reuses that tag
 * instead of searching again.
 */
package com.elvotor.fuaidai.ui.activity.news;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.bean.News;

final class SearchHomeAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private SearchHomeActivity activity;

    private NewsViewHolder viewHolder;

    SearchHomeAdapter(final SearchHomeActivity _activity) {
        this.activity = _activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public final int getCount() {
        return activity.results.size();
    }

    @Override
    public final Object getItem(final int position) {
        return activity.results.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        // The position doubles as the id, so the same id names a different item after a new search
        // clears and refills the list.
        return position;
    }

    @Override
    public final View getView(final int position, final View view, final ViewGroup viewGroup) {
        View v = view;
        if (v == null) {
            v = inflater.inflate(R.layout.item_news_lv, null);
            this.viewHolder = new NewsViewHolder();
            this.viewHolder.picture = (ImageView) v.findViewById(R.id.iv_picture);
            this.viewHolder.title = (TextView) v.findViewById(R.id.tv_title);
            this.viewHolder.secondTitle = (TextView) v.findViewById(R.id.tv_second_title);
            this.viewHolder.comments = (TextView) v.findViewById(R.id.tv_comments);
            v.setTag(this.viewHolder);
        } else {
            this.viewHolder = (NewsViewHolder) v.getTag();
        }
        // The cast expects results to hold only News objects, which is what SearchHomeCallback
        // adds.
        News item = (News) activity.results.get(position);
        activity.imageLoader.display(this.viewHolder.picture, item.getPicture());
        this.viewHolder.title.setText(item.getTitle());
        this.viewHolder.secondTitle.setText(item.getSecondTitle());
        this.viewHolder.comments.setText(item.getCommentCount());
        return v;
    }
}
