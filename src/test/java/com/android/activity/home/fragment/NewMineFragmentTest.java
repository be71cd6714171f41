/*
 * Checks the mine tab after a login without codes, and NewMineActivity after a login with code
 * 1600. Both show the teacher's name. The calendar row is hidden on the tab in the first case and
 * visible on the activity in the second. On the tab, the unread badge, the phone-binding label and
 * the rows that open screens are checked. On the activity, the settings row closes the screen
 * instead.
 */
package com.android.activity.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.activity.WebViewActivity;
import com.android.activity.home.NewMineActivity;
import com.android.activity.home.StartScreenTest;
import com.android.activity.home.TabHostActivity;
import com.android.activity.login.IsBindPhoneActivity;
import com.android.activity.mine.SettingActivity;
import com.android.capture.TeacherCaptureActivity;
import com.velsavo.android.R;

import org.junit.Test;

/** The mine tab shows the teacher and unread messages and opens the profile screens; NewMineActivity shows the same. */
public class NewMineFragmentTest extends StartScreenTest {

	/**
	 * The text of the TextView with the given id under root; the cast fails for any other view
	 * type.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void mineTabShowsTheTeacherAndOpensItsScreens() throws Exception {
		reply("/ijinbu/app/teacherMessageCenter/simpleAllMessage", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"noRead\":4}]}");
		TabHostActivity host = (TabHostActivity) login(loginReply(""));
		((androidx.viewpager.widget.ViewPager) host.findViewById(R.id.viewpager)).setCurrentItem(1);
		settle();
		View mine = tab(host, NewMineFragment.class).getView();
		assertEquals("张老师", text(mine, R.id.tv_mymain_username));
		assertEquals("已绑定", text(mine, R.id.tv_has_bind_phone));
		// The badge shows the single message's noRead of 4.
		assertEquals("4", text(mine, R.id.header_message_num));
		assertEquals(View.GONE, mine.findViewById(R.id.rl_mim_calendar).getVisibility());

		mine.findViewById(R.id.rl_mine_bind_phone).performClick();
		assertEquals(IsBindPhoneActivity.class.getName(), next(host));
		mine.findViewById(R.id.rl_mim_saomiao).performClick();
		assertEquals(TeacherCaptureActivity.class.getName(), next(host));
		mine.findViewById(R.id.rl_mine_myschool).performClick();
		Intent school = shadowOf(host).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), school.getComponent().getClassName());
		// The school page url ends with the signed-in school id, s1.
		assertEquals("/ijinbu/usercenter/mySchoolApp?schoolId=s1", school.getStringExtra("url"));
		mine.findViewById(R.id.rl_mysetting).performClick();
		assertEquals(SettingActivity.class.getName(), next(host));
	}

	@Test
	public void theMineScreenShowsTheSameAndClosesWithItsArrow() throws Exception {
		login(loginReply("", "1600"));
		NewMineActivity screen = start(NewMineActivity.class, new Intent());
		assertEquals("张老师", text(screen.getWindow().getDecorView(), R.id.tv_mymain_username));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_mim_calendar).getVisibility());
		screen.findViewById(R.id.rl_mysetting).performClick();
		// On this screen the settings row finishes the activity instead of starting another one.
		assertTrue(screen.isFinishing());
	}
}
