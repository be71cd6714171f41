/*
 * Supplies an endless run of banner image pages to an AutoScrollViewPager from a list of
 * NewsEduTopBean items. Each page position wraps onto the list by modulo. Each page inflates an
 * image view, loads the item's first cover into it, and opens WebViewActivity with the item's
 * title, link and image address when tapped. Every created view is also registered with the pager
 * against its position, and the view is removed from the container when the pager destroys that
 * page.
 */
package com.android.activity.faxian.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.activity.WebViewActivity;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.NewsEduTopBean;
import com.velsavo.jujianglibs.util.CustomOptions;
import com.velsavo.jujianglibs.util.UrlTools;
import com.velsavo.jujianglibs.util.viewpager.AutoScrollViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdPagerAdapter extends PagerAdapter {
	private List<NewsEduTopBean> list;
	private Context context;
	private AutoScrollViewPager mpager;
	private int count;

	public AdPagerAdapter(Activity context, List<NewsEduTopBean> list,
			AutoScrollViewPager mpager) {
		super();
		this.list = list;
		this.context = context;
		this.mpager = mpager;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated view itself as the page key, so identity comparison
		// is enough.
		return view == object;
	}

	@Override
	public int getCount() {
		// Reporting Integer.MAX_VALUE pages lets the pager keep scrolling in either direction;
		// instantiateItem maps each position back onto the list.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		count=position;
		// With 3 items, position 7 gives 7 % 3 = 1, the second item; an empty list makes the
		// modulo throw ArithmeticException.
		int posi = position % list.size();// 这样的话从开始就可以向右滑动来翻页了。
		NewsEduTopBean t = list.get(posi);
		View view = null;
		if (null != t) {
			final String url;
			if(t.getCovers().size()!=0){
				url = UrlTools.getCommpleteAddress(t.getCovers().get(0));
			}else{
				// An item with no covers still gets an address, built from null by UrlTools.
				url = UrlTools.getCommpleteAddress(null);
			}
			view = View.inflate(context, R.layout.item_ad_image, null);
			ImageView iv = (ImageView) view.findViewById(R.id.iv_ad);
			// The tag carries the item so the click listener reads it back from the clicked view.
			iv.setTag(t);
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NewsEduTopBean n = (NewsEduTopBean) v.getTag();
					Intent i = new Intent(context, WebViewActivity.class);
					i.putExtra("title", n.getTitle());
					i.putExtra("url", n.getUrl());
					i.putExtra("imgUrl", url);
					context.startActivity(i);
				}
			});
			
			container.addView(view);
			ImageLoader.getInstance().displayImage(url, iv, CustomOptions.getOptions());
			// The pager is told the unwrapped position, not the list index.
			mpager.setObjectForPosition(view, count);
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
