/*
 * Covers two repair paths built on the shared REPAIR record. In the first, a principal handles a
 * pending repair through its detail screen. In the second, a repair is reported on the older apply
 * screen and then a finished repair is rated. The repairs helper sets up the role, list and detail
 * replies with the record's mtState swapped, so the buttons on the detail screen follow the chosen
 * state.
 */
package com.android.activity.oa.devicemaintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.activity.oa.OfficeScreenTest;
import com.velsavo.android.R;

import org.junit.Test;

/** The principal approves a repair from its detail; in the older flow a repair is reported and rated. */
public class MyDeviceActivityTest extends OfficeScreenTest {
	/**
	 * Sets up the role, list and detail replies with one record in the given state. For example,
	 * repairs("4") turns "mtState":"1" into "mtState":"4". The detail reply holds the record under
	 * data as a single object, not as an array.
	 */
	private void repairs(String state) throws Exception {
		String repair = DeviceMaintainActivityTest.REPAIR.replace("\"mtState\":\"1\"", "\"mtState\":\"" + state + "\"");
		reply("/ijinbu/app/equipmentService/myRole", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"records\":\"1\"}}");
		reply("/ijinbu/app/equipmentService/findEquipmentAppListForTotalResponse", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"data\":[" + repair + "]}}");
		reply("/ijinbu/app/equipmentService/findEquipmentAppraiseDetailsForApp", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"data\":" + repair + "}}");
	}

	@Test
	public void principalApprovesRepair() throws Exception {
		signIn();
		repairs("1");
		reply("/ijinbu/app/equipmentService/updateAppEquipmentState", "{\"status\":1,\"msg\":\"ok\"}");
		// Setting isPrincipal together with type handle opens the list of repairs to handle, and
		// its list request must filter by mtState 1.
		MyDeviceActivity list = start(MyDeviceActivity.class, new Intent().putExtra("isPrincipal", true).putExtra("type", "handle"));
		assertEquals("1", field(request("/findEquipmentAppListForTotalResponse"), "mtState"));
		pick(list, R.id.lv_oa_devicemaintain_mydevice_list, 0);
		DetailActivity detail = next(list, DetailActivity.class);
		assertEquals("三楼实验室", text(detail, R.id.tv_oa_devicemaintain_detail_address));
		// For a record in state 1 the action button shows the approve label. Tapping it must send
		// mtState 2 and relabel the same button as the finish-repair action.
		assertEquals("同意", text(detail, R.id.btn_oa_devicemaintain_calnet));
		detail.findViewById(R.id.btn_oa_devicemaintain_calnet).performClick();
		settle();
		assertEquals("2", field(request("/updateAppEquipmentState"), "mtState"));
		assertEquals("完成维修", text(detail, R.id.btn_oa_devicemaintain_calnet));
	}

	@Test
	public void oldFlowReportsAndRatesRepair() throws Exception {
		signIn();
		// The old flow reads the maintenance types from a bare result array rather than a result
		// object. The picked row shows mtName and sends its id m1 as mtId.
		reply("/ijinbu/app/equipmentService/maintenanceListForApp", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"id\":\"m1\",\"mtType\":\"电教\",\"mtName\":\"电教室\"}]}");
		reply("/ijinbu/app/equipmentService/saveAppEquipment", "{\"status\":1,\"msg\":\"ok\"}");
		ApplyActivity apply = start(ApplyActivity.class, new Intent());
		apply.findViewById(R.id.ll_oa_devicemaintain_apply_maintaintype).performClick();
		settle();
		pick(popup(), R.id.control_upward_list, 0);
		assertEquals("电教室", text(apply, R.id.tv_oa_devicemaintain_apply_department));
		type(apply, R.id.et_oa_devicemaintain_apply_address, "二楼");
		type(apply, R.id.et_oa_devicemaintain_apply_content, "电脑蓝屏");
		apply.findViewById(R.id.header_send_button).performClick();
		settle();
		assertEquals("m1", field(request("/saveAppEquipment"), "mtId"));

		// a finished repair of mine is rated
		repairs("4");
		reply("/ijinbu/app/equipmentService/saveEquipmentAppraiseFromApp", "{\"status\":1,\"msg\":\"评价成功\"}");
		// Opened with type mine and no isPrincipal extra, the detail of a record in state 4 offers
		// the rating button used below.
		MyDeviceActivity mine = start(MyDeviceActivity.class, new Intent().putExtra("type", "mine"));
		pick(mine, R.id.lv_oa_devicemaintain_mydevice_list, 0);
		DetailActivity detail = next(mine, DetailActivity.class);
		detail.findViewById(R.id.btn_oa_devicemaintain_appraise_add).performClick();
		AddAppraiseActivity appraise = next(detail, AddAppraiseActivity.class);
		type(appraise, R.id.et_oa_devicemaintain_detail_appraise_content, "修得很快");
		appraise.findViewById(R.id.header_send_button).performClick();
		settle();
		// The rating is keyed by the repair's id r1 from the detail reply, sent as eqId, and the
		// rating screen finishes once the reply succeeds.
		assertEquals("r1", field(request("/saveEquipmentAppraiseFromApp"), "eqId"));
		assertEquals("修得很快", field(request("/saveEquipmentAppraiseFromApp"), "content"));
		assertTrue(appraise.isFinishing());
	}
}
