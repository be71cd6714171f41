/*
 * Covers the schedule: today's list is asked for by today's date, and an entry is added, reopened
 * from the list and deleted. Two more tests cover a many-day plan: one given by dates alone is
 * still listed, and a reminder is accepted only up to the evening of the plan's last day. Dates
 * are computed when the test runs because the list screen asks for the current day.
 */
package com.android.activity.oa.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.android.activity.oa.OfficeScreenTest;
import com.velsavo.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The schedule lists today's entries; an entry is added, opened and deleted. */
public class CalendarMainActivityTest extends OfficeScreenTest {
	@Test
	public void addsOpensAndDeletesEntry() throws Exception {
		signIn();
		// The list is requested for the current date, so the expected date must be computed at run
		// time.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// A single-day entry, with isMultiselect 0, at 23:59 on today's date, id 31.
		reply("/ijinbu/app/userCalendarService/findCalendarListForApp", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"data\":[{\"id\":31,"
				+ "\"content\":\"教研组会议\",\"planStartTime\":\"" + today + " 23:59:00\",\"isMultiselect\":\"0\",\"isTiming\":\"0\"}]}}");
		reply("/ijinbu/app/userCalendarService/insertCalendarForApp", "{\"status\":1,\"msg\":\"ok\"}");
		reply("/ijinbu/app/userCalendarService/deleteCalendarForApp", "{\"status\":1,\"msg\":\"ok\"}");
		CalendarMainActivity main = start(CalendarMainActivity.class, new Intent());
		assertEquals(today, field(request("/findCalendarListForApp"), "calendarTime"));
		ListView list = (ListView) main.findViewById(R.id.lv_oa_devicemaintain_calendar_list);
		assertTrue(rows(list).get(0).contains("教研组会议"));

		// a new entry for today
		main.findViewById(R.id.tv_oa_calendar_new).performClick();
		Intent newIntent = shadowOf(main).getNextStartedActivity();
		CalendarNewActivity add = start(CalendarNewActivity.class, newIntent);
		type(add, R.id.et_oa_calendar_schedule_contain, "批改作文");
		add.findViewById(R.id.header_send_button).performClick();
		settle();
		assertEquals("批改作文", field(request("/insertCalendarForApp"), "content"));
		// A new entry that is not a plan sends isMultiselect 0.
		assertEquals("0", field(request("/insertCalendarForApp"), "isMultiselect"));
		// Passes the add screen's result code and data back to the list, as returning from it
		// would.
		shadowOf(main).receiveResult(newIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		settle();

		// opened and deleted
		pick(main, R.id.lv_oa_devicemaintain_calendar_list, 0);
		Intent detailIntent = shadowOf(main).getNextStartedActivity();
		CalendarDetailActivity detail = start(CalendarDetailActivity.class, detailIntent);
		assertEquals("教研组会议", text(detail, R.id.tv_oa_calendar_detail_contain));
		detail.findViewById(R.id.tv_oa_calendar_detail_del).performClick();
		settle();
		assertEquals("31", field(request("/deleteCalendarForApp"), "id"));
		// Deleting sends the entry's id and closes the detail.
		assertTrue(detail.isFinishing());
	}

	@Test
	public void listsAManyDayPlanGivenByDates() throws Exception {
		signIn();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		reply("/ijinbu/app/userCalendarService/findCalendarListForApp", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"data\":[{\"id\":32,"
				+ "\"content\":\"春游\",\"planStartTime\":\"" + today + "\",\"planEndTime\":\"" + today + "\",\"isMultiselect\":\"1\",\"isTiming\":\"0\"}]}}");
		CalendarMainActivity main = start(CalendarMainActivity.class, new Intent());
		assertTrue(rows((ListView) main.findViewById(R.id.lv_oa_devicemaintain_calendar_list)).get(0).contains("春游"));
	}

	@Test
	public void takesAReminderOnlyUpToTheEndOfAManyDayPlan() throws Exception {
		signIn();
		reply("/ijinbu/app/userCalendarService/insertCalendarForApp", "{\"status\":1,\"msg\":\"ok\"}");
		CalendarNewActivity add = start(CalendarNewActivity.class, new Intent());
		// The switch turns the entry into a plan with a start and an end day.
		add.findViewById(R.id.switch_plan_time).performClick();
		// Dates in 2099 keep the plan and the reminders in the future whenever the test runs.
		type(add, R.id.tv_oa_calendar_plan_start, "2099年03月01日");
		type(add, R.id.tv_oa_calendar_plan_end, "2099年03月02日");
		type(add, R.id.et_oa_calendar_schedule_contain, "春游");
		// The reminder field is filled in the format it displays, including the AM/PM marker
		// before the hour.
		SimpleDateFormat ui = new SimpleDateFormat("yyyy年MM月dd日 aaHH:mm");
		// 08:00 on 2099-03-03 falls after the plan's end day, 03-02, so it is rejected with a
		// toast and nothing is sent.
		type(add, R.id.tv_oa_calendar_remind_time, ui.format(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2099-03-03 08:00")));
		add.findViewById(R.id.header_send_button).performClick();
		settle();
		assertEquals("提醒时间必须在当前时间与计划结束时间之间", ShadowToast.getTextOfLatestToast());
		assertNull(request("/insertCalendarForApp"));

		// the evening of the last day is still within the plan
		type(add, R.id.tv_oa_calendar_remind_time, ui.format(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2099-03-02 20:00")));
		add.findViewById(R.id.header_send_button).performClick();
		settle();
		// The accepted reminder is sent as timingTime in minutes: 2099-03-02 20:00.
		assertEquals("2099-03-02 20:00", field(request("/insertCalendarForApp"), "timingTime"));
	}
}
