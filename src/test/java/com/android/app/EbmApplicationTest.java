/*
 * Checks that synced contacts live in a per-user database. The sync service fills it for user 10;
 * switching the login to user 20 shows no group c1, and switching back shows it again. AsyncTasks
 * are made to run inline so the sync completes within settle.
 */
package com.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.android.ScreenTest;
import com.android.activity.im.service.SyncContactsService;
import com.android.model.login.LoginInfo;
import com.google.gson.Gson;
import com.hyphenate.easeui.domain.ImGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The local database, where the synced contacts are kept: one for each user who logs in on the phone. */
public class EbmApplicationTest extends ScreenTest {

	private static LoginInfo user(String id) {
		// A minimal login holding a user id, a teacher id of t plus that id, and school s1.
		return new Gson().fromJson("{\"userId\":\"" + id + "\",\"teacherId\":\"t" + id + "\",\"school\":{\"id\":\"s1\"}}", LoginInfo.class);
	}

	private static String className(EbmApplication app) throws Exception {
		// Reads group c1 from the database returned for the current login, or null when it holds
		// none.
		ImGroup group = app.getDbManager().selector(ImGroup.class).where("groupId", "=", "c1").findFirst();
		return group == null ? null : group.getGroupName();
	}

	@Test
	public void contactsSyncedForOneUserAreNotSeenByTheNext() throws Exception {
		EbmApplication app = EbmApplication.getInstance();
		app.setLoginInfo(user("10"));
		reply("/ijinbu/app/contactService/getContactDepartAndClass", "{\"status\":1,\"result\":{\"classes\":[{\"groupId\":\"c1\","
				+ "\"groupName\":\"一年级1班\",\"members\":[{\"imid\":\"p_21\",\"userId\":\"21\",\"userName\":\"张家长\",\"userType\":\"2\"}]}]}}");
		reply("/ijinbu/app/im/getGroupAndUserLogos", "{\"status\":1,\"result\":{\"userLogos\":[]}}");
		// Runs AsyncTasks on the calling thread, so the sync's writes are done before the first
		// read.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		app.startService(new Intent(app, SyncContactsService.class));
		settle();
		assertEquals("一年级1班", className(app));

		app.setLoginInfo(user("20"));
		// The second user's database does not hold the first user's class.
		assertNull(className(app));
		app.setLoginInfo(user("10"));
		assertEquals("一年级1班", className(app));
	}
}
