package com.android.activity.mine;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.ScreenTest;
import com.android.app.EbmApplication;
import com.android.model.login.LoginInfo;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Mine tab tests: a teacher logged in with the given login reply, and helpers for dialogs, popups and toasts. */
public abstract class MineScreenTest extends ScreenTest {
	/**
	 * Built once for the whole class; every test here logs in with it.
	 */
	protected static final String LOGIN = loginReply("");
	protected static final String OK = "{\"status\":1,\"msg\":\"成功\"}";

	/** Stores the login reply's user as the login screen does on success. */
	protected static void logIn(String reply) {
		// Only "result" is read. A reply without it leaves info null, and logIn throws.
		LoginInfo info = new Gson().fromJson(JsonParser.parseString(reply).getAsJsonObject().get("result"), LoginInfo.class);
		EbmApplication.getInstance().setAuth(info.getAuth());
		EbmApplication.getInstance().setLoginInfo(info);
	}

	/** Settles until done holds (a reply can reach its callback after the requests went quiet). */
	protected void settleUntil(java.util.function.BooleanSupplier done) throws Exception {
		settle();
		// Settles at most eleven times in all. If done never holds it returns quietly, and the
		// test's own assertion reports the failure.
		for (int i = 0; i < 10 && !done.getAsBoolean(); i++) settle();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The content of the popup window shown last (the bottom pickers). */
	protected static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Clicks the view of the last dialog whose text is text; false when there is none. */
	protected static boolean clickInDialog(String text) {
		// A dialog must already have been shown. Unlike dialogShows, there is no check for none.
		View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		return view != null && view.performClick();
	}

	/** Whether the last dialog shows text. */
	protected static boolean dialogShows(String text) {
		return ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
	}

	private static View find(View view, String text) {
		// The whole text must match, and the search is depth first, so the first match in child
		// order wins.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}
}
