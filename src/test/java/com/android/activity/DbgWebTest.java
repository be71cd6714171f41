package com.android.activity;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import com.android.activity.home.StartScreenTest;
import org.junit.Test;
public class DbgWebTest extends StartScreenTest {
	@Test
	public void t() throws Exception {
		WebViewActivity page = start(WebViewActivity.class, new Intent().putExtra("url", "http://x/").putExtra("adverSingDetail", true).putExtra("isLoginSuccess", true));
		System.out.println("DBG root=" + page.isTaskRoot());
		page.onBackPressed();
		System.out.println("DBG finishing=" + page.isFinishing());
		page.finish();
		System.out.println("DBG finishing2=" + page.isFinishing() + " next=" + shadowOf(page).getNextStartedActivity());
	}
}
