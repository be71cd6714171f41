/*
 * Takes a teacher through applying for leave, seeing it listed and in detail, and reopening it for
 * editing. The shared LEAVE fixture is reused by the detail tests in the same package. A second
 * test fails a next-page load and shows that the same page is requested again, with rows appended
 * only once it succeeds.
 */
package com.android.activity.oa.askforleave;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.android.activity.oa.OfficeScreenTest;
import com.velsavo.android.R;

import org.junit.Test;

/** A teacher applies for leave, sees it in the list and its detail, and edits it. */
public class AskForLeaveMineActivityTest extends OfficeScreenTest {
	/**
	 * The teacher's own pending leave: owner u1, status 0 shown as 待审批, type code 1.
	 */
	static final String LEAVE = "{\"id\":\"v1\",\"userId\":\"u1\",\"userName\":\"张老师\",\"vacationType\":1,\"vacationTypeName\":\"事假\","
			+ "\"beginTimeStr\":\"2024-03-01 08:00\",\"endTimeStr\":\"2024-03-01 17:00\",\"workDays\":1,\"reason\":\"家中有事\","
			+ "\"vacationStatus\":0,\"vacationStatusName\":\"待审批\",\"procInstId\":\"p1\",\"approver\":{\"wheelTeaId\":\"t1\"}}";

	@Test
	public void appliesListsOpensAndEditsLeave() throws Exception {
		signIn();
		reply("/ijinbu/app/teacherVacationService/myVacationList", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":1,\"data\":[" + LEAVE + "]}}");
		reply("/ijinbu/app/teacherVacationService/getAllVacationType", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"code\":\"1\",\"name\":\"事假\",\"maxDay\":5}]}");
		reply("/ijinbu/app/teacherVacationService/saveTeacherVacationForApp", OK);
		AskForLeaveMineActivity mine = start(AskForLeaveMineActivity.class, new Intent());

		// apply: type from the picker, times, days and reason
		mine.findViewById(R.id.header_back_to_complete).performClick();
		// Tapping the header button on the list starts the application form.
		ApplyAskForLeaveActivity apply = next(mine, ApplyAskForLeaveActivity.class);
		apply.findViewById(R.id.ll_leave_type).performClick();
		popup().findViewById(R.id.done).performClick();
		type(apply, R.id.tv_leave_start_time, "2024-03-01 08:00");
		type(apply, R.id.tv_leave_end_time, "2024-03-01 17:00");
		type(apply, R.id.et_leave_duration, "1");
		type(apply, R.id.et_leave_apply_reason, "家中有事");
		apply.findViewById(R.id.header_back_to_complete).performClick();
		settle();
		// The chosen type is sent by its code, 1.
		assertEquals("1", field(request("/saveTeacherVacationForApp"), "vacationType"));
		// The form's minute-level start time is sent with seconds added: 2024-03-01 08:00 becomes
		// 2024-03-01 08:00:00.
		assertEquals("2024-03-01 08:00:00", field(request("/saveTeacherVacationForApp"), "beginTime"));

		// the list and the detail
		View row = row(mine, R.id.lv_mine_leave_list, 0);
		assertEquals("待审批", text(row, R.id.tv_mine_leave_item_status));
		// The detail reply is registered before the tap because the detail screen fetches the
		// leave as it opens.
		reply("/ijinbu/app/teacherVacationService/vacationDetail", "{\"status\":1,\"msg\":\"ok\",\"result\":" + LEAVE + "}");
		row.performClick();
		AskForLeaveDetailActivity detail = next(mine, AskForLeaveDetailActivity.class);
		assertEquals("家中有事", text(detail, R.id.tv_teacher_leave_reason));
		// Opened from one's own list without is_approve, the detail hides the approve panel.
		assertEquals(View.GONE, detail.findViewById(R.id.ll_teacher_leave_approve).getVisibility());

		// edit: the form is filled from the detail and sent with the leave's id
		detail.findViewById(R.id.tv_teacher_leave_edit).performClick();
		ApplyAskForLeaveActivity edit = next(detail, ApplyAskForLeaveActivity.class);
		// The edit form is prefilled from the detail, down to the type's name.
		assertEquals("事假", text(edit, R.id.tv_leave_type));
		edit.findViewById(R.id.header_back_to_complete).performClick();
		settle();
		// Submitting the prefilled form at once sends id v1, so the save targets the existing
		// leave.
		assertEquals("v1", field(request("/saveTeacherVacationForApp"), "id"));
	}

	@Test
	public void aFailedNextPageIsAskedForAgain() throws Exception {
		signIn();
		StringBuilder rows = new StringBuilder();
		// Fifteen copies of LEAVE make a full first page, and pageCount 3 leaves more pages to
		// fetch.
		for (int i = 0; i < 15; i++) rows.append(i == 0 ? "" : ",").append(LEAVE);
		String page = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":3,\"data\":[" + rows + "]}}";
		reply("/ijinbu/app/teacherVacationService/myVacationList", page);
		AskForLeaveMineActivity mine = start(AskForLeaveMineActivity.class, new Intent());
		ListView list = (ListView) mine.findViewById(R.id.lv_mine_leave_list);
		// From here the next-page request fails with status 0.
		reply("/ijinbu/app/teacherVacationService/myVacationList", "{\"status\":0,\"msg\":\"服务器繁忙\"}");
		list.setSelection(14);
		settle();
		drag(mine.findViewById(R.id.mine_leave_refreshview), -400);
		settle();
		// The failed pull-up asked for pageNo 2.
		assertEquals("2", field(request("/myVacationList"), "pageNo"));
		reply("/ijinbu/app/teacherVacationService/myVacationList", page);
		drag(mine.findViewById(R.id.mine_leave_refreshview), -400);
		settle();
		// After the failure the list asks for page 2 again rather than moving on to 3.
		assertEquals("2", field(request("/myVacationList"), "pageNo"));
		// 15 rows from the first page plus 15 from the retried page gives 30; the failed attempt
		// added none.
		assertEquals(30, list.getAdapter().getCount());
	}
}
