/*
 * Checks the home tab of the tab host. The unread badge sums noRead over all messages, and an ad
 * click records the view and opens a web page. The quick buttons and header buttons open their
 * screens. The module grid follows the login's codes and a saved order per user, which a drag
 * rewrites. An inactive school keeps the modules behind a dialog. open logs in with the given
 * reply and stores the home tab's view in home for the helpers.
 */
package com.android.activity.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.activity.WebViewActivity;
import com.android.activity.classcall.ClassCallActivity;
import com.android.activity.home.StartScreenTest;
import com.android.activity.home.TabHostActivity;
import com.android.activity.homeworkmanage.EvaluationWorkActivity;
import com.android.activity.message.MessageCenterActivity;
import com.android.capture.TeacherCaptureActivity;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.SharedPreUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The home workbench: modules by permission in the user's order, ads, unread badge, quick buttons, messages and scan. */
public class HomeFragmentTest extends StartScreenTest {

	/**
	 * Set by open; modules and the assertions read from it, so each test calls open first.
	 */
	private View home;

	private TabHostActivity open(String login) throws Exception {
		TabHostActivity host = (TabHostActivity) login(login);
		home = tab(host, HomeFragment.class).getView();
		return host;
	}

	private List<String> modules() {
		GridView grid = home.findViewById(R.id.gv_home);
		return rows(grid);
	}

	@Test
	public void workbenchShowsAdsBadgeAndOpensItsScreens() throws Exception {
		reply("/ijinbu/app/teacherPlayImg/index", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"id\":\"a1\",\"title\":\"开学季\",\"url\":\"/ijinbu/ad/1\"}]}");
		reply("/ijinbu/app/teacherMessageCenter/simpleAllMessage", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"noRead\":2},{\"noRead\":3}]}");
		TabHostActivity host = open(loginReply("", "1000"));
		// The badge adds up the noRead counts of both messages: 2 + 3 = 5.
		assertEquals("5", ((TextView) home.findViewById(R.id.header_message_num)).getText().toString());

		// The ad's adapter view is found by walking the container. A click at position 0 with no
		// row view is enough to reach its item listener.
		findAdapterView(home.findViewById(R.id.ad_container)).performItemClick(null, 0, 0);
		settle();
		// One click both reports the ad id a1 and starts a web view titled with the ad's title.
		assertEquals("a1", field(request("/teacherPlayImg/recordImgAction"), "imgId"));
		Intent web = shadowOf(host).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("开学季", web.getStringExtra("title"));

		home.findViewById(R.id.rl_one).performClick();
		assertEquals(ClassCallActivity.class.getName(), next(host));
		home.findViewById(R.id.rl_three).performClick();
		Intent homework = shadowOf(host).getNextStartedActivity();
		assertEquals(EvaluationWorkActivity.class.getName(), homework.getComponent().getClassName());
		// The homework screen is started with from_home set to true.
		assertTrue(homework.getBooleanExtra("from_home", false));
		home.findViewById(R.id.header_message_view).performClick();
		assertEquals(MessageCenterActivity.class.getName(), next(host));
		home.findViewById(R.id.header_scalecode).performClick();
		assertEquals(TeacherCaptureActivity.class.getName(), next(host));
	}

	/**
	 * Depth-first search that returns the first AdapterView in the tree, or null if there is none.
	 */
	private static AdapterView<?> findAdapterView(View view) {
		if (view instanceof AdapterView) return (AdapterView<?>) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				AdapterView<?> found = findAdapterView(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void modulesFollowPermissionsAndTheSavedOrder() throws Exception {
		// The saved order is stored under the key u1 as a JSON list of module names; the modules
		// named there come first, in that order.
		SharedPreUtil.setStringShared("u1", "[\"考勤打卡\",\"通知管理\"]", RuntimeEnvironment.getApplication());
		open(loginReply("", "400", "2000"));
		List<String> names = modules();
		assertEquals("考勤打卡", names.get(0));
		assertEquals("通知管理", names.get(1));
		assertTrue(names.contains("请假管理"));
		// With codes 400 and 2000, the grid has leave management but not homework, grades or
		// class-board attendance.
		assertTrue(!names.contains("作业管理") && !names.contains("成绩管理") && !names.contains("班牌考勤"));

		// dragging the first module onto the second swaps them and keeps the order for this user
		GridView grid = home.findViewById(R.id.gv_home);
		View first = grid.getChildAt(0), second = grid.getChildAt(1);
		// The long click starts the drag. The move and up events, two pixels inside the second
		// cell, drop the module there.
		grid.getOnItemLongClickListener().onItemLongClick(grid, first, 0, 0);
		long now = SystemClock.uptimeMillis();
		grid.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, second.getLeft() + 2, second.getTop() + 2, 0));
		grid.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, second.getLeft() + 2, second.getTop() + 2, 0));
		// Only the start of the saved list is checked, because the other modules follow it.
		assertTrue(SharedPreUtil.getStringShared("u1", RuntimeEnvironment.getApplication()).startsWith("[\"通知管理\",\"考勤打卡\""));
	}

	@Test
	public void anInactiveSchoolKeepsTheModulesClosed() throws Exception {
		// Changing isActive from 1 to 2 in the login reply marks the school inactive.
		TabHostActivity host = open(loginReply("", "400").replace("\"isActive\":1", "\"isActive\":2"));
		GridView grid = home.findViewById(R.id.gv_home);
		int notice = modules().indexOf("通知管理");
		// Clicking the notice module shows the invite dialog and starts no screen.
		grid.performItemClick(null, notice, notice);
		assertNotNull(inDialog(host.getString(R.string.invite_school_msg)));
		assertEquals(null, next(host));
	}
}
