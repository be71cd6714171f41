package com.android.fragments;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.android.Common;
import com.android.ScreenTest;
import com.android.activity.mine.MessageActivity;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.SharedPreUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The leave tab of the old message screen lists the leave requests; a tapped one opens with who asked and why. */
public class LeaveFragmentTest extends ScreenTest {

	@Test
	public void aTappedLeaveShowsWhoAskedAndWhy() throws Exception {
		login(loginReply(""));
		// the teacher's code of the older platform, which this screen reads from what its login kept
		SharedPreUtil.setStringShared(Common.USERINFODBKEY, "{\"operCode\":\"t1\"}", RuntimeEnvironment.getApplication());
		reply("/message/getMakeLeave.action", "{\"status\":1,\"result\":[{\"id\":\"m1\",\"leaveId\":\"l1\",\"text\":\"发烧请假一天\","
				+ "\"fromName\":\"李明家长\",\"createDate\":\"2024-05-06 08:00\",\"mobile\":\"13900000001\",\"state\":1}]}");
		MessageActivity screen = start(MessageActivity.class, new Intent());
		// the message screen asks its tabs for no first page, so the leave tab is asked here
		LeaveFragment leave = (LeaveFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_message_content);
		leave.getData(1);
		settle();
		ListView list = screen.findViewById(R.id.lv_msg);
		list.performItemClick(row(list, 0), 0, 0);
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("李明家长", ((TextView) dialog.findViewById(R.id.person)).getText().toString());
		assertEquals("发烧请假一天", ((TextView) dialog.findViewById(R.id.body)).getText().toString());
	}
}
