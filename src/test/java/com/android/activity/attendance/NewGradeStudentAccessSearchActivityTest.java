/*
 * Covers the records filter in two cases. With nine cached times, only the eight newest show, and
 * reset clears the history and returns the grade and class to the ones the screen opened with. A
 * grade without classes sends the commit to the grade-level records instead.
 */
package com.android.activity.attendance;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.android.ScreenTest;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.SharedPreUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The in/out-of-school records filter: recent times, grade and class, and reset. */
public class NewGradeStudentAccessSearchActivityTest extends ScreenTest {

	@Test
	public void theNewestTimesShowAndResetReturnsToTheOpeningGradesClasses() throws Exception {
		login(loginReply(""));
		// Nine times, comma-separated, under the time_cache key; the first of them is the one the
		// grid leaves out.
		SharedPreUtil.setStringShared("time_cache", "07:01,07:02,07:03,07:04,07:05,07:06,07:07,07:08,07:09", RuntimeEnvironment.getApplication());
		reply("/ijinbu/app/public/getAllGradeClassBySchool", "{\"status\":1,\"result\":{\"gradeList\":["
				+ "{\"gradeId\":\"g1\",\"gradeName\":\"一年级\",\"classList\":[{\"classId\":\"c9\",\"className\":\"一年级9班\"}]},"
				+ "{\"gradeId\":\"1\",\"gradeName\":\"一年级(任教)\",\"classList\":[]}]}}");
		NewGradeStudentAccessSearchActivity search = start(NewGradeStudentAccessSearchActivity.class, new Intent()
				.putExtra("startTime", "2000-01-01 00:00").putExtra("endTime", "2100-01-01 00:00").putExtra("gradeId", "g1"));
		GridView history = search.findViewById(R.id.gv_history);
		assertEquals(java.util.Arrays.asList("07:02", "07:03", "07:04", "07:05", "07:06", "07:07", "07:08", "07:09"), rows(history));

		GridView grades = search.findViewById(R.id.gv_grade);
		// Picks the second grade before reset, so the commit checks show that reset undid the
		// choice.
		grades.performItemClick(null, 1, 1);
		search.findViewById(R.id.tv_reset).performClick();
		settle();
		assertTrue(rows(history).isEmpty());
		((android.widget.TextView) search.findViewById(R.id.tv_select_time)).setText("2020-01-01 08:00");
		search.findViewById(R.id.tv_commit).performClick();
		Intent cls = shadowOf(search).getNextStartedActivity();
		assertEquals("g1", cls.getStringExtra("gradeId"));
		assertEquals("c9", cls.getStringExtra("classId"));
		// After the commit the cache holds only the hour and minute of the chosen time, since
		// reset cleared the older entries.
		assertEquals("08:00", SharedPreUtil.getStringShared("time_cache", search));
	}

	@Test
	public void aGradeWithoutClassesOpensTheGradeRecords() throws Exception {
		login(loginReply(""));
		reply("/ijinbu/app/public/getAllGradeClassBySchool", "{\"status\":1,\"result\":{\"gradeList\":[{\"gradeId\":\"g1\",\"gradeName\":\"一年级\",\"classList\":[]}]}}");
		NewGradeStudentAccessSearchActivity search = start(NewGradeStudentAccessSearchActivity.class, new Intent()
				.putExtra("startTime", "2000-01-01 00:00").putExtra("endTime", "2100-01-01 00:00").putExtra("gradeId", "g1"));
		// No class can be chosen in this grade, so the commit goes to the grade-level screen.
		search.findViewById(R.id.tv_commit).performClick();
		Intent grade = shadowOf(search).getNextStartedActivity();
		assertEquals(NewGradeAttendanceActivity.class.getName(), grade.getComponent().getClassName());
		assertEquals("g1", grade.getStringExtra("gradeId"));
	}
}
