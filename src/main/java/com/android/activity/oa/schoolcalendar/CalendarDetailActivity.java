/*
 * Shows one month of the school calendar with that month's plan entries listed below it. The month
 * comes from a Date passed under the "time" extra; without it the activity shows a toast and
 * closes. initView sets the header, fixes the calendar view on that date and binds an empty list
 * to a SimpleAdapter. It then asks the server for the month's plans and fills that shared list
 * when the reply arrives.
 */
package com.android.activity.oa.schoolcalendar;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.oa.schoolcalendar.bean.SchoolCalendarPlanBean;
import com.android.activity.oa.schoolcalendar.model.CalendarPlanInfoModel;
import com.android.http.reply.GetOASchoolCalendarPlanReq;
import com.android.util.Tools;
import com.android.view.MyCalendar;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 校历详情
 */
public class CalendarDetailActivity extends BaseActivity {

	private MyCalendar detailCalendar;
	private ListView lvPlan;
	private TextView tvNoData;
	private Date selectDate;
	
	/**
	 * Backing rows for simpleAdapter; each map holds a "title" and a "time" entry, matched by key
	 * to the two text views of the row layout.
	 */
	private List<HashMap<String,String>> dataList = new ArrayList<HashMap<String,String>>();
	private SimpleAdapter simpleAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_schoolcalendar_detail_activity);
		initView();
	}
	
	private void initView()
	{
		// MainActivity puts the first day of the tapped month here, and puts null when the term
		// start cannot be parsed.
		selectDate = (Date) getIntent().getSerializableExtra("time");
		if(selectDate == null)
		{
			Tools.showToast("数据有误!", getApplicationContext());
			finish();
			return;
		}
		
		EduBar edubar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_SEND, this);
		// The header's send slot serves only as a label for the selected year and month.
		edubar.mSend.setText(StringUtil.dataFormt(selectDate, "yyyy年MM月"));
		edubar.mSend.setTextSize(18);
		
		detailCalendar = (MyCalendar) findViewById(R.id.mc_oa_schoolcalendar_detail_calendar);
		//详情中 不需要显示日期
		detailCalendar.isShowDay(false);
		detailCalendar.isShowLunarCalendar(true);
		detailCalendar.setTheDay(selectDate);
		
		lvPlan = (ListView) findViewById(R.id.lv_oa_devicemaintain_schoolcalendar_list);
		tvNoData = (TextView) findViewById(R.id.tv_oa_schoolcalendar_detail_nodate);
		
		simpleAdapter = new SimpleAdapter(getApplicationContext(), dataList, 
				R.layout.oa_schoolcalendar_detail_list_item, new String[]{"title","time"}, new int[]{
				R.id.tv_oa_schoolcalendar_detail_item_title,R.id.tv_oa_schoolcalendar_detail_item_time});
		lvPlan.setAdapter(simpleAdapter);
		
		//获取当前月份计划
		GetOASchoolCalendarPlanReq req = new GetOASchoolCalendarPlanReq();
		// The server is asked by month: selectDate's year and month formatted as yyyy-MM, so the
		// whole month's plans come back whatever day was passed.
		req.month = StringUtil.dataFormt(selectDate, "yyyy-MM");
		new DoNetWork(this, mHttpConfig, SchoolCalendarPlanBean.class, req, new DoNetWork.MsgCallback() {
			
			@Override
			public void onResult(boolean success, Object msgObj) {
				if(success && msgObj != null)
				{
					SchoolCalendarPlanBean planBean = (SchoolCalendarPlanBean) msgObj;
					List<CalendarPlanInfoModel> list = planBean.getResult().getPlanList();
					if(list !=null && list.size()>0)
					{
						for(int i=0;i<list.size();i++)
						{
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("title", list.get(i).getPlanTask());
							map.put("time", list.get(i).getPlanDate());
							dataList.add(map);
						}
						// Rows are appended to the list the adapter already holds, so a change
						// notice is enough for the ListView to show them.
						simpleAdapter.notifyDataSetChanged();
					}
					else
					{
						// The no-data text shows only for a successful reply with no plans; a
						// failed request changes neither the list nor this text.
						tvNoData.setVisibility(View.VISIBLE);
					}
				}
			}
		}).request(true);
	}
}
