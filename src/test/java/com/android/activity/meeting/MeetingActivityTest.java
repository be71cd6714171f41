/*
 * Drives the meeting screens against prepared server replies. A headmaster opens the received
 * list, then a meeting's detail, then its participants split by join status. The edit screen
 * rejects an end time before the start time and then saves the picked teachers. Sign-in without
 * the headmaster role hides the sent tab and the add button. A reply for a tab the user has
 * already left must not replace the list now shown.
 */
package com.android.activity.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.activity.appoin.SignedInTest;
import com.android.activity.newnotice.classnotice.model.ClassObjectSeatInfo;
import com.android.activity.newnotice.classnotice.model.StorageClassInfo;
import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Meetings are listed, created with participants and opened with their participants. */
public class MeetingActivityTest extends SignedInTest {

	/**
	 * One received meeting row, reused as list data; the late-reply test builds a second row from
	 * it by swapping the id and the title.
	 */
	private static final String MEETING = "{\"meetingId\":\"m1\",\"title\":\"期中教研会\",\"speaker\":\"王校长\",\"content\":\"总结期中考试\","
			+ "\"meetingDate\":\"2030-05-06 00:00:00\",\"beginTime\":\"2030-05-06 09:00:00\",\"endTime\":\"2030-05-06 10:30:00\","
			+ "\"meetingAddr\":\"三楼会议室\",\"status\":\"1\",\"meetingObj\":\"张老师、李老师\"}";

	/**
	 * Reads a view's shown text as a String; the id must belong to a TextView or the cast fails.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Sets text directly, with no key events; the two time fields are filled this way, which
	 * bypasses their pickers.
	 */
	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	@Test
	public void meetingIsListedOpenedAndCreated() throws Exception {
		// The "校长" roleName gives the headmaster view; the second test signs in without it and
		// expects the sent tab and add button gone.
		Activity home = signIn("{\"roleName\":\"校长\"}");
		// The reply is registered before start because the screen asks for the first page while it
		// starts.
		reply("/ijinbu/app/meeting/receiveByPage", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":1,\"data\":[" + MEETING + "]}}");
		MeetingActivity meetings = start(MeetingActivity.class, MeetingActivity.getIntents(home, null));
		assertEquals("我参与的", text(meetings, R.id.tab_left));
		ListView list = meetings.findViewById(R.id.lv_meeting);
		assertEquals(1, rows(list).size());
		assertTrue(rows(list).get(0).contains("期中教研会"));

		// The click starts the detail screen for the tapped meeting; that started intent is then
		// launched with start.
		list.performItemClick(row(list, 0), 0, 0);
		MeetingDetailActivity detail = start(MeetingDetailActivity.class, shadowOf(meetings).getNextStartedActivity());
		assertEquals("期中教研会", text(detail, R.id.tv_title));
		// The detail screen drops the seconds from beginTime and endTime and joins the two with
		// "至".
		assertEquals("2030-05-06 09:00 至 2030-05-06 10:30", text(detail, R.id.tv_time));

		// joinStatus "1" must land in the arrived grid and "0" in the not-arrived grid.
		reply("/ijinbu/app/meeting/listJoinByMeetingId", "{\"status\":1,\"msg\":\"ok\",\"result\":["
				+ "{\"userName\":\"张老师\",\"joinStatus\":\"1\"},{\"userName\":\"李老师\",\"joinStatus\":\"0\"}]}");
		detail.findViewById(R.id.tv_person_detail).performClick();
		MeetingPersonDetailActivity persons = start(MeetingPersonDetailActivity.class, shadowOf(detail).getNextStartedActivity());
		// The participants request carries the id of the meeting that was opened.
		assertEquals("m1", field(request("/meeting/listJoinByMeetingId"), "meetingId"));
		assertEquals(Arrays.asList("张老师"), rows((GridView) persons.findViewById(R.id.grid_arrive)));
		assertEquals(Arrays.asList("李老师"), rows((GridView) persons.findViewById(R.id.grid_not_arrive)));

		meetings.findViewById(R.id.tv_add).performClick();
		MeetingEditActivity edit = start(MeetingEditActivity.class, shadowOf(meetings).getNextStartedActivity());
		type(edit, R.id.et_title, "家长会筹备");
		type(edit, R.id.et_speaker, "王校长");
		type(edit, R.id.et_content, "分工");
		type(edit, R.id.tv_begin_time, "2030-06-01 14:00");
		// The end time is an hour before the start, so save must only show the error toast.
		type(edit, R.id.tv_end_time, "2030-06-01 13:00");
		type(edit, R.id.et_address, "会议室");
		edit.findViewById(R.id.tv_sure).performClick();
		assertEquals("会议结束时间不能早于会议开始时间", ShadowToast.getTextOfLatestToast());
		settle(); // ButterKnife takes the next click only after the looper ran

		// the participants come back from the teacher picker
		edit.findViewById(R.id.iv_add_object).performClick();
		settle();
		// The picker intent is kept so receiveResult can answer it as that request's result.
		Intent pick = shadowOf(edit).getNextStartedActivity();
		// One group holding one teacher: the save must send the teacher's name as meetingObj and
		// the teacher's id inside the join list.
		StorageClassInfo group = new StorageClassInfo();
		group.setId("d1");
		group.setName("语文组");
		ClassObjectSeatInfo teacher = new ClassObjectSeatInfo();
		teacher.setId("t2");
		teacher.setName("李老师");
		group.setChildren(Arrays.asList(teacher));
		ArrayList<StorageClassInfo> chosen = new ArrayList<>(Arrays.asList(group));
		// The edit screen reads the chosen groups back from the "classList" extra.
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("classList", chosen));

		reply("/ijinbu/app/meeting/saveOrUpdate", "{\"status\":1,\"msg\":\"ok\"}");
		// The end time is now after the start, so validation passes and the save request goes out.
		type(edit, R.id.tv_end_time, "2030-06-01 15:00");
		edit.findViewById(R.id.tv_sure).performClick();
		settle();
		assertEquals("家长会筹备", field(request("/meeting/saveOrUpdate"), "title"));
		// meetingDate is the date part of the typed begin time, with the clock time removed.
		assertEquals("2030-06-01", field(request("/meeting/saveOrUpdate"), "meetingDate"));
		assertEquals("李老师", field(request("/meeting/saveOrUpdate"), "meetingObj"));
		// The id is checked only by containment, so the key order inside the JSON string does not
		// matter.
		assertTrue(field(request("/meeting/saveOrUpdate"), "aiMeetingJoinListStr").contains("\"t2\""));
		assertTrue(edit.isFinishing());
	}

	@Test
	public void onlyAHeadmasterSeesTheSentTabAndTheAddButton() throws Exception {
		// This sign-in carries no headmaster role.
		Activity login = signIn("");
		// An empty page lets the screen finish loading with no rows.
		reply("/ijinbu/app/meeting/receiveByPage", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":0,\"data\":[]}}");
		MeetingActivity meetings = start(MeetingActivity.class, MeetingActivity.getIntents(login, null));
		assertEquals(android.view.View.GONE, meetings.findViewById(R.id.tab_right).getVisibility());
		assertEquals(android.view.View.GONE, meetings.findViewById(R.id.tv_add).getVisibility());
	}

	@Test
	public void aLateReplyForTheOtherTabLeavesTheShownListAlone() throws Exception {
		Activity home = signIn("{\"roleName\":\"校长\"}");
		reply("/ijinbu/app/meeting/receiveByPage", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":1,\"data\":[" + MEETING + "]}}");
		// The sent tab gets a different meeting, so the list would visibly change if its late
		// reply were applied.
		reply("/ijinbu/app/meeting/sendByPage", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":1,\"data\":["
				+ MEETING.replace("m1", "m2").replace("期中教研会", "家长会") + "]}}");
		MeetingActivity meetings = start(MeetingActivity.class, MeetingActivity.getIntents(home, null));
		// onClick is called directly, with no looper run in between, so both tab requests are in
		// flight before either reply is handled.
		meetings.onClick(meetings.findViewById(R.id.tab_right)); // 我发起的 starts loading
		meetings.onClick(meetings.findViewById(R.id.tab_left)); // back before its reply
		// Both replies arrive here. The sendByPage reply must be dropped because the left tab is
		// the one shown.
		settle();
		ListView list = meetings.findViewById(R.id.lv_meeting);
		assertEquals(1, rows(list).size());
		assertTrue(rows(list).get(0).contains("期中教研会"));
	}
}
