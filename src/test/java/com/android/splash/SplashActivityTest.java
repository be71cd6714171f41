package com.android.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.activity.home.StartScreenTest;
import com.android.activity.home.TabHostActivity;
import com.android.activity.login.LoginActivity;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.SharedPreUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import okhttp3.mockwebserver.RecordedRequest;
import standin.AppHost;

/** The launcher opens the splash, which logs in with the stored credentials and goes on (through a cached ad) to the tabs or to login. */
public class SplashActivityTest extends StartScreenTest {

	/** Starts the launcher as the system does and returns the screen the splash goes on to. */
	private Intent launch() throws Exception {
		// Granted first, or the splash stops at the permission request instead of going on.
		AppHost.grantPermissions();
		LaunchActivity launcher = start(LaunchActivity.class, new Intent());
		Intent splash = shadowOf(launcher).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
		// The intent the launcher produced is passed on, so whatever it carries reaches the
		// splash.
		return shadowOf((Activity) start(SplashActivity.class, splash)).getNextStartedActivity();
	}

	private static void store(String key, String value) {
		SharedPreUtil.setStringShared(key, value, RuntimeEnvironment.getApplication());
	}

	@Test
	public void storedCredentialsLogInAndOpenTheTabs() throws Exception {
		reply("/ijinbu/app/teacherLogin/login", loginReply(""));
		store("username", "zhang");
		store("pwd", "123456");
		Intent next = launch();
		RecordedRequest sent = request("/teacherLogin/login");
		assertEquals("zhang", field(sent, "userAccount"));
		// The stored password must not be sent as stored; the expected value is the encoded form
		// the splash sends.
		assertEquals("e10adc3949ba59abbe56e057f20f883e", field(sent, "userPwd"));
		assertEquals("0", field(sent, "loginType"));
		assertEquals("1", field(request("/public/checkVersion"), "version"));
		assertEquals(TabHostActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void storedCredentialsOfATeacherWithoutASchoolOpenTheTabs() throws Exception {
		// The lazy pattern stops at the first "}}", so it assumes the school object ends there,
		// and swaps it for null.
		reply("/ijinbu/app/teacherLogin/login", loginReply("").replaceFirst("\"school\":\\{.*?\\}\\}", "\"school\":null"));
		store("username", "zhang");
		store("pwd", "123456");
		assertEquals(TabHostActivity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void withoutCredentialsTheLoginScreenOpens() throws Exception {
		assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
		assertEquals(null, request("/teacherLogin/login"));
	}

	@Test
	public void theAdCachedByTheTabsIsShownAtTheNextStartAndSkipped() throws Exception {
		reply("/ijinbu/app/eduPlayImgIService/list", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"title\":\"开学季\",\"url\":\"/ad/1\",\"cover\":\"/img/ad.png\"}]}");
		reply("/img/ad-raw.png", "PNG");
		// Set before login, so storage is ready when the tabs fetch and cache the ad.
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		login(loginReply(""));
		// Lets the tabs' requests finish before they are inspected.
		settle();
		assertEquals("2", field(request("/eduPlayImgIService/list"), "type"));

		Intent next = launch();
		assertEquals(AdverSingActivity.class.getName(), next.getComponent().getClassName());
		AdverSingActivity screen = start(AdverSingActivity.class, next);
		screen.findViewById(R.id.tv_goto_ad).performClick();
		assertEquals(TabHostActivity.class.getName(), next(screen));
	}

	@Test
	public void aRefusedStoragePermissionOffersTheSettingsOrExit() throws Exception {
		SplashActivity splash = start(SplashActivity.class, new Intent());
		org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
		assertEquals(10001, asked.requestCode);
		// Both requested permissions are refused; -1 is PackageManager.PERMISSION_DENIED.
		splash.onRequestPermissionsResult(10001, asked.requestedPermissions, new int[] { -1, -1 });
		assertNotNull(inDialog("去设置"));
		inDialog("取消").performClick();
		assertTrue(splash.isFinishing());
		// Exiting from the dialog ends the splash before the version check.
		assertEquals(null, request("/public/checkVersion"));
	}

	@Test
	public void leavingTheSplashAndComingBackLogsInAndOpensTheTabsOnce() throws Exception {
		reply("/ijinbu/app/teacherLogin/login", loginReply(""));
		store("username", "zhang");
		store("pwd", "123456");
		AppHost.grantPermissions();
		// Start and resume run twice here, yet the login must be sent only once.
		SplashActivity splash = org.robolectric.Robolectric.buildActivity(SplashActivity.class, new Intent()).setup()
				.pause().stop().restart().start().resume().get();
		settle();
		assertEquals(1, server.requests().stream().filter(r -> r.getRequestUrl().encodedPath().endsWith("/teacherLogin/login")).count());
		assertEquals(TabHostActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// A second started screen would mean the tabs were opened twice.
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
	}
}
