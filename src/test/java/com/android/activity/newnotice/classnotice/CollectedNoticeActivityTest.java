/*
 * Follows a received notice from the paged list to its detail screen and through a reply, then
 * checks that a refresh reporting more pages lets the list load page 2. The list screen fetches
 * the detail itself and then starts CollectedInformationActivity, which the test starts by hand
 * with that intent. The reply box is a PopupWindow taken from the application shadow.
 */
package com.android.activity.newnotice.classnotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.ScreenTest;
import com.android.activity.newnotice.Views;
import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/** A received notice is read with its attachments and replied to. */
public class CollectedNoticeActivityTest extends ScreenTest {

	@Test
	public void noticeOpensWithAttachmentsAndTakesAReply() throws Exception {
		// One unread notice, r1, that needs a reply, on a single page.
		reply("/ijinbu/app/info/getReceiveByPage", "{\"status\":1,\"result\":{\"pageCount\":1,\"total\":1,\"data\":["
				+ "{\"receiveId\":\"r1\",\"title\":\"运动会通知\",\"createUserName\":\"王校长\",\"noticeTimeStr\":\"05-06 08:00\","
				+ "\"important\":\"2\",\"isRead\":\"0\",\"needReply\":\"1\"}]}}");
		reply("/ijinbu/app/info/getReceiveDetail", "{\"status\":1,\"result\":{\"title\":\"运动会通知\",\"content\":\"<p>周五上午举行</p>\","
				+ "\"createUserName\":\"王校长\",\"noticeTime\":\"2024-05-06 08:00\",\"important\":\"2\",\"needReply\":\"1\","
				+ "\"resources\":[{\"id\":\"f1\",\"type\":\"pdf\",\"url\":\"/upload/rc.pdf\",\"originalName\":\"日程安排.pdf\",\"size\":\"12KB\"}]}}");
		reply("/ijinbu/app/info/reply", "{\"status\":1,\"msg\":\"回复成功\"}");
		CollectedNoticeActivity list = start(CollectedNoticeActivity.class, new Intent().putExtra("noreadNum", "0"));

		ListView notices = list.findViewById(R.id.lv_collectednotice_manage);
		View row = row(notices, 0);
		assertEquals("运动会通知", ((TextView) row.findViewById(R.id.tv_collected_title)).getText().toString());
		notices.performItemClick(row, 0, 0);
		settle();
		// The row click asks for the detail with the row's receiveId, r1, and the detail screen is
		// started after that.
		assertEquals("r1", field(request("/info/getReceiveDetail"), "id"));
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(CollectedInformationActivity.class.getName(), open.getComponent().getClassName());

		CollectedInformationActivity notice = start(CollectedInformationActivity.class, open);
		assertEquals("运动会通知", ((TextView) notice.findViewById(R.id.tv_noticeinfotitle)).getText().toString());
		// important "2" is shown as 重要通知.
		assertEquals("重要通知", ((TextView) notice.findViewById(R.id.tv_ciimportment)).getText().toString());
		// The attachment's originalName must appear somewhere under view_myenclosure.
		assertNotNull(Views.withText(notice.findViewById(R.id.view_myenclosure), "日程安排.pdf"));

		TextView replyButton = notice.findViewById(R.id.tv_noticereply);
		replyButton.performClick();
		// The application's latest popup window is the reply box that the click opened.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((EditText) popup.getContentView().findViewById(R.id.et_noticecontent)).setText("收到，准时参加");
		popup.getContentView().findViewById(R.id.tv_collect_popu_sure).performClick();
		settle();
		RecordedRequest sent = request("/info/reply");
		assertEquals("r1", field(sent, "receiveId"));
		assertEquals("收到，准时参加", field(sent, "content"));
		// After a successful reply, the reply button is disabled.
		assertFalse(replyButton.isEnabled());
	}

	@Test
	public void refreshThatBringsASecondPageLetsItLoad() throws Exception {
		String page = "{\"status\":1,\"result\":{\"pageCount\":%d,\"total\":1,\"data\":[{\"receiveId\":\"r1\",\"title\":\"运动会通知\",\"important\":\"2\",\"isRead\":\"0\",\"needReply\":\"1\"}]}}";
		// The first load reports one page, so the list starts with nothing more to load.
		reply("/ijinbu/app/info/getReceiveByPage", String.format(page, 1));
		CollectedNoticeActivity list = start(CollectedNoticeActivity.class, new Intent().putExtra("noreadNum", "0"));
		// Queued after start, this reply answers the refresh and raises pageCount to 2.
		reply("/ijinbu/app/info/getReceiveByPage", String.format(page, 2));
		drag(list.findViewById(R.id.collected_manage_view), 400);
		settle();
		// The drag the other way asks for more, and the request must be for pageNo 2.
		drag(list.findViewById(R.id.collected_manage_view), -400);
		settle();
		assertEquals("2", field(request("/info/getReceiveByPage"), "pageNo"));
	}
}
