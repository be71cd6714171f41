/*
 * Checks the one-to-one and group chat settings screens against the chat SDK's state and canned
 * member replies. Each switch is checked by reading the shared store it must change:
 * SetTopConversations for pinning and the ImHelper model for muting. Clearing is checked on the
 * SDK's conversation. For groups, the test checks the member count in the header text, the leave
 * request's fields and the result handed back on exit. One test recreates the one-to-one screen
 * with the clear dialog open and checks that the loaded name survives.
 */
package com.android.activity.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.android.activity.im.ImHelper;
import com.android.activity.im.ImScreenTest;
import com.velsavo.android.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.SetTopConversations;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Chat settings pin, mute and clear a chat; the group settings show the members and leave the group. */
public class ChatSettingsTest extends ImScreenTest {

	/**
	 * Confirms the latest dialog through its right button. The first settle lets the dialog
	 * appear; the second lets the confirmed action finish.
	 */
	private void confirmDialog() throws Exception {
		settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_message_right).performClick();
		settle();
	}

	@Test
	public void pinMuteAndClearOneToOne() throws Exception {
		// Sends one message to t_13 first, so the conversation exists and holds a message for the
		// clear step to remove.
		EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("你好", "t_13"));
		reply("/ijinbu/app/im/getMemberDetail", "{\"status\":1,\"result\":{\"imid\":\"t_13\",\"userId\":\"13\","
				+ "\"userName\":\"孙老师\",\"userType\":\"1\"}}");
		ChatDetailActivity detail = start(ChatDetailActivity.class, new Intent().putExtra("imId", "t_13"));
		// The name shown comes from the getMemberDetail reply, not from the imId extra.
		assertEquals("孙老师", text(detail, R.id.tv_name));

		detail.findViewById(R.id.switch_stick).performClick();
		// The pin switch must add t_13 to the pinned ids.
		assertTrue(SetTopConversations.getInstance().getIds().contains("t_13"));

		detail.findViewById(R.id.switch_no_remind).performClick();
		// The mute switch must add t_13 to the model's disabled ids.
		assertTrue(ImHelper.getInstance().getModel().getDisabledIds().contains("t_13"));

		tap(detail.findViewById(R.id.tv_clean_chat_record));
		confirmDialog();
		EMConversation conversation = EMClient.getInstance().chatManager().getConversation("t_13");
		// After confirming, the conversation with t_13 must hold no messages.
		assertEquals(0, conversation.getAllMessages().size());
	}

	@Test
	public void turningTheScreenWithTheClearDialogOpenKeepsTheSettings() throws Exception {
		reply("/ijinbu/app/im/getMemberDetail", "{\"status\":1,\"result\":{\"imid\":\"t_13\",\"userId\":\"13\",\"userName\":\"孙老师\",\"userType\":\"1\"}}");
		ActivityController<ChatDetailActivity> detail = Robolectric.buildActivity(ChatDetailActivity.class, new Intent().putExtra("imId", "t_13")).setup();
		settle();
		tap(detail.get().findViewById(R.id.tv_clean_chat_record));
		// Recreating while the clear dialog is up must still show the loaded name.
		detail.recreate();
		settle();
		assertEquals("孙老师", text(detail.get(), R.id.tv_name));
	}

	@Test
	public void groupMembersMuteAndLeave() throws Exception {
		reply("/ijinbu/app/im/getGroupMember", "{\"status\":1,\"result\":{\"groupId\":\"g2\",\"groupName\":\"备课组\","
				+ "\"notice\":\"周五交教案\",\"type\":5,\"ownerImid\":\"t_11\",\"ownerName\":\"王老师\",\"members\":["
				+ "{\"imid\":\"t_11\",\"userId\":\"11\",\"userName\":\"王老师\",\"userType\":\"1\",\"isOwner\":1},"
				+ "{\"imid\":\"t_10\",\"userId\":\"10\",\"userName\":\"赵老师\",\"userType\":\"1\"}]}}");
		GroupChatDetailActivity detail = start(GroupChatDetailActivity.class, new Intent().putExtra("groupId", "g2"));
		assertEquals("备课组", text(detail, R.id.tv_group_name));
		assertEquals("周五交教案", text(detail, R.id.tv_group_announcement));
		// The count in brackets is the number of members in the reply, here 2.
		assertEquals("全部群成员(2)", text(detail, R.id.tv_all_group_member));
		// The button text is 退群 for this reply, whose owner t_11 is not t_10, the operId sent
		// below.
		assertEquals("退群", text(detail, R.id.btn_delete));

		tap(detail.findViewById(R.id.rl_group_announcement));
		// The announcement row must start GroupAnnouncementActivity.
		assertEquals(GroupAnnouncementActivity.class.getName(), nextStarted(detail).getComponent().getClassName());

		tap(detail.findViewById(R.id.sb_message));
		// The message switch must add the group id g2 to the model's disabled groups.
		assertTrue(ImHelper.getInstance().getModel().getDisabledGroups().contains("g2"));

		reply("/ijinbu/app/im/deleteCustomGroup", "{\"status\":1}");
		detail.findViewById(R.id.btn_delete).performClick();
		settle();
		// Leaving sends operId t_10 and groupId g2, and then the screen finishes.
		assertEquals("t_10", field(request("/deleteCustomGroup"), "operId"));
		assertEquals("g2", field(request("/deleteCustomGroup"), "groupId"));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void leavingTheGroupSettingsHandsBackTheGroupName() throws Exception {
		reply("/ijinbu/app/im/getGroupMember", "{\"status\":1,\"result\":{\"groupId\":\"g2\",\"groupName\":\"备课组\",\"type\":1,"
				+ "\"ownerImid\":\"t_11\",\"members\":[{\"imid\":\"t_11\",\"userId\":\"11\",\"userName\":\"王老师\",\"userType\":\"1\"}]}}");
		GroupChatDetailActivity detail = start(GroupChatDetailActivity.class, new Intent().putExtra("groupId", "g2"));
		tap(detail.findViewById(R.id.header_back));
		assertTrue(detail.isFinishing());
		// Back must finish with RESULT_OK and carry the groupName 备课组 in the result intent.
		assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(detail).getResultCode());
		assertEquals("备课组", org.robolectric.Shadows.shadowOf(detail).getResultIntent().getCharSequenceExtra("groupName").toString());
	}
}
