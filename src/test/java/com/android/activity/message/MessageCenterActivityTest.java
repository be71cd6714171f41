package com.android.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ScreenTest;
import com.android.activity.home.fragment.HomeFragment;
import com.velsavo.android.R;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;

/** The message centre lists the kinds with the unread counts of the server's reply; a kind opens its list. */
public class MessageCenterActivityTest extends ScreenTest {

	/**
	 * Three kinds with 3, 120 and 0 unread, so one row shows a plain count, one passes the 99 cap
	 * and one has no badge. An empty "type" gives no type label.
	 */
	private static final String KINDS = "{\"status\":1,\"msg\":\"成功\",\"result\":["
			+ "{\"msgKind\":5,\"title\":\"系统维护通知\",\"publishTime\":\"2024-05-01 08:00\",\"type\":\"\",\"noRead\":3},"
			+ "{\"msgKind\":6,\"title\":\"4月工资条\",\"publishTime\":\"2024-05-02 09:00\",\"type\":\"\",\"noRead\":120},"
			+ "{\"msgKind\":51,\"title\":\"教研会议\",\"publishTime\":\"2024-05-03 10:00\",\"type\":\"\",\"noRead\":0}]}";

	/**
	 * The id must name a TextView inside the row, or the cast fails.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void kindsShowTheirUnreadCountsAndOpenTheirLists() throws Exception {
		reply("/ijinbu/app/teacherMessageCenter/simpleAllMessage", KINDS);
		// The reply is registered before start because the activity asks for the kinds while it
		// starts, as the next line checks.
		MessageCenterActivity activity = start(MessageCenterActivity.class, new Intent());

		assertNotNull(request("/teacherMessageCenter/simpleAllMessage"));
		ListView list = activity.findViewById(R.id.lv_messagecenter);
		// One row per entry in "result".
		assertEquals(3, list.getAdapter().getCount());
		View system = row(list, 0);
		// The row title comes from the kind (5 gives "系统消息"); the content line is the server's
		// "title".
		assertEquals("系统消息", text(system, R.id.tv_messagecenter_item_title));
		assertEquals("系统维护通知", text(system, R.id.tv_messagecenter_item_content));
		assertEquals("3", text(system, R.id.tv_messagecenter_item_unreadnum));
		// more than 99 unread shows "99+"; none hides the badge (the third row lies below the screen)
		assertEquals("99+", text(row(list, 1), R.id.tv_messagecenter_item_unreadnum));
		// A null convertView makes the adapter build a fresh row, so the badge state comes only
		// from kind 51's data.
		View third = list.getAdapter().getView(2, null, list);
		assertEquals(View.INVISIBLE, third.findViewById(R.id.tv_messagecenter_item_unreadnum).getVisibility());

		list.performItemClick(system, 0, 0);
		assertEquals(SystemMessageActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Kind 51 opens AppointmentMessageActivity rather than SystemMessageActivity.
		list.performItemClick(third, 2, 2);
		Intent meeting = shadowOf(activity).getNextStartedActivity();
		assertEquals(AppointmentMessageActivity.class.getName(), meeting.getComponent().getClassName());
		// The default 0 differs from 51, so a missing "MessageType" extra fails this check.
		assertEquals(51, meeting.getIntExtra("MessageType", 0));
	}

	@Test
	public void homeMessageIconShowsTheUnreadSumAndOpensTheCentre() throws Exception {
		reply("/ijinbu/app/teacherMessageCenter/simpleAllMessage", KINDS);
		// The same kinds reply feeds the home badge: 3 + 120 + 0 = 123, over 99, so "99+".
		Activity home = login(loginReply("", "1000", "400"));
		View tab = null;
		// tab stays null if no HomeFragment is attached, and the assertion below then throws a
		// NullPointerException.
		for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
			if (f instanceof HomeFragment) tab = f.getView();
		}
		assertEquals("99+", text(tab, R.id.header_message_num));
		tab.findViewById(R.id.header_message_view).performClick();
		assertEquals(MessageCenterActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noKindsShowTheEmptyViewAndARecycledRowDropsItsTag() throws Exception {
		// A reply with no "result" at all counts as no kinds and shows the nomsg view.
		reply("/ijinbu/app/teacherMessageCenter/simpleAllMessage", "{\"status\":1,\"msg\":\"成功\"}");
		MessageCenterActivity empty = start(MessageCenterActivity.class, new Intent());
		assertEquals(View.VISIBLE, empty.findViewById(R.id.nomsg).getVisibility());

		reply("/ijinbu/app/teacherMessageCenter/simpleAllMessage", "{\"status\":1,\"msg\":\"成功\",\"result\":["
				+ "{\"msgKind\":1,\"title\":\"停课通知\",\"type\":\"3\",\"noRead\":1},{\"msgKind\":1,\"title\":\"开会\",\"type\":\"1\",\"noRead\":1}]}");
		ListView list = start(MessageCenterActivity.class, new Intent()).findViewById(R.id.lv_messagecenter);
		// Type "3" carries the urgent label and type "1" none.
		View urgent = list.getAdapter().getView(0, null, list);
		assertEquals("【紧急通知】", text(urgent, R.id.tv_messagecenter_item_type));
		// The urgent row is passed back as convertView, so a recycled row must clear its label
		// rather than keep "【紧急通知】".
		assertEquals("", text(list.getAdapter().getView(1, urgent, list), R.id.tv_messagecenter_item_type));
	}
}
