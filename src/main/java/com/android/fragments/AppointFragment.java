package com.android.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.android.activity.mine.MessageActivity;
import com.android.activity.mine.MsgReplyActivity;
import com.android.adapter.MsgOrderAdapter;
import com.android.app.EbmApplication;
import com.android.bean.MsgOrderParent;
import com.android.http.request.MsgOrderReq;
import com.android.http.request.MsgStatusChangeReq;
import com.android.model.MsgOrderBean;
import com.android.util.Tools;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class AppointFragment extends BaseFragment {
	
	private MsgOrderParent mMsgOrderParent;
	private List<MsgOrderBean> mList;
	private MyReceiver receiver;
	private int lastCount=0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}
	

	@Override
	public void initView()
	{
		super.initView();
		mListView.setOnScrollListener(new ListViewScrollListener());
		receiver = new MyReceiver();
		IntentFilter filter = new IntentFilter("com.velsavo.android.delebean");
		activity.registerReceiver(receiver, filter);
	}

	
	public void onDestroy()
	{
		super.onDestroy();
		activity.unregisterReceiver(receiver);
	}
	
	class MyReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			int position = intent.getIntExtra("position", 0);
			if (mList == null || adapter == null || position < 0 || position >= mList.size())
			{
				return;
			}
			deleBean(position);
		}
		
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
					MsgOrderAdapter adapter = (MsgOrderAdapter) listAdapter.getWrappedAdapter();
					if(!adapter.isLoading())
					{
						if(firstVisibleItem + visibleItemCount == totalItemCount && view.getCount()!=0 && !adapter.isOver())
						{
							getData(adapter.getPageNum() + 1);
							adapter.setLoading(true);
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
	
	public void getData(final int pageNum)
	{
		MsgOrderReq req = new MsgOrderReq();
		EbmApplication app = (EbmApplication)activity.getApplication();
		req.studentId = app.getUserInfo().operCode;
		req.pageCount = this.pageCount;
		req.pageNo = pageNum;
		req.readed = 1;		

		DoNetWork dw = new DoNetWork(activity, mHttpConfig,MsgOrderParent.class, req, new DoNetWork.MsgCallback() {

			@Override
			public void onResult(boolean isSuc, Object obj)
			{
				if(isSuc)
				{
					mMsgOrderParent = (MsgOrderParent)obj;
					if(mMsgOrderParent !=null && 1 == mMsgOrderParent.getStatus())
					{
						if(mList == null)
						{
							mList = new ArrayList<MsgOrderBean>();
						}	
						
						List<MsgOrderBean>	list = mMsgOrderParent.getResult();
										
						lastCount = list.size();	
						
						mList.addAll(list);										
						
						mHandler.obtainMessage(0).sendToTarget();
						if(list.size() == 0)
						{
							mHandler.obtainMessage(1101).sendToTarget();
						}
					}
					else
					{
						mHandler.obtainMessage(1).sendToTarget();
						if(adapter != null)
						{
							adapter.setLoading(false);
						}
					}
				}
			}
		});
		dw.request();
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


	
	public void setData() {

		if(adapter == null)
		{
			adapter = new MsgOrderAdapter(activity,mList,mHttpConfig);
			adapter.setPageNum(1);
			mListView.setAdapter(adapter);
		}
		else
		{
			adapter.notifyDataSetChanged();
			adapter.setPageNum(adapter.getPageNum() + 1);
		}
	
		// a page shorter than pageCount means there is nothing more to load
		if(pageCount == 0 ||(lastCount%pageCount)> 0)
		{
			adapter.setOver(true);
			mListView.removeFooterView(footView);
			 if(adapter.getPageNum() > 2)
			 {
			     Tools.showToast("加载完成", activity);
			 }
		}
		adapter.setLoading(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		MsgOrderBean bean = mList.get(position);
		showDialog(bean);
		if(mList.get(position).getState() == 1)
		    statusChange(mList.get(position),position);
	}
	
	private void showDialog(MsgOrderBean bean)
	{
		Intent intent = new Intent(activity,MsgReplyActivity.class);
		Gson gson = new Gson();
		String json = gson.toJson(bean);
		intent.putExtra("json", json);
		startActivity(intent);	
	}

	
	private void statusChange(final MsgOrderBean bean,final int position)
	{
		MsgStatusChangeReq req = new MsgStatusChangeReq();
		req.studentId = "";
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
					   MsgOrderBean bean = mList.get(position);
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
	public void onResume()
	{		
		super.onResume();
		if(mList != null && adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
		
	}

	private void changeLocal() {
		int msgNum=0;
		Map<Integer, Integer> msgMap=app.getMsgMap();
		msgNum=msgMap.get(app.getCurrentChildIndex());
		msgNum=msgNum-1;
		if(msgNum<=0)
			msgNum=0;
		msgMap.put(app.getCurrentChildIndex(), msgNum);
		msgNum=app.getMsgDetail().get("msgApp"+app.getCurrentChildIndex());
		msgNum=msgNum-1;
		if(msgNum<=0)
			msgNum=0;
		app.getMsgDetail().put("msgApp"+app.getCurrentChildIndex(), msgNum);
		((MessageActivity)activity).setCountMus(1);
	}

	@Override
	public void setFragment() {
		this.adapter.setFragment(this);
	}

	@Override
	public void deleBean(int position) {
		if(mList.get(position).getState() == 1){
			changeLocal();
		}
		mList.remove(position);
		adapter.notifyDataSetChanged();
		
	}


}
