/*
 * Tests the class duty roster screens by driving them through taps, with each server endpoint
 * given a canned JSON reply before the screen that requests it opens. The first test follows one
 * path from start to finish: culture screen, this week's roster, the group overview, one group's
 * days, and the student pick list, ending in the saveDuty request. The screens do not pass
 * activity results to each other automatically, so the test delivers each result by hand with
 * receiveResult before going on. The other tests start the group and pick screens straight from
 * intents that carry the same extras.
 */
package com.android.activity.classlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/** The duty roster: this week's list, then group one gets an unarranged student on Tuesday. */
public class ClassAttendantActivityTest extends ClassScreenTest {

	@Test
	public void arrangesAStudentForTuesday() throws Exception {
		ClassCultureActivity culture = openCulture();
		// The details reply is registered before the roster opens, because opening it sends the
		// getDutyDetailsList request. The reply lists one student, p1, on duty for weekNum 1.
		reply("/ijinbu/brand/getDutyDetailsList", "{\"status\":1,\"msg\":\"ok\",\"result\":["
				+ "{\"userId\":\"p1\",\"userName\":\"李明\",\"weekNum\":1,\"status\":1}]}");
		ClassAttendantActivity duty = open(culture, culture.findViewById(R.id.tv_class_attendant), ClassAttendantActivity.class);
		ListView week = duty.findViewById(R.id.listview);
		// The roster always shows seven rows, one per weekday, even though the reply holds a
		// single entry. Row 0 is Monday.
		assertEquals(7, week.getAdapter().getCount());
		assertEquals("周一", text(row(week, 0), R.id.tv_label));

		// Duty 1 has one person arranged and duty 2 has none. The arrange screen shows this as
		// "已安排1人" for group one and "未安排" for group two.
		reply("/ijinbu/brand/getDutyList", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"id\":1,\"week\":1,\"status\":1,\"num\":1},"
				+ "{\"id\":2,\"week\":2,\"status\":0,\"num\":0}]}");
		ClassAttendantArrangeActivity arrange = open(duty, duty.findViewById(R.id.tv_arrange), ClassAttendantArrangeActivity.class);
		assertEquals("已安排1人", text(arrange.getWindow().getDecorView(), R.id.tv_attendant_number_group_one));
		assertEquals("未安排", text(arrange.getWindow().getDecorView(), R.id.tv_attendant_number_group_two));

		ClassAttendantGroupActivity group = open(arrange, arrange.findViewById(R.id.ll_attendant_group_one), ClassAttendantGroupActivity.class);
		ListView days = group.findViewById(R.id.listview);
		// Row 1 of the group's day list is Tuesday (weekNum 2). Its arrange button opens the pick
		// list for that day.
		row(days, 1).findViewById(R.id.tv_arrange).performClick();
		Intent pick = next(group, ClassAttendantUnArrangeListActivity.class);
		reply("/ijinbu/brand/getDutyStudentList", "{\"status\":1,\"msg\":\"ok\",\"result\":["
				+ "{\"userId\":\"p1\",\"userName\":\"李明\"},{\"userId\":\"p2\",\"userName\":\"王芳\"}]}");
		ClassAttendantUnArrangeListActivity unarranged = start(ClassAttendantUnArrangeListActivity.class, pick);
		ListView students = unarranged.findViewById(R.id.listview);
		assertEquals(java.util.Arrays.asList("王芳"), rows(students)); // 李明 is arranged already
		// Picks the only student left in the list, p2. Sending then puts the choice into the
		// result intent.
		students.performItemClick(null, 0, 0);
		unarranged.findViewById(R.id.header_send_button).performClick();
		// Passes the pick screen's result back to the group screen by hand, using the same intent
		// that started it.
		shadowOf(group).receiveResult(pick, Activity.RESULT_OK, shadowOf(unarranged).getResultIntent());

		reply("/ijinbu/brand/saveDuty", OK);
		group.findViewById(R.id.header_send_button).performClick();
		settle();
		RecordedRequest save = request("/saveDuty");
		// The saved data keeps the existing Monday entry for p1 and adds p2 for Tuesday. Both
		// entries carry dutyId "1", which is group one's id, and it is sent as a string while
		// weekNum is sent as a number.
		assertEquals("[{\"userId\":\"p1\",\"weekNum\":1,\"dutyId\":\"1\"},{\"userId\":\"p2\",\"weekNum\":2,\"dutyId\":\"1\"}]", field(save, "data"));
	}

	@Test
	public void aStudentOnDutyThisWeekAndNextIsLeftOutOfThePick() throws Exception {
		login(loginReply("", "803"));
		// p1 is listed twice for weekNum 1, once with status 1 and once with status 0. Going by
		// the test name, these are this week's and next week's entries.
		reply("/ijinbu/brand/getDutyDetailsList", "{\"status\":1,\"msg\":\"ok\",\"result\":["
				+ "{\"userId\":\"p1\",\"userName\":\"李明\",\"weekNum\":1,\"status\":1},{\"userId\":\"p1\",\"userName\":\"李明\",\"weekNum\":1,\"status\":0}]}");
		reply("/ijinbu/brand/getDutyStudentList", "{\"status\":1,\"msg\":\"ok\",\"result\":["
				+ "{\"userId\":\"p1\",\"userName\":\"李明\"},{\"userId\":\"p2\",\"userName\":\"王芳\"}]}");
		// Starts the group screen directly. The extras give class c1, duty "1", group 1 and the
		// current week, which is everything the screen otherwise gets from the arrange screen.
		ClassAttendantGroupActivity group = start(ClassAttendantGroupActivity.class, new Intent().putExtra("class_id", "c1")
				.putExtra("attendant_id", "1").putExtra("group_id", 1).putExtra("is_this_week", true).putExtra("title", "第一组"));
		row(group.findViewById(R.id.listview), 1).findViewById(R.id.tv_arrange).performClick();
		ClassAttendantUnArrangeListActivity unarranged = start(ClassAttendantUnArrangeListActivity.class, next(group, ClassAttendantUnArrangeListActivity.class));
		// p1 is left out of the pick list even though the details hold two entries for that
		// student. Only p2 remains.
		assertEquals(java.util.Arrays.asList("王芳"), rows(unarranged.findViewById(R.id.listview)));
	}

	@Test
	public void unsavedChangesAskBeforeLeavingAndEmptyPicksAreRefused() throws Exception {
		login(loginReply("", "803"));
		reply("/ijinbu/brand/getDutyDetailsList", "{\"status\":1,\"msg\":\"ok\",\"result\":["
				+ "{\"userId\":\"p1\",\"userName\":\"李明\",\"weekNum\":1,\"status\":1}]}");
		// An empty student list means nothing can be picked, so the send below has no selection.
		reply("/ijinbu/brand/getDutyStudentList", "{\"status\":1,\"msg\":\"ok\",\"result\":[]}");
		ClassAttendantUnArrangeListActivity unarranged = start(ClassAttendantUnArrangeListActivity.class,
				new Intent().putExtra("class_id", "c1").putExtra("week", "周一").putExtra("week_id", 1));
		unarranged.findViewById(R.id.header_send_button).performClick();
		// Sending with no pick is refused with a toast, and the screen stays open.
		assertEquals("请选择要安排的人员", ShadowToast.getTextOfLatestToast());

		ClassAttendantGroupActivity group = start(ClassAttendantGroupActivity.class, new Intent().putExtra("class_id", "c1")
				.putExtra("attendant_id", "1").putExtra("group_id", 1).putExtra("is_this_week", true).putExtra("title", "第一组"));
		ListView days = group.findViewById(R.id.listview);
		GridView monday = row(days, 0).findViewById(R.id.grid_view);
		// Deleting the first member of Monday's grid leaves the group with an unsaved change.
		row(monday, 0).findViewById(R.id.iv_delete).performClick();
		group.findViewById(R.id.header_back).performClick();
		settle();
		// Because of the unsaved change, pressing back does not close the screen. Instead it shows
		// a fragment tagged "save" that asks whether to save first.
		assertFalse(group.isFinishing());
		assertNotNull(group.getFragmentManager().findFragmentByTag("save"));
	}
}
