/*
 * Exercises the usage-statistics screen. open() logs in, registers departments, two grades with
 * one class each, thirty teacher rows and two pupil rows, then starts the screen. Filters are
 * chosen in popup windows, found as the latest popup Robolectric recorded. Each choice is checked
 * through the field sent in the next stat request. The tests cover the department filter and the
 * reminder message, the grade and class filter, a grade without a class, and cancelling the custom
 * date range.
 */
package com.android.activity.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.ScreenTest;
import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/** Usage statistics of teachers and classes, filtered by department or grade and class; reminders to the chosen teachers. */
public class ApplicationStatisticsActivityTest extends ScreenTest {

	/**
	 * Builds a one-page reply with rows numbered 1 to rows. Each %d in rowFormat gets the row
	 * number, so a format may use up to three. For rows = 2 the data is row 1, a comma, row 2.
	 */
	private static String page(String rowFormat, int rows) {
		StringBuilder data = new StringBuilder();
		for (int i = 1; i <= rows; i++) data.append(i == 1 ? "" : ",").append(String.format(rowFormat, i, i, i));
		// lnCount 50 is the figure that reappears in the reminder's teacherIds.
		return "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":1,\"other\":{\"startTime\":\"2024-05-01\",\"endTime\":\"2024-05-07\",\"lnCount\":50},"
				+ "\"data\":[" + data + "]}}";
	}

	private ApplicationStatisticsActivity open() throws Exception {
		login(loginReply(""));
		reply("/ijinbu/app/public/schoolDeparts", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"id\":4,\"fullName\":\"语文组\"}]}");
		reply("/ijinbu/app/public/getAllGradeClassBySchool", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"gradeList\":[{\"gradeId\":\"1\",\"gradeName\":\"2023\","
				+ "\"classList\":[{\"classId\":\"c1\",\"className\":\"一年级1班\"}]},{\"gradeId\":\"2\",\"gradeName\":\"2022\",\"classList\":[{\"classId\":\"c2\",\"className\":\"二年级1班\"}]}]}}");
		// Thirty teachers, each with ln equal to its number and hasClass true.
		reply("/ijinbu/app/credit/statTeacher", page("{\"operId\":\"op%d\",\"name\":\"教师%d\",\"deptName\":\"语文组\",\"ln\":%d,\"hasClass\":true}", 30));
		reply("/ijinbu/app/credit/statStudent", page("{\"operId\":\"st%d\",\"name\":\"学生%d\",\"className\":\"一年级1班\",\"ln\":%d}", 2));
		return start(ApplicationStatisticsActivity.class, new Intent());
	}

	private static View popup() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private void pick(AdapterView<?> list, int position) throws Exception {
		// Settles first so the popup's list has its adapter and rows; the position is passed as
		// both position and id.
		settle();
		list.performItemClick(row(list, position), position, position);
	}

	/** Picks a grade and, unless classPosition is negative, a class in the class chooser, and confirms. */
	private void chooseClass(ApplicationStatisticsActivity screen, int gradePosition, int classPosition) throws Exception {
		// On the class tab, the same header area opens the grade-and-class chooser.
		tap(screen.findViewById(R.id.rl_appoin_deparment));
		View chooser = popup();
		pick((AdapterView<?>) chooser.findViewById(R.id.gv_grade), gradePosition);
		if (classPosition >= 0) pick((AdapterView<?>) chooser.findViewById(R.id.gv_class), classPosition);
		tap(chooser.findViewById(R.id.tv_classsure_btn));
		settle();
	}

	@Test
	public void teachersFilteredByDepartmentAndReminded() throws Exception {
		ApplicationStatisticsActivity screen = open();
		ExpandableListView teachers = screen.findViewById(R.id.exlv_myaslistview);
		// Each teacher is one group of the expandable list.
		assertEquals(30, teachers.getExpandableListAdapter().getGroupCount());
		assertEquals("总排行榜", ((TextView) screen.findViewById(R.id.tv_srcerank)).getText().toString());
		assertEquals("———教师使用情况统计 所有部门 总经验值", ((TextView) screen.findViewById(R.id.tv_assituation)).getText() + " "
				+ ((TextView) screen.findViewById(R.id.tv_deparment)).getText() + " " + ((TextView) screen.findViewById(R.id.tv_experience)).getText());
		assertTrue(rows(teachers).get(0).contains("教师1"));

		tap(screen.findViewById(R.id.rl_appoin_deparment));
		// Position 1 picks 语文组, whose id 4 is sent; the list has one entry before it.
		pick((AdapterView<?>) popup().findViewById(R.id.work_state_list), 1);
		settle();
		assertEquals("4", field(request("/credit/statTeacher"), "deptId"));
		assertEquals("语文组", ((TextView) screen.findViewById(R.id.tv_deparment)).getText().toString());

		// Switches to reminder mode; rl_flag then selects all thirty teachers.
		screen.findViewById(R.id.tv_infoappoin_notice).performClick();
		settle();
		tap(screen.findViewById(R.id.rl_flag));
		assertEquals("30", ((TextView) screen.findViewById(R.id.tv_choosenum)).getText().toString());
		tap(screen.findViewById(R.id.rl_applic_sendmsg));
		settle();
		View prompt = popup();
		// The message lists the chosen names under their department, separated by tabs.
		assertTrue(((TextView) prompt.findViewById(R.id.send_msg)).getText().toString().startsWith("语文组:\n教师1\t教师2\t"));
		reply("/ijinbu/app/credit/noticeTeacher", "{\"status\":1,\"msg\":\"ok\"}");
		tap(prompt.findViewById(R.id.prompt_sure));
		settle();
		RecordedRequest sent = request("/credit/noticeTeacher");
		// The range stays all, since no time range was chosen.
		assertEquals("all", field(sent, "range"));
		// Each entry joins the operId, name, the reply's lnCount of 50, the row's ln and hasClass
		// with colons.
		assertTrue(field(sent, "teacherIds").startsWith("op1:教师1:50:1:true,op2:教师2:50:2:true,"));
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void classStatsFilteredByGradeAndClass() throws Exception {
		ApplicationStatisticsActivity screen = open();
		// button_right switches to class statistics, which is filled from statStudent.
		screen.findViewById(R.id.button_right).performClick();
		ExpandableListView classes = screen.findViewById(R.id.exlv_myclassaslistview);
		settle();
		assertEquals(2, classes.getExpandableListAdapter().getGroupCount());
		assertTrue(rows(classes).get(1).contains("学生2"));

		// Grade position 1 and class position 1 give gradeId 1 and class c1.
		chooseClass(screen, 1, 1);
		RecordedRequest sent = request("/credit/statStudent");
		assertEquals("1", field(sent, "grade"));
		assertEquals("c1", field(sent, "classId"));
		assertEquals("一年级1班", ((TextView) screen.findViewById(R.id.tv_deparment)).getText().toString());
	}

	@Test
	public void anotherGradeWithoutAClassAsksForTheWholeGrade() throws Exception {
		ApplicationStatisticsActivity screen = open();
		screen.findViewById(R.id.button_right).performClick();
		chooseClass(screen, 1, 1);
		// Grade position 2 is gradeId 2 with no class picked, so classId is sent empty and the
		// label is the grade name with 级 added.
		chooseClass(screen, 2, -1);
		RecordedRequest sent = request("/credit/statStudent");
		assertEquals("2", field(sent, "grade"));
		assertEquals("", field(sent, "classId"));
		assertEquals("2022级", ((TextView) screen.findViewById(R.id.tv_deparment)).getText().toString());
	}

	@Test
	public void backingOutOfTheCustomRangeKeepsTheRangeBefore() throws Exception {
		ApplicationStatisticsActivity screen = open();
		tap(screen.findViewById(R.id.tv_appoin_time));
		pick((AdapterView<?>) popup().findViewById(R.id.work_state_list), 1); // 周排行榜
		tap(screen.findViewById(R.id.tv_appoin_time));
		pick((AdapterView<?>) popup().findViewById(R.id.work_state_list), 4); // 自定义时段排行, then back
		// Cancelling the date-range screen must leave the week range chosen before.
		Shadows.shadowOf(screen).receiveResult(Shadows.shadowOf(screen).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertEquals("周排行榜", ((TextView) screen.findViewById(R.id.tv_srcerank)).getText().toString());
		tap(screen.findViewById(R.id.rl_appoin_deparment));
		// Changing the department sends a new request, which carries the range that was kept.
		pick((AdapterView<?>) popup().findViewById(R.id.work_state_list), 1);
		settle();
		assertEquals("week", field(request("/credit/statTeacher"), "range"));
	}
}
