/*
 * Renders news items held by ArrayListAdapter as rows with a rounded icon, two text lines and a
 * date. Rows reuse a tagged NewsListHolder. The icon is loaded asynchronously by the Universal
 * Image Loader singleton, which has to be initialised before any row is shown.
 */
package com.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.model.NewsInfo;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class NewsListAdapter extends ArrayListAdapter<NewsInfo> {

    public NewsListAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final NewsListHolder holder;

        // A recycled view without a tag is treated the same as no view, so a fresh row is
        // inflated.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mContext.getLayoutInflater().inflate(
                    R.layout.news_list_item, null);
            holder = new NewsListHolder();
            holder.mIcon = (ImageView) convertView.findViewById(R.id.news_icon);
            holder.mTitle = (TextView) convertView
                    .findViewById(R.id.news_title);
            holder.mContent = (TextView) convertView
                    .findViewById(R.id.news_content);
            holder.mTime = (TextView) convertView.findViewById(R.id.news_time);
            convertView.setTag(holder);
        } else {
            holder = (NewsListHolder) convertView.getTag();
        }

        NewsInfo item = null;
        // If the position is outside mList, getView returns null instead of a row.
        try {
            item = mList.get(position);
        } catch (Exception e) {
            return null;
        }

        // The view named mTitle shows the brief info, and the content view shows the title.
        holder.mTitle.setText(item.getBriefInfo());
        holder.mContent.setText(item.getTitle());
        holder.mTime.setText(item.getDate());
        // The options are rebuilt for every row: a placeholder drawable while loading or for an
        // empty address, 15-pixel rounded corners, and caching in memory and on disk.
        DisplayImageOptions diso = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.none)
                .displayer(new RoundedBitmapDisplayer(15)).cacheInMemory(true)
                .cacheOnDisc(true).showImageForEmptyUri(R.drawable.none)
                .build();
        ImageLoader.getInstance().displayImage(
                Tools.getCommpleteAddress(item.getIcon()), holder.mIcon, diso);
        return convertView;
    }

    public final class NewsListHolder {
        private ImageView mIcon;
        private TextView mTitle;
        private TextView mContent;
        private TextView mTime;
    }
}
