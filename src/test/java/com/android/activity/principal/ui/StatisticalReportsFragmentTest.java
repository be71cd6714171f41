/*
 * Tests the day-report page, which is index 3 of the principal pager. The report reply is a list
 * of code and count pairs that fill both the tiles and a horizontal bar chart, and each tile opens
 * its own screen. The date menus of the three report pages must keep their label when the range
 * picker is left with Back.
 */
package com.android.activity.principal.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.android.activity.attendance.DateTimePickActivity;
import com.android.activity.newnotice.schoolnotice.SummaryActivity;
import com.android.activity.oa.askforleave.AskForLeaveApproveTeacherActivity;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The reports of the day as a chart and tiles; a tile opens its summary. A code the reply lacks counts 0. */
public class StatisticalReportsFragmentTest extends PrincipalTabTest {

	/**
	 * The reply holds four codes only, so the device tile gets no entry and must show 0.
	 */
	private static final String REPORTS = "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"code\":\"fbtz\",\"nums\":\"12\"},"
			+ "{\"code\":\"bzzy\",\"nums\":\"30\"},{\"code\":\"jsqj\",\"nums\":\"2\"},{\"code\":\"xsqj\",\"nums\":\"5\"}]}";

	@Test
	public void tilesShowTheDaysCountsAndOpenTheirScreens() throws Exception {
		reply("/ijinbu/app/presidentPage/queryDataReports", REPORTS);
		loginAsHeadmaster();
		View v = page(3, StatisticalReportsFragment.class).getView();

		// On its first load the page asks for range day.
		assertEquals("day", field(request("/presidentPage/queryDataReports"), "range"));
		assertEquals("12", text(v, R.id.tv_statistics_notify_num));
		assertEquals("30", text(v, R.id.tv_statistics_homework_num));
		assertEquals("2", text(v, R.id.tv_statistics_teacher_leave_num));
		assertEquals("0", text(v, R.id.tv_statistics_device_num));
		// The chart has six Y values although the reply has four codes, so bars without a reply
		// entry are still drawn.
		assertEquals(6, ((HorizontalBarChart) v.findViewById(R.id.hbarchart_principal)).getData().getYValCount());

		v.findViewById(R.id.rl_statistics_notify).performClick();
		assertEquals(SummaryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		v.findViewById(R.id.rl_statistics_teacher_leave).performClick();
		android.content.Intent leave = shadowOf(home).getNextStartedActivity();
		assertEquals(AskForLeaveApproveTeacherActivity.class.getName(), leave.getComponent().getClassName());
		// The teacher-leave tile opens the approval list in principal mode through the isPrincipal
		// extra.
		assertEquals(true, leave.getBooleanExtra("isPrincipal", false));
	}

	@Test
	public void eachBarStandsAtItsOwnLabel() throws Exception {
		reply("/ijinbu/app/presidentPage/queryDataReports", REPORTS);
		loginAsHeadmaster();
		View v = page(3, StatisticalReportsFragment.class).getView();
		com.github.mikephil.charting.data.BarData data = ((HorizontalBarChart) v.findViewById(R.id.hbarchart_principal)).getData();
		java.util.Map<String, Float> bars = new java.util.HashMap<>();
		// Maps each bar's label, found through its x index, to its value. The test therefore
		// checks that each value sits at its own label, not merely that the values come in some
		// order.
		for (com.github.mikephil.charting.data.BarEntry e : data.getDataSets().get(0).getYVals()) bars.put(data.getXVals().get(e.getXIndex()), e.getVal());
		assertEquals(12f, bars.get("发布通知"), 0);
		assertEquals(30f, bars.get("布置作业"), 0);
		assertEquals(0f, bars.get("设备报修"), 0);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aRangePickLeftWithBackPutsEachPagesMenuBack() throws Exception {
		reply("/ijinbu/app/presidentPage/queryDataReports", REPORTS);
		loginAsHeadmaster();
		// Each entry gives the pager index, the page fragment, the id of its date menu, and the
		// label the menu must show again. The teacher page expects the week label and the other
		// two pages expect the day label.
		Object[][] pages = {{1, TeacherAttendanceFragment.class, R.id.attendance_jm_date_select, "本周"},
				{2, StudentAttendanceFragment.class, R.id.jm_date_select, "本日"}, {3, StatisticalReportsFragment.class, R.id.jm_date_select, "本日"}};
		for (Object[] p : pages) {
			View menu = page((Integer) p[0], (Class<? extends Fragment>) p[1]).getView().findViewById((Integer) p[2]);
			((ViewGroup) menu.findViewById(R.id.item_layout)).getChildAt(4).performClick(); // 时间段
			settle();
			// The range item opens the date-time picker for a result. A cancel without data is
			// what Back delivers, and the menu must then fall back to its earlier label.
			IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
			assertEquals(DateTimePickActivity.class.getName(), pick.intent.getComponent().getClassName());
			shadowOf(home).receiveResult(pick.intent, Activity.RESULT_CANCELED, null); // back key: no intent
			assertEquals(p[1].toString(), p[3], text(menu, R.id.control_hint));
		}
	}
}
