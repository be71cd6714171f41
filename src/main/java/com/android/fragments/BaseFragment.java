/*
 * Sets activity, app and mHttpConfig at the start of onCreateView, so every hook called from
 * either layout branch can use them. The list branch inflates a fixed layout and adds a padded
 * text footer; the custom-layout branch leaves mListView and footView null. Results come back
 * through mHandler on the main looper, and setFragment runs only when a setData call first creates
 * the adapter.
 */
package com.android.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.adapter.MsgAdapterParent;
import com.android.app.EbmApplication;
import com.android.util.LogUtil;
import com.tools.component.httpclient.HttpConfig;
import com.tools.component.httpclient.HttpLog;
import com.velsavo.android.R;

/**
 * Fragment 基类，两种用法：
 * 子类给出 getViewResId 时，加载该布局后依次调用 initViews、initData；
 * 否则是消息列表：列表带“正在加载”底部，滑到底时由子类 getData 取下一页，
 * 子类取到数据后发消息给 mHandler：0 显示数据（setData），1 加载失败（loadFaliure），1101 没有更多（endLoading）。
 */
public abstract class BaseFragment extends Fragment implements AdapterView.OnItemClickListener {
	protected View view;
	protected ListView mListView;
	protected View footView;
	protected MsgAdapterParent adapter;
	protected Activity activity;
	protected EbmApplication app;
	protected HttpConfig mHttpConfig;
	/** 每页条数 */
	protected int pageCount = 10;

	/**
	 * Bound to the main looper, so the callbacks can touch views even when the message was sent
	 * from a background thread.
	 */
	protected Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The null check is made before setData, so setFragment runs once. On the first
				// page the adapter is null before and set after, so setFragment runs; on the
				// second page it is already set, so it is skipped.
				boolean isNew = adapter == null;
				setData();
				if (isNew && adapter != null) {
					setFragment();
				}
				break;
			case 1:
				loadFaliure();
				break;
			case 1101:
				endLoading();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		// The cast requires the app's Application class to be EbmApplication; otherwise it throws
		// ClassCastException.
		app = (EbmApplication) activity.getApplication();
		// Sends the HTTP client's log and error output to LogUtil.
		mHttpConfig = new HttpConfig().buildLog(new HttpLog() {
			@Override
			public void log(String tag, String msg) {
				LogUtil.log(tag, msg);
			}

			@Override
			public void error(String tag, String msg) {
				LogUtil.error(tag, msg);
			}

			@Override
			public void error(String tag, String msg, Throwable tr) {
				LogUtil.error(tag, msg, tr);
			}
		});
		if (getViewResId() != 0) {
			view = inflater.inflate(getViewResId(), container, false);
			initViews(view);
			initData();
			return view;
		}
		view = inflater.inflate(R.layout.fragment_msg_list, container, false);
		mListView = (ListView) view.findViewById(R.id.lv_msg);
		TextView loading = new TextView(activity);
		loading.setText("正在加载...");
		loading.setGravity(Gravity.CENTER);
		// Converts 12 dp to pixels; at density 2.0 this gives 24 px on each side.
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		loading.setPadding(pad, pad, pad, pad);
		footView = loading;
		// A non-selectable footer does not trigger onItemClick when tapped.
		mListView.addFooterView(footView, null, false);
		mListView.setOnItemClickListener(this);
		initView();
		return view;
	}

	/** 页面布局；为 0 时使用消息列表 */
	public int getViewResId() {
		return 0;
	}

	/** 布局加载后调用（getViewResId 不为 0 时） */
	public void initViews(View view) {
	}

	/** initViews 之后调用（getViewResId 不为 0 时） */
	public void initData() {
	}

	/** 消息列表建好后调用 */
	public void initView() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/** 取第 pageNo 页（从 1 起） */
	public void getData(int pageNo) {
	}

	/** 显示已取到的数据 */
	public void setData() {
	}

	/** 把本页面交给适配器（删除消息后回调 deleBean） */
	public void setFragment() {
	}

	public void loadFaliure() {
	}

	/** 没有更多数据 */
	public void endLoading() {
	}

	/** 删除第 position 条后调用 */
	public void deleBean(int position) {
	}
}
