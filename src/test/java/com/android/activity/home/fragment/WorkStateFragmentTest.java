/*
 * Drives the home screen's office tab after a login with permission codes, switching the view
 * pager to page 1 and settling before any view is read. The private tap helper walks the section
 * list one adapter position at a time, scrolling each row into view so the RecyclerView binds it,
 * then clicks the matching tile in that section's grid. Each test then checks which activity, if
 * any, was started next. The tiles helper uses the same scroll-per-position walk to gather every
 * section's tile texts, so permission-gated tiles can be checked by substring.
 */
package com.android.activity.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.activity.classcall.ClassCallActivity;
import com.android.activity.classshow.ClassShowActivity;
import com.android.activity.home.StartScreenTest;
import com.android.activity.home.TabHostActivity;
import com.android.activity.homeworkmanage.MyShareHomeWorkListActivity;
import com.android.activity.message.MessageCenterActivity;
import com.android.activity.mine.SettingActivity;
import com.android.activity.oa.visitors.VisitorsRecordActivity;
import com.velsavo.android.R;

import org.junit.Test;

/** The office tab (auth 1900) greets the teacher and opens the office, message and setting screens. */
public class WorkStateFragmentTest extends StartScreenTest {

	/** Taps the tile named name in the section titled section, scrolled onto the screen as a user does. */
	private void tap(View office, String section, String name) throws Exception {
		RecyclerView sections = office.findViewById(R.id.view_home_state_recycler);
		// Every adapter position is visited, not only those already laid out: a RecyclerView holds
		// views only for rows on screen, so findViewByPosition would return null for a row that
		// was never scrolled to.
		for (int i = 0; i < sections.getAdapter().getItemCount(); i++) {
			sections.scrollToPosition(i);
			settle();
			View shown = sections.getLayoutManager().findViewByPosition(i);
			// Fails the test if the scrolled row is not really on screen, so a tap never reaches a
			// tile a user could not see.
			assertTrue(shown.getGlobalVisibleRect(new android.graphics.Rect()));
			// Sections whose title text differs are skipped, so only the named section's grid is
			// searched.
			if (!section.equals(((TextView) shown.findViewById(R.id.tv_item_work_state_name)).getText().toString())) continue;
			AdapterView<?> grid = shown.findViewById(R.id.view_item_work_state_grid);
			for (int j = 0; j < grid.getAdapter().getCount(); j++) {
				// Matches on the bound item's name rather than on the tile's text, and clicks
				// through the AdapterView with position and id both j. Every tile with that name
				// is clicked, and if no tile matches, nothing is clicked at all.
				if (name.equals(((WorkStateFragment.WorkStateItemBean) grid.getAdapter().getItem(j)).getName())) grid.performItemClick(null, j, j);
			}
		}
	}

	@Test
	public void officeTabOpensItsScreens() throws Exception {
		TabHostActivity host = (TabHostActivity) login(loginReply("", "1900"));
		View office = tab(host, WorkStateFragment.class).getView();
		((androidx.viewpager.widget.ViewPager) host.findViewById(R.id.viewpager)).setCurrentItem(1, false);
		// Settling lets the immediate, non-smooth switch to page 1 finish, so the fragment's rows
		// are laid out before they are read.
		settle();
		assertEquals("张老师", ((TextView) office.findViewById(R.id.tv_home_state_name)).getText().toString());
		// At least two sections are needed because row 1 is read next.
		assertTrue(rows(office.findViewById(R.id.view_home_state_recycler)).size() > 1);
		android.view.ViewGroup tiles = row(office.findViewById(R.id.view_home_state_recycler), 1).findViewById(R.id.view_item_work_state_grid); // 教师考勤: five tiles
		// Tiles 0 and 3 share a top edge only if the first grid row holds at least four tiles.
		assertEquals(tiles.getChildAt(0).getTop(), tiles.getChildAt(3).getTop()); // four tiles a row, as on the home grid
		assertTrue(tiles.getChildAt(0).findViewById(R.id.civ_photo).getBottom() <= tiles.getChildAt(0).findViewById(R.id.tv_name).getTop()); // icon above its name
		tap(office, "办公事务", "访客记录");
		// After each tap, the class name of the next started activity is compared.
		assertEquals(VisitorsRecordActivity.class.getName(), next(host));
		tap(office, "家校互动", "作业分享");
		assertEquals(MyShareHomeWorkListActivity.class.getName(), next(host));
		// The message and setting icons are plain views clicked directly, outside the section
		// grid.
		office.findViewById(R.id.img_home_state_message).performClick();
		assertEquals(MessageCenterActivity.class.getName(), next(host));
		office.findViewById(R.id.img_home_state_setup).performClick();
		assertEquals(SettingActivity.class.getName(), next(host));
	}

	@Test
	public void classTilesStartTheirScreensAndTilesFollowThePermissions() throws Exception {
		TabHostActivity host = (TabHostActivity) login(loginReply("", "1900"));
		View office = tab(host, WorkStateFragment.class).getView();
		((androidx.viewpager.widget.ViewPager) host.findViewById(R.id.viewpager)).setCurrentItem(1, false);
		settle();
		tap(office, "消息互动", "通知管理"); // without auth 400 the tile is hidden, as on the home grid
		// A null next start means tap found no tile with that name, since tap clicks nothing when
		// the name is absent.
		assertNull(next(host));
		tap(office, "学生考勤", "课堂点名");
		assertEquals(ClassCallActivity.class.getName(), next(host));
		tap(office, "教学管理", "课堂表现");
		assertEquals(ClassShowActivity.class.getName(), next(host));
	}

	/** Logs in with the permissions given and returns the texts of the office tab's tiles, each section scrolled onto the screen. */
	private String tiles(String... auth) throws Exception {
		TabHostActivity host = (TabHostActivity) login(loginReply("", auth));
		((androidx.viewpager.widget.ViewPager) host.findViewById(R.id.viewpager)).setCurrentItem(1, false);
		settle();
		// The fragment is looked up only after the pager switch and settle, so its recycler
		// already has its sections.
		RecyclerView sections = tab(host, WorkStateFragment.class).getView().findViewById(R.id.view_home_state_recycler);
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < sections.getAdapter().getItemCount(); i++) {
			sections.scrollToPosition(i);
			settle();
			// Each section's grid texts are appended with no separator, so the result is only fit
			// for contains checks.
			shown.append(rows(sections.getLayoutManager().findViewByPosition(i).findViewById(R.id.view_item_work_state_grid)));
		}
		return shown.toString();
	}

	@Test
	public void classBoardTilesShowOnlyWithAuth3000() throws Exception {
		// With 1900 alone, no tile text holds 班牌; adding 3000 must bring in both class-board
		// tiles.
		assertFalse(tiles("1900").contains("班牌"));
		String tiles = tiles("1900", "3000");
		assertTrue(tiles.contains("班牌公告") && tiles.contains("班牌考勤"));
	}
}
