/*
 * A fragment that lists a notice's recipients with their read status and lets the user send an SMS
 * reminder to selected ones. Arguments stored by the constructor are read back in onCreate;
 * onCreateContentView then builds the list, the select-all bar and the send button around one
 * adapter over that list. The integer list pos is the shared selection state: row taps toggle
 * single positions, select-all rebuilds it, and the send confirmation turns it into a comma-joined
 * id string for NoticeLookReq. The HTTP config comes only through the setter.
 */
package com.android.activity.newnotice.classnotice.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.newnotice.classnotice.adapter.NoticeManageIsLookAdapter;
import com.android.activity.newnotice.classnotice.model.GetSnIsReadList;
import com.android.fragments.AbFragment;
import com.android.http.reply.SendNoticeByMessage;
import com.android.util.Tools;
import com.velsavo.jujianglibs.util.AlertDialog;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.ResultBean;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.SignGetter;
import com.tools.component.httpclient.HttpConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ClassNoticeFragmentLoad extends AbFragment{
	private View view;
	private Activity mActivity = null;
	private HttpConfig mHttpConfig = null;
	private ListView mIsLookListView = null;
	private NoticeManageIsLookAdapter myNoticIslookAdapter = null;
	private RelativeLayout rl_noticeaddevalution,rlChoose;
	private ImageView back;
	private TextView tvSend,cancel,compelet,nodata;
	private RadioButton rrChooseAll;
	/**
	 * Reused by getRecevices, which clears it on every call.
	 */
	private ArrayList<String> receiveIDS = new ArrayList<String>();
	private ArrayList<String> receiveIdList = new ArrayList<String>();
	/**
	 * Selected row indices into list. The row toggle, select-all and the send check all read or
	 * change it.
	 */
	private ArrayList<Integer> pos = new ArrayList<Integer>();
	/**
	 * Only the value "uncheck" shows the selection bar.
	 */
	private String flags;
	private String type;
	private boolean isSummary = false;
	List<GetSnIsReadList> list = new ArrayList<GetSnIsReadList>();
	String receiveUserType;
	public ClassNoticeFragmentLoad() {
	}

	/**
	 * The values are kept in the arguments, which the system hands back when it recreates the
	 * fragment. The list is held by reference and not copied, so positions stored in pos index
	 * into whatever the caller's list holds when send is tapped.
	 */
	public ClassNoticeFragmentLoad(String type, String flags, List<GetSnIsReadList> list,
			String receiveUserType, boolean isSummary){
		Bundle args = new Bundle();
		args.putString("flags", flags);
		args.putString("type", type);
		args.putSerializable("list", (Serializable) list);
		args.putString("receiveUserType", receiveUserType);
		args.putBoolean("isSummary", isSummary);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads back what the constructor stored, so a fragment the system recreates gets the same
		// type, flags, list and mode.
		this.flags = getArguments().getString("flags");
		this.type = getArguments().getString("type");
		this.list = (List<GetSnIsReadList>) getArguments().getSerializable("list");
		this.receiveUserType = getArguments().getString("receiveUserType");
		this.isSummary = getArguments().getBoolean("isSummary");
	}
	/**
	 * This config is what DoNetWork receives in NoticeLookReq; nothing in this class sets it.
	 */
	public HttpConfig getmHttpConfig() {
		return mHttpConfig;
	}

	public void setmHttpConfig(HttpConfig mHttpConfig) {
		this.mHttpConfig = mHttpConfig;
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		// Must run before setHomeWorkInformation, which uses mActivity for header lookups and for
		// the adapter.
		mActivity = getActivity();
		setHomeWorkInformation(inflater);
		return view;
	}

	
	/**
	 * 初始化通知查看列表界面
	 */
	private void setHomeWorkInformation(LayoutInflater inflater){
		view = inflater.inflate(R.layout.noticeislook_list,null);
		mIsLookListView = (ListView)view.findViewById(R.id.mNoticIslookListView);
		rl_noticeaddevalution = (RelativeLayout) view.findViewById(R.id.notice_choosealls);
		tvSend = (TextView)view.findViewById(R.id.tv_noticeislooksend);
		nodata= (TextView) view.findViewById(R.id.tvnlnodata);
		rrChooseAll = (RadioButton) view.findViewById(R.id.notice_checkall);
		cancel = (TextView) mActivity.findViewById(R.id.header_homework_cancel);
		compelet = (TextView) mActivity.findViewById(R.id.homework_com);
		back = (ImageView) mActivity.findViewById(R.id.header_back);
		rlChoose = (RelativeLayout) view.findViewById(R.id.notice_chooseallss);
		// The adapter wraps the same list object, so row positions here and in the adapter line
		// up.
		myNoticIslookAdapter = new NoticeManageIsLookAdapter(mActivity,list,flags,
				receiveUserType,isSummary);
		myNoticIslookAdapter.setFlags(flags);
		mIsLookListView.setAdapter(myNoticIslookAdapter);
		chooseItem();
		// The selection bar appears only for the "uncheck" flag, outside summary mode, and when
		// there is at least one row.
		if (flags.equals("uncheck") && !isSummary && list.size()!=0) {
			rlChoose.setVisibility(View.VISIBLE);
		}
		if (list.size()==0) {
			nodata.setVisibility(View.VISIBLE);
		}
		rl_noticeaddevalution.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap rebuilds pos from scratch, so any single-row picks are dropped. Checked
				// goes to none selected; unchecked selects every row, e.g. three rows give pos [0,
				// 1, 2].
				pos.clear();
				if (rrChooseAll.isChecked()) {
					rrChooseAll.setChecked(false);
					myNoticIslookAdapter.setCheckAll(false);
				} else{
					rrChooseAll.setChecked(true);
					myNoticIslookAdapter.setCheckAll(true);
					for (int i = 0; i < list.size(); i++) {
						pos.add(i);
					}
				}
			}
		});
		tvSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing selected, a "choose recipients first" toast is shown instead of the
				// confirmation.
				if (pos.size()==0) {
					Tools.showToast("请先选择提醒对象", mActivity);
				}else{
					showBotton(view,"确定要发送短信通知未查看的家长吗?");
				}
			}
		});
		// When the base fragment asks to load, the content view is shown after a delay; nothing is
		// fetched again.
		setAbFragmentOnLoadListener(new AbFragmentOnLoadListener() {
			
			@Override
			public void onLoad() {
				refreshTask();
			}
		});
		
	}
	/**
	 * Toggles a row in pos and mirrors the new state into the adapter, so the two stay in step.
	 */
	private void chooseItem() {
		mIsLookListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if (pos.contains(position)) {
					// Integer.valueOf makes this remove(Object) and not remove(int index). With
					// pos [5, 2], tapping row 2 removes the value 2 instead of trying to take out
					// the element at index 2.
					pos.remove(Integer.valueOf(position));
					myNoticIslookAdapter.setPosition(position, false);
				}else{
					pos.add(position);
					myNoticIslookAdapter.setPosition(position, true);
				}
			}
		});
	}
	/**
	 * Maps each selected position to that row's id, in tap order, and joins the ids with commas.
	 * For example, pos [2, 0] over ids a, b, c gives "c,a", and an empty pos gives "".
	 */
	public String getRecevices(List<GetSnIsReadList> list) {//获取接收ID 家长列表
		receiveIdList.clear();
		for (int i = 0; i < pos.size(); i ++) {
			receiveIdList.add(list.get(pos.get(i)).getId());
		}
		String a = "";
		for (int i = 0; i < receiveIdList.size(); i++) {
			if (a.equals("")) {
				a = receiveIdList.get(i);
			}else{
				a = a + "," + receiveIdList.get(i);
			}
		}
		return a;
	}
	
	/**
	 * A bottom sheet asking for confirmation; the title line is hidden when msg is empty.
	 */
	private void showBotton(View v,String msg){
		
		View bottonView = LayoutInflater.from(mActivity).inflate(R.layout.control_upward_popuwindow, null);
		TextView tv_sure = (TextView) bottonView.findViewById(R.id.tv_control_sure);
		TextView tv_cancel=(TextView)bottonView.findViewById(R.id.tv_control_cancel);
		TextView tv_msg=(TextView)bottonView.findViewById(R.id.tv_control_title);
		tv_msg.setText(msg);
		
		if(TextUtils.isEmpty(msg)){
			tv_msg.setVisibility(View.GONE);
		}else{
			tv_msg.setVisibility(View.VISIBLE);
		}
		
		
		
		
		final PopupWindow pop = new PopupWindow(bottonView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT );		

        // Focusable plus outside-touchable with a background drawable lets a tap outside or the
        // back key close the popup.
        pop.setFocusable(true);

        pop.setOutsideTouchable(true);

        pop.setBackgroundDrawable(new BitmapDrawable());

        pop.setAnimationStyle(R.style.popwin_anim_style);   
        
        // Anchored to the bottom of the window that holds v.
        pop.showAtLocation(v,Gravity.BOTTOM,0,0); 
        
        tv_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				pop.dismiss();
				
			}
		});
        tv_sure.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The id string is built at confirm time, so it reflects the selection as it
				// stands when sure is tapped.
				String recevices = getRecevices(list);
				NoticeLookReq(recevices);//未查看通知
				pop.dismiss();
			}
        	
        });
		
	}
	/**
	 * 页面初始化加载资源文件
	 */
	@Override
	public void setResource() {
		// Gives the base fragment an image and text for its loading state ("querying, please
		// wait") and for its refresh state ("request failed, please retry").
		this.setLoadDrawable(R.drawable.ic_load);
		this.setLoadMessage("正在查询,请稍候");
		this.setRefreshDrawable(R.drawable.ic_refresh);
		this.setRefreshMessage("请求出错，请重试");
	}
	
	/**
	 * 显示刷新内布
	 */
	private void refreshTask(){
		// The Handler binds to the looper of the calling thread; after 1000 ms it only switches to
		// the content view.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showContentView();
			}
		}, 1000);
	}
	
	private ArrayList<String> getReceiveIDS(ArrayList<GetSnIsReadList> list){
		receiveIDS = new ArrayList<String>();
		if(!list.isEmpty()){
			for (GetSnIsReadList item: list) {
				this.receiveIDS.add(item.getReceiveBelongto());
			}
		}
		return receiveIDS;
	}
	
	private String getListInfo(ArrayList<String> list){
		String receiveIDS = "";
		if(!list.isEmpty()){
			for(int i = 0; i < list.size(); i++){
				receiveIDS = receiveIDS + list.get(i) + ",";
			}
		}
		if (!receiveIDS.equals("")) {
			receiveIDS = receiveIDS.substring(0, receiveIDS.length()-1);
		}
		return receiveIDS;
	}

	/**
	 * 发送短信提醒所选家长
	 */
	private void NoticeLookReq(String ids){
		// The request is filled in before SignGetter.setSign runs on it. DoNetWork then sends it
		// while showing "reminding...".
		SendNoticeByMessage tt = new SendNoticeByMessage();
		tt.ids = ids;
		SignGetter.setSign(tt);
		new DoNetWork(getActivity(), mHttpConfig, ResultBean.class, tt,
				new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean success, Object obj) {
						// Only a success shows the "reminder sent" dialog; a failed result does
						// nothing more here.
						if (success) {
							new com.velsavo.jujianglibs.util.AlertDialog(getActivity()).builder().setMsg("提醒成功")
									.setNegativeButton("确定", new View.OnClickListener() {
										@Override
										public void onClick(View v) {

										}
									}).show();
						}
					}
				}).request("提醒中...");

	}
}
