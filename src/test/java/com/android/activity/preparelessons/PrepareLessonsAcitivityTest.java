/*
 * Exercises the learning-guide screens: the guide list, the read and feedback status by class, a
 * student's feedback detail, the publish screen and its lesson picker. Each test logs in, queues
 * answers for the guidService paths it will hit, starts a screen and checks what is shown, which
 * screen starts next, or which form fields are sent. The picker tests share the publish and asked
 * fields, so openPicker must run before handBack, which returns the picker's result to that same
 * publish screen. Other tests recreate activities or detach and reattach fragments, and check that
 * lists come back filled, once, and with the same class.
 */
package com.android.activity.preparelessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.ScreenTest;
import com.android.activity.preparelessons.fragment.PrepareLessonsListFragment;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.view.SlidingTabView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PrepareLessonsAcitivityTest extends ScreenTest {
	private static final String PATH = "/ijinbu/app/guidService/";

	@Test
	public void listsAGuideThenItsFeedback() throws Exception {
		login(loginReply(""));
		// pageCount 1 with a single guide, so the list holds one row and there is no further page.
		reply(PATH + "learningGuidList", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":1,\"data\":[{\"guidId\":\"g1\","
				+ "\"courseName\":\"语文\",\"createTime\":\"2024-03-01\",\"classDate\":\"3月2日第1节\",\"teacherName\":\"张老师\","
				+ "\"content\":\"预习第二课\",\"attachmentSize\":\"0\",\"readCount\":\"1\",\"unreadCount\":\"0\",\"feedbackNum\":\"1\",\"notFeedbackCount\":\"0\"}]}}");
		reply(PATH + "learningGuidClasses", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"classId\":\"c1\",\"className\":\"一年级1班\",\"stuCount\":\"1\"}]}");
		reply(PATH + "learningGuidStudentList", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"data\":[{\"guidStuId\":\"gs1\",\"stuName\":\"李明\","
				+ "\"parentName\":\"李妈妈\",\"feedbackRelation\":\"妈妈\"}]}}");
		reply(PATH + "learningGuidStudentDetail", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"guidStuId\":\"gs1\",\"stuName\":\"李明\","
				+ "\"feedback\":\"已预习\",\"feedbackRelation\":\"妈妈\",\"feedbackImgAttachments\":[],\"feedbackAudioAttachments\":[]}}");
		PrepareLessonsAcitivity screen = start(PrepareLessonsAcitivity.class, new Intent());

		ListView guides = (ListView) screen.findViewById(R.id.lv_prepare_lessons_histroy);
		assertEquals(1, guides.getAdapter().getCount());
		// The row's feedback area opens the status screen, which is then started from the intent
		// it produced.
		row(guides, 0).findViewById(R.id.rl_prepare_receive_status_feedback).performClick();
		PrepareLessonsStatusActivity status = start(PrepareLessonsStatusActivity.class, shadowOf(screen).getNextStartedActivity());
		ListView students = (ListView) status.findViewById(R.id.lv_prepare_status);
		// The student row leads to the detail, which must show the feedback from
		// learningGuidStudentDetail.
		row(students, 0).performClick();
		PrepareLessonsFeedbackDetailsActivity feedback = start(PrepareLessonsFeedbackDetailsActivity.class, shadowOf(status).getNextStartedActivity());
		assertEquals("已预习", ((TextView) feedback.findViewById(R.id.tv_prepare_feedback_contain)).getText().toString());
	}

	@Test
	public void publishesAGuideForAChosenLesson() throws Exception {
		login(loginReply(""));
		reply(PATH + "publishLearningGuid", "{\"status\":1,\"msg\":\"ok\"}");
		PublishPrepareLessonsActivity screen = start(PublishPrepareLessonsActivity.class, new Intent());
		screen.findViewById(R.id.rl_class_time).performClick();
		// With no subject chosen, the class-time row does not open and shows the empty-course
		// toast instead.
		assertEquals(getString(R.string.prepare_lessons_course_empty), ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.header_send_button).performClick();
		assertEquals("请选择上课课程", ShadowToast.getTextOfLatestToast());
		// OnItemSelect is called directly in place of tapping through the subject picker, choosing
		// 语文 at position 0.
		screen.OnItemSelect(0, "语文"); // the subject picker's choice
		screen.findViewById(R.id.rl_class_time).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		// The chooser's result is a JSON array of picked cells; its schedule_detail_id sd9 must
		// later appear in jsonData.
		shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("course_choose_list",
				"[{\"cell\":\"311\",\"main\":\"语文\",\"vice\":\"一年级1班\",\"courseTag\":{\"date\":\"2024-03-02\",\"schedule_detail_id\":\"sd9\"}}]"));
		screen.findViewById(R.id.header_send_button).performClick();
		// A subject and a lesson are chosen but there is no content or attachment, so the send is
		// refused with a toast.
		assertEquals("请输入内容或者选择附件", ShadowToast.getTextOfLatestToast());
		settle();
		// settle gives any request time to reach the server, so a null here means the refused send
		// produced none.
		assertNull(request("/publishLearningGuid"));
		((EditText) screen.findViewById(R.id.et_prepare_lessons_contain)).setText("预习第二课");
		screen.findViewById(R.id.header_send_button).performClick();
		settle();
		assertEquals("预习第二课", field(request("/publishLearningGuid"), "content"));
		// The picked lesson travels inside jsonData, so only its id is checked.
		assertTrue(field(request("/publishLearningGuid"), "jsonData").contains("sd9"));
	}

	/**
	 * Set by openPicker and read by handBack: the publish screen the picker came from and the
	 * intent that opened it, which receiveResult needs to route the result back.
	 */
	private PublishPrepareLessonsActivity publish;
	private Intent asked;

	/** The lesson picker, opened from the publish screen after its subject is chosen, as a user does. */
	private CourseChooseActivity openPicker() throws Exception {
		publish = start(PublishPrepareLessonsActivity.class, new Intent());
		// The subject is chosen first, because the class-time row does not open the picker without
		// one.
		publish.OnItemSelect(0, "语文"); // the subject picker's choice
		publish.findViewById(R.id.rl_class_time).performClick();
		asked = shadowOf(publish).getNextStartedActivity();
		return start(CourseChooseActivity.class, asked);
	}

	/** Confirms the picker's choice and returns the lessons that the publish screen then shows. */
	private String handBack(CourseChooseActivity picker) {
		// The send button confirms the pick; its result code and intent go unchanged to the
		// publish screen, which lists the picks in tv_class_time.
		picker.findViewById(R.id.header_send_button).performClick();
		shadowOf(publish).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		return ((TextView) publish.findViewById(R.id.tv_class_time)).getText().toString();
	}

	/** Where a view sits on screen: x, y. */
	private static int[] at(View view) {
		// getLocationOnScreen fills the array with x, then y.
		int[] xy = new int[2];
		view.getLocationOnScreen(xy);
		return xy;
	}

	@Test
	public void theLessonPickerShowsEachLessonBesideItsRowAndUnderItsDateAndHandsThePickBack() throws Exception {
		login(loginReply(""));
		reply(PATH + "getCourseData", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"hasPrev\":false,"
				+ "\"headers\":[{\"date\":\"2024-03-04 00:00\",\"dateShow\":\"03-04\",\"weekShow\":\"周一\"}],"
				+ "\"timeList\":[{\"cell\":\"121\",\"main\":\"第1节\",\"vice\":\"08:00-08:45\"},{\"cell\":\"131\",\"main\":\"第2节\",\"vice\":\"14:00-14:45\"}],"
				+ "\"classDatas\":[{\"id\":\"sd9\",\"courseName\":\"语文\",\"className\":\"一年级1班\",\"date\":\"2024-03-04 14:00\","
				+ "\"dateShow\":\"03-04\",\"period\":\"3\",\"orderIndex\":\"1\"}]}}");
		CourseChooseActivity picker = openPicker();
		// Monday's afternoon lesson stands beside the side column's first afternoon row and under Monday's date
		View lesson = ((GridView) picker.findViewById(R.id.teacherafter_gridview)).getChildAt(0);
		// The lesson has the same y as the side column's first afternoon row.
		assertEquals(at(picker.findViewById(R.id.rl_pm_first))[1], at(lesson)[1]);
		// The lesson has the same x as Monday's date header.
		assertEquals(at(picker.findViewById(R.id.tv_mon_date))[0], at(lesson)[0]);
		// the week buttons carry their words, side by side on one row
		TextView prev = (TextView) picker.findViewById(R.id.btn_week_prev), next = (TextView) picker.findViewById(R.id.btn_week_next);
		assertEquals("上一周 下一周", prev.getText() + " " + next.getText());
		// An equal y means both buttons sit on one row.
		assertEquals(at(prev)[1], at(next)[1]);
		tap(lesson);
		// The handed-back text reads class, date, weekday, part of day, then lesson number.
		assertEquals("一年级1班 03-04 周一 下午 第一节", handBack(picker));
	}

	@Test
	public void theLessonPickerHandsBackAMorningLessonBelowAReadingRowAndAnEveningLessonAfterThreeAfternoonLessons() throws Exception {
		login(loginReply(""));
		reply(PATH + "getCourseData", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"hasPrev\":false,"
				+ "\"headers\":[{\"date\":\"2024-03-04 00:00\",\"dateShow\":\"03-04\",\"weekShow\":\"周一\"}],"
				+ "\"timeList\":[{\"cell\":\"111\",\"main\":\"1\",\"vice\":\"\"},{\"cell\":\"121\",\"main\":\"第1节\",\"vice\":\"\"},"
				+ "{\"cell\":\"131\",\"main\":\"第1节\",\"vice\":\"\"},{\"cell\":\"132\",\"main\":\"第2节\",\"vice\":\"\"},"
				+ "{\"cell\":\"133\",\"main\":\"第3节\",\"vice\":\"\"},{\"cell\":\"141\",\"main\":\"1\",\"vice\":\"\"}],"
				+ "\"classDatas\":[{\"id\":\"sd1\",\"courseName\":\"语文\",\"className\":\"一年级1班\",\"date\":\"2024-03-04 08:00\",\"dateShow\":\"03-04\",\"period\":\"2\",\"orderIndex\":\"1\"},"
				+ "{\"id\":\"sd2\",\"courseName\":\"数学\",\"className\":\"一年级1班\",\"date\":\"2024-03-04 19:00\",\"dateShow\":\"03-04\",\"period\":\"4\",\"orderIndex\":\"1\"}]}}");
		CourseChooseActivity picker = openPicker();
		// Monday's 第1节 under the reading row (morning grid row 2), the evening lesson after the three afternoon rows (row 4)
		tap(((GridView) picker.findViewById(R.id.teachermon_gridview)).getChildAt(7));
		// Scrolls the table up 300 pixels so the lower afternoon grid rows are on screen before
		// the tap.
		drag(picker.findViewById(R.id.scrollview2), -300);
		// Child 21 is 3 × 7 + 0, the fourth row's Monday cell.
		tap(((GridView) picker.findViewById(R.id.teacherafter_gridview)).getChildAt(21));
		// Both picks come back in tap order, joined by a comma.
		assertEquals("一年级1班 03-04 周一 上午 第一节,一年级1班 03-04 周一 晚上 第一节", handBack(picker));
	}

	private static String getString(int id) {
		// Reads a string resource from the application so that expected toasts follow the
		// resources.
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void loadMoreFetchesTheLastPageThenStops() throws Exception {
		login(loginReply(""));
		reply(PATH + "learningGuidList", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":2,\"data\":[{\"guidId\":\"g1\","
				+ "\"courseName\":\"语文\",\"classDate\":\"3月2日第1节\",\"content\":\"预习第二课\",\"readCount\":\"0\"}]}}");
		PrepareLessonsAcitivity screen = start(PrepareLessonsAcitivity.class, new Intent());
		// The loop keeps the last list fragment it finds among the activity's fragments.
		PrepareLessonsListFragment list = null;
		for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
			if (f instanceof PrepareLessonsListFragment) list = (PrepareLessonsListFragment) f;
		}
		// Called directly with a null view, as the pull view's load-more would; with pageCount 2,
		// page 2 is still to fetch.
		list.onFooterLoad(null); // the pull view's load-more
		settle();
		assertEquals("2", field(request("/learningGuidList"), "pageNo"));
		// Request count after page 2 is fetched; with both pages loaded, the next load-more must
		// send nothing, so the count stays the same.
		int sent = server.requests().size();
		list.onFooterLoad(null);
		settle();
		assertEquals(sent, server.requests().size());
	}

	@Test
	public void turningTheScreenKeepsOneGuideList() throws Exception {
		login(loginReply(""));
		reply(PATH + "learningGuidList", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":1,\"data\":[]}}");
		org.robolectric.android.controller.ActivityController<PrepareLessonsAcitivity> screen =
				org.robolectric.Robolectric.buildActivity(PrepareLessonsAcitivity.class, new Intent()).setup();
		settle();
		// Recreate tears the activity down and builds it again; the list fragment must end up
		// there once, not twice.
		screen.recreate();
		settle();
		int lists = 0;
		for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
			if (f instanceof PrepareLessonsListFragment) lists++;
		}
		assertEquals(1, lists);
	}

	@Test
	public void theGuideListShowsAgainWhenItsViewIsMadeAgain() throws Exception {
		login(loginReply(""));
		reply(PATH + "learningGuidList", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":1,\"data\":[{\"guidId\":\"g1\","
				+ "\"courseName\":\"语文\",\"classDate\":\"3月2日第1节\",\"content\":\"预习第二课\",\"readCount\":\"0\"}]}}");
		PrepareLessonsAcitivity screen = start(PrepareLessonsAcitivity.class, new Intent());
		Fragment list = screen.getSupportFragmentManager().findFragmentById(R.id.rl_contain);
		// Detaching destroys the fragment's view and attaching builds a new one, which must be
		// filled with the guide again rather than left empty.
		screen.getSupportFragmentManager().beginTransaction().detach(list).commitNow();
		screen.getSupportFragmentManager().beginTransaction().attach(list).commitNow();
		settle();
		assertTrue(rows((ListView) screen.findViewById(R.id.lv_prepare_lessons_histroy)).get(0).contains("预习第二课"));
	}

	@Test
	public void theFirstClassShowsAgainWhenItsPageIsDetachedAndAttached() throws Exception {
		login(loginReply(""));
		reply(PATH + "learningGuidClasses", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"classId\":\"c1\",\"className\":\"一年级1班\",\"stuCount\":\"1\"}]}");
		reply(PATH + "learningGuidStudentList", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"data\":[{\"guidStuId\":\"gs1\",\"stuName\":\"李明\"}]}}");
		PrepareLessonsStatusActivity status = start(PrepareLessonsStatusActivity.class, new Intent()
				.putExtra(PrepareLessonsStatusActivity.PREPARE_ID, "g1").putExtra(PrepareLessonsStatusActivity.PREPARE_STATUS, "3"));
		// pagerItemList holds the class pages as framework fragments, so they are detached through
		// the framework manager, not the support one.
		android.app.Fragment first = ((SlidingTabView) status.findViewById(R.id.stv_prepare_students)).pagerItemList.get(0);
		// what the pager does with a page that it leaves far behind and then comes back to
		status.getFragmentManager().beginTransaction().detach(first).commitNow();
		status.getFragmentManager().beginTransaction().attach(first).commitNow();
		settle();
		assertTrue(rows((ListView) first.getView().findViewById(R.id.lv_prepare_status)).get(0).contains("李明"));
	}

	@Test
	public void theFirstClassShowsAgainWhenPagedFarAwayAndBack() throws Exception {
		login(loginReply(""));
		StringBuilder classes = new StringBuilder();
		// Builds seven classes, c1 to c7, named 1班 to 7班.
		for (int i = 1; i <= 7; i++) {
			classes.append(i > 1 ? "," : "").append("{\"classId\":\"c").append(i).append("\",\"className\":\"").append(i).append("班\",\"stuCount\":\"1\"}");
		}
		reply(PATH + "learningGuidClasses", "{\"status\":1,\"msg\":\"ok\",\"result\":[" + classes + "]}");
		reply(PATH + "learningGuidStudentList", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"data\":[{\"guidStuId\":\"gs1\",\"stuName\":\"李明\"}]}}");
		PrepareLessonsStatusActivity status = start(PrepareLessonsStatusActivity.class, new Intent()
				.putExtra(PrepareLessonsStatusActivity.PREPARE_ID, "g1").putExtra(PrepareLessonsStatusActivity.PREPARE_STATUS, "3"));
		SlidingTabView tabView = (SlidingTabView) status.findViewById(R.id.stv_prepare_students);
		// The tab strip is the first child of the tab view's second child.
		android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) tabView.getChildAt(1)).getChildAt(0);
		for (int i = 1; i <= 6; i++) { // tab by tab to the seventh class, more pages away than the pager keeps
			tap(tabs.getChildAt(i));
			settle();
		}
		// Back on the first tab, its page must have a view again and that view must list its
		// student.
		tap(tabs.getChildAt(0));
		settle();
		View first = tabView.pagerItemList.get(0).getView();
		assertTrue("the first class's page is blank", first != null && rows((ListView) first.findViewById(R.id.lv_prepare_status)).get(0).contains("李明"));
	}

	@Test
	public void turningTheStudentListKeepsItsClass() throws Exception {
		login(loginReply(""));
		reply(PATH + "learningGuidClasses", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"classId\":\"c1\",\"className\":\"一年级1班\",\"stuCount\":\"1\"}]}");
		reply(PATH + "learningGuidStudentList", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"data\":[{\"guidStuId\":\"gs1\",\"stuName\":\"李明\"}]}}");
		org.robolectric.android.controller.ActivityController<PrepareLessonsStatusActivity> status = org.robolectric.Robolectric.buildActivity(
				PrepareLessonsStatusActivity.class, new Intent().putExtra(PrepareLessonsStatusActivity.PREPARE_ID, "g1")
						.putExtra(PrepareLessonsStatusActivity.PREPARE_STATUS, "3")).setup();
		settle();
		// The student list must be filled again after recreate.
		status.recreate();
		settle();
		assertTrue(rows((ListView) status.get().findViewById(R.id.lv_prepare_status)).get(0).contains("李明"));
		// Every student list request, before and after recreate, must name class c1.
		for (okhttp3.mockwebserver.RecordedRequest asked : server.requests()) {
			if (asked.getPath().endsWith("/learningGuidStudentList")) assertEquals("c1", field(asked, "classId"));
		}
	}
}
