/*
 * Checks the notice hub screen. One test starts it against a canned unread-count reply and clicks
 * each entry in turn, matching every click to the next started intent. The other logs in, finds
 * the home grid inside HomeFragment and checks that its notice item opens the hub. Because
 * getNextStartedActivity removes the intent it returns, each click is followed by exactly one
 * read.
 */
package com.android.activity.newnotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.ScreenTest;
import com.android.activity.home.fragment.HomeFragment;
import com.android.activity.newnotice.schoolnotice.ScollectedNoticeActivity;
import com.android.activity.newnotice.schoolnotice.SdraftActivity;
import com.android.activity.newnotice.schoolnotice.SsendedNoticeActivity;
import com.velsavo.android.R;

import org.junit.Test;


/** The notice hub shows the unread count and opens received, sent, drafts and the publish screen. */
public class NewNoticeManageActivityTest extends ScreenTest {

	@Test
	public void hubShowsUnreadCountAndOpensItsLists() throws Exception {
		// The count travels under the key noredNum; 4 is chosen so it can be told apart from the
		// default 0 in both the label and the extra.
		reply("/ijinbu/app/info/noreadnoticeNum", "{\"status\":1,\"result\":{\"noredNum\":4}}");
		NewNoticeManageActivity hub = start(NewNoticeManageActivity.class, new Intent());

		assertEquals("4", ((TextView) hub.findViewById(R.id.tv_collectednum)).getText().toString());
		hub.findViewById(R.id.rl_collected).performClick();
		Intent received = shadowOf(hub).getNextStartedActivity();
		assertEquals(ScollectedNoticeActivity.class.getName(), received.getComponent().getClassName());
		// The same count is handed on to the received-notices screen as an int extra, read with
		// default 0, so a missing extra fails the check.
		assertEquals(4, received.getIntExtra("noreadNum", 0));
		hub.findViewById(R.id.rl_sended).performClick();
		assertEquals(SsendedNoticeActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		hub.findViewById(R.id.rl_draft).performClick();
		assertEquals(SdraftActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		hub.findViewById(R.id.iv_cnotice_add).performClick();
		Intent publish = shadowOf(hub).getNextStartedActivity();
		assertEquals(ReleaseNoticeActivity.class.getName(), publish.getComponent().getClassName());
		// The publish screen is opened in school mode; the extra defaults to false here, so it
		// must be set explicitly.
		assertTrue(publish.getBooleanExtra("isSchool", false));
	}

	@Test
	public void homeGridItemOpensTheHub() throws Exception {
		Activity home = login(loginReply("", "400"));
		GridView grid = null;
		// Walks every fragment the activity holds and keeps the grid of the HomeFragment; grid
		// stays null if no HomeFragment is present.
		for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
			if (f instanceof HomeFragment) grid = f.getView().findViewById(R.id.gv_home);
		}
		// The item is found by its label in rows(grid) rather than at a fixed position.
		int position = rows(grid).indexOf("通知管理");
		// A null view is passed, and the same number serves as position and id.
		grid.performItemClick(null, position, position);
		assertEquals(NewNoticeManageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
