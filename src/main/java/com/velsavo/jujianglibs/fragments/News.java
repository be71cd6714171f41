/*
 * One news channel list. onCreateView builds a ListView inside a pull-to-refresh view and loads
 * page 0 at once; pulling down reloads page 0, and pulling up asks for mPage + 1. Each result
 * finishes both indicators, replaces the rows on page 0 or appends them otherwise, and toggles the
 * empty text. Requests come from createReq, which reuses one EduInfoReq per fragment and which
 * NewsEdu overrides. Tapping a row opens WebViewActivity with the title, URL, first cover and a
 * share flag.
 */
package com.velsavo.jujianglibs.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.activity.WebViewActivity;
import com.example.jujianglibs.R;
import com.velsavo.jujianglibs.bean.NewsItem;
import com.velsavo.jujianglibs.bean.NewsItemGetter;
import com.velsavo.jujianglibs.bean.NewsNavigateInfo;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.req.BaseRequest;
import com.velsavo.jujianglibs.req.EduInfoReq;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.velsavo.jujianglibs.util.UrlTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 教育资讯的一个频道：下拉刷新、上拉加载更多，点击打开资讯网页
 */
public class News extends BaseFragment implements AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {
	protected static final int PAGE_SIZE = 10;

	private NewsNavigateInfo mInfo;
	private EduInfoReq mReq;
	/**
	 * mPage is the last page that returned at least one item, so a failed or empty load-more asks
	 * for the same next page again.
	 */
	protected int mPage = 0;
	private final List<NewsItem> mList = new ArrayList<NewsItem>();
	private AbPullToRefreshView mPullView;
	private TextView mEmptyView;
	private NewsAdapter mAdapter;

	public void setInfo(NewsNavigateInfo info) {
		this.mInfo = info;
	}

	/** 按频道准备列表请求 */
	public void setReq() {
		// setReq reads mInfo, so setInfo must be called before the first request; otherwise
		// navigateId is null.
		mReq = new EduInfoReq();
		mReq.navigateId = mInfo != null ? mInfo.getId() : null;
		mReq.limit = PAGE_SIZE;
	}

	/** 第 page 页（从 0 起）的请求 */
	protected BaseRequest createReq(int page) {
		if (mReq == null) {
			setReq();
		}
		// start is an item offset: page 2 with a PAGE_SIZE of 10 gives start 20. The same request
		// object is changed on every call.
		mReq.start = page * PAGE_SIZE;
		return mReq;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Overrides BaseFragment's inflation, so mRootView stays null and initBaseView and
		// initBaseData never run for this class.
		View view = inflater.inflate(R.layout.fragment_news, container, false);
		mPullView = (AbPullToRefreshView) view.findViewById(R.id.pull_news);
		mEmptyView = (TextView) view.findViewById(R.id.tv_news_empty);
		ListView listView = (ListView) view.findViewById(R.id.lv_news);
		mAdapter = new NewsAdapter();
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes mList directly because no header views are added to this
				// ListView.
				NewsItem item = mList.get(position);
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("title", item.getTitle());
				intent.putExtra("url", item.getUrl());
				intent.putExtra("imgUrl", getCover(item));
				intent.putExtra("share", true);
				startActivity(intent);
			}
		});
		mPullView.setOnHeaderRefreshListener(this);
		mPullView.setOnFooterLoadListener(this);
		// Loading starts as soon as the view is created, not through a lazy-load path.
		loadData(0);
		return view;
	}

	private static String getCover(NewsItem item) {
		// Returns null when there is no cover; otherwise UrlTools completes the first cover path
		// into a full address.
		return item.getCovers() == null || item.getCovers().isEmpty() ? null
				: UrlTools.getCommpleteAddress(item.getCovers().get(0));
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		loadData(0);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		loadData(mPage + 1);
	}

	private void loadData(final int page) {
		new DoNetWork(getActivity(), mHttpConfig, NewsItemGetter.class, createReq(page), new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean success, Object data) {
				// Both indicators are finished whichever gesture started the load, because one
				// callback serves both refresh and load-more.
				mPullView.onHeaderRefreshFinish();
				mPullView.onFooterLoadFinish();
				if (success) {
					NewsItemGetter getter = (NewsItemGetter) data;
					List<NewsItem> items = getter.getResult() != null ? getter.getResult().getData() : null;
					// Page 0 clears the list first, so a refresh replaces the rows instead of
					// duplicating them.
					if (page == 0) {
						mList.clear();
					}
					if (items != null) {
						mList.addAll(items);
					}
					// Example: after pages 0 and 1 have loaded, mPage is 1. A load-more for page 2
					// that returns nothing leaves mPage at 1.
					if (items != null && !items.isEmpty()) {
						mPage = page;
					}
					mAdapter.notifyDataSetChanged();
				}
				// Runs on failure too, so the empty text shows after a failed first load.
				mEmptyView.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}).request(false);
	}

	private class NewsAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_list_item, parent, false);
			}
			NewsItem item = mList.get(position);
			((TextView) convertView.findViewById(R.id.news_title)).setText(item.getTitle());
			((TextView) convertView.findViewById(R.id.news_content)).setText(item.getSource());
			((TextView) convertView.findViewById(R.id.news_time)).setText(item.getPublishTime());
			// A null cover is passed to ImageLoaderUtil unchanged.
			ImageLoaderUtil.displayImage(getCover(item), (ImageView) convertView.findViewById(R.id.news_icon));
			return convertView;
		}
	}
}
