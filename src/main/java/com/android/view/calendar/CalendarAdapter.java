/*
 * Adapter that delegates each cell to a CalendarGridViewAdapter rebuilt for every shown month. It
 * keeps the shown year and month itself, plus the selected date as {year, month, day} with a
 * 1-based month. Whenever either changes, updateSelectPosition looks for the cell whose day text
 * matches the selected day and passes that position (or -1 when the selection lies outside the
 * shown month) to the grid adapter. Clicking a real day selects it and reports it to the listener
 * as yyyy-MM-dd.
 */
package com.android.view.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.activity.oa.calendar.model.TimeRange;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 日程表的月历（GridView 七列）：显示某月各日及农历、有日程的日期带点，点击某日选中并回调
 */
public class CalendarAdapter extends BaseAdapter {
	private final Context mContext;
	private CalendarGridViewAdapter mGrid;
	private List<TimeRange> mTimeRanges;
	private int mShowYear;
	private int mShowMonth;
	/** 选中的日期（年、月从 1 起、日），没有选中时为 null */
	private int[] mSelect;
	private OnCalendarItemSelectListener mListener;

	public interface OnCalendarItemSelectListener {
		void onDateSelect(String date);
	}

	/** month 从 1 起；选中 day 这一天 */
	public CalendarAdapter(Context context, int year, int month, int day) {
		this.mContext = context;
		mSelect = new int[] { year, month, day };
		showCalendarWithDate(year, month, day);
	}

	public void setOnItemSelectListener(OnCalendarItemSelectListener listener) {
		mListener = listener;
	}

	/** 显示某月（month 从 1 起），选中的日期在该月时保持选中 */
	public void showCalendarWithDate(int year, int month, int day) {
		mShowYear = year;
		mShowMonth = month;
		Calendar c = Calendar.getInstance();
		c.clear();
		// Calendar months start at 0, hence month - 1. The day is raised to at least 1 so that 0
		// or a negative value does not roll back into the previous month.
		c.set(year, month - 1, Math.max(day, 1));
		mGrid = new CalendarGridViewAdapter(mContext, c.getTime());
		// Stored ranges are passed again because the grid adapter is a new object on every call.
		mGrid.setTimeRanges(mTimeRanges);
		updateSelectPosition();
		notifyDataSetChanged();
	}

	private void updateSelectPosition() {
		int position = -1;
		if (isSelectMonth()) {
			// Compares the selected day, as text, with each cell's day string; if several cells
			// match, the last one wins.
			for (int i = 0; i < mGrid.getCount(); i++) {
				if (String.valueOf(mSelect[2]).equals(mGrid.getDay(i))) {
					position = i;
				}
			}
		}
		mGrid.setSelectPosition(position);
	}

	/** 选中某日（字符串形式的年、月、日）；传 null 时取消选中 */
	public void setSelectDate(String year, String month, String day) {
		if (year == null || month == null || day == null) {
			mSelect = null;
		} else {
			// parseInt throws NumberFormatException for non-numeric input; the month is taken as
			// 1-based.
			mSelect = new int[] { Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day) };
		}
		updateSelectPosition();
		notifyDataSetChanged();
	}

	/** 选中的日期是否在当前显示的月份 */
	public boolean isSelectMonth() {
		return mSelect != null && mSelect[0] == mShowYear && mSelect[1] == mShowMonth;
	}

	/** 选中的日期 yyyy-MM-dd，没有选中时为 null */
	public String getSelectDate() {
		// For example, {2024, 3, 5} formats as 2024-03-05.
		return mSelect == null ? null : String.format(Locale.getDefault(), "%04d-%02d-%02d", mSelect[0], mSelect[1], mSelect[2]);
	}

	public String getShowYear() {
		return String.valueOf(mShowYear);
	}

	public String getShowMonth() {
		return String.valueOf(mShowMonth);
	}

	/** 选中日期所在行占总行数的比例（月历收起时头部随之移动） */
	public float getLocation() {
		// Rows are the cell count rounded up to whole weeks, so 35 cells give 5; a select line of
		// 2 then gives 0.4.
		int rows = (getCount() + 6) / 7;
		return rows == 0 ? 0 : mGrid.getSelectLine() / (float) rows;
	}

	public void setTimeRanges(List<TimeRange> timeRanges) {
		mTimeRanges = timeRanges;
		mGrid.setTimeRanges(timeRanges);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mGrid.getCount();
	}

	@Override
	public Object getItem(int position) {
		return mGrid.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = mGrid.getView(position, convertView, parent);
		final String day = mGrid.getDay(position);
		// Cells whose day is null or a single space get no click listener. Setting null also
		// clears any listener left on a recycled view.
		view.setOnClickListener(day == null || " ".equals(day) ? null : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setSelectDate calls notifyDataSetChanged, so the grid is told to redraw with the
				// new selection before the listener is notified.
				setSelectDate(String.valueOf(mShowYear), String.valueOf(mShowMonth), day);
				if (mListener != null) {
					mListener.onDateSelect(getSelectDate());
				}
			}
		});
		return view;
	}
}
