package com.android.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.model.login.AuthInfo;

import org.junit.Test;

import java.util.ArrayList;

/** The permission check the home grid, the work-state grid and the tab host rest on: a login's auth ids against the module's. */
public class CheckAuthTest {

	/**
	 * Each id becomes an AuthInfo with only its aid set. With no ids, the list is empty, not null.
	 */
	private static CheckAuth login(String... aids) {
		ArrayList<AuthInfo> auth = new ArrayList<>();
		for (String aid : aids) {
			AuthInfo info = new AuthInfo();
			info.setAid(aid);
			auth.add(info);
		}
		// A null list stands for a login whose auth list was never stored.
		return new CheckAuth(auth);
	}

	@Test
	public void grantsOnlyTheExactIdsOfTheLogin() {
		CheckAuth check = login("400", "603", "1900");
		// granted: 通知管理 (400), 办公事务 (1900), by number and by text alike
		assertTrue(check.contrastAuth(400));
		assertTrue(check.contrastAuth("1900"));
		// not granted: 作业管理 needs 500 or 503; an id is matched whole, never by prefix or part
		assertFalse(check.contrastAuth(500) || check.contrastAuth(503));
		// 40, 4000 and 190 share digits with granted ids but are not granted, so matching is by
		// the whole id.
		assertFalse(check.contrastAuth(40));
		assertFalse(check.contrastAuth(4000));
		assertFalse(check.contrastAuth(190));
		// 考勤统计 shows with any one of 604, 602, 603; not with none of them
		assertTrue(check.contrastAuthAnyone(604, 602, 603));
		assertFalse(check.contrastAuthAnyone(604, 602));
		// no login's auth list (none stored) or an empty one grants nothing
		assertFalse(new CheckAuth(null).contrastAuth(400));
		assertFalse(new CheckAuth(null).contrastAuthAnyone(604, 602, 603));
		assertFalse(login().contrastAuth(400));
	}
}
