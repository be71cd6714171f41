/*
 * Walks the substitute-lesson flow for a teacher's leave. The list's readjust button opens the
 * adjust screen, which loads the leave's lessons. Selecting a lesson and asking to adjust starts
 * the teacher chooser, whose result intent is handed back by hand. Saving posts the chosen teacher
 * and shows a dialog whose confirm button sends the notice and finishes the screen. Other tests
 * check that picking one day in the time filter sends that day as the end date, and that the saved
 * dialog's texts survive recreating the activity.
 */
package com.android.activity.oa.askforleave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.ListView;

import com.android.activity.oa.OfficeScreenTest;
import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The manager picks a substitute teacher for a leave's lesson, saves, notifies and sees the result. */
public class AskForLeaveCourseAdjustListActivityTest extends OfficeScreenTest {
	/**
	 * A status, msg and result envelope is nested inside the outer one. The lessons sit in
	 * dateCoursesMap keyed by date. The one lesson's startTime has the epoch's day, so only its
	 * time, 08:00, is joined to cpDate in the teacher query.
	 */
	private static final String LESSONS = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"status\":1,\"msg\":\"ok\",\"result\":{\"cpDate\":\"2024-03-04\","
			+ "\"detail\":{\"id\":9,\"userName\":\"李老师\",\"vacationTypeName\":\"病假\"},\"dateCoursesMap\":{\"2024-03-04\":[{\"id\":1,\"classId\":11,"
			+ "\"plan\":{\"courseId\":3,\"courseName\":\"语文\",\"className\":\"一年级1班\"},"
			+ "\"time\":{\"period\":2,\"orderIdex\":1,\"weekday\":1,\"startTime\":\"1970-01-01 08:00\"}}]}}}}";

	@Test
	public void choosesSavesAndNotifiesSubstitute() throws Exception {
		signIn("19023");
		reply("/ijinbu/app/teacherVacationService/findCourseDealForApp", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":1,\"data\":[{\"id\":5,"
				+ "\"vacationId\":9,\"userName\":\"李老师\",\"vacationTypeName\":\"病假\",\"managerId\":\"t1\",\"courseCount\":1,\"noticeStatus\":0}]}}");
		reply("/ijinbu/app/teacherVacationService/scheduleCourses", LESSONS);
		AskForLeaveCourseAdjustListActivity list = start(AskForLeaveCourseAdjustListActivity.class, new Intent());
		row(list, R.id.lv_ask_for_leave_adjust_list, 0).findViewById(R.id.tv_oa_leave_adjust_readjust).performClick();
		AskForLeaveCourseAdjustActivity adjust = next(list, AskForLeaveCourseAdjustActivity.class);
		// The scheduleCourses request carries the list item's vacationId, 9, as id and the item's
		// own id, 5, as substituteId.
		assertEquals("9", field(request("/scheduleCourses"), "id"));
		assertEquals("5", field(request("/scheduleCourses"), "substituteId"));

		// select the lesson and choose a teacher free at that time
		row(adjust, R.id.lv_oa_leave_teacher_adjust_list, 0).findViewById(R.id.ll_leave_course_adjust_item_src).performClick();
		reply("/ijinbu/app/teacherVacationService/queryTeacherCourseInfo", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"status\":1,"
				+ "\"result\":[{\"userId\":\"u3\",\"operName\":\"王老师\",\"simpleSpelling\":\"WLS\",\"phone\":\"13900000000\"}]}}");
		adjust.findViewById(R.id.tv_oa_leave_teacher_adjust_adjust).performClick();
		Intent choose = shadowOf(adjust).getNextStartedActivity();
		AskForLeaveChooseTeacherActivity teachers = start(AskForLeaveChooseTeacherActivity.class, choose);
		// The query's json parameter joins cpDate with the lesson's start time into one date
		// value.
		assertTrue(field(request("/queryTeacherCourseInfo"), "json").contains("\"date\":\"2024-03-04 08:00\""));
		ListView lv = (ListView) teachers.findViewById(R.id.lv_oa_course_adjust_teacher_list);
		// The item view is taken straight from the adapter instead of from a laid-out row.
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		// Robolectric does not route an activity result between the two activities, so the
		// chooser's result intent is delivered to the adjust screen by hand.
		shadowOf(adjust).receiveResult(choose, Activity.RESULT_OK, shadowOf(teachers).getResultIntent());
		settle();
		// After the result, the lesson row names the chosen teacher.
		assertEquals("王老师", text(row(adjust, R.id.lv_oa_leave_teacher_adjust_list, 0), R.id.tv_leave_course_adjust_item_teacher));

		// save, then notify the teachers from the dialog
		reply("/ijinbu/app/teacherVacationService/saveVacationSubstitute", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"status\":1,\"msg\":\"ok\",\"result\":5}}");
		reply("/ijinbu/app/teacherVacationService/sendCourseNoticeForApp", OK);
		adjust.findViewById(R.id.header_back_to_complete).performClick();
		settle();
		// The saved json carries the chosen teacher's userId as proxyTeacherId.
		assertTrue(field(request("/saveVacationSubstitute"), "json").contains("\"proxyTeacherId\":\"u3\""));
		((DialogFragment) adjust.getFragmentManager().findFragmentByTag("leave_course_save")).getDialog()
				.findViewById(R.id.btn_remind_dialog_ok).performClick();
		settle();
		// The notice is sent only after the dialog's ok button, with id 5.
		assertEquals("5", field(request("/sendCourseNoticeForApp"), "id"));
		// Sending the notice finishes the adjust screen.
		assertTrue(adjust.isFinishing());

		// the arrangement's detail
		reply("/ijinbu/app/teacherVacationService/courseDetailForApp", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"id\":5,\"userName\":\"李老师\","
				+ "\"noticeStatus\":1,\"list\":[{\"classRoomTime\":\"2024-03-04 08:00\",\"lesson\":\"第一节\",\"className\":\"一年级1班\","
				+ "\"subjectName\":\"语文\",\"toUserId\":\"u3\",\"toUserName\":\"王老师\"}]}}");
		// Tapping the row body, not its readjust button, opens the arrangement's detail.
		row(list, R.id.lv_ask_for_leave_adjust_list, 0).findViewById(R.id.ll_oa_leave_adjust_item).performClick();
		AskForLeaveCourseAdjustDetailActivity detail = next(list, AskForLeaveCourseAdjustDetailActivity.class);
		assertEquals("王老师", text(row(detail, R.id.lv_oa_leave_course_detail_program_list, 0), R.id.tv_leave_course_adjust_item_teacher));
	}

	@Test
	public void filtersOneDay() throws Exception {
		signIn("19023");
		AskForLeaveCourseAdjustListActivity list = start(AskForLeaveCourseAdjustListActivity.class, new Intent());
		tap(list.findViewById(R.id.rl_leave_time));
		android.view.View times = popup();
		// Both pickers are confirmed with done and left unchanged, so the chosen range starts and
		// ends on the same day.
		times.findViewById(R.id.tv_appoin_starttime).performClick();
		popup().findViewById(R.id.done).performClick();
		times.findViewById(R.id.tv_appoin_endtime).performClick();
		popup().findViewById(R.id.done).performClick();
		times.findViewById(R.id.btn_leave_time_pick_sure).performClick();
		settle();
		// The sent endDate must equal the shown start, so a one-day range is neither widened nor
		// shifted.
		assertEquals(text(times, R.id.tv_appoin_starttime), field(request("/findCourseDealForApp"), "endDate"));
	}

	@Test
	public void turningTheScreenKeepsTheSavedDialogText() throws Exception {
		signIn("19023");
		reply("/ijinbu/app/teacherVacationService/scheduleCourses", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"status\":1,\"msg\":\"ok\","
				+ "\"result\":{\"cpDate\":\"2024-03-04\",\"detail\":{\"id\":9,\"userName\":\"李老师\"},\"dateCoursesMap\":{}}}}");
		reply("/ijinbu/app/teacherVacationService/saveVacationSubstitute", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"status\":1,\"msg\":\"ok\",\"result\":5}}");
		// The adjust screen is built with only the leave id extra, and the schedule reply holds no
		// lessons, so saving happens without any lesson chosen.
		ActivityController<AskForLeaveCourseAdjustActivity> adjust = Robolectric.buildActivity(AskForLeaveCourseAdjustActivity.class,
				new Intent().putExtra(AskForLeaveCourseAdjustActivity.COURSE_INFO_LEAVE_ID, 9)).setup();
		settle();
		adjust.get().findViewById(R.id.header_back_to_complete).performClick();
		settle();
		// recreate runs after the save, while the dialog is open. The DialogFragment is found
		// again under the same tag on the rebuilt activity.
		adjust.recreate();
		settle();
		android.view.View dialog = ((DialogFragment) adjust.get().getFragmentManager().findFragmentByTag("leave_course_save")).getDialog()
				.getWindow().getDecorView();
		// After recreation, the dialog must still carry the saved title and the message saying the
		// teachers were texted.
		assertEquals("保存成功", text(dialog, R.id.btn_remind_dialog_title));
		assertEquals("调课安排已保存，并已短信通知相关老师", text(dialog, R.id.et_remind_dialog_message));
	}
}
