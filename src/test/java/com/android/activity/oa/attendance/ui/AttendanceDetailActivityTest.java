/*
 * Exercises the attendance record detail screen for two record kinds, chosen by the type extra.
 * With type 1 and a period, it shows the name and status and lets a permitted user change the
 * status with a remark, which reloads the record. It also opens a map screen centred on the
 * record's coordinates. With type 2, it lists the applicant and approvers and shows a rejection
 * with its comment in parentheses. It must also hide the approval bar once the reloaded record
 * names no current approver.
 */
package com.android.activity.oa.attendance.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ScreenTest;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.EditTDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AttendanceDetailActivityTest extends ScreenTest {

	@Test
	public void aLateRecordIsShownAndChangedToNormal() throws Exception {
		login(loginReply(""));
		reply("/ijinbu/app/workAttendanceService/attendanceDetail", "{\"status\":1,\"result\":{\"userId\":\"t2\",\"userName\":\"王老师\","
				+ "\"deptName\":\"语文组\",\"attendanceStatus\":2,\"attendanceStatusName\":\"迟到\",\"hasPermission\":true,\"date\":\"2024-05-06\","
				+ "\"time\":\"08:20\",\"latitude\":30.0,\"longitude\":120.0,\"address\":\"人民路1号\"}}");
		reply("/ijinbu/app/workAttendanceService/changeStatus", "{\"status\":1,\"msg\":\"已变更\"}");
		// The id extra, 7, is the value the status change later sends back as id.
		AttendanceDetailActivity detail = start(AttendanceDetailActivity.class,
				new Intent().putExtra("id", 7).putExtra("type", 1).putExtra("period", 1));
		assertEquals("王老师", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("迟到", ((TextView) detail.findViewById(R.id.tv_sign_state)).getText().toString());

		// The change button opens an EditTDialog, whose text field and sure button the test
		// reaches through its fields.
		detail.findViewById(R.id.tv_change_state).performClick();
		EditTDialog dialog = (EditTDialog) ShadowDialog.getLatestDialog();
		dialog.et_content.setText("已核实");
		dialog.btn_custom_dialog_sure.performClick();
		settle();
		// The change request carries the record id from the intent and the typed remark.
		assertEquals("7", field(request("/changeStatus"), "id"));
		assertEquals("已核实", field(request("/changeStatus"), "remark"));

		// Clicking the small map view starts the full MapActivity.
		detail.findViewById(R.id.mapview).performClick();
		assertEquals(MapActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theFullMapOpensAtTheRecordsPlace() throws Exception {
		login(loginReply(""));
		reply("/ijinbu/app/workAttendanceService/attendanceDetail", "{\"status\":1,\"result\":{\"userName\":\"王老师\","
				+ "\"attendanceStatus\":2,\"latitude\":30.5,\"longitude\":120.25,\"address\":\"人民路1号\"}}");
		AttendanceDetailActivity detail = start(AttendanceDetailActivity.class,
				new Intent().putExtra("id", 7).putExtra("type", 1).putExtra("period", 1));
		detail.findViewById(R.id.mapview).performClick();
		MapActivity map = start(MapActivity.class, shadowOf(detail).getNextStartedActivity());
		// a tap on the stand-in map reports the map's centre
		com.baidu.mapapi.model.LatLng[] centre = new com.baidu.mapapi.model.LatLng[1];
		com.baidu.mapapi.map.TextureMapView view = map.findViewById(R.id.mapview);
		view.getMap().setOnMapClickListener(new com.baidu.mapapi.map.BaiduMap.OnMapClickListener() {
			public void onMapClick(com.baidu.mapapi.model.LatLng latLng) { centre[0] = latLng; }
			public boolean onMapPoiClick(com.baidu.mapapi.map.MapPoi poi) { return false; }
		});
		view.performClick();
		assertNotNull("the map has no centre", centre[0]);
		// The tolerance is zero. 30.5 and 120.25 are exact in binary, so any rounding or offset on
		// the way to the centre fails the check.
		assertEquals(30.5, centre[0].latitude, 0);
		assertEquals(120.25, centre[0].longitude, 0);
	}

	@Test
	public void aReloadedRecordShowsEachAttachmentOnce() throws Exception {
		login(loginReply(""));
		// attachs is a JSON array encoded as a string inside the record, holding two urls.
		reply("/ijinbu/app/workAttendanceService/attendanceDetail", "{\"status\":1,\"result\":{\"userId\":\"t2\",\"userName\":\"王老师\","
				+ "\"attendanceStatus\":2,\"hasPermission\":true,\"latitude\":30.0,\"longitude\":120.0,"
				+ "\"attachs\":\"[{\\\"url\\\":\\\"/p/a.jpg\\\"},{\\\"url\\\":\\\"/p/b.jpg\\\"}]\"}}");
		reply("/ijinbu/app/workAttendanceService/changeStatus", "{\"status\":1,\"msg\":\"已变更\"}");
		AttendanceDetailActivity detail = start(AttendanceDetailActivity.class,
				new Intent().putExtra("id", 7).putExtra("type", 1).putExtra("period", 1));
		detail.findViewById(R.id.tv_change_state).performClick();
		EditTDialog dialog = (EditTDialog) ShadowDialog.getLatestDialog();
		dialog.et_content.setText("已核实");
		dialog.btn_custom_dialog_sure.performClick();
		settle();
		// changing the state reloads the record and its gallery
		assertEquals(2, server.requests().stream().filter(r -> r.getPath().endsWith("/attendanceDetail")).count());
		// After the reload, the container must hold one gallery view, not one added per load, and
		// that gallery's adapter must hold two items, one per url.
		android.view.ViewGroup gallery = detail.findViewById(R.id.gallery);
		assertEquals(1, gallery.getChildCount());
		assertEquals(2, ((android.widget.AdapterView<?>) gallery.findViewById(R.id.hlv_jujiang_gallery)).getAdapter().getCount());
	}

	@Test
	public void aRejectedFieldRecordShowsWhoRejectedIt() throws Exception {
		login(loginReply(""));
		reply("/ijinbu/app/workAttendanceService/attendanceDetail", "{\"status\":1,\"result\":{\"userName\":\"王老师\",\"addTime\":\"2024-05-06 09:00\","
				+ "\"status\":3,\"approvers\":[{\"userName\":\"李主任\"},{\"userName\":\"赵校长\",\"historicWithComment\":{\"message\":\"地点不符\","
				+ "\"endTime\":\"2024-05-06 12:00\"}}]}}");
		AttendanceDetailActivity detail = start(AttendanceDetailActivity.class, new Intent().putExtra("id", 9).putExtra("type", 2));
		ListView list = detail.findViewById(R.id.listview);
		// rows gives each row's text, and the first row names the applicant.
		assertTrue(rows(list).get(0).contains("王老师"));
		View rejected = list.getAdapter().getView(2, null, list); // below the screen
		// Adapter row 2 belongs to the second approver, the one with historicWithComment. It must
		// show the rejected status and the comment's message in full-width parentheses.
		assertEquals("审批拒绝", ((TextView) rejected.findViewById(R.id.tv_leave_detail_program_item_status)).getText().toString());
		assertEquals("（地点不符）", ((TextView) rejected.findViewById(R.id.tv_remark)).getText().toString());
	}

	@Test
	public void anApprovedFieldRecordNoLongerOffersTheApprovalBar() throws Exception {
		login(loginReply(""));
		String path = "/ijinbu/app/workAttendanceService/attendanceDetail";
		// The first load has status 1 and an approver with a wheelTeaId, and with these the
		// approval bar is visible.
		reply(path, "{\"status\":1,\"result\":{\"userId\":\"t2\",\"userName\":\"王老师\",\"addTime\":\"2024-05-06 09:00\",\"status\":1,"
				+ "\"approver\":{\"wheelTeaId\":\"u1\"},\"approvers\":[{\"userName\":\"张老师\"}]}}");
		reply("/ijinbu/app/workAttendanceService/approvalAttendance", "{\"status\":1,\"result\":{\"msg\":\"已审批\"}}");
		AttendanceDetailActivity detail = start(AttendanceDetailActivity.class,
				new Intent().putExtra("id", 9).putExtra("type", 2).putExtra("procInstId", "p9"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.llyt_attendance).getVisibility());

		// approved by the first of two approvers: the reloaded record names no current approver
		reply(path, "{\"status\":1,\"result\":{\"userId\":\"t2\",\"userName\":\"王老师\",\"addTime\":\"2024-05-06 09:00\",\"status\":2,"
				+ "\"approvers\":[{\"userName\":\"张老师\",\"historicWithComment\":{\"message\":\"同意\",\"endTime\":\"2024-05-06 10:00\"}},"
				+ "{\"userName\":\"赵校长\"}]}}");
		// Agreeing opens an EditTDialog, and only its sure button sends the approval.
		detail.findViewById(R.id.bt_agree).performClick();
		((EditTDialog) ShadowDialog.getLatestDialog()).btn_custom_dialog_sure.performClick();
		settle();
		// The agree path sends status 2.
		assertEquals("2", field(request("/approvalAttendance"), "status"));
		// The second reply has no approver field, and after that reload the bar is gone.
		assertEquals(View.GONE, detail.findViewById(R.id.llyt_attendance).getVisibility());
		ListView list = detail.findViewById(R.id.listview);
		// Row 2 is the approver still pending after the reload.
		View other = list.getAdapter().getView(2, null, list);
		assertEquals("赵校长", ((TextView) other.findViewById(R.id.tv_leave_detail_program_item_name)).getText().toString());
	}
}
