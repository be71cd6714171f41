/*
 * Drives the principal tab with Robolectric after a headmaster login. The server's important-info
 * reply is registered first. The test then reads back the greeting, the first page's counts, the
 * calendar row and the course row, and clicks the leave and device tiles to check which screens
 * they start. TODAY carries six counts, but only the leave, repair and news counts are asserted.
 */
package com.android.activity.principal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.android.activity.home.TabHostActivity;
import com.android.activity.oa.askforleave.AskForLeaveWaitApproveActivity;
import com.android.activity.oa.devicemaintain.MyDeviceActivity;
import com.velsavo.android.R;

import org.junit.Test;

/** A headmaster lands on the principal tab: greeting, and today's overview from the server. */
public class TodayEventsFragmentTest extends PrincipalTabTest {

	/**
	 * Counts arrive as strings. planEndTime is empty, so the calendar row is checked only for its
	 * start time and content.
	 */
	private static final String TODAY = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"leaveNums\":\"3\",\"repairNums\":\"2\","
			+ "\"appointNums\":\"1\",\"noticeNums\":\"5\",\"dynamicNums\":\"4\",\"newsNums\":\"6\","
			+ "\"schedules\":[{\"content\":\"行政例会\",\"planStartTime\":\"2024-05-06 08:30:00\",\"planEndTime\":\"\"}],"
			+ "\"classInfo\":[{\"courseString\":\"一年级1班 第2节 语文 张老师\"}]}}";

	@Test
	public void headmasterSeesGreetingAndTodaysCounts() throws Exception {
		// Registered before login so the reply is ready for the tab's request; the last line
		// confirms that request went out.
		reply("/ijinbu/app/presidentPage/queryImportantInfo", TODAY);
		loginAsHeadmaster();
		assertEquals(TabHostActivity.class, home.getClass());

		View tabView = tab.getView();
		assertEquals("王校长", text(tabView, R.id.tv_call_text));
		assertEquals("早上好，今天也要加油", text(tabView, R.id.tv_hello_text));

		// Page 0 of the principal tab is the today-events page.
		TodayEventsFragment today = page(0, TodayEventsFragment.class);
		View v = today.getView();
		assertEquals("3", text(v, R.id.tv_events_leave_number));
		assertEquals("2", text(v, R.id.tv_events_device_number));
		assertEquals("6", text(v, R.id.tv_news_edu_number));
		ListView calendar = v.findViewById(R.id.listview_calendar);
		View row = row(calendar, 0);
		// The schedule's start time is shown without its seconds field.
		assertEquals("2024-05-06 08:30", text(row, R.id.tv_principal_calendar_date));
		assertEquals("行政例会", text(row, R.id.tv_principal_calendar_content));
		ListView courses = v.findViewById(R.id.listview_course);
		assertEquals("一年级1班 第2节 语文 张老师", text(row(courses, 0), R.id.tv_principal_course));

		v.findViewById(R.id.rl_events_leave).performClick();
		// getNextStartedActivity takes the recorded intent off the queue, so the device click
		// below is read as the next one.
		assertEquals(AskForLeaveWaitApproveActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		v.findViewById(R.id.rl_events_device).performClick();
		android.content.Intent device = shadowOf(home).getNextStartedActivity();
		assertEquals(MyDeviceActivity.class.getName(), device.getComponent().getClassName());
		// The device screen is opened with type set to handle.
		assertEquals("handle", device.getStringExtra("type"));
		assertNotNull(request("/presidentPage/queryImportantInfo"));
	}
}
