/*
 * Runs the repair workflow across the approval list, the maintainer-assignment screen, the handler
 * list and the repair detail. Each list reply is built from the shared repair item of
 * DeviceMaintainActivityTest, with its mtState swapped. Assigning picks a contact and posts the
 * repair id with that contact's user id, and once the result is handed back the row loses its
 * agree button. The handler then completes the repair from the detail's popup. Other tests cover
 * opening a repair without a photo, assigning a teacher picked after a search, sending an outside
 * fixer's unticked extra contact as empty, and showing the reporter apart from the department.
 */
package com.android.activity.oa.devicemaintain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.android.activity.oa.OfficeScreenTest;
import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** The repair manager assigns a school maintainer, who opens the repair and finishes it. */
public class ApplyRepairsApproveActivityTest extends OfficeScreenTest {
	/**
	 * replace matches the exact text "mtState":"1" in the shared repair JSON, so the swap only
	 * takes effect while that item writes its state that way. For example, list("2") gives the
	 * same repair in state 2.
	 */
	private static String list(String state) {
		return "{\"status\":1,\"msg\":\"ok\",\"result\":{\"data\":[" + DeviceMaintainActivityTest.REPAIR.replace("\"mtState\":\"1\"", "\"mtState\":\"" + state + "\"") + "]}}";
	}

	@Test
	public void assignsMaintainerWhoFinishesRepair() throws Exception {
		signIn();
		reply("/ijinbu/app/equipmentService/findEquipmentAppListForTotalResponse", list("1"));
		reply("/ijinbu/app/equipmentService/obtainEquipmentList", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"eduTeacherDepartList\":"
				+ "[{\"userId\":\"u5\",\"teacherName\":\"赵师傅\"}]}}");
		reply("/ijinbu/app/equipmentService/distributeToHandle", "{\"status\":1,\"msg\":\"安排成功\"}");
		ApplyRepairsApproveActivity approve = start(ApplyRepairsApproveActivity.class, new Intent());
		row(approve, R.id.listview, 0).findViewById(R.id.tv_agree).performClick();
		Intent arrangeIntent = shadowOf(approve).getNextStartedActivity();
		ArrangeMaintainerActivity arrange = start(ArrangeMaintainerActivity.class, arrangeIntent);
		// Row 0 of the contacts list is the only maintainer in the reply, u5.
		pick(arrange, R.id.lv_oa_contacts_list, 0);
		type(arrange, R.id.et_content, "今天下午处理");
		arrange.findViewById(R.id.header_back_to_complete).performClick();
		settle();
		// r1 is the id of the shared repair item.
		assertEquals("r1", field(request("/distributeToHandle"), "id"));
		assertEquals("u5", field(request("/distributeToHandle"), "assistUserid"));
		// A maintainer picked from the school contacts list is sent with isInSchool 0.
		assertEquals("0", field(request("/distributeToHandle"), "isInSchool"));
		// The assignment result is delivered to the approve list by hand, and the list then
		// refreshes its row.
		shadowOf(approve).receiveResult(arrangeIntent, Activity.RESULT_OK, shadowOf(arrange).getResultIntent());
		settle();
		// Once assigned, the row hides its agree button.
		assertEquals(View.GONE, row(approve, R.id.listview, 0).findViewById(R.id.tv_agree).getVisibility());

		// the maintainer finishes it from the repair's detail
		reply("/ijinbu/app/equipmentService/findEquipmentAppListForHandle", list("2"));
		reply("/ijinbu/app/equipmentService/equipmentDetails", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"eduOAEquipment\":{\"id\":1,"
				+ "\"mtState\":\"2\",\"repairPlace\":\"三楼实验室\",\"repairDesc\":\"投影仪不亮\",\"repairImg\":\"\",\"mtName\":\"总务处\"},"
				+ "\"eduEquipmentCommentList\":[{\"userName\":\"张老师\",\"status\":\"已安排\",\"transferDate\":\"2024-03-04 10:00\"}]}}");
		reply("/ijinbu/app/equipmentService/finishHandle", "{\"status\":1,\"msg\":\"已完成\"}");
		// The type extra picks the list's endpoint: handle here asks
		// findEquipmentAppListForHandle, and mine in the last test asks
		// findEquipmentAppListForMine.
		MyApplyRepairsActivity handle = start(MyApplyRepairsActivity.class, new Intent().putExtra("type", "handle"));
		pick(handle, R.id.listview, 0);
		ApplyReparieDetailActivity detail = next(handle, ApplyReparieDetailActivity.class);
		assertEquals("三楼实验室", text(detail, R.id.tv_title));
		detail.findViewById(R.id.tv_complete).performClick();
		// The completion popup is looked up twice, once to type the comment and once to confirm.
		type(popup(), R.id.et_content, "已换灯泡");
		popup().findViewById(R.id.tv_confirm).performClick();
		settle();
		assertEquals("r1", field(request("/finishHandle"), "id"));
		assertEquals("已换灯泡", field(request("/finishHandle"), "comment"));
	}

	@Test
	public void listsEachRepairOnceAndAssignsWhoIsPicked() throws Exception {
		signIn();
		reply("/ijinbu/app/equipmentService/findEquipmentAppListForTotalResponse", list("1"));
		reply("/ijinbu/app/equipmentService/equipmentDetails", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"eduOAEquipment\":{\"id\":1,"
				+ "\"mtState\":\"1\",\"repairPlace\":\"三楼实验室\",\"mtName\":\"总务处\"}}}");
		reply("/ijinbu/app/equipmentService/obtainEquipmentList", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"eduTeacherDepartList\":"
				+ "[{\"userId\":\"u4\",\"teacherName\":\"陈师傅\"},{\"userId\":\"u5\",\"teacherName\":\"王师傅\"}]}}");
		reply("/ijinbu/app/equipmentService/recentOutsideFixer", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"eduDistributeEquipment\":"
				+ "{\"assistName\":\"李师傅\",\"assistMobile\":\"13900000000\",\"contactName\":\"赵老师\",\"contactMobile\":\"13700000000\"}}}");
		reply("/ijinbu/app/equipmentService/distributeToHandle", "{\"status\":1,\"msg\":\"安排成功\"}");
		ApplyRepairsApproveActivity approve = start(ApplyRepairsApproveActivity.class, new Intent());
		// One repair in the reply must give exactly one adapter item.
		assertEquals(1, ((ListView) approve.findViewById(R.id.listview)).getAdapter().getCount());

		// a repair without a photo opens
		pick(approve, R.id.listview, 0);
		assertEquals("三楼实验室", text(next(approve, ApplyReparieDetailActivity.class), R.id.tv_title));

		// the teacher picked after a search is the one assigned
		row(approve, R.id.listview, 0).findViewById(R.id.tv_agree).performClick();
		Intent arrangeIntent = shadowOf(approve).getNextStartedActivity();
		ArrangeMaintainerActivity arrange = start(ArrangeMaintainerActivity.class, arrangeIntent);
		// The search text filters the contacts so that row 0 becomes the second teacher, u5. All
		// loopers are idled so the filter's posted work runs before the pick.
		type(arrange, R.id.et_oa_contacts_list_search, "王");
		for (Looper looper : ShadowLooper.getAllLoopers()) shadowOf(looper).idle();
		pick(arrange, R.id.lv_oa_contacts_list, 0);
		arrange.findViewById(R.id.header_back_to_complete).performClick();
		settle();
		assertEquals("u5", field(request("/distributeToHandle"), "assistUserid"));

		// an outside fixer's extra contact, unticked, is not sent
		arrange = start(ArrangeMaintainerActivity.class, arrangeIntent);
		// A fresh assign screen is started from the same intent. Choosing the outside maintainer
		// shows a second fragment, read as fragment index 1.
		arrange.findViewById(R.id.rlyt_out_maintainer).performClick();
		View out = arrange.getSupportFragmentManager().getFragments().get(1).getView();
		out.findViewById(R.id.iv_add_phone).performClick();
		type(out, R.id.tv_time, "2024-03-05 14:30");
		arrange.findViewById(R.id.header_back_to_complete).performClick();
		settle();
		// assistName comes from the recentOutsideFixer reply, while contactName goes out as an
		// empty string.
		assertEquals("李师傅", field(request("/distributeToHandle"), "assistName"));
		assertEquals("", field(request("/distributeToHandle"), "contactName"));
	}

	@Test
	public void theDetailShowsWhoAskedApartFromTheDepartment() throws Exception {
		signIn();
		reply("/ijinbu/app/equipmentService/findEquipmentAppListForMine", list("1"));
		reply("/ijinbu/app/equipmentService/equipmentDetails", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"eduOAEquipment\":{\"id\":1,"
				+ "\"mtState\":\"1\",\"repairPlace\":\"三楼实验室\",\"mtName\":\"总务处\",\"repairMan\":\"张老师\"}}}");
		MyApplyRepairsActivity mine = start(MyApplyRepairsActivity.class, new Intent().putExtra("type", "mine"));
		pick(mine, R.id.listview, 0);
		ApplyReparieDetailActivity detail = next(mine, ApplyReparieDetailActivity.class);
		// repairMan fills the user-name line and mtName fills the department line, two separate
		// fields.
		assertEquals("张老师", text(detail, R.id.tv_username));
		assertEquals("总务处", text(detail, R.id.tv_department));
	}
}
