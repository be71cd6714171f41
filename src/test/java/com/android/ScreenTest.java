package com.android;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;
import standin.AppHost;
import standin.ServerStandIn;

/** Base of the screen tests: the server stand-in answers from replies that each test writes. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
	/**
	 * Each test gets a fresh folder, so replies never carry over between tests.
	 */
	@Rule
	public TemporaryFolder replies = new TemporaryFolder();
	protected ServerStandIn server;

	@Before
	public void startServer() throws Exception {
		// The server reads replies from that folder, so reply() may be called any time before the
		// request is sent.
		server = ServerStandIn.start(replies.getRoot());
		// ToastUtils keeps one toast for the process; one made in an earlier test belongs to that test's application
		java.lang.reflect.Field toast = com.velsavo.jujianglibs.util.ToastUtils.class.getDeclaredField("toast");
		toast.setAccessible(true);
		toast.set(null, null);
	}

	/** A login reply: a class teacher of 一年级1班 at 实验小学, with the permissions given (such as "400", "1900"). */
	protected static String loginReply(String roles, String... auth) {
		StringBuilder aids = new StringBuilder();
		// Each permission becomes {"aid":…}, comma-joined: ("400","1900") gives
		// [{"aid":"400"},{"aid":"1900"}]. roles is pasted into the array as raw JSON, so pass
		// elements or "".
		for (String a : auth) aids.append(aids.length() == 0 ? "" : ",").append("{\"aid\":\"").append(a).append("\"}");
		return "{\"status\":1,\"msg\":\"ok\",\"result\":{\"userId\":\"u1\",\"userName\":\"张老师\",\"teacherId\":\"t1\","
				+ "\"token\":\"tok1\",\"sex\":\"1\",\"mobile\":\"13800000000\",\"isBindMoblie\":true,\"aiSchool\":false,"
				+ "\"school\":{\"id\":\"s1\",\"name\":\"实验小学\",\"isActive\":1,\"nowWeek\":3,\"totalWeek\":20,\"schoolCalendar\":{\"id\":\"cal1\"}},"
				+ "\"teaLsit\":[{\"teaId\":\"t1\",\"schoolName\":\"实验小学\"}],"
				+ "\"classes\":[{\"id\":\"c1\",\"name\":\"一年级1班\",\"grade\":1,\"gradeName\":\"一年级\","
				+ "\"role\":{\"leader\":1,\"subjects\":[{\"id\":\"sub1\",\"name\":\"语文\"}]}}],"
				+ "\"msg\":[],\"auth\":[" + aids + "],\"roles\":[" + roles + "]}}";
	}

	/** Logs in through the login screen, as a user does; returns the screen the app goes on to. */
	protected Activity login(String reply) throws Exception {
		// The reply must exist before the click, since the click sends the login request.
		reply("/ijinbu/app/teacherLogin/login", reply);
		com.android.activity.login.LoginActivity screen = start(com.android.activity.login.LoginActivity.class, new Intent());
		((android.widget.EditText) screen.findViewById(com.velsavo.android.R.id.username_edit)).setText("zhang");
		((android.widget.EditText) screen.findViewById(com.velsavo.android.R.id.password_edit)).setText("123456");
		screen.findViewById(com.velsavo.android.R.id.login_button).performClick();
		// Settle first so the login reply has been handled before the next started screen is read.
		settle();
		Intent next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
		// Null when login started no screen. Otherwise the exact intent the app sent starts that
		// screen.
		return next == null ? null : start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
	}

	/** The server answers requests for path (such as /ijinbu/app/login) with json. */
	protected void reply(String path, String json) throws Exception {
		// "/ijinbu/app/x" maps to <root>/ijinbu/app/x.json. Writing the same path again replaces
		// the earlier reply.
		File file = new File(replies.getRoot(), path + ".json");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
	}

	/** Runs the main looper and the started services until the requests that they started have come back. */
	protected void settle() throws Exception {
		// Settles twice: services post work to the main looper, and their requests answer back on
		// it.
		AppHost.settle();
		AppHost.runStartedServices();
		AppHost.settle();
	}

	protected <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
		// setup() takes the screen through create, start and resume. Settling answers the requests
		// it made while starting.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** The last request for a path whose end is pathEnd, or null. */
	protected RecordedRequest request(String pathEnd) {
		List<RecordedRequest> all = server.requests();
		// Walking back from the end returns the most recent match. Matching is by suffix of the
		// encoded path.
		for (int i = all.size() - 1; i >= 0; i--) {
			if (all.get(i).getRequestUrl().encodedPath().endsWith(pathEnd)) return all.get(i);
		}
		return null;
	}

	/** The rows that a list lays out on screen (non-zero size, not clipped away), each as its shown texts joined by spaces. */
	protected static List<String> rows(android.view.ViewGroup list) {
		List<String> rows = new java.util.ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			android.view.View row = list.getChildAt(i);
			// isShown checks every ancestor's visibility. getGlobalVisibleRect is false for rows
			// scrolled or clipped out.
			if (row.isShown() && row.getGlobalVisibleRect(new android.graphics.Rect())) rows.add(texts(row).trim());
		}
		return rows;
	}

	/** The row at index i among those that a list lays out on screen; fails when the list shows no such row. */
	protected static android.view.View row(android.view.ViewGroup list, int i) {
		for (int c = 0; c < list.getChildCount(); c++) {
			android.view.View row = list.getChildAt(c);
			// i counts down only over visible rows, so the index is among visible rows, not among
			// children.
			if (row.isShown() && row.getGlobalVisibleRect(new android.graphics.Rect()) && i-- == 0) return row;
		}
		throw new AssertionError("the list lays out too few rows on screen");
	}

	/** Taps a view as a user can: it must be laid out on screen and enabled. */
	protected static void tap(android.view.View view) {
		org.junit.Assert.assertTrue("not on screen", view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect()));
		org.junit.Assert.assertTrue("disabled", view.isEnabled());
		view.performClick();
	}

	/** Drags a finger over a view by dy pixels (negative: up), as a user pulls a list. */
	protected static void drag(android.view.View view, int dy) {
		AppHost.drag(view, dy);
	}

	private static String texts(android.view.View view) {
		// Hidden views add nothing. Each TextView adds its text and a space, so "a" and "b" give
		// "a b " before trimming.
		if (view.getVisibility() != android.view.View.VISIBLE) return "";
		if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText() + " ";
		StringBuilder texts = new StringBuilder();
		for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
			texts.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
		}
		return texts.toString();
	}

	/** A form field of a request's urlencoded body, or null. */
	protected static String field(RecordedRequest request, String name) throws Exception {
		// Reading the body consumes the buffer. Reading a clone lets field() be called many times
		// on one request.
		for (String pair : request.getBody().clone().readUtf8().split("&")) {
			String[] kv = pair.split("=", 2);
			// The split limit of 2 keeps '=' inside values. A name with no '=' gives "". The first
			// matching pair wins.
			if (URLDecoder.decode(kv[0], "UTF-8").equals(name)) return kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
		}
		return null;
	}
}
