package com.android.activity.oa.tmp;

import android.app.Activity;
import android.content.Intent;

import com.android.activity.oa.OfficeScreenTest;

import org.junit.Test;

public class OfficeSmokeTmpTest extends OfficeScreenTest {
	private void tryStart(Class<? extends Activity> c, Intent i) {
		try {
			start(c, i);
			System.out.println("SMOKE OK " + c.getSimpleName());
		} catch (Throwable t) {
			System.out.println("SMOKE FAIL " + c.getSimpleName() + " " + t);
			StackTraceElement[] st = t.getStackTrace();
			for (int k = 0; k < Math.min(8, st.length); k++) System.out.println("   at " + st[k]);
			Throwable c2 = t.getCause();
			if (c2 != null) { System.out.println("  cause " + c2); for (int k = 0; k < Math.min(8, c2.getStackTrace().length); k++) System.out.println("   at " + c2.getStackTrace()[k]); }
		}
	}

	@Test
	public void smoke() throws Exception {
		signIn("1201", "1202", "1203", "1204");
		reply("/ijinbu/app/equipmentService/myRole", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"records\":\"1\"}}");
		reply("/ijinbu/app/equipmentService/findEquipmentAppListForMaster", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"data\":[{\"id\":\"r1\",\"mtState\":\"1\",\"repairImg\":\"a.jpg,b.jpg\"}]}}");
		reply("/ijinbu/app/checkService/getDutyDayInfo", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"supervisor\":{\"id\":\"u1\",\"name\":\"张老师\"},"
				+ "\"placeWithTeachersList\":[{\"place\":\"操场\",\"teachers\":[{\"id\":\"u2\",\"name\":\"李老师\"}]}]}}");
		reply("/ijinbu/app/checkService/checkCategoryList", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"id\":\"k1\",\"name\":\"纪律\",\"score\":\"优、良\",\"status\":1}]}");
		reply("/ijinbu/app/checkService/claDayScoreInfo", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"cla\":\"一年级1班\",\"situation\":\"好\"}}");
		reply("/ijinbu/app/checkService/claDayScorePageList", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"data\":[{\"id\":\"d1\",\"cla\":\"一年级1班\",\"situation\":\"好\",\"situationUrl\":\"x.jpg\"}]}}");
		tryStart(com.android.activity.oa.devicemaintain.RepaireNoteActivity.class, new Intent().putExtra("type", "records"));
		tryStart(com.android.activity.oa.devicemaintain.MainActivity.class, new Intent());
		tryStart(com.android.activity.oa.devicemaintain.DeviceMainActivity.class, new Intent());
		tryStart(com.android.activity.oa.dutycheck.PublishOtherCheckActivity.class, new Intent());
		tryStart(com.android.activity.oa.dutycheck.CheckDetailActivity.class, new Intent().putExtra("id", "d1"));
		tryStart(com.android.activity.oa.dutycheck.ChooseStudentActivity.class, new Intent().putExtra("classId", "c1").putExtra("className", "一年级1班"));
		tryStart(com.android.activity.oa.dutycheck.VedioPlayActivity.class, new Intent());
		tryStart(com.android.activity.oa.contacts.ContactsMainActivity.class, new Intent());
		tryStart(com.android.activity.oa.contacts.ContactsGroupActivity.class, new Intent().putExtra("contacts_type", 1));
		tryStart(com.android.activity.oa.contacts.ContactsListActivity.class, new Intent().putExtra("contacts_type", 1).putExtra("departid", 1));
		tryStart(com.android.activity.oa.contacts.ContactsInfoActivity.class, new Intent());
		tryStart(com.android.activity.oa.askforleave.AskForLeaveSearchActivity.class, new Intent().putExtra("search_model", 2));
		tryStart(com.android.activity.oa.dutycheck.DutyCheckHomePageActivity.class, new Intent());
	}
}
