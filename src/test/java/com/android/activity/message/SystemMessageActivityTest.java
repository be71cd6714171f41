/*
 * Exercises the typed message lists against prepared replies. The list request carries the
 * screen's notice type. A tap marks the message read and opens its detail, and the header button
 * marks the whole type read. A meeting notice fetches its meeting by the id inside the notice
 * before it opens the meeting detail. A failed next page is asked for again with the same page
 * number. Backing out of the delete question sends nothing.
 */
package com.android.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ScreenTest;
import com.android.activity.meeting.MeetingDetailActivity;
import com.android.activity.meeting.bean.MeetingBean;
import com.velsavo.android.R;

import org.junit.Test;

import okhttp3.mockwebserver.RecordedRequest;

/** A typed message list; a tap marks the message read and opens its detail, "一键已读" marks the kind read. */
public class SystemMessageActivityTest extends ScreenTest {

	@Test
	public void tapReadsTheMessageAndOpensItsDetail() throws Exception {
		// isRead "0" makes the tap send a readMessage request.
		reply("/ijinbu/app/infoCommonNoticeService/getNoticesList", "{\"status\":1,\"result\":{\"pageCount\":1,\"data\":["
				+ "{\"id\":\"m1\",\"title\":\"平台将于周六升级\",\"createTime\":\"2024-05-01 08:00\",\"isRead\":\"0\"}]}}");
		reply("/ijinbu/app/teacherMessageCenter/readMessage", "{\"status\":1,\"msg\":\"成功\"}");
		reply("/ijinbu/app/infoCommonNoticeService/updateToReadByNoticeType", "{\"status\":1,\"msg\":\"成功\"}");
		SystemMessageActivity activity = start(SystemMessageActivity.class, new Intent());

		// SystemMessageActivity asks for notice type 5 without any extra in its intent.
		assertEquals("5", field(request("/getNoticesList"), "noticeType"));
		ListView list = activity.findViewById(R.id.lv_message_system);
		View row = row(list, 0);
		assertEquals("平台将于周六升级", ((TextView) row.findViewById(R.id.tv_message_title_sys)).getText().toString());

		list.performItemClick(row, 0, 0);
		// Settling lets the readMessage request go out before it is read back.
		settle();
		RecordedRequest read = request("/teacherMessageCenter/readMessage");
		assertEquals("m1", field(read, "userMsgId"));
		assertEquals("5", field(read, "msgType"));
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(SystemInfoActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen gets the message id under the "url" extra, not a web address.
		assertEquals("m1", detail.getStringExtra("url"));

		// On this screen the header send button is the mark-all-read action.
		activity.findViewById(R.id.header_send_button).performClick();
		settle();
		assertEquals("5", field(request("/updateToReadByNoticeType"), "noticeType"));
	}

	@Test
	public void meetingNoticeOpensTheMeetingFetchedById() throws Exception {
		reply("/ijinbu/app/infoCommonNoticeService/getNoticesList", "{\"status\":1,\"result\":{\"pageCount\":1,\"data\":["
				+ "{\"id\":\"n7\",\"title\":\"教研会议邀请\",\"createTime\":\"2024-05-02\",\"isRead\":\"0\",\"salaryId\":\"{\\\"id\\\":\\\"88\\\"}\"}]}}");
		reply("/ijinbu/app/teacherMessageCenter/readMessage", "{\"status\":1,\"msg\":\"成功\"}");
		reply("/ijinbu/app/meeting/getMeetingById", "{\"status\":1,\"result\":{\"meetingId\":\"88\",\"title\":\"教研会议\"}}");
		// Type 51 is passed as an int extra and comes back in the request as the string "51".
		AppointmentMessageActivity activity = start(AppointmentMessageActivity.class,
				new Intent().putExtra(AppointmentMessageActivity.PARAMS_MESSAGE_TYPE, 51));

		assertEquals("51", field(request("/getNoticesList"), "noticeType"));
		ListView list = activity.findViewById(R.id.lv_message_appointment);
		list.performItemClick(row(list, 0), 0, 0);
		settle();

		// The meeting is fetched by the id parsed from salaryId, not by the notice id.
		assertEquals("88", field(request("/meeting/getMeetingById"), "meetingId"));
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(MeetingDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen gets the fetched meeting as a Parcelable under "MeetingBean".
		MeetingBean meeting = detail.getParcelableExtra("MeetingBean");
		assertEquals("88", meeting.getMeetingId());
	}

	@Test
	public void aFailedPageIsAskedForAgain() throws Exception {
		// pageCount 3 leaves more pages after the first, so a footer load asks for page 2.
		String page = "{\"status\":1,\"result\":{\"pageCount\":3,\"data\":[{\"id\":\"m1\",\"title\":\"升级\",\"isRead\":\"0\"}]}}";
		reply("/ijinbu/app/infoCommonNoticeService/getNoticesList", page);
		SystemMessageActivity activity = start(SystemMessageActivity.class, new Intent());
		// Deleting the stored reply file makes the next getNoticesList request fail.
		new java.io.File(replies.getRoot(), "/ijinbu/app/infoCommonNoticeService/getNoticesList.json").delete();
		activity.onFooterLoad(null);
		settle();
		// The failed request asked for page 2.
		assertEquals("2", field(request("/getNoticesList"), "pageNo"));
		reply("/ijinbu/app/infoCommonNoticeService/getNoticesList", page);
		// With the reply restored, the retry must ask for page 2 again, because the page counter
		// did not advance on failure.
		activity.onFooterLoad(null);
		settle();
		assertEquals("2", field(request("/getNoticesList"), "pageNo"));
	}
	@Test
	public void backLeavesTheDeleteQuestionAndKeepsTheMessage() throws Exception {
		reply("/ijinbu/app/infoCommonNoticeService/getNoticesList", "{\"status\":1,\"result\":{\"pageCount\":1,\"data\":["
				+ "{\"id\":\"m3\",\"title\":\"选课开始\",\"isRead\":\"0\"}]}}");
		reply("/ijinbu/app/teacherMessageCenter/delMessage", "{\"status\":1,\"msg\":\"成功\"}");
		ChangeClassMessageActivity activity = start(ChangeClassMessageActivity.class, new Intent());
		// A long press on the row opens the delete question dialog.
		row(activity.findViewById(R.id.lv_message_appointment), 0).performLongClick();
		android.app.Dialog question = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// Back dismisses the dialog without an answer, so no delMessage request may be recorded.
		question.onBackPressed();
		settle();
		assertFalse(question.isShowing());
		assertNull(request("/teacherMessageCenter/delMessage"));
	}
}
