/*
 * Walks registration from the login link: the phone is sent for an SMS code of type userRegister,
 * then phone, code and password go to userRegister, and confirming the success dialog returns to
 * login. A second test shows that local checks stop a short code and an unchecked agreement box
 * before any request, and that the agreement row opens a web view.
 */
package com.android.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.activity.WebViewActivity;
import com.android.activity.home.StartScreenTest;
import com.velsavo.android.R;

import org.junit.Test;

import okhttp3.mockwebserver.RecordedRequest;

/** From the login screen a teacher registers with phone, SMS code and password, then returns to login. */
public class RegistActivityTest extends StartScreenTest {

	@Test
	public void registersWithPhoneCodeAndPassword() throws Exception {
		LoginActivity login = start(LoginActivity.class, new Intent());
		login.findViewById(R.id.tv_login_regist).performClick();
		RegistActivity screen = start(RegistActivity.class, shadowOf(login).getNextStartedActivity());

		reply("/ijinbu/app/registerService/getVerifyCode", "{\"status\":1,\"msg\":\"ok\"}");
		type(screen, R.id.regist_phone, "13900000000");
		screen.findViewById(R.id.getcode_btn).performClick();
		settle();
		// Both asserts read the same recorded code request.
		assertEquals("userRegister", field(request("/registerService/getVerifyCode"), "type"));
		assertEquals("13900000000", field(request("/registerService/getVerifyCode"), "userAccount"));

		reply("/ijinbu/app/registerService/userRegister", "{\"status\":1,\"msg\":\"注册成功\"}");
		type(screen, R.id.authcode_edittext, "1234");
		type(screen, R.id.regist_pw, "abc123");
		screen.findViewById(R.id.regist_btn).performClick();
		settle();
		RecordedRequest sent = request("/registerService/userRegister");
		assertEquals("13900000000", field(sent, "userAccount"));
		assertEquals("1234", field(sent, "verifyCode"));
		// As on login, the password arrives not as the typed abc123 but as a fixed 32-character
		// value.
		assertEquals("e99a18c428cb38d5f260853678922e03", field(sent, "userPwd"));
		inDialog("确定").performClick();
		assertEquals(LoginActivity.class.getName(), next(screen));
	}

	@Test
	public void aBadCodeOrAnUnreadAgreementIsRefused() throws Exception {
		RegistActivity screen = start(RegistActivity.class, new Intent());
		type(screen, R.id.regist_phone, "13900000000");
		// A two-digit code is refused on the device with the code-error toast.
		type(screen, R.id.authcode_edittext, "12");
		type(screen, R.id.regist_pw, "abc123");
		screen.findViewById(R.id.regist_btn).performClick();
		assertEquals("验证码输入有误", toast());
		type(screen, R.id.authcode_edittext, "1234");
		((android.widget.CheckBox) screen.findViewById(R.id.cb_agree)).setChecked(false);
		screen.findViewById(R.id.regist_btn).performClick();
		assertEquals("请先阅读爱进步注册协议", toast());
		// Neither refusal sends a userRegister request.
		assertEquals(null, request("/registerService/userRegister"));

		screen.findViewById(R.id.rl_deal).performClick();
		Intent agreement = shadowOf(screen).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
		// The url extra is a bare path with no host.
		assertEquals("/ijinbu/app/sagreement", agreement.getStringExtra("url"));
	}
}
