/*
 * Exercises the contact search screen against contacts already synced into the local database.
 * Typed text fills a department list and a person list, and each list is hidden when nothing
 * matches; tapping a person opens that person's info screen. syncContacts and syncGroups must run
 * before the screen is searched, since it reads only what a sync stored. The second test syncs
 * twice, showing that a later sync replaces the group members stored by the earlier one.
 */
package com.android.activity.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.activity.im.ImHelper;
import com.android.activity.im.ImScreenTest;
import com.velsavo.android.R;

import org.junit.Test;

/** Searching the synced contacts in the local database. */
public class ContactsSearchActivityTest extends ImScreenTest {

	@Test
	public void findsDepartmentsAndPeople() throws Exception {
		// Must come before start so that the screen's queries find the synced departments and
		// people.
		syncContacts();
		ContactsSearchActivity search = start(ContactsSearchActivity.class,
				new Intent().putExtra("search_contact", true).putExtra("search_group", false));

		((EditText) search.findViewById(R.id.et_search)).setText("语文");
		// settle follows every setText so that whatever the text change triggers has run before
		// the lists are read.
		settle();
		ListView departs = search.findViewById(R.id.lv_contacts_depart);
		assertEquals(View.VISIBLE, departs.getVisibility());
		assertTrue(rows(departs).contains("语文组"));

		((EditText) search.findViewById(R.id.et_search)).setText("李");
		settle();
		ListView people = search.findViewById(R.id.lv_person_classes);
		assertEquals(View.VISIBLE, people.getVisibility());
		assertEquals(1, people.getAdapter().getCount());
		assertTrue(rows(people).contains("李老师"));

		// Row 0 is the only match, 李老师, and the click must pass that row's userId on to the info
		// screen.
		shadowOf(people).performItemClick(0);
		Intent toInfo = nextStarted(search);
		assertEquals(ContactsInfoActivity.class.getName(), toInfo.getComponent().getClassName());
		assertEquals("12", toInfo.getStringExtra("userId"));

		((EditText) search.findViewById(R.id.et_search)).setText("没有这个人");
		settle();
		// A query with no match hides the person list entirely (GONE) rather than leaving an empty
		// visible list.
		assertEquals(View.GONE, people.getVisibility());
	}

	/**
	 * Stubs both sync endpoints with no departments or classes and only the groups passed in, then
	 * runs the sync and settles so that the database holds them before the caller searches.
	 */
	private void syncGroups(String groups) throws Exception {
		reply("/ijinbu/app/contactService/getContactDepartAndClass", "{\"status\":1,\"result\":{\"departs\":[],\"classes\":[],\"groupList\":[" + groups + "]}}");
		reply("/ijinbu/app/im/getGroupAndUserLogos", "{\"status\":1,\"result\":{\"userLogos\":[]}}");
		ImHelper.getInstance().syncContacts();
		settle();
	}

	/** A chat group's parent is found by the initials of the name; members of a group the user left are gone after a sync. */
	@Test
	public void groupMembersFollowTheSync() throws Exception {
		String teachers = "{\"groupId\":\"g1\",\"groupName\":\"教师群\",\"type\":5,\"members\":[{\"imid\":\"t_41\",\"userId\":\"41\",\"userName\":\"钱老师\",\"userType\":\"1\"}]}";
		syncGroups(teachers + ",{\"groupId\":\"g2\",\"groupName\":\"家委会\",\"type\":5,\"members\":["
				+ "{\"imid\":\"p_31\",\"userId\":\"31\",\"userName\":\"赵家长\",\"userType\":\"2\"}]}");
		ContactsSearchActivity search = start(ContactsSearchActivity.class,
				new Intent().putExtra("search_contact", true).putExtra("search_group", false));
		ListView people = search.findViewById(R.id.lv_person_classes);
		((EditText) search.findViewById(R.id.et_search)).setText("zj");
		settle();
		assertTrue(rows(people).contains("赵家长"));

		// Resyncs with the teachers group alone; 赵家长 was only in g2, so a search for 赵 must now
		// find nobody while 钱老师 stays.
		syncGroups(teachers);
		((EditText) search.findViewById(R.id.et_search)).setText("赵");
		settle();
		assertEquals(View.GONE, people.getVisibility());
		((EditText) search.findViewById(R.id.et_search)).setText("钱");
		settle();
		assertTrue(rows(people).contains("钱老师"));
	}
}
