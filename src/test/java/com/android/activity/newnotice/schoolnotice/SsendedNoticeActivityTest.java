/*
 * Checks two paging rules and one deletion rule of the sent-notice list. A failed page fetch does
 * not advance the page number, a page with null data keeps the rows already shown, and a failed
 * delete leaves nothing to be resent. Pages are driven by calling onFooterLoad directly, and every
 * delete is confirmed through the popup that confirm clicks.
 */
package com.android.activity.newnotice.schoolnotice;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.android.ScreenTest;
import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Sent school notices: a failed page or delete is not carried into the next request. */
public class SsendedNoticeActivityTest extends ScreenTest {
	/**
	 * A status 0 reply, used both for a page fetch and for a delete.
	 */
	private static final String FAILED = "{\"status\":0,\"msg\":\"失败\"}";

	@Test
	public void failedPageIsAskedAgainAndFailedDeleteIsNotResent() throws Exception {
		String page = "{\"status\":1,\"result\":{\"pageCount\":3,\"data\":[{\"id\":\"n1\",\"title\":\"家长会\",\"important\":\"1\",\"needReply\":\"0\","
				+ "\"state\":\"2\",\"readNum\":\"0\",\"noReadNum\":\"0\",\"replyNum\":\"0\",\"noReplyNum\":\"0\",\"infoObject\":[]},"
				+ "{\"id\":\"n2\",\"title\":\"春游\",\"important\":\"1\",\"needReply\":\"0\",\"state\":\"2\",\"readNum\":\"0\",\"noReadNum\":\"0\","
				+ "\"replyNum\":\"0\",\"noReplyNum\":\"0\",\"infoObject\":[]}]}}";
		reply("/ijinbu/app/info/getSendByPage", page);
		SsendedNoticeActivity sent = start(SsendedNoticeActivity.class, new Intent());
		reply("/ijinbu/app/info/getSendByPage", FAILED);
		// The page after the first is asked for and fails.
		sent.onFooterLoad(null);
		settle();
		reply("/ijinbu/app/info/getSendByPage", page);
		sent.onFooterLoad(null);
		settle();
		// The retry still asks for page 2, so the failure did not move the counter.
		assertEquals("2", field(request("/info/getSendByPage"), "pageNo"));

		ListView list = sent.findViewById(R.id.lv_saddsnotice_manage);
		// Enters edit mode, where item clicks tick rows for deletion.
		sent.findViewById(R.id.tv_sddsdeit).performClick();
		reply("/ijinbu/app/info/sendDelete", FAILED);
		list.performItemClick(null, 0, 0);
		sent.findViewById(R.id.sddsdelet).performClick();
		confirm();
		assertEquals("n1", field(request("/info/sendDelete"), "ids"));
		// n1 is still ticked after the failed delete, so this click unticks it and only n2 is sent
		// next.
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 1, 1);
		sent.findViewById(R.id.sddsdelet).performClick();
		confirm();
		assertEquals("n2", field(request("/info/sendDelete"), "ids"));
	}

	@Test
	public void emptyLaterPageKeepsTheLoadedRows() throws Exception {
		reply("/ijinbu/app/info/getSendByPage", "{\"status\":1,\"result\":{\"pageCount\":3,\"data\":[{\"id\":\"n1\",\"title\":\"家长会\",\"important\":\"1\","
				+ "\"needReply\":\"0\",\"state\":\"2\",\"readNum\":\"0\",\"noReadNum\":\"0\",\"replyNum\":\"0\",\"noReplyNum\":\"0\",\"infoObject\":[]}]}}");
		SsendedNoticeActivity sent = start(SsendedNoticeActivity.class, new Intent());
		// Page 2 arrives with data null instead of a list.
		reply("/ijinbu/app/info/getSendByPage", "{\"status\":1,\"result\":{\"pageCount\":3,\"data\":null}}");
		sent.onFooterLoad(null);
		settle();
		assertEquals(1, ((ListView) sent.findViewById(R.id.lv_saddsnotice_manage)).getAdapter().getCount());
	}

	/**
	 * Taps the sure button of the latest popup and lets the delete request run.
	 */
	private void confirm() throws Exception {
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_control_sure).performClick();
		settle();
	}
}
