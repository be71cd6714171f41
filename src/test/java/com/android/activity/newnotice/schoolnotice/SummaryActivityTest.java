/*
 * Stubs the paged send-and-receive listing with a single notice, opens the principal's summary,
 * and checks the first row's title and unread figure. It then checks that the row's two tap
 * targets start two different screens, each carrying the notice's id under its own extra key. The
 * canned reply is registered before the screen starts because the screen asks for its list as it
 * opens.
 */
package com.android.activity.newnotice.schoolnotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ScreenTest;
import com.android.activity.newnotice.classnotice.SendedNoticeIsLookActivity;
import com.velsavo.android.R;

import org.junit.Test;

/** The principal's notice summary lists the school's notices with their read counts. */
public class SummaryActivityTest extends ScreenTest {

	@Test
	public void summaryListsNoticesWithTheirCounts() throws Exception {
		// One page (pageCount 1) holding one notice with id s3, 30 read and 2 unread.
		reply("/ijinbu/app/infoService/sendReceiveByPage", "{\"status\":1,\"result\":{\"pageCount\":1,\"data\":[{\"id\":\"s3\","
				+ "\"title\":\"期末考试安排\",\"createUserName\":\"李老师\",\"noticeTimeStr\":\"05-01 10:00\",\"important\":\"1\",\"needReply\":\"1\","
				+ "\"state\":\"2\",\"readNum\":\"30\",\"noReadNum\":\"2\",\"replyNum\":\"28\",\"noReplyNum\":\"2\",\"infoObject\":[{\"objectName\":\"三年级\"}]}]}}");
		SummaryActivity summary = start(SummaryActivity.class, new Intent());

		ListView notices = summary.findViewById(R.id.lv_summary);
		View row = row(notices, 0);
		assertEquals("期末考试安排", ((TextView) row.findViewById(R.id.tv_sdds_title)).getText().toString());
		// The unread cell is expected to show the reply's unread count of 2.
		assertEquals("2", ((TextView) row.findViewById(R.id.tv_sddsnotice_unchecked)).getText().toString());

		// Tapping the unread area inside the row opens the list of who has not read the notice,
		// instead of the notice itself.
		row.findViewById(R.id.rl_sendnotice_unchecked).performClick();
		Intent unread = shadowOf(summary).getNextStartedActivity();
		assertEquals(SendedNoticeIsLookActivity.class.getName(), unread.getComponent().getClassName());
		// The unread list receives the id under the key sendId, while the detail further down
		// receives it under id.
		assertEquals("s3", unread.getStringExtra("sendId"));
		// The default of false makes the assertion fail if the screen never set the flag.
		assertTrue(unread.getBooleanExtra("isSummary", false));

		// The whole row is tapped through the list's item listener at position 0, unlike the click
		// on a view inside the row above.
		notices.performItemClick(row, 0, 0);
		Intent detail = shadowOf(summary).getNextStartedActivity();
		assertEquals(SummaryDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("s3", detail.getStringExtra("id"));
	}
}
