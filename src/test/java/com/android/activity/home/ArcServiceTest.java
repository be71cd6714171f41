package com.android.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.activity.mine.MineScreenTest;
import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The face engine's activation is refused; the refusal is shown, and the face upload stays closed. */
public class ArcServiceTest extends MineScreenTest {
	private static final String REFUSED = "人脸引擎激活失败，错误代码90115,请联系开发人员！";

	@Test
	public void aRefusedActivationKeepsFaceUploadClosed() throws Exception {
		// Logging in with aiSchool true starts ArcService.
		logIn(LOGIN.replace("\"aiSchool\":false", "\"aiSchool\":true"));
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(ArcService.class.getName(), started.getComponent().getClassName());
		// failMsg is static and survives between tests, so it is cleared before this activation
		// runs.
		ArcService.failMsg = null;
		Robolectric.buildService(ArcService.class, started).create();
		// activation runs on the service's own thread, which posts its result to the main looper
		long end = System.currentTimeMillis() + 10000;
		while (toast() == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		assertEquals(REFUSED, toast());
		assertFalse(TabHostActivity.engineIsInit);

		NewMineActivity mine = start(NewMineActivity.class, new Intent());
		// The face entry shows the stored refusal again and starts no screen.
		mine.findViewById(R.id.rl_mine_bind_face).performClick();
		assertEquals(REFUSED, toast());
		assertNull(shadowOf(mine).getNextStartedActivity());
	}
}
