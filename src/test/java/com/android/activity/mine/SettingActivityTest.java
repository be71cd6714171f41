/*
 * Drives three settings screens against canned server replies and checks where each one ends.
 * Every test logs in, starts its screen, clicks the action, then waits with settleUntil until an
 * observable end state appears. Only then does it assert on the recorded request, the next started
 * activity or the dialog text.
 */
package com.android.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.android.activity.home.TabHostActivity;
import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** Settings log out through push and IM back to login; a refused password change shows the reply's message; feedback ends on its success screen. */
public class SettingActivityTest extends MineScreenTest {

	@Test
	public void logoutStopsPushAndReturnsToLogin() throws Exception {
		// The screens below need a logged-in user, so each test calls logIn before start.
		logIn(LOGIN);
		SettingActivity screen = start(SettingActivity.class, new Intent());
		screen.findViewById(R.id.exit).performClick();
		// peekNextStartedActivity leaves the intent queued, so the wait does not consume the
		// intent that getNextStartedActivity reads below.
		settleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

		// By the time the next screen has been started, the logout path is expected to have
		// stopped push through JPushInterface.
		assertTrue(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(TabHostActivity.class.getName(), next.getComponent().getClassName());
		// The "login" extra must be true; a missing extra reads as false here, so the check fails
		// if the extra is not set.
		assertTrue(next.getBooleanExtra("login", false));
	}

	@Test
	public void aWrongOldPasswordShowsTheServersMessage() throws Exception {
		logIn(LOGIN);
		// A status 0 reply carrying a msg; the test expects that msg verbatim in a dialog.
		reply("/ijinbu/app/registerService/updatePassword", "{\"status\":0,\"msg\":\"原密码错误\"}");
		ChangePWActivity screen = start(ChangePWActivity.class, new Intent());
		((EditText) screen.findViewById(R.id.old_pw)).setText("wrong1");
		((EditText) screen.findViewById(R.id.new_pw)).setText("newpass1");
		((EditText) screen.findViewById(R.id.sure_pw)).setText("newpass1");
		((EditText) screen.findViewById(R.id.auth_code)).setText("1234");
		// new_pw and sure_pw hold the same value, so the path under test is the one that reaches
		// the server.
		screen.findViewById(R.id.regist_next).performClick();
		settleUntil(() -> dialogShows("原密码错误"));

		// The typed auth code travels as the verifyCode field of the update request.
		assertEquals("1234", field(request("/registerService/updatePassword"), "verifyCode"));
		assertTrue(dialogShows("原密码错误"));
	}

	@Test
	public void feedbackEndsOnTheSuccessScreen() throws Exception {
		logIn(LOGIN);
		reply("/ijinbu/app/feedBackService/insertFeedback", OK);
		FeedBackActivity screen = start(FeedBackActivity.class, new Intent());
		// Before any content is typed, the submit button must be disabled.
		assertFalse(screen.findViewById(R.id.btn_submit).isEnabled());
		((EditText) screen.findViewById(R.id.et_input_content)).setText("希望增加夜间模式");
		screen.findViewById(R.id.btn_submit).performClick();
		settleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

		// The typed content is sent unchanged as the content field, and success leads straight to
		// FeedSuccessActivity.
		assertEquals("希望增加夜间模式", field(request("/feedBackService/insertFeedback"), "content"));
		assertEquals(FeedSuccessActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
