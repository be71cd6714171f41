package com.android.activity.classlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.android.ScreenTest;
import com.android.activity.im.activity.ContactsInfoActivity;
import com.android.activity.im.bean.ContactsInfo;
import com.velsavo.android.R;

import org.junit.Test;

/** Job 56: class members in pinyin order, their profile and the seat chart. */
public class ClassMemberActivityTest extends ClassScreenTest {

	@Test
	public void listsMembersByPinyinAndOpensProfileAndSeats() throws Exception {
		login(loginReply("", "803"));
		reply("/ijinbu/app/public/studentMembers", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"members\":["
				+ "{\"userId\":\"p2\",\"studentId\":\"s2\",\"userName\":\"王芳\"},{\"userId\":\"p1\",\"studentId\":\"s1\",\"userName\":\"李明\"}]}}");
		// the intent ClassListActivity sends when members is tapped
		Intent intent = new Intent().putExtra("contacts_type", 1).putExtra("id", "c1").putExtra("title", "一年级1班").putExtra("is_master", true);
		ClassMemberActivity screen = start(ClassMemberActivity.class, intent);

		assertEquals("c1", field(request("/studentMembers"), "classId"));
		ListView list = screen.findViewById(R.id.lv_oa_contacts_list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("李明", ((ContactsInfo) list.getAdapter().getItem(0)).getUserName());
		list.performItemClick(null, 0, 0);
		Intent profile = shadowOf(screen).getNextStartedActivity();
		assertEquals(ContactsInfoActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("3", profile.getStringExtra("type"));
		assertEquals("s1", profile.getStringExtra("stuId"));

		screen.findViewById(R.id.header_back_to_complete).performClick();
		Intent seats = shadowOf(screen).getNextStartedActivity();
		assertEquals(ClassSeatChartActivity.class.getName(), seats.getComponent().getClassName());
		assertEquals("c1", seats.getStringExtra("class_id"));
	}
}
