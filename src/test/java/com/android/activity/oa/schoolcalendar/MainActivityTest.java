/*
 * Checks the school calendar home and its month detail. The title joins school year and term, the
 * grid holds one cell per month of the term, and a picked cell requests that month's week plans as
 * yyyy-MM.
 */
package com.android.activity.oa.schoolcalendar;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.android.activity.oa.OfficeScreenTest;
import com.velsavo.android.R;

import org.junit.Test;

/** The school calendar shows the term's months; a month opens with its week plans. */
public class MainActivityTest extends OfficeScreenTest {
	@Test
	public void showsTermAndMonthPlans() throws Exception {
		signIn();
		reply("/ijinbu/app/calendar/getCurrentCalendar", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"schoolYear\":\"2023-2024学年\","
				+ "\"term\":\"第二学期\",\"startDate\":\"2024-02-26\",\"endDate\":\"2024-07-05\"}}");
		reply("/ijinbu/app/calendar/getWeekplanByMonth", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"planList\":[{\"planTask\":\"期中考试\","
				+ "\"planDate\":\"2024-04-15\"}]}}");
		MainActivity main = start(MainActivity.class, new Intent());
		assertEquals("2023-2024学年第二学期", text(main, R.id.tv_oa_schoolcalendar_title));
		// A term from February 26 to July 5 spans February through July, which makes six cells, so
		// cell 2 is April and matches the 2024-04 request below.
		assertEquals(6, ((GridView) main.findViewById(R.id.gv_oa_schoolcalendar_list)).getAdapter().getCount());

		pick(main, R.id.gv_oa_schoolcalendar_list, 2);
		CalendarDetailActivity month = next(main, CalendarDetailActivity.class);
		assertEquals("2024-04", field(request("/getWeekplanByMonth"), "month"));
		assertEquals("期中考试", text(row(month, R.id.lv_oa_devicemaintain_schoolcalendar_list, 0), R.id.tv_oa_schoolcalendar_detail_item_title));
	}

	@Test
	public void termFromAMonthsLastDayOpensItsNextMonth() throws Exception {
		signIn();
		// The term starts on January 31, so cell 0 is January and cell 1 must request 2026-02.
		// Stepping a month from the 31st must still land in February.
		reply("/ijinbu/app/calendar/getCurrentCalendar", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"schoolYear\":\"2025-2026学年\","
				+ "\"term\":\"第二学期\",\"startDate\":\"2026-01-31\",\"endDate\":\"2026-07-05\"}}");
		MainActivity main = start(MainActivity.class, new Intent());
		pick(main, R.id.gv_oa_schoolcalendar_list, 1);
		next(main, CalendarDetailActivity.class);
		assertEquals("2026-02", field(request("/getWeekplanByMonth"), "month"));
	}
}
