/*
 * Month-grid calendar: it fills a grid with one cell per day of the month named by a date,
 * preceded by blank cells so that day 1 lands in its weekday column. updateData rebuilds the
 * shared gvList in place from theInDay. The adapter holds that same list object, so a rebuild plus
 * notifyDataSetChanged refreshes the grid. Each cell shows the day number, an optional lunar day,
 * a dot when a stored TimeRange covers that date, and a circle when selected. When clicks are
 * enabled, tapping a day reports it as yyyy-MM-dd through OnDaySelectListener and moves the
 * selection there.
 */
package com.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.oa.calendar.model.TimeRange;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DateUtil;
import com.velsavo.jujianglibs.util.LunarCalendarUtil;
import com.velsavo.jujianglibs.util.StringUtil;
import com.velsavo.jujianglibs.widget.MyGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OACalendar extends LinearLayout{
	private static final String TIME_FORMAT = "yyyy-MM-dd";
	private Context context;
	private TextView tv_year  ;
	private TextView tv_month  ;

	private LinearLayout llWeek ;
	private LinearLayout llDay ;
	private MyGridView gv ;

	/**
	 * Grid model: blank cells hold " , " and day cells hold "yyyy-MM,d", for example "2024-03,5"
	 * for the fifth of March 2024. The list is cleared and refilled, never replaced, because the
	 * adapter holds this same reference.
	 */
	private List<String> gvList = new ArrayList<String>();
	/**
	 * Ranges tested by hasMarkers. setTimeRanges replaces the whole list and stores an empty list
	 * instead of null.
	 */
	private List<TimeRange> markersList = new ArrayList<TimeRange>();

	private boolean isShowWeek = true;
	private boolean isShowDay = true;
	private boolean isShowLunarCalendar = true;

	/**
	 * Day text size applied to newly inflated cells; 0 keeps the size from the item layout.
	 */
	private int textSize = 0;
	private boolean isClickEnable = false;

	private CalendarGridViewAdapter gridViewAdapter;
	/**
	 * Any date in the month to show; only its year and month decide the grid.
	 */
	private Date theInDay;
	private OnDaySelectListener callBack;
	static long dayMillis = 60*60*1000*24;
	private static String nowday = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	private static SimpleDateFormat  dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
	public OACalendar(Context context) {
		this(context,null);
	}

	public OACalendar(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	/**
	 * Field initializers have already run when init is called here, so the show flags start true
	 * and gvList exists.
	 */
	public OACalendar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
	}

	public void setDate(Date inDate){
		setDate(inDate,null);
	}


	/**
	 * The last grid entry identifies the month, for example "2024-03,31". If it differs after the
	 * rebuild, the selection is cleared so that a cell index from the old month is not highlighted
	 * in the new one; staying in the same month keeps the selection. A null date means today, and
	 * null markers remove the dots.
	 */
	public void setDate(Date inDate, List<TimeRange> markers) {
		String oldLastDay = gvList.isEmpty() ? null : gvList.get(gvList.size() - 1);
		if (inDate == null) {
			theInDay = new Date();
		}else{
			this.theInDay = inDate;
		}
		updateData();
		if (gridViewAdapter != null && (oldLastDay == null || gvList.isEmpty() || !oldLastDay.equals(gvList.get(gvList.size() - 1)))) {
			gridViewAdapter.setSelectPosition(-1);
		}
		// Runs after the selection reset and redraws the grid, so new markers appear even when the
		// selection is unchanged.
		setTimeRanges(markers);

	}

	public Date getDate() {
		return theInDay;
	}

	public void setTimeRanges(List<TimeRange> markers) {
		if (markers == null) {
			markersList = new ArrayList<TimeRange>();
		}else {
			markersList = markers;
		}

		if (gridViewAdapter != null) {
			gridViewAdapter.notifyDataSetChanged();
		}

	}

	public void setShowWeekNumber(boolean isShow) {
		this.isShowWeek = isShow;
		// Before the layout is inflated only the flag is stored, and init applies it.
		if (llWeek == null) {
			return; 
		}
		if (isShow) {
			llWeek.setVisibility(VISIBLE);
		}else{
			llWeek.setVisibility(GONE);
		}
	}

	/**
	 * Also decides whether updateData writes the year and month headers. While it is false, those
	 * headers keep their previous text.
	 */
	public void isShowDay(boolean isShow){
		this.isShowDay = isShow;
		if (llDay == null) {
			return; 
		}
		if (isShow) {
			llDay.setVisibility(VISIBLE);
		}else{
			llDay.setVisibility(GONE);
		}
	}

	/**
	 * Non-positive values are ignored. Only cells inflated afterwards use the new size, because
	 * recycled cells are not resized.
	 */
	public void setTextSize(int textSize) {
		if (textSize > 0) {
			this.textSize = textSize ;
		}
	}


	/**
	 * Triggers no redraw; the change shows when cells are next bound, for example after setDate or
	 * setTimeRanges.
	 */
	public void isShowLunarCalendar(boolean isShow){
		this.isShowLunarCalendar = isShow;
	}


	/**
	 * Disabling the grid also stops item clicks, so the day-select callback cannot fire while this
	 * is false, which is the default.
	 */
	public void setItemClickEnable(boolean isItemClickEnable){
		this.isClickEnable = isItemClickEnable;
		if (gv != null) {
			gv.setPressed(isClickEnable);
			gv.setClickable(isClickEnable);
			gv.setEnabled(isClickEnable);
		}

	}

	public void setSelectPosition(int position) {
		if (gridViewAdapter != null) {
			gridViewAdapter.setSelectPosition(position);
		}
	}

	/**
	 * -1 means no cell is selected.
	 */
	public int getSelectPosition() {
		return gridViewAdapter == null ? -1 : gridViewAdapter.getSelectPosition();
	}


	private void init(){
		// Inflates into this view with attachToRoot true, so the returned view is this layout and
		// its new children are searched.
		View calendarView = LayoutInflater.from(context).inflate(R.layout.oa_calendar_layout, this,true);
		tv_year = (TextView) calendarView.findViewById(R.id.tv_year);
		tv_year.setVisibility(VISIBLE);
		tv_month = (TextView) calendarView.findViewById(R.id.tv_month);

		// Runs after the header TextViews are found, so their text is set on the first pass.
		updateData();
		llWeek = (LinearLayout) calendarView.findViewById(R.id.ll_common_calendar_week);
		if (isShowWeek) {
			llWeek.setVisibility(View.VISIBLE);
		}else{
			llWeek.setVisibility(View.GONE);
		}
		llDay = (LinearLayout) calendarView.findViewById(R.id.ll_common_calendar_day);
		if (isShowDay) {
			llDay.setVisibility(View.VISIBLE);
		}else{
			llDay.setVisibility(View.GONE);
		}
		gv = (MyGridView) calendarView.findViewById(R.id.gv_calendar);

		// Passes gvList itself, so the in-place rebuilds in setGvListData reach the adapter.
		gridViewAdapter = new CalendarGridViewAdapter(gvList);
		gv.setAdapter(gridViewAdapter);
		gv.setPressed(isClickEnable);
		gv.setClickable(isClickEnable);
		gv.setEnabled(isClickEnable);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View clickDay,	int position, long arg3) {
				// A blank cell splits into [" ", " "], so its day part is a space and the tap is
				// ignored. A day cell "2024-03,5" becomes "2024-03-05" after the zero pad.
				String locationStr = gridViewAdapter.getItem(position);
				String [] date = locationStr.split(",");
				String dayNo = date[1];
				if (!" ".equals(dayNo)) {
					if (Integer.parseInt(dayNo)< 10) {
						dayNo = "0"+ date[1];
					}
					String completeTime = date[0] + "-" + dayNo;
					if (callBack != null) {
						callBack.onDaySelectListener(clickDay, completeTime);
					}
					// The selection moves after the callback runs, and setSelectPosition redraws
					// the grid.
					gridViewAdapter.setSelectPosition(position);
				}


			}
		});

	}

	private void updateData(){
		if (theInDay == null) {
			theInDay = new Date();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(theInDay);
		// Moving to the first of the month lets DAY_OF_WEEK give the weekday of day 1, and
		// getActualMaximum the length of the month.
		calendar.set(Calendar.DATE, 1);

		int needPrefix = countNeedHowMuchEmpety(calendar);

		int dayInMonth = getDayNumInMonth(calendar);

		// Calendar.MONTH counts from 0, so it gets +1 and getMonth pads it; March gives "03".
		setGvListData(needPrefix, dayInMonth, calendar.get(Calendar.YEAR)+"-"+getMonth(calendar.get(Calendar.MONTH)+1));

		if (isShowDay) {
			if (tv_year != null) {
				tv_year.setText(calendar.get(Calendar.YEAR)+"年");
			}
			if (tv_month != null) {
				tv_month.setText((calendar.get(Calendar.MONTH)+1)+"");
			}
		}
	}
	/**
	 * The cell count is prefixNum + daysNum. A 31-day month starting on a Friday gives 5 + 31 = 36
	 * entries.
	 */
	private void setGvListData(int prefixNum, int daysNum, String yearAndMonth){
		gvList.clear();
		for(int i=0; i< prefixNum; i++){
			gvList.add(" , ");	
		}
		for(int i=1; i<= daysNum; i++ ){
			gvList.add(yearAndMonth +","+String.valueOf(i));
		}
	}


	/**
	 * Pads to two digits: 3 becomes "03", and 11 stays "11".
	 */
	private String getMonth(int i){
		return  i < 10 ? (0+""+i):i+"";
	}
	private int getDayNumInMonth(Calendar calendar){
		return calendar.getActualMaximum(Calendar.DATE);
	}
	/**
	 * Calendar numbers Sunday as 1, so a month starting on Sunday gets 0 blanks and one starting
	 * on Saturday gets 6.
	 */
	private int countNeedHowMuchEmpety(Calendar calendar){
		return calendar.get(Calendar.DAY_OF_WEEK) -1;
	}

	private class CalendarGridViewAdapter extends BaseAdapter{

		private int selectPosition = -1;
		private List<String> gvList;
		public CalendarGridViewAdapter(List<String> gvList) {
			this.gvList = gvList;
		}
		@Override
		public int getCount() {
			return gvList == null ? 0 : gvList.size();
		}

		@Override
		public String getItem(int position) {
			return gvList == null ? null : gvList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		public void setSelectPosition(int selectPosition) {
			this.selectPosition = selectPosition;
			notifyDataSetChanged();
		}
		public int getSelectPosition() {
			return this.selectPosition;
		}

		/**
		 * "2024-03,5" becomes "2024-03-5"; unlike in the click handler, the day is not padded
		 * here.
		 */
		public String getCompleteTime(int position){
			return getItem(position) != null ? getItem(position).replace(",", "-"):null;
		}
		/**
		 * Returns the part after the comma: "5" for a day cell and " " for a blank.
		 */
		public String getDay(int position){
			if (getItem(position) != null) {
				String day = getItem(position);
				String [] str = day.split(",");
				return str.length >= 2 ? str[1]: null;
			}
			return null;
		}

		/**
		 * Returns true as soon as one range contains the date according to DateUtil with the
		 * yyyy-MM-dd pattern, and false for an empty list.
		 */
		public boolean hasMarkers(String time){
			for(TimeRange markers:markersList){
				if(DateUtil.withInTimeRange(markers.getStartTime(), markers.getStopTime(), time, TIME_FORMAT)){
					return true;
				}
			}
			return false;
		}

		@Override
		public View getView(int position, View converView, ViewGroup root) {
			GrideViewHolder viewHolder;
			View itemView;
			// Recycled cells carry their holder in the tag. New cells are inflated and get the
			// text size once.
			if (converView == null) {
				viewHolder = new GrideViewHolder();
				itemView = View.inflate(context, R.layout.oa_calendar_gridview_item, null);
				viewHolder.tvLunar = (TextView) itemView.findViewById(R.id.tv_calendar);
				viewHolder.tvDay = (TextView) itemView.findViewById(R.id.tv_calendar_day);
				viewHolder.mPoint = (ImageView) itemView.findViewById(R.id.iv_calendar_point);
				viewHolder.mCalendarBg = (ImageView) itemView.findViewById(R.id.iv_calendar_select_bg);
				if (textSize > 0) {
					viewHolder.tvDay.setTextSize(textSize);
				}
				itemView.setTag(viewHolder);
			}else {
				itemView = converView;
				viewHolder = (GrideViewHolder) converView.getTag();
			}


			// Cells are recycled, so the branches below set background, lunar and dot visibility
			// explicitly to clear what an earlier day left behind.
			String day = getDay(position);
			String completTime = getCompleteTime(position);
			viewHolder.tvDay.setText(day);
			if(day != null && !" ".equals(day)){

				if(isShowLunarCalendar){
					Calendar c = Calendar.getInstance();
					// The lunar day uses theInDay's year and month, which match every day cell
					// because the grid holds a single month.
					c.setTime(theInDay);
					int year = c.get(Calendar.YEAR);
					int month = c.get(Calendar.MONTH)+1;
					int monthDay = StringUtil.parseInt(day);
					LunarCalendarUtil calendarUtil = new LunarCalendarUtil();
					viewHolder.tvLunar.setText(calendarUtil.getChineseDay(year, month, monthDay));

				}
				// A selected cell gets a white number over the circle background, with the lunar
				// text and marker dot hidden.
				if (selectPosition == position) {
					viewHolder.tvDay.setTextColor(context.getResources().getColor(R.color.white));
					viewHolder.tvLunar.setVisibility(View.INVISIBLE);
					viewHolder.mCalendarBg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.calendar_circle_select_bg));
					viewHolder.mPoint.setVisibility(View.INVISIBLE);
				}else {
					String negativeDay = Integer.parseInt(day)<10 ? "0"+day :day;

					viewHolder.mCalendarBg.setBackgroundDrawable(null);
					if(isShowLunarCalendar){
						viewHolder.tvLunar.setVisibility(View.VISIBLE);
					}

					viewHolder.mPoint.setVisibility(View.INVISIBLE);

					// The dot shows only on unselected days that fall inside a marker range.
					if (hasMarkers(completTime)) {
						viewHolder.mPoint.setVisibility(View.VISIBLE);
					}else{
						viewHolder.mPoint.setVisibility(View.INVISIBLE);
					}
					viewHolder.tvDay.setTextColor(context.getResources().getColor(R.color.black));
				}

			}else {
				viewHolder.mCalendarBg.setBackgroundDrawable(null);
				viewHolder.tvLunar.setVisibility(View.INVISIBLE);
				viewHolder.mPoint.setVisibility(View.INVISIBLE);
			}
			return itemView ;
		}


	}

	static class GrideViewHolder{
		ImageView mPoint;
		ImageView mCalendarBg;
		TextView tvLunar ;
		TextView tvDay;
	}


	public void setOnDaySelectListener(OnDaySelectListener callBack){
		this.callBack = callBack;
	}


	public interface OnDaySelectListener{
		public abstract void onDaySelectListener(View view, String selectDate);
	}

}
