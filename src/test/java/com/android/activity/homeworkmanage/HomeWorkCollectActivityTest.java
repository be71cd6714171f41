/*
 * Checks the homework collection screen. It loads homework from selectHomeworksForHeader with the
 * school id, shows the teacher's name on each row, and pages forward through onFooterLoad until
 * pageCount is reached.
 */
package com.android.activity.homeworkmanage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.android.ScreenTest;
import com.velsavo.android.R;

import org.junit.Test;

public class HomeWorkCollectActivityTest extends ScreenTest {
	@Test
	public void principalSeesTheSchoolsHomeworkWithTeachers() throws Exception {
		login(loginReply(""));
		reply("/ijinbu/app/homeworkService/selectHomeworksForHeader", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":1,\"data\":["
				+ HomeWorkRecordActivityTest.HOMEWORK.replace("{\"id\":7,", "{\"id\":7,\"teacherName\":\"张老师\",") + "]}}");
		reply("/ijinbu/app/homeworkService/getSchoolCourses", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"id\":\"sub1\",\"cName\":\"语文\"}]}");
		HomeWorkCollectActivity screen = start(HomeWorkCollectActivity.class, new Intent());

		ListView list = (ListView) screen.findViewById(R.id.lv_homework_histroy);
		assertEquals(1, list.getAdapter().getCount());
		View row = row(list, 0);
		assertEquals("张老师", HomeWorkRecordActivityTest.text(row, R.id.tv_homework_teacher_name));
		assertEquals("s1", field(request("/selectHomeworksForHeader"), "schoolId"));
	}

	@Test
	public void loadMoreFetchesTheLastPageThenStops() throws Exception {
		login(loginReply(""));
		reply("/ijinbu/app/homeworkService/selectHomeworksForHeader", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":2,\"data\":["
				+ HomeWorkRecordActivityTest.HOMEWORK + "]}}");
		HomeWorkCollectActivity screen = start(HomeWorkCollectActivity.class, new Intent());
		screen.onFooterLoad(null); // the pull view's load-more
		settle();
		// With pageCount 2, the first footer load asks for page 2.
		assertEquals("2", field(request("/selectHomeworksForHeader"), "pageNo"));
		// The request count is noted so the next load can be shown to send nothing, because page 2
		// is the last page.
		int sent = server.requests().size();
		screen.onFooterLoad(null);
		settle();
		assertEquals(sent, server.requests().size());
	}
}
