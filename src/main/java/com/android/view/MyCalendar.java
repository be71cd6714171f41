/*
 * Custom view that draws one month for the date held in mCalendar: a title row, a weekday header
 * row, then a grid of day cells starting on Sunday. It can add a left column of week-of-year
 * numbers and lunar day text under each date, and it circles that date's day when mShowDay is set.
 * Setters that change the row count or row height call requestLayout as well as invalidate,
 * because onMeasure derives the height from the text size, the cell height and the month's row
 * count.
 */
package com.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.velsavo.jujianglibs.util.LunarCalendarUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 月历视图：标题“yyyy年M月”、星期行和当月各日（周日在前），
 * 可选显示周序号列、农历，以及突出显示设定的那一天
 */
public class MyCalendar extends View {
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Calendar mCalendar = Calendar.getInstance();
	private boolean mShowWeekNumber = true;
	private boolean mShowDay = true;
	private boolean mShowLunar = false;
	private float mTextSize;

	public MyCalendar(Context context) {
		this(context, null);
	}

	public MyCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The default text size is 14sp in pixels, and every other size in the layout scales from
		// it.
		mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTheDay(Date date) {
		mCalendar.setTime(date == null ? new Date() : date);
		requestLayout();
		invalidate();
	}

	public void setShowWeekNumber(boolean show) {
		mShowWeekNumber = show;
		invalidate();
	}

	/** 文字大小（sp） */
	public void setTextSize(int sp) {
		mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
		requestLayout();
		invalidate();
	}

	/** 是否突出显示设定的那一天 */
	public void isShowDay(boolean show) {
		mShowDay = show;
		invalidate();
	}

	public void isShowLunarCalendar(boolean show) {
		mShowLunar = show;
		requestLayout();
		invalidate();
	}

	private int getRowCount() {
		// Cloned so that moving to the 1st does not change the day held in mCalendar.
		Calendar first = (Calendar) mCalendar.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// Counts the empty cells before the 1st, 0 for Sunday through 6 for Saturday. The row
		// count is the ceiling of (offset + days) / 7; a 31-day month starting on Saturday gives
		// (6 + 31 + 6) / 7 = 6 rows.
		int offset = first.get(Calendar.DAY_OF_WEEK) - 1;
		return (offset + first.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
	}

	private float getCellHeight() {
		// Lunar mode adds room for a second line of text under each date.
		return mTextSize * (mShowLunar ? 3.2f : 2.2f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Two header rows of 2.5 text sizes each, then one cell height per week row. With 42px
		// text, no lunar text and 5 rows: 210 + 92.4 * 5 = 672.
		int height = (int) (mTextSize * 2.5f * 2 + getCellHeight() * getRowCount());
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The week-number column takes one extra column, so each cell is an eighth of the width
		// instead of a seventh.
		int columns = mShowWeekNumber ? 8 : 7;
		float cellWidth = getWidth() / (float) columns;
		float titleHeight = mTextSize * 2.5f;
		int year = mCalendar.get(Calendar.YEAR);
		int month = mCalendar.get(Calendar.MONTH);
		int theDay = mCalendar.get(Calendar.DAY_OF_MONTH);

		mPaint.setTextSize(mTextSize * 1.2f);
		mPaint.setColor(Color.BLACK);
		canvas.drawText(year + "年" + (month + 1) + "月", getWidth() / 2f, titleHeight * 0.7f, mPaint);

		mPaint.setTextSize(mTextSize);
		int startColumn = mShowWeekNumber ? 1 : 0;
		if (mShowWeekNumber) {
			mPaint.setColor(Color.GRAY);
			canvas.drawText("周", cellWidth / 2, titleHeight * 1.7f, mPaint);
		}
		for (int i = 0; i < 7; i++) {
			// Sunday (index 0) and Saturday (index 6) headers are red.
			mPaint.setColor(i == 0 || i == 6 ? Color.RED : Color.DKGRAY);
			canvas.drawText(WEEK[i], cellWidth * (i + startColumn) + cellWidth / 2, titleHeight * 1.7f, mPaint);
		}

		Calendar day = Calendar.getInstance();
		// A fresh calendar is cleared and set to the 1st so mCalendar's time of day does not
		// matter. It is reused below to read week numbers.
		day.clear();
		day.set(year, month, 1);
		int offset = day.get(Calendar.DAY_OF_WEEK) - 1;
		int maxDay = day.getActualMaximum(Calendar.DAY_OF_MONTH);
		float cellHeight = getCellHeight();
		LunarCalendarUtil lunar = mShowLunar ? new LunarCalendarUtil() : null;
		for (int d = 1; d <= maxDay; d++) {
			int index = offset + d - 1;
			// The index counts cells from the top left of the grid. Offset 3 and day 10 give index
			// 12, which is row 1, column 5 (Friday).
			int row = index / 7, column = index % 7;
			float cx = cellWidth * (column + startColumn) + cellWidth / 2;
			float top = titleHeight * 2 + row * cellHeight;
			// A week number is written at the start of each row, at column 0 (Sunday) or at the
			// 1st, which can fall mid-row.
			if (mShowWeekNumber && (column == 0 || d == 1)) {
				day.set(Calendar.DAY_OF_MONTH, d);
				mPaint.setColor(Color.GRAY);
				// WEEK_OF_YEAR follows the default locale's first day of the week and minimal
				// days, so the number shown can differ between locales.
				canvas.drawText(String.valueOf(day.get(Calendar.WEEK_OF_YEAR)), cellWidth / 2, top + mTextSize * 1.4f, mPaint);
			}
			if (mShowDay && d == theDay) {
				mPaint.setColor(Color.parseColor("#2AA4F4"));
				// The circle's diameter is 90% of the smaller cell side, and the date is then
				// drawn over it in white.
				canvas.drawCircle(cx, top + cellHeight / 2, Math.min(cellWidth, cellHeight) / 2 * 0.9f, mPaint);
				mPaint.setColor(Color.WHITE);
			} else {
				mPaint.setColor(column == 0 || column == 6 ? Color.RED : Color.BLACK);
			}
			canvas.drawText(String.valueOf(d), cx, top + mTextSize * 1.4f, mPaint);
			if (lunar != null) {
				// Lunar text is drawn at 70% size, and the main size is restored afterwards so the
				// next date is drawn at full size.
				mPaint.setTextSize(mTextSize * 0.7f);
				canvas.drawText(lunar.getChineseDay(year, month + 1, d), cx, top + mTextSize * 2.6f, mPaint);
				mPaint.setTextSize(mTextSize);
			}
		}
	}
}
