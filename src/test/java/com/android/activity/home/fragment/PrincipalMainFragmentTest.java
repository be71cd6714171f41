/*
 * Checks the principal tab after a headmaster login. The date text must begin with today's month
 * and day, and the greeting comes from the queryGreetings reply. The tab's child fragments must be
 * the four pages in order. Tapping a title in the indicator strip moves the pager to that page.
 */
package com.android.activity.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.activity.home.StartScreenTest;
import com.android.activity.home.TabHostActivity;
import com.android.activity.principal.ui.StatisticalReportsFragment;
import com.android.activity.principal.ui.StudentAttendanceFragment;
import com.android.activity.principal.ui.TeacherAttendanceFragment;
import com.android.activity.principal.ui.TodayEventsFragment;
import com.velsavo.android.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The principal tab shows today's date, the greeting and its four pages under their titles. */
public class PrincipalMainFragmentTest extends StartScreenTest {

	@Test
	public void principalTabHoldsDateGreetingAndFourPages() throws Exception {
		reply("/ijinbu/app/presidentPage/queryGreetings", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"greetingHeader\":\"王校长\",\"greeting\":\"您好\"}}");
		TabHostActivity host = (TabHostActivity) login(loginReply("{\"roleName\":\"校长\"}"));
		View principal = tab(host, PrincipalMainFragment.class).getView();
		Calendar now = Calendar.getInstance();
		// Calendar months start at 0, hence the +1; on 5 March this gives 03/05, which is compared
		// with the first five characters of the shown time.
		String day = String.format("%02d/%02d", now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
		assertEquals(day, ((TextView) principal.findViewById(R.id.tv_time)).getText().toString().substring(0, 5));
		assertEquals("您好", ((TextView) principal.findViewById(R.id.tv_hello_text)).getText().toString());

		ViewPager pages = principal.findViewById(R.id.id_stickynavlayout_viewpager);
		List<Class<?>> types = new ArrayList<>(); // the pages the tab holds
		// The page types are read from the child fragment manager, in the order it holds them.
		for (androidx.fragment.app.Fragment f : tab(host, PrincipalMainFragment.class).getChildFragmentManager().getFragments()) types.add(f.getClass());
		assertEquals(List.of(TodayEventsFragment.class, TeacherAttendanceFragment.class, StudentAttendanceFragment.class, StatisticalReportsFragment.class), types);
		View strip = principal.findViewById(R.id.id_stickynavlayout_indicator);
		// Each title must be found as a text view inside the strip, and the title is also used as
		// the failure message.
		for (String title : new String[] { "今日事项", "教师考勤", "学生考勤", "统计报表" }) assertNotNull(title, find(strip, title));
		find(strip, "统计报表").performClick();
		// The fourth title selects page index 3.
		assertEquals(3, pages.getCurrentItem());
	}
}
