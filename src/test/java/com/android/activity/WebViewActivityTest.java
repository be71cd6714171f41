/*
 * Robolectric tests of the web page screen reached two ways. One is a tap on the splash ad, built
 * by fromAd with a login flag. The other is a direct start with a URL, title and share flag. The
 * ad route checks the title, the loaded address, and which screen follows on leaving, which
 * depends on the login flag. The direct route checks that sharing opens a chooser whose text joins
 * the title and URL with a space.
 */
package com.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.activity.home.StartScreenTest;
import com.android.activity.home.TabHostActivity;
import com.android.activity.login.LoginActivity;
import com.android.splash.AdverSingActivity;
import com.velsavo.android.R;

import org.junit.Test;

/** The web view shows a page with its title; opened from the splash ad it goes on to the tabs or to login. */
public class WebViewActivityTest extends StartScreenTest {

	/**
	 * The ad holds a relative path, and the test expects the screen to prefix it with the app
	 * server's base address before loading.
	 */
	private static final String AD = "{\"title\":\"开学季\",\"url\":\"/ijinbu/ad/1\",\"localPath\":\"/none.png\"}";

	/** Taps the splash ad and opens the page it leads to. */
	private WebViewActivity fromAd(boolean loggedIn) throws Exception {
		AdverSingActivity ad = start(AdverSingActivity.class, new Intent().putExtra("ad_data", AD)
				.putExtra(AdverSingActivity.IS_LOGIN_SUCCESS, loggedIn));
		ad.findViewById(R.id.iv_ad_image).performClick();
		// The page starts from the intent the ad screen launched, so it receives exactly the
		// extras that the ad sends.
		return start(WebViewActivity.class, shadowOf(ad).getNextStartedActivity());
	}

	@Test
	public void theAdsPageShowsAndThenGoesOnToTheTabs() throws Exception {
		WebViewActivity page = fromAd(true);
		assertEquals("开学季", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("http://www.app-server.example/ijinbu/ad/1", shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl());
		page.findViewById(R.id.ib_back).performClick();
		assertEquals(TabHostActivity.class.getName(), next(page));
	}

	@Test
	public void withoutALoginTheAdsPageGoesOnToLogin() throws Exception {
		WebViewActivity page = fromAd(false);
		page.onBackPressed();
		assertEquals(LoginActivity.class.getName(), next(page));
	}

	@Test
	public void aSharedPageOffersSharing() throws Exception {
		WebViewActivity page = start(WebViewActivity.class, new Intent().putExtra("url", "http://www.app-server.example/n/5")
				.putExtra("title", "校园新闻").putExtra("share", true));
		assertEquals(View.VISIBLE, page.findViewById(R.id.ib_share).getVisibility());
		page.findViewById(R.id.ib_share).performClick();
		Intent chooser = shadowOf(page).getNextStartedActivity();
		Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("校园新闻 http://www.app-server.example/n/5", sent.getStringExtra(Intent.EXTRA_TEXT));
	}
}
