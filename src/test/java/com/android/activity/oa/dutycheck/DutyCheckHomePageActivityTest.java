/*
 * Exercises the screens a teacher on duty uses: the class-check form with its category, score and
 * class pickers, the draft box on the home screen, the check-list rows, and the cover-check form.
 * Picker activities are started from the intent the form launched, and their result is fed back
 * with receiveResult. Each check that is sent is verified through the request's data field, which
 * carries the check as JSON.
 */
package com.android.activity.oa.dutycheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.widget.ExpandableListView;

import com.android.activity.oa.OfficeScreenTest;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.widget.CustomerSpinner;

import org.junit.Test;

/** A teacher on duty records a class inspection, keeps it as a draft, and publishes the draft later. */
public class DutyCheckHomePageActivityTest extends OfficeScreenTest {
	@Test
	public void keepsDraftAndPublishesItLater() throws Exception {
		signIn();
		// The category reply gives one category, k1, with status 2 and a numeric score. The form
		// shows that category's description once it is picked.
		reply("/ijinbu/app/checkService/getDutyDayInfo", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"supervisor\":{\"id\":\"u9\",\"name\":\"王主任\"},"
				+ "\"placeWithTeachersList\":[{\"place\":\"操场\",\"teachers\":[{\"id\":\"u1\",\"name\":\"张老师\"}]}]}}");
		reply("/ijinbu/app/checkService/claDayScorePageList", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"data\":[]}}");
		reply("/ijinbu/app/checkService/checkCategoryList", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"id\":\"k1\",\"name\":\"卫生\","
				+ "\"score\":\"5\",\"status\":2,\"description\":\"教室地面与桌面\"}]}");
		reply("/ijinbu/app/public/getAllGradeClassBySchool", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"gradeList\":[{\"gradeId\":\"g1\","
				+ "\"gradeName\":\"一年级\",\"classList\":[{\"classId\":\"c1\",\"className\":\"一年级1班\"}]}]}}");
		DutyCheckHomePageActivity home = start(DutyCheckHomePageActivity.class, new Intent());
		home.findViewById(R.id.tv_duty_check_add).performClick();
		Intent publishIntent = shadowOf(home).getNextStartedActivity();
		PublishClassCheckActivity publish = start(PublishClassCheckActivity.class, publishIntent);

		publish.findViewById(R.id.pick_duty_check_type).performClick();
		// Confirming the popup without scrolling keeps its first entry, k1, so k1's description
		// fills tv_describe.
		popup().findViewById(R.id.done).performClick();
		assertEquals("教室地面与桌面", text(publish, R.id.tv_describe));
		publish.findViewById(R.id.pick_duty_check_score).performClick();
		popup().findViewById(R.id.done).performClick();
		publish.findViewById(R.id.tv_duty_check_class).performClick();
		Intent chooseIntent = shadowOf(publish).getNextStartedActivity();
		ChooseClassActivity choose = start(ChooseClassActivity.class, chooseIntent);
		ExpandableListView grades = (ExpandableListView) choose.findViewById(R.id.exlv_choosegrade);
		// Builds the child row for grade 0, class 0 straight from the adapter instead of expanding
		// the group first, then clicks it.
		grades.getExpandableListAdapter().getChildView(0, 0, true, null, grades).findViewById(R.id.rl_child).performClick();
		shadowOf(publish).receiveResult(chooseIntent, android.app.Activity.RESULT_OK, shadowOf(choose).getResultIntent());
		type(publish, R.id.et_duty_check_content, "地面有纸屑");

		// kept as a draft
		publish.findViewById(R.id.btn_save).performClick();
		settle();
		((DialogFragment) publish.getFragmentManager().findFragmentByTag("save")).getDialog().findViewById(R.id.btn_message_right).performClick();
		// The home screen gets only the form's own result code, with no data, and must reload its
		// draft box from that alone.
		shadowOf(home).receiveResult(publishIntent, shadowOf(publish).getResultCode(), null);
		settle();
		assertEquals("一年级1班", text(row(home, R.id.lv_draft_box_list, 0), R.id.tv_classname));

		// opened from the drafts and published
		reply("/ijinbu/app/checkService/addClaDayScore", "{\"status\":1,\"msg\":\"ok\"}");
		// Tapping the draft opens its detail with the saved content. Publishing it sends class c1
		// and category k1 inside data, and closes the detail on success.
		row(home, R.id.lv_draft_box_list, 0).findViewById(R.id.viewgroup_duty_check).performClick();
		CheckDetailActivity detail = next(home, CheckDetailActivity.class);
		assertEquals("地面有纸屑", text(detail, R.id.tv_check_content));
		detail.findViewById(R.id.tv_publish).performClick();
		settle();
		String data = field(request("/addClaDayScore"), "data");
		assertTrue(data.contains("\"claId\":\"c1\"") && data.contains("\"checkCategoryId\":\"k1\""));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void aRecordsPhotosShowOnceWhenItsRowIsBoundAgain() throws Exception {
		signIn();
		reply("/ijinbu/app/checkService/getDutyDayInfo", "{\"status\":1,\"msg\":\"ok\",\"result\":{}}");
		reply("/ijinbu/app/checkService/claDayScorePageList", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"data\":[{\"id\":\"r1\","
				+ "\"cla\":\"一年级1班\",\"type\":\"1\",\"situation\":\"地面干净\",\"situationUrl\":\"/p/a.jpg,/p/b.jpg\"}]}}");
		DutyCheckHomePageActivity home = start(DutyCheckHomePageActivity.class, new Intent());
		android.widget.ListView list = home.findViewById(R.id.lv_check_list);
		// Binding position 0 twice, the second time into the row it returned, mimics list
		// recycling. The gallery must then hold one grid, not one per bind, and that grid must
		// show two photos, one for each comma-separated URL.
		android.view.View row = list.getAdapter().getView(0, null, list);
		// the list binds a recycled row again
		list.getAdapter().getView(0, row, list);
		android.view.ViewGroup gallery = row.findViewById(R.id.gv_duty_check_image);
		assertEquals(1, gallery.getChildCount());
		assertEquals(2, ((android.widget.GridView) gallery.findViewById(R.id.gridview)).getAdapter().getCount());
	}

	@Test
	public void sendsTheStudentAndTypeTheFormHolds() throws Exception {
		signIn();
		reply("/ijinbu/app/checkService/getDutyDayInfo", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"supervisor\":{\"id\":\"u1\",\"name\":\"张老师\"},"
				+ "\"placeWithTeachersList\":[{\"place\":\"操场\",\"teachers\":[{\"id\":\"u3\",\"name\":\"李老师\"}]}]}}");
		reply("/ijinbu/app/checkService/checkCategoryList", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"id\":\"k1\",\"name\":\"卫生\",\"score\":\"5\",\"status\":2},"
				+ "{\"id\":\"k2\",\"name\":\"纪律\",\"score\":\"优、良\",\"status\":1},{\"id\":\"k3\",\"name\":\"礼仪\",\"score\":\"优、良\",\"status\":1}]}");
		reply("/ijinbu/app/checkService/addClaDayScore", "{\"status\":1,\"msg\":\"ok\"}");

		// a class picked after a student drops that student
		PublishClassCheckActivity publish = start(PublishClassCheckActivity.class, new Intent());
		// Each entry lists an extra name, its value, a label extra name and its label. A userId
		// entry goes to the student picker and every other entry goes to the class picker, so
		// picking in the order class, student, class ends on a class choice.
		String[][] picks = {{"classId", "c1", "className", "一年级1班"}, {"userId", "s1", "userName", "王小明"}, {"classId", "c2", "className", "一年级2班"}};
		for (String[] pick : picks) {
			publish.findViewById(pick[0].equals("userId") ? R.id.tv_duty_check_student : R.id.tv_duty_check_class).performClick();
			// The result intent is built here. The launched intent only tells Robolectric which
			// pending request the result answers.
			shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), android.app.Activity.RESULT_OK,
					new Intent().putExtra(pick[0], pick[1]).putExtra(pick[2], pick[3]));
		}
		type(publish, R.id.et_duty_check_content, "地面有纸屑");
		publish.findViewById(R.id.btn_commit).performClick();
		settle();
		String data = field(request("/addClaDayScore"), "data");
		// data must name the last class c2 and must carry no stuUserId key at all.
		assertTrue(data, data.contains("\"claId\":\"c2\"") && !data.contains("stuUserId"));

		// a cover check goes out with the type picked, also when a failed draft is sent again
		reply("/ijinbu/app/checkService/addWeekTeacherScore", "{\"status\":1,\"msg\":\"ok\"}");
		// The spinners are driven through OnItemSelect with an index and a label. Index 1 with
		// label 礼仪 must send k3, the category of that name in the reply.
		PublishOtherCheckActivity other = start(PublishOtherCheckActivity.class, new Intent());
		((CustomerSpinner) other.findViewById(R.id.tv_duty_check_type)).OnItemSelect(1, "礼仪");
		((CustomerSpinner) other.findViewById(R.id.tv_duty_check_teacher)).OnItemSelect(0, "李老师");
		type(other, R.id.et_duty_check_content, "未佩戴红领巾");
		other.findViewById(R.id.btn_commit).performClick();
		settle();
		assertTrue(field(request("/addWeekTeacherScore"), "data").contains("\"checkCategoryId\":\"k3\""));

		// The cover endpoint now fails with status 0 while the draft is published twice. The count
		// of three calls, one from the form above and two here, shows that a second tap after a
		// failure still sends the request.
		reply("/ijinbu/app/checkService/addWeekTeacherScore", "{\"status\":0,\"msg\":\"网络繁忙\"}");
		// The draft detail reads the check from the JSON data extra. Type 2 with a teacherName is
		// expected to publish through addWeekTeacherScore.
		CheckDetailActivity draft = start(CheckDetailActivity.class, new Intent().putExtra("data", "{\"type\":\"2\",\"checkCategoryId\":\"k3\","
				+ "\"teacherName\":\"李老师\",\"createdate\":\"2024-03-04 10:00:00\"}"));
		draft.findViewById(R.id.tv_publish).performClick();
		settle();
		draft.findViewById(R.id.tv_publish).performClick();
		settle();
		assertEquals(3, server.requests().stream().filter(r -> r.getPath().endsWith("/addWeekTeacherScore")).count());
	}
}
