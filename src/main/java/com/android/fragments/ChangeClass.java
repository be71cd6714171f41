/*
 * Shows the current student's class-adjustment messages page by page, loading more as the list
 * scrolls to its end. getData fetches one page, appends it to mList and posts handler messages;
 * setData then creates or refreshes the adapter, advances its page number and uses lastCount to
 * decide whether paging is over. The adapter's loading flag, set in onScroll and cleared by
 * setData or loadFaliure, keeps onScroll from requesting again while a page is pending. Tapping an
 * item shows its text, and state-1 items are also reported to the server and lower local counters.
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
import com.android.adapter.MsgAdjustClassAdapter;
import com.android.bean.AdjustClassBean;
import com.android.http.request.MsgAdjustReq;
import com.android.http.request.MsgStatusChangeReq;
import com.android.model.AdjustClassInfo;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.DoNetWork;

import java.util.ArrayList;
import java.util.List;

public class ChangeClass extends BaseFragment
{
	
	/**
	 * All pages received so far, in arrival order; created on the first successful response and
	 * passed to the adapter.
	 */
	private List<AdjustClassInfo> mList;
	/**
	 * Row count of the latest page only; setData reads it to decide whether paging has ended.
	 */
	private int lastCount=0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);		
		return view;
	}
	
	@Override
	public void initView()
	{
		super.initView();
		mListView.setOnScrollListener(new ListViewScrollListener());
	}

	class ListViewScrollListener implements AbsListView.OnScrollListener
	{

		@Override
		public void onScrollStateChanged(AbsListView arg0, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{
			try
			{
				HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) mListView.getAdapter();
				if (listAdapter != null)
				{
					MsgAdjustClassAdapter adapter = (MsgAdjustClassAdapter) listAdapter.getWrappedAdapter();
					
					if(!adapter.isLoading())
					{
						// Fires only when the last row is visible in a non-empty list, e.g. first
						// visible 10 plus 10 visible equals a total of 20.
						if(firstVisibleItem + visibleItemCount == totalItemCount  && view.getCount()!=0)
						{
							if(!adapter.isOver())
							{
								getData(adapter.getPageNum() + 1);
								// Setting the flag stops the following scroll callbacks from
								// requesting the same page until setData or loadFaliure clears it.
								adapter.setLoading(true);
							}
							
						}
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

	}
	

		
	
	public void getData(int pageNo)
	{
		MsgAdjustReq  req = new MsgAdjustReq();
		req.studentId = app.getUserInfo().operCode;
		req.pageCount = pageCount;
		req.pageNo = pageNo;
		req.readed = 1;
		DoNetWork dw = new DoNetWork(activity, mHttpConfig,AdjustClassBean.class, req, new DoNetWork.MsgCallback() {
			
			@Override
			public void onResult(boolean isSuc, Object obj)
			{
				if(isSuc)
				{
					AdjustClassBean mAdjustClassBean = (AdjustClassBean)obj;
					if(mAdjustClassBean != null && 1 == mAdjustClassBean.getStatus())
					{
						if(mList == null)
						{
							mList =  new ArrayList<AdjustClassInfo>();
						}
						
						List<AdjustClassInfo> list = mAdjustClassBean.getResult();
								
						
							
						// Taken before the merge so setData judges this page alone, not the whole
						// list.
						lastCount = list.size();
					
					     mList.addAll(list);	
						
						
						mHandler.obtainMessage(0).sendToTarget();
						
						if(list.size() == 0)
						{
							mHandler.obtainMessage(1101).sendToTarget();
						}
					}
				}
				else
				{
					// A failed request posts 1; a successful response whose status is not 1 posts
					// nothing.
					mHandler.obtainMessage(1).sendToTarget();
				}
			}
		});
		dw.request();
		
	}


	@Override
	public void setData() {
		if(adapter == null)
		{
			adapter = new MsgAdjustClassAdapter(mHttpConfig,activity, mList);
			adapter.setPageNum(1);
			mListView.setAdapter(adapter);
		}
		else
		{
			adapter.notifyDataSetChanged();
			// The page number advances only when a response arrives, so onScroll asks for the page
			// after the last one received.
			adapter.setPageNum(adapter.getPageNum() + 1);
		}
	
		// a page shorter than pageCount means there is nothing more to load
		if(pageCount == 0 || (lastCount%pageCount)> 0)
		{
			// E.g. pageCount 10: a 7-row page gives 7 % 10 = 7 and ends paging, while a full
			// 10-row page gives 0 and leaves it open; a zero pageCount ends paging before any
			// division.
			adapter.setOver(true);
			mListView.removeFooterView(footView);
            if(adapter.getPageNum() > 1)
            {
                Tools.showToast("加载完成", activity);
            }
		}
		adapter.setLoading(false);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The dialog opens at once, without waiting for the status request sent for state-1 items.
		if(mList.get(position).getState() == 1)
		    statusChange(mList.get(position),position);
		showDialog(mList.get(position));
	}

	private void statusChange(final AdjustClassInfo bean,final int position)
	{
		MsgStatusChangeReq req = new MsgStatusChangeReq();
		
		req.studentId = app.getUserInfo().getOperCode();
		req.type = "";
		req.id = bean.getId();
		DoNetWork dw = new DoNetWork(activity, mHttpConfig,EmptyBean.class, req, new DoNetWork.MsgCallback() {
			
			@Override
			public void onResult(boolean isSuc, Object obj)
			{
				if(isSuc)
				{
					EmptyBean  empbean = (EmptyBean)obj;
				   if(empbean != null && empbean.getStatus() == 1)
				   {
					   // Only a status-1 response moves the item to state 2 and lowers the
					   // counters, so a failed call leaves it in state 1.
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
	
	private void showDialog(AdjustClassInfo bean)
	{
		final AlertDialog mAlertDialog = new AlertDialog.Builder(activity).show();
		
		View view = LayoutInflater.from(activity).inflate(R.layout.msg_dialog,null);
		TextView ok = (TextView) view.findViewById(R.id.ok);
		TextView body = (TextView) view.findViewById(R.id.body);

		ViewGroup.LayoutParams lp = null;
		Window window = mAlertDialog.getWindow();
		// Width is 300 density-independent pixels, e.g. 600 px at density 2.0; height wraps the
		// content.
		lp = new ViewGroup.LayoutParams((int) (300.0F
				* Tools.getDensity(activity)),
				ViewGroup.LayoutParams.WRAP_CONTENT);

		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.setContentView(view, lp);

		body.setText(bean.getText());
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0)
			{
				mAlertDialog.dismiss();
			}
		});
	
	}

	
	public void loadFaliure()
	{
		Tools.showToast("加载失败", activity);
		if(adapter != null)
		{
			adapter.setLoading(false);
			mListView.removeFooterView(footView);
		}
	}
	
	public void endLoading()
	{
		adapter.setOver(true);
		mListView.removeFooterView(footView);
		if(mList.size()!= 0 && adapter.getPageNum() > 1)
			Tools.showToast("加载完成", activity);
	}

	class Holder
	{
		TextView msg_create_time;
		TextView msg_order_status;
		TextView msg_order_time;
		TextView msg_order_person;
		TextView msg_order_info;
		Button msg_order_del;
		Button ok;
	}
	private void changeLocal() {
		int msgNum=0;
		// Expects both counter maps to hold an entry for the current child index; each counter
		// drops by one and is clamped at zero, so 1 becomes 0 and 0 stays 0.
		msgNum=app.getMsgMap().get(app.getCurrentChildIndex());
		msgNum=msgNum-1;
		if(msgNum<=0)
			msgNum=0;
		app.getMsgMap().put(app.getCurrentChildIndex(), msgNum);
		msgNum=app.getMsgMap().get(app.getCurrentChildIndex());
		msgNum=app.getMsgDetail().get("msgClass"+app.getCurrentChildIndex());
		msgNum=msgNum-1;
		if(msgNum<=0)
			msgNum=0;
		app.getMsgDetail().put("msgClass"+app.getCurrentChildIndex(), msgNum);
		msgNum=app.getMsgDetail().get("msgClass"+app.getCurrentChildIndex());
		((MessageActivity)activity).setCountMus(2);
	}


	@Override
	public void setFragment() {
		this.adapter.setFragment(this);
	}


	@Override
	public void deleBean(int position) {
		// Counters drop only for a state-1 item; the item is then removed from the local list
		// alone.
		if(mList.get(position).getState() == 1){
			changeLocal();
		}
		mList.remove(position);
		adapter.notifyDataSetChanged();
	}
	
}
