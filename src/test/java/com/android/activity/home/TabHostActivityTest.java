/*
 * Checks the tab host built at login. It covers which tabs a login's role and codes produce and
 * which tab is selected first. It also covers the two-press back exit and the return to login
 * after a conflict reply. The last test checks that a stored splash ad is cleared when the ad list
 * comes back empty or without a result. Tabs are compared by their labels, in order.
 */
package com.android.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import com.android.activity.home.fragment.FaxianFragment;
import com.android.activity.home.fragment.HomeFragment;
import com.android.activity.home.fragment.NewMineFragment;
import com.android.activity.home.fragment.PrincipalMainFragment;
import com.android.activity.home.fragment.WorkStateFragment;
import com.android.activity.login.LoginActivity;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.activity.LoginConflictActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The tabs follow the login's permissions and roles; back twice exits; a login conflict returns to login. */
public class TabHostActivityTest extends StartScreenTest {

	/**
	 * The labels of the tab layout's rows, in layout order.
	 */
	private static List<String> tabs(TabHostActivity host) {
		return rows(host.findViewById(R.id.tab_layout));
	}

	@Test
	public void aHeadmasterWithOfficeAndDiscoverSeesFiveTabsAndOpensOnThePrincipalsOne() throws Exception {
		// With the headmaster role and the codes 1900 and 700, the host shows five tabs.
		TabHostActivity host = (TabHostActivity) login(loginReply("{\"roleName\":\"校长\"}", "1900", "700"));
		assertEquals(List.of("首页", "办公事务", "校长室", "发现", "我的"), tabs(host));
		// The principal's tab, at index 2, is selected first rather than home.
		assertEquals(2, ((ViewPager) host.findViewById(R.id.viewpager)).getCurrentItem());
	}

	@Test
	public void aTeacherWithoutPermissionsSeesHomeAndMine() throws Exception {
		TabHostActivity host = (TabHostActivity) login(loginReply(""));
		assertEquals(List.of("首页", "我的"), tabs(host));
		// With no role and no codes, only two tabs are shown, and home at index 0 is selected.
		assertEquals(0, ((ViewPager) host.findViewById(R.id.viewpager)).getCurrentItem());
	}

	@Test
	public void backTwiceExits() throws Exception {
		TabHostActivity host = (TabHostActivity) login(loginReply(""));
		host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first back press only shows a toast and leaves the activity running; the second
		// press finishes it.
		assertEquals("再按一次就退出", toast());
		assertFalse(host.isFinishing());
		host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(host.isFinishing());
	}

	@Test
	public void aLoginConflictReturnsToLogin() throws Exception {
		login(loginReply(""));
		// Status 3 on the message request counts as a login conflict, and its msg reaches the
		// conflict screen as the message extra.
		reply("/ijinbu/app/teacherMessageCenter/simpleAllMessage", "{\"status\":3,\"msg\":\"账号已在别处登录\"}");
		// A fresh host is built after login, so its first message request gets the conflict reply.
		ActivityController<TabHostActivity> tabs = Robolectric.buildActivity(TabHostActivity.class, new Intent()).setup();
		settle();
		Intent conflict = shadowOf(tabs.get()).getNextStartedActivity();
		assertEquals(LoginConflictActivity.class.getName(), conflict.getComponent().getClassName());
		assertEquals("账号已在别处登录", conflict.getStringExtra("message"));

		LoginConflictActivity dialog = start(LoginConflictActivity.class, conflict);
		dialog.findViewById(R.id.btn_message_ok).performClick();
		settle();
		// Confirming the conflict starts the tab host again. Feeding that intent to the running
		// host through newIntent makes it start login and finish.
		Intent again = shadowOf(tabs.get()).getNextStartedActivity();
		assertEquals(TabHostActivity.class.getName(), again.getComponent().getClassName());
		tabs.newIntent(again);
		assertEquals(LoginActivity.class.getName(), next(tabs.get()));
		assertTrue(tabs.get().isFinishing());
	}

	@Test
	public void aWithdrawnAdIsNoLongerKeptForTheSplash() throws Exception {
		android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
		// An ad is stored before login so that its removal can be seen.
		com.velsavo.jujianglibs.util.SharedPreUtil.setStringShared("ad_data", "{\"cover\":\"/ad/old.jpg\"}", app);
		reply("/ijinbu/app/eduPlayImgIService/list", "{\"status\":1,\"msg\":\"ok\",\"result\":[]}");
		login(loginReply(""));
		// The tab host asks for the ad list with type 2.
		assertEquals("2", field(request("/eduPlayImgIService/list"), "type"));
		// An empty result list turns the stored ad into the empty string.
		assertEquals("", com.velsavo.jujianglibs.util.SharedPreUtil.getStringShared("ad_data", app));

		com.velsavo.jujianglibs.util.SharedPreUtil.setStringShared("ad_data", "{\"cover\":\"/ad/old.jpg\"}", app);
		// A reply with no result field at all clears the stored ad as well.
		reply("/ijinbu/app/eduPlayImgIService/list", "{\"status\":1,\"msg\":\"ok\"}");
		start(TabHostActivity.class, new Intent());
		assertEquals("", com.velsavo.jujianglibs.util.SharedPreUtil.getStringShared("ad_data", app));
	}
}
