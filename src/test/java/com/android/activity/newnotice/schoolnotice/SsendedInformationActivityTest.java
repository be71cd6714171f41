/*
 * Opens a sent school notice by its sendId and checks the detail request and the joined recipient
 * names. It then revokes the notice through the confirmation dialog and expects the screen to
 * finish with RESULT_OK.
 */
package com.android.activity.newnotice.schoolnotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.android.ScreenTest;
import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** A sent school notice shows its recipients and can be revoked. */
public class SsendedInformationActivityTest extends ScreenTest {

	@Test
	public void sentNoticeIsRevoked() throws Exception {
		reply("/ijinbu/app/info/sendDetail", "{\"status\":1,\"result\":{\"id\":\"s9\",\"title\":\"家长会通知\",\"content\":\"<p>周五下午</p>\","
				+ "\"important\":\"2\",\"needReply\":\"1\",\"state\":\"2\",\"noticeTime\":\"2024-05-06 09:00\","
				+ "\"infoObject\":[{\"objectName\":\"一年级1班\"},{\"objectName\":\"一年级2班\"}],\"resources\":[]}}");
		reply("/ijinbu/app/info/revoke", "{\"status\":1,\"msg\":\"撤回成功\"}");
		SsendedInformationActivity notice = start(SsendedInformationActivity.class,
				new Intent().putExtra("sendId", "s9").putExtra("isZero", "0"));

		assertEquals("s9", field(request("/info/sendDetail"), "id"));
		assertEquals("家长会通知", ((TextView) notice.findViewById(R.id.tv_sddstitle)).getText().toString());
		// The objectName values of infoObject are joined with a comma and no space.
		assertEquals("一年级1班,一年级2班", ((TextView) notice.findViewById(R.id.tv_sendman)).getText().toString());
		notice.findViewById(R.id.tv_sddsnoticewithdraw).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The revoke request is expected to be recorded only after the dialog's positive button is
		// pressed.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();

		assertEquals("s9", field(request("/info/revoke"), "id"));
		assertEquals(Activity.RESULT_OK, shadowOf(notice).getResultCode());
		assertTrue(notice.isFinishing());
	}
}
