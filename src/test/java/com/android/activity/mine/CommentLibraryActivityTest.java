/*
 * Covers the comment bank. My comments are listed from the server. The add screen sends the type
 * and level picked in bottom popups, together with the typed content. The library's level filter
 * must stay applied when the comment type changes. The add button must come back after switching
 * to the system bank and back again.
 */
package com.android.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velsavo.android.R;

import org.junit.Test;

import okhttp3.mockwebserver.RecordedRequest;

/** The comment bank lists my comments; a new comment with its picked type and level reaches the server. */
public class CommentLibraryActivityTest extends MineScreenTest {

	/**
	 * Settles first so the popup opened by the previous click exists. Then it clicks the row at
	 * position in the upward list, passing position as both the position and the id.
	 */
	private void pick(int position) throws Exception {
		settle();
		ListView items = popup().findViewById(R.id.control_upward_list);
		items.performItemClick(row(items, position), position, position);
	}

	@Test
	public void listsAndAddsComments() throws Exception {
		logIn(LOGIN);
		reply("/ijinbu/app/commentService/getCommentPagesByTeacher", "{\"status\":1,\"result\":{\"pageCount\":1,\"data\":["
				+ "{\"id\":\"m1\",\"type\":\"1\",\"level\":\"1\",\"content\":\"字迹工整\"}]}}");
		reply("/ijinbu/app/commentService/saveComment", OK);
		CommentLibraryActivity library = start(CommentLibraryActivity.class, new Intent());
		ListView mine = library.findViewById(R.id.lv_comment_myself);
		// The list reply can reach the adapter only after the first settle, so this waits for the
		// row.
		settleUntil(() -> mine.getAdapter().getCount() == 1);
		assertEquals(1, rows(mine).size());
		assertEquals("字迹工整", ((TextView) row(mine, 0).findViewById(R.id.tv_myjobcomment)).getText().toString());

		library.findViewById(R.id.iv_mycomment_add).performClick();
		Intent add = shadowOf(library).getNextStartedActivity();
		AddCommentActivity screen = start(AddCommentActivity.class, add);
		screen.findViewById(R.id.rl_comadd_grade).performClick();
		// Row 0 of the type popup is sent as type "1".
		pick(0);
		screen.findViewById(R.id.rl_peradd_grade).performClick();
		// Row 1 of the level popup shows "良" and is sent as level "2": the value sent is the row
		// position plus one.
		pick(1);
		assertEquals("良", ((TextView) screen.findViewById(R.id.tv_peradd_grade)).getText().toString());
		((EditText) screen.findViewById(R.id.et_add_content)).setText("作业认真");
		screen.findViewById(R.id.header_back_to_complete).performClick();
		// The screen finishes once the save reply is handled, so the request and toast are checked
		// only after that.
		settleUntil(screen::isFinishing);

		RecordedRequest sent = request("/commentService/saveComment");
		assertEquals("1", field(sent, "type"));
		assertEquals("2", field(sent, "level"));
		assertEquals("作业认真", field(sent, "content"));
		assertEquals("sub1", field(sent, "subjectId"));
		assertEquals("添加成功!", toast());
		// The add screen reports RESULT_OK to the library screen that started it.
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void levelFilterHoldsOnTheOtherTypeAndTheBanksSwitch() throws Exception {
		logIn(LOGIN);
		reply("/ijinbu/app/commentService/getCommentPagesByTeacher", "{\"status\":1,\"result\":{\"pageCount\":1,\"data\":["
				+ "{\"id\":\"m1\",\"type\":\"1\",\"level\":\"1\",\"content\":\"字迹工整\"}]}}");
		CommentLibraryActivity library = start(CommentLibraryActivity.class, new Intent());
		ListView homework = library.findViewById(R.id.lv_comment_myself);
		settleUntil(() -> homework.getAdapter().getCount() == 1);
		library.findViewById(R.id.rl_evaluation_level).performClick();
		// The only comment has level "1", so the "良" filter leaves no rows. This filter popup
		// lists "良" at position 2, not 1 as on the add screen.
		choose(2); // 良
		assertEquals(0, rows(homework).size());
		library.findViewById(R.id.rl_evaluation_type).performClick();
		choose(1); // 课堂评语, under the same level
		// The class comment list lives in the second child fragment and reuses the
		// lv_comment_myself id, so it is reached through the fragment managers.
		View performance = library.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(1).getView();
		assertEquals(0, rows(performance.findViewById(R.id.lv_comment_myself)).size());

		((RadioButton) library.findViewById(R.id.button_right)).setChecked(true); // 系统评语
		// Settling after switching to the system bank lets the screen apply the switch before
		// switching back.
		settle();
		((RadioButton) library.findViewById(R.id.button_left)).setChecked(true);
		settle();
		// Back on my own bank, the add button must be visible again.
		assertEquals(View.VISIBLE, library.findViewById(R.id.iv_mycomment_add).getVisibility());
	}

	/**
	 * Works like pick, but for the work_state_list popup used by the library's filter bar.
	 */
	private void choose(int position) throws Exception {
		settle();
		ListView items = popup().findViewById(R.id.work_state_list);
		items.performItemClick(row(items, position), position, position);
	}
}
