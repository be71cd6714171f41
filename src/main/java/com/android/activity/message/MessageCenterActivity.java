/*
 * Shows one row per message category, fetched in a single unpaged request, and opens that
 * category's screen when a row is tapped. doRequest runs from initView during onCreate, again in
 * every onResume and on each header pull. Each successful response replaces infoList with the
 * server result and attaches the adapter to the list again. The click handler branches on the
 * row's msgKind: each known kind records a user event under a label and starts its own activity.
 * Kinds 4 and 9 open the same screen, and kinds 3 and 51 do too, told apart by an extra; any other
 * kind does nothing.
 */
package com.android.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.daohu.DaohuAcitivity;
import com.android.activity.message.adapter.MessageCenterAdapter;
import com.android.activity.message.model.NewMessageInfo;
import com.android.activity.newnotice.classnotice.CollectedNoticeActivity;
import com.android.activity.principal.ui.TeacherAttendanceListActivity;
import com.android.bean.newbean.MessageBean;
import com.android.http.reply.NewMessageReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.ZhuGeUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

public class MessageCenterActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener{
	private AbPullToRefreshView mAbPullToRefreshView;

	private MessageCenterAdapter adapter;
	private TextView mEmptyView;
	private ListView mListView;
	/**
	 * Replaced by each successful response, so after one it holds the server's list, which may be
	 * null.
	 */
	private ArrayList<NewMessageInfo> infoList = new ArrayList<>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_center_activity);

		EduBar eduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		eduBar.setTitle("消息中心");

		initView();

		setListener();
	}
	
	private void initView() {
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.messagecenter_pullview);
		mListView = (ListView) findViewById(R.id.lv_messagecenter);
		mEmptyView = (TextView) findViewById(R.id.nomsg);
		
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		// Footer loading is turned off because the categories come as one unpaged list.
		mAbPullToRefreshView.setLoadMoreEnable(false);
		mAbPullToRefreshView.getFooterView().hide();

		// The adapter is attached to the ListView only in the request callback, so the list stays
		// empty until the first success.
		adapter = new MessageCenterAdapter(MessageCenterActivity.this);

		doRequest();
	}

	private void setListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View convertView, int index,
									long id) {
				// Read through the parent's adapter, which is the one doRequest attached.
				NewMessageInfo infoBean = (NewMessageInfo) parent.getAdapter().getItem(index);
				if(infoBean.getMsgKind() == 1){
					//学校通知
					ZhuGeUtil.recordUserEvent("学校通知");
					Intent collintent = new Intent(MessageCenterActivity.this, CollectedNoticeActivity.class);
					// Passes the String "0" under the noreadNum extra.
					collintent.putExtra("noreadNum","0");
					startActivity(collintent);
				}else if(infoBean.getMsgKind() == 2){
					//请假信息
					ZhuGeUtil.recordUserEvent("请假消息");
					Intent askintent = new Intent(MessageCenterActivity.this, AskForLeaveMessageActivity.class);
					startActivity(askintent);
				}else if(infoBean.getMsgKind() == 3){
					//预约消息
					ZhuGeUtil.recordUserEvent("预约消息");
					Intent askintent = new Intent(MessageCenterActivity.this, AppointmentMessageActivity.class);
					startActivity(askintent);
				}else if(infoBean.getMsgKind() == 4){
					//调课消息
					ZhuGeUtil.recordUserEvent("调课消息");
					Intent askintent = new Intent(MessageCenterActivity.this, ChangeClassMessageActivity.class);
					startActivity(askintent);
				}else if(infoBean.getMsgKind() == 5){
					//系统消息
					ZhuGeUtil.recordUserEvent("系统消息");
					Intent askintent = new Intent(MessageCenterActivity.this, SystemMessageActivity.class);
					startActivity(askintent);
				}else if(infoBean.getMsgKind() == 6){
					//工资消息
					ZhuGeUtil.recordUserEvent("工资消息");
					Intent askintent = new Intent(MessageCenterActivity.this, UserSalaryMessageActivity.class);
					startActivity(askintent);
				}else if(infoBean.getMsgKind() == 7){
					//代课消息
					ZhuGeUtil.recordUserEvent("代课消息");
					Intent askintent = new Intent(MessageCenterActivity.this, CourseAdjustMessageActivity.class);
					startActivity(askintent);
				}else if(infoBean.getMsgKind() == 8){
					//考勤消息
					ZhuGeUtil.recordUserEvent("考勤消息");
					Intent askintent = new Intent(MessageCenterActivity.this, TeacherAttendanceListActivity.class);
					askintent.putExtra("title", "本日");
					startActivity(askintent);
				}else if(infoBean.getMsgKind() == 9){
					//选课通知
					ZhuGeUtil.recordUserEvent("选课通知");
					// Kind 9 opens the same screen as kind 4, with no extra to tell them apart.
					Intent askintent = new Intent(MessageCenterActivity.this, ChangeClassMessageActivity.class);
					startActivity(askintent);
				}else if(infoBean.getMsgKind() == 51){
					//会议通知
					ZhuGeUtil.recordUserEvent("会议通知");
					Intent askintent = new Intent();
					askintent.setClass(MessageCenterActivity.this, AppointmentMessageActivity.class);
					// The extra carries the same 51 that selected this branch, for the screen that
					// kind 3 also opens.
					askintent.putExtra("MessageType", 51);//51为会议消息
					startActivity(askintent);
				}else if(infoBean.getMsgKind() == 50){
					//导护通知
					ZhuGeUtil.recordUserEvent("导护通知");
					Intent askintent = new Intent(MessageCenterActivity.this, DaohuAcitivity.class);
					// For kind 50 the row's content is forwarded as the scheduleId extra.
					askintent.putExtra("scheduleId", infoBean.getContent());
					startActivity(askintent);
				}
			}	
		});
	}

	private void doRequest(){

		final NewMessageReq aReq = new NewMessageReq();
		aReq.setSign("");
		DoNetWork courseTable = new DoNetWork(MessageCenterActivity.this, mHttpConfig, MessageBean.class, aReq, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean isSuccess, Object object) {  
				if (isSuccess) {
					if(infoList!=null&&infoList.size()!=0){
						infoList.clear();
					}
					MessageBean bean =  (MessageBean)object;
					Log.i("MessageCenterActivity","出参："+new Gson().toJson(bean));
					// The list cleared above is the one the adapter held; from here on the adapter
					// and this field share the new list.
					infoList =  bean.getResult();
					adapter.setList(infoList);
					// Attaching the adapter again on each response makes the ListView rebuild its
					// rows from the new list.
					mListView.setAdapter(adapter);
					// A null result shows the empty view.
					if(infoList!=null&&infoList.size()>0){
						mEmptyView.setVisibility(View.GONE);
					}else{
						mEmptyView.setVisibility(View.VISIBLE);
					}
				}

				// Runs whether or not the request succeeded, so the header spinner stops even on
				// failure.
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
		});
		courseTable.setDialogEnable(false);
		courseTable.request(true);
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		doRequest();
	}

	@Override
    public void onResume() {
        super.onResume();
		// Fetches again whenever the screen returns to the foreground, and also right after
		// onCreate, so the first show sends two requests.
		doRequest();
    }

}
