/*
 * Tests the group member screen in the modes chosen by its intent extras. With pick_user and
 * custom_edit, it loads getAllTeaAndParent and creates a group from the checked members through a
 * name dialog. With pick_user and group_id, it loads getGroupMember and returns the tapped
 * member's imid. With a members extra, it lists those members, opens a profile showing the remark
 * name, and filters parents by the initials of the child's name. Rows are located by text through
 * position, which renders each adapter row instead of reading laid-out children.
 */
package com.android.activity.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.android.activity.im.ImScreenTest;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.SharedPreUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A custom group is created with the chosen members; in a group chat "@" picks a member. */
public class AllGroupMemberActivityTest extends ImScreenTest {
	/**
	 * Two teachers shared by the picker tests; only t_12 is checked when the group is created, so
	 * t_11 must stay out of the group JSON.
	 */
	private static final String MEMBERS = "{\"status\":1,\"result\":{\"members\":["
			+ "{\"imid\":\"t_11\",\"userId\":\"11\",\"userName\":\"王老师\",\"userType\":\"1\"},"
			+ "{\"imid\":\"t_12\",\"userId\":\"12\",\"userName\":\"李老师\",\"userType\":\"1\"}]}}";

	/**
	 * Depth-first search for the first EditText under root, so the dialog's name field is found
	 * without an id; returns null if there is none.
	 */
	private static EditText editText(View root) {
		if (root instanceof EditText) {
			return (EditText) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				EditText found = editText(((ViewGroup) root).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Builds each adapter row with getView and no recycled view, so rows off screen are found too.
	 * A missing name fails the test and puts the list's rows in the message.
	 */
	private static int position(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (texts(list.getAdapter().getView(i, null, list)).contains(name)) {
				return i;
			}
		}
		throw new AssertionError(name + " not in " + rows(list));
	}

	@Test
	public void createCustomGroupWithChosenMembers() throws Exception {
		reply("/ijinbu/app/im/getAllTeaAndParent", MEMBERS);
		SharedPreUtil.setBooleanShared("isChecked", true, RuntimeEnvironment.getApplication());
		AllGroupMemberActivity picker = start(AllGroupMemberActivity.class,
				new Intent().putExtra("pick_user", true).putExtra("custom_edit", true));
		ListView list = picker.findViewById(R.id.lv_teacher);
		assertEquals(2, list.getAdapter().getCount());

		// The row is bound from a fresh getView and its CheckBox is checked; the group JSON below
		// shows the check reached the picker's selection.
		View row = list.getAdapter().getView(position(list, "李老师"), null, list);
		((CheckBox) row.findViewById(R.id.rb_check)).setChecked(true);

		// The header button opens the group-name dialog, which is then taken as the latest dialog.
		picker.findViewById(R.id.header_send_to_massages).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		editText(dialog.getWindow().getDecorView()).setText("英语备课组");
		// The createGroup reply is queued before confirming, because 确定 sends the request.
		reply("/ijinbu/app/im/createGroup", "{\"status\":1}");
		byText(dialog.getWindow().getDecorView(), "确定").performClick();
		settle();

		String group = field(request("/createGroup"), "groupJson");
		// The group JSON must hold the typed name, the logged-in IM account t_10 as owner, and the
		// checked member t_12, while the unchecked t_11 must be absent.
		assertTrue(group, group.contains("英语备课组") && group.contains("\"ownerId\":\"t_10\"") && group.contains("t_12"));
		assertTrue(!group.contains("t_11"));
		assertEquals("s1", field(request("/createGroup"), "schoolId"));
		// The picker finishes with RESULT_OK once the group is created.
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
	}

	@Test
	public void atPickerReturnsMember() throws Exception {
		reply("/ijinbu/app/im/getGroupMember", MEMBERS);
		AllGroupMemberActivity picker = start(AllGroupMemberActivity.class,
				new Intent().putExtra("pick_user", true).putExtra("group_id", "g1"));
		// The group id from the extra is sent as groupId.
		assertEquals("g1", field(request("/getGroupMember"), "groupId"));
		ListView list = picker.findViewById(R.id.lv_teacher);
		shadowOf(list).performItemClick(position(list, "王老师"));
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// The tapped member's IM id comes back in the imid extra.
		assertEquals("t_11", shadowOf(picker).getResultIntent().getStringExtra("imid"));
	}

	/** A group member's profile under the remark name still shows the phone. */
	@Test
	public void memberProfileWithRemarkName() throws Exception {
		// The members come from the members extra as JSON, so no member request is queued before
		// start.
		AllGroupMemberActivity members = start(AllGroupMemberActivity.class, new Intent()
				.putExtra("members", "[{\"imid\":\"t_12\",\"userId\":\"12\",\"userName\":\"李老师\",\"userType\":\"1\"}]").putExtra("group_id", "g1"));
		ListView list = members.findViewById(R.id.lv_teacher);
		shadowOf(list).performItemClick(position(list, "李老师"));
		reply("/ijinbu/app/im/getMemberDetail", "{\"status\":1,\"result\":{\"userId\":\"12\",\"imid\":\"t_12\",\"userName\":\"李老师\","
				+ "\"remarkName\":\"教研组长\",\"userType\":\"1\",\"phone\":\"13812345678\",\"detail\":[{\"className\":\"一年级1班\"}]}}");
		ContactsInfoActivity info = start(ContactsInfoActivity.class, nextStarted(members));
		// The profile request carries the group id g1, passed on from the member list.
		assertEquals("g1", field(request("/getMemberDetail"), "groupId"));
		// The name shown is remarkName, not userName.
		assertEquals("教研组长", text(info, R.id.tv_name));
		assertTrue(texts(info.getWindow().getDecorView()).contains("138******78"));
	}

	/** A parent, shown under the child's name, is found by the initials of that name. */
	@Test
	public void parentFoundByChildInitials() throws Exception {
		AllGroupMemberActivity members = start(AllGroupMemberActivity.class, new Intent().putExtra("group_id", "g1").putExtra("members",
				"[{\"imid\":\"t_11\",\"userId\":\"11\",\"userName\":\"王老师\",\"userType\":\"1\"},"
				+ "{\"imid\":\"p_21\",\"userId\":\"21\",\"userName\":\"张家长\",\"stuName\":\"李小明\",\"relation\":\"爸爸\",\"userType\":\"2\"}]"));
		// The search row is tapped before typing, as a user would.
		tap(members.findViewById(R.id.rl_list_search));
		((EditText) members.findViewById(R.id.et_list_search)).setText("lxm");
		// lxm are the initials of 李小明, the child's name under which the parent is listed, so that
		// row is the only match and 王老师 is filtered out.
		settle();
		ListView list = members.findViewById(R.id.lv_teacher);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(rows(list).contains("李小明"));
	}
}
