/*
 * Opens the member list from the first class row and checks that members are sorted by name
 * pronunciation rather than by server order. It also checks that a member opens a profile and the
 * header button opens the seat chart, both keyed to class c1.
 */
package com.android.activity.classlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.android.activity.im.activity.ContactsInfoActivity;
import com.velsavo.android.R;

import org.junit.Test;

/** Class members in pinyin order, their profile and the seat chart. */
public class ClassMemberActivityTest extends ClassScreenTest {

	@Test
	public void listsMembersByPinyinAndOpensProfileAndSeats() throws Exception {
		login(loginReply("", "803"));
		reply("/ijinbu/app/public/classInfoApi", "{\"status\":1,\"msg\":\"ok\",\"result\":["
				+ "{\"classId\":\"c1\",\"className\":\"一年级1班\",\"isHeadTea\":1}]}");
		// The server sends 王芳 before 李明, and the screen must put 李明 (Li) ahead of 王芳 (Wang).
		reply("/ijinbu/app/public/studentMembers", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"members\":["
				+ "{\"userId\":\"p2\",\"studentId\":\"s2\",\"userName\":\"王芳\"},{\"userId\":\"p1\",\"studentId\":\"s1\",\"userName\":\"李明\"}]}}");
		ClassListActivity classes = start(ClassListActivity.class, new Intent());
		ListView rows = classes.findViewById(R.id.listview);
		ClassMemberActivity screen = open(classes, row(rows, 0).findViewById(R.id.tv_class_member), ClassMemberActivity.class);

		assertEquals("c1", field(request("/studentMembers"), "classId"));
		ListView list = screen.findViewById(R.id.lv_oa_contacts_list);
		assertEquals(2, rows(list).size());
		assertEquals("李明", text(row(list, 0), R.id.oa_contacts_list_name));
		// After sorting, position 0 is 李明, so the profile must carry his studentId s1, not his
		// userId p1.
		list.performItemClick(null, 0, 0);
		Intent profile = shadowOf(screen).getNextStartedActivity();
		assertEquals(ContactsInfoActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("3", profile.getStringExtra("type"));
		assertEquals("s1", profile.getStringExtra("stuId"));

		// On this screen the header's complete button is the seat chart entry.
		screen.findViewById(R.id.header_back_to_complete).performClick();
		Intent seats = shadowOf(screen).getNextStartedActivity();
		assertEquals(ClassSeatChartActivity.class.getName(), seats.getComponent().getClassName());
		assertEquals("c1", seats.getStringExtra("class_id"));
	}
}
