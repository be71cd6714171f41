/*
 * Checks the screen that lists recipients who have not read a sent notice. It is started with
 * flag, sendId and name extras. It must request the unread list with the sendId as id, show name
 * as the header title and show one row per recipient. Ticking a row, pressing send and confirming
 * in the popup must post that recipient's id as ids to the reminder service. The second test
 * recreates the activity and expects the recipient's row to still be shown.
 */
package com.android.activity.newnotice.classnotice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.ScreenTest;
import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Who has not read a sent notice, and an SMS reminder to the ones ticked. */
public class SendedNoticeIsLookActivityTest extends ScreenTest {

	@Test
	public void unreadRecipientsAreListedAndReminded() throws Exception {
		reply("/ijinbu/app/info/noreadList", "{\"status\":1,\"result\":{\"info\":{\"receiveUserType\":\"student\"},\"list\":["
				+ "{\"id\":\"p1\",\"receiveUserName\":\"李明\",\"relation\":\"父亲\",\"parentName\":\"李强\",\"needReply\":\"1\",\"receiveBelongto\":\"c1\"},"
				+ "{\"id\":\"p2\",\"receiveUserName\":\"王芳\",\"relation\":\"母亲\",\"parentName\":\"赵敏\",\"needReply\":\"1\",\"receiveBelongto\":\"c1\"}]}}");
		reply("/ijinbu/app/info/noticeToReadByReceiver", "{\"status\":1,\"msg\":\"提醒成功\"}");
		SendedNoticeIsLookActivity activity = start(SendedNoticeIsLookActivity.class, new Intent()
				.putExtra("flag", "uncheck").putExtra("sendId", "s9").putExtra("name", "未查看"));
		// The main looper is run two seconds ahead so that work delayed during start has run
		// before the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		assertEquals("s9", field(request("/info/noreadList"), "id"));
		assertEquals("未查看", ((TextView) activity.findViewById(R.id.header_title)).getText().toString());
		ListView people = activity.findViewById(R.id.mNoticIslookListView);
		assertEquals(2, rows(people).size());
		View second = row(people, 1);
		assertEquals("王芳", ((TextView) second.findViewById(R.id.tv_classname)).getText().toString());

		// Clicking the second row ticks it, so only that recipient, p2, should reach the reminder.
		people.performItemClick(second, 1, 1);
		activity.findViewById(R.id.tv_noticeislooksend).performClick();
		// The confirmation is a PopupWindow, taken as the latest one Robolectric recorded for the
		// application.
		PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		confirm.getContentView().findViewById(R.id.tv_control_sure).performClick();
		settle();
		assertEquals("p2", field(request("/info/noticeToReadByReceiver"), "ids"));
	}

	@Test
	public void turningTheScreenKeepsTheList() throws Exception {
		reply("/ijinbu/app/info/noreadList", "{\"status\":1,\"result\":{\"info\":{\"receiveUserType\":\"student\"},\"list\":["
				+ "{\"id\":\"p1\",\"receiveUserName\":\"李明\",\"relation\":\"父亲\",\"parentName\":\"李强\",\"needReply\":\"1\",\"receiveBelongto\":\"c1\"}]}}");
		// buildActivity(...).setup() runs the activity through create, start and resume, and keeps
		// a controller so recreate can be called on it later.
		ActivityController<SendedNoticeIsLookActivity> screen = Robolectric.buildActivity(SendedNoticeIsLookActivity.class, new Intent()
				.putExtra("flag", "uncheck").putExtra("sendId", "s9").putExtra("name", "未查看")).setup();
		settle();
		// recreate destroys and rebuilds the activity. The list must show the recipient again
		// afterward, whether it is restored or reloaded.
		screen.recreate();
		settle();
		ListView people = screen.get().findViewById(R.id.mNoticIslookListView);
		assertEquals("李明", ((TextView) row(people, 0).findViewById(R.id.tv_classname)).getText().toString());
	}
}
