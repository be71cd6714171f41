/*
 * Shows one calendar entry that the caller passes as Gson JSON in the launching intent, with its
 * time span and content. The entry can be deleted through a network request or opened in
 * CalendarNewActivity for editing. A successful delete, or the editor returning result code 1825,
 * closes this screen with result 1825 so the caller can reload. onCreate runs initView before
 * setLinstener and initData because both of those use the view fields it fills.
 */
package com.android.activity.oa.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.oa.calendar.model.OaCalendarData;
import com.android.http.reply.DelOaCalendarReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.google.gson.Gson;

public class CalendarDetailActivity extends BaseActivity{

	private EduBar mEduBar;
	
	private TextView mTvPlanTime;
	
	private TextView mTvContain;
	
	private TextView mTvDel;
	
	private TextView mTvEdit;
	
	/**
	 * Intent extra key for the entry JSON; CalendarMainActivity uses it when opening this screen.
	 */
	public static final String PARAM_CALENDAR_DETAIL_DATA = "detail";
	
	/**
	 * Set only in initData; if it is still null there, the activity finishes before any click
	 * handler can use it.
	 */
	private OaCalendarData mData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_calendar_detail_activity);
		initView();
		setLinstener();
		initData();
	}
	
	private void initData(){
		String str = getIntent().getStringExtra(PARAM_CALENDAR_DETAIL_DATA);
		if(str != null){
			Gson gson = new Gson();
			mData = gson.fromJson(str, OaCalendarData.class);
		}
		
		if(mData == null){
			Tools.showToast("数据异常", getApplicationContext());
			finish();
			return;
		}
		
		// Builds "start-end", or just the start when the end is empty: start S and end E give
		// "S-E", and start S with no end gives "S".
		StringBuffer time = new StringBuffer();
		time.append(mData.getPlanStartTime());
		String endTime = mData.getPlanEndTime();
		if(!TextUtils.isEmpty(endTime)){
			time.append("-").append(endTime);
		}
		mTvPlanTime.setText(time.toString());
		mTvContain.setText(mData.getContent());
	}
	
	private void initView() {
		mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		mEduBar.setTitle(getString(R.string.oa_calendar_detail_title));
		
		mTvPlanTime = (TextView) findViewById(R.id.tv_oa_calendar_detail_time);
		mTvContain = (TextView) findViewById(R.id.tv_oa_calendar_detail_contain);
		mTvDel = (TextView) findViewById(R.id.tv_oa_calendar_detail_del);
		mTvEdit = (TextView) findViewById(R.id.tv_oa_calendar_detail_edit);
		
		
	}
	
	private void setLinstener(){
		mTvDel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deleteCalendar();
			}
		});
		mTvEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editCanlendar();
			}
		});
	}
	
	private void deleteCalendar(){
		DelOaCalendarReq req = new DelOaCalendarReq();
		// The delete request carries only the entry id.
		req.id = mData.getId();
		
		new DoNetWork(this, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean succes, Object entity) {
				if(succes){
					// Only a successful reply closes the screen; on failure the entry stays shown.
					doFinish();
				}
			}
		}).request(getResources().getString(R.string.oa_calendar_del_request));
	}
	
	private void editCanlendar(){
		
		Intent intent = new Intent(CalendarDetailActivity.this, CalendarNewActivity.class);
		
		Gson gson = new Gson();
		String str = gson.toJson(mData);
		intent.putExtra("edit_data", str);
		intent.putExtra("is_edit", true);
		// Editor start time: for multi-select entries, the text before the first space of the
		// start time (a start of "D T" gives "D"); for other entries, the whole start time.
		String  inittime = null;
		if("1".equals(mData.getIsMultiselect())){
			String[] times = null;
			if(mData.getPlanStartTime() != null){
				times = mData.getPlanStartTime().split(" ");
			}
			if(times != null && times.length > 0){
				inittime = times[0];
			}
		}else{
			inittime = mData.getPlanStartTime();
		}

		intent.putExtra("inittime", inittime);
		// Request code 1825 is matched again in onActivityResult.
		startActivityForResult(intent, 1825);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The editor must answer with result code 1825 and a non-null intent; any other return
		// leaves this screen open.
		if(data != null && requestCode == 1825 && resultCode == 1825){
			doFinish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void doFinish(){
		// Result 1825 with a non-null intent is the exact condition
		// CalendarMainActivity.onActivityResult checks before it reloads.
		setResult(1825, new Intent(CalendarDetailActivity.this, CalendarMainActivity.class));
		finish();
	}
}
