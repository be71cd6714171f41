/*
 * Shows a paged list of leave requests for the current student and lets the user phone the
 * requester or approve a pending request. getData fetches one page, appends it to mList and posts
 * messages to mHandler. setData binds or refreshes the adapter and decides whether more pages
 * exist. The scroll listener asks for the next page when the bottom row is reached. The adapter's
 * loading and over flags gate paging between these calls, and approving or deleting an unhandled
 * item lowers the shared unread counters through changeLocal.
 */
package com.android.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.android.activity.mine.MessageActivity;
import com.android.adapter.MsgAdapterParent;
import com.android.adapter.MsgLeaveAdapter;
import com.android.bean.MsgLeaveBean;
import com.android.http.request.MsgLeaveChangeReq;
import com.android.http.request.MsgLeaveReq;
import com.android.model.MsgLeaveInfo;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.DoNetWork;

import java.util.ArrayList;
import java.util.List;

public class LeaveFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	

	/**
	 * Holds every page received so far; it is created on the first successful response and stays
	 * null until then.
	 */
	private List<MsgLeaveInfo> mList;

	/**
	 * Size of the most recent page; setData compares it with pageCount to detect a short final
	 * page.
	 */
	private int lastCount = 22;
	
	/**
	 * State of the item whose dialog was opened most recently, copied from mList in showDialog.
	 */
	private int state;// 状态 1:未处理; 2:已同意

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		return view;
	}

	@Override
	public void initView() {
		super.initView();
		// This listener drives all paging here; initView itself requests nothing.
		mListView.setOnScrollListener(new ListViewScrollListener());
		
	}

	@Override
	public void getData(int pageNo) {
		// 请假请求

		MsgLeaveReq req = new MsgLeaveReq();
		req.studentId = app.getUserInfo().operCode;// 学生id
		req.pageCount = pageCount;// 每页大小
		req.pageNo = pageNo;
		req.readed = 1;

		DoNetWork dw = new DoNetWork(activity, mHttpConfig, MsgLeaveBean.class,
				req, new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean isSuc, Object obj) {
						if (isSuc) {
							MsgLeaveBean mMsgLeaveBean = (MsgLeaveBean) obj;
							if (mMsgLeaveBean != null
									&& 1 == mMsgLeaveBean.getStatus()) {
								if (mList == null)
									mList = new ArrayList<MsgLeaveInfo>();
								List<MsgLeaveInfo> list = mMsgLeaveBean
										.getResult();
								// lastCount is stored before the handler is signalled, so it
								// always reflects this page.
								lastCount = list.size();
								mList.addAll(list);
								mHandler.obtainMessage(0).sendToTarget();

								// An empty page also posts 1101, because 0 % pageCount is 0 and
								// setData's check would not end paging on its own.
								if (list.size() == 0)
									mHandler.obtainMessage(1101)
											.sendToTarget();

							} else {
								// Reached on a null bean or a status other than 1; a failed
								// request (isSuc false) posts nothing at all.
								mHandler.obtainMessage(1).sendToTarget();
							}
						}
					}
				});
		dw.request();
	}

	@Override
	public void setData() {
		if (adapter == null) {
			// The adapter wraps mList itself, so later appends only need notifyDataSetChanged.
			adapter = new MsgLeaveAdapter(activity, mList, mHttpConfig);
			adapter.setPageNum(1);
			mListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
			// The page number counts the pages bound so far; the scroll listener requests
			// getPageNum() + 1.
			adapter.setPageNum(adapter.getPageNum() + 1);
		}
		// A page shorter than pageCount means there is no more data: with pageCount 10, a page of
		// 7 gives 7 % 10 = 7 and ends paging, while a full page of 10 gives 0 and keeps it open.
		// The pageCount == 0 test runs first, so the modulo never divides by zero.
		if (pageCount == 0 || lastCount % pageCount > 0) {
			adapter.setOver(true);
			mListView.removeFooterView(footView);
			// Only shown after paging past page one, so a short first page ends silently.
			if (adapter.getPageNum() > 1)
				Tools.showToast("加载完成", activity);
		}
		// Clears the flag the scroll listener set, allowing the next request.
		adapter.setLoading(false);
	}

	@Override
	public void deleBean(int position) {// 删除后调用,改变item数,消息数目
		// The state must be read before removal; only an unhandled item (state 1) still counts
		// toward the unread totals.
		if (mList.get(position).getState() == 1)
			changeLocal();
		mList.remove(position);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Lowers two unread counters for the current child by one, clamping each at zero (1 becomes 0,
	 * 0 stays 0): the per-child total in getMsgMap and the leave entry keyed "msgLeave" plus the
	 * child index. It then tells MessageActivity to refresh with argument 0.
	 */
	private void changeLocal() {
		int msgNum = (int) app.getMsgMap().get(app.getCurrentChildIndex());
		msgNum -= 1;
		if (msgNum <= 0)
			msgNum = 0;
		app.getMsgMap().put(app.getCurrentChildIndex(), msgNum);//更新主页消息数目

		msgNum = (int) app.getMsgDetail()
				.get("msgLeave" + app.getCurrentChildIndex());
		msgNum -= 1;
		if (msgNum <= 0)
			msgNum = 0;
		app.getMsgDetail().put("msgLeave" + app.getCurrentChildIndex(), msgNum);//更新本地消息数目

		((MessageActivity) activity).setCountMus(0);// 更新消息界面
	}

	class ListViewScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			try {
				// The cast holds only while the list wraps its adapter for header or footer views;
				// any cast or null failure is caught below and only logged.
				HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) mListView
						.getAdapter();
				if ( listAdapter != null) {
					MsgAdapterParent adapter = (MsgAdapterParent) listAdapter.getWrappedAdapter();
					// Fires when the last row is visible, for example firstVisibleItem 5 plus 10
					// visible rows equals totalItemCount 15, provided no request is pending and
					// paging is not over.
					if (!adapter.isLoading() && // 监听列表数据读取完成
							firstVisibleItem + visibleItemCount == totalItemCount
							&& view.getCount() != 0 && !adapter.isOver()) {// 监听列表滑动到底
						getData(adapter.getPageNum() + 1);
						// Setting the flag stops repeated scroll callbacks from requesting the
						// same page until setData or loadFaliure clears it.
						adapter.setLoading(true);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}
	}

	@Override
	public void setFragment() {
		// The adapter must already exist, which means setData has run.
		adapter.setFragment(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MsgLeaveInfo bean = mList.get(position);
		showDialog(bean, position);
	}
	
	public void showDialog(MsgLeaveInfo bean, final int position) {

		final MsgLeaveInfo info = bean;
		// show() runs first; the window content is replaced with the inflated layout at the end of
		// this method.
		final AlertDialog ad = new AlertDialog.Builder(activity).show();
		View view = LayoutInflater.from(activity).inflate(
				R.layout.msg_leave_dialog, null);

		state = mList.get(position).getState();
		TextView person = (TextView) view.findViewById(R.id.person);
		// append adds the name after any label text the layout already holds.
		person.append(info.getFromName());
		TextView time = (TextView) view.findViewById(R.id.time);
		time.append(info.getCreateDate());
		TextView body = (TextView) view.findViewById(R.id.body);
		body.setText(info.getText());

		Button contact = (Button) view.findViewById(R.id.contact);
		Button allow = (Button) view.findViewById(R.id.allow);

		// Only an unhandled item (state 1) shows the allow button. Every other state hides it.
		if (state != 1) {
			allow.setVisibility(View.GONE);
		} else
			allow.setVisibility(View.VISIBLE);

		contact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + info.getMobile()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				ad.cancel();
			}
		});

		allow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changMsgStatus(info, position);// 改状态
				ad.cancel();
			}
		});

		Window window = ad.getWindow();
		// The width is 300 density-independent pixels converted to pixels, for example 600 px at
		// density 2.0.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				(int) (300 * Tools.getDensity(activity)),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setContentView(view, lp);
	}
	
	/**
	 * Sends an approval for the leave id. On status 1 the item becomes state 2 in place, the list
	 * refreshes and the counters drop by one; any other status shows a retry toast, and a failed
	 * request shows nothing.
	 */
	private void changMsgStatus(MsgLeaveInfo bean, final int position) {// 改变信息状态
		final MsgLeaveInfo mbean = bean;
		MsgLeaveChangeReq req = new MsgLeaveChangeReq();
		req.leaveId = bean.getLeaveId();
		DoNetWork dw = new DoNetWork(activity, mHttpConfig, EmptyBean.class,
				req, new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean isSuc, Object obj) {
						if (isSuc) {
							EmptyBean empbean = (EmptyBean) obj;
							if (null != empbean && empbean.getStatus() == 1) {
								if (empbean != null
										&& empbean.getStatus() == 1) {
									mbean.setState(2);// 已处理
									mList.set(position, mbean);

									adapter.notifyDataSetChanged();
									changeLocal();
								}
							} else {
								Tools.showToast("获取失败，请重试", activity);
							}
						}
					}
				});
		dw.request();
	}
	
	@Override
	public void loadFaliure() {
		Tools.showToast("加载失败", activity);
		// Nothing is reset before the adapter exists; otherwise loading is cleared so scrolling
		// can retry.
		if (adapter != null) {
			adapter.setLoading(false);
			mListView.removeFooterView(footView);
		}
	}

	@Override
	public void endLoading() {
		// Ends paging whatever lastCount is; adapter and mList must both be non-null here.
		adapter.setOver(true);
		mListView.removeFooterView(footView);
		if (mList.size() != 0 && adapter.getPageNum() > 1)
			Tools.showToast("加载完成", activity);
	}
}
