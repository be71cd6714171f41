/*
 * Covers school invitations. The filled form, with the channel picked in a bottom popup, must
 * reach the server with the screen's gettype as its type. An invalid phone number must be stopped
 * before any request. The invitation list must show the server's rows with their status as text.
 */
package com.android.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velsavo.android.R;

import org.junit.Test;

import okhttp3.mockwebserver.RecordedRequest;

/** An invitation with its picked channel reaches the server; my invitations list the server's rows. */
public class InviteSchoolActivityTest extends MineScreenTest {

	/**
	 * Fills all four fields the same way each time; only the phone number varies, so one test can
	 * pass an invalid one.
	 */
	private static void type(InviteSchoolActivity screen, String phone) {
		((EditText) screen.findViewById(R.id.et_mine_invite_duty)).setText("校长");
		((EditText) screen.findViewById(R.id.et_mine_invite_name)).setText("王校长");
		((EditText) screen.findViewById(R.id.et_mine_invite_phone)).setText(phone);
		((EditText) screen.findViewById(R.id.et_mine_invite_email)).setText("wang@school.example");
	}

	@Test
	public void invitesASchoolBySms() throws Exception {
		logIn(LOGIN);
		reply("/ijinbu/app/schoolUnionService/inviteSchool", OK);
		// The gettype extra 2 comes back in the request as type "2".
		InviteSchoolActivity screen = start(InviteSchoolActivity.class, new Intent().putExtra("gettype", 2));
		type(screen, "13900000000");
		screen.findViewById(R.id.rl_isschool_way).performClick();
		ListView ways = popup().findViewById(R.id.control_upward_list);
		// Row 0 is built fresh with getView because the popup list may not be laid out yet; it is
		// the SMS channel, sent as inviteType "1".
		ways.performItemClick(ways.getAdapter().getView(0, null, ways), 0, 0);
		// The picked channel is applied only when the sure button is clicked.
		popup().findViewById(R.id.tv_control_sure).performClick();
		assertEquals("短信邀请", ((TextView) screen.findViewById(R.id.tv_isschool_way)).getText().toString());

		screen.findViewById(R.id.tv_mine_invite_submit).performClick();
		settleUntil(screen::isFinishing);

		RecordedRequest sent = request("/schoolUnionService/inviteSchool");
		assertEquals("2", field(sent, "type"));
		assertEquals("王校长", field(sent, "teacherName"));
		assertEquals("13900000000", field(sent, "telNo"));
		assertEquals("1", field(sent, "inviteType"));
		// The inviting user's id is sent along with the invitation.
		assertEquals("u1", field(sent, "inviteUserId"));
		assertEquals("邀请成功!", toast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aWrongPhoneNumberIsNotSent() throws Exception {
		logIn(LOGIN);
		InviteSchoolActivity screen = start(InviteSchoolActivity.class, new Intent().putExtra("gettype", 2));
		// Five digits fail the phone check, so only the toast is expected.
		type(screen, "12345");
		screen.findViewById(R.id.tv_mine_invite_submit).performClick();
		// Settling first means any request would already have been recorded when absence is
		// asserted.
		settle();
		assertNull(request("/schoolUnionService/inviteSchool"));
		assertEquals("请输入有效的手机号码!", toast());
	}

	@Test
	public void myInvitationsListTheServersRows() throws Exception {
		logIn(LOGIN);
		reply("/ijinbu/app/schoolUnionService/getEduTeacherInvites", "{\"status\":1,\"result\":{\"pageCount\":1,\"data\":["
				+ "{\"id\":\"i1\",\"name\":\"李老师\",\"duty\":\"教师\",\"phone\":\"13700000000\",\"inviteTime\":\"2024-05-01 10:00:00\",\"status\":\"1\"}]}}");
		MinInvitationActivity screen = start(MinInvitationActivity.class, new Intent());
		ListView list = screen.findViewById(R.id.lv_mine_mininvitation_list);
		settleUntil(() -> list.getAdapter().getCount() == 1);
		// The list request carries type "1".
		assertEquals("1", field(request("/schoolUnionService/getEduTeacherInvites"), "type"));
		View row = row(list, 0);
		assertEquals("李老师", ((TextView) row.findViewById(R.id.tv_invitation_beteachername)).getText().toString());
		// A row with status "1" shows "邀请成功".
		assertEquals("邀请成功", ((TextView) row.findViewById(R.id.tv_invitation_status)).getText().toString());
	}
}
