/*
 * Refreshes the elective class list by a pull-down whose reply fails. It then checks that the
 * refresh header returns to its normal state and that the row from the first load is still listed.
 */
package com.android.activity.SelectCourse;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.android.ScreenTest;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbListViewHeader;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;

import org.junit.Test;

/** My elective classes: a pull-down whose reply fails still ends, and the rows shown stay. */
public class MyDeclareClassActivityTest extends ScreenTest {

	@Test
	public void aFailedRefreshStopsItsSpinner() throws Exception {
		reply("/ijinbu/app/declareService/findMySecListData", "{\"status\":1,\"result\":{\"pageCount\":1,"
				+ "\"data\":[{\"id\":7,\"name\":\"书法\",\"pNum\":20,\"alNum\":12}]}}");
		MyDeclareClassActivity screen = start(MyDeclareClassActivity.class, new Intent());
		ListView classes = screen.findViewById(R.id.listview);
		// The row text joins the class name with the two counts from the reply.
		assertEquals("书法 20 12", rows(classes).get(0));

		// The list request made by the refresh now gets a status 0 reply.
		reply("/ijinbu/app/declareService/findMySecListData", "{\"status\":0,\"msg\":\"服务器繁忙\"}");
		AbPullToRefreshView pull = screen.findViewById(R.id.refresh_view);
		pull.headerRefreshing(); // a pull-down let go
		settle();
		assertEquals(AbListViewHeader.STATE_NORMAL, pull.getHeaderView().getState());
		assertEquals(1, rows(classes).size());
	}
}
