/*
 * Follows the visitor log: the header count from the today-count reply, the rows of visits, a
 * search screen that checks its dates and returns a filter, and the detail of one visit. The list
 * has one row ahead of the visits, so the first visit is row 1 and row 0 must open nothing.
 */
package com.android.activity.oa.visitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.activity.oa.OfficeScreenTest;
import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The visitor log shows today's count and the visits, filters them by dates and name, and opens one. */
public class VisitorsRecordActivityTest extends OfficeScreenTest {
	@Test
	public void listsFiltersAndOpensVisits() throws Exception {
		signIn();
		reply("/ijinbu/app/visitService/visitRecordPageList", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"recordsTotal\":1,\"data\":[{\"id\":\"v9\","
				+ "\"visitName\":\"刘先生\",\"visitPhone\":\"13700000000\",\"visitTeacherName\":\"张老师\",\"visitdate\":\"2024-03-04 09:00:00\"}]}}");
		reply("/ijinbu/app/visitService/todayVisitRecordNum", "{\"status\":1,\"msg\":\"ok\",\"result\":\"3\"}");
		VisitorsRecordActivity log = start(VisitorsRecordActivity.class, new Intent());
		assertTrue(text(log, R.id.tv_visitors_count).contains("3"));
		assertEquals("刘先生", text(row(log, R.id.listview, 1), R.id.tv_from_name));
		// Earlier starts are cleared so that the null check below reflects only the tap on row 0.
		shadowOf(log).clearNextStartedActivities();
		pick(log, R.id.listview, 0);
		assertNull(shadowOf(log).getNextStartedActivity());

		log.findViewById(R.id.header_setting).performClick();
		Intent searchIntent = shadowOf(log).getNextStartedActivity();
		VisitorsSearchActivity search = start(VisitorsSearchActivity.class, searchIntent);
		type(search, R.id.tv_start_time, "2024-03-31");
		// A start date later than the end date is refused with a toast. The valid range typed next
		// is the one returned to the log.
		type(search, R.id.tv_end_time, "2024-03-01");
		search.findViewById(R.id.header_back_to_complete).performClick();
		assertEquals("开始时间不得大于结束时间", ShadowToast.getTextOfLatestToast());
		type(search, R.id.tv_start_time, "2024-03-01");
		type(search, R.id.tv_end_time, "2024-03-31");
		type(search, R.id.et_keyword, "刘");
		search.findViewById(R.id.header_back_to_complete).performClick();
		shadowOf(log).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
		settle();
		// The keyword is sent as msg. The count line then begins with the chosen range, written as
		// start-end.
		assertEquals("2024-03-01", field(request("/visitRecordPageList"), "startTime"));
		assertEquals("刘", field(request("/visitRecordPageList"), "msg"));
		assertTrue(text(log, R.id.tv_visitors_count).startsWith("2024-03-01-2024-03-31"));

		reply("/ijinbu/app/visitService/visitRecordInfo", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"id\":\"v9\",\"visitName\":\"刘先生\","
				+ "\"visitReason\":\"接孩子看病\",\"visitTeacherName\":\"张老师\"}}");
		// Row 1 again maps to the first visit. Its id v9 is sent to the detail endpoint, and the
		// detail shows the reason from that reply.
		pick(log, R.id.listview, 1);
		VisitorsDetailActivity detail = next(log, VisitorsDetailActivity.class);
		assertEquals("v9", field(request("/visitRecordInfo"), "id"));
		assertEquals("接孩子看病", text(detail, R.id.tv_reason));
	}
}
