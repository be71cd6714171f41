/*
 * Tests two screens reached from the class culture screen: the moral rating list and the timely
 * evaluation list with its date filter. Canned replies feed each list. The recorded getAppInfoList
 * requests then show how the page number (start) and the filter dates are carried from one request
 * to the next. The filter screen's result is delivered back by hand, the same way as in the other
 * screens.
 */
package com.android.activity.classlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavo.android.R;

import org.junit.Test;
import okhttp3.mockwebserver.RecordedRequest;

/** Class comparison (moral rating) and timely evaluation with its date filter. */
public class ClassComparsionActivityTest extends ClassScreenTest {

	@Test
	public void showsRatingsAndFiltersEvaluationsByDate() throws Exception {
		ClassCultureActivity culture = openCulture();
		reply("/ijinbu/brand/getMoralRateData", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"resultList\":[{\"itemName\":\"卫生\","
				+ "\"rateName\":\"第3周\",\"awardName\":\"流动红旗\",\"award\":1,\"itemShow\":{\"showType\":1,\"showContent\":\"优秀\"}}]}}");
		ClassComparsionActivity rating = open(culture, culture.findViewById(R.id.tv_class_comparison), ClassComparsionActivity.class);
		assertEquals("c1", field(request("/getMoralRateData"), "classId"));
		// The RecyclerView's first laid-out child is the only rating item.
		View item = ((RecyclerView) rating.findViewById(R.id.view_class_comparsion_recycler)).getChildAt(0);
		assertEquals("卫生", text(item, R.id.tv_item_comparsion_content));
		// With showType 1, the row shows showContent as text.
		assertEquals("优秀", text(item, R.id.tv_item_comparsion_text));

		reply("/ijinbu/app/timely/getAppInfoList", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":1,\"data\":["
				+ "{\"ass\":[{\"evaluationType\":1,\"evaluationName\":\"主动打扫\"}]}]}}");
		ClassEvaluateActivity evaluations = open(culture, culture.findViewById(R.id.tv_class_remark), ClassEvaluateActivity.class);
		ListView list = evaluations.findViewById(R.id.view_school_guinness_list);
		assertEquals("主动打扫", text(row(list, 0), R.id.tv_class_evaluate_content));
		// The evaluation list is requested by the logged-in user's id, u1, not by the class id.
		assertEquals("u1", field(request("/getAppInfoList"), "userId"));

		evaluations.findViewById(R.id.header_send_to_massages).performClick();
		Intent filterIntent = next(evaluations, ClassEvaluateFiltrateActivity.class);
		ClassEvaluateFiltrateActivity filter = start(ClassEvaluateFiltrateActivity.class, filterIntent);
		filter.findViewById(R.id.search_start_time).performClick();
		// Confirms the start-date picker at its opening date. The date shown is then the value the
		// filter should send.
		popup().findViewById(R.id.done).performClick();
		String day = text(filter.getWindow().getDecorView(), R.id.tv_starttime);
		filter.findViewById(R.id.header_send_to_massages).performClick();
		shadowOf(evaluations).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
		settle();
		// The reload after the filter result sends the picked day as startTime.
		assertEquals(day, field(request("/getAppInfoList"), "startTime"));
	}

	@Test
	public void dateFilterStartsAtTheFirstPageAndLoadingMoreKeepsIt() throws Exception {
		ClassCultureActivity culture = openCulture();
		// pageCount is 3, so the footer may load more. Every page answers with this same single
		// evaluation.
		reply("/ijinbu/app/timely/getAppInfoList", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":3,\"data\":["
				+ "{\"ass\":[{\"evaluationType\":1,\"evaluationName\":\"主动打扫\"}]}]}}");
		ClassEvaluateActivity evaluations = open(culture, culture.findViewById(R.id.tv_class_remark), ClassEvaluateActivity.class);
		evaluations.onFooterLoad(null);
		settle();
		// start is a page number, not a row offset: the first footer load asks for page 2.
		assertEquals("2", field(request("/getAppInfoList"), "start"));

		evaluations.findViewById(R.id.header_send_to_massages).performClick();
		Intent filterIntent = next(evaluations, ClassEvaluateFiltrateActivity.class);
		shadowOf(evaluations).receiveResult(filterIntent, Activity.RESULT_OK,
				new Intent().putExtra("start_time", "2024-03-01").putExtra("end_time", "2024-03-31"));
		settle();
		// Applying a date filter restarts at page 1 instead of continuing from page 2.
		assertEquals("1", field(request("/getAppInfoList"), "start"));
		// One row remains, so the rows loaded before the filter were cleared, not kept alongside
		// the filtered page.
		assertEquals(1, rows((ListView) evaluations.findViewById(R.id.view_school_guinness_list)).size());
		evaluations.onFooterLoad(null);
		settle();
		RecordedRequest more = request("/getAppInfoList");
		// Loading more after filtering moves to page 2 and sends the same start and end dates
		// again.
		assertEquals("2", field(more, "start"));
		assertEquals("2024-03-01", field(more, "startTime"));
		assertEquals("2024-03-31", field(more, "endTime"));
	}

	@Test
	public void anEvaluationWithoutItemsIsListed() throws Exception {
		ClassCultureActivity culture = openCulture();
		// The second evaluation is an empty object with no "ass" list.
		reply("/ijinbu/app/timely/getAppInfoList", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":1,\"data\":["
				+ "{\"ass\":[{\"evaluationType\":1,\"evaluationName\":\"主动打扫\"}]},{}]}}");
		ClassEvaluateActivity evaluations = open(culture, culture.findViewById(R.id.tv_class_remark), ClassEvaluateActivity.class);
		// The evaluation with no items still gets its own row.
		assertEquals(2, rows((ListView) evaluations.findViewById(R.id.view_school_guinness_list)).size());
	}
}
