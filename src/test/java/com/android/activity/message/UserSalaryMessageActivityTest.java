/*
 * Drives the salary-slip list and its detail screen through canned server replies. The first test
 * sets a login and loads one unread slip whose content field is itself a JSON string. Tapping the
 * slip must send a read request with the slip id and message type 6 and start the detail screen.
 * The detail is then started with that same intent and must show the title, the department and one
 * row per detail entry, and it must post the slip id as read. The second test shows that a refresh
 * answered with a null result clears the list, shows the empty view and hides the header's send
 * button.
 */
package com.android.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ScreenTest;
import com.android.app.EbmApplication;
import com.android.model.login.LoginInfo;
import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/** Salary slips; a tapped slip is marked read and opens its detail rows. */
public class UserSalaryMessageActivityTest extends ScreenTest {

	@Test
	public void slipOpensItsRowsAndIsMarkedRead() throws Exception {
		// The login is put on the application object before the activity starts. Its user name
		// matches the slip's receiver name in the reply.
		LoginInfo login = new LoginInfo();
		login.setUserName("张老师");
		((EbmApplication) RuntimeEnvironment.getApplication()).setLoginInfo(login);
		// The content value is JSON escaped inside a JSON string. Once parsed, it holds a
		// department name and a detail array of two single-key objects, and the detail screen
		// turns each into a name and value row.
		reply("/ijinbu/app/SalaryService/getSalaryList", "{\"status\":1,\"result\":{\"data\":[{\"id\":\"s1\",\"title\":\"2024年4月工资条\","
				+ "\"createTime\":\"2024-05-05\",\"receiveUserName\":\"张老师\",\"isRead\":\"0\","
				+ "\"content\":\"{\\\"deptName\\\":\\\"教务处\\\",\\\"detail\\\":[{\\\"基本工资\\\":3200.0},{\\\"绩效\\\":800.5}]}\"}]}}");
		reply("/ijinbu/app/teacherMessageCenter/readMessage", "{\"status\":1,\"msg\":\"成功\"}");
		// The replies are registered before start because the rows are checked right after start
		// returns, with no settle in between.
		UserSalaryMessageActivity list = start(UserSalaryMessageActivity.class, new Intent());

		ListView slips = list.findViewById(R.id.lv_message_usersalary);
		assertEquals(1, rows(slips).size());
		assertEquals("2024年4月工资条", ((TextView) row(slips, 0).findViewById(R.id.tv_message_usersalary_item_title)).getText().toString());
		// performItemClick at position 0 goes through the list's item-click listener, the same
		// path a user tap takes.
		slips.performItemClick(row(slips, 0), 0, 0);
		settle();
		RecordedRequest read = request("/teacherMessageCenter/readMessage");
		assertEquals("s1", field(read, "userMsgId"));
		assertEquals("6", field(read, "msgType"));
		// getNextStartedActivity returns the intent the tap fired, which is checked here and then
		// reused to start the detail.
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(UserSalaryMessageDetailActivity.class.getName(), open.getComponent().getClassName());

		// The detail is started from the captured intent, so it receives the extras the list put
		// in it.
		UserSalaryMessageDetailActivity detail = start(UserSalaryMessageDetailActivity.class, open);
		assertEquals("2024年4月工资条", ((TextView) detail.findViewById(R.id.tv_message_usersalary_detail_title)).getText().toString());
		assertEquals("教务处", ((TextView) detail.findViewById(R.id.tv_message_usersalary_detail_drempart)).getText().toString());
		LinearLayout rows = detail.findViewById(R.id.ll_message_usersalary_rows);
		assertEquals(2, rows.getChildCount());
		// A larger top for the second row shows the rows are stacked downward, not laid side by
		// side.
		assertTrue(rows.getChildAt(1).getTop() > rows.getChildAt(0).getTop());
		View first = rows.getChildAt(0);
		assertEquals("基本工资", ((TextView) first.findViewById(R.id.tv_message_usersalary_detail_item_name)).getText().toString());
		// The reply's 3200.0 is shown as 3200.0, keeping its decimal.
		assertEquals("3200.0", ((TextView) first.findViewById(R.id.tv_message_usersalary_detail_item_value)).getText().toString());
		// Opening the detail also posts the slip id, as id, to readSalaryInfo.
		assertEquals("s1", field(request("/SalaryService/readSalaryInfo"), "id"));
	}

	@Test
	public void refreshWithoutResultEmptiesTheListAndHidesReadAll() throws Exception {
		reply("/ijinbu/app/SalaryService/getSalaryList", "{\"status\":1,\"result\":{\"data\":[{\"id\":\"s1\",\"title\":\"2024年4月工资条\","
				+ "\"createTime\":\"2024-05-05\",\"receiveUserName\":\"张老师\",\"isRead\":\"0\",\"content\":\"{}\"}]}}");
		UserSalaryMessageActivity list = start(UserSalaryMessageActivity.class, new Intent());
		ListView slips = list.findViewById(R.id.lv_message_usersalary);
		assertEquals(1, rows(slips).size());
		assertEquals(View.VISIBLE, list.findViewById(R.id.header_send_button).getVisibility());

		// The refresh is answered with status 1 but a null result, not an empty data array.
		reply("/ijinbu/app/SalaryService/getSalaryList", "{\"status\":1,\"msg\":\"ok\",\"result\":null}");
		// Dragging the pull view down by 400 starts a refresh. settle is needed because its answer
		// arrives after the drag returns.
		drag(list.findViewById(R.id.message_usersalary_pullview), 400);
		settle();
		assertEquals(0, rows(slips).size());
		assertEquals(View.VISIBLE, list.findViewById(R.id.tv_usersalary_empty).getVisibility());
		// With no slips left, the header's send button, which was visible while a slip was listed,
		// is gone.
		assertEquals(View.GONE, list.findViewById(R.id.header_send_button).getVisibility());
	}
}
