/*
 * Takes a class teacher through a student's leave: the waiting tab, the detail, an agreement with
 * a remark, and filtering the list by grade and class through the search screen. The approval goes
 * to the student service path, which the checks name in full to keep it apart from the teacher
 * one. A second test confirms that returning from the search with no choices leaves the screen
 * open.
 */
package com.android.activity.oa.askforleave.student;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.android.activity.oa.OfficeScreenTest;
import com.android.activity.oa.askforleave.AskForLeaveSearchActivity;
import com.velsavo.android.R;

import org.junit.Test;

/** A class teacher opens a student's leave, agrees with a remark, and filters the waiting list by class. */
public class LeaveApproveStudentActivityTest extends OfficeScreenTest {
	/**
	 * The object is left unclosed so each reply can finish it: the list closes it with a brace,
	 * and the detail first adds studentApprover.
	 */
	private static final String LEAVE = "{\"id\":\"s1\",\"stuName\":\"小明\",\"className\":\"一年级1班\",\"vacationTypeName\":\"病假\","
			+ "\"beginTimeStr\":\"2024-03-04 08:00\",\"endTimeStr\":\"2024-03-04 17:00\",\"workDays\":1,\"vacationStatus\":1,"
			+ "\"vacationStatusName\":\"审批中\",\"procInstId\":\"p9\",\"sapprover\":{\"approverId\":\"u1\"}";

	@Test
	public void agreesAndFiltersStudentLeave() throws Exception {
		// With these two permission codes the screen shows both the waiting and the approved tab
		// labels.
		signIn("2001", "2002");
		// Closes the leave object with } and wraps it in a single page.
		reply("/ijinbu/app/studentLeaveApprovalService/findStudentLeaveApprovalListForApp",
				"{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":1,\"data\":[" + LEAVE + "}]}}");
		LeaveApproveStudentActivity screen = start(LeaveApproveStudentActivity.class, new Intent());
		assertEquals("待审批", text(screen, R.id.tab_left));
		assertEquals("已审批", text(screen, R.id.tab_right));
		View row = row(screen, R.id.lv_leave_stu_wait_approve_list, 0);
		assertEquals("小明", text(row, R.id.tv_mine_leave_item_name));

		// The detail reply adds the approvers' names and then closes both the leave and the outer
		// object.
		reply("/ijinbu/app/studentLeaveApprovalService/detailStudentLeaveForApp", "{\"status\":1,\"msg\":\"ok\",\"result\":" + LEAVE
				+ ",\"studentApprover\":[{\"userName\":\"张老师\"}]}}");
		reply("/ijinbu/app/studentLeaveApprovalService/approvalVacation", OK);
		row.performClick();
		AskForLeaveStudentDetailActivity detail = next(screen, AskForLeaveStudentDetailActivity.class);
		assertEquals("一年级1班", text(detail, R.id.tv_leave_person_info_organize));
		detail.findViewById(R.id.tv_oa_ask_for_leave_agree).performClick();
		settle();
		DialogFragment agree = (DialogFragment) detail.getFragmentManager().findFragmentByTag("leave_agree");
		((EditText) agree.getDialog().findViewById(R.id.et_leave_dialog_agree_remark)).setText("好好休息");
		agree.getDialog().findViewById(R.id.btn_leave_dialog_agree).performClick();
		settle();
		// Agreeing sends vacationStatus 2 with the leave's id s1.
		assertEquals("2", field(request("/studentLeaveApprovalService/approvalVacation"), "vacationStatus"));
		assertEquals("s1", field(request("/studentLeaveApprovalService/approvalVacation"), "id"));

		// filter the waiting list by grade and class
		reply("/ijinbu/app/public/getAllGradeClassBySchool", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"gradeList\":[{\"gradeId\":\"g1\","
				+ "\"gradeName\":\"一年级\",\"classList\":[{\"classId\":\"c1\",\"className\":\"一年级1班\"}]}]}}");
		screen.findViewById(R.id.leave_header_search).performClick();
		Intent filter = shadowOf(screen).getNextStartedActivity();
		AskForLeaveSearchActivity search = start(AskForLeaveSearchActivity.class, filter);
		// Position 1 of each grid is the reply's only grade, g1, and only class, c1; both reach
		// the next list request.
		pick(search, R.id.gv_leave_search_grade, 1);
		pick(search, R.id.gv_leave_search_class, 1);
		search.findViewById(R.id.header_back_to_complete).performClick();
		// Hands the search result back to the list screen as RESULT_OK for the same request
		// intent.
		shadowOf(screen).receiveResult(filter, Activity.RESULT_OK, shadowOf(search).getResultIntent());
		settle();
		assertEquals("g1", field(request("/findStudentLeaveApprovalListForApp"), "gradeId"));
		assertEquals("c1", field(request("/findStudentLeaveApprovalListForApp"), "classId"));
	}

	/**
	 * With only code 2000, neither tab is shown; confirming an empty search must not finish the
	 * screen.
	 */
	@Test
	public void aSearchWithNeitherTabShownLeavesTheScreenOpen() throws Exception {
		signIn("2000");
		LeaveApproveStudentActivity screen = start(LeaveApproveStudentActivity.class, new Intent());
		screen.findViewById(R.id.leave_header_search).performClick();
		Intent filter = shadowOf(screen).getNextStartedActivity();
		AskForLeaveSearchActivity search = start(AskForLeaveSearchActivity.class, filter);
		search.findViewById(R.id.header_back_to_complete).performClick();
		shadowOf(screen).receiveResult(filter, Activity.RESULT_OK, shadowOf(search).getResultIntent());
		settle();
		assertEquals(false, screen.isFinishing());
	}

}
