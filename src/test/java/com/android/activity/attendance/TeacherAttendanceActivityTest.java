/*
 * Drives the teacher clock-in screen against a fixed school area and a location fix set per test.
 * The sign-info reply places the area's center and radius. The fix's latitude then decides whether
 * a sign-in is sent, refused with a field-work prompt, or shown as a distance to the area's edge.
 * Field-work tests switch to the right tab, fill the form and check what the submit sends or
 * refuses. Other tests cover a phone that must be verified, a retry against a newer fix, a photo
 * removed in preview, and screen recreation. The @After clears the fix so no test inherits one.
 */
package com.android.activity.attendance;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.android.ScreenTest;
import com.android.activity.oa.attendance.ui.VerifyInformationActivity;
import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CustomDialog;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;

public class TeacherAttendanceActivityTest extends ScreenTest {
	/**
	 * School area centered at latitude 30.0, longitude 120.0, with a 200 m radius. Every test's
	 * fix keeps the longitude and moves only north.
	 */
	private static final String SIGN_INFO = "{\"status\":1,\"result\":{\"year\":2024,\"month\":5,\"day\":6,\"hour\":8,\"minute\":5,"
			+ "\"week\":\"星期一\",\"userName\":\"王老师\",\"schoolName\":\"实验小学\",\"latitude\":30.0,\"longitude\":120.0,\"radius\":200}}";

	/**
	 * Logs in, grants permissions and queues both replies before the screen starts. The fix has to
	 * be in place before start, because the screen reads it while opening.
	 */
	private TeacherAttendanceActivity open(double latitude) throws Exception {
		login(loginReply(""));
		AppHost.grantPermissions();
		reply("/ijinbu/app/workAttendanceService/getAttendanceSignInfo", SIGN_INFO);
		reply("/ijinbu/app/workAttendanceService/signIn", "{\"status\":1,\"msg\":\"\",\"result\":{\"code\":10000,\"msg\":\"签到成功\"}}");
		BDLocation fix = new BDLocation();
		fix.setLatitude(latitude);
		fix.setLongitude(120.0);
		fix.setAddr(new Address("人民路1号"));
		// A fix set here stays in place until noFix clears it after the test.
		LocationClient.setFix(fix);
		return start(TeacherAttendanceActivity.class, new Intent());
	}

	/**
	 * Opens the screen at the given latitude, presses the clock-in button and lets the request
	 * finish.
	 */
	private TeacherAttendanceActivity clockIn(double latitude) throws Exception {
		TeacherAttendanceActivity activity = open(latitude);
		activity.findViewById(R.id.iv_attendance).performClick();
		settle();
		return activity;
	}

	@After
	public void noFix() {
		LocationClient.setFix(null);
	}

	@Test
	public void insideTheRadiusSignsIn() throws Exception {
		// 30.0005 is about 56 m north of the center, inside the 200 m radius. The sign-in is sent
		// with the fix's street address, and the count line shows one sign-in.
		TeacherAttendanceActivity activity = clockIn(30.0005);
		assertEquals("人民路1号", field(request("/signIn"), "address"));
		assertEquals("今日已签到1次", ((TextView) activity.findViewById(R.id.tv_attendance_num)).getText().toString());
	}

	@Test
	public void fieldWorkSendsItsForm() throws Exception {
		// Queued before opening, because the reply queued in open does not cover this path.
		reply("/ijinbu/app/workAttendanceService/outWorkSignIn", "{\"status\":1,\"msg\":\"提交成功\",\"result\":{\"code\":10000}}");
		TeacherAttendanceActivity activity = open(30.5);
		activity.findViewById(R.id.tab_right).performClick();
		settle();
		int[] form = {R.id.rlyt_time, R.id.et_remark_content, R.id.imagepick, R.id.tv_sign_address, R.id.bt_commit}; // in the order a user fills it, 提交 last
		// Each field's bottom may not pass the next field's top, so the form stacks downward in
		// the listed order.
		for (int i = 1; i < form.length; i++) assertTrue(activity.findViewById(form[i - 1]).getBottom() <= activity.findViewById(form[i]).getTop());
		((TextView) activity.findViewById(R.id.tv_start_time)).setText("2024-05-06 08:00");
		((TextView) activity.findViewById(R.id.tv_end_time)).setText("2024-05-07 17:00");
		((TextView) activity.findViewById(R.id.et_remark_content)).setText("区教研");
		activity.findViewById(R.id.bt_commit).performClick();
		settle();
		RecordedRequest sent = request("/outWorkSignIn");
		assertEquals("2024-05-06 08:00", field(sent, "startTime"));
		assertEquals("区教研", field(sent, "remark"));
		// The latitude sent is the current fix's, 30.5, which is far outside the area and is why
		// field work is used.
		assertEquals("30.5", field(sent, "latitude"));
	}

	@Test
	public void outsideTheRadiusIsRefused() throws Exception {
		clockIn(30.135); // 15 km north
		// Outside the radius no sign-in request goes out at all. Instead a dialog offers field
		// work.
		assertNull(request("/signIn"));
		CustomDialog prompt = (CustomDialog) ShadowDialog.getLatestDialog();
		assertEquals("不在考勤范围内，是否进行外勤签到？", prompt.dialog_content.getText().toString());
	}

	@Test
	public void theDistanceIsCountedToTheEdgeOfTheArea() throws Exception {
		TeacherAttendanceActivity activity = open(30.01); // 1113 m north, 200 m radius
		// The distance shown is to the area's edge, not to its center: 1113 − 200 = 913 m.
		assertEquals("还有913米进入打卡区域", ((TextView) activity.findViewById(R.id.tv_distance)).getText().toString());
	}

	@Test
	public void anUnboundPhoneIsSentToVerify() throws Exception {
		TeacherAttendanceActivity activity = open(30.0);
		// Queued after opening, so only the sign-in from the click below gets the 10001 answer.
		reply("/ijinbu/app/workAttendanceService/signIn", "{\"status\":1,\"result\":{\"code\":10001,\"msg\":\"请先绑定本机\"}}");
		activity.findViewById(R.id.iv_attendance).performClick();
		settle();
		((CustomDialog) ShadowDialog.getLatestDialog()).btn_custom_dialog_sure.performClick();
		// Confirming the dialog for that answer opens the verification screen.
		assertEquals(VerifyInformationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void fieldWorkNeedsAnEndTime() throws Exception {
		TeacherAttendanceActivity activity = open(30.5);
		activity.findViewById(R.id.tab_right).performClick();
		settle();
		((TextView) activity.findViewById(R.id.tv_start_time)).setText("2024-05-06 08:00");
		activity.findViewById(R.id.bt_commit).performClick();
		settle();
		// With a start time but no end time, the end-time toast shows and no field-work request is
		// made.
		assertEquals(activity.getString(R.string.endtime_empty), ShadowToast.getTextOfLatestToast());
		assertNull(request("/outWorkSignIn"));
	}

	@Test
	public void aRetryAfterAFailedSignInChecksTheLatestFixAgain() throws Exception {
		TeacherAttendanceActivity activity = open(30.0);
		// A 10003 answer makes the sign-in fail and leaves a dialog open.
		reply("/ijinbu/app/workAttendanceService/signIn", "{\"status\":1,\"result\":{\"code\":10003,\"msg\":\"签到失败\"}}");
		activity.findViewById(R.id.iv_attendance).performClick();
		settle();
		CustomDialog failed = (CustomDialog) ShadowDialog.getLatestDialog();
		// the teacher has walked out of the radius, to a fix without a street address
		BDLocation away = new BDLocation();
		away.setLatitude(30.01);
		away.setLongitude(120.0);
		LocationClient.setFix(away);
		// The newer fix is delivered before the dialog's cancel button is pressed.
		settle();
		failed.btn_custom_dialog_cancel.performClick();
		settle();
		// Only the first attempt reached the server: the retry checks the newer fix, finds it out
		// of range and without an address, and shows the location toast instead.
		assertEquals(1, server.requests().stream().filter(r -> r.getPath().endsWith("/signIn")).count());
		assertEquals("位置信息获取失败，请检查是否开启定位权限", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fieldWorkComparesTheTimesOfOneDay() throws Exception {
		reply("/ijinbu/app/workAttendanceService/outWorkSignIn", "{\"status\":1,\"msg\":\"提交成功\",\"result\":{\"code\":10000}}");
		TeacherAttendanceActivity activity = open(30.5);
		activity.findViewById(R.id.tab_right).performClick();
		settle();
		TextView start = activity.findViewById(R.id.tv_start_time), end = activity.findViewById(R.id.tv_end_time);
		// Both times fall on one day, so the clock times decide: a start at 17:30 after an end at
		// 09:00 is refused with the order toast.
		start.setText("2024-05-06 17:30");
		end.setText("2024-05-06 09:00");
		activity.findViewById(R.id.bt_commit).performClick();
		settle();
		assertEquals(activity.getString(R.string.endtime_before_starttime), ShadowToast.getTextOfLatestToast());
		assertNull(request("/outWorkSignIn"));
		start.setText("2024-05-06 09:00");
		end.setText("2024-05-06 17:30");
		activity.findViewById(R.id.bt_commit).performClick();
		settle();
		// With the times swapped, the same form goes through and sends the later time as the end.
		assertEquals("2024-05-06 17:30", field(request("/outWorkSignIn"), "endTime"));
	}

	@Test
	public void aPhotoDeletedInThePreviewIsNotSentWithFieldWork() throws Exception {
		reply("/ijinbu/app/workAttendanceService/outWorkSignIn", "{\"status\":1,\"msg\":\"提交成功\",\"result\":{\"code\":10000}}");
		// Reply for the photo upload, which runs once the album result arrives.
		reply("/ijinbu/app/public/batchUpload", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"id\":\"f1\",\"url\":\"/upload/f1.dat\"}]}");
		TeacherAttendanceActivity activity = open(30.5);
		activity.findViewById(R.id.tab_right).performClick();
		settle();
		((TextView) activity.findViewById(R.id.tv_start_time)).setText("2024-05-06 08:00");
		((TextView) activity.findViewById(R.id.tv_end_time)).setText("2024-05-06 17:00");
		activity.findViewById(R.id.image_pick_item).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.image_pick_from_album).performClick();
		java.io.File photo = replies.newFile("photo.dat");
		java.util.concurrent.CountDownLatch uploaded = new java.util.concurrent.CountDownLatch(1);
		// The dispatcher's idle callback fires once OkHttp has no calls left, which lets the test
		// wait for the upload to end.
		com.zhy.http.okhttp.OkHttpUtils.getOkHttpClient().dispatcher().setIdleCallback(uploaded::countDown);
		// Async tasks run inline on the test thread, so the picked image's work finishes before
		// the upload starts.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The album picker's result carries the photo path as a one-element JSON array.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("StringObj", "[\"" + photo.getPath() + "\"]"));
		settle();
		assertTrue(uploaded.await(10, java.util.concurrent.TimeUnit.SECONDS));
		settle();
		activity.findViewById(R.id.image_pick_item).performClick();
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("return_data", "[0]").putExtra("data_change", true));
		activity.findViewById(R.id.bt_commit).performClick();
		settle();
		// With the only photo removed, the field-work request carries no attachments field.
		assertNull(field(request("/outWorkSignIn"), "attachs"));
	}

	@Test
	public void turningTheScreenKeepsOneSignInTab() throws Exception {
		open(30.0);
		org.robolectric.android.controller.ActivityController<TeacherAttendanceActivity> screen =
				org.robolectric.Robolectric.buildActivity(TeacherAttendanceActivity.class, new Intent()).setup();
		settle();
		screen.recreate();
		settle();
		int tabs = 0;
		for (androidx.fragment.app.Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
			if (f instanceof com.android.activity.attendance.fragment.TeacherSignInFragment) tabs++;
		}
		// Recreation must leave exactly one sign-in fragment and not add a copy beside the
		// restored one.
		assertEquals(1, tabs);
	}
}
