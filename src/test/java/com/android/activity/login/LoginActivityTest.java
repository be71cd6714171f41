/*
 * Tests the login screen against a stubbed login endpoint. A successful login sends the account,
 * an encoded password and loginType 0 with a sign header, stores the credentials and token, then
 * opens the tabs and finishes itself. submit starts a fresh screen on each call, types both
 * fields, taps login and settles, so repeated calls do not share a screen. Other tests cover empty
 * fields, a refusal message, the register and forgot-password links, and a teacher with no school.
 */
package com.android.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.android.activity.home.StartScreenTest;
import com.android.activity.home.TabHostActivity;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.util.SharedPreUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/** Account and password log in, the credentials are kept for the splash's auto login, the tabs open. */
public class LoginActivityTest extends StartScreenTest {

	private LoginActivity submit(String user, String pwd) throws Exception {
		LoginActivity screen = start(LoginActivity.class, new Intent());
		type(screen, R.id.username_edit, user);
		type(screen, R.id.password_edit, pwd);
		screen.findViewById(R.id.login_button).performClick();
		settle();
		return screen;
	}

	@Test
	public void loginKeepsCredentialsAndOpensTheTabs() throws Exception {
		reply("/ijinbu/app/teacherLogin/login", loginReply(""));
		LoginActivity screen = submit("zhang", "123456");
		RecordedRequest sent = request("/teacherLogin/login");
		assertEquals("zhang", field(sent, "userAccount"));
		// The typed 123456 is not sent as typed; a fixed 32-character value stands in its place,
		// so any change to how the screen encodes the password breaks this line.
		assertEquals("e10adc3949ba59abbe56e057f20f883e", field(sent, "userPwd"));
		assertEquals("0", field(sent, "loginType"));
		assertFalse(sent.getHeader("sign").isEmpty());
		Context app = RuntimeEnvironment.getApplication();
		assertEquals("zhang", SharedPreUtil.getStringShared("username", app));
		// Unlike the request, the stored pwd is the text exactly as typed.
		assertEquals("123456", SharedPreUtil.getStringShared("pwd", app));
		assertEquals("0", SharedPreUtil.getStringShared("login_type", app));
		assertEquals("tok1", Common.getToken());
		assertEquals(TabHostActivity.class.getName(), next(screen));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aTeacherWithoutASchoolLandsOnTheTabsWhereAModuleAsksToLinkOne() throws Exception {
		// The regex lazily replaces the school object, up to its first closing }}, with null; such
		// a login must still reach the tabs.
		android.app.Activity next = login(loginReply("").replaceFirst("\"school\":\\{.*?\\}\\}", "\"school\":null"));
		assertTrue(next instanceof TabHostActivity);
		android.widget.AdapterView<?> grid = next.findViewById(R.id.gv_home);
		// Tapping the first home module is what raises the dialog asking to link a school.
		grid.performItemClick(null, 0, 0);
		assertNotNull(inDialog(next.getString(R.string.associate_school_msg)));
	}

	@Test
	public void linksOpenRegisterAndForgotPassword() throws Exception {
		LoginActivity screen = start(LoginActivity.class, new Intent());
		screen.findViewById(R.id.tv_login_regist).performClick();
		assertEquals(RegistActivity.class.getName(), next(screen));
		screen.findViewById(R.id.tv_login_forgetpwd).performClick();
		assertEquals(ForgetPWActivity.class.getName(), next(screen));
	}

	@Test
	public void anEmptyAccountOrPasswordIsRefused() throws Exception {
		submit("", "123456");
		assertEquals("账号不能为空", toast());
		// A password of one space gets the same refusal as an empty one.
		submit("zhang", " ");
		assertEquals("密码不能为空", toast());
		// Neither refused attempt reaches the server.
		assertNull(request("/teacherLogin/login"));
	}

	@Test
	public void aRefusedLoginShowsTheServersMessage() throws Exception {
		reply("/ijinbu/app/teacherLogin/login", "{\"status\":2,\"msg\":\"账号或密码错误\"}");
		LoginActivity screen = submit("zhang", "654321");
		assertNotNull(inDialog("账号或密码错误"));
		// Status 2 keeps the user on login: the server's message shows in a dialog, no screen
		// starts, and the screen does not finish.
		assertNull(next(screen));
		assertFalse(screen.isFinishing());
	}
}
