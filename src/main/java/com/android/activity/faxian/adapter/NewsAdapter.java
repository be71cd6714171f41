/*
 * Binds NewsItem rows into the newsitem layout through MyBaseAdapter's view holder, filling title,
 * publish time and source text. It then picks a cover layout from the number of covers. One cover
 * goes into the single large icon, no covers hide both image areas, and two or more fill up to
 * three thumbnails in the icons row.
 */
package com.android.activity.faxian.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.NewsItem;
import com.velsavo.jujianglibs.util.MyBaseAdapter;
import com.velsavo.jujianglibs.util.UrlTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewsAdapter extends MyBaseAdapter<NewsItem> {
	public NewsAdapter(Context context, List<NewsItem> mList) {
		super(context, mList);
	}
	@Override
	public int getItemResource() {
		return R.layout.newsitem;
	}
	@Override
	public void getItemView(int position, View convertView, ViewHolder holder, final NewsItem item) {
		LinearLayout icons = (LinearLayout) holder.getView(R.id.icons);
		ImageView icon = (ImageView) holder.getView(R.id.icon);
		
		holder.setText(R.id.title, item.getTitle());
		holder.setText(R.id.source, item.getPublishTime());
		holder.setText(R.id.sourcees,item.getSource());
		
		// getCovers must not be null, since its size is read in every case.
		if (item.getCovers().size() == 1) {
			icons.setVisibility(View.GONE);
			icon.setVisibility(View.VISIBLE);
			String url = UrlTools.getCommpleteAddress(item.getCovers().get(0));
			ImageLoader.getInstance().displayImage(url, icon);
		} else {
			if(item.getCovers().size() == 0)
			{
				icons.setVisibility(View.GONE);
				icon.setVisibility(View.GONE);
			}else
			{
				icons.setVisibility(View.VISIBLE);
				icon.setVisibility(View.GONE);
				// 最多显示三张封面
				for (int i = 0; i < icons.getChildCount() && i <= 2; i++) {
					ImageView imageView = (ImageView) icons.getChildAt(i);
					if (i < item.getCovers().size()) {
						String url = UrlTools.getCommpleteAddress(item.getCovers().get(i));
						ImageLoader.getInstance().displayImage(url, imageView);
					} else {
						// Cancelling before clearing keeps a pending load from a recycled row from
						// filling this slot later.
						ImageLoader.getInstance().cancelDisplayTask(imageView);
						imageView.setImageDrawable(null);
					}
				}
			}
		}
	}
	
	
}
