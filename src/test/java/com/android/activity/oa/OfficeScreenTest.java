package com.android.activity.oa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ScreenTest;
import com.velsavo.android.R;

import org.robolectric.RuntimeEnvironment;

/** Helpers shared by the office screens' tests. */
public abstract class OfficeScreenTest extends ScreenTest {
	/** A reply whose result is an operation status, as the leave operations send. */
	protected static final String OK = "{\"status\":1,\"msg\":\"操作成功\",\"result\":{\"status\":1,\"msg\":\"操作成功\"}}";

	/** Logs in through the login screen (permissions auth), without opening the home screen it goes on to. */
	protected void signIn(String... auth) throws Exception {
		// auth is the list of permission codes the login reply grants to the signed-in teacher.
		reply("/ijinbu/app/teacherLogin/login", loginReply("", auth));
		Activity screen = start(com.android.activity.login.LoginActivity.class, new Intent());
		type(screen, R.id.username_edit, "zhang");
		type(screen, R.id.password_edit, "123456");
		screen.findViewById(R.id.login_button).performClick();
		// This lets the login reply be handled before the test goes on. The home screen it would
		// open is never started.
		settle();
	}

	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static void type(Activity screen, int id, String text) {
		// Searching from the decor view covers the whole window, including views outside the
		// content layout.
		type(screen.getWindow().getDecorView(), id, text);
	}

	protected static void type(View parent, int id, String text) {
		((TextView) parent.findViewById(id)).setText(text);
	}

	/** The content of the popup window shown last. */
	protected static View popup() {
		// This returns the latest popup in the whole application. If the expected popup never
		// opened, an earlier one comes back.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Row position, as laid out on screen, of the list with id listId. */
	protected static View row(Activity screen, int listId, int position) {
		return row((ListView) screen.findViewById(listId), position);
	}

	/** Taps the item at position of the grid or list gridId. */
	protected static void pick(Activity screen, int gridId, int position) {
		pick(screen.getWindow().getDecorView(), gridId, position);
	}

	protected static void pick(View parent, int gridId, int position) {
		android.widget.AdapterView<?> grid = (android.widget.AdapterView<?>) parent.findViewById(gridId);
		// The view is a fresh one from the adapter, with no convertView. The position is also
		// passed as the id, so handlers reading either get the same value.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	/** Starts the screen that from started last. */
	protected <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		// Each started intent can be taken only once. If nothing was started, the next line
		// throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** Enters text into the open EditTextDialog with tag and confirms it. */
	protected void giveReason(Activity screen, String tag, String reason) throws Exception {
		// Settling first lets a dialog shown by the preceding tap be added before it is looked up
		// by tag.
		settle();
		DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag(tag);
		((EditText) dialog.getDialog().findViewById(R.id.et_bookmark_input)).setText(reason);
		// Settling after the confirm lets the request it sends go out before the caller checks it.
		dialog.getDialog().findViewById(R.id.btn_bookmark_dialog_add).performClick();
		settle();
	}
}
