/*
 * Shows a school news screen: a paged ListView of news items topped by an optional auto-scrolling
 * banner. initBaseData starts two independent requests. requestTopData fills adList and then calls
 * initPage to build the banner, while requestNewsData loads news pages for the logged-in user's
 * school. Tapping a news item opens WebViewActivity with its title, full URL and first cover
 * image. A header pull resets pageNum to 1, a footer pull loads the next page, and the banner's
 * dots and title follow the pager's current page.
 */
package com.android.activity.faxian;

import android.app.Activity;
import android.content.Intent;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.activity.BaseActivity;
import com.android.activity.faxian.adapter.AdPagerAdapter;
import com.android.activity.faxian.adapter.NewsAdapter;
import com.android.activity.faxian.bean.NewsTopBean;
import com.android.app.EbmApplication;
import com.android.http.reply.FaxianTopReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.android.activity.WebViewActivity;
import com.velsavo.jujianglibs.bean.NewsEduTopBean;
import com.velsavo.jujianglibs.bean.NewsItem;
import com.velsavo.jujianglibs.bean.NewsItemBean;
import com.velsavo.jujianglibs.bean.NewsItemGetter;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.req.SchoolInfoReq;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.util.UrlTools;
import com.velsavo.jujianglibs.util.ZhuGeUtil;
import com.velsavo.jujianglibs.util.viewpager.AutoScrollViewPager;
import com.velsavo.jujianglibs.util.viewpager.JazzyViewPager;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.activity_faxian_edu)
public class FaxianNewSchoolActivity extends BaseActivity {

	private Activity mActivity;
	private ListView lvFaxian;
	private AbPullToRefreshView refresh;
	private View headerView;
	/**
	 * pageNum is the next page to request; it starts at 1 and grows after each successful news
	 * response.
	 */
	private int pageNum = 1, pageSize = PAGE_SIZE;

	/**
	 *轮播图
	 */
	private AutoScrollViewPager viewpager;
	/**
	 *点的动态加载
	 */
	private LinearLayout llytAdd;

	private TextView title;

	private List<NewsItem> list = new ArrayList<NewsItem>();
	private NewsAdapter adapter;
	/**
	 * adList is final and only ever appended to, so the banner adapter and the page listener keep
	 * referring to the same list.
	 */
	private final List<NewsEduTopBean> adList = new ArrayList<NewsEduTopBean>();

	@Override
	public void initBaseView() {
		mActivity = this;
		refresh = (AbPullToRefreshView) getView(R.id.refresh);
		lvFaxian = (ListView) getView(R.id.lv_faxian);
		new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this).setTitle("校园动态");

		//添加轮播图
		headerView = LayoutInflater.from(mActivity).inflate(R.layout.header_faxian_edu, null);

		viewpager = (AutoScrollViewPager) headerView.findViewById(R.id.viewpager);
		llytAdd = (LinearLayout) headerView.findViewById(R.id.llyt_add);
		title = (TextView) headerView.findViewById(R.id.title);

		viewpager.setTransitionEffect(JazzyViewPager.TransitionEffect.Tablet);
		// The page margin passed to ViewPager is in pixels.
		viewpager.setPageMargin(30);
		viewpager.setInterval(3000);
		viewpager.setAutoScrollDurationFactor(5);

		adapter = new NewsAdapter(mActivity, list);
		lvFaxian.setAdapter(adapter);
		lvFaxian.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// Reading the item through the ListView accounts for the header row's offset,
					// and the instanceof check ignores taps on the banner header itself.
					Object obj = lvFaxian.getItemAtPosition(position);
					if (obj instanceof NewsItem) {
						ZhuGeUtil.recordUserEvent("查看动态内容");
						NewsItem mItem = (NewsItem) obj;
						String webUrl = UrlTools.getCommpleteAddress(mItem.getUrl());
						// An item with no covers passes null as the image address. Any exception
						// while building the intent is printed and the tap is ignored.
						String imageUrl = UrlTools.getCommpleteAddress(mItem.getCovers().size() == 0 ? null
								: mItem.getCovers().get(0));
						String title = mItem.getTitle();

						Intent intent = new Intent(mActivity, WebViewActivity.class);
						intent.putExtra("share", true);
						intent.putExtra("title", title);
						intent.putExtra("url", webUrl);
						intent.putExtra("imgUrl", imageUrl);
						startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		refresh.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				requestNewsData();
			}
		});

		refresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				// A header pull restarts paging so the response replaces the list instead of
				// appending.
				pageNum = 1;
				requestNewsData();
			}
		});

	}

	@Override
	public void initBaseData() {
		requestTopData();
		requestNewsData();
	}

	private void requestNewsData() {
		SchoolInfoReq req = new SchoolInfoReq();
		req.pageNo = pageNum;
		req.pageSize = pageSize;
		// Without login info and school no request is made; the pull states are still finished.
		if (app.getLoginInfo() == null || app.getLoginInfo().school == null) {
			refresh.onFooterLoadFinish();
			refresh.onHeaderRefreshFinish();
			return;
		}
		req.schoolId = app.getLoginInfo().school.getId();
		SignGetter.setSign(req);

		new DoNetWork(mActivity, mHttpConfig, NewsItemGetter.class, req, new DoNetWork.MsgCallback() {

			@Override
			public void onResult(boolean isSucc, Object result) {
				if (isSucc) {
					NewsItemGetter mNewsItemGetter = (NewsItemGetter) result;
					NewsItemBean mNewsItemBean = mNewsItemGetter.getResult();
					// A missing result or data list counts as the end of the feed: a toast says
					// all is loaded and the list is kept, but pageNum still advances.
					if ((mNewsItemBean == null) || (mNewsItemBean.getData() == null)) {
						Toast.makeText(mActivity, "已加载全部", Toast.LENGTH_SHORT).show();
					} else {
						// Page 1 swaps in the server's list object and hands it to the adapter,
						// and later pages append to that same list.
						if (pageNum == 1) {
							list = mNewsItemBean.getData();
						} else {
							list.addAll(mNewsItemBean.getData());
						}
						adapter.setItems(list);
					}
					// pageNum advances on any successful response. For example, it goes from 1 to
					// 2 after the first page, so the next footer pull asks for page 2.
					pageNum++;
				}

				// Both pull states are finished on success and failure alike.
				refresh.onFooterLoadFinish();
				refresh.onHeaderRefreshFinish();
			}
		}).request();
	}

	private ImageView[] indicators;

	/**
	 * 获取头部轮播的数据
	 */
	public void requestTopData() {
		EbmApplication application = (EbmApplication) getApplication();
		// Without a school on the login info, only a toast is shown and initPage never runs, so
		// the banner header is never added.
		if (application.getLoginInfo() == null || application.getLoginInfo().school == null) {
			Tools.showToast("无法获取您的学校信息", getApplicationContext());
		} else {
			FaxianTopReq req = new FaxianTopReq();
			req.schoolId = application.getLoginInfo().school.getId();
			new DoNetWork(this, mHttpConfig, NewsTopBean.class, req, new DoNetWork.MsgCallback() {

				@Override
				public void onResult(boolean isSucc, Object result) {
					if (isSucc) {
						NewsTopBean bean = (NewsTopBean) result;
						if (bean != null && bean.getResult() != null) {
							// Results are appended to adList. initPage runs on every successful
							// response, even one with no banner items, in which case it removes
							// the header.
							adList.addAll(bean.getResult());
						}
						initPage();
					}
				}
			}).request("正在加载中。。。");
		}
	}

	/**
	 * Builds the banner from adList. With no items it removes the header; otherwise it attaches
	 * the header, creates one dot per item with the first highlighted, shows the first title and
	 * starts auto-scrolling.
	 */
	public void initPage() {

		if (adList.size() == 0) {// 如果为0，则不显示轮播图
			lvFaxian.removeHeaderView(headerView);
		} else {
			lvFaxian.addHeaderView(headerView);//只有在adList有数据的时候才添加上去
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			params.setMargins(5, 5, 5, 5);

			// One indicator slot per banner item, indexed the same way as adList.
			indicators = new ImageView[adList.size()];

			// 清除以前的

			llytAdd.removeAllViews();
			// Each dot first gets the normal drawable, then index 0 is switched to the current
			// one. For example, three items give three dots with the first highlighted.
			for (int i = 0; i < adList.size(); i++) {
				indicators[i] = new ImageView(mActivity);
				indicators[i].setLayoutParams(params);
				indicators[i].setBackgroundResource(R.drawable.indicator_nor);
				if (i == 0) {
					indicators[i].setBackgroundResource(R.drawable.indicator_now);
				}
				llytAdd.addView(indicators[i]);
			}
			title.setText(adList.get(0).getTitle());

			AdPagerAdapter adapter = new AdPagerAdapter(mActivity, adList, viewpager);
			viewpager.setAdapter(adapter);
			// The start position is a multiple of the item count, so position % size maps it to
			// item 0. For example, with 4 items it starts at 4000, and 4000 % 4 = 0, which matches
			// the highlighted first dot.
			viewpager.setCurrentItem(adList.size() * 1000);

			viewpager.startAutoScroll();

			viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					// Pager positions are reduced to an item index. For example, with 4 items,
					// position 4001 becomes 1, so the second dot is highlighted and the second
					// title shown.
					position %= adList.size();

					for (int i = 0; i < adList.size(); i++) {
						indicators[i].setBackgroundResource(R.drawable.indicator_nor);
						if (i == position) {
							indicators[i].setBackgroundResource(R.drawable.indicator_now);
						}
					}

					// If reading the title fails, the text is cleared rather than left showing the
					// previous item's title.
					try {
						title.setText(adList.get(position).getTitle());
					} catch (Exception e) {
						title.setText(null);
					}

				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});

		}

	}

}
