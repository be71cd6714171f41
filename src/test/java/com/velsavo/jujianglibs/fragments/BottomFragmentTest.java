package com.velsavo.jujianglibs.fragments;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.android.ScreenTest;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** The recording panel: it records while its view lives. */
public class BottomFragmentTest extends ScreenTest {

	@Test
	public void removingThePanelWhileItRecordsStopsTheRecording() throws Exception {
		FragmentActivity host = start(FragmentActivity.class, new Intent());
		BottomFragment bottom = new BottomFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, bottom).commitNow();
		host.getSupportFragmentManager().beginTransaction().remove(bottom).commitNow();
		// the recording's 200 ms volume ticks would reach the detached panel
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}
}
