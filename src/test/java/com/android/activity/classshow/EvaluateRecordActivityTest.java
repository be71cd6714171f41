/*
 * Walks the evaluation record screens from the classroom performance menu. The head teacher sees a
 * list of rated lessons, then one lesson's evaluations, then a single student's evaluation, and
 * deletes it. The subject teachers' records open the same per-lesson screen, and a principal of a
 * school without classes gets the empty view. The shared EVALUATION reply feeds both per-lesson
 * lists, and the last test pins how lesson times are shortened in record rows.
 */
package com.android.activity.classshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.android.activity.classlist.ClassScreenTest;
import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

/** Reviewing evaluations: records per lesson, the class's evaluations, one student's, and the subject teachers' records. */
public class EvaluateRecordActivityTest extends ClassScreenTest {
	/**
	 * A single evaluation of 李明 for lesson 21 at 08:00, whose id e1 is what deletion sends.
	 */
	static final String EVALUATION = "{\"id\":\"e1\",\"subjectName\":\"语文\",\"className\":\"一年级1班\",\"toUsername\":\"李明\","
			+ "\"commentContent\":\"认真\",\"commentTime\":\"2024-03-01 10:00\",\"classroomTime\":\"2024-03-01 08:00:00\",\"lesson\":\"21\","
			+ "\"overallMerit\":2,\"classroomDiscipline\":5,\"speakInclass\":4,\"classroomHomework\":3}";

	/** The classroom performance menu, for the head teacher of class 11 (class ids are numbers on this screen). */
	private ClassShowActivity menu() throws Exception {
		// Rewrites the class id in the login reply from c1 to 11, so the requests below carry 11.
		login(loginReply("", "803").replace("\"id\":\"c1\"", "\"id\":\"11\""));
		return start(ClassShowActivity.class, new Intent());
	}

	@Test
	public void reviewsALessonsEvaluationsAndDeletesOne() throws Exception {
		ClassShowActivity menu = menu();
		reply("/ijinbu/app/appraise/getAppraiseList", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"classId\":\"11\",\"className\":\"一年级1班\","
				+ "\"sectionId\":\"21\",\"sectionName\":\"第一节\",\"classRoomTime\":\"2024-03-01 08:00:00\",\"goodNum\":\"1\",\"niceNum\":\"0\"}]}");
		EvaluateRecordActivity records = open(menu, menu.findViewById(R.id.rl_evaluate_record), EvaluateRecordActivity.class);
		assertEquals("11", field(request("/appraise/getAppraiseList"), "classId"));
		// goodNum 1 with niceNum 0 shows 优秀 in the lesson row.
		assertNotNull(find(row(records.findViewById(R.id.lv_record_histroy), 0), "优秀"));

		reply("/ijinbu/app/appraise/getAppraiseByClassSection", "{\"status\":1,\"msg\":\"ok\",\"result\":[" + EVALUATION + "]}");
		((ListView) records.findViewById(R.id.lv_record_histroy)).performItemClick(null, 0, 0);
		ClassEvaluateActivity lesson = start(ClassEvaluateActivity.class, next(records, ClassEvaluateActivity.class));
		RecordedRequest query = request("/getAppraiseByClassSection");
		assertEquals("21", field(query, "sectionId"));
		// The lesson is identified by sectionId together with the full classRoomTime, seconds
		// included.
		assertEquals("2024-03-01 08:00:00", field(query, "classRoomTime"));

		ListView list = lesson.findViewById(R.id.lv_class_evaluate);
		View row = row(list, 0);
		assertEquals("李明", text(row, R.id.tv_stu_info));
		// The row view is kept because its delete icon is clicked later, after the student screen.
		list.performItemClick(row, 0, 0);
		StuEvaluateActivity student = start(StuEvaluateActivity.class, next(lesson, StuEvaluateActivity.class));
		// The clock time is dropped and only the date is kept, followed by the label 上午第一节.
		assertEquals("2024-03-01 上午第一节", text(student.getWindow().getDecorView(), R.id.tv_kejie_info));
		assertEquals("认真", text(student.getWindow().getDecorView(), R.id.tv_pingyu_info));

		reply("/ijinbu/app/appraise/delAppraiseById", OK);
		row.findViewById(R.id.iv_evaluate_item_dele).performClick();
		// Deletion goes through a confirmation dialog before the request is sent.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		settle();
		assertEquals("e1", field(request("/delAppraiseById"), "appraiseId"));
		// The count is taken from the adapter, so the check doesn't depend on which rows are laid
		// out.
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void aPrincipalOfASchoolWithoutClassesSeesNoRecords() throws Exception {
		// This is a plain login, and only the isPrincipal extra sends the screen to the
		// presidentPage endpoint and the school's grade list.
		login(loginReply("", "803"));
		reply("/ijinbu/app/public/getAllGradeClassBySchool", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"gradeList\":[]}}");
		reply("/ijinbu/app/presidentPage/getAppraiseList", "{\"status\":1,\"msg\":\"ok\",\"result\":[]}");
		EvaluateRecordActivity records = start(EvaluateRecordActivity.class, new Intent().putExtra("isPrincipal", true));
		assertNotNull(request("/presidentPage/getAppraiseList"));
		// An empty result shows the nodata view.
		assertEquals(View.VISIBLE, records.findViewById(R.id.nodata).getVisibility());
	}

	@Test
	public void headTeacherReviewsSubjectTeachers() throws Exception {
		ClassShowActivity menu = menu();
		reply("/ijinbu/app/appraise/getTeacherAppraiseList", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"data\":[{\"classId\":\"11\","
				+ "\"className\":\"一年级1班\",\"classRoomTime\":\"2024-03-01 08:00:00\",\"lesson\":\"21\",\"subjectName\":\"数学\",\"teacherName\":\"王老师\","
				+ "\"teaId\":\"t2\",\"excellent\":\"1\"}]}}");
		SubjectTeacherRecordActivity teachers = open(menu, menu.findViewById(R.id.rl_subject_teacher), SubjectTeacherRecordActivity.class);
		assertEquals("11", field(request("/getTeacherAppraiseList"), "classId"));

		reply("/ijinbu/app/appraise/getClassTeacherAppraiseList", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"data\":[" + EVALUATION + "]}}");
		((ListView) teachers.findViewById(R.id.lv_teacher_record_histroy)).performItemClick(null, 0, 0);
		ClassEvaluateActivity lesson = start(ClassEvaluateActivity.class, next(teachers, ClassEvaluateActivity.class));
		RecordedRequest query = request("/getClassTeacherAppraiseList");
		// The chosen record sends its teaId t2 as teacherId and its lesson 21 to the class-teacher
		// query.
		assertEquals("t2", field(query, "teacherId"));
		assertEquals("21", field(query, "lesson"));
		assertEquals(1, rows((ListView) lesson.findViewById(R.id.lv_class_evaluate)).size());
	}

	@Test
	public void recordsShowTheLessonTime() throws Exception {
		ClassShowActivity menu = menu();
		// A record holding only classRoomTime is enough to render a row.
		reply("/ijinbu/app/appraise/getAppraiseList", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"classRoomTime\":\"2024-03-01 08:00:00\"}]}");
		EvaluateRecordActivity records = open(menu, menu.findViewById(R.id.rl_evaluate_record), EvaluateRecordActivity.class);
		// The seconds are dropped, so 08:00:00 shows as 08:00.
		assertEquals("2024-03-01 08:00", text(row(records.findViewById(R.id.lv_record_histroy), 0), R.id.tv_ketang_record_item_time));

		reply("/ijinbu/app/appraise/getTeacherAppraiseList", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"data\":[{\"classRoomTime\":"
				+ "\"2024-03-01 09:45:30\",\"lesson\":\"22\"}]}}");
		SubjectTeacherRecordActivity teachers = open(menu, menu.findViewById(R.id.rl_subject_teacher), SubjectTeacherRecordActivity.class);
		// 09:45:30 shows as 09:45, so the time is cut after the minutes, not rounded.
		assertEquals("2024-03-01 09:45", text(row(teachers.findViewById(R.id.lv_teacher_record_histroy), 0), R.id.tv_ketang_record_item_time));
	}
}
