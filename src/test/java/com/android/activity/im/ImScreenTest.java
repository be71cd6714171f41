package com.android.activity.im;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ScreenTest;
import com.android.app.EbmApplication;
import com.android.model.login.LoginInfo;
import com.google.gson.Gson;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Contacts and chat tests: a logged-in teacher (IM account t_10), contacts synced from the stand-in's replies. */
public abstract class ImScreenTest extends ScreenTest {
	/**
	 * This holds one department d1 with two teachers, one class c1 with one parent, and one custom
	 * group g1 (type 5). Tests match on these ids and names.
	 */
	protected static final String CONTACTS = "{\"status\":1,\"result\":{"
			+ "\"departs\":[{\"groupId\":\"d1\",\"groupName\":\"语文组\",\"members\":["
			+ "{\"imid\":\"t_11\",\"userId\":\"11\",\"userName\":\"王老师\",\"userType\":\"1\"},"
			+ "{\"imid\":\"t_12\",\"userId\":\"12\",\"userName\":\"李老师\",\"userType\":\"1\"}]}],"
			+ "\"classes\":[{\"groupId\":\"c1\",\"groupName\":\"一年级1班\",\"members\":["
			+ "{\"imid\":\"p_21\",\"userId\":\"21\",\"userName\":\"张家长\",\"stuName\":\"张小明\",\"userType\":\"2\"}]}],"
			+ "\"groupList\":[{\"groupId\":\"g1\",\"groupName\":\"一年级教师群\",\"type\":5,\"members\":["
			+ "{\"imid\":\"t_11\",\"userId\":\"11\",\"userName\":\"王老师\",\"userType\":\"1\"}]}]}}";

	/**
	 * This runs before every test in the subclasses, so each starts logged in as user 10, teacher
	 * 100, IM account t_10, school s1.
	 */
	@Before
	public void login() throws Exception {
		LoginInfo info = new Gson().fromJson("{\"userId\":\"10\",\"teacherId\":\"100\",\"userName\":\"赵老师\","
				+ "\"hxAccount\":\"t_10\",\"hxPassWord\":\"pw\",\"school\":{\"id\":\"s1\",\"name\":\"实验小学\"}}", LoginInfo.class);
		// The login info is set before the IM login, so that login runs with this user already in
		// place.
		EbmApplication.getInstance().setLoginInfo(info);
		ImHelper.getInstance().loginIM(RuntimeEnvironment.getApplication(), true);
	}

	/** Syncs the contacts above into the local database, as the app does after login. */
	protected void syncContacts() throws Exception {
		reply("/ijinbu/app/contactService/getContactDepartAndClass", CONTACTS);
		reply("/ijinbu/app/im/getGroupAndUserLogos", "{\"status\":1,\"result\":{\"userLogos\":[]}}");
		// settle() waits for the sync to finish before a test reads the database.
		ImHelper.getInstance().syncContacts();
		settle();
	}

	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The row texts of a list, as it lays them out on screen, one a line. */
	protected static String rows(ListView list) {
		// The cast selects the ViewGroup overload of rows. Without it, this method would call
		// itself without end.
		return String.join("\n", rows((ViewGroup) list));
	}

	/** All texts inside a view, joined by spaces. */
	protected static String texts(View view) {
		// A TextView ends the walk. Group children are joined with a trailing space, so callers
		// should test with contains, not equality.
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder out = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i))).append(' ');
			}
		}
		return out.toString();
	}

	/** The first view under root whose text is text. */
	protected static View byText(View root, String text) {
		// The search is depth-first, and the first match wins. It returns null when no view has
		// that text.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = byText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first contacts sync fails while the user has left the screen: back on it, the failure is told. */
	protected void assertSyncFailureToldOnReturn(Class<? extends Activity> screen) throws Exception {
		// Clearing the stored groups and the in-memory data makes the screen's first start need a
		// fresh sync.
		EbmApplication.getInstance().getDbManager().delete(com.hyphenate.easeui.domain.ImGroup.class);
		ImHelper.getInstance().setContactGroupData(null);
		org.robolectric.android.controller.ActivityController<? extends Activity> c = org.robolectric.Robolectric.buildActivity(screen, new Intent()).setup();
		// The sync runs out while the screen is stopped after onSaveInstanceState, when a dialog
		// fragment cannot be committed.
		c.pause().saveInstanceState(new android.os.Bundle()).stop();
		settle();
		// The failure dialog may only appear once the screen is resumed, so settle() runs again
		// after resume.
		c.restart().resume();
		settle();
		// "sync_fail" is the tag the failure dialog is looked up by.
		android.app.DialogFragment failed = (android.app.DialogFragment) c.get().getFragmentManager().findFragmentByTag("sync_fail");
		org.junit.Assert.assertTrue(texts(failed.getDialog().getWindow().getDecorView()).contains("获取通讯录失败"));
		// The controller is torn down here because it was built outside start().
		c.pause().stop().destroy();
	}
}
