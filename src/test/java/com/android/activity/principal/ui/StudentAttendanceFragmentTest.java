/*
 * Checks the school-wide pupil attendance page, which is index 2 of the principal pager. It covers
 * the counts per status from the day reply, a status tile that opens the pupil list with the
 * status and period as extras, and that list's rows from a second reply.
 */
package com.android.activity.principal.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.android.activity.attendance.AttendaceStatusListActivity;
import com.velsavo.android.R;

import org.junit.Test;

import java.util.List;

/** Today's class attendance of the whole school; a status opens its pupils. */
public class StudentAttendanceFragmentTest extends PrincipalTabTest {

	/**
	 * Forty pupils split by status label. No entry matches the count shown in tv_absenteeismnum,
	 * so that count must read 0人.
	 */
	private static final String TODAY = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"totalNum\":40,\"attendanceList\":["
			+ "{\"attendanceStatus\":\"正常\",\"num\":36},{\"attendanceStatus\":\"迟到\",\"num\":3},{\"attendanceStatus\":\"请假\",\"num\":1}]}}";

	@Test
	public void countsPerStatusOpenThePupilList() throws Exception {
		reply("/ijinbu/app/attendance/getStuCharAndList", TODAY);
		loginAsHeadmaster();
		View v = page(2, StudentAttendanceFragment.class).getView();

		// The page's first request sends type 0 for the day period.
		assertEquals("0", field(request("/attendance/getStuCharAndList"), "type"));
		assertEquals("40", text(v, R.id.tv_sumnum));
		assertEquals("36人", text(v, R.id.tv_normalnum));
		assertEquals("3人", text(v, R.id.tv_latenum));
		assertEquals("0人", text(v, R.id.tv_absenteeismnum));

		v.findViewById(R.id.rl_late).performClick();
		Intent list = shadowOf(home).getNextStartedActivity();
		assertEquals(AttendaceStatusListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(StudentAttendanceFragment.STATUS_LATE, list.getIntExtra("status", 0));
		assertEquals("本日", list.getStringExtra("attendance_time"));

		// The list screen calls the same endpoint, now answered with pupil rows under
		// countEduOutworkList. Each list row must read the name, then the class.
		reply("/ijinbu/app/attendance/getStuCharAndList", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"totalNum\":40,\"countEduOutworkList\":["
				+ "{\"studentid\":\"p1\",\"stuName\":\"王小明\",\"className\":\"一年级1班\"},{\"studentid\":\"p2\",\"stuName\":\"李小红\",\"className\":\"一年级2班\"}]}}");
		ListView pupils = start(AttendaceStatusListActivity.class, list).findViewById(R.id.attendance_details_listview);
		assertEquals(List.of("王小明 一年级1班", "李小红 一年级2班"), rows(pupils));
	}
}
