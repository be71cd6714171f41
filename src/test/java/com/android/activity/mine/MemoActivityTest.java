/*
 * Covers memos. A new memo typed on the add screen is sent with saveMemorandum. When the add
 * screen returns its result, the list asks for confirmation and then reloads, showing the new memo
 * first. Opening an existing memo edits it with updateMemorandum, and its reminder time is sent
 * back unchanged.
 */
package com.android.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.android.activity.mine.model.MyMemoInfo;
import com.velsavo.android.R;

import org.junit.Test;

import okhttp3.mockwebserver.RecordedRequest;

/** A memo saved on the add screen is sent and shows in the list after the refresh. */
public class MemoActivityTest extends MineScreenTest {
	/**
	 * Reused because the list is fetched again after saving, with a new reply registered for the
	 * same path.
	 */
	private static final String LIST = "/ijinbu/app/memorandumService/listEduMemoran";
	/**
	 * A memo with an empty noticeDate, so it carries no reminder.
	 */
	private static final String OLD = "{\"id\":\"1\",\"meContent\":\"周一开会\",\"noticeDate\":\"\",\"updateDate\":\"08:00\"}";

	@Test
	public void aSavedMemoShowsInTheList() throws Exception {
		logIn(LOGIN);
		reply(LIST, "{\"status\":1,\"result\":{\"pageCount\":1,\"data\":[" + OLD + "]}}");
		reply("/ijinbu/app/memorandumService/saveMemorandum", OK);
		MemoActivity memos = start(MemoActivity.class, new Intent());
		ListView list = memos.findViewById(R.id.lv_memolist);
		settleUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals(1, rows(list).size());

		memos.findViewById(R.id.iv_memo_add).performClick();
		Intent add = shadowOf(memos).getNextStartedActivity();
		AddMemoActivity screen = start(AddMemoActivity.class, add);
		((EditText) screen.findViewById(R.id.et_content)).setText("周五交教案");
		screen.findViewById(R.id.header_back_to_complete).performClick();
		settleUntil(screen::isFinishing);
		assertEquals("周五交教案", field(request("/memorandumService/saveMemorandum"), "meContent"));
		assertTrue(screen.isFinishing());

		// The new reply is registered before the result is delivered, so the reload gets both rows
		// with the new memo first.
		reply(LIST, "{\"status\":1,\"result\":{\"pageCount\":1,\"data\":[{\"id\":\"2\",\"meContent\":\"周五交教案\",\"updateDate\":\"09:00\"}," + OLD + "]}}");
		// Delivering the result makes the list screen show a dialog whose "确定" button starts the
		// reload.
		shadowOf(memos).receiveResult(add, Activity.RESULT_OK, new Intent());
		// clickInDialog returns false when the last dialog has no view with that text.
		assertTrue(clickInDialog("确定"));
		settleUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals(2, rows(list).size());
		assertTrue(rows(list).get(0).contains("周五交教案"));
	}

	@Test
	public void editingAMemoKeepsItsReminder() throws Exception {
		logIn(LOGIN);
		// The reminder keeps its two spaces between date and time, and it must come back unchanged
		// in the update.
		reply(LIST, "{\"status\":1,\"result\":{\"pageCount\":1,\"data\":[{\"id\":\"3\",\"meContent\":\"周一开会\","
				+ "\"noticeDate\":\"2024年03月04日  08:00\",\"updateDate\":\"08:00\"}]}}");
		reply("/ijinbu/app/memorandumService/updateMemorandum", OK);
		MemoActivity memos = start(MemoActivity.class, new Intent());
		ListView list = memos.findViewById(R.id.lv_memolist);
		settleUntil(() -> list.getAdapter().getCount() == 1);
		// Tapping a row opens the add screen in edit mode, so saving sends updateMemorandum
		// instead of saveMemorandum.
		list.performItemClick(row(list, 0), 0, 0);
		AddMemoActivity screen = start(AddMemoActivity.class, shadowOf(memos).getNextStartedActivity());
		((EditText) screen.findViewById(R.id.et_content)).setText("周一下午开会");
		screen.findViewById(R.id.header_back_to_complete).performClick();
		settle();
		RecordedRequest sent = request("/memorandumService/updateMemorandum");
		assertEquals("周一下午开会", field(sent, "meContent"));
		assertEquals("2024年03月04日  08:00", field(sent, "noticeDate"));
	}
}
