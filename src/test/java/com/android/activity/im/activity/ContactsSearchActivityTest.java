package com.android.activity.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.activity.im.ImScreenTest;
import com.velsavo.android.R;

import org.junit.Test;

/** Job 68: searching the synced contacts in the local database. */
public class ContactsSearchActivityTest extends ImScreenTest {

	@Test
	public void findsDepartmentsAndPeople() throws Exception {
		syncContacts();
		ContactsSearchActivity search = start(ContactsSearchActivity.class,
				new Intent().putExtra("search_contact", true).putExtra("search_group", false));

		((EditText) search.findViewById(R.id.et_search)).setText("语文");
		ListView departs = search.findViewById(R.id.lv_contacts_depart);
		assertEquals(View.VISIBLE, departs.getVisibility());
		assertTrue(rows(departs).contains("语文组"));

		((EditText) search.findViewById(R.id.et_search)).setText("李");
		ListView people = search.findViewById(R.id.lv_person_classes);
		assertEquals(View.VISIBLE, people.getVisibility());
		assertEquals(1, people.getAdapter().getCount());
		assertTrue(rows(people).contains("李老师"));

		shadowOf(people).performItemClick(0);
		Intent toInfo = nextStarted(search);
		assertEquals(ContactsInfoActivity.class.getName(), toInfo.getComponent().getClassName());
		assertEquals("12", toInfo.getStringExtra("userId"));

		((EditText) search.findViewById(R.id.et_search)).setText("没有这个人");
		assertEquals(View.GONE, people.getVisibility());
	}
}
