/*
 * Checks the student list behind one homework's counts: reminding students who have not viewed it,
 * grading a fed-back student's work and changing a grade's remark. Each test logs in and registers
 * the findEduHomework reply for class 11 with the given students. It then starts the list with the
 * same extras HomeWorkAdapter sends. Grading passes through StudentWorkDetailsActivity and
 * SubmitEvaluationActivity, each started from the intent the screen before it sent, and ends in a
 * save or edit request.
 */
package com.android.activity.homeworkmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ScreenTest;
import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

public class HomeWorkIslookActivityTest extends ScreenTest {
	/** The intent HomeWorkAdapter sends when a count of the homework is tapped. */
	private Intent counts(String flag, String status) {
		// classList carries the whole homework JSON from HomeWorkRecordActivityTest, whose single
		// class 11 is the one the screen asks about.
		return new Intent().putExtra("flag", flag).putExtra("status", status)
				.putExtra("classList", HomeWorkRecordActivityTest.HOMEWORK).putExtra("is_master", false);
	}

	/**
	 * students is spliced raw into the reply's students array, so it must be one or more JSON
	 * objects joined by commas.
	 */
	private void classReply(String students) throws Exception {
		reply("/ijinbu/app/homeworkService/findEduHomework", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"id\":7,"
				+ "\"classes\":[{\"classId\":11,\"className\":\"一年级1班\",\"workId\":7}],\"books\":[{\"content\":\"背诵第一课\"}],"
				+ "\"students\":[" + students + "]}}");
	}

	@Test
	public void remindsStudentsWhoHaveNotViewed() throws Exception {
		login(loginReply("", "502"));
		classReply("{\"id\":72,\"stuName\":\"王芳\",\"classId\":11,\"status\":0}");
		reply("/ijinbu/app/homeworkService/sendNoticeForRead", "{\"status\":1,\"msg\":\"提醒成功\"}");
		// flag uncheck with status 0 opens the list that must hold the one student here, whose
		// record has status 0.
		HomeWorkIslookActivity screen = start(HomeWorkIslookActivity.class, counts("uncheck", "0"));

		ListView students = (ListView) screen.findViewById(R.id.mIslookListView);
		assertEquals(1, rows(students).size());
		assertEquals(true, rows(students).get(0).contains("王芳"));
		screen.findViewById(R.id.addEvaluations).performClick();
		// nobody chosen yet: nothing is sent
		screen.findViewById(R.id.homework_com).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("请选择学生后在提醒", ShadowToast.getTextOfLatestToast());
		assertNull(request("/sendNoticeForRead"));

		students.performItemClick(row(students, 0), 0, 0);
		screen.findViewById(R.id.homework_com).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		// The reminder carries the student record's id, 72, not a student number.
		assertEquals("72", field(request("/sendNoticeForRead"), "id"));
	}

	@Test
	public void gradesAStudentsWork() throws Exception {
		login(loginReply("", "502"));
		classReply("{\"id\":71,\"studentId\":\"st1\",\"stuName\":\"李明\",\"classId\":11,\"status\":2,"
				+ "\"parentsAppraise\":1,\"parentsRemark\":\"已完成\"}");
		reply("/ijinbu/app/homeworkService/saveAppriseSound", "{\"status\":1,\"msg\":\"ok\"}");
		// flag feedback with status 3 opens the list holding the fed-back student.
		HomeWorkIslookActivity screen = start(HomeWorkIslookActivity.class, counts("feedback", "3"));

		ListView students = (ListView) screen.findViewById(R.id.mIslookListView);
		// Tapping this row starts the work details screen, whose intent is read next.
		students.performItemClick(row(students, 0), 0, 0);
		Intent next = shadowOf(screen).getNextStartedActivity();
		StudentWorkDetailsActivity detail = start(StudentWorkDetailsActivity.class, next);
		// The title is the stuName followed by 同学的作业, and the parents' remark is parentsRemark as
		// sent.
		assertEquals("李明同学的作业", ((TextView) detail.findViewById(R.id.tv_student_name)).getText().toString());
		assertEquals("已完成", ((TextView) detail.findViewById(R.id.tv_parents_remark)).getText().toString());

		detail.findViewById(R.id.tv_work_evaluate).performClick();
		SubmitEvaluationActivity grade = start(SubmitEvaluationActivity.class, shadowOf(detail).getNextStartedActivity());
		// radio2 must send teacherAppraise 2. The remark is typed before the complete button
		// sends.
		grade.findViewById(R.id.radio2).performClick();
		((EditText) grade.findViewById(R.id.et_content)).setText("书写工整");
		grade.findViewById(R.id.header_back_to_complete).performClick();
		settle();
		RecordedRequest save = request("/saveAppriseSound");
		// The save request is keyed by the record id 71, not by studentId st1.
		assertEquals("71", field(save, "id"));
		assertEquals("2", field(save, "teacherAppraise"));
		assertEquals("书写工整", field(save, "teacherRemark"));
	}

	@Test
	public void changingTheRemarkKeepsTheGrade() throws Exception {
		login(loginReply("", "502"));
		classReply("{\"id\":71,\"studentId\":\"st1\",\"stuName\":\"李明\",\"classId\":11,\"status\":3,"
				+ "\"teacherAppraise\":2,\"teacherRemark\":\"认真\"}");
		// Here the student already has a teacherAppraise, and the request the test expects is
		// editAppriseSound rather than saveAppriseSound.
		reply("/ijinbu/app/homeworkService/editAppriseSound", "{\"status\":1,\"msg\":\"ok\"}");
		HomeWorkIslookActivity screen = start(HomeWorkIslookActivity.class, counts("feedback", "3"));

		ListView students = (ListView) screen.findViewById(R.id.mIslookListView);
		students.performItemClick(row(students, 0), 0, 0);
		StudentWorkDetailsActivity detail = start(StudentWorkDetailsActivity.class, shadowOf(screen).getNextStartedActivity());
		detail.findViewById(R.id.tv_work_evaluate).performClick();
		SubmitEvaluationActivity grade = start(SubmitEvaluationActivity.class, shadowOf(detail).getNextStartedActivity());
		((EditText) grade.findViewById(R.id.et_content)).setText("认真，书写工整");
		grade.findViewById(R.id.header_back_to_complete).performClick();
		settle();
		RecordedRequest save = request("/editAppriseSound");
		// No radio button is touched, so the earlier appraise 2 must be sent again along with the
		// new remark.
		assertEquals("2", field(save, "teacherAppraise"));
		assertEquals("认真，书写工整", field(save, "teacherRemark"));
	}

	@Test
	public void turningTheScreenKeepsTheClassesList() throws Exception {
		login(loginReply("", "502"));
		classReply("{\"id\":72,\"stuName\":\"王芳\",\"classId\":11,\"status\":0}");
		ActivityController<HomeWorkIslookActivity> screen = Robolectric.buildActivity(HomeWorkIslookActivity.class, counts("uncheck", "0")).setup();
		settle();
		// recreate rebuilds the list as a rotation would. The classes from the intent must still
		// be used.
		screen.recreate();
		settle();
		ListView students = (ListView) screen.get().findViewById(R.id.mIslookListView);
		assertEquals(true, rows(students).get(0).contains("王芳"));
		// Every findEduHomework request from both instances must ask for class 11.
		for (RecordedRequest asked : server.requests()) {
			if (asked.getPath().endsWith("/findEduHomework")) assertEquals("11", field(asked, "classId"));
		}
	}
}
