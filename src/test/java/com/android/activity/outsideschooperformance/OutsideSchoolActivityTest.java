/*
 * Drives the outside-school performance screens under Robolectric against canned server answers.
 * Each test logs in, queues replies for the paths under PATH, starts a screen and acts on its
 * views. It checks the rank and performance tabs, the student detail, the share screen, the shared
 * list and the two filter screens by what they show, which screen they start and which form fields
 * they send. Replies are queued before the action that asks for them, since the screens ask as
 * they start or as a list is pulled. One shared pattern requires that a page answered without its
 * result, then with one, and then a refresh answered without result all keep the rows already
 * shown.
 */
package com.android.activity.outsideschooperformance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ScreenTest;
import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class OutsideSchoolActivityTest extends ScreenTest {
	/**
	 * Common prefix of every performance endpoint; each reply call appends the endpoint name to
	 * it.
	 */
	private static final String PATH = "/ijinbu/app/homePerformanceServiceForTeacher/";
	/**
	 * One-row answer reused for the rank, performance, record and share lists, so a list that
	 * loads it gains exactly one row per page; its id p1 and studentId st1 are the values the
	 * click and share assertions expect back.
	 */
	private static final String PERFORMANCE = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"data\":[{\"id\":\"p1\",\"studentId\":\"st1\","
			+ "\"studentName\":\"李明\",\"relation\":\"妈妈\",\"className\":\"一年级1班\",\"typeid\":\"1\",\"comment\":\"帮忙做家务\","
			+ "\"appraiseTime\":\"2024-03-02\",\"rank\":1,\"publishTimes\":3,\"shareTimes\":0,\"shared\":1}]}}";

	@Test
	public void listsRanksThenSharesAStudentsPerformance() throws Exception {
		login(loginReply(""));
		// The rank tab asks for its date range and its list as the screen starts, so both answers
		// are queued before start.
		reply(PATH + "performanceRankDateRange", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"time1\":\"3月1日-3月7日\"}}");
		reply(PATH + "performanceRankList", PERFORMANCE);
		OutsideSchoolActivity screen = start(OutsideSchoolActivity.class, new Intent());
		ListView rank = (ListView) screen.findViewById(R.id.lv_outside_school_rank);
		assertEquals("李明", ((TextView) row(rank, 0).findViewById(R.id.rank_student_name)).getText().toString());
		// Clicking the rank row must start the student's detail with studentId st1, taken from the
		// row's data.
		rank.performItemClick(row(rank, 0), 0, 0);
		assertEquals("st1", shadowOf(screen).getNextStartedActivity().getStringExtra("studentId"));

		// the performance tab lists the same student
		reply(PATH + "performanceList", PERFORMANCE);
		// The right tab loads its list only when switched to, which is why performanceList is
		// queued after start but before this click.
		screen.findViewById(R.id.tab_right).performClick();
		settle();
		ListView list = (ListView) screen.findViewById(R.id.lv_outside_school_list);
		assertEquals(1, rows(list).size());
		assertEquals(true, rows(list).get(0).contains("李明"));

		// the detail as the performance tab opens it, then share a record
		reply(PATH + "studentPerormenceSummary", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"de\":1}}");
		reply(PATH + "studentPerormencePage", PERFORMANCE);
		reply(PATH + "sharePerformance", "{\"status\":1,\"msg\":\"ok\"}");
		// The detail is started directly with listType 1, the extras the performance tab passes;
		// summary de:1 gives it one category to load records for.
		OutsideSchoolDetailActivity detail = start(OutsideSchoolDetailActivity.class,
				new Intent().putExtra("studentId", "st1").putExtra("listType", 1));
		ListView records = (ListView) detail.findViewById(R.id.lv_outside_school_detail);
		row(records, 0).findViewById(R.id.share_info_share).performClick();
		// The share screen is started from the very intent the row's share button produced, so the
		// record id it carries reaches the share request.
		SharePerformanceActivity share = start(SharePerformanceActivity.class, shadowOf(detail).getNextStartedActivity());
		((EditText) share.findViewById(R.id.et_share_content)).setText("值得表扬");
		share.findViewById(R.id.tv_share_performance).performClick();
		settle();
		// The share request must name the tapped record p1 and carry the typed remark.
		assertEquals("p1", field(request("/sharePerformance"), "performanceId"));
		assertEquals("值得表扬", field(request("/sharePerformance"), "remark"));
	}

	@Test
	public void aFilterOnATabAfterASkippedCategoryReloadsThatTab() throws Exception {
		login(loginReply(""));
		reply(PATH + "studentPerormenceSummary", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"de\":0,\"zhi\":2}}"); // tabs 全部, 智
		reply(PATH + "studentPerormencePage", PERFORMANCE);
		// Built through a controller rather than start, so the test can pause and resume the
		// activity around the filter result.
		ActivityController<OutsideSchoolDetailActivity> c = Robolectric.buildActivity(OutsideSchoolDetailActivity.class,
				new Intent().putExtra("studentId", "st1").putExtra("listType", 1)).setup();
		settle();
		OutsideSchoolDetailActivity detail = c.get();
		assertEquals(detail.findViewById(R.id.scrollView), detail.findViewById(R.id.radioParent).getParent()); // the tabs scroll sideways
		((ViewGroup) detail.findViewById(R.id.radioParent)).getChildAt(1).performClick();
		settle();
		detail.findViewById(R.id.header_back_to_complete).performClick(); // 筛选
		Intent filter = shadowOf(detail).getNextStartedActivity();
		// The result is delivered between pause and resume, the order a real return from the
		// filter screen follows.
		c.pause();
		shadowOf(detail).receiveResult(filter, 1002, new Intent().putExtra("start_time", "2024-03-01").putExtra("stop_time", "2024-03-31"));
		c.resume();
		settle();
		// The reload after filtering must keep the chosen tab's typeId and carry the picked start
		// date.
		assertEquals("2", field(request("/studentPerormencePage"), "typeId"));
		assertEquals("2024-03-01", field(request("/studentPerormencePage"), "startDate"));
	}

	@Test
	public void aRecordPageAnsweredWithoutItsResultIsAskedForAgainAndKeepsTheRows() throws Exception {
		login(loginReply(""));
		reply(PATH + "studentPerormenceSummary", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"de\":1}}");
		reply(PATH + "studentPerormencePage", PERFORMANCE);
		OutsideSchoolDetailActivity detail = start(OutsideSchoolDetailActivity.class,
				new Intent().putExtra("studentId", "st1").putExtra("listType", 1));
		View pull = detail.findViewById(R.id.pull_outside_performance_detail_layout);
		ListView records = (ListView) detail.findViewById(R.id.lv_outside_school_detail);
		// An answer with status 1 but no result field; the list must neither lose its row nor move
		// past the page it asked for.
		reply(PATH + "studentPerormencePage", "{\"status\":1,\"msg\":\"ok\"}");
		drag(pull, -400); // load more: page 2 comes back without its result
		settle();
		reply(PATH + "studentPerormencePage", PERFORMANCE);
		drag(pull, -400);
		settle();
		// The failed load did not advance the page, so the retry still asks for page 2.
		assertEquals("2", field(request("/studentPerormencePage"), "pageNo"));
		// One row from page 1 plus one from the retried page 2 gives 2.
		assertEquals(2, rows(records).size());

		reply(PATH + "studentPerormencePage", "{\"status\":1,\"msg\":\"ok\"}");
		// A positive drag pulls down to refresh; page 1 coming back without result must not clear
		// the two rows.
		drag(pull, 400); // refresh: page 1 comes back without its result
		settle();
		assertEquals(2, rows(records).size());
	}

	@Test
	public void aPerformancePageAnsweredWithoutItsResultIsAskedForAgainAndKeepsTheRows() throws Exception {
		login(loginReply(""));
		reply(PATH + "performanceRankDateRange", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"time1\":\"3月1日-3月7日\"}}");
		reply(PATH + "performanceRankList", PERFORMANCE);
		reply(PATH + "performanceList", PERFORMANCE);
		OutsideSchoolActivity screen = start(OutsideSchoolActivity.class, new Intent());
		screen.findViewById(R.id.tab_right).performClick();
		settle();
		ListView list = (ListView) screen.findViewById(R.id.lv_outside_school_list);
		// The list's parent is the pull layout that the helper drags.
		assertEquals("2", pullsWithRepliesWithoutResult((View) list.getParent(), "performanceList"));
		assertEquals(2, rows(list).size());
	}

	@Test
	public void aRankPageAnsweredWithoutItsResultIsAskedForAgainAndKeepsTheRows() throws Exception {
		login(loginReply(""));
		reply(PATH + "performanceRankDateRange", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"time1\":\"3月1日-3月7日\"}}");
		reply(PATH + "performanceRankList", PERFORMANCE);
		OutsideSchoolActivity screen = start(OutsideSchoolActivity.class, new Intent());
		ListView rank = (ListView) screen.findViewById(R.id.lv_outside_school_rank);
		assertEquals("2", pullsWithRepliesWithoutResult((View) rank.getParent(), "performanceRankList"));
		assertEquals(2, rows(rank).size());
	}

	@Test
	public void aSharedPageAnsweredWithoutItsResultIsAskedForAgainAndKeepsTheRows() throws Exception {
		login(loginReply(""));
		reply(PATH + "shareList", PERFORMANCE);
		ShareOutsideListActivity shared = start(ShareOutsideListActivity.class, new Intent());
		// The shared list loads on start, so shareList is the only reply needed before the helper
		// runs.
		assertEquals("2", pullsWithRepliesWithoutResult(shared.findViewById(R.id.pull_outside_performance_layout), "shareList"));
		assertEquals(2, rows((ListView) shared.findViewById(R.id.lv_outside_school_share_list)).size());
	}

	/** Loads more over a list, first answered without its result, then with a row; then refreshes it, answered without its result. The page asked for by the second load comes back. */
	private String pullsWithRepliesWithoutResult(View pull, String path) throws Exception {
		// The first load-more's answer carries no result.
		reply(PATH + path, "{\"status\":1,\"msg\":\"ok\"}");
		drag(pull, -400);
		settle();
		reply(PATH + path, PERFORMANCE);
		drag(pull, -400);
		settle();
		// Read after the successful load and before the refresh asks again on the same path.
		String page = field(request("/" + path), "pageNo");
		reply(PATH + path, "{\"status\":1,\"msg\":\"ok\"}");
		// Refresh answered without result; the caller then counts rows to show none were dropped.
		drag(pull, 400);
		settle();
		return page;
	}

	@Test
	public void theRankFilterSendsTheGradePicked() throws Exception {
		login(loginReply(""));
		reply(PATH + "performanceRankDateRange", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"time1\":\"3月1日-3月7日\"}}");
		reply(PATH + "performanceRankList", PERFORMANCE);
		reply("/ijinbu/app/public/getAllGradeClassBySchool", "{\"status\":1,\"result\":{\"gradeList\":[{\"gradeId\":\"g2\",\"gradeName\":\"二年级\"}]}}");
		// A controller is used so the picker's result can be delivered between pause and resume.
		ActivityController<OutsideSchoolActivity> c = Robolectric.buildActivity(OutsideSchoolActivity.class, new Intent()).setup();
		settle();
		c.get().findViewById(R.id.iv_header_search).performClick();
		Intent pick = shadowOf(c.get()).getNextStartedActivity();
		com.android.activity.attendance.StudentRangePickActivity picker = start(com.android.activity.attendance.StudentRangePickActivity.class, pick);
		((android.widget.GridView) picker.findViewById(R.id.grade_gridview)).performItemClick(null, 1, 1);
		picker.findViewById(R.id.header_back_to_complete).performClick();
		c.pause();
		// The picker's own result code and intent are passed on unchanged, so the rank screen gets
		// exactly what the picker set.
		shadowOf(c.get()).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		c.resume();
		settle();
		// The reloaded rank list must be asked for with the picked grade.
		assertEquals("g2", field(request("/performanceRankList"), "gradeId"));
		// a grade picked, the name search opened and left, then "all": no grade goes back
		picker = start(com.android.activity.attendance.StudentRangePickActivity.class, pick);
		((android.widget.GridView) picker.findViewById(R.id.grade_gridview)).performItemClick(null, 1, 1);
		// Opening and leaving the name search in between must not leave the earlier grade g2 in
		// the result.
		picker.findViewById(R.id.rl_student_search).performClick();
		((android.widget.GridView) picker.findViewById(R.id.grade_gridview)).performItemClick(null, 0, 0);
		picker.findViewById(R.id.header_back_to_complete).performClick();
		assertEquals(null, shadowOf(picker).getResultIntent().getStringExtra("gradeid"));
	}

	@Test
	public void untickingTheSharedBoxDropsTheShareFilter() throws Exception {
		login(loginReply(""));
		// With isShare 2 and showIsShare true, the screen starts with the shared box ticked, as
		// the next assertion checks.
		FilterTimeActivity filter = start(FilterTimeActivity.class, new Intent().putExtra("isShare", "2").putExtra("need_to_search_stuname", false)
				.putExtra("showGradeClassFilter", true).putExtra("showIsShare", true));
		CheckBox shared = filter.findViewById(R.id.cb_yes);
		assertEquals(true, shared.isChecked());
		shared.performClick();
		filter.findViewById(R.id.tv_done).performClick();
		// Once the box is unticked and done is tapped, the result carries no isShare extra at all.
		assertEquals(null, shadowOf(filter).getResultIntent().getStringExtra("isShare"));
	}
}
