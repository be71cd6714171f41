/*
 * Checks that the contact list screen asks the server for the department given in the intent,
 * shows every member it returns, and narrows the rows as a name is typed into the search box.
 */
package com.android.activity.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.android.activity.im.ImScreenTest;
import com.velsavo.android.R;

import org.junit.Test;

/** A department's member list, searched by name. */
public class ContactsListActivityTest extends ImScreenTest {

	@Test
	public void searchSkipsMembersWithoutName() throws Exception {
		// The middle member has no userName but is still one of the 3 rows before filtering, so
		// the adapter keeps nameless entries until a filter is applied.
		reply("/ijinbu/app/public/departMembers", "{\"status\":1,\"result\":{\"members\":["
				+ "{\"userId\":\"11\",\"userName\":\"王老师\"},{\"userId\":\"13\"},{\"userId\":\"12\",\"userName\":\"李老师\"}]}}");
		ContactsListActivity list = start(ContactsListActivity.class,
				new Intent().putExtra("contacts_type", 0).putExtra("id", "d1").putExtra("title", "语文组"));
		assertEquals("d1", field(request("/departMembers"), "departId"));
		ListView contacts = list.findViewById(R.id.lv_oa_contacts_list);
		assertEquals(3, contacts.getAdapter().getCount());

		((EditText) list.findViewById(R.id.et_oa_contacts_list_search)).setText("王");
		// Typing 王 leaves 1 of the 3 rows, so the nameless member is dropped by the filter rather
		// than matched or counted.
		assertEquals(1, contacts.getAdapter().getCount());
		assertTrue(rows(contacts).contains("王老师"));
	}
}
