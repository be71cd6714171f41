/*
 * Base class for the principal-screen tests. It logs in as a headmaster with the greeting reply
 * set up, finds the principal tab fragment on the landing activity, and lets subclasses swipe that
 * tab's pager to one of its page fragments. home and tab are only filled by loginAsHeadmaster, so
 * page needs that call first.
 */
package com.android.activity.principal.ui;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.ScreenTest;
import com.android.activity.home.fragment.PrincipalMainFragment;
import com.velsavo.android.R;

/** The principal pages as a headmaster reaches them: login, then the principal tab he lands on. */
public abstract class PrincipalTabTest extends ScreenTest {
	protected Activity home;
	protected PrincipalMainFragment tab;

	/**
	 * Set up before login so that the tab's greeting request gets an answer.
	 */
	protected static final String GREETING = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"greetingHeader\":\"王校长\",\"greeting\":\"早上好，今天也要加油\"}}";

	protected void loginAsHeadmaster() throws Exception {
		reply("/ijinbu/app/presidentPage/queryGreetings", GREETING);
		home = login(loginReply("{\"roleName\":\"校长\"}"));
		// If several PrincipalMainFragment instances are attached, the last one in the manager's
		// list is kept. The assert fails the test when none is attached.
		for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
			if (f instanceof PrincipalMainFragment) tab = (PrincipalMainFragment) f;
		}
		assertNotNull(tab);
	}

	/** Swipes to page index of the principal tab and returns its fragment. */
	protected <T extends Fragment> T page(int index, Class<T> type) throws Exception {
		((ViewPager) tab.getView().findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(index);
		// The page fragment is looked up only after settle(), once the swipe has taken effect.
		settle();
		for (Fragment f : tab.getChildFragmentManager().getFragments()) {
			if (type.isInstance(f)) return type.cast(f);
		}
		throw new AssertionError(type.getSimpleName() + " not shown");
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
