/*
 * Shows a paged list of notices for the current student; opening an unread notice marks it read on
 * the server and shows its title and text in a dialog. getData appends a page to mList and posts
 * messages to mHandler, setData binds the adapter and detects the last page, and the scroll
 * listener requests the next page. Marking an unread item read, or deleting it, lowers the shared
 * unread counters through changeLocal.
 */
package com.android.fragments;

import android.app.AlertDialog;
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
import com.android.adapter.MsgNoticeAdapter;
import com.android.bean.MsgNoticeBean;
import com.android.http.request.MsgNoticeReq;
import com.android.http.request.MsgStatusChangeReq;
import com.android.model.MsgNoticeInfo;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.DoNetWork;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	
	private List<MsgNoticeInfo> mList;

	/**
	 * Size of the most recent page, compared with pageCount in setData.
	 */
	private int lastCount =0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		return view;
	}

	@Override
	public void initView() {
		super.initView();
		mListView.setOnScrollListener(new ListViewScrollListener());
		// The first page is requested here; later pages come from the scroll listener.
		getData(1);
	}
	
	@Override
	public void getData(int pageNo) {
		MsgNoticeReq req = new MsgNoticeReq();
		req.studentId = app.getUserInfo().operCode;// 学生id
		req.pageCount = pageCount;// 每页大小
		req.pageNo = pageNo;
		req.readed = 1;

		DoNetWork dw = new DoNetWork(activity, mHttpConfig, MsgNoticeBean.class,
				req, new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean isSuc, Object obj) {
						if (isSuc) {
							MsgNoticeBean mMsgNoticeBean = (MsgNoticeBean) obj;
							if (mMsgNoticeBean != null
									&& 1 == mMsgNoticeBean.getStatus()) {
								if (mList == null)
									mList = new ArrayList<MsgNoticeInfo>();
								List<MsgNoticeInfo> list = mMsgNoticeBean
										.getResult();
								lastCount = list.size();
								mList.addAll(list);
								mHandler.obtainMessage(0).sendToTarget();
								
								// An empty page also posts 1101, since 0 % pageCount is 0 and
								// setData alone would not end paging.
								if (list.size() == 0)
									mHandler.obtainMessage(1101)
											.sendToTarget();

							} else {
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
			adapter = new MsgNoticeAdapter(activity, mList, mHttpConfig);
			adapter.setPageNum(1);
			mListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
			adapter.setPageNum(adapter.getPageNum() + 1);
		}
		// With pageCount 20, a full page of 20 gives 0 and paging continues, while 13 gives 13 and
		// marks the list over. The zero test comes first, so the modulo never divides by zero.
		if (pageCount == 0 || lastCount % pageCount > 0) {
			adapter.setOver(true);
			mListView.removeFooterView(footView);
			if (adapter.getPageNum() > 1)
				Tools.showToast("加载完成", activity);
		}
		adapter.setLoading(false);
	}

	/**
	 * Marks one notice read on the server. On status 1 it sets state 2 on the element at position,
	 * refreshes the list and lowers the counters; any other outcome changes nothing and shows no
	 * message.
	 */
	private void statusChange(MsgNoticeInfo bean, final int position) {
		MsgStatusChangeReq req = new MsgStatusChangeReq();
		req.studentId = req.studentId= app.getUserInfo().operCode; // 学生id
		req.type = "";
		req.id = bean.getId();

		DoNetWork dw = new DoNetWork(activity, mHttpConfig, EmptyBean.class,
				req, new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean isSuc, Object obj) {
						if (isSuc) {
							EmptyBean empbean = (EmptyBean) obj;
							if (null != empbean && empbean.getStatus() == 1) {
								// The item is read again by position when the response arrives;
								// the bean argument is only used to build the request.
								MsgNoticeInfo bean = mList.get(position);
								bean.setState(2);
								mList.set(position, bean);
								adapter.notifyDataSetChanged();
								changeLocal();
							}
						}
					}
				});
		dw.request();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only unread (state 1) notices trigger the server update, and the dialog opens at once
		// without waiting for the response.
		if (mList.get(position).getState() == 1)
			statusChange(mList.get(position), position);
		showDialog(mList.get(position));// 读取消息正文，显示具体消息
	}

	private void showDialog(MsgNoticeInfo bean) {

		final AlertDialog mAlertDialog = new AlertDialog.Builder(activity)
				.show();
		View view = LayoutInflater.from(activity).inflate(R.layout.msg_dialog,
				null);
		TextView ok = (TextView) view.findViewById(R.id.ok);
		TextView body = (TextView) view.findViewById(R.id.body);
		Window window = mAlertDialog.getWindow();

		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(bean.getTitle());
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				(int) (300 * Tools.getDensity(activity)),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A transparent window background keeps the default dialog frame from showing behind the
		// custom layout.
		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.setContentView(view, lp);

		body.setText(bean.getText());
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAlertDialog.dismiss();
			}
		});
	}


	class Holder {
		TextView msg_create_time;
		Button msg_order_del;
		TextView msg_order_info;
		TextView msg_order_person;
		TextView msg_order_status;
		TextView msg_order_time;
		Button ok;
	}

	class ListViewScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			try {
				HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) mListView
						.getAdapter();
				if ( listAdapter != null) {
					MsgAdapterParent adapter = (MsgAdapterParent) listAdapter.getWrappedAdapter();
				
				// Requests the next page when the last row is visible, nothing is loading and
				// paging is not over; the loading flag set next blocks duplicate requests.
				if (!adapter.isLoading() && // 监听列表数据读取完成
						firstVisibleItem + visibleItemCount == totalItemCount
						&& view.getCount() != 0 && !adapter.isOver()) {// 监听列表滑动到底
					getData(adapter.getPageNum() + 1);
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
	public void loadFaliure() {
		Tools.showToast("加载失败", activity);
		// Before the first page is bound there is nothing to reset; otherwise loading is cleared
		// so a later scroll can retry.
		if (adapter != null) {
			adapter.setLoading(false);
			mListView.removeFooterView(footView);
		}
	}

	@Override
	public void endLoading() {
		// Ends paging unconditionally; a toast appears only when items exist and more than one
		// page was loaded.
		adapter.setOver(true);
		mListView.removeFooterView(footView);
		if (mList.size() != 0 && adapter.getPageNum() > 1)
			Tools.showToast("加载完成", activity);
	}
	
	/**
	 * Lowers the per-child total in getMsgMap and the notice entry keyed "msgNotice" plus the
	 * child index by one each, with a floor of zero. It then tells MessageActivity to refresh with
	 * argument 3.
	 */
	private void changeLocal() {
		int msgNum = (int) app.getMsgMap().get(app.getCurrentChildIndex());
		msgNum -= 1;
		if (msgNum <= 0)
			msgNum = 0;
		app.getMsgMap().put(app.getCurrentChildIndex(), msgNum);// 更新主页消息数目

		msgNum = (int) app.getMsgDetail().get("msgNotice" + app.getCurrentChildIndex());
		msgNum -= 1;
		if (msgNum <= 0)
			msgNum = 0;
		app.getMsgDetail().put("msgNotice" + app.getCurrentChildIndex(), msgNum);

		((MessageActivity) activity).setCountMus(3);// 更新消息界面
	}
	
	@Override
	public void deleBean(int position) {// 删除后调用,改变item数,消息数目
		// The state is checked before removal, so only an unread item lowers the counters.
		if (mList.get(position).getState() == 1)
			changeLocal();
		mList.remove(position);
		adapter.notifyDataSetChanged();
	}
	
}
