/*
 * Checks the published-homework list: one row per homework with its class, its content and two
 * derived counts. It also checks paging by pageNo up to pageCount, retrying a page that failed,
 * and keeping or emptying rows on unusual replies. Each test registers the getHomeworksByPage
 * reply and starts the screen, then calls onFooterLoad and onHeaderRefresh directly with null
 * instead of pulling the list. HOMEWORK is shared with HomeWorkIslookActivityTest, which passes it
 * as the classList extra.
 */
package com.android.activity.homeworkmanage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ScreenTest;
import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeWorkRecordActivityTest extends ScreenTest {
	/** One published homework for 一年级1班: 30 students, 20 viewed, 5 fed back. */
	static final String HOMEWORK = "{\"id\":7,\"status\":\"1\",\"createTime\":\"2024-03-01 08:00\",\"publishTime\":\"2024-03-01 08:00\","
			+ "\"totalNum\":30,\"readNum\":20,\"feedbackNum\":5,\"classes\":[{\"classId\":11,\"className\":\"一年级1班\",\"workId\":7}],"
			+ "\"books\":[{\"content\":\"背诵第一课\"}],"
			+ "\"students\":[{\"id\":71,\"studentId\":\"st1\",\"stuName\":\"李明\",\"classId\":11,\"status\":2,\"parentsAppraise\":1,"
			+ "\"parentsRemark\":\"已完成\",\"feedbackTime\":\"2024-03-01 20:00\"},"
			+ "{\"id\":72,\"studentId\":\"st2\",\"stuName\":\"王芳\",\"classId\":11,\"status\":0}]}";

	@Test
	public void listsHomeworkWithCounts() throws Exception {
		login(loginReply("", "502"));
		reply("/ijinbu/app/homeworkService/getHomeworksByPage", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":1,\"data\":[" + HOMEWORK + "]}}");
		HomeWorkRecordActivity screen = start(HomeWorkRecordActivity.class, new Intent());

		ListView list = (ListView) screen.findViewById(R.id.lv_homework_histroy);
		assertEquals(1, list.getAdapter().getCount());
		View row = row(list, 0);
		assertEquals("一年级1班", text(row, R.id.tv_homework_class_data));
		assertEquals("背诵第一课", text(row, R.id.tv_homework_content_data));
		// The counts are derived, not read: 30 total minus 20 read gives 10 unviewed, and 20 read
		// minus 5 fed back gives 15 without feedback.
		assertEquals("10", text(row, R.id.tv_homework_unchecked));
		assertEquals("15", text(row, R.id.tv_homework_unfeedback));
		// The first load asks for page 1.
		assertEquals("1", field(request("/getHomeworksByPage"), "pageNo"));
	}

	@Test
	public void loadMoreFetchesTheLastPageThenStops() throws Exception {
		login(loginReply("", "502"));
		reply("/ijinbu/app/homeworkService/getHomeworksByPage", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":2,\"data\":[" + HOMEWORK + "]}}");
		HomeWorkRecordActivity screen = start(HomeWorkRecordActivity.class, new Intent());
		// With pageCount 2 the next page is 2. Its reply holds the same homework again, so the
		// list grows to 2 rows.
		screen.onFooterLoad(null); // the pull view's load-more
		settle();
		assertEquals("2", field(request("/getHomeworksByPage"), "pageNo"));
		assertEquals(2, ((ListView) screen.findViewById(R.id.lv_homework_histroy)).getAdapter().getCount());
		int sent = server.requests().size();
		screen.onFooterLoad(null);
		settle();
		// At the last page no further request is sent: the request count is unchanged and a toast
		// says there is no more data.
		assertEquals(sent, server.requests().size());
		assertEquals("没有数据啦~", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedLoadMoreAsksForThatPageAgain() throws Exception {
		login(loginReply("", "502"));
		String page = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":3,\"data\":[" + HOMEWORK + "]}}";
		reply("/ijinbu/app/homeworkService/getHomeworksByPage", page);
		HomeWorkRecordActivity screen = start(HomeWorkRecordActivity.class, new Intent());
		// Deleting the reply's file makes the request for page 2 fail.
		new java.io.File(replies.getRoot(), "/ijinbu/app/homeworkService/getHomeworksByPage.json").delete(); // the network fails
		screen.onFooterLoad(null);
		settle();
		reply("/ijinbu/app/homeworkService/getHomeworksByPage", page);
		screen.onFooterLoad(null);
		settle();
		// After the failure the page is not advanced: the retry asks for 2 again, not 3.
		assertEquals("2", field(request("/getHomeworksByPage"), "pageNo"));
	}

	@Test
	public void aReplyWithoutItsResultKeepsTheRows() throws Exception {
		login(loginReply("", "502"));
		reply("/ijinbu/app/homeworkService/getHomeworksByPage", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":1,\"data\":[" + HOMEWORK + "]}}");
		HomeWorkRecordActivity screen = start(HomeWorkRecordActivity.class, new Intent());
		// A reply with status 1 but no result must not wipe the row already shown.
		reply("/ijinbu/app/homeworkService/getHomeworksByPage", "{\"status\":1,\"msg\":\"ok\"}");
		screen.onHeaderRefresh(null); // the pull view's refresh
		settle();
		assertEquals(1, ((ListView) screen.findViewById(R.id.lv_homework_histroy)).getAdapter().getCount());
	}

	/** A server answers a list without homework with no data at all. */
	@Test
	public void aReplyWithoutDataShowsAnEmptyList() throws Exception {
		login(loginReply("", "502"));
		// pageCount 0 with data null must give an empty adapter rather than a failure.
		reply("/ijinbu/app/homeworkService/getHomeworksByPage", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":0,\"data\":null}}");
		HomeWorkRecordActivity screen = start(HomeWorkRecordActivity.class, new Intent());
		assertEquals(0, ((ListView) screen.findViewById(R.id.lv_homework_histroy)).getAdapter().getCount());
	}

	/**
	 * Reads a text view inside a list row as a plain string.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
