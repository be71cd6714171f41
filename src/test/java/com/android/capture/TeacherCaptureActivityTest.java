package com.android.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.activity.WebViewActivity;
import com.android.activity.home.StartScreenTest;
import com.android.activity.login.QrCodeLoginActivity;
import com.velsavo.android.R;

import org.junit.Test;

import standin.AppHost;

/** A scanned code opens a web page, or confirms a PC or class-board login. */
public class TeacherCaptureActivityTest extends StartScreenTest {

	/** Scans text on the scan screen (the camera's decoder hands it over) and returns the intent it starts. */
	private Intent scan(String text) throws Exception {
		// Every permission the manifest requests is granted before the screen starts, as after the
		// user allowed them.
		AppHost.grantPermissions();
		TeacherCaptureActivity screen = start(TeacherCaptureActivity.class, new Intent());
		// The decoder's callback is called directly with the text, so no camera frame is involved.
		screen.onScanQRCodeSuccess(text);
		// The screen finishes once it has handed a scan on, so the next started intent belongs to
		// this scan.
		assertTrue(screen.isFinishing());
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void aPcLoginCodeIsConfirmed() throws Exception {
		login(loginReply(""));
		String code = "{\"type\":\"pcLogin\",\"id\":\"q42\"}";
		Intent confirm = scan(code);
		assertEquals(QrCodeLoginActivity.class.getName(), confirm.getComponent().getClassName());
		reply("/ijinbu/app/teacherLogin/userLoginByQRcode", "{\"status\":1,\"msg\":\"ok\"}");
		QrCodeLoginActivity screen = start(QrCodeLoginActivity.class, confirm);
		screen.findViewById(R.id.btn_qr_login).performClick();
		settle();
		// The qrCode field carries the whole scanned JSON text unchanged, not just its id.
		assertEquals(code, field(request("/teacherLogin/userLoginByQRcode"), "qrCode"));
		assertNotNull(inDialog("登录成功"));
	}

	@Test
	public void aClassBoardCodeLogsTheBoardIn() throws Exception {
		login(loginReply(""));
		reply("/ijinbu/app/commonService/brandLoginConfirm", "{\"status\":1,\"msg\":\"ok\"}");
		QrCodeLoginActivity screen = start(QrCodeLoginActivity.class, scan("{\"type\":\"brandLogin\",\"brandSeq\":\"B7\"}"));
		assertEquals("班牌上登录确认", ((android.widget.TextView) screen.findViewById(R.id.tv_qr_info)).getText().toString());
		screen.findViewById(R.id.btn_qr_login).performClick();
		settle();
		assertEquals("B7", field(request("/commonService/brandLoginConfirm"), "brandSeq"));
		// The board login also sends the teacher id, which is t1 after this test's login.
		assertEquals("t1", field(request("/commonService/brandLoginConfirm"), "teaId"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void addressesAndAppointmentsOpenInTheWebView() throws Exception {
		login(loginReply(""));
		Intent page = scan("http://www.app-server.example/oa-portal/sign?m=1");
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		// On this host the link keeps its own query and gets userName and phone appended with "&".
		assertEquals("http://www.app-server.example/oa-portal/sign?m=1&userName=张老师&phone=13800000000", page.getStringExtra("url"));
		page = scan("{\"type\":\"appointment\",\"id\":\"88\"}");
		// Only the tail is checked; the address before the path is not part of this test.
		assertTrue(page.getStringExtra("url").endsWith("ijinbu/appointment/m/valiAgree?appointmentId=88&scanUserId=u1"));
	}

	@Test
	public void aPortalLinkOnAnotherHostGetsNoNameOrPhone() throws Exception {
		login(loginReply(""));
		Intent page = scan("http://www.school-portal.example/oa-portal/sign?m=1");
		assertEquals("http://www.school-portal.example/oa-portal/sign?m=1", page.getStringExtra("url"));
	}
}
