/*
 * Shows a paged list of messages fetched with MsgOtherReq, appending each page to mList. getData's
 * callback fills mList and posts handler messages. setData creates or refreshes the adapter and
 * uses the last page's size to decide whether paging is over. The scroll listener asks for the
 * next page once the bottom is reached and the adapter is neither loading nor over. Tapping an
 * entry in state 1 asks the server to move it to state 2 and lowers the shared counters through
 * changeLocal, and every tap opens a dialog with the message text. mList, lastCount and the
 * adapter's page number, loading and over flags are the state these steps share.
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
import com.android.adapter.MsgOtherAdapter;
import com.android.bean.MsgOtherBean;
import com.android.http.request.MsgOtherReq;
import com.android.http.request.MsgStatusChangeReq;
import com.android.model.MsgOtherInfo;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.DoNetWork;

import java.util.ArrayList;
import java.util.List;

public class OtherFragment extends BaseFragment implements AdapterView.OnItemClickListener{

	/**
	 * Every page received so far, in arrival order; it is created by the first successful
	 * response, so it is null until then.
	 */
	private List<MsgOtherInfo> mList;
	/**
	 * Size of the most recent page, which setData reads to tell whether another page may follow.
	 */
	private int lastCount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}
	
	@Override
	public void initView() {
		super.initView();
		// Loads the next page when the user scrolls to the bottom; see ListViewScrollListener.
		mListView.setOnScrollListener(new ListViewScrollListener());
	}
	@Override
	public void getData(final int pageNo){
		MsgOtherReq req = new MsgOtherReq();
		req.studentId = app.getUserInfo().operCode;
		req.pageCount = pageCount;
		req.pageNo = pageNo;
		req.readed = 1;
		DoNetWork dw = new DoNetWork(activity, mHttpConfig, MsgOtherBean.class, req, new DoNetWork.MsgCallback() {
			
			@Override
			public void onResult(boolean isSuc, Object obj) {
				if(isSuc){
					MsgOtherBean mMsgOtherBean = (MsgOtherBean) obj;
					// Only status 1 counts as success; a failed call or any other status posts
					// message 1 instead.
					if(mMsgOtherBean!=null&&1==mMsgOtherBean.getStatus()){
						if(mList==null){
							mList=new ArrayList<MsgOtherInfo>();
						}
						List<MsgOtherInfo> list = mMsgOtherBean.getResult();
						lastCount = list.size();
						// Pages are appended, never replaced, so mList grows with each call;
						// message 0 is posted even for an empty page, and 1101 follows it in that
						// case.
						mList.addAll(list);
						mHandler.obtainMessage(0).sendToTarget();
						if(list.size()==0){
							mHandler.obtainMessage(1101).sendToTarget();
						}
					}else{
						mHandler.obtainMessage(1).sendToTarget();
					}
				}else{
					mHandler.obtainMessage(1).sendToTarget();
				}
				
			}
		});
		dw.request();
		
	}
	@Override
	public void setData() {
		// The first successful page creates the adapter at page 1; later calls only refresh it and
		// advance its page number, so the page number counts the pages delivered.
		if(adapter==null){
			adapter = new MsgOtherAdapter(activity, mList,mHttpConfig);
			adapter.setPageNum(1);
			mListView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
			adapter.setPageNum(adapter.getPageNum()+1);
		}
		// a page shorter than pageCount means there is nothing more to load
		if(pageCount==0||lastCount%pageCount>0){
			adapter.setOver(true);
			mListView.removeFooterView(footView);
			// The completion toast is skipped when the first page is already the last.
			if(adapter.getPageNum()>1){
				Tools.showToast("加载完成", activity);
			 }
		}
		// Clears the flag the scroll listener set, allowing the next bottom-of-list request.
		adapter.setLoading(false);
	}

	class Holder{
		TextView msg_order_status,msg_order_time,msg_order_person,
		msg_order_info,msg_create_time;
		Button msg_order_del,ok;
	}
	
	 class ListViewScrollListener implements AbsListView.OnScrollListener{
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			try {
				// ListView wraps its adapter in a HeaderViewListAdapter when a footer is attached,
				// so the paging flags are read from the wrapped adapter; any cast failure lands in
				// the catch below and only prints a trace.
				HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) mListView.getAdapter();
				if(listAdapter!=null){
					MsgAdapterParent adapter = (MsgAdapterParent) listAdapter.getWrappedAdapter();
					// Fires only at the bottom: with firstVisibleItem 5, visibleItemCount 5 and
					// totalItemCount 10 the sum reaches the total; an empty list or a request
					// still in flight does nothing.
					if(!adapter.isLoading()&&firstVisibleItem + visibleItemCount == totalItemCount&&view.getCount() != 0) {
						if(!adapter.isOver()){
							getData(adapter.getPageNum()+1);
							// Setting the flag keeps further scroll events from requesting another
							// page until setData or loadFaliure clears it.
							adapter.setLoading(true);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onScrollStateChanged(AbsListView arg0, int scrollState) {}
	
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only entries in state 1 are reported to the server; the dialog opens on every tap
		// regardless of that request's outcome.
		if(mList.get(position).getState()==1){
			statusChange(mList.get(position),position);
		}
		showDialog(mList.get(position));
	}

	/**
	 * Sends the entry's id with the user's code and, only on a status-1 reply, marks it state 2
	 * locally and lowers the counters; a failure leaves the entry and counters unchanged, so a
	 * later tap tries again.
	 */
	private void statusChange(final MsgOtherInfo bean,final int position) {
		MsgStatusChangeReq req = new MsgStatusChangeReq();
		req.studentId = app.getUserInfo().getOperCode();
		req.id = bean.getId();
		DoNetWork dw = new DoNetWork(activity, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
			
			@Override
			public void onResult(boolean isSuc, Object obj) {
				if(isSuc){
					EmptyBean empbean = (EmptyBean) obj;
					if(empbean!=null&&empbean.getStatus()==1){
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
	private void showDialog(MsgOtherInfo bean){
		// The dialog is shown before its window gets the custom view, so that view replaces the
		// layout the dialog installs while being shown.
		final android.app.AlertDialog mAlertDialog = new android.app.AlertDialog.Builder(activity).show();
		
		View view = LayoutInflater.from(activity).inflate(R.layout.msg_dialog, null);
		TextView ok = (TextView) view.findViewById(R.id.ok);
		TextView body=(TextView)view.findViewById(R.id.body);
		Window window = mAlertDialog.getWindow();
		// Width is 300 density-independent pixels, e.g. 600 px at density 2.0; height follows the
		// content.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int)(300*Tools.getDensity(activity)),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A transparent window background leaves only the inflated layout visible.
		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.setContentView(view, lp);
		body.setText(bean.getText());
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mAlertDialog.dismiss();
			}
		});
	}
	@Override
	public void loadFaliure() {
		Tools.showToast("加载失败", activity);
		// With no adapter yet, meaning the first page failed, there is nothing to reset.
		if(adapter!=null){
			adapter.setLoading(false);
			mListView.removeFooterView(footView);
		}
	}
	@Override
	public void endLoading() {
		// Assumes setData has already created the adapter; the toast is shown only when entries
		// exist and more than one page was loaded.
		adapter.setOver(true);
		mListView.removeFooterView(footView);
		if(mList.size()==0||(adapter.getPageNum()<=1)){
			
		}else{
			Tools.showToast("加载完成", activity);
		}
	}
	// decrements the unread counters of the current child, never below zero
	@SuppressWarnings("unchecked")
	private void changeLocal(){
		// Both counters are looked up by the current child index and unboxed, so each entry must
		// already exist; e.g. a count of 1 becomes 0, and a count of 0 would become -1 and is
		// clamped back to 0.
		int msgNum=(int) app.getMsgMap().get(app.getCurrentChildIndex());
		msgNum-=1;
		if(msgNum<=0){
			msgNum=0;
		}
		app.getMsgMap().put(app.getCurrentChildIndex(), msgNum);
		msgNum=(int) app.getMsgDetail().get("msgAtt"+app.getCurrentChildIndex());
		msgNum-=1;
		if(msgNum<=0){
			msgNum=0;
		}
		app.getMsgDetail().put("msgAtt"+app.getCurrentChildIndex(), msgNum);
		((MessageActivity)activity).setCountMus(4);
	}
	@Override
	public void setFragment() {
		// Requires the adapter to exist, so this can only follow the first setData.
		adapter.setFragment(this);
	}
	@Override
	public void deleBean(int position) {
		// Removing an entry still in state 1 lowers the counters first, as statusChange would
		// have; only the local list changes here, with no server request.
		if(mList.get(position).getState()==1){
			changeLocal();
		}
		mList.remove(position);
		adapter.notifyDataSetChanged();
	}
}
