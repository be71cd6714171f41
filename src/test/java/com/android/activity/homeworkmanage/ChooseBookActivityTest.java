/*
 * Checks that recreating the book chooser, as a rotation would, keeps its book list, and that
 * every book request, before and after the recreation, asks for grade 1.
 */
package com.android.activity.homeworkmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.android.ScreenTest;
import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import okhttp3.mockwebserver.RecordedRequest;

public class ChooseBookActivityTest extends ScreenTest {
	@Test
	public void turningTheScreenKeepsTheGradesBooks() throws Exception {
		login(loginReply("").replace("sub1", "3"));
		reply("/ijinbu/app/homebookService/getHomebooks", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":1,\"data\":[{\"id\":5,\"bookName\":\"语文课本\"}]}}");
		ActivityController<ChooseBookActivity> screen = Robolectric.buildActivity(ChooseBookActivity.class).setup();
		settle();
		// recreate rebuilds the activity as a configuration change would. settle lets any request
		// from the new instance finish.
		screen.recreate();
		settle();
		assertTrue(rows((ListView) screen.get().findViewById(R.id.mListView)).get(0).contains("语文课本"));
		// Every getHomebooks request from either instance must carry gradeNo 1, not only the last
		// one.
		for (RecordedRequest asked : server.requests()) {
			if (asked.getPath().endsWith("/getHomebooks")) assertEquals("1", field(asked, "gradeNo"));
		}
	}
}
