/*
 * Drives the class-board attendance list and its detail screen through canned replies. The list
 * request is checked for its class, each record row shows its per-status counts, and a row click
 * starts the detail screen for that record. The second test refreshes the list with records that
 * lack some counts. It checks that those counts show blank and not the values of the earlier
 * record.
 */
package com.android.activity.banpai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ScreenTest;
import com.velsavo.android.R;

import org.junit.Test;

public class BanpaiAttendanceActivityTest extends ScreenTest {

	@Test
	public void theClassRecordsListAndOpenTheirDetail() throws Exception {
		login(loginReply(""));
		// One class record for period 1, with 38 under status 1 and 2 under status 2.
		reply("/ijinbu/brand/statisticsAttendance", "{\"status\":1,\"result\":{\"pageCount\":1,\"data\":[{\"schoolId\":\"s1\",\"gradeId\":\"1\","
				+ "\"classId\":\"c1\",\"createTime\":\"2024-05-06 07:40\",\"period\":1,\"statusCount\":[{\"status\":1,\"total\":\"38\"},{\"status\":2,\"total\":\"2\"}]}]}}");
		reply("/ijinbu/brand/queryAttendanceDetail", "{\"status\":1,\"result\":{\"pageCount\":1,\"data\":["
				+ "{\"stuUserId\":\"st1\",\"operName\":\"李明\",\"status\":1,\"createTime\":\"07:35\"}]}}");
		BanpaiAttendanceActivity screen = start(BanpaiAttendanceActivity.class, new Intent());
		assertEquals("c1", field(request("/statisticsAttendance"), "classId"));
		ListView records = screen.findViewById(R.id.listview);
		View row = row(records, 0);
		// Status 1's total fills the normal-count field of the row.
		assertEquals("38", ((TextView) row.findViewById(R.id.tv_status_normal)).getText().toString());
		records.performItemClick(row, 0, 0);

		// The detail is started with the very intent the row click produced, so it gets that
		// record's fields.
		BanpaiAttendanceDetailActivity detail = start(BanpaiAttendanceDetailActivity.class, shadowOf(screen).getNextStartedActivity());
		// A period 1 record gets the morning arrival title in the detail's header.
		assertEquals("上午上学", ((TextView) detail.findViewById(R.id.header_title)).getText().toString());
		// The detail request takes its school from the clicked record.
		assertEquals("s1", field(request("/queryAttendanceDetail"), "schoolId"));
		assertEquals(1, rows((ListView) detail.findViewById(R.id.listview)).size());
		assertTrue(rows((ListView) detail.findViewById(R.id.listview)).get(0).contains("李明"));
	}

	@Test
	public void aRefreshedRecordShowsNoCountItLacks() throws Exception {
		login(loginReply(""));
		// Template for one record; the placeholders are its create time and its list of status
		// counts.
		String day = "{\"status\":1,\"result\":{\"pageCount\":1,\"data\":[{\"classId\":\"c1\",\"createTime\":\"%s\",\"period\":1,\"statusCount\":[%s]}]}}";
		reply("/ijinbu/brand/statisticsAttendance", String.format(day, "2024-05-06 07:40", "{\"status\":1,\"total\":\"38\"},{\"status\":2,\"total\":\"2\"}"));
		BanpaiAttendanceActivity screen = start(BanpaiAttendanceActivity.class, new Intent());
		// The refreshed record has only status 1, now at 40, and no status 2 entry.
		reply("/ijinbu/brand/statisticsAttendance", String.format(day, "2024-05-07 07:40", "{\"status\":1,\"total\":\"40\"}"));
		screen.onHeaderRefresh(null); // the pull view's refresh
		settle();
		View row = row((ListView) screen.findViewById(R.id.listview), 0);
		assertEquals("40", ((TextView) row.findViewById(R.id.tv_status_normal)).getText().toString());
		// The late count is blank rather than the 2 from the earlier record.
		assertEquals("", ((TextView) row.findViewById(R.id.tv_status_later)).getText().toString());
		// a record with no counts at all
		reply("/ijinbu/brand/statisticsAttendance", "{\"status\":1,\"result\":{\"pageCount\":1,\"data\":[{\"classId\":\"c1\",\"createTime\":\"2024-05-08 07:40\",\"period\":1}]}}");
		screen.onHeaderRefresh(null);
		settle();
		row = row((ListView) screen.findViewById(R.id.listview), 0);
		// With no counts at all, even the normal count is blank.
		assertEquals("", ((TextView) row.findViewById(R.id.tv_status_normal)).getText().toString());
	}
}
