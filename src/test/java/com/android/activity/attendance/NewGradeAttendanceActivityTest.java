/*
 * Drives the school and grade attendance screens under a headmaster login, with canned server
 * replies. The school screen lists grades and opens the grade screen with the picked grade's id.
 * The grade screen lists classes, opens a class's records with its class id, and posts a reminder
 * for the classes picked in a popup. Each test logs in, then queues its replies, then starts a
 * screen, so the screen's first requests already have answers waiting. The last test also steps
 * back a day and checks the empty state.
 */
package com.android.activity.attendance;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.ScreenTest;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.widget.AttendanceCheckClassWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** In/out-of-school records at school and grade level, and the reminder a headmaster sets. */
public class NewGradeAttendanceActivityTest extends ScreenTest {
	/**
	 * Login role reply used by every test here, so each screen runs as a headmaster.
	 */
	private static final String HEADMASTER = "{\"roleName\":\"校长\"}";

	/**
	 * Wraps the given grade or class rows in an in/out-of-school reply. The pie counts 30 + 5 + 5
	 * add up to 40, the same total each row here carries.
	 */
	private static String access(String rows) {
		return "{\"status\":1,\"result\":{\"pieTitle\":\"在校情况\",\"barTitle\":\"各班情况\",\"curTime\":\"2024-05-06 08:30\",\"beginTime\":\"2024-05-06\","
				+ "\"endTime\":\"2024-05-06\",\"pieInSignNum\":30,\"pieOutSignNum\":5,\"pieNoSignNum\":5,\"datas\":[" + rows + "]}}";
	}

	@Test
	public void schoolLevelOpensAGrade() throws Exception {
		login(loginReply(HEADMASTER));
		reply("/ijinbu/app/attendance/getStudentInoutSchool",
				access("{\"gradeId\":\"g1\",\"gradeName\":\"一年级\",\"totalNum\":40,\"inSignNum\":30,\"outSignNum\":5,\"noSignNum\":5}"));
		NewSchoolAttendanceActivity school = start(NewSchoolAttendanceActivity.class, new Intent());
		ListView grades = school.findViewById(R.id.my_gv);
		((android.widget.ScrollView) grades.getParent().getParent()).scrollTo(0, grades.getTop()); // the user scrolls past the charts
		settle();
		// The reply holds a single grade, so the list has exactly one row and row 0 is that grade.
		assertEquals(1, rows(grades).size());
		assertTrue(rows(grades).get(0).contains("一年级"));
		grades.performItemClick(row(grades, 0), 0, 0);
		// The row click must start the grade screen and pass on the reply's grade id, which the
		// grade screen needs for its own request.
		Intent grade = shadowOf(school).getNextStartedActivity();
		assertEquals(NewGradeAttendanceActivity.class.getName(), grade.getComponent().getClassName());
		assertEquals("g1", grade.getStringExtra("gradeId"));
	}

	@Test
	public void gradeLevelOpensAClassAndSetsAReminder() throws Exception {
		login(loginReply(HEADMASTER));
		reply("/ijinbu/app/attendance/getStudentInoutGrade", access(
				"{\"classId\":\"c1\",\"className\":\"一年级1班\",\"totalNum\":40,\"inSignNum\":30,\"outSignNum\":5,\"noSignNum\":5}"));
		// The remind endpoint is answered up front, so the later confirm finds a reply waiting.
		reply("/ijinbu/app/attendance/studentInoutRemind", "{\"status\":1,\"result\":{\"status\":\"1\"}}");
		NewGradeAttendanceActivity grade = start(NewGradeAttendanceActivity.class,
				new Intent().putExtra("time", "").putExtra("gradeId", "g1"));
		ListView classes = grade.findViewById(R.id.my_listview);
		assertTrue(rows(classes).get(0).contains("一年级1班"));
		classes.performItemClick(row(classes, 0), 0, 0);
		Intent cls = shadowOf(grade).getNextStartedActivity();
		assertEquals(ClassesStudentSchoolAccessActivity.class.getName(), cls.getComponent().getClassName());
		assertEquals("c1", cls.getStringExtra("classId"));

		grade.findViewById(R.id.tv_remind_attention).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		AttendanceCheckClassWindow window = (AttendanceCheckClassWindow) popup;
		// The popup's grid lists the classes, and picking position 0 selects the only class before
		// confirming.
		GridView pick = window.recycler;
		pick.performItemClick(null, 0, 0);
		window.btn_custom_dialog_sure.performClick();
		settle();
		// The reminder request names the picked class by the id from the grade reply's row.
		assertEquals("c1", field(request("/studentInoutRemind"), "classIds"));
	}

	@Test
	public void aPastClassBoardDayOpensForwardAndADayWithoutRecordsClearsTheLastOne() throws Exception {
		login(loginReply(HEADMASTER));
		// Template for a type 2 day reply whose current time is a bare day. The four placeholders
		// are the pie's in and absent counts, then the class row's in and absent counts.
		String day = "{\"status\":1,\"result\":{\"type\":2,\"curTime\":\"2024-05-06\",\"pieInSignNum\":%d,\"pieNoSignNum\":%d,\"datas\":["
				+ "{\"classId\":\"c1\",\"className\":\"一年级1班\",\"totalNum\":40,\"inSignNum\":%d,\"noSignNum\":%d}]}}";
		reply("/ijinbu/app/attendance/getStudentInoutGrade", String.format(day, 38, 2, 38, 2));
		reply("/ijinbu/app/attendance/studentInoutRemind", "{\"status\":1,\"result\":{\"status\":\"1\"}}");
		NewGradeAttendanceActivity grade = start(NewGradeAttendanceActivity.class,
				new Intent().putExtra("time", "2024-05-06 08:00").putExtra("gradeId", "g1"));
		// The start time lies in the past, so stepping forward a day stays enabled.
		assertTrue(grade.findViewById(R.id.iv_date_next).isEnabled());
		ListView classes = grade.findViewById(R.id.my_listview);
		assertEquals(1, rows(classes).size());
		// a class-board day carries no time of day: the reminder takes the local clock
		grade.findViewById(R.id.tv_remind_attention).performClick();
		AttendanceCheckClassWindow window = (AttendanceCheckClassWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		window.recycler.performItemClick(null, 0, 0);
		window.btn_custom_dialog_sure.performClick();
		settle();
		assertNotNull(field(request("/studentInoutRemind"), "time"));

		// The next load answers with every count at zero, standing for a day with no records.
		reply("/ijinbu/app/attendance/getStudentInoutGrade", String.format(day, 0, 0, 0, 0));
		grade.findViewById(R.id.iv_date_back).performClick();
		settle();
		// Stepping back asks for the day before the one shown, as a bare day with no time.
		assertEquals("2024-05-05", field(request("/getStudentInoutGrade"), "time"));
		// With no records, the empty hint shows and the class list no longer keeps the earlier
		// day's row.
		assertEquals(View.VISIBLE, grade.findViewById(R.id.tv_no_data).getVisibility());
		assertTrue(rows(classes).isEmpty());
		// The switch is clicked on the emptied list, so the test fails if that click throws.
		grade.findViewById(R.id.sbutton).performClick();
	}
}
