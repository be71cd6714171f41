/*
 * Each test sets the server reply for a path before the action that requests it, then checks the
 * request fields or the screen. The filter screen runs on its own, so its result is handed back to
 * the list by hand through receiveResult.
 */
package com.android.activity.SelectCourse;

import static com.android.activity.classlist.ClassScreenTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.android.ScreenTest;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbListViewHeader;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;

import org.junit.Test;

/** My declarations: the filter screen's status choice reaches the list request; a failed pull-down still ends; a re-declared row is shown anew; a changed declaration keeps its classroom. */
public class MyDeclareCourseActivityTest extends ScreenTest {

	/**
	 * One row whose status text is the under-review label; the tests also reuse it as the reloaded
	 * list.
	 */
	private static final String LIST = "{\"status\":1,\"result\":{\"pageCount\":1,"
			+ "\"data\":[{\"id\":7,\"name\":\"书法\",\"typeName\":\"艺术\",\"time\":\"2024-05-06\",\"status\":\"审核中\"}]}}";

	@Test
	public void underReviewFilterAsksForPendingDeclarations() throws Exception {
		reply("/ijinbu/app/declareService/myDecListData", LIST);
		MyDeclareCourseActivity list = start(MyDeclareCourseActivity.class, new Intent());
		tap(list.findViewById(R.id.header_back_to_complete)); // 筛选
		Intent filter = shadowOf(list).getNextStartedActivity();
		assertEquals(MyDeclareCourseSearchActivity.class.getName(), filter.getComponent().getClassName());

		reply("/ijinbu/app/declareService/myDecListParam", "{\"status\":1,\"result\":{"
				+ "\"typeParam\":[{\"id\":1,\"name\":\"艺术\"}],\"planParam\":[{\"id\":5,\"name\":\"2024春\"}]}}");
		MyDeclareCourseSearchActivity search = start(MyDeclareCourseSearchActivity.class, filter);
		GridView statuses = search.findViewById(R.id.gv_status);
		// Position 3 of the status grid is the under-review choice, and the final check shows it
		// is sent as status "3".
		assertEquals("审核中", rows(statuses).get(3));
		statuses.performItemClick(row(statuses, 3), 3, 0);
		tap(search.findViewById(R.id.tv_commit));
		// Delivers the filter screen's result code and data to the list, as onActivityResult would
		// receive them.
		shadowOf(list).receiveResult(filter, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		settle();
		assertEquals("3", field(request("/declareService/myDecListData"), "status"));
	}

	@Test
	public void aFailedRefreshStopsItsSpinner() throws Exception {
		reply("/ijinbu/app/declareService/myDecListData", LIST);
		MyDeclareCourseActivity list = start(MyDeclareCourseActivity.class, new Intent());
		reply("/ijinbu/app/declareService/myDecListData", "{\"status\":0,\"msg\":\"服务器繁忙\"}");
		AbPullToRefreshView pull = list.findViewById(R.id.pull_refresh);
		pull.headerRefreshing(); // a pull-down let go
		settle();
		assertEquals(AbListViewHeader.STATE_NORMAL, pull.getHeaderView().getState());
	}

	@Test
	public void aReDeclaredRowShowsItsNewStatus() throws Exception {
		// The first load shows the row as refused, which puts the re-declare action on it.
		reply("/ijinbu/app/declareService/myDecListData", LIST.replace("审核中", "拒绝"));
		MyDeclareCourseActivity screen = start(MyDeclareCourseActivity.class, new Intent());
		ListView list = screen.findViewById(R.id.sm_listview);
		reply("/ijinbu/app/declareService/reSecCourse", "{\"status\":1,\"msg\":\"申报成功\"}");
		// The reload reply is set before the tap, so the list fetched after the re-declare shows
		// the under-review status.
		reply("/ijinbu/app/declareService/myDecListData", LIST);
		((View) find(row(list, 0), "重新申报").getParent()).performClick();
		settle();
		// After a re-declare the list asks again from page 1 and replaces its rows rather than
		// appending to them, which leaves one row.
		assertEquals("1", field(request("/myDecListData"), "pageNo"));
		assertEquals(1, rows(list).size());
		assertTrue(rows(list).get(0).contains("审核中"));
	}

	@Test
	public void aChangedDeclarationKeepsItsClassroom() throws Exception {
		login(loginReply(""));
		reply("/ijinbu/app/declareService/findDecById", "{\"status\":1,\"result\":{\"id\":7,\"name\":\"书法\","
				+ "\"planId\":5,\"enclIcons\":\"2024春\",\"hrsctId\":2,\"hrsctShow\":\"艺术-书法-2-30\",\"subject\":\"1\","
				+ "\"apply\":\"3\",\"pNum\":30,\"intr\":\"练字\",\"tearName\":\"张老师\",\"place\":\"r101\",\"roomName\":\"美术室\"}}");
		reply("/ijinbu/app/declareService/addDecInfo", "{\"status\":1,\"msg\":\"ok\"}");
		// Opening with id 7 loads that declaration for editing.
		DeclareCourseActivity change = start(DeclareCourseActivity.class, new Intent().putExtra("id", 7));
		tap(change.findViewById(R.id.header_back_to_complete)); // 确定
		settle();
		// The place id from the loaded declaration must appear unchanged in the submitted json.
		assertTrue(field(request("/addDecInfo"), "json").contains("\"place\":\"r101\""));
	}
}
