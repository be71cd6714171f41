/*
 * Covers the approver's flow: pending count, then agreeing and refusing from the waiting list,
 * then filtering all teachers' leave through the search screen. The request fields are checked
 * after each step. Each check reads the most recent request to a path, so the same path can be
 * checked again after a later action. A second test fills the waiting list with a full first page
 * and pulls up to confirm page 2 is requested.
 */
package com.android.activity.oa.askforleave;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.activity.oa.OfficeScreenTest;
import com.velsavo.android.R;

import org.junit.Test;

/** An approver sees the pending count, agrees to and refuses teachers' leave, and filters the leave list. */
public class AskForLeaveApproveManageActivityTest extends OfficeScreenTest {
	/**
	 * One leave in status 1, shown as 审批中, with approver t1, on a single page.
	 */
	private static final String PENDING = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":1,\"data\":[{\"id\":\"v2\",\"userId\":\"u2\","
			+ "\"userName\":\"李老师\",\"vacationTypeName\":\"病假\",\"beginTimeStr\":\"2024-03-04 08:00\",\"endTimeStr\":\"2024-03-05 17:00\","
			+ "\"workDays\":2,\"vacationStatus\":1,\"vacationStatusName\":\"审批中\",\"procInstId\":\"p2\",\"approver\":{\"wheelTeaId\":\"t1\"}}]}}";

	@Test
	public void agreesRefusesAndFilters() throws Exception {
		// The three codes are the permissions passed into the login reply; with them the manage
		// screen offers both the waiting list and the teachers' list.
		signIn("19021", "19022", "19023");
		// The count sits one level deeper, in result.result, and is expected on screen as the text
		// 3.
		reply("/ijinbu/app/teacherVacationService/countApproval", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"status\":1,\"result\":3}}");
		reply("/ijinbu/app/teacherVacationService/vacationList", PENDING);
		reply("/ijinbu/app/teacherVacationService/approvalVacation", OK);
		AskForLeaveApproveManageActivity manage = start(AskForLeaveApproveManageActivity.class, new Intent());
		assertEquals("3", text(manage, R.id.tv_oa_ask_for_leave_approve_count));

		manage.findViewById(R.id.ll_oa_ask_for_leave_wait_approve).performClick();
		AskForLeaveWaitApproveActivity wait = next(manage, AskForLeaveWaitApproveActivity.class);
		// The waiting list asks for its leave with pageType 1.
		assertEquals("1", field(request("/vacationList"), "pageType"));
		View row = row(wait, R.id.lv_leave_wait_approve_list, 0);
		assertEquals("李老师", text(row, R.id.tv_mine_leave_item_name));
		row.findViewById(R.id.tv_mine_leave_item_agree).performClick();
		settle();
		// The agree dialog is found by its fragment tag after settle(), since it is only added
		// once pending work has run.
		DialogFragment agree = (DialogFragment) wait.getFragmentManager().findFragmentByTag("leave_agree");
		((EditText) agree.getDialog().findViewById(R.id.et_leave_dialog_agree_remark)).setText("注意休息");
		agree.getDialog().findViewById(R.id.btn_leave_dialog_agree).performClick();
		settle();
		// Agreeing sends vacationStatus 2, and the remark typed in the dialog goes out as reason.
		assertEquals("2", field(request("/approvalVacation"), "vacationStatus"));
		assertEquals("注意休息", field(request("/approvalVacation"), "reason"));
		row.findViewById(R.id.tv_mine_leave_item_refuse).performClick();
		giveReason(wait, "leave_refuse", "课程无人代");
		// Refusing through the reason dialog sends vacationStatus 3 on the same path.
		assertEquals("3", field(request("/approvalVacation"), "vacationStatus"));

		// all teachers' leave, filtered by status, department and name
		reply("/ijinbu/app/public/schoolDeparts", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"id\":4,\"fullName\":\"语文组\"}]}");
		manage.findViewById(R.id.ll_oa_ask_for_leave_course_teacher).performClick();
		AskForLeaveApproveTeacherActivity teachers = next(manage, AskForLeaveApproveTeacherActivity.class);
		teachers.findViewById(R.id.header_search).performClick();
		// The filter intent is taken directly rather than through next(), because the same intent
		// is needed below to deliver the search result back.
		Intent filter = shadowOf(teachers).getNextStartedActivity();
		AskForLeaveSearchActivity search = start(AskForLeaveSearchActivity.class, filter);
		// Position 1 of the status grid yields vacationStatus 0 in the next list request.
		pick(search, R.id.gv_leave_search_status, 1);
		// Position 1 of the department grid is the reply's only department, id 4.
		pick(search, R.id.gv_leave_search_depart, 1);
		type(search, R.id.et_leave_search_contain, "李老师");
		search.findViewById(R.id.header_back_to_complete).performClick();
		// Delivers the search screen's result to the teachers' list as if the search had returned
		// RESULT_OK for that request.
		shadowOf(teachers).receiveResult(filter, android.app.Activity.RESULT_OK, shadowOf(search).getResultIntent());
		settle();
		assertEquals("0", field(request("/vacationList"), "vacationStatus"));
		assertEquals("4", field(request("/vacationList"), "departId"));
		assertEquals("李老师", field(request("/vacationList"), "teacherName"));
	}

	@Test
	public void pullingUpAFullPageLoadsTheNextPage() throws Exception {
		signIn("19021");
		StringBuilder rows = new StringBuilder();
		// Builds 15 comma-separated rows; the separator is left out before the first.
		for (int i = 0; i < 15; i++) rows.append(i == 0 ? "" : ",").append("{\"id\":\"v").append(i).append("\",\"userName\":\"李老师\",\"vacationStatus\":1}");
		// pageCount 2 tells the list that another page exists.
		reply("/ijinbu/app/teacherVacationService/vacationList", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":2,\"data\":[" + rows + "]}}");
		AskForLeaveWaitApproveActivity wait = start(AskForLeaveWaitApproveActivity.class, new Intent());
		((ListView) wait.findViewById(R.id.lv_leave_wait_approve_list)).setSelection(14);
		settle();
		drag(wait.findViewById(R.id.mine_leave_refreshview), -400);
		settle();
		// The pull-up asks for pageNo 2.
		assertEquals("2", field(request("/vacationList"), "pageNo"));
	}

}
