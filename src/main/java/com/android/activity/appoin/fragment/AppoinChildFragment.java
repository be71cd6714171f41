/*
 * Shows one status tab of appointments as a pull-to-refresh list, either received or sent
 * depending on the arguments set by AppoinMainFragment. The tab title in the arguments picks a
 * status code, and each request combines that code with the AppoinUtils filter cache and the
 * current page number. Header refresh and doSearch restart paging at page 1, while footer load
 * asks for the next page. Each callback merges rows into the list, updates the empty view and
 * turns loading more on or off. On the send side, an adapter click opens a share popup, and the
 * chosen option is passed to the OnShareListener.
 */
package com.android.activity.appoin.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.activity.appoin.adapter.AppoinReceiveAdapter;
import com.android.activity.appoin.adapter.AppoinSendAdapter;
import com.android.activity.appoin.bean.AppoinReceiveBean;
import com.android.activity.appoin.bean.AppoinSendBean;
import com.android.activity.appoin.model.AppoinFilterCache;
import com.android.activity.appoin.model.AppoinReceiveInfo;
import com.android.activity.appoin.model.AppoinSendInfo;
import com.android.activity.appoin.utils.AppoinUtils;
import com.android.http.reply.GetAppoinReceiveListReq;
import com.android.http.reply.GetAppoinSendListReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.SignGetter;
import com.tools.component.httpclient.HttpConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

/**
 * Appoin 下拉刷新子Fragment
 */
public class AppoinChildFragment extends Fragment implements
		AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener, View.OnClickListener {
	/**
	 * Tab title from the arguments; initData turns it into status.
	 */
	private String fgName;
	private ListView mListView;
	private AppoinSendAdapter mSendAdapter;
	private AppoinReceiveAdapter mReceiveAdapter;
	private AbPullToRefreshView mAbPullToRefreshView;
	private ArrayList<AppoinSendInfo> mSendList = new ArrayList<AppoinSendInfo>();
	private ArrayList<AppoinReceiveInfo> mReceiveList = new ArrayList<AppoinReceiveInfo>();
	/**
	 * Read once from the arguments; it decides which list, adapter, request and filter cache every
	 * later step uses.
	 */
	private boolean isReceive = false;
	private TextView emptyView;
	/**
	 * Filter values copied into each request; replaced on every doRequest, so it is null until the
	 * first request is built.
	 */
	private AppoinFilterCache mFilterCache;
	/**
	 * Next page to fetch, 1-based; each loaded page increments it, and refresh or search
	 * resets it to 1.
	 */
	private int currentPage = 1;
	/**
	 * Page count from the last successful response, compared with currentPage to decide whether
	 * footer loading stays enabled.
	 */
	private int totalPage;
	private View mRootView;
	/**
	 * Status code sent with every request; null for 全部 and for any title not matched in initData.
	 */
	private Integer status;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view, its data and its first request are set up only once per instance; later calls
		// return the same root, so returning to a tab does not reload it.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.appoin_child_fragment,
					container, false);
			// initData must run first, because initView reads isReceive to pick the adapter and
			// doRequest sends status.
			initData();
			initView();
			doRequest();
			setListener();
		}
		if (mRootView == null)
			return super.onCreateView(inflater, container, savedInstanceState);
		else
			return mRootView;

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// Detaching the cached root from its old parent lets the next onCreateView return it
		// again, since a view that still has a parent cannot be added elsewhere.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		super.onDestroyView();
	}

	private void initData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			isReceive = bundle.getBoolean(AppoinMainFragment.TYPE_NAME);
			fgName = bundle.getString("fgName");
		}
		// Maps each title to a status code, for example 预约中 to 2; in AppoinMainFragment 未发布 is
		// only a send title and 已拒绝 only a receive title.
		if ("全部".equals(fgName)) {
			status = null;
		} else if ("未发布".equals(fgName)) {
			status = 0;
		} else if ("待接受".equals(fgName)) {
			status = 1;
		} else if ("预约中".equals(fgName)) {
			status = 2;
		} else if ("预约成功".equals(fgName)) {
			status = 3;
		} else if ("预约失败".equals(fgName)) {
			status = 4;
		} else if ("已拒绝".equals(fgName)) {
			status = 5;
		} else if ("已取消".equals(fgName)) {
			status = 6;
		}
	}

	/**
	 * Set by AppoinMainFragment on send tabs; it must be present before a share option is tapped,
	 * because onClick calls it directly.
	 */
	private OnShareListener listener;

	public void setOnShareListener(OnShareListener listener) {
		this.listener = listener;
	}

	public void initView() {
		mAbPullToRefreshView = (AbPullToRefreshView) mRootView
				.findViewById(R.id.appoin_refreshview);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		mListView = (ListView) mRootView.findViewById(R.id.lv_appoin_manage);
		emptyView = (TextView) mRootView.findViewById(R.id.lv_appoin_empty);
		// Receive tabs get no send click listener, so the share popup is reachable only from send
		// tabs.
		if (isReceive) {
			mReceiveAdapter = new AppoinReceiveAdapter(getActivity(),
					mReceiveList);
			mListView.setAdapter(mReceiveAdapter);

		} else {
			mSendAdapter = new AppoinSendAdapter(getActivity());
			mSendAdapter.setList(mSendList);
			mListView.setAdapter(mSendAdapter);
			mSendAdapter
					.setOnSendClickListener(new AppoinSendAdapter.onSendClickListener() {
						@Override
						public void onSendClickListener(
								AppoinSendInfo mSendInfo) {
							initPopupWindow(mSendInfo);
						}
					});

		}
	}

	private View popView;
	private LinearLayout llytMessage;
	private LinearLayout llytWechat;
	private LinearLayout llytQQ;
	private PopupWindow window;
	private ImageView iv_close;

	/**
	 * Each call inflates a new popup and replaces window, so the close button and onClick dismiss
	 * the most recently shown one.
	 */
	private void initPopupWindow(AppoinSendInfo mSendInfo) {
		popView = LayoutInflater.from(getActivity()).inflate(
				R.layout.pw_share_appoint, null);
		llytMessage = (LinearLayout) popView.findViewById(R.id.llyt_message);
		llytWechat = (LinearLayout) popView.findViewById(R.id.llyt_wechat);
		llytQQ = (LinearLayout) popView.findViewById(R.id.llyt_QQ);
		iv_close = (ImageView) popView.findViewById(R.id.iv_close);
		window = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		window.setBackgroundDrawable(new GradientDrawable());
		window.setAnimationStyle(R.style.Animations_BottomPush);
		window.showAtLocation(getActivity().getWindow().getDecorView(),
				Gravity.CENTER, 0, 0);

		// Tagging every option with the item lets the shared onClick handler recover which
		// appointment to share.
		llytMessage.setTag(mSendInfo);
		llytWechat.setTag(mSendInfo);
		llytQQ.setTag(mSendInfo);
		llytMessage.setOnClickListener(this);
		llytWechat.setOnClickListener(this);
		llytQQ.setOnClickListener(this);
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});

	}

	@Override
	public void onClick(View v) {
		// The tag set in initPopupWindow identifies the appointment; each option maps to SMS,
		// WeChat or QQ and then closes the popup.
		AppoinSendInfo mAppoinSendInfo = (AppoinSendInfo) v.getTag();
		switch (v.getId()) {
		case R.id.llyt_message:
			listener.setOnShareListener(SHARE_MEDIA.SMS,mAppoinSendInfo);
			window.dismiss();
			break;
		case R.id.llyt_wechat:
			listener.setOnShareListener(SHARE_MEDIA.WEIXIN,mAppoinSendInfo);
			window.dismiss();
			break;
		case R.id.llyt_QQ:
			listener.setOnShareListener(SHARE_MEDIA.QQ,mAppoinSendInfo);
			window.dismiss();
			break;
		}
	}

	/**
	 * Reloads the filter cache for the current direction before each request, so doSearch uses
	 * whatever filters AppoinUtils holds at that moment.
	 */
	private void doRequest() {
		if (isReceive) {
			mFilterCache = AppoinUtils.getRecvFilterCache();
			getAppoinReceiveList();

		} else {
			mFilterCache = AppoinUtils.getSendFilterCache();
			getAppoinSendList();
		}
	}

	private void getAppoinSendList() {

		GetAppoinSendListReq req = new GetAppoinSendListReq();
		// Dates are sent with slashes instead of dashes, so yyyy-MM-dd becomes yyyy/MM/dd; a null
		// date stays null.
		req.startTime = mFilterCache.getStartTime() == null ? null
				: mFilterCache.getStartTime().replaceAll("-", "/");
		req.endTime = mFilterCache.getEndTime() == null ? null : mFilterCache
				.getEndTime().replaceAll("-", "/");
		req.content = mFilterCache.getmMtheme();
		req.classId = mFilterCache.getClassId();
		req.stuName = mFilterCache.getStudenName();
		req.status = status;
		req.pageNo = currentPage;
		req.pageSize = 10;
		new DoNetWork(getActivity(), HttpConfig.getDefault(),
				AppoinSendBean.class, req, new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean success, Object rsp) {
						// A response with rows replaces the list on page 1 and appends on later
						// pages; the adapter receives the same list object each time.
						if (success && rsp != null) {
							AppoinSendBean result = (AppoinSendBean) rsp;
							totalPage = result.getResult().getPageCount();
							if (result.getResult().getData() != null
									&& result.getResult().getData().size() > 0) {
								emptyView.setVisibility(View.GONE);
								if (currentPage == 1) {
									mSendList.clear();
								}
								mSendList.addAll(result.getResult().getData());
								mSendAdapter.setList(mSendList);
							} else {
								mSendList.clear();
								mSendAdapter.setList(mSendList);
								emptyView.setVisibility(View.VISIBLE);
							}

						} else {
							// On failure the rows already loaded stay in the adapter, and the
							// empty view is shown.
							mSendAdapter.setList(mSendList);
							emptyView.setVisibility(View.VISIBLE);
						}
						// currentPage still holds the page just requested here; it is incremented
						// only at the end.
						if (currentPage == 1) {
							mAbPullToRefreshView.onHeaderRefreshFinish();
						} else {
							mAbPullToRefreshView.onFooterLoadFinish();
						}
						// With a pageCount of 3, loading page 3 gives 3 >= 3, so the footer is
						// hidden and loading more is disabled before currentPage becomes 4.
						if (currentPage >= totalPage) {
							mAbPullToRefreshView.setLoadMoreEnable(false);
							mAbPullToRefreshView.getFooterView().hide();
						} else {
							mAbPullToRefreshView.setLoadMoreEnable(true);
							mAbPullToRefreshView.getFooterView().show();
						}
						// Advances only after a page has loaded, so a failed page is asked for again.
						if (success && rsp != null) {
							currentPage++;
						}
						mAbPullToRefreshView.onHeaderRefreshFinish();
						mAbPullToRefreshView.onFooterLoadFinish();
					}
				}).request(true);

	}

	/**
	 * Mirrors getAppoinSendList for received appointments, with the same filter fields, status and
	 * paging, merged into mReceiveList.
	 */
	private void getAppoinReceiveList() {

		GetAppoinReceiveListReq req = new GetAppoinReceiveListReq();
		req.startTime = mFilterCache.getStartTime() == null ? null
				: mFilterCache.getStartTime().replaceAll("-", "/");
		req.endTime = mFilterCache.getEndTime() == null ? null : mFilterCache
				.getEndTime().replaceAll("-", "/");
		req.content = mFilterCache.getmMtheme();
		req.classId = mFilterCache.getClassId();
		req.stuName = mFilterCache.getStudenName();
		req.status = status;
		req.pageNo = currentPage;
		req.pageSize = 10;
		// The receive request is signed by SignGetter after all fields are set, so the signature
		// covers the final values.
		SignGetter.setSign(req);
		new DoNetWork(getActivity(), HttpConfig.getDefault(),
				AppoinReceiveBean.class, req, new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean success, Object rsp) {
						if (success && rsp != null) {
							AppoinReceiveBean bean = (AppoinReceiveBean) rsp;
							totalPage = bean.getResult().getPageCount();

							if (bean.getResult().getData() != null
									&& bean.getResult().getData().size() > 0) {
								emptyView.setVisibility(View.GONE);
								if (currentPage == 1) {
									mReceiveList.clear();
								}
								mReceiveList.addAll(bean.getResult().getData());
								mReceiveAdapter.setList(mReceiveList);
							} else {
								mReceiveList.clear();
								mReceiveAdapter.setList(mReceiveList);
								emptyView.setVisibility(View.VISIBLE);
							}

						} else {
							mReceiveAdapter.setList(mReceiveList);
							emptyView.setVisibility(View.VISIBLE);
						}

						// Uses the page just loaded, before the increment below, to decide whether
						// another page exists.
						if (currentPage >= totalPage) {
							mAbPullToRefreshView.setLoadMoreEnable(false);
							mAbPullToRefreshView.getFooterView().hide();
						} else {
							mAbPullToRefreshView.setLoadMoreEnable(true);
							mAbPullToRefreshView.getFooterView().show();
						}
						if (success && rsp != null) {
							currentPage++;
						}
						mAbPullToRefreshView.onHeaderRefreshFinish();
						mAbPullToRefreshView.onFooterLoadFinish();
					}
				}).request(true);

	}

	/**
	 * Restarts paging at page 1 with freshly read filters, so the results replace the list instead
	 * of being appended.
	 */
	public void doSearch() {
		currentPage = 1;
		doRequest();
	}

	public void setListener() {

	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		if (isReceive) {
			getAppoinReceiveList();
		} else {
			getAppoinSendList();
		}
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Resetting to 1 makes the callback clear the list before it adds the first page.
		currentPage = 1;
		if (isReceive) {
			getAppoinReceiveList();
		} else {
			getAppoinSendList();
		}
	}

	/**
	 * Implemented by AppoinMainFragment to build and send the share content for the chosen
	 * platform.
	 */
	public interface OnShareListener {
		public void setOnShareListener(SHARE_MEDIA media,AppoinSendInfo mSendInfo);
	}
}
