/*
 * Tests the attendance statistics screen, which has a student tab and, for staff, a teacher tab
 * chosen by segment buttons. Each test logs in with chosen permissions, writes the student and
 * staff-week replies, and starts the screen. The tests check that student counts come from the
 * reply, that a status row opens its list, and that the staff tab draws a line chart and opens
 * weekly details. They also check that the header search follows the shown tab and that a
 * cancelled date picker keeps the period label.
 */
package com.android.activity.attendance;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ScreenTest;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AttendanceFragActivityTest extends ScreenTest {

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void studentStatisticsDrawTheReplyAndOpenAStatusList() throws Exception {
		login(loginReply(""));
		Application app = RuntimeEnvironment.getApplication();
		// Statuses are matched by text, so the reply uses the app's own string resources for
		// normal and late.
		reply("/ijinbu/app/attendance/getStuCharAndList", "{\"status\":1,\"result\":{\"totalNum\":40,\"attendanceTime\":\"2024-05-06\","
				+ "\"attendanceList\":[{\"attendanceStatus\":\"" + app.getString(R.string.attendance_status_normal) + "\",\"num\":37},"
				+ "{\"attendanceStatus\":\"" + app.getString(R.string.attendance_status_late) + "\",\"num\":3}],"
				+ "\"countEduOutworkList\":[{\"studentid\":\"st1\",\"stuName\":\"李明\",\"classId\":\"c1\",\"className\":\"一年级1班\"}]}}");
		AttendanceFragActivity screen = start(AttendanceFragActivity.class,
				new Intent().putExtra("action", "attendance").putExtra("permission_teacher", false));
		// Counts show with the unit 人 appended; the total shows as a bare number.
		assertEquals("37人", text(screen, R.id.tv_normalnum));
		assertEquals("3人", text(screen, R.id.tv_latenum));
		assertEquals("40", text(screen, R.id.tv_sumnum));

		screen.findViewById(R.id.rl_late).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(AttendaceStatusListActivity.class.getName(), next.getComponent().getClassName());
		AttendaceStatusListActivity list = start(AttendaceStatusListActivity.class, next);
		// One listed pupil out of a total of 40 gives (1/40).
		assertEquals("(1/40)", text(list, R.id.tv_describe));
		assertEquals(java.util.Arrays.asList("李明 一年级1班"), rows((ListView) list.findViewById(R.id.attendance_details_listview)));
	}

	@Test
	public void staffStatisticsDrawTheWeekLine() throws Exception {
		login(loginReply("", "602"));
		// The student tab loads on start too, so it needs a reply even though this test looks only
		// at staff.
		reply("/ijinbu/app/attendance/getStuCharAndList", "{\"status\":1,\"result\":{\"totalNum\":0}}");
		reply("/ijinbu/app/workAttendanceService/statisticsInfo",
				"{\"status\":1,\"result\":{\"xaxis\":[\"周一\",\"周二\",\"周三\"],\"yaxis\":[12,11,12]}}");
		AttendanceFragActivity screen = start(AttendanceFragActivity.class,
				new Intent().putExtra("action", "attendance").putExtra("permission_teacher", true));
		// The right segment switches to the staff tab, whose request must carry status 1.
		screen.findViewById(R.id.course_segRights).performClick();
		settle();
		assertEquals("1", field(request("/statisticsInfo"), "status"));
		LineData line = ((LineChart) screen.findViewById(R.id.line_chart)).getData();
		// Three x labels, and a peak of 12 from the y values 12, 11, 12.
		assertEquals(3, line.getXValCount());
		assertEquals(12f, line.getYMax(), 0f);
	}

	/**
	 * Shared setup: both tabs, three late pupils, an empty staff week, and the staff tab left
	 * shown.
	 */
	private AttendanceFragActivity staffAndStudents() throws Exception {
		login(loginReply("", "602", "603"));
		reply("/ijinbu/app/attendance/getStuCharAndList", "{\"status\":1,\"result\":{\"totalNum\":40,\"attendanceList\":[{\"attendanceStatus\":\""
				+ RuntimeEnvironment.getApplication().getString(R.string.attendance_status_late) + "\",\"num\":3}]}}");
		reply("/ijinbu/app/workAttendanceService/statisticsInfo", "{\"status\":1,\"result\":{\"xaxis\":[],\"yaxis\":[]}}");
		AttendanceFragActivity screen = start(AttendanceFragActivity.class,
				new Intent().putExtra("action", "attendance").putExtra("permission_teacher", true));
		screen.findViewById(R.id.course_segRights).performClick();
		settle();
		return screen;
	}

	@Test
	public void theStaffWeekOpensItsDetails() throws Exception {
		AttendanceFragActivity screen = staffAndStudents();
		ViewGroup staff = (ViewGroup) screen.mTeacherStatisticsFrag.getView();
		// The details link starts below the visible area, so the list is dragged up 200 pixels
		// before tap can find it on screen.
		drag(staff.getChildAt(0), -200);
		tap(staff.findViewById(R.id.tv_show_detail));
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(com.android.activity.principal.ui.TeacherAttendanceListActivity.class.getName(), next.getComponent().getClassName());
		// The period passed to the list is the current week by default.
		assertEquals("本周", next.getStringExtra("title"));
	}

	@Test
	public void theHeaderSearchOpensTheFilterOfTheShownTab() throws Exception {
		AttendanceFragActivity screen = staffAndStudents();
		// The staff tab is shown after setup, so search opens the teacher filter. After switching
		// to the left tab it opens the student filter.
		screen.findViewById(R.id.tv_atten_search).performClick();
		assertEquals(TeacherRangePickActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.course_segLefts).performClick();
		settle();
		screen.findViewById(R.id.tv_atten_search).performClick();
		assertEquals(StudentRangePickActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void thePeriodMenuShowsTheLatestQueryAndABackedOutRangeKeepsIt() throws Exception {
		AttendanceFragActivity screen = staffAndStudents();
		// Child 1 of the student period menu reloads with no late pupils, so the late count must
		// drop to 0 rather than keep the earlier 3.
		View students = screen.mStudentStatisticsFrag.getView(), staff = screen.mTeacherStatisticsFrag.getView();
		// this week has no late students: the count does not keep today's 3
		reply("/ijinbu/app/attendance/getStuCharAndList", "{\"status\":1,\"result\":{\"totalNum\":40,\"attendanceList\":[]}}");
		((ViewGroup) students.findViewById(R.id.item_layout)).getChildAt(1).performClick();
		settle();
		assertEquals("0人", text(screen, R.id.tv_latenum));
		// Child 4 of each menu opens the date picker. Cancelling it must leave the label at 本周
		// instead of a picked range.
		for (View tab : new View[] { students, staff }) {
			((ViewGroup) tab.findViewById(R.id.item_layout)).getChildAt(4).performClick();
			settle();
			Intent picker = shadowOf(screen).getNextStartedActivity();
			assertEquals(DateTimePickActivity.class.getName(), picker.getComponent().getClassName());
			shadowOf(screen).receiveResult(picker, Activity.RESULT_CANCELED, null);
			assertEquals("本周", ((TextView) tab.findViewById(R.id.control_hint)).getText().toString());
		}
	}
}
