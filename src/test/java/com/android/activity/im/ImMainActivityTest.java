/*
 * Exercises the three views of the IM home. Conversations show first; the group tab loads
 * getGroups for the logged-in user and opens a group chat; the contacts tab loads the directory
 * and opens the teacher groups. The second test checks a type 5 group's badge text, and that both
 * contacts entries are hidden when no contacts reply is queued.
 */
package com.android.activity.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.activity.im.activity.ChatActivity;
import com.android.activity.im.activity.ContactsGroupActivity;
import com.android.activity.im.activity.ContactsMainActivity;
import com.velsavo.android.R;

import org.junit.Test;

/** The IM home hosts the conversations, the groups and the contacts. */
public class ImMainActivityTest extends ImScreenTest {

	@Test
	public void groupsAndContactsTabs() throws Exception {
		ImMainActivity main = start(ImMainActivity.class, new Intent());
		// The conversation list is visible at start, before any tab is clicked.
		assertEquals(View.VISIBLE, main.findViewById(R.id.conversation_list).getVisibility());

		// The reply is queued before the tab click because the click sends the request.
		reply("/ijinbu/app/im/getGroups", "{\"status\":1,\"result\":[{\"groupId\":\"g1\",\"groupName\":\"一年级教师群\",\"type\":2}]}");
		main.findViewById(R.id.tv_tab_group).performClick();
		settle();
		// userId 10 is the logged-in user set in ImScreenTest's setup.
		assertEquals("10", field(request("/getGroups"), "userId"));
		RecyclerView groups = main.findViewById(R.id.recycler);
		assertEquals(1, rows(groups).size());
		assertTrue(rows(groups).get(0).contains("一年级教师群"));
		row(groups, 0).performClick();
		Intent chat = nextStarted(main);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The group's id, not an IM user id, goes in the userId extra, with chatType 2 marking a
		// group chat.
		assertEquals("g1", chat.getStringExtra("userId"));
		assertEquals(2, chat.getIntExtra("chatType", 0));

		reply("/ijinbu/app/contactService/getContactDepartAndClass", CONTACTS);
		main.findViewById(R.id.tv_tab_contact).performClick();
		settle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_oa_contacts_main_teacher).getVisibility());
		main.findViewById(R.id.ll_oa_contacts_main_teacher).performClick();
		Intent contacts = nextStarted(main);
		assertEquals(ContactsGroupActivity.class.getName(), contacts.getComponent().getClassName());
		// The departments reach the next screen inside the contacts_list string extra.
		assertTrue(contacts.getStringExtra("contacts_list").contains("语文组"));
	}

	/** A custom group (type 5) gets its own badge; contacts rows hide when the server gives no lists. */
	@Test
	public void customGroupBadgeAndNoContacts() throws Exception {
		ImMainActivity main = start(ImMainActivity.class, new Intent());
		reply("/ijinbu/app/im/getGroups", "{\"status\":1,\"result\":[{\"groupId\":\"g2\",\"groupName\":\"备课组\",\"type\":5}]}");
		main.findViewById(R.id.tv_tab_group).performClick();
		settle();
		RecyclerView groups = main.findViewById(R.id.recycler);
		// A type 5 group's row shows the text 群 in its icon slot.
		assertEquals("群", ((TextView) row(groups, 0).findViewById(R.id.tv_group_icon)).getText().toString());

		main.findViewById(R.id.tv_tab_contact).performClick();
		settle();
		// This test queues no getContactDepartAndClass reply, so both the teacher and class
		// entries are GONE.
		assertEquals(View.GONE, main.findViewById(R.id.ll_oa_contacts_main_teacher).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.ll_oa_contacts_main_class).getVisibility());
	}

	/** The groups list's first sync fails while the user is on another screen: back on it, the failure is told. */
	@Test
	public void groupsSyncFailsWhileAway() throws Exception {
		assertSyncFailureToldOnReturn(ContactsMainActivity.class);
	}
}
