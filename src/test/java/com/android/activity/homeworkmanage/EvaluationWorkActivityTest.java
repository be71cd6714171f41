/*
 * Drives the homework publishing screen opened from home: choosing a class in its panel, writing
 * text, adding a book, picking a release mode and sending. open logs in and registers the book and
 * publish replies before the screen starts. chooseClass picks the first row of the class panel and
 * confirms it. The tests then check the publish request's fields, the toasts that block sending,
 * and that a recreated screen keeps its text and classes.
 */
package com.android.activity.homeworkmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ScreenTest;
import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

public class EvaluationWorkActivityTest extends ScreenTest {
	private EvaluationWorkActivity open() throws Exception {
		login(loginReply("", "502"));
		reply("/ijinbu/app/homebookService/getHomebookNew", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"id\":3,\"bookName\":\"语文课本\"}]}");
		reply("/ijinbu/app/homeworkService/publishHomework", "{\"status\":1,\"msg\":\"ok\"}");
		// from_home true is the extra the screen is opened with in every test here.
		return start(EvaluationWorkActivity.class, new Intent().putExtra("from_home", true));
	}

	/** Chooses 一年级1班 in the class panel. */
	private void chooseClass(EvaluationWorkActivity screen) throws Exception {
		screen.findViewById(R.id.rl_elchooseclass).performClick();
		settle();
		ListView classes = (ListView) screen.findViewById(R.id.mChooseListView);
		// Row 0 of the panel. The tests expect it to be 一年级1班, sent as classId c1.
		classes.performItemClick(row(classes, 0), 0, 0);
		screen.findViewById(R.id.rl_classcontrol_sure).performClick();
		settle();
	}

	@Test
	public void publishesToChosenClassWithTextAndBook() throws Exception {
		EvaluationWorkActivity screen = open();
		chooseClass(screen);
		assertEquals("一年级1班", ((TextView) screen.findViewById(R.id.tv_class)).getText().toString());

		// text, then the book
		((EditText) screen.findViewById(R.id.et_homework_contain)).setText("背诵第一课");
		GridView books = (GridView) screen.findViewById(R.id.gv_bookmarks);
		// Tapping the first book's label is what puts 《语文课本》 after the text in the sent contents.
		row(books, 0).findViewById(R.id.tv_item_bookmarks).performClick();

		screen.findViewById(R.id.header_send_button).performClick();
		settle();
		RecordedRequest publish = request("/publishHomework");
		assertEquals("c1", field(publish, "classIds"));
		// No course is picked on this screen, yet courseId must be sub1.
		assertEquals("sub1", field(publish, "courseId"));
		// The double backslash in the literal means the sent contents hold a backslash followed by
		// n between the text and the book, not a line break. The actual contents serve as the
		// failure message.
		assertTrue(field(publish, "contents"), field(publish, "contents").contains("背诵第一课\\n《语文课本》："));
	}

	@Test
	public void refusesWithoutClassOrContent() throws Exception {
		EvaluationWorkActivity screen = open();
		// The class is checked before the content. With neither, the class toast shows; with a
		// class but no text, the incomplete-information toast shows.
		screen.findViewById(R.id.header_send_button).performClick();
		assertEquals("请选择班级", ShadowToast.getTextOfLatestToast());
		chooseClass(screen);
		screen.findViewById(R.id.header_send_button).performClick();
		assertEquals("作业信息不完整", ShadowToast.getTextOfLatestToast());
		settle();
		// Neither refusal may reach the server, so no publish request is recorded.
		assertNull(request("/publishHomework"));
	}

	@Test
	public void immediatePublishAfterATimedOneSendsNoTime() throws Exception {
		EvaluationWorkActivity screen = open();
		chooseClass(screen);
		((EditText) screen.findViewById(R.id.et_homework_contain)).setText("背诵第一课");
		TextView mode = (TextView) screen.findViewById(R.id.tv_releasemode);
		screen.findViewById(R.id.rl_releasemode).performClick();
		// The release-mode screen is never run; its result is fed back directly, first as a timed
		// release (type 2) with a time.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(),
				Activity.RESULT_OK, new Intent().putExtra("type", "2").putExtra("time", "2024-03-02 08:00:00"));
		assertEquals("统一发布", mode.getText().toString());
		screen.findViewById(R.id.rl_releasemode).performClick();
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(),
				Activity.RESULT_OK, new Intent().putExtra("type", "1"));
		// Going back to type 1 must drop the time chosen before: publishType is 1 and there is no
		// publishTime field at all.
		assertEquals("立即发布", mode.getText().toString());
		screen.findViewById(R.id.header_send_button).performClick();
		settle();
		assertEquals("1", field(request("/publishHomework"), "publishType"));
		assertNull(field(request("/publishHomework"), "publishTime"));
	}

	@Test
	public void cancellingTheClassPanelKeepsTheChosenClasses() throws Exception {
		EvaluationWorkActivity screen = open();
		chooseClass(screen);
		screen.findViewById(R.id.rl_elchooseclass).performClick();
		// Cancelling the reopened panel must not clear the earlier choice. The release-mode screen
		// receives the chosen classes in its classList extra.
		screen.findViewById(R.id.tv_classcontrol_cancel).performClick();
		screen.findViewById(R.id.rl_releasemode).performClick();
		assertTrue(shadowOf(screen).getNextStartedActivity().getStringExtra("classList").contains("一年级1班"));
	}

	@Test
	public void turningTheScreenWithTheBookOrSaveDialogOpenKeepsTheText() throws Exception {
		// open is run only for its login and replies. Its screen is finished so that the
		// controller below owns the screen that gets recreated.
		open().finish();
		ActivityController<EvaluationWorkActivity> screen = Robolectric.buildActivity(EvaluationWorkActivity.class, new Intent().putExtra("from_home", true)).setup();
		settle();
		// The screen is recreated while the dialog opened by row 1's add button is still showing.
		row((GridView) screen.get().findViewById(R.id.gv_bookmarks), 1).findViewById(R.id.ib_item_add).performClick();
		screen.recreate();
		settle();
		((EditText) screen.get().findViewById(R.id.et_homework_contain)).setText("背诵第一课");
		// Back with typed text is pressed before the second recreation. The typed text must
		// survive it.
		screen.get().findViewById(R.id.header_back).performClick();
		screen.recreate();
		settle();
		assertEquals("背诵第一课", ((EditText) screen.get().findViewById(R.id.et_homework_contain)).getText().toString());
	}

	@Test
	public void turningTheScreenWithTheClassPanelOpenKeepsItsClasses() throws Exception {
		open().finish();
		ActivityController<EvaluationWorkActivity> screen = Robolectric.buildActivity(EvaluationWorkActivity.class, new Intent().putExtra("from_home", true)).setup();
		settle();
		// The class panel is left open across the recreation. chooseClass then works on the new
		// instance, so the panel's classes must have been kept.
		screen.get().findViewById(R.id.rl_elchooseclass).performClick();
		settle();
		screen.recreate();
		settle();
		chooseClass(screen.get());
		assertEquals("一年级1班", ((TextView) screen.get().findViewById(R.id.tv_class)).getText().toString());
	}
}
