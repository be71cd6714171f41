/*
 * Opening the phone verification screen requests an SMS code for the account. Submitting the typed
 * code checks it, binds the device and then closes the screen.
 */
package com.android.activity.oa.attendance.ui;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;

import com.android.ScreenTest;
import com.velsavo.android.R;

import org.junit.Test;

public class VerifyInformationActivityTest extends ScreenTest {

	@Test
	public void smsCodeBindsThisPhone() throws Exception {
		login(loginReply(""));
		String ok = "{\"status\":1,\"msg\":\"ok\",\"result\":{}}";
		reply("/ijinbu/app/registerService/getVerifyCode", ok);
		reply("/ijinbu/app/registerService/checkVerifyCode", ok);
		reply("/ijinbu/app/workAttendanceService/bindDevice", ok);
		VerifyInformationActivity screen = start(VerifyInformationActivity.class, new Intent());
		// Opening the screen alone sends the code request for the account.
		assertEquals("13800000000", field(request("/getVerifyCode"), "userAccount"));
		((EditText) screen.findViewById(R.id.authcode_edittext)).setText("246810");
		screen.findViewById(R.id.commit_btn).performClick();
		settle();
		// The typed code goes out as verifyCode.
		assertEquals("246810", field(request("/checkVerifyCode"), "verifyCode"));
		assertNotNull(request("/bindDevice"));
		// The device bind and the finishing of the screen follow a successful code check.
		assertTrue(screen.isFinishing());
	}
}
