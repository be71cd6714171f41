/*
 * Builds seven-entry lists pairing a day-of-month label with a Monday-based weekday number (Monday
 * 1 to Sunday 7) for the Monday-to-Sunday week containing a date. That date is a static Calendar,
 * which getInstance, nextWeek and preWeek reset to now and getWeek reads and shifts. The
 * singleton's counter next holds the week offset from today.
 */
package com.velsavo.jujianglibs.util;

import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.model.WeekAndDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarUtil {
	private static CalendarUtil calendarUtil;
	private static java.util.Calendar calendar;

	private CalendarUtil() {
	}

	public static CalendarUtil getInstance() {
		// Resets the shared date to now on every call, even when the instance already exists.
		calendar = java.util.Calendar.getInstance();
		if (calendarUtil == null) {
			calendarUtil = new CalendarUtil();
		}
		return calendarUtil;
	}

	private List<WeekAndDay> getWeek() {
		List<WeekAndDay> weekAndDays = new ArrayList<WeekAndDay>();
		int weekDay = calendar
				.get(java.util.Calendar.DAY_OF_WEEK);
		// Wednesday (4) moves back 3 days to Sunday, giving startWeekDay 1; Sunday (1) instead
		// moves back to Saturday, giving startWeekDay 7, so the offsets -6..+1 still end on that
		// Sunday.
		if (weekDay == 1) {
			calendar.add(java.util.Calendar.DAY_OF_WEEK, -weekDay);
		} else {
			calendar.add(java.util.Calendar.DAY_OF_WEEK, 1 - weekDay);
		}
		int startWeekDay = calendar.get(java.util.Calendar.DAY_OF_WEEK);
		String month = calendar.get(java.util.Calendar.MONTH) + 1 + "月";
		String day = calendar.get(java.util.Calendar.DAY_OF_MONTH) + "日";
		java.util.Calendar tempCalendar = java.util.Calendar
				.getInstance();
		long time = calendar.getTimeInMillis();
		for (int i = 1; i < 9; i++) {
			// Each day is offset from the anchor on a fresh copy, so the shared calendar does not
			// move inside the loop.
			tempCalendar.setTimeInMillis(time);
			WeekAndDay weekAndDay = new WeekAndDay();
			if (i == startWeekDay) {
				weekAndDay.setMonthDay(day);
				if (startWeekDay == 1) {
					weekAndDay.setWeek(7);
				} else {
					weekAndDay.setWeek(startWeekDay - 1);
				}
				
			} else {
				tempCalendar.add(java.util.Calendar.DAY_OF_WEEK, i
						- startWeekDay);
				weekAndDay.setMonthDay(tempCalendar
						.get(java.util.Calendar.DAY_OF_MONTH) + "日");
				int tempWeek = tempCalendar
						.get(java.util.Calendar.DAY_OF_WEEK);
				if (tempWeek == 1) {
					weekAndDay.setWeek(7);
				} else {
					weekAndDay.setWeek(tempWeek - 1);
				}
				
			}
			weekAndDays.add(weekAndDay);
		}
		// Drops the Sunday before the week; eight days were built, seven remain.
		weekAndDays.remove(0);
		if (Common.isDEBUG) {
			for (int i = 0; i < weekAndDays.size(); i++) {
				System.out.println(weekAndDays.get(i).getMonthDay()
						+ "--" + weekAndDays.get(i).getWeek());
			}
		}
		
		calendar.add(java.util.Calendar.DAY_OF_WEEK, startWeekDay);
		return weekAndDays;
	}

	public List<WeekAndDay> getCurrentWeek() {
		return getWeek();
	}

	/**
	 * Persists on the singleton; nextWeek adds one and preWeek subtracts one.
	 */
	private int next = 0;

	public List<WeekAndDay> nextWeek() {

		// Applies the whole offset from now, e.g. two nextWeek calls give 14 days ahead.
		calendar = java.util.Calendar.getInstance();
		this.next++;
		calendar.add(java.util.Calendar.DAY_OF_WEEK, next * 7);
		return getWeek();

	}

	public List<WeekAndDay> preWeek() {

		calendar = java.util.Calendar.getInstance();
		this.next--;
		if (this.next < 0) {
			calendar.add(java.util.Calendar.DAY_OF_WEEK, next
					* 7);
		} else {
			calendar.add(java.util.Calendar.DAY_OF_WEEK, next
					* 7);
		}
		return getWeek();
	}

}
