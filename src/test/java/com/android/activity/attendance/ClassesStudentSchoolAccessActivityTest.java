/*
 * Tests the class in/out record screen, which loads records by classId and time, filters them with
 * in and out toggles, and reopens its search for a new time. The tests check that a record opens
 * the pupil's track with both entries and that each search replaces earlier records even when none
 * come back. They also check that a filter turned off survives a search, and that a grade master's
 * search of a grade without classes leads to the grade records.
 */
package com.android.activity.attendance;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ScreenTest;
import com.velsavo.android.R;

import org.junit.Test;

public class ClassesStudentSchoolAccessActivityTest extends ScreenTest {

	@Test
	public void aClassRecordOpensTheStudentsTrack() throws Exception {
		login(loginReply(""));
		// The reply's pieInSignNum of 1 is shown as the in-school count, and its one record has
		// isinout 0.
		reply("/ijinbu/app/attendance/getStudentInoutClass", "{\"status\":1,\"result\":{\"pieTitle\":\"一年级1班\",\"pieInSignNum\":1,"
				+ "\"stuDatas\":[{\"studentId\":\"st1\",\"studentName\":\"李明\",\"studentNo\":\"001\",\"addTime\":\"2024-05-06 07:50\",\"address\":\"东门\",\"isinout\":\"0\"}]}}");
		// The trail reply has two entries, so the track lists two rows with the later time second.
		reply("/ijinbu/app/attendance/getStudentInoutTrail", "{\"status\":1,\"result\":{\"datas\":["
				+ "{\"addTime\":\"2024-05-06 07:50\",\"address\":\"东门\",\"period\":1,\"isinout\":\"0\"},"
				+ "{\"addTime\":\"2024-05-06 11:40\",\"address\":\"东门\",\"period\":2,\"isinout\":\"1\"}]}}");
		ClassesStudentSchoolAccessActivity cls = start(ClassesStudentSchoolAccessActivity.class,
				new Intent().putExtra("time", "").putExtra("classId", "c1"));
		assertEquals("c1", field(request("/getStudentInoutClass"), "classId"));
		assertEquals("1", ((TextView) cls.findViewById(R.id.tv_in_school_num)).getText().toString());
		ListView students = cls.findViewById(R.id.recycler);
		assertTrue(rows(students).get(0).contains("李明"));
		// The row click starts the track screen, which requests the trail by that pupil's
		// studentId.
		students.performItemClick(row(students, 0), 0, 0);

		StudentSignTrackActivity track = start(StudentSignTrackActivity.class, shadowOf(cls).getNextStartedActivity());
		assertEquals("st1", field(request("/getStudentInoutTrail"), "studentId"));
		assertEquals("李明", ((TextView) track.findViewById(R.id.tv_name)).getText().toString());
		assertEquals(2, rows((ListView) track.findViewById(R.id.listview)).size());
		assertTrue(rows((ListView) track.findViewById(R.id.listview)).get(1).contains("11:40"));
	}

	@Test
	public void eachSearchShowsOnlyItsOwnRecordsAndTheFiltersWorkWithoutAny() throws Exception {
		login(loginReply(""));
		String none = "{\"status\":1,\"result\":{\"pieTitle\":\"一年级1班\"}}";
		reply("/ijinbu/app/attendance/getStudentInoutClass", none);
		ClassesStudentSchoolAccessActivity cls = start(ClassesStudentSchoolAccessActivity.class,
				new Intent().putExtra("time", "").putExtra("classId", "c1"));
		ListView students = cls.findViewById(R.id.recycler);
		// Toggling the in filter off and on with no records must not fail and leaves the list
		// empty.
		cls.findViewById(R.id.llyt_school_in).performClick();
		cls.findViewById(R.id.llyt_school_in).performClick();
		assertTrue(rows(students).isEmpty());
		// A day with one record is searched first, then a day with none. The second result must
		// clear the record, show the empty hint and reset the count to 0.
		String[] days = { "{\"status\":1,\"result\":{\"pieInSignNum\":1,\"stuDatas\":[{\"studentId\":\"st1\",\"studentName\":\"李明\",\"isinout\":\"0\"}]}}", none };
		for (String day : days) {
			reply("/ijinbu/app/attendance/getStudentInoutClass", day);
			cls.findViewById(R.id.imbtn_atten_search).performClick();
			// The search screen's result, with the new time and class, is delivered by hand.
			shadowOf(cls).receiveResult(shadowOf(cls).getNextStartedActivity(), android.app.Activity.RESULT_OK,
					new Intent().putExtra("time", "2024-05-06 08:00").putExtra("classId", "c1"));
			settle();
		}
		assertEquals(android.view.View.VISIBLE, cls.findViewById(R.id.tv_no_data).getVisibility());
		assertEquals("0", ((TextView) cls.findViewById(R.id.tv_in_school_num)).getText().toString());
		assertTrue(rows(students).isEmpty());
	}

	@Test
	public void aFilterTurnedOffStaysOffForTheNextSearch() throws Exception {
		login(loginReply(""));
		reply("/ijinbu/app/attendance/getStudentInoutClass", "{\"status\":1,\"result\":{\"pieInSignNum\":1,\"pieOutSignNum\":1,\"stuDatas\":["
				+ "{\"studentId\":\"st1\",\"studentName\":\"李明\",\"isinout\":\"0\"},{\"studentId\":\"st2\",\"studentName\":\"王芳\",\"isinout\":\"1\"}]}}");
		ClassesStudentSchoolAccessActivity cls = start(ClassesStudentSchoolAccessActivity.class,
				new Intent().putExtra("time", "").putExtra("classId", "c1"));
		// The in filter is turned off before searching. The new reply has one isinout 0 and one
		// isinout 1 record, so only the second may show.
		cls.findViewById(R.id.llyt_school_in).performClick();
		cls.findViewById(R.id.imbtn_atten_search).performClick();
		shadowOf(cls).receiveResult(shadowOf(cls).getNextStartedActivity(), android.app.Activity.RESULT_OK,
				new Intent().putExtra("time", "2024-05-06 08:00").putExtra("classId", "c1"));
		settle();
		ListView students = cls.findViewById(R.id.recycler);
		assertEquals(1, rows(students).size());
		assertTrue(rows(students).get(0).contains("王芳"));
	}

	@Test
	public void aGradeMastersSearchOfAGradeWithoutClassesOpensTheGradeRecords() throws Exception {
		// Adds a grade master entry to the login reply by inserting it before roles.
		login(loginReply("").replace("\"roles\":[", "\"gradeMasters\":[{\"gardeNo\":1,\"name\":\"年级组长\"}],\"roles\":["));
		reply("/ijinbu/app/attendance/getStudentInoutClass", "{\"status\":1,\"result\":{\"beginTime\":\"2000-01-01 00:00\",\"endTime\":\"2100-01-01 00:00\"}}");
		// The grade list holds one grade with an empty class list.
		reply("/ijinbu/app/public/getAllGradeClassBySchool", "{\"status\":1,\"result\":{\"gradeList\":[{\"gradeId\":\"g1\",\"gradeName\":\"一年级\",\"classList\":[]}]}}");
		ClassesStudentSchoolAccessActivity cls = start(ClassesStudentSchoolAccessActivity.class,
				new Intent().putExtra("time", "").putExtra("classId", "c1").putExtra("gradeId", "g1"));
		cls.findViewById(R.id.imbtn_atten_search).performClick();
		GradeStudentAccessSearchActivity search = start(GradeStudentAccessSearchActivity.class, shadowOf(cls).getNextStartedActivity());
		// Completing the search with no class to pick opens the grade records for g1.
		search.findViewById(R.id.header_back_to_complete).performClick();
		Intent grade = shadowOf(search).getNextStartedActivity();
		assertEquals(NewGradeAttendanceActivity.class.getName(), grade.getComponent().getClassName());
		assertEquals("g1", grade.getStringExtra("gradeId"));
	}
}
