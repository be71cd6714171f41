/*
 * Follows the forgotten-password flow from the login link: the phone is sent for an SMS code of
 * type setPassword, the typed code is checked, and the reset screen posts the new password for
 * that phone. Each screen is started from the intent the previous one launched, so extras such as
 * userAccounts carry the phone forward. A second test shows a too-short password is stopped before
 * any request.
 */
package com.android.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.activity.home.StartScreenTest;
import com.velsavo.android.R;

import org.junit.Test;

/** A forgotten password is reset with an SMS code; the success screen leads back to login. */
public class ForgetPWActivityTest extends StartScreenTest {
	/**
	 * One generic success body, reused for all three registration-service stubs.
	 */
	private static final String OK = "{\"status\":1,\"msg\":\"ok\"}";

	@Test
	public void resetsThePasswordWithAnSmsCode() throws Exception {
		LoginActivity login = start(LoginActivity.class, new Intent());
		login.findViewById(R.id.tv_login_forgetpwd).performClick();
		ForgetPWActivity forget = start(ForgetPWActivity.class, shadowOf(login).getNextStartedActivity());
		reply("/ijinbu/app/registerService/getVerifyCode", OK);
		reply("/ijinbu/app/registerService/checkVerifyCode", OK);
		reply("/ijinbu/app/registerService/setPassword", OK);

		type(forget, R.id.phone_num, "13900000000");
		forget.findViewById(R.id.getcode_btn).performClick();
		settle();
		// The code request is tagged setPassword, the same endpoint registration calls with
		// another type.
		assertEquals("setPassword", field(request("/registerService/getVerifyCode"), "type"));
		type(forget, R.id.authcode_edittext, "1234");
		forget.findViewById(R.id.regist_next).performClick();
		settle();
		assertEquals("1234", field(request("/registerService/checkVerifyCode"), "verifyCode"));

		Intent reset = shadowOf(forget).getNextStartedActivity();
		// The phone typed on the first screen reaches the reset screen only through the
		// userAccounts extra.
		assertEquals("13900000000", reset.getStringExtra("userAccounts"));
		ResetPWActivity resetScreen = start(ResetPWActivity.class, reset);
		type(resetScreen, R.id.reset_pw, "abc123");
		resetScreen.findViewById(R.id.reset_sure).performClick();
		settle();
		assertEquals("13900000000", field(request("/registerService/setPassword"), "userAccount"));

		ResetSuccessActivity done = start(ResetSuccessActivity.class, shadowOf(resetScreen).getNextStartedActivity());
		done.findViewById(R.id.btn_reset_ok).performClick();
		// The success button leads back to the login screen.
		assertEquals(LoginActivity.class.getName(), next(done));
	}

	@Test
	public void aShortNewPasswordIsRefused() throws Exception {
		ResetPWActivity reset = start(ResetPWActivity.class, new Intent().putExtra("userAccounts", "13900000000"));
		type(reset, R.id.reset_pw, "abc");
		reset.findViewById(R.id.reset_sure).performClick();
		// Three characters fail the length rule named in the toast, and no setPassword request
		// reaches the server.
		assertEquals("请输入6到25个数字或字母的组合", toast());
		assertEquals(null, request("/registerService/setPassword"));
	}
}
