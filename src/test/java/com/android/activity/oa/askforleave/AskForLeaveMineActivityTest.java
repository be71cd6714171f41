package com.android.activity.oa.askforleave;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ScreenTest;
import com.velsavo.android.R;

import org.junit.Test;

public class AskForLeaveMineActivityTest extends ScreenTest {
	@Test
	public void listsMyLeave() throws Exception {
		login(loginReply(""));
		reply("/ijinbu/app/teacherVacationService/myVacationList", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":1,\"data\":["
				+ "{\"id\":\"v1\",\"userId\":\"u1\",\"vacationTypeName\":\"事假\",\"beginTimeStr\":\"2024-03-01 08:00\",\"endTimeStr\":\"2024-03-01 17:00\","
				+ "\"workDays\":1,\"vacationStatus\":0,\"vacationStatusName\":\"待审批\"}]}}");
		AskForLeaveMineActivity screen = start(AskForLeaveMineActivity.class, new Intent());
		ListView list = (ListView) screen.findViewById(R.id.lv_mine_leave_list);
		assertEquals(1, list.getAdapter().getCount());
	}
}
