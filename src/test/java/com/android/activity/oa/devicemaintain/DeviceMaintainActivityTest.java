/*
 * Drives the repair-report flow from start to finish against replies set up with reply. The role
 * reply decides which sections of the home screen show, and the department list feeds the picker
 * on the apply screen. The sent form is checked on the insert request, and then the user lands on
 * the list of their own repairs. The shared REPAIR record is also used by MyDeviceActivityTest,
 * which rewrites its mtState.
 */
package com.android.activity.oa.devicemaintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.android.activity.oa.OfficeScreenTest;
import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A teacher reports a broken device and finds it under "my repairs". */
public class DeviceMaintainActivityTest extends OfficeScreenTest {
	/**
	 * One repair record in the shape that the list and detail replies carry. Other tests put the
	 * record into another state by replacing the exact substring "mtState":"1", so that text must
	 * stay as written.
	 */
	static final String REPAIR = "{\"id\":\"r1\",\"mtType\":\"总务处\",\"mtName\":\"总务处\",\"repairPlace\":\"三楼实验室\",\"repairDesc\":\"投影仪不亮\","
			+ "\"repairTime\":\"2024-03-04 09:00\",\"mtState\":\"1\",\"userName\":\"张老师\",\"userId\":\"u1\"}";

	@Test
	public void reportsRepairAndListsIt() throws Exception {
		signIn();
		// A role reply with mine set to 1 and handle left empty. The two visibility checks below
		// expect it to show the own-repairs section and hide the handling section.
		reply("/ijinbu/app/equipmentService/myRole", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"mine\":\"1\",\"handle\":\"\"}}");
		reply("/ijinbu/app/equipmentService/equipmentAdd", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"departmentListTotal\":"
				+ "[{\"id\":2,\"fullName\":\"总务处\",\"shortName\":\"总务\"}]}}");
		reply("/ijinbu/app/equipmentService/equipmentInsert", "{\"status\":1,\"msg\":\"报修成功\"}");
		reply("/ijinbu/app/equipmentService/findEquipmentAppListForMine", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"data\":[" + REPAIR + "]}}");
		DeviceMaintainActivity home = start(DeviceMaintainActivity.class, new Intent());
		assertEquals(View.VISIBLE, home.findViewById(R.id.ll_oa_devicemaintain_main_mydevice).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.ll_oa_devicemaintain_main_dispose).getVisibility());

		home.findViewById(R.id.iv_oa_devicemaintain_mydevice_add).performClick();
		ApplyRepairsActivity apply = next(home, ApplyRepairsActivity.class);
		apply.findViewById(R.id.header_send_button).performClick();
		// Sending while no department is chosen must be refused with a toast.
		assertEquals("请先选择部门", ShadowToast.getTextOfLatestToast());
		apply.findViewById(R.id.tv_apply_department).performClick();
		pick(popup(), R.id.control_upward_list, 0);
		// The picker row shows the department's shortName, but the insert request below must carry
		// its numeric id 2 as mtId.
		assertEquals("总务", text(apply, R.id.tv_apply_department));
		type(apply, R.id.et_apply_address, "三楼实验室");
		type(apply, R.id.et_oa_devicemaintain_apply_content, "投影仪不亮");
		apply.findViewById(R.id.header_send_button).performClick();
		settle();
		assertEquals("2", field(request("/equipmentInsert"), "mtId"));
		assertEquals("三楼实验室", field(request("/equipmentInsert"), "repairPlace"));

		// After a successful insert, the apply screen opens the own-repairs list and finishes
		// itself, so Back does not lead to the filled form again.
		MyApplyRepairsActivity mine = next(apply, MyApplyRepairsActivity.class);
		assertTrue(apply.isFinishing());
		assertEquals("投影仪不亮", text(row(mine, R.id.listview, 0), R.id.tv_content));
	}
}
