/*
 * Covers the approval of teachers' field-work attendance: agreeing to a listed record through its
 * confirmation dialog, and reloading the list when returning from a record's detail. The approval
 * reply nests code 10000 inside the result.
 */
package com.android.activity.oa.attendance.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.android.ScreenTest;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.EditTDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Both tests sign in with an empty permission list through login().
 */
public class AttendanceApproveActivityTest extends ScreenTest {

	@Test
	public void theApproverAgreesToAFieldWorkRecord() throws Exception {
		login(loginReply(""));
		// One field-work record, id 9, in status 0, from another teacher.
		reply("/ijinbu/app/workAttendanceService/outworkList", "{\"status\":1,\"result\":{\"data\":[{\"recordId\":9,\"procInstId\":\"p9\","
				+ "\"userId\":\"t2\",\"userName\":\"王老师\",\"addTime\":\"2024-05-06 09:00\",\"remark\":\"区教研\",\"status\":0,\"approver\":{\"wheelTeaId\":\"u1\"}}]}}");
		reply("/ijinbu/app/workAttendanceService/approvalAttendance", "{\"status\":1,\"result\":{\"code\":10000,\"msg\":\"审批成功\"}}");
		AttendanceApproveActivity screen = start(AttendanceApproveActivity.class, new Intent());
		ListView list = screen.findViewById(R.id.listview);
		assertTrue(rows(list).get(0).contains("王老师"));
		row(list, 0).findViewById(R.id.tv_agree).performClick();
		((EditTDialog) ShadowDialog.getLatestDialog()).btn_custom_dialog_sure.performClick();
		settle();
		// Agreeing sends status 2 and the record id as the text 9.
		assertEquals("2", field(request("/approvalAttendance"), "status"));
		assertEquals("9", field(request("/approvalAttendance"), "recordId"));
	}

	@Test
	public void comingBackFromARecordReloadsTheFirstPage() throws Exception {
		login(loginReply(""));
		reply("/ijinbu/app/workAttendanceService/outworkList", "{\"status\":1,\"result\":{\"data\":[{\"recordId\":9,\"procInstId\":\"p9\","
				+ "\"userId\":\"t2\",\"userName\":\"王老师\",\"addTime\":\"2024-05-06 09:00\",\"status\":0,\"approver\":{\"wheelTeaId\":\"u1\"}}]}}");
		// A controller is used so the test can drive the screen through leaving and coming back.
		ActivityController<AttendanceApproveActivity> controller = Robolectric.buildActivity(AttendanceApproveActivity.class, new Intent()).setup();
		settle();
		ListView list = controller.get().findViewById(R.id.listview);
		list.performItemClick(row(list, 0), 0, 0);
		assertEquals(AttendanceDetailActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
		// Pausing, stopping, restarting and resuming stands in for returning from the detail
		// screen.
		controller.pause().stop().restart().start().resume(); // back from the record
		settle();
		// The return reloads page 1.
		assertEquals("1", field(request("/outworkList"), "pageNo"));
		// The list still has one row, so the reload replaced the rows rather than appending them.
		assertEquals(1, list.getAdapter().getCount());
	}
}
