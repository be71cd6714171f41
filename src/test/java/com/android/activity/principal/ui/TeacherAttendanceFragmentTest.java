/*
 * Covers the teacher-attendance page, which is index 1 of the principal pager, and the screens
 * behind it: the week chart, the teacher list for one status, one teacher's day records, and that
 * teacher's field-work and leave lists. The last three tests start their screens directly with the
 * extras the list would pass, after a principal login without the greeting reply.
 */
package com.android.activity.principal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/** Teacher attendance of the week as a chart, then the teachers of a status and one teacher's record. */
public class TeacherAttendanceFragmentTest extends PrincipalTabTest {

	/**
	 * Three day labels with matching counts, so the line chart must get one x value per label.
	 */
	private static final String WEEK = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"xaxis\":[\"05-06\",\"05-07\",\"05-08\"],\"yaxis\":[20,18,19]}}";
	private static final String TEACHERS = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"total\":1,"
			+ "\"data\":[{\"userId\":\"u9\",\"userName\":\"李老师\",\"deptId\":7,\"deptName\":\"语文组\"}]}}";

	@Test
	public void weekChartLeadsToTheTeacherListAndATeachersRecord() throws Exception {
		reply("/ijinbu/app/workAttendanceService/statisticsInfo", WEEK);
		loginAsHeadmaster();
		TeacherAttendanceFragment stats = page(1, TeacherAttendanceFragment.class);

		RecordedRequest sent = request("/workAttendanceService/statisticsInfo");
		assertNotNull(sent);
		// The week period is sent as type 2 and the normal status as 1. The list screen below
		// repeats type 2.
		assertEquals("2", field(sent, "type"));
		assertEquals("1", field(sent, "status"));
		View v = stats.getView();
		// The title is the period label, then a line break, then the scope text.
		assertEquals("本周\n全校 教师考勤统计情况", text(v, R.id.tv_title));
		assertEquals(3, ((LineChart) v.findViewById(R.id.line_chart)).getData().getXValCount());

		v.findViewById(R.id.tv_show_detail).performClick();
		Intent toList = shadowOf(home).getNextStartedActivity();
		assertEquals("本周", toList.getStringExtra("title"));

		reply("/ijinbu/app/workAttendanceService/statusList", TEACHERS);
		TeacherAttendanceListActivity list = start(TeacherAttendanceListActivity.class, toList);
		assertEquals("2", field(request("/workAttendanceService/statusList"), "type"));
		// The count line joins the status label and the reply's total, 1.
		assertEquals("正常总人数1", text(list.getWindow().getDecorView(), R.id.tv_status_num));
		assertEquals("返回", text(list.getWindow().getDecorView(), R.id.tv_back));
		ListView rows = list.findViewById(R.id.listview);
		// The row is clicked through the ListView so that its item listener fires. The resulting
		// intent carries the teacher's name and deptId 7 from that row.
		rows.performItemClick(row(rows, 0), 0, 0);
		Intent toDetail = shadowOf(list).getNextStartedActivity();
		assertEquals(OtherAttendanceDetailActivity.class.getName(), toDetail.getComponent().getClassName());
		assertEquals("李老师", toDetail.getStringExtra("username"));
		assertEquals(7, toDetail.getIntExtra("deptId", 0));
	}

	@Test
	public void aTeachersFieldWorkInThePeriodOpensItsApproval() throws Exception {
		login(loginReply("{\"roleName\":\"校长\"}"));
		reply("/ijinbu/app/workAttendanceService/userWorkAttendanceOutworkList", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"data\":[{\"recordId\":31,"
				+ "\"procInstId\":\"p31\",\"addTime\":\"2024-05-06 07:50\",\"startTime\":\"2024-05-06 08:00:00\",\"endTime\":\"2024-05-06 11:30:00\","
				+ "\"remark\":\"区教研活动\",\"status\":2}]}}");
		// The screen takes the period and the user from extras. beginTime is sent as begin, and
		// the type filter starts on the all label.
		OutsideListActivity outside = start(OutsideListActivity.class, new Intent()
				.putExtra("beginTime", "2024-05-06").putExtra("endTime", "2024-05-12").putExtra("userId", "u9"));
		RecordedRequest sent = request("/userWorkAttendanceOutworkList");
		View screen = outside.getWindow().getDecorView();
		assertEquals("返回 外勤记录 全部", text(screen, R.id.tv_back) + " " + text(screen, R.id.tv_title) + " " + text(screen, R.id.tv_type));
		assertEquals("u9", field(sent, "userId"));
		assertEquals("2024-05-06", field(sent, "begin"));
		ListView rows = outside.findViewById(R.id.listview);
		View row = row(rows, 0);
		// Start and end are shown to the minute with the seconds dropped, joined by a tilde.
		assertEquals("2024-05-06 08:00~2024-05-06 11:30", text(row, R.id.tv_out_side_time));
		assertEquals("区教研活动", text(row, R.id.tv_remark_content));
		rows.performItemClick(row, 0, 0);
		Intent approval = shadowOf(outside).getNextStartedActivity();
		// Opening a record passes type 2, the record id 31 and its procInstId to the approval
		// screen.
		assertEquals(2, approval.getIntExtra("type", 0));
		assertEquals(31, approval.getIntExtra("id", 0));
		assertEquals("p31", approval.getStringExtra("procInstId"));
	}

	@Test
	public void aTeachersLeaveInThePeriodFiltersByStatusNamedInTheFilter() throws Exception {
		login(loginReply("{\"roleName\":\"校长\"}"));
		reply("/ijinbu/app/teacherVacationService/vacationList", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"data\":[]}}");
		LeaveListActivity leave = start(LeaveListActivity.class, new Intent().putExtra("username", "李老师").putExtra("deptId", 7)
				.putExtra("beginTime", "2024-05-06").putExtra("endTime", "2024-05-12"));
		View screen = leave.getWindow().getDecorView();
		assertEquals("返回 李老师 全部", text(screen, R.id.tv_back) + " " + text(screen, R.id.tv_title) + " " + text(screen, R.id.tv_type));
		tap(screen.findViewById(R.id.tv_type));
		settle();
		// The filter popup is fetched as the application's latest popup window. Its tv_undone
		// entry must send vacationStatus 4 and relabel the filter.
		tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_undone));
		settle();
		assertEquals("4", field(request("/vacationList"), "vacationStatus"));
		assertEquals("已撤销", text(screen, R.id.tv_type));
	}

	@Test
	public void aDayWithoutFieldWorkShowsNoAddressInARecycledRow() throws Exception {
		login(loginReply("{\"roleName\":\"校长\"}"));
		// Two days with two punches each. Only the first day carries aiAddress and poAddress.
		reply("/ijinbu/app/workAttendanceService/teacherRecordList", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"begin\":\"2024-05-06\","
				+ "\"end\":\"2024-05-12\",\"data\":[{\"times\":2,\"aiAddress\":\"区教研室\",\"poAddress\":\"少年宫\"},{\"times\":2}]}}");
		OtherAttendanceDetailActivity detail = start(OtherAttendanceDetailActivity.class, new Intent()
				.putExtra("title", "本周").putExtra("userId", "u9").putExtra("username", "李老师").putExtra("deptId", 7));
		ListView rows = detail.findViewById(R.id.seListview);
		View first = rows.getAdapter().getView(1, null, rows); // 0 is the summary header
		assertEquals("区教研室", text(first, R.id.tv_am_legwork_address));
		// The second record has no addresses and is bound into the first record's view. Both
		// address views must therefore be hidden again instead of keeping the first record's text.
		View second = rows.getAdapter().getView(2, first, rows);
		assertEquals(View.GONE, second.findViewById(R.id.tv_am_legwork_address).getVisibility());
		assertEquals(View.GONE, second.findViewById(R.id.tv_pm_out_legwork_address).getVisibility());
	}
}
