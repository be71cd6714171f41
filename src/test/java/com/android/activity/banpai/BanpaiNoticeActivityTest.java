/*
 * Drives the class-board notice screens through canned replies. The list shows notices, a row
 * opens the detail, and the detail's header button deletes the notice and closes. Publishing picks
 * a grade in a chooser screen whose result is fed back to the form, then sends title, scope type
 * and grade data. Other tests check the refusals for a form without targets or a title, and that a
 * list page which failed to load is asked for again on the next pull.
 */
package com.android.activity.banpai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ScreenTest;
import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Class-board notices: the list, a notice's detail and its deletion, and publishing to a grade. */
public class BanpaiNoticeActivityTest extends ScreenTest {

	@Test
	public void noticesListOpenAndDelete() throws Exception {
		login(loginReply(""));
		// One notice with scope 2, listing a single grade in its details.
		reply("/ijinbu/brand/getAppAnnounmentList", "{\"status\":1,\"result\":{\"pageCount\":1,\"data\":[{\"id\":\"n1\",\"title\":\"运动会\","
				+ "\"content\":\"周五运动会\",\"signature\":\"教务处\",\"publishTime\":\"2024-05-06 10:00\",\"scope\":2,\"details\":[{\"gradeName\":\"一年级\"}]}]}}");
		reply("/ijinbu/brand/getAnnounmentListDetail", "{\"status\":1,\"result\":{\"id\":\"n1\",\"title\":\"运动会\",\"content\":\"周五运动会\","
				+ "\"signature\":\"教务处\",\"publishTime\":\"2024-05-06 10:00\"}}");
		reply("/ijinbu/brand/deleteAnnounment", "{\"status\":1,\"msg\":\"ok\"}");
		BanpaiNoticeActivity list = start(BanpaiNoticeActivity.class, new Intent());
		ListView notices = list.findViewById(R.id.listview);
		assertEquals(1, rows(notices).size());
		assertTrue(rows(notices).get(0).contains("运动会"));
		notices.performItemClick(row(notices, 0), 0, 0);

		BanpaiNoticeDetailActivity detail = start(BanpaiNoticeDetailActivity.class, shadowOf(list).getNextStartedActivity());
		assertEquals("运动会", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
		detail.findViewById(R.id.header_back_to_complete).performClick();
		settle();
		// The detail's header button deletes by the notice's id and then finishes the screen.
		assertEquals("n1", field(request("/deleteAnnounment"), "id"));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void aNoticeIsPublishedToAGrade() throws Exception {
		login(loginReply(""));
		reply("/ijinbu/app/public/getAllGradeClassBySchool", "{\"status\":1,\"result\":{\"gradeList\":[{\"gradeId\":\"1\",\"gradeName\":\"一年\"}]}}");
		reply("/ijinbu/brand/addAppAnnounment", "{\"status\":1,\"msg\":\"ok\"}");
		BanpaiNoticePublishActivity publish = start(BanpaiNoticePublishActivity.class, new Intent());
		// Grade scope is chosen first, and then the add button opens the grade chooser.
		publish.findViewById(R.id.tv_grade).performClick();
		publish.findViewById(R.id.iv_add_notice_object).performClick();

		Intent choose = shadowOf(publish).getNextStartedActivity();
		ChooseGradeActivity grades = start(ChooseGradeActivity.class, choose);
		ListView list = grades.findViewById(R.id.list_view);
		assertTrue(rows(list).get(0).contains("一年"));
		row(list, 0).findViewById(R.id.ll_item).performClick();
		grades.findViewById(R.id.header_back_to_complete).performClick();
		// The chooser's result goes back under the same intent that started it, as the platform
		// would deliver it.
		shadowOf(publish).receiveResult(choose, Activity.RESULT_OK, shadowOf(grades).getResultIntent());

		((EditText) publish.findViewById(R.id.et_title)).setText("运动会");
		((EditText) publish.findViewById(R.id.et_content)).setText("周五运动会");
		((EditText) publish.findViewById(R.id.et_from)).setText("教务处");
		publish.findViewById(R.id.header_back_to_complete).performClick();
		settle();
		assertEquals("运动会", field(request("/addAppAnnounment"), "title"));
		// Type 2 matches the grade scope, and the data names grade 1 from the grade reply.
		assertEquals("2", field(request("/addAppAnnounment"), "type"));
		assertTrue(field(request("/addAppAnnounment"), "data").contains("\"gradeId\":\"1\""));
	}

	@Test
	public void aNoticeNeedsItsTargetsAndATitle() throws Exception {
		login(loginReply(""));
		BanpaiNoticePublishActivity publish = start(BanpaiNoticePublishActivity.class, new Intent());
		((EditText) publish.findViewById(R.id.et_content)).setText("周五运动会");
		publish.findViewById(R.id.header_back_to_complete).performClick();
		// Content alone is not enough: without a target the first refusal is about the targets.
		assertEquals("请选择公告对象！", ShadowToast.getTextOfLatestToast());
		publish.findViewById(R.id.tv_all).performClick();
		publish.findViewById(R.id.header_back_to_complete).performClick();
		settle();
		// Once every target is chosen, the missing title is refused next, and nothing is
		// published.
		assertEquals("请输入公告标题！", ShadowToast.getTextOfLatestToast());
		assertNull(request("/addAppAnnounment"));
	}

	@Test
	public void aPageThatFailedToLoadIsFetchedOnTheNextPull() throws Exception {
		login(loginReply(""));
		// Template for one page out of two; the placeholders are the notice id and title.
		String page = "{\"status\":1,\"result\":{\"pageCount\":2,\"data\":[{\"id\":\"%s\",\"title\":\"%s\",\"publishTime\":\"2024-05-06 10:00\",\"scope\":1}]}}";
		reply("/ijinbu/brand/getAppAnnounmentList", String.format(page, "n1", "运动会"));
		BanpaiNoticeActivity list = start(BanpaiNoticeActivity.class, new Intent());
		// A status 0 reply makes this load-more fail.
		reply("/ijinbu/brand/getAppAnnounmentList", "{\"status\":0,\"msg\":\"服务器繁忙\"}");
		list.onFooterLoad(null); // the pull view's load-more
		settle();
		reply("/ijinbu/brand/getAppAnnounmentList", String.format(page, "n2", "家长会"));
		list.onFooterLoad(null);
		settle();
		// The next pull asks again for the page that failed, so both notices end up listed.
		assertEquals(2, rows((ListView) list.findViewById(R.id.listview)).size());
	}
}
