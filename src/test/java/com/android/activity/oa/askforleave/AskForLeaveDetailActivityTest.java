/*
 * Checks who may act on a leave and what the leave form rejects. The approver path is set by the
 * is_approve extra together with a leave owned by another teacher; the applicant path uses the
 * signed-in teacher's own leave. A further test turns the screen while the agree dialog is open.
 * The form tests confirm that rejected input shows a toast and sends nothing, using assertNull on
 * the save or approval request.
 */
package com.android.activity.oa.askforleave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.activity.oa.OfficeScreenTest;
import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Rules of the leave detail and the leave form: who may approve or cancel, and what the form refuses. */
public class AskForLeaveDetailActivityTest extends OfficeScreenTest {
	/**
	 * The shared LEAVE has userId u1, which these tests treat as the signed-in teacher's; swapping
	 * it to u2 makes it another teacher's leave.
	 */
	private static final String OTHER = AskForLeaveMineActivityTest.LEAVE.replace("\"userId\":\"u1\"", "\"userId\":\"u2\"");

	@Test
	public void approverRefusesFromMessageAndApplicantCancels() throws Exception {
		signIn();
		reply("/ijinbu/app/teacherVacationService/vacationDetail", "{\"status\":1,\"msg\":\"ok\",\"result\":" + OTHER + "}");
		reply("/ijinbu/app/teacherVacationService/approvalVacation", OK);
		// as the message centre opens another teacher's leave for its approver
		AskForLeaveDetailActivity approve = start(AskForLeaveDetailActivity.class,
				new Intent().putExtra("leave_id", "v1").putExtra("is_approve", true));
		// With is_approve and another owner, the approve panel is shown and the applicant's panel
		// is hidden.
		assertEquals(View.VISIBLE, approve.findViewById(R.id.ll_teacher_leave_approve).getVisibility());
		assertEquals(View.GONE, approve.findViewById(R.id.ll_teacher_leave_mine).getVisibility());
		approve.findViewById(R.id.tv_teacher_leave_refuse).performClick();
		giveReason(approve, "leave_refuse", "期末考试周");
		assertEquals("3", field(request("/approvalVacation"), "vacationStatus"));
		// After the refusal, finishing the screen reports RESULT_OK to whatever opened it.
		approve.finish();
		assertEquals(Activity.RESULT_OK, shadowOf(approve).getResultCode());

		// one's own pending leave can be cancelled
		reply("/ijinbu/app/teacherVacationService/vacationDetail", "{\"status\":1,\"msg\":\"ok\",\"result\":" + AskForLeaveMineActivityTest.LEAVE + "}");
		// Without is_approve, the teacher's own pending leave hides the approve panel.
		AskForLeaveDetailActivity mine = start(AskForLeaveDetailActivity.class, new Intent().putExtra("leave_id", "v1"));
		assertEquals(View.GONE, mine.findViewById(R.id.ll_teacher_leave_approve).getVisibility());
		mine.findViewById(R.id.tv_teacher_leave_cancel).performClick();
		settle();
		// Cancelling needs no dialog and sends vacationStatus 4 on the approval path.
		assertEquals("4", field(request("/approvalVacation"), "vacationStatus"));
	}

	@Test
	public void turningTheScreenWithTheAgreeDialogOpenKeepsTheScreen() throws Exception {
		signIn();
		reply("/ijinbu/app/teacherVacationService/vacationDetail", "{\"status\":1,\"msg\":\"ok\",\"result\":" + OTHER + "}");
		// Built through a controller so that recreate() can be called; setup() runs the screen up
		// to resumed.
		ActivityController<AskForLeaveDetailActivity> screen = Robolectric.buildActivity(AskForLeaveDetailActivity.class, new Intent().putExtra("leave_id", "v1").putExtra("is_approve", true)).setup();
		settle();
		screen.get().findViewById(R.id.tv_teacher_leave_agree).performClick();
		settle();
		// Recreating while the agree dialog is open simulates a configuration change; the approve
		// panel must still be visible afterward.
		screen.recreate();
		settle();
		assertEquals(View.VISIBLE, screen.get().findViewById(R.id.ll_teacher_leave_approve).getVisibility());
	}

	@Test
	public void formRefusesMissingTypeAndTooLongLeave() throws Exception {
		signIn();
		// A single leave type, code 1, limited to 2 days.
		reply("/ijinbu/app/teacherVacationService/getAllVacationType", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"code\":\"1\",\"name\":\"事假\",\"maxDay\":2}]}");
		ApplyAskForLeaveActivity apply = start(ApplyAskForLeaveActivity.class, new Intent());
		// Submitting before a type is chosen is rejected with a toast.
		apply.findViewById(R.id.header_back_to_complete).performClick();
		assertEquals("请选择请假类型", ShadowToast.getTextOfLatestToast());
		apply.findViewById(R.id.ll_leave_type).performClick();
		// Confirming the picker takes its current entry, the only type, and the prompt then shows
		// that type's 2-day limit.
		popup().findViewById(R.id.done).performClick();
		assertEquals("该类型最多可请假2天", text(apply, R.id.tv_leave_apply_prompt));
		type(apply, R.id.tv_leave_start_time, "2024-03-01 08:00");
		type(apply, R.id.tv_leave_end_time, "2024-03-05 17:00");
		// Three days exceeds the 2-day maximum, so submitting shows the limit toast and no save
		// request is sent.
		type(apply, R.id.et_leave_duration, "3");
		apply.findViewById(R.id.header_back_to_complete).performClick();
		assertEquals("请假时长超过该类型的上限", ShadowToast.getTextOfLatestToast());
		assertNull(request("/saveTeacherVacationForApp"));
	}

	@Test
	public void aRefusalWithBlanksForItsReasonIsNotSent() throws Exception {
		signIn();
		reply("/ijinbu/app/teacherVacationService/vacationDetail", "{\"status\":1,\"msg\":\"ok\",\"result\":" + OTHER + "}");
		AskForLeaveDetailActivity approve = start(AskForLeaveDetailActivity.class,
				new Intent().putExtra("leave_id", "v1").putExtra("is_approve", true));
		approve.findViewById(R.id.tv_teacher_leave_refuse).performClick();
		// A reason made only of spaces counts as empty: the toast repeats the refuse dialog's
		// title, and no approval request goes out.
		giveReason(approve, "leave_refuse", "   ");
		assertEquals(approve.getString(R.string.oa_ask_for_leave_refuse_dialog_title), ShadowToast.getTextOfLatestToast());
		assertNull(request("/approvalVacation"));
	}
}
