/*
 * Lists each month of the current school term as a grid of small calendars and opens the month
 * detail screen for a tapped cell. The term reply sets schoolCalendarModel. The reply's start and
 * end dates also set how many month views are built into calendarData, which CalendarAdapter hands
 * back as-is. The click handler reads the same model to turn a grid position into a month.
 */
package com.android.activity.oa.schoolcalendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.oa.schoolcalendar.bean.SchoolCalendarBean;
import com.android.activity.oa.schoolcalendar.model.SchoolCalendarModel;
import com.android.http.reply.GetOASchoolCalendarReq;
import com.android.view.MyCalendar;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.AbViewUtil;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 学校 校历
 *
 */
public class MainActivity extends BaseActivity {

	private TextView tvSchoolCalendar;
	private GridView gvCalendarList;
	
	private List<View> calendarData = new ArrayList<View>();
	private BaseAdapter calendarAdapter;
	/**
	 * Set from the term reply and read again by the click handler to map a grid position back to a
	 * month.
	 */
	private SchoolCalendarModel schoolCalendarModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_schoolcalendar_main_activity);
		initView();
	}

	private void initView() {
		EduBar edubar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		edubar.setTitle("校历");

		tvSchoolCalendar = (TextView) findViewById(R.id.tv_oa_schoolcalendar_title);
		gvCalendarList = (GridView) findViewById(R.id.gv_oa_schoolcalendar_list);
		calendarAdapter = new CalendarAdapter();
		gvCalendarList.setAdapter(calendarAdapter);
		gvCalendarList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MainActivity.this, CalendarDetailActivity.class);
				// Position counts months from the term start: with a start in September, position
				// 5 gives month index 8+5=13, which the Date constructor rolls over to February of
				// the next year. If the start does not parse, null is sent and the detail screen
				// closes with a toast.
				Date startDate = StringUtil.stringParseDate(schoolCalendarModel.getStartDate(), "yyyy-MM-dd");
				if(startDate != null)
					startDate = new Date(startDate.getYear(), startDate.getMonth()+position, 1);
				intent.putExtra("time", startDate);
				startActivity(intent);
			}
		});
		
		GetOASchoolCalendarReq req = new GetOASchoolCalendarReq();
		new DoNetWork(this, mHttpConfig, SchoolCalendarBean.class, req, new DoNetWork.MsgCallback() {
			
			@Override
			public void onResult(boolean success, Object msgObj) {
				if(success && msgObj != null)
				{
					SchoolCalendarBean bean = (SchoolCalendarBean) msgObj;
					schoolCalendarModel = bean.getResult();
					
					if(schoolCalendarModel == null)
						return;
					// Unparsable dates fall back to the current moment, so a term with neither
					// date yields zero months and an empty grid.
					Date startDate = StringUtil.stringParseDate(schoolCalendarModel.getStartDate(), "yyyy-MM-dd");
					if(startDate == null)
						startDate = new Date();
					Date endDate = StringUtil.stringParseDate(schoolCalendarModel.getEndDate(), "yyyy-MM-dd");
					if(endDate == null)
						endDate = new Date();
					
					tvSchoolCalendar.setText(schoolCalendarModel.getSchoolYear()+schoolCalendarModel.getTerm());
					
					int monthBetween = getMonthBetween(startDate, endDate);
					// A start and end in the same month give 0, so nothing is shown; otherwise the
					// inclusive loop builds monthBetween+1 views, e.g. September to January gives
					// 4 and so five calendars.
					if(monthBetween > 0)
					{
						for(int i=0;i<=monthBetween;i++)
						{
							MyCalendar myCalendar = new MyCalendar(getApplicationContext());
							myCalendar.setShowWeekNumber(false);
							// The i-th month of the term, counted from startDate's year and month;
							// no day is ringed in the overview.
							myCalendar.isShowDay(false);
							Date date = new Date(startDate.getYear(), startDate.getMonth()+i, 1);
							myCalendar.setTextSize((int)AbViewUtil.px2sp(getApplicationContext(), 12));
							myCalendar.setTheDay(date);
							calendarData.add(myCalendar);
						}
						calendarAdapter.notifyDataSetChanged();
					}
				}
			}
		}).request(true);
	}
	
	/**
	 * 获取两个时间的月 数差
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	private int getMonthBetween(Date startDate,Date endDate)
	{
		// Only calendar year and month count and days are ignored, so the last day of one month
		// and the first of the next differ by 1; the result is negative when endDate falls in an
		// earlier month.
		Calendar calStart = Calendar.getInstance();
		calStart.setTime(startDate);
		int startYear  = calStart.get(Calendar.YEAR);
		int startMonth = calStart.get(Calendar.MONTH);
		
		Calendar calEnd = Calendar.getInstance();
		calEnd.setTime(endDate);
		int endYear  = calEnd.get(Calendar.YEAR);
		int endMonth = calEnd.get(Calendar.MONTH);
		return (endYear-startYear)*12 + (endMonth - startMonth);
	}

	/**
	 * Serves the prebuilt views in calendarData; convertView is ignored because each cell is its
	 * own MyCalendar instance.
	 */
	private class CalendarAdapter extends BaseAdapter
	{

		@Override
		public int getCount() {
			return calendarData.size();
		}

		@Override
		public Object getItem(int position) {
			// No item objects or ids are exposed; the grid's click handler works from the position
			// alone.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return calendarData.get(position);
		}
		
	}
}
