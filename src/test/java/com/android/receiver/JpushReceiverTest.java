/*
 * Sends push broadcasts to the app's receiver under Robolectric and reads back what the
 * notification manager holds. The push helper nests the message type as a JSON string inside the
 * extras' business field. It idles the main looper so the receiver runs, then returns every
 * notification posted so far, so counts add up across the pushes of one test. Sound follows the
 * settings_sound preference.
 */
package com.android.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.android.activity.home.StartScreenTest;
import com.android.activity.newnotice.classnotice.CollectedNoticeActivity;
import com.velsavo.jujianglibs.util.SharedPreUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** A pushed message shows a notification (sound and vibration as set); tapping it opens the screen of its type. */
public class JpushReceiverTest extends StartScreenTest {

	/**
	 * For type notice the escaped extra reads {"business":"{\"type\":\"notice\"}"}, so the inner
	 * object travels as a string value, not as a nested object.
	 */
	private static List<Notification> push(String type, String message) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(app, JpushReceiver.class)
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"business\":\"{\\\"type\\\":\\\"" + type + "\\\"}\"}")
				.putExtra(JPushInterface.EXTRA_MESSAGE, message));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void aNoticePushOpensTheReceivedNotices() throws Exception {
		login(loginReply(""));
		List<Notification> shown = push("notice", "您有一条新通知");
		assertEquals(1, shown.size());
		assertEquals("您有一条新通知", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
		// With no sound setting stored, the notification gets both the sound and the vibration
		// defaults.
		assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, shown.get(0).defaults);

		shown.get(0).contentIntent.send();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CollectedNoticeActivity.class.getName(), opened.getComponent().getClassName());
		// The tap's intent carries FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity
		// is started from a context that is not an activity.
		assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void soundOffKeepsOnlyVibrationAndAnEmptyMessageShowsNothing() throws Exception {
		// The setting is stored before any push, so it applies to both pushes below.
		SharedPreUtil.setBooleanShared("settings_sound", false, RuntimeEnvironment.getApplication());
		assertEquals(Notification.DEFAULT_VIBRATE, push("meeting", "明天开会").get(0).defaults);
		// After the empty message the total stays at one, the notification from the push just
		// before.
		assertEquals(1, push("meeting", "").size());
	}

	@Test
	public void thePushServiceMessageActionReachesTheReceiver() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// An implicit broadcast with the push service's action and the app's package as its
		// category, as the push service sends it, also ends in a notification.
		app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_MESSAGE, "明天开会"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
	}
}
