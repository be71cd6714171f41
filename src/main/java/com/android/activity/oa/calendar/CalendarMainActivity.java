/*
 * Month calendar screen with a day grid (CalendarAdapter) above a list of entries
 * (CalendarPlanAdapter) inside a ScrollableLayout. requestCalendar fetches the entries for
 * mSelectDate in one large page. trimData reduces each entry to a date range that the grid marks,
 * and tapping a day filters the list by that date. Flings on the grid and the year-month picker
 * both go through updateCalendar, which moves mSelectDate to the first of the shown month and
 * reloads. The new-entry and detail screens are started with code 1825, and a 1825 result reloads
 * while keeping the chosen day.
 */
package com.android.activity.oa.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.oa.calendar.adapter.CalendarPlanAdapter;
import com.android.activity.oa.calendar.bean.OaCalendarResultBean;
import com.android.activity.oa.calendar.model.OaCalendarData;
import com.android.activity.oa.calendar.model.TimeRange;
import com.android.http.reply.GetOaCalendarDayReq;
import com.velsavo.jujianglibs.util.DateUtil;
import com.android.util.Tools;
import com.android.view.calendar.CalendarAdapter;
import com.android.view.calendar.ScrollableLayout;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.StringUtil;
import com.google.gson.Gson;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日程主界面
 */
public class CalendarMainActivity extends BaseActivity implements DatePick.OnDateTimeSelect, GestureDetector.OnGestureListener, View.OnClickListener{

	/** 日程数据*/
	private List<OaCalendarData> mCalendarModels = new ArrayList<OaCalendarData>();
	private ListView mLvPlan;
	private CalendarPlanAdapter mAdapter;
	private GridView gridView;
	private RelativeLayout mTopLayout;
	private ImageView mImgArrow;

	private EduBar mEduBar;
	
	private TextView mTvNewCalendar;
	
	private TextView mTvNoData;
	
	/**当前选中的日期 格式yyyy-MM-dd*/
	private String mSelectDate;
	
	/**
	 * Pattern for mSelectDate, the form in which it is sent as calendarTime and passed to the
	 * new-entry screen.
	 */
	private final String TIME_FORMAT = "yyyy-MM-dd";
	
	private ScrollableLayout mScrollLayout;
	
	/**
	 * Receives touches from the grid and from the activity and reports them to this activity's
	 * OnGestureListener methods; only onFling acts on them.
	 */
	private GestureDetector gestureDetector = null;
	private CalendarAdapter mCalendarAdapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_calendar_main_activity);
		initView();
		setLinstener();
		requestCalendar(true);
	}

	private void initView() {
		Date date = new Date();
		// The first selection is today.
		mSelectDate = StringUtil.dataFormt(date, TIME_FORMAT);
		mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_CALENDAR, this);
		mEduBar.setTitle(getString(R.string.oa_calendar_main_activity_title));
		
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar.MONTH counts from 0, so 1 is added; EduBar and CalendarAdapter both take months
		// counted from 1.
		mEduBar.setCalendarDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
		
		mLvPlan = (ListView) findViewById(R.id.lv_oa_devicemaintain_calendar_list);
		mTvNoData = (TextView) findViewById(R.id.tv_oa_calendar_detail_nodate);
		// The no-data text is shown whenever the adapter has no items, including after a failed
		// load.
		mLvPlan.setEmptyView(mTvNoData);
		mTvNewCalendar = (TextView) findViewById(R.id.tv_oa_calendar_new);
		
		// The adapter starts with this list instance; later loads hand over the new list through
		// updateData.
		mAdapter = new CalendarPlanAdapter(getApplicationContext(), mCalendarModels);
		mLvPlan.setAdapter(mAdapter);


		gridView = (GridView) findViewById(R.id.gridview);
		mTopLayout = (RelativeLayout) findViewById(R.id.rl_head);
		gestureDetector = new GestureDetector(this);
		mCalendarAdapter = new CalendarAdapter(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,c.get(Calendar.DATE));
		
		gridView.setAdapter(mCalendarAdapter);
		mScrollLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
		mScrollLayout.getHelper().setCurrentContainer(mLvPlan);
		
		mImgArrow = (ImageView) findViewById(R.id.oa_calendar_arrow);
	}

	private void setLinstener() {
		mScrollLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
			@Override
			public void onScroll(int currentY, int maxY) {
				// Moves the header by currentY scaled by mCalendarAdapter.getLocation(), so the
				// grid slides as the list scrolls.
				ViewHelper.setTranslationY(mTopLayout, currentY * mCalendarAdapter.getLocation());
			}

			@Override
			public void onDirectionChange(
					ScrollableLayout.DIRECTION direction) {
				// Arrow icon points up while scrolling down and down while scrolling up.
				if (direction == ScrollableLayout.DIRECTION.DOWN) {
					mImgArrow.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_gray_up));
				} else if (direction == ScrollableLayout.DIRECTION.UP) {
					mImgArrow.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_gray_down));
				}
			}
		});

		// Returning the detector's result lets the grid handle a touch itself only when the
		// detector did not consume it.
		gridView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 将该touch事件交给GestureDetector处理
				return gestureDetector.onTouchEvent(event);
			}
		});

		mCalendarAdapter.setOnItemSelectListener(new CalendarAdapter.OnCalendarItemSelectListener() {
			@Override
			public void onDateSelect(String date) {
				// Kept in mSelectDate so the new-entry screen starts on the tapped day; the list
				// filter matches on the same date string.
				mSelectDate = date;
				mAdapter.getFilter().filter(mSelectDate);
			}
		});
		
		mEduBar.setCalendarOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePick dp = new DatePick(CalendarMainActivity.this, CalendarMainActivity.this);
				// The picker offers only year and month; its result comes back through
				// OnDateTimeSelect as "yyyy年MM月".
				dp.setDayEnable(false);
				dp.setTimeEnable(false);
				dp.show(mEduBar.mBackButton);
				dp.setDate(mEduBar.getCalendarYear(), mEduBar.getCalendarMonth(), 0);
			}
		});
		
		mTvNewCalendar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CalendarMainActivity.this, CalendarNewActivity.class);
				// A new entry is pre-filled with the selected date.
				intent.putExtra("inittime", mSelectDate);
				startActivityForResult(intent, 1825);
			}
		});
		
		mLvPlan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				Intent intent = new Intent(CalendarMainActivity.this, CalendarDetailActivity.class);
				OaCalendarData data = mAdapter.getItem(pos);
				// A null item shows an error toast instead of opening the detail screen.
				if(data != null){
					Gson gson = new Gson();
					intent.putExtra(CalendarDetailActivity.PARAM_CALENDAR_DETAIL_DATA, gson.toJson(data));
					startActivityForResult(intent, 1825);
				}else{
					Tools.showToast("数据异常", getApplicationContext());
				}
			}
		});
	}
	

	/**
	 * isSetSelect true clears the grid's day selection, as after the first load or a month change;
	 * false keeps it and reapplies the list filter if the selected day lies in the shown month, as
	 * after returning from a child screen.
	 */
	private void requestCalendar(boolean isSetSelect){
		GetOaCalendarDayReq req = new GetOaCalendarDayReq();
		req.calendarTime = mSelectDate;
		req.pageNo = 1;
		// A page size of 10000 with page 1 is meant to fetch every matching entry in one reply.
		req.pageSize = 10000;
		
		new DoNetWork(this, mHttpConfig, OaCalendarResultBean.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean succes, Object entity) {
				OaCalendarResultBean model = null;
				if(succes && entity != null){
					model = (OaCalendarResultBean) entity;
					try{
						// Any exception while reading the result, such as a missing result object,
						// falls back to an empty list below.
						mCalendarModels = model.getResult().getData();
					}catch (Exception e) {
						mCalendarModels = null;
					}
					if(mCalendarModels == null){
						mCalendarModels = new ArrayList<OaCalendarData>();
					}
					// trimData must run before updateData: for multi-select entries it cuts the
					// stored times down to dates, so the list then shows those entries date-only.
					trimData();
					mAdapter.updateData(mCalendarModels);
					if(isSetSelect){
						mCalendarAdapter.setSelectDate(null, null, null);
					}else{
						if(mCalendarAdapter.isSelectMonth()){
							String selectDate = mCalendarAdapter.getSelectDate();
							mAdapter.getFilter().filter(selectDate);
						}
					}
					mAdapter.notifyDataSetChanged();
				}else{
					// On failure the current list is cleared in place and the adapter is
					// refreshed, leaving the list empty.
					mCalendarModels.clear();
					mAdapter.updateData(mCalendarModels);
					mAdapter.notifyDataSetChanged();
				}
			}

		}).request(getResources().getString(R.string.oa_calendar_loading));
	}
	
	/**过滤数据，拼装符合要求的数据集合*/
	private void trimData() {
		// One TimeRange per non-null entry; null entries are skipped, so range positions need not
		// match positions in mCalendarModels.
		List<TimeRange> mList = new ArrayList<TimeRange>();
		OaCalendarData data = null;
		TimeRange range = null;
		for(int i  = 0; i < mCalendarModels.size(); i++){
			data = mCalendarModels.get(i);
			if(data != null){
				//在月视图中只显示当天日期
				range = new TimeRange();
				String startTime = null;
				String stopTime = null;
				if("1".equals(data.getIsMultiselect())){
					// Multi-day entries lose everything from the last space on, keeping only the
					// date part; a time without a space is already a date and is kept as it is.
					if(data.getPlanStartTime().lastIndexOf(" ") >= 0){
						data.setPlanStartTime(data.getPlanStartTime().substring(0, data.getPlanStartTime().lastIndexOf(" ")));
					}
					if(data.getPlanEndTime().lastIndexOf(" ") >= 0){
						data.setPlanEndTime(data.getPlanEndTime().substring(0, data.getPlanEndTime().lastIndexOf(" ")));
					}
					startTime = data.getPlanStartTime();
					stopTime = data.getPlanEndTime();
				}else{
					if(data.getPlanStartTime() != null){
						startTime = data.getPlanStartTime().substring(0, data.getPlanStartTime().lastIndexOf(" "));
					}
					// A single-day entry keeps the text before the last space of its start time,
					// and both ends of its range are that value: a start of "D T" gives the range
					// D to D.
					stopTime = startTime;
				}
				range.setStartTime(startTime);
				range.setStopTime(stopTime);
				mList.add(range);
			}
		}
		// The grid uses these ranges to mark days that have entries.
		mCalendarAdapter.setTimeRanges(mList);
	}
	

	@Override
	public void OnDateTimeSelect(String strtime) {
		// The picker string is parsed back into a Calendar; its month is 0-based, so 1 is added
		// before use.
		Calendar c = DateUtil.getCalendarByTime(strtime, "yyyy年MM月");
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		mEduBar.setCalendarDate(year, month);
		// Day 1, so the new month is shown from its first day.
		updateCalendar(year, month, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads only for code 1825 with a non-null intent, and passes false so the chosen day
		// and its filter survive.
		if(data != null && requestCode == 1825 && resultCode == 1825){
			requestCalendar(false);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches not consumed by child views also reach the detector, so flings outside the grid
		// change the month too.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The start event of a fling can be null; without both events no distance can be measured.
		if(e1 == null || e2 == null){
			return false;
		}
		// A leftward move of more than 120 pixels shows the next month; December of year Y wraps
		// to January of Y+1.
		if (e1.getX() - e2.getX() > 120) { // 向左滑动
			int year = mEduBar.getCalendarYear();
			int month = mEduBar.getCalendarMonth();
			if(month == 12){
				year = year + 1;
				month = 1;
			}else{
				month = month + 1;
			}
			updateCalendar(year, month, 1);
			return true;
		} else if (e1.getX() - e2.getX() < -120) { // 向右滑动
			int year = mEduBar.getCalendarYear();
			int month = mEduBar.getCalendarMonth();
			if(month == 1){
				year = year - 1;
				month = 12;
			}else{
				month = month - 1;
			}
			updateCalendar(year, month, 1);
			return true;
		}
		return false;
	}

	/**
	 * 跳转至某个月份
	 * @param year
	 * @param month 从1开始
	 * @param day
	 */
	private void updateCalendar(int year, int month, int day){
		mCalendarAdapter.showCalendarWithDate(year, month, day);
		// The bar takes the year and month the adapter reports as shown, not the arguments, so
		// both views display the same month.
		mEduBar.setCalendarDate(Integer.parseInt(mCalendarAdapter.getShowYear()), Integer.parseInt(mCalendarAdapter.getShowMonth()));
		// The selection moves to day 1 of the shown month, and requestCalendar(true) then loads it
		// and clears the grid's day selection.
		mSelectDate = Tools.getFormatTime(mEduBar.getCalendarYear(), mEduBar.getCalendarMonth(), 1);
		requestCalendar(true);
	}
	
	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Does nothing; clicks are handled by the anonymous listeners set in setLinstener.
	 */
	@Override
	public void onClick(View v) {
		
	}
	
}
