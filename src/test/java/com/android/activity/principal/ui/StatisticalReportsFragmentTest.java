package com.android.activity.principal.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.android.activity.newnotice.schoolnotice.SummaryActivity;
import com.android.activity.oa.askforleave.AskForLeaveApproveTeacherActivity;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.velsavo.android.R;

import org.junit.Test;

/** Job 17: the reports of the day as a chart and tiles; a tile opens its summary. A code the reply lacks counts 0. */
public class StatisticalReportsFragmentTest extends PrincipalTabTest {

	private static final String REPORTS = "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"code\":\"fbtz\",\"nums\":\"12\"},"
			+ "{\"code\":\"bzzy\",\"nums\":\"30\"},{\"code\":\"jsqj\",\"nums\":\"2\"},{\"code\":\"xsqj\",\"nums\":\"5\"}]}";

	@Test
	public void tilesShowTheDaysCountsAndOpenTheirScreens() throws Exception {
		reply("/ijinbu/app/presidentPage/queryDataReports", REPORTS);
		loginAsHeadmaster();
		View v = page(3, StatisticalReportsFragment.class).getView();

		assertEquals("day", field(request("/presidentPage/queryDataReports"), "range"));
		assertEquals("12", text(v, R.id.tv_statistics_notify_num));
		assertEquals("30", text(v, R.id.tv_statistics_homework_num));
		assertEquals("2", text(v, R.id.tv_statistics_teacher_leave_num));
		assertEquals("0", text(v, R.id.tv_statistics_device_num));
		assertEquals(6, ((HorizontalBarChart) v.findViewById(R.id.hbarchart_principal)).getData().getYValCount());

		v.findViewById(R.id.rl_statistics_notify).performClick();
		assertEquals(SummaryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		v.findViewById(R.id.rl_statistics_teacher_leave).performClick();
		android.content.Intent leave = shadowOf(home).getNextStartedActivity();
		assertEquals(AskForLeaveApproveTeacherActivity.class.getName(), leave.getComponent().getClassName());
		assertEquals(true, leave.getBooleanExtra("isPrincipal", false));
	}
}
