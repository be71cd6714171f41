/*
 * Follows the contacts directory from its sync, through a department's member list, to a member's
 * profile. The directory loads departments and classes from getContactDepartAndClass with the
 * school id. Clicking a department starts ContactsListActivity, whose intent is reused to fetch
 * that department's members. Clicking a member starts ContactsInfoActivity, which fetches the
 * member's detail. Each hop is checked by the class name of the started intent and by a field of
 * the request the new screen sent.
 */
package com.android.activity.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.android.activity.im.activity.ContactsInfoActivity;
import com.android.activity.im.activity.ContactsListActivity;
import com.android.activity.im.activity.ContactsSearchActivity;
import com.velsavo.android.R;

import org.junit.Test;

/** The contacts directory syncs from the server, opens a department's members and a profile. */
public class ImConstantListActivityTest extends ImScreenTest {

	@Test
	public void departmentMembersAndProfile() throws Exception {
		reply("/ijinbu/app/contactService/getContactDepartAndClass", CONTACTS);
		reply("/ijinbu/app/im/getGroupAndUserLogos", "{\"status\":1,\"result\":{\"userLogos\":[]}}");
		ImConstantListActivity directory = start(ImConstantListActivity.class, new Intent());
		settle();
		// The school id s1 comes from the login info set in ImScreenTest's setup.
		assertEquals("s1", field(request("/getContactDepartAndClass"), "schoolId"));

		ListView departs = directory.findViewById(R.id.lv_contacts_teacher);
		assertTrue(rows(departs).contains("语文组"));
		assertTrue(rows((ListView) directory.findViewById(R.id.lv_contacts_classes)).contains("一年级1班"));

		tap(directory.findViewById(R.id.ll_list_search));
		assertEquals(ContactsSearchActivity.class.getName(), nextStarted(directory).getComponent().getClassName());

		// Clicking department 0 (语文组, group d1) must open its member list; the departMembers check
		// below confirms that d1 was passed on.
		shadowOf(departs).performItemClick(0);
		Intent toList = nextStarted(directory);
		assertEquals(ContactsListActivity.class.getName(), toList.getComponent().getClassName());

		// The member reply is queued before start because the list screen sends its request while
		// starting.
		reply("/ijinbu/app/public/departMembers", "{\"status\":1,\"result\":{\"members\":["
				+ "{\"userId\":\"11\",\"userName\":\"王老师\"},{\"userId\":\"12\",\"userName\":\"李老师\"}]}}");
		ContactsListActivity list = start(ContactsListActivity.class, toList);
		assertEquals("d1", field(request("/departMembers"), "departId"));
		ListView members = list.findViewById(R.id.lv_oa_contacts_list);
		assertEquals(2, members.getAdapter().getCount());
		assertTrue(rows(members).contains("李老师"));

		shadowOf(members).performItemClick(0);
		Intent toInfo = nextStarted(list);
		assertEquals(ContactsInfoActivity.class.getName(), toInfo.getComponent().getClassName());

		reply("/ijinbu/app/im/getMemberDetail", "{\"status\":1,\"result\":{\"userId\":\"12\",\"imid\":\"t_12\","
				+ "\"userName\":\"李老师\",\"userType\":\"1\",\"phone\":\"13812345678\",\"deptName\":\"语文组\","
				+ "\"detail\":[{\"className\":\"一年级1班\",\"courseName\":\"语文\"}]}}");
		ContactsInfoActivity info = start(ContactsInfoActivity.class, toInfo);
		assertEquals("12", field(request("/getMemberDetail"), "userId"));
		assertEquals("李老师", text(info, R.id.tv_name));
		// Each detail entry shows as the class name followed by the course in parentheses.
		assertEquals("一年级1班(语文)", text(info, R.id.tv_classes));
		// The phone is searched across every text in the window and must appear masked, keeping
		// only its first three and last two digits.
		assertTrue(texts(info.getWindow().getDecorView()).contains("138******78"));
	}

	/** The first sync fails while the user is on another screen: back on the directory, the failure is told. */
	@Test
	public void syncFailsWhileAway() throws Exception {
		assertSyncFailureToldOnReturn(ImConstantListActivity.class);
	}
}
