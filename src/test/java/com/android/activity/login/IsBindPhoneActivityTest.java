/*
 * Logs in as a teacher whose login reply reports no bound phone, opens the bind screen from the
 * status screen, and checks that the typed phone and SMS code go to checkVerifyCode before the
 * next screen starts.
 */
package com.android.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.android.activity.mine.MineScreenTest;
import com.velsavo.android.R;

import org.junit.Test;

import okhttp3.mockwebserver.RecordedRequest;

/** A teacher without a bound phone opens the bind screen, whose SMS code is checked by the server. */
public class IsBindPhoneActivityTest extends MineScreenTest {

	@Test
	public void bindsAPhoneWithItsSmsCode() throws Exception {
		// Flipping isBindMoblie to false in the stock login reply is what makes the bind button
		// visible.
		logIn(LOGIN.replace("\"isBindMoblie\":true", "\"isBindMoblie\":false"));
		reply("/ijinbu/app/registerService/checkVerifyCode", OK);
		IsBindPhoneActivity status = start(IsBindPhoneActivity.class, new Intent());
		assertEquals(View.VISIBLE, status.findViewById(R.id.btn_to_bind_phone).getVisibility());
		status.findViewById(R.id.btn_to_bind_phone).performClick();

		BindPhoneActivity bind = start(BindPhoneActivity.class, shadowOf(status).getNextStartedActivity());
		((EditText) bind.findViewById(R.id.phone_num)).setText("13900000000");
		((EditText) bind.findViewById(R.id.authcode_edittext)).setText("5678");
		bind.findViewById(R.id.header_back_to_complete).performClick();
		// The code check completes off the main looper, so the test waits for a started activity
		// rather than settling once.
		settleUntil(() -> shadowOf(bind).peekNextStartedActivity() != null);

		RecordedRequest sent = request("/registerService/checkVerifyCode");
		assertEquals("13900000000", field(sent, "userAccount"));
		assertEquals("5678", field(sent, "verifyCode"));
		Intent next = shadowOf(bind).getNextStartedActivity();
		// A passed check leads to the reset-password screen, which receives the phone as
		// userAccounts just as in the forgot-password flow.
		assertEquals(ResetPWActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13900000000", next.getStringExtra("userAccounts"));
	}
}
