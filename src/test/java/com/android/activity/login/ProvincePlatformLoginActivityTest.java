package com.android.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;

import com.android.activity.home.StartScreenTest;
import com.android.activity.home.TabHostActivity;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.util.SharedPreUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The server's login statuses lead on: 6 to the province-platform login, 5 to completing a new
 * account (register), 7 to binding an existing one; each ends on the tabs.
 */
public class ProvincePlatformLoginActivityTest extends StartScreenTest {

	/** What the server answers the login that follows: a teacher at 实验小学 unless a test says otherwise. */
	private String follow = loginReply("");

	/** Logs in on the login screen while the server answers with reply; returns the login screen. */
	private LoginActivity loginAnswered(String reply) throws Exception {
		// The status under test answers only this first login click.
		reply("/ijinbu/app/teacherLogin/login", reply);
		LoginActivity screen = start(LoginActivity.class, new Intent());
		type(screen, R.id.username_edit, "zhang");
		type(screen, R.id.password_edit, "123456");
		screen.findViewById(R.id.login_button).performClick();
		settle();
		// Queued after the first click so later logins get follow; because follow is read here, a
		// test must set it before calling.
		reply("/ijinbu/app/teacherLogin/login", follow);
		reply("/ijinbu/app/teacherLogin/loginNext", follow);
		// The register and bind code buttons both use getLoginVerifyCode.
		reply("/ijinbu/app/commonService/getLoginVerifyCode", "{\"status\":1,\"msg\":\"ok\"}");
		return screen;
	}

	/** Answers status 6's dialog and logs in on the province-platform screen. */
	private ProvincePlatformLoginActivity provinceLogin(LoginActivity login) throws Exception {
		// Accepting the status-6 dialog starts the province screen.
		inDialog("确定").performClick();
		ProvincePlatformLoginActivity province = start(ProvincePlatformLoginActivity.class, shadowOf(login).getNextStartedActivity());
		type(province, R.id.username_edit, "sheng01");
		type(province, R.id.password_edit, "123456");
		province.findViewById(R.id.login_button).performClick();
		settle();
		return province;
	}

	/** Completes a new account after status 5: phone, code asked for and typed, password, 提交. */
	private OtherAccountRegisterActivity register(LoginActivity login) throws Exception {
		// Status 5 opens the register screen directly, without a dialog.
		OtherAccountRegisterActivity register = start(OtherAccountRegisterActivity.class, shadowOf(login).getNextStartedActivity());
		type(register, R.id.tv_phone_number, "13900000000");
		register.findViewById(R.id.getcode_btn).performClick();
		settle();
		type(register, R.id.authcode_edittext, "1234");
		type(register, R.id.tv_pwd, "abc123");
		register.findViewById(R.id.commit_btn).performClick();
		settle();
		return register;
	}

	/** Binds an existing account after status 7: 去绑定, phone, code asked for and typed, 提交. */
	private OtherAccountBindActivity bind(LoginActivity login) throws Exception {
		((DialogFragment) login.getFragmentManager().findFragmentByTag("save")).getDialog().findViewById(R.id.btn_message_left).performClick();
		// Status 7 asks in a dialog tagged "save" whose left button is 去绑定; the bind screen starts
		// only after it.
		OtherAccountBindActivity bind = start(OtherAccountBindActivity.class, shadowOf(login).getNextStartedActivity());
		type(bind, R.id.tv_phone_number, "13900000000");
		bind.findViewById(R.id.getcode_btn).performClick();
		settle();
		type(bind, R.id.authcode_edittext, "1234");
		bind.findViewById(R.id.commit_btn).performClick();
		settle();
		return bind;
	}

	@Test
	public void status6LeadsToTheProvinceLogin() throws Exception {
		ProvincePlatformLoginActivity province = provinceLogin(loginAnswered("{\"status\":6,\"msg\":\"请使用省平台账号登录\"}"));
		RecordedRequest sent = request("/teacherLogin/login");
		assertEquals("sheng01", field(sent, "userAccount"));
		// The province login sends loginType 1 and stores it as login_type.
		assertEquals("1", field(sent, "loginType"));
		assertEquals("1", SharedPreUtil.getStringShared("login_type", RuntimeEnvironment.getApplication()));
		assertEquals("sheng01", SharedPreUtil.getStringShared("province_username", RuntimeEnvironment.getApplication()));
		// teaId t1 and schoolId s1 come from the follow reply.
		assertEquals("t1 s1", Common.getTeaId() + " " + Common.getSchoolId()); // every later request carries them
		assertEquals(TabHostActivity.class.getName(), next(province));
	}

	@Test
	public void status5LeadsToCompletingANewAccount() throws Exception {
		OtherAccountRegisterActivity register = register(loginAnswered("{\"status\":5,\"msg\":\"p9\"}"));
		assertEquals("13900000000", field(request("/commonService/getLoginVerifyCode"), "mobile"));
		RecordedRequest sent = request("/teacherLogin/loginNext");
		// The msg of the status-5 reply, p9, is sent on as personId.
		assertEquals("p9", field(sent, "personId"));
		assertEquals("1234", field(sent, "verifyCode"));
		assertEquals("abc123", field(sent, "password"));
		assertEquals("t1 s1", Common.getTeaId() + " " + Common.getSchoolId()); // every later request carries them
		assertEquals(TabHostActivity.class.getName(), next(register));
	}

	@Test
	public void status7LeadsToBindingAnExistingAccount() throws Exception {
		OtherAccountBindActivity bind = bind(loginAnswered("{\"status\":7,\"msg\":\"手机号已存在\"}"));
		// Bind code requests are sent with type 2.
		assertEquals("2", field(request("/commonService/getLoginVerifyCode"), "type"));
		assertEquals("13900000000", field(request("/teacherLogin/loginNext"), "mobile"));
		assertEquals("t1 s1", Common.getTeaId() + " " + Common.getSchoolId()); // every later request carries them
		assertEquals(TabHostActivity.class.getName(), next(bind));
	}

	@Test
	public void aTeacherWithoutASchoolLandsOnTheTabsFromEachOfThem() throws Exception {
		// Set before loginAnswered, which queues follow; each of the three logins below queues its
		// own replies.
		follow = loginReply("").replaceFirst("\"school\":\\{.*?\\}\\}", "\"school\":null");
		assertEquals(TabHostActivity.class.getName(), next(provinceLogin(loginAnswered("{\"status\":6,\"msg\":\"请使用省平台账号登录\"}"))));
		assertEquals(TabHostActivity.class.getName(), next(register(loginAnswered("{\"status\":5,\"msg\":\"p9\"}"))));
		assertEquals(TabHostActivity.class.getName(), next(bind(loginAnswered("{\"status\":7,\"msg\":\"手机号已存在\"}"))));
	}
}
