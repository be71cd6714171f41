/*
 * Walks the notice editor through whole user flows. write fills a ReleaseNoticeActivity with a
 * title, a level and HTML content, and recipients come from ChooseGradeActivity and
 * ChooseSeatActivity. The notice is then sent or saved as a draft against canned replies. The
 * screens are started one by one, so each result is carried back by hand with receiveResult on the
 * caller's shadow, using the intent that caller started. Assertions read the recorded request
 * fields, the tags shown in the editor and the result intents of the pickers.
 */
package com.android.activity.newnotice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.ScreenTest;
import com.android.activity.newnotice.classnotice.ChooseGradeActivity;
import com.android.activity.newnotice.classnotice.ChooseSeatActivity;
import com.android.util.richedit.RichEditor;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.SaveWarningDialog;
import com.velsavo.jujianglibs.widget.TagGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;
import com.android.activity.newnotice.classnotice.model.GetSddsNoticeResInfo;
import com.google.gson.Gson;
import com.android.activity.newnotice.classnotice.model.ClassObjectSeatInfo;
import com.android.activity.newnotice.classnotice.model.StorageClassInfo;
import java.util.ArrayList;

/** A class notice is written, sent to chosen pupils, or kept as a draft. */
public class ReleaseNoticeActivityTest extends ScreenTest {

	/**
	 * A tree of one grade, g1, holding one class, c1; both nodes carry num "2", matching the two
	 * pupils in SEATS.
	 */
	private static final String CLASS_TREE = "{\"status\":1,\"result\":[{\"name\":\"一年级\",\"bindData\":{\"id\":\"g1\",\"nodeType\":\"grade\",\"num\":\"2\"},"
			+ "\"children\":[{\"name\":\"一年级1班\",\"bindData\":{\"id\":\"c1\",\"nodeType\":\"class\",\"num\":\"2\"},\"children\":[]}]}]}";
	/**
	 * Seat chart for class c1 with a single row: stu1 at coordinate 1-1 and stu2 at 1-2.
	 */
	private static final String SEATS = "{\"status\":1,\"result\":[{\"maxRow\":\"1\",\"belongTo\":\"c1\",\"list\":["
			+ "{\"id\":\"stu1\",\"name\":\"李明\",\"coordinate\":\"1-1\",\"belongTo\":\"c1\"},"
			+ "{\"id\":\"stu2\",\"name\":\"王芳\",\"coordinate\":\"1-2\",\"belongTo\":\"c1\"}]}]}";
	// four pupils in two rows, one of them in the ninth column
	private static final String WIDE_SEATS = SEATS.replace("\"maxRow\":\"1\"", "\"maxRow\":\"2\"").replace("}]}]}", "},"
			+ "{\"id\":\"stu3\",\"name\":\"张伟\",\"coordinate\":\"2-1\",\"belongTo\":\"c1\"},"
			+ "{\"id\":\"stu4\",\"name\":\"赵强\",\"coordinate\":\"2-9\",\"belongTo\":\"c1\"}]}]}");

	/**
	 * Shared start of the editor tests: the level text 普通通知 is set directly on the label, and the
	 * send test expects it to go out as important "1".
	 */
	private ReleaseNoticeActivity write(Intent intent, String title) throws Exception {
		ReleaseNoticeActivity release = start(ReleaseNoticeActivity.class, intent);
		((EditText) release.findViewById(R.id.et_notice_title)).setText(title);
		((TextView) release.findViewById(R.id.tv_current_level)).setText("普通通知");
		((RichEditor) release.findViewById(R.id.editor)).setHtml("<p>周三春游，请带好水杯</p>");
		return release;
	}

	@Test
	public void classNoticeGoesToTheChosenPupils() throws Exception {
		// The tree reply feeds ChooseGradeActivity, the detail reply feeds the seat chart, and the
		// save reply answers the final send.
		reply("/ijinbu/app/infomanage/getClassStuTree", CLASS_TREE);
		reply("/ijinbu/app/infomanage/getClassStuDetail", SEATS);
		reply("/ijinbu/app/info/saveOrUpdateNotice", "{\"status\":1,\"msg\":\"成功\"}");
		ReleaseNoticeActivity release = write(new Intent(), "春游通知");

		release.findViewById(R.id.iv_add_object).performClick();
		Intent gradeIntent = shadowOf(release).getNextStartedActivity();
		assertEquals(ChooseGradeActivity.class.getName(), gradeIntent.getComponent().getClassName());
		// The picker is started with the very intent the editor fired, so it sees the extras the
		// editor put there.
		ChooseGradeActivity grade = start(ChooseGradeActivity.class, gradeIntent);
		ExpandableListView classes = grade.findViewById(R.id.exlv_choosegrade);
		classes.expandGroup(0);
		settle();
		((View) Views.withText(row(classes, 1), "一年级1班").getParent()).performClick();
		Intent seatIntent = shadowOf(grade).getNextStartedActivity();
		// The seat screen is opened for the class that was clicked, c1.
		assertEquals("c1", seatIntent.getStringExtra("classId"));

		ChooseSeatActivity seats = start(ChooseSeatActivity.class, seatIntent);
		Views.withText(seats.findViewById(R.id.container), "李明").performClick();
		seats.findViewById(R.id.header_back_to_complete).performClick();
		// The separately started screens are not linked, so the seat result is delivered to the
		// class picker here, keyed by the intent that started it; the class picker's result
		// reaches the editor the same way below.
		shadowOf(grade).receiveResult(seatIntent, Activity.RESULT_OK, shadowOf(seats).getResultIntent());
		grade.findViewById(R.id.header_back_to_complete).performClick();
		shadowOf(release).receiveResult(gradeIntent, Activity.RESULT_OK, shadowOf(grade).getResultIntent());
		// Only the picked pupil, not the class, appears as a tag.
		assertArrayEquals(new String[] { "李明" }, ((TagGroup) release.findViewById(R.id.tag_group_notify_announcement)).getTags());

		release.findViewById(R.id.header_send_button).performClick();
		settle();
		RecordedRequest sent = request("/info/saveOrUpdateNotice");
		// With no isSchool extra, the notice goes out as type class.
		assertEquals("class", field(sent, "type"));
		assertEquals("春游通知", field(sent, "title"));
		assertEquals("1", field(sent, "important"));
		String objects = field(sent, "infoObject");
		// Recipients are sent as JSON keyed by classStu, holding stu1 and leaving out the unpicked
		// stu2.
		assertTrue(objects, objects.startsWith("{\"classStu\":"));
		assertTrue(objects, objects.contains("\"stu1\""));
		assertFalse(objects, objects.contains("stu2"));
		// After a successful send, the editor sets result code 4692 and finishes; the draft test
		// below expects the same code.
		assertEquals(4692, shadowOf(release).getResultCode());
		assertTrue(release.isFinishing());
	}

	@Test
	public void leavingAWrittenNoticeKeepsItAsADraft() throws Exception {
		reply("/ijinbu/app/info/saveOrUpdateDraft", "{\"status\":1,\"msg\":\"成功\"}");
		// isSchool true switches the draft to type school.
		ReleaseNoticeActivity release = write(new Intent().putExtra("isSchool", true), "期中考试安排");

		// A back key press on a written notice opens a SaveWarningDialog under the tag save
		// instead of leaving.
		release.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The dialog sits in the platform FragmentManager, whose transactions commit
		// asynchronously; running them now lets findFragmentByTag see it.
		release.getFragmentManager().executePendingTransactions();
		SaveWarningDialog dialog = (SaveWarningDialog) release.getFragmentManager().findFragmentByTag("save");
		dialog.getView().findViewById(R.id.btn_save_warning_dialog_save).performClick();
		settle();

		RecordedRequest draft = request("/info/saveOrUpdateDraft");
		assertEquals("school", field(draft, "type"));
		assertEquals("期中考试安排", field(draft, "title"));
		assertEquals(4692, shadowOf(release).getResultCode());
	}

	@Test
	public void aPickedDocumentWhoseUploadFailedIsNotKeptInADraft() throws Exception {
		reply("/ijinbu/app/info/saveOrUpdateDraft", "{\"status\":1,\"msg\":\"成功\"}");
		ReleaseNoticeActivity release = write(new Intent().putExtra("isSchool", true), "期中考试安排");
		// a document of the phone picked from 我的文档; the server does not take its upload
		row((android.view.ViewGroup) release.findViewById(R.id.gv_ll_favorite), 0).findViewById(R.id.rl_attach_item).performClick();
		// Clicking the first attachment slot starts a document picker; its intent is kept only as
		// the key for receiveResult.
		Intent docIntent = shadowOf(release).getNextStartedActivity();
		// A real file is made so the picked entry has a localPath that exists; no reply is queued
		// for its upload.
		String doc = replies.newFile("教案.doc").getPath();
		// The picker result is a JSON array of one document marked needUpLoad true.
		shadowOf(release).receiveResult(docIntent, Activity.RESULT_OK, new Intent().putExtra("data",
				"[{\"name\":\"教案\",\"ext\":\"doc\",\"size\":\"1kb\",\"localPath\":\"" + doc + "\",\"needUpLoad\":true}]"));
		settle();

		release.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		release.getFragmentManager().executePendingTransactions();
		SaveWarningDialog dialog = (SaveWarningDialog) release.getFragmentManager().findFragmentByTag("save");
		dialog.getView().findViewById(R.id.btn_save_warning_dialog_save).performClick();
		settle();
		// Saving is refused with the file_unupload toast, and the test expects no draft request to
		// have been recorded.
		assertEquals(release.getString(R.string.file_unupload), ShadowToast.getTextOfLatestToast());
		assertNull(request("/info/saveOrUpdateDraft"));
	}

	@Test
	public void noticeWithoutRecipientsIsNotSent() throws Exception {
		// No recipients were picked and no reply is queued, so the screen must stop before any
		// request.
		ReleaseNoticeActivity release = write(new Intent(), "春游通知");
		release.findViewById(R.id.header_send_button).performClick();
		settle();
		// The refusal is a toast, and the screen stays open.
		assertEquals("请选择通知对象", ShadowToast.getTextOfLatestToast());
		assertNull(request("/info/saveOrUpdateNotice"));
		assertFalse(release.isFinishing());
	}

	@Test
	public void reEditedDraftGoesToItsRemainingPupils() throws Exception {
		reply("/ijinbu/app/info/saveOrUpdateNotice", "{\"status\":1,\"msg\":\"成功\"}");
		// Builds three classStu objects for stu1 to stu3 in class c1, joined by commas: the
		// separator is skipped only while the builder is still empty, so the list reads
		// {..},{..},{..}.
		StringBuilder pupils = new StringBuilder();
		for (String p : new String[] { "stu1", "stu2", "stu3" }) {
			// objectName equals the id, so the tags show stu1, stu2 and stu3.
			pupils.append(pupils.length() == 0 ? "" : ",").append("{\"objectId\":\"" + p + "\",\"objectName\":\"" + p
					+ "\",\"objectType\":\"classStu\",\"objectBelongto\":\"c1\",\"objectBelongtoName\":\"一年级1班\"}");
		}
		// a draft without resources, whose three pupils keep their object type
		GetSddsNoticeResInfo draft = new Gson().fromJson("{\"id\":\"d1\",\"title\":\"春游通知\",\"important\":\"1\","
				+ "\"content\":\"<p>带水杯</p>\",\"infoObject\":[" + pupils + "]}", GetSddsNoticeResInfo.class);
		// type edit together with draftInfo makes the editor open the draft, keeping its id d1.
		ReleaseNoticeActivity release = start(ReleaseNoticeActivity.class, new Intent().putExtra("type", "edit").putExtra("draftInfo", draft));
		TagGroup tags = release.findViewById(R.id.tag_group_notify_announcement);
		// Clicking a tag removes it and the rest shift left, so two clicks on child 0 remove stu1
		// and then stu2, leaving stu3.
		tags.getChildAt(0).performClick();
		tags.getChildAt(0).performClick();
		assertArrayEquals(new String[] { "stu3" }, tags.getTags());

		release.findViewById(R.id.header_send_button).performClick();
		settle();
		RecordedRequest sent = request("/info/saveOrUpdateNotice");
		// An edited draft is sent under its own id as infoId.
		assertEquals("d1", field(sent, "infoId"));
		String objects = field(sent, "infoObject");
		assertTrue(objects, objects.startsWith("{\"classStu\":"));
		assertTrue(objects, objects.contains("\"stu3\""));
		assertFalse(objects, objects.contains("stu1") || objects.contains("stu2"));
	}

	@Test
	public void classWithEveryPupilUntickedIsNoLongerARecipient() throws Exception {
		reply("/ijinbu/app/infomanage/getClassStuTree", CLASS_TREE);
		reply("/ijinbu/app/infomanage/getClassStuDetail", SEATS);
		// c1 is passed as already chosen as a whole class, with no pupils listed.
		StorageClassInfo wholeClass = new StorageClassInfo();
		wholeClass.setId("c1");
		wholeClass.setNodeType("class");
		ArrayList<StorageClassInfo> chosen = new ArrayList<StorageClassInfo>();
		chosen.add(wholeClass);
		ChooseGradeActivity grade = start(ChooseGradeActivity.class, new Intent().putExtra("type", "classStu").putExtra("objectInfo", chosen));
		ExpandableListView classes = grade.findViewById(R.id.exlv_choosegrade);
		// getChildView builds the row of class 0 straight from the adapter, so no group needs
		// expanding before the rl_child click opens the seat screen.
		classes.getExpandableListAdapter().getChildView(0, 0, true, null, classes).findViewById(R.id.rl_child).performClick();
		Intent seatIntent = shadowOf(grade).getNextStartedActivity();
		ChooseSeatActivity seats = start(ChooseSeatActivity.class, seatIntent);
		// Both pupils of the whole class are clicked; the test expects this to untick all of them.
		Views.withText(seats.findViewById(R.id.container), "李明").performClick();
		Views.withText(seats.findViewById(R.id.container), "王芳").performClick();
		seats.findViewById(R.id.header_back_to_complete).performClick();
		shadowOf(grade).receiveResult(seatIntent, Activity.RESULT_OK, shadowOf(seats).getResultIntent());
		grade.findViewById(R.id.header_back_to_complete).performClick();
		// With no pupil left ticked, c1 drops out of the classList result entirely.
		assertTrue(((ArrayList<?>) shadowOf(grade).getResultIntent().getSerializableExtra("classList")).isEmpty());
	}

	@Test
	public void pupilInTheNinthColumnCanBePicked() throws Exception {
		// Both num values become "4", matching the four pupils in WIDE_SEATS; the quoted token "2"
		// occurs only in those two num fields.
		reply("/ijinbu/app/infomanage/getClassStuTree", CLASS_TREE.replace("\"2\"", "\"4\""));
		reply("/ijinbu/app/infomanage/getClassStuDetail", WIDE_SEATS);
		ChooseGradeActivity grade = start(ChooseGradeActivity.class, new Intent().putExtra("type", "classStu").putExtra("objectInfo", new ArrayList<StorageClassInfo>()));
		ExpandableListView classes = grade.findViewById(R.id.exlv_choosegrade);
		classes.getExpandableListAdapter().getChildView(0, 0, true, null, classes).findViewById(R.id.rl_child).performClick();
		ChooseSeatActivity seats = start(ChooseSeatActivity.class, shadowOf(grade).getNextStartedActivity());
		// 赵强 sits at coordinate 2-9, in the second row and the ninth column.
		Views.withText(seats.findViewById(R.id.container), "赵强").performClick();
		seats.findViewById(R.id.header_back_to_complete).performClick();
		// The seat result lists the picked pupils under list; its first entry must be stu4.
		ArrayList<?> picked = (ArrayList<?>) shadowOf(seats).getResultIntent().getSerializableExtra("list");
		assertEquals("stu4", ((ClassObjectSeatInfo) picked.get(0)).getId());
	}

	@Test
	public void deletingOnePickedPupilKeepsTheOthersUnderTheirClass() throws Exception {
		reply("/ijinbu/app/infomanage/getClassStuTree", CLASS_TREE.replace("\"2\"", "\"4\""));
		reply("/ijinbu/app/infomanage/getClassStuDetail", WIDE_SEATS);
		reply("/ijinbu/app/info/saveOrUpdateNotice", "{\"status\":1,\"msg\":\"成功\"}");
		ReleaseNoticeActivity release = write(new Intent(), "春游通知");
		release.findViewById(R.id.iv_add_object).performClick();
		Intent gradeIntent = shadowOf(release).getNextStartedActivity();
		ChooseGradeActivity grade = start(ChooseGradeActivity.class, gradeIntent);
		ExpandableListView classes = grade.findViewById(R.id.exlv_choosegrade);
		classes.getExpandableListAdapter().getChildView(0, 0, true, null, classes).findViewById(R.id.rl_child).performClick();
		Intent seatIntent = shadowOf(grade).getNextStartedActivity();
		ChooseSeatActivity seats = start(ChooseSeatActivity.class, seatIntent);
		// Three of the four pupils are ticked: stu1, stu2 and stu3.
		for (String pupil : new String[] { "李明", "王芳", "张伟" }) {
			Views.withText(seats.findViewById(R.id.container), pupil).performClick();
		}
		seats.findViewById(R.id.header_back_to_complete).performClick();
		shadowOf(grade).receiveResult(seatIntent, Activity.RESULT_OK, shadowOf(seats).getResultIntent());
		grade.findViewById(R.id.header_back_to_complete).performClick();
		shadowOf(release).receiveResult(gradeIntent, Activity.RESULT_OK, shadowOf(grade).getResultIntent());
		TagGroup tags = release.findViewById(R.id.tag_group_notify_announcement);
		// Clicking the 王芳 tag removes stu2 only.
		Views.withText(tags, "王芳").performClick();
		assertArrayEquals(new String[] { "李明", "张伟" }, tags.getTags());

		release.findViewById(R.id.header_send_button).performClick();
		settle();
		String objects = field(request("/info/saveOrUpdateNotice"), "infoObject");
		// The remaining pupils are still sent as children of class c1, with its name and nodeType
		// and with stu1 first, not as loose pupils.
		assertTrue(objects, objects.startsWith("{\"classStu\":[{\"id\":\"c1\",\"name\":\"一年级1班\",\"nodeType\":\"class\",\"children\":[{\"id\":\"stu1\""));
		assertTrue(objects, objects.contains("\"stu3\"") && !objects.contains("stu2"));
	}

	@Test
	public void classTickedAfterPickingOnePupilGoesToTheWholeClass() throws Exception {
		// Inserts a second class, c2, after c1 in the same grade: the pattern children:[]}] occurs
		// once in CLASS_TREE, where c1's empty children are followed by the close of its grade's
		// list.
		reply("/ijinbu/app/infomanage/getClassStuTree", CLASS_TREE.replace("\"children\":[]}]", "\"children\":[]},"
				+ "{\"name\":\"一年级2班\",\"bindData\":{\"id\":\"c2\",\"nodeType\":\"class\",\"num\":\"2\"},\"children\":[]}]"));
		reply("/ijinbu/app/infomanage/getClassStuDetail", SEATS);
		ChooseGradeActivity grade = start(ChooseGradeActivity.class, new Intent().putExtra("type", "classStu").putExtra("objectInfo", new ArrayList<StorageClassInfo>()));
		ExpandableListView classes = grade.findViewById(R.id.exlv_choosegrade);
		// Opens c1's seat chart, where only 李明 is picked.
		classes.getExpandableListAdapter().getChildView(0, 0, true, null, classes).findViewById(R.id.rl_child).performClick();
		Intent seatIntent = shadowOf(grade).getNextStartedActivity();
		ChooseSeatActivity seats = start(ChooseSeatActivity.class, seatIntent);
		Views.withText(seats.findViewById(R.id.container), "李明").performClick();
		seats.findViewById(R.id.header_back_to_complete).performClick();
		shadowOf(grade).receiveResult(seatIntent, Activity.RESULT_OK, shadowOf(seats).getResultIntent());
		// A fresh row for class 0 is built, and its rl_choosegrade_child is clicked to tick the
		// whole class after the single pick.
		classes.getExpandableListAdapter().getChildView(0, 0, true, null, classes).findViewById(R.id.rl_choosegrade_child).performClick();
		grade.findViewById(R.id.header_back_to_complete).performClick();
		ArrayList<?> chosen = (ArrayList<?>) shadowOf(grade).getResultIntent().getSerializableExtra("classList");
		// The result holds just c1, and its empty children mean the whole class replaced the
		// earlier single pupil.
		assertEquals(1, chosen.size());
		assertEquals("c1", ((StorageClassInfo) chosen.get(0)).getId());
		assertTrue(((StorageClassInfo) chosen.get(0)).getChildren().isEmpty());
	}
}
