/*
 * Covers chatting through the IM client after ImScreenTest's login. Typed text is sent with the
 * input menu's 发送 button, then read back as the conversation's last message and as a row in the
 * conversation list. Other tests forward a sent message to a contact, check the message menu's
 * forward result, and walk from a group chat to its settings, its member list and a member
 * profile, where a remark name is checked and saved. Most tests call syncContacts first so that
 * names resolve from the local contacts.
 */
package com.android.activity.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.android.activity.im.ImMainActivity;
import com.android.activity.im.ImScreenTest;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.EaseChatInputMenu;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A message typed in a chat is kept in that conversation and shows in the conversation list. */
public class ChatActivityTest extends ImScreenTest {

	/**
	 * Types into the input menu's own EditText and clicks the button found by its 发送 text.
	 */
	private static void send(Activity chat, String text) {
		EaseChatInputMenu menu = chat.findViewById(R.id.input_menu);
		menu.getPrimaryMenu().getEditText().setText(text);
		byText(menu, "发送").performClick();
	}

	/**
	 * Reads the last message of the client's local conversation; the cast needs that message to
	 * have a text body.
	 */
	private static String lastText(String conversationId) {
		EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
		return ((EMTextMessageBody) conversation.getLastMessage().getBody()).getMessage();
	}

	@Test
	public void oneToOneMessage() throws Exception {
		syncContacts();
		reply("/ijinbu/app/im/getMemberDetail", "{\"status\":1,\"result\":{\"imid\":\"t_12\",\"userId\":\"12\","
				+ "\"userName\":\"李老师\",\"userType\":\"1\"}}");
		ChatActivity chat = start(ChatActivity.class, new Intent().putExtra("userId", "t_12"));
		// The chat asks for the peer's detail by IM id.
		assertEquals("t_12", field(request("/getMemberDetail"), "imid"));
		// The header shows the peer's userName from that reply.
		assertEquals("李老师", text(chat, R.id.header_title));

		send(chat, "明天下午开教研会");
		settle();
		assertEquals("明天下午开教研会", lastText("t_12"));
		// The sent text also shows in the chat's own message list.
		assertTrue(rows((ListView) chat.findViewById(R.id.message_list)).contains("明天下午开教研会"));

		// A fresh IM home lists the conversation under the contact's name, together with its last
		// text.
		ImMainActivity main = start(ImMainActivity.class, new Intent());
		String list = rows((ListView) main.findViewById(R.id.conversation_list));
		assertTrue(list, list.contains("李老师") && list.contains("明天下午开教研会"));
	}

	@Test
	public void groupMessage() throws Exception {
		syncContacts();
		reply("/ijinbu/app/im/getGroupMember", "{\"status\":1,\"result\":{\"groupId\":\"g1\",\"groupName\":\"一年级教师群\","
				+ "\"members\":[{\"imid\":\"t_11\",\"userId\":\"11\",\"userName\":\"王老师\",\"userType\":\"1\"}]}}");
		// chatType 2 makes userId a group id.
		ChatActivity chat = start(ChatActivity.class, new Intent().putExtra("userId", "g1").putExtra("chatType", 2));
		assertEquals("g1", field(request("/getGroupMember"), "groupId"));
		assertEquals("一年级教师群", text(chat, R.id.header_title));

		send(chat, "请各位老师交教案");
		settle();
		EMConversation conversation = EMClient.getInstance().chatManager().getConversation("g1");
		// The conversation keyed by the group id has the GroupChat type.
		assertEquals(EMConversation.EMConversationType.GroupChat, conversation.getType());
		assertEquals("请各位老师交教案", lastText("g1"));

		ImMainActivity main = start(ImMainActivity.class, new Intent());
		assertTrue(rows((ListView) main.findViewById(R.id.conversation_list)).contains("一年级教师群"));
	}

	@Test
	public void forwardToContact() throws Exception {
		syncContacts();
		// A message to t_11 is sent through the client first, so its id can be handed to the
		// forward screen.
		EMMessage message = EMMessage.createTxtSendMessage("本周教研安排", "t_11");
		EMClient.getInstance().chatManager().sendMessage(message);
		ForwardMessageActivity forward = start(ForwardMessageActivity.class,
				new Intent().putExtra("forward_msg_id", message.getMsgId()));
		ListView contacts = forward.findViewById(R.id.list);
		// position stays -1 if 李老师 is absent, and the last matching row wins.
		int position = -1;
		for (int i = 0; i < contacts.getAdapter().getCount(); i++) {
			if (texts(contacts.getAdapter().getView(i, null, contacts)).contains("李老师")) {
				position = i;
			}
		}
		shadowOf(contacts).performItemClick(position);
		// button1 is the dialog's positive button, which confirms the forward.
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		Intent chat = nextStarted(forward);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat to open is for the chosen contact t_12, not for the message's original
		// recipient.
		assertEquals("t_12", chat.getStringExtra("userId"));

		reply("/ijinbu/app/im/getMemberDetail", "{\"status\":1,\"result\":{\"imid\":\"t_12\",\"userName\":\"李老师\",\"userType\":\"1\"}}");
		start(ChatActivity.class, chat);
		// After the chat starts, the forwarded text is the last message in t_12's conversation.
		assertEquals("本周教研安排", lastText("t_12"));
	}

	@Test
	public void contextMenuOffersCopyDeleteForward() throws Exception {
		EMMessage message = EMMessage.createTxtSendMessage("收到", "t_11");
		// The message is passed to the menu as an intent extra.
		ContextMenuActivity menu = start(ContextMenuActivity.class, new Intent().putExtra("message", message));
		assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_copy).getVisibility());
		menu.findViewById(R.id.tv_forward).performClick();
		// Forward finishes the menu with RESULT_CODE_FORWARD as its result code.
		assertEquals(ContextMenuActivity.RESULT_CODE_FORWARD, shadowOf(menu).getResultCode());
		assertTrue(menu.isFinishing());
	}

	/** Types a remark name into the profile's edit dialog and confirms it. */
	private static void remark(Activity info, String name) {
		// The header button opens the remark dialog.
		info.findViewById(R.id.header_send_to_massages).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The remark field is found relative to 确定: it is the third child of the button's
		// grandparent.
		View ok = byText(dialog, "确定");
		((EditText) ((ViewGroup) ok.getParent().getParent()).getChildAt(2)).setText(name);
		ok.performClick();
	}

	/** A group chat's settings and a member's profile open from the chat and act on that group. */
	@Test
	public void groupSettingsAndMemberRemark() throws Exception {
		// The group reply lists two members, including the logged-in t_10, so the detail screen
		// shows a count of 2.
		reply("/ijinbu/app/im/getGroupMember", "{\"status\":1,\"result\":{\"groupId\":\"g3\",\"groupName\":\"备课组\",\"type\":5,"
				+ "\"members\":[{\"imid\":\"t_11\",\"userId\":\"11\",\"userName\":\"王老师\",\"userType\":\"1\"},"
				+ "{\"imid\":\"t_10\",\"userId\":\"10\",\"userName\":\"赵老师\",\"userType\":\"1\"}]}}");
		// A received text from t_11 is saved into g3's conversation, so the chat has a row with a
		// sender label to click.
		EMMessage got = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		got.addBody(new EMTextMessageBody("收到"));
		got.setFrom("t_11");
		got.setTo("g3");
		got.setChatType(EMMessage.ChatType.GroupChat);
		EMClient.getInstance().chatManager().saveMessage(got);
		ChatActivity chat = start(ChatActivity.class, new Intent().putExtra("userId", "g3").putExtra("chatType", 2));

		// The settings button starts GroupChatDetailActivity, whose intent is then reused to start
		// it.
		chat.findViewById(R.id.header_setting).performClick();
		Intent settings = nextStarted(chat);
		assertEquals(GroupChatDetailActivity.class.getName(), settings.getComponent().getClassName());
		GroupChatDetailActivity detail = start(GroupChatDetailActivity.class, settings);
		assertEquals("g3", field(request("/getGroupMember"), "groupId"));
		assertEquals("全部群成员(2)", text(detail, R.id.tv_all_group_member));
		detail.findViewById(R.id.tv_all_group_member).performClick();
		// The member screen is started from the intent the detail screen fired.
		AllGroupMemberActivity members = start(AllGroupMemberActivity.class, nextStarted(detail));
		shadowOf((ListView) members.findViewById(R.id.lv_teacher)).performItemClick(0);
		Intent member = nextStarted(members);
		// The profile intent carries the group id as groupId, along with the member's imid.
		assertEquals("g3", member.getStringExtra("groupId"));
		assertEquals("t_11", member.getStringExtra("imid"));

		ListView messages = chat.findViewById(R.id.message_list);
		// The sender label in the first message row is the sender's IM id followed by a full-width
		// colon.
		byText(messages.getAdapter().getView(0, null, messages), "t_11：").performClick();
		Intent profile = nextStarted(chat);
		assertEquals("g3", profile.getStringExtra("groupId"));
		SharedPreUtil.setBooleanShared("isInfoEdit", true, RuntimeEnvironment.getApplication());
		reply("/ijinbu/app/im/getMemberDetail", "{\"status\":1,\"result\":{\"imid\":\"t_11\",\"userName\":\"王老师\",\"userType\":\"1\"}}");
		ContactsInfoActivity info = start(ContactsInfoActivity.class, profile);
		assertEquals("王老师", text(info, R.id.tv_name));
		// An empty remark is refused with a toast, before any editMemberRemarkName reply is
		// queued.
		remark(info, "");
		assertEquals("备注名不能为空！", ShadowToast.getTextOfLatestToast());
		reply("/ijinbu/app/im/editMemberRemarkName", "{\"status\":1}");
		remark(info, "王主任");
		settle();
		// The edit request names both the group and the member.
		assertEquals("g3", field(request("/editMemberRemarkName"), "groupId"));
		assertEquals("t_11", field(request("/editMemberRemarkName"), "memberId"));
		// The saved remark replaces the name shown on the profile.
		assertEquals("王主任", text(info, R.id.tv_name));
	}
}
