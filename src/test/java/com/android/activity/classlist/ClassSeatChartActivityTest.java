/*
 * Exercises the seat chart of class c1, reached through the culture profile. One test seats an
 * unarranged student at an empty desk and saves. The others manage chart configurations: the chart
 * in use and the last remaining chart can't be deleted, and a chart with fewer seats than students
 * can't be saved. Every test starts from the private seats helper, which leaves the chart's menu
 * popup open so the test can pick edit or switch from it.
 */
package com.android.activity.classlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/** The seat chart: seat an unarranged student, add a chart configuration and delete one. */
public class ClassSeatChartActivityTest extends ClassScreenTest {
	/** One group of one row with a desk for two: 李明 sits in seat 1, seat 2 is empty. */
	static final String SEATS = "\"seatId\":9,\"group\":1,\"row\":1,\"desk\":2,"
			+ "\"detail\":{\"group\":[[{\"stuUserId\":\"u1\",\"operName\":\"李明\"},{\"operName\":\"空\"}]]}";

	/** The seat chart, opened with the culture profile's seat button. */
	private ClassSeatChartActivity seats() throws Exception {
		ClassCultureActivity culture = openCulture();
		// The current chart carries seatId 9, which the edit screen later sends back in both its
		// query and its save.
		reply("/ijinbu/brand/queryCurrentClassSeatDetails", "{\"status\":1,\"msg\":\"ok\",\"result\":{" + SEATS + "}}");
		ClassSeatChartActivity seats = open(culture, culture.findViewById(R.id.header_send_button), ClassSeatChartActivity.class);
		assertEquals("c1", field(request("/queryCurrentClassSeatDetails"), "classId"));
		// Opening the menu leaves a popup, and the tests reach its tv_edit and tv_switch entries
		// through popup().
		seats.findViewById(R.id.iv_menu).performClick();
		return seats;
	}

	@Test
	public void seatsAnUnarrangedStudent() throws Exception {
		ClassSeatChartActivity seats = seats();
		reply("/ijinbu/brand/queryClassSeatDetails", "{\"status\":1,\"msg\":\"ok\",\"result\":{" + SEATS
				+ ",\"notArrange\":[{\"stuUserId\":\"u2\",\"operName\":\"王芳\"}]}}");
		ClassSeatChartEditActivity edit = open(seats, popup().findViewById(R.id.tv_edit), ClassSeatChartEditActivity.class);
		assertEquals("9", field(request("/queryClassSeatDetails"), "seatId"));

		RecyclerView groups = edit.findViewById(R.id.recycler_view);
		((RecyclerView) groups.getChildAt(0).findViewById(R.id.recycler_view)).getChildAt(1).performClick();
		Intent pick = next(edit, ClassSeatNotArrangeActivity.class);
		ClassSeatNotArrangeActivity unarranged = start(ClassSeatNotArrangeActivity.class, pick);
		((RecyclerView) unarranged.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
		// The picker's result is handed to the edit screen by hand and matched to the request
		// intent pick.
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(unarranged).getResultIntent());

		reply("/ijinbu/brand/saveClassSeatDetail", OK);
		edit.findViewById(R.id.tv_save).performClick();
		// The save goes out after the click returns, so the test settles before reading the
		// request back.
		settle();
		RecordedRequest save = request("/saveClassSeatDetail");
		assertEquals("9", field(save, "seatId"));
		// Desk 1 keeps u1 and the formerly empty desk 2 now holds u2, with group, row and desk
		// counted from 1.
		assertEquals("[{\"groupNum\":1,\"row\":1,\"desk\":1,\"stuUserId\":\"u1\"},{\"groupNum\":1,\"row\":1,\"desk\":2,\"stuUserId\":\"u2\"}]",
				field(save, "jsonData"));
	}

	@Test
	public void addsAChartAndDeletesAnUnusedOne() throws Exception {
		ClassSeatChartActivity seats = seats();
		// There are two charts: 默认 is in use (status 1) and 考试 is not. stuCount 30 is below the 5
		// × 7 × 2 = 70 seats of 默认.
		reply("/ijinbu/brand/queryClassSeatList", "{\"status\":1,\"msg\":\"ok\",\"stuCount\":30,\"result\":["
				+ "{\"id\":1,\"name\":\"默认\",\"status\":1,\"groupCount\":5,\"row\":7,\"desk\":2},"
				+ "{\"id\":2,\"name\":\"考试\",\"status\":0,\"groupCount\":6,\"row\":6,\"desk\":1}]}");
		ClassSeatChartConfigListActivity configs = open(seats, popup().findViewById(R.id.tv_switch), ClassSeatChartConfigListActivity.class);
		ListView list = configs.findViewById(R.id.list_view);
		assertEquals(2, rows(list).size());
		assertNotNull(find(row(list, 1), "考试"));

		reply("/ijinbu/brand/saveClassSeat", OK);
		ClassSeatChartConfigAddActivity add = open(configs, configs.findViewById(R.id.tv_add), ClassSeatChartConfigAddActivity.class);
		((EditText) add.findViewById(R.id.et_seat_name)).setText("小组");
		add.findViewById(R.id.tv_save).performClick();
		settle();
		RecordedRequest save = request("/saveClassSeat");
		assertEquals("c1", field(save, "classId"));
		assertEquals("小组", field(save, "name"));
		// The new chart carries 默认's counts of 5 groups, 7 rows and 2 desks.
		assertEquals("5", field(save, "groupCount"));
		assertEquals("7", field(save, "row"));
		assertEquals("2", field(save, "desk"));
		assertTrue(add.isFinishing());

		// the chart in use stays; the other one is deleted
		((View) find(row(list, 0), "删除").getParent()).performClick();
		// Row 0 is the chart in use, so its delete button is refused with this toast.
		assertEquals("当前正在使用的座位表不允许删除！", ShadowToast.getTextOfLatestToast());
		reply("/ijinbu/brand/deleteBpClassSeat", OK);
		((View) find(row(list, 1), "删除").getParent()).performClick();
		settle();
		// The unused chart's id 2 is sent, and the list drops its row, leaving 1.
		assertEquals("2", field(request("/deleteBpClassSeat"), "id"));
		assertEquals(1, rows(list).size());
	}

	@Test
	public void refusesTooFewSeatsAndDeletingTheLastChart() throws Exception {
		ClassSeatChartActivity seats = seats();
		// One chart of 5 × 7 × 2 = 70 seats faces 80 students, and being the only chart it can't
		// be deleted either.
		reply("/ijinbu/brand/queryClassSeatList", "{\"status\":1,\"msg\":\"ok\",\"stuCount\":80,\"result\":["
				+ "{\"id\":1,\"name\":\"默认\",\"status\":1,\"groupCount\":5,\"row\":7,\"desk\":2}]}");
		ClassSeatChartConfigListActivity configs = open(seats, popup().findViewById(R.id.tv_switch), ClassSeatChartConfigListActivity.class);
		ListView list = configs.findViewById(R.id.list_view);
		((View) find(row(list, 0), "删除").getParent()).performClick();
		assertEquals("至少要保留一个座位表", ShadowToast.getTextOfLatestToast());

		list.performItemClick(null, 0, 0);
		ClassSeatChartConfigAddActivity edit = start(ClassSeatChartConfigAddActivity.class, next(configs, ClassSeatChartConfigAddActivity.class));
		// The edit screen shows the seat total of the chart, 5 groups × 7 rows × 2 desks = 70.
		assertEquals("70", text(edit.getWindow().getDecorView(), R.id.tv_seat_total_count));
		edit.findViewById(R.id.tv_save).performClick();
		assertEquals("当前座位数量小于本班学生数量", ShadowToast.getTextOfLatestToast());
		// Since 70 < 80, saving stops at the toast and saveClassSeat is never requested.
		assertEquals(null, request("/saveClassSeat"));
	}
}
