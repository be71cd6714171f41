/*
 * Opens the three timetable screens from the 课表信息 menu and checks what they draw from a week
 * reply. It checks the course placed in a cell, the time and date labels, and where grids sit on
 * screen. WEEK is a template whose two %s are a course's main and vice text. The first test fills
 * it once per screen. The second uses a week with reading and evening rows to check that every
 * screen keeps lessons in their rows and aligns grids with their side column and date header.
 */
package com.android.activity.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.android.ScreenTest;
import com.velsavo.android.R;

import org.junit.Test;

/** The timetable menu (home grid 课表信息) opens my timetable, a class's and a teacher's, each filled from the server. */
public class NewCourseManageActivityTest extends ScreenTest {

	/**
	 * amNum 4 with no reading or evening rows gives a morning grid of 4 rows of 7, and cell 121
	 * serves both as the first time label and as the course's place.
	 */
	private static final String WEEK = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"schedule\":{\"amNum\":4,\"pmNum\":3,\"morningNum\":0,\"nightNum\":0},"
			+ "\"times\":[{\"cell\":\"121\",\"main\":\"第一节\",\"vice\":\"08:00-08:45\"}],\"weekDate\":[{\"cell\":\"1\",\"value\":\"05-06\"}],"
			+ "\"courses\":[{\"cell\":\"121\",\"main\":\"%s\",\"vice\":\"%s\",\"color\":\"1\"}]}}";

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private <T extends Activity> T open(NewCourseManageActivity menu, int entry, Class<T> type) throws Exception {
		menu.findViewById(entry).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return start(type, next);
	}

	/** The first morning lesson of Monday, as the timetable grid shows it. */
	private static String monday(Activity screen) {
		GridView grid = screen.findViewById(R.id.teachermon_gridview);
		// The grid has 28 cells: 4 morning rows, from amNum 4, times 7 columns.
		assertEquals(28, grid.getAdapter().getCount());
		// Position 0 is the first row under Monday, where cell 121's course lands.
		return ((TextView) row(grid, 0).findViewById(R.id.tv_course_name)).getText().toString();
	}

	@Test
	public void timetablesOfMineOfAClassAndOfATeacher() throws Exception {
		login(loginReply(""));
		NewCourseManageActivity menu = start(NewCourseManageActivity.class, new Intent());
		assertEquals("课表信息", text(menu, R.id.header_title));

		reply("/ijinbu/app/courseService/getTeacherCourse", String.format(WEEK, "语文", "一年级1班"));
		MyCourseActivity mine = open(menu, R.id.tv_my_course, MyCourseActivity.class);
		assertEquals("t1", field(request("/courseService/getTeacherCourse"), "teacherId"));
		assertEquals("3", field(request("/courseService/getTeacherCourse"), "weekNo"));
		assertEquals("语文", monday(mine));
		assertEquals("第一节", text(mine, R.id.tv_am_first));
		assertEquals("05-06", text(mine, R.id.tv_mon_date));

		reply("/ijinbu/app/public/getAllGradeClassBySchool", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"gradeList\":[{\"gradeId\":\"1\",\"gradeName\":\"2023\","
				+ "\"classList\":[{\"classId\":\"c1\",\"className\":\"一年级1班\"}]}]}}");
		reply("/ijinbu/app/courseService/getClassCourse", String.format(WEEK, "数学", "李老师"));
		ClassCourseActivity ofClass = open(menu, R.id.tv_class_course, ClassCourseActivity.class);
		// The class screen asks for the course of c1, the only class in the grade list.
		assertEquals("c1", field(request("/courseService/getClassCourse"), "classId"));
		assertEquals("数学", monday(ofClass));

		reply("/ijinbu/app/courseService/findSchoolTeacher", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"id\":\"t7\",\"operName\":\"王老师\"}]}");
		reply("/ijinbu/app/courseService/getTeacherCourse", String.format(WEEK, "英语", "二年级2班"));
		TeacherCourseActivity ofTeacher = open(menu, R.id.tv_teacher_course, TeacherCourseActivity.class);
		// This is the same endpoint as my timetable, but now with the school teacher t7 in place
		// of the login's t1.
		assertEquals("t7", field(request("/courseService/getTeacherCourse"), "teacherId"));
		assertEquals("英语", monday(ofTeacher));
		// Equal y coordinates put the week and teacher selectors on one line.
		assertEquals("week and teacher selectors side by side", at(ofTeacher.findViewById(R.id.cb_class))[1], at(ofTeacher.findViewById(R.id.cb_teacher))[1]);
	}

	/** Cells of a grid (R.id.teachermon_gridview or teacherafter_gridview) at the positions given: laid out on screen, or from the adapter below it. */
	private static String cells(Activity screen, int grid, boolean shown, int... positions) {
		GridView g = screen.findViewById(grid);
		StringBuilder texts = new StringBuilder();
		// Rows below the screen have no laid-out children, so those cells are built from the
		// adapter instead.
		for (int p : positions) texts.append(((TextView) (shown ? row(g, p) : g.getAdapter().getView(p, null, g)).findViewById(R.id.tv_course_name)).getText()).append('|');
		return texts.toString();
	}

	/** Where a view sits on screen: x, y. */
	private static int[] at(android.view.View view) {
		int[] xy = new int[2];
		// getLocationOnScreen writes x to index 0 and y to index 1.
		view.getLocationOnScreen(xy);
		return xy;
	}

	@Test
	public void twoMorningReadingAndTwoEveningRowsAfterTwoAfternoonLessonsKeepEachLessonInItsRow() throws Exception {
		StringBuilder times = new StringBuilder();
		// Ten time labels, matching 2 reading + 4 morning + 2 afternoon + 2 evening rows of the
		// schedule, with no comma before the first.
		for (String cell : "111 112 121 122 123 124 131 132 141 142".split(" ")) times.append(times.length() == 0 ? "" : ",").append("{\"cell\":\"" + cell + "\",\"main\":\"节\",\"vice\":\"\"}");
		// Only reading and evening cells get courses, so the afternoon rows stay empty.
		String week = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"schedule\":{\"amNum\":4,\"pmNum\":2,\"morningNum\":2,\"nightNum\":2},"
				+ "\"times\":[" + times + "],\"weekDate\":[],\"courses\":[{\"cell\":\"111\",\"main\":\"晨读一\"},{\"cell\":\"112\",\"main\":\"晨读二\"},"
				+ "{\"cell\":\"141\",\"main\":\"晚一\"},{\"cell\":\"142\",\"main\":\"晚二\"}]}}";
		login(loginReply(""));
		NewCourseManageActivity menu = start(NewCourseManageActivity.class, new Intent());
		reply("/ijinbu/app/courseService/getTeacherCourse", week);
		// The same week answers both course endpoints, so all three screens are compared on
		// identical data.
		reply("/ijinbu/app/courseService/getClassCourse", week);
		reply("/ijinbu/app/public/getAllGradeClassBySchool", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"gradeList\":[{\"gradeId\":\"1\","
				+ "\"gradeName\":\"2023\",\"classList\":[{\"classId\":\"c1\",\"className\":\"一年级1班\"}]}]}}");
		reply("/ijinbu/app/courseService/findSchoolTeacher", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"id\":\"t7\",\"operName\":\"王老师\"}]}");
		Activity[] screens = {open(menu, R.id.tv_my_course, MyCourseActivity.class), open(menu, R.id.tv_class_course, ClassCourseActivity.class),
				open(menu, R.id.tv_teacher_course, TeacherCourseActivity.class)};
		for (Activity screen : screens) {
			// Monday: reading rows 1 and 2 of the morning grid; afternoon row 1 (no lesson), evening rows 3 and 4 after the two afternoon rows (below the screen)
			assertEquals(screen.getClass().getSimpleName(), "晨读一|晨读二|", cells(screen, R.id.teachermon_gridview, true, 0, 7));
			assertEquals(screen.getClass().getSimpleName(), "|晚一|晚二|", cells(screen, R.id.teacherafter_gridview, false, 0, 14, 21));
			// the first evening cell stands beside the side column's first evening row, and Monday's column under Monday's date
			GridView afternoon = screen.findViewById(R.id.teacherafter_gridview), morning = screen.findViewById(R.id.teachermon_gridview);
			// A matching y ties the first evening cell to its side label rl_night1, and the
			// matching x on the next line ties Monday's column to its date.
			assertEquals(screen.getClass().getSimpleName(), at(screen.findViewById(R.id.rl_night1))[1], at(afternoon.getChildAt(14))[1]);
			assertEquals(screen.getClass().getSimpleName(), at(screen.findViewById(R.id.tv_mon_date))[0], at(morning.getChildAt(0))[0]);
		}
	}
}
