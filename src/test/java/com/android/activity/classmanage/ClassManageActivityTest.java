/*
 * Drives the class information screens end to end against canned server replies: the class grid,
 * then one class's relation screen with its student and teacher lists, then one student's detail.
 * Each reply is registered before the screen that asks for it starts, and each later screen is
 * started from the intent the earlier one sent, so the test walks the path a user would. The
 * second test checks the header menu's home and message entries.
 */
package com.android.activity.classmanage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.android.activity.classlist.ClassScreenTest;
import com.android.activity.home.TabHostActivity;
import com.android.activity.message.MessageCenterActivity;
import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Class information: the classes, then a class's students (with parents' phones) and teachers, then a student. */
public class ClassManageActivityTest extends ClassScreenTest {
	/**
	 * Relations reply for one class: one student with a single parent and one head teacher, so
	 * each list on the relation screen has exactly one row. The parent's phone and the teacher's
	 * mobile are the numbers the call intents must dial.
	 */
	static final String RELATIONS = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"stuInfo\":[{\"stuName\":\"李明\",\"stuNo\":\"2024001\","
			+ "\"sex\":\"1\",\"birthday\":\"2017-05-01\",\"parentInfo\":[{\"name\":\"李爸爸\",\"relation\":\"父亲\",\"phone\":\"13900000001\",\"sex\":\"1\"}]}],"
			+ "\"teaInfo\":[{\"teaName\":\"王老师\",\"teaId\":\"t2\",\"sex\":\"2\",\"mobile\":\"13900000002\",\"isHeadTea\":true,\"subjectInfo\":[\"数学\"]}]}}";

	@Test
	public void listsStudentsParentsAndTeachersAndDialsThem() throws Exception {
		// The intent sent by tapping the 班级信息 module is the one that starts ClassManageActivity
		// below.
		Intent next = tapModule(login(loginReply("", "802")), "班级信息");
		// One class, c1, whose name the student detail must show later. It is registered before
		// the manage screen starts, because that screen asks for its classes while starting.
		reply("/ijinbu/app/public/getschoolClassInfo", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"classId\":\"c1\",\"className\":\"一年级1班\","
				+ "\"totalNum\":30,\"boyNum\":16,\"grilNum\":14,\"teaInfoList\":[]}]}");
		ClassManageActivity manage = start(ClassManageActivity.class, next);
		((GridView) manage.findViewById(R.id.class_manage_GridView)).performItemClick(null, 0, 0);
		reply("/ijinbu/app/public/getAllUserRelationByClassId", RELATIONS);
		ClassRelationInfoActivity info = start(ClassRelationInfoActivity.class, next(manage, ClassRelationInfoActivity.class));
		// The relation screen must ask for the class tapped in the grid, which is c1 from the
		// class reply.
		assertEquals("c1", field(request("/getAllUserRelationByClassId"), "classId"));

		ListView students = info.findViewById(R.id.student_info_listview);
		View row = row(students, 0);
		assertEquals("李明", text(row, R.id.tv_studentName));
		// Tapping a student's phone icon opens a dialog listing the parents' phones. settle lets
		// the dialog show before the latest dialog is read.
		row.findViewById(R.id.iv_student_call_phone).performClick();
		settle();
		ListView phones = ShadowDialog.getLatestDialog().findViewById(R.id.lv_parent_phone);
		row(phones, 0).findViewById(R.id.rl_parent).performClick();
		// Choosing the parent row must start a direct call, not the dialer, to the parent phone
		// 13900000001 from RELATIONS.
		Intent call = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000001", call.getDataString());

		students.performItemClick(row, 0, 0);
		StudentDetailActivity detail = start(StudentDetailActivity.class, next(info, StudentDetailActivity.class));
		// The student number and the class name come from two different replies: stuNo from
		// RELATIONS and className from the class list.
		assertEquals("2024001", text(detail.getWindow().getDecorView(), R.id.tv_xuejihao_right));
		assertEquals("一年级1班", text(detail.getWindow().getDecorView(), R.id.tv_student_class_right));
		assertEquals(1, rows((GridView) detail.findViewById(R.id.class_student_detail_GridView)).size());

		// The right tab switches to the teachers. settle lets the switch finish before the teacher
		// list is read.
		info.findViewById(R.id.tab_right).performClick();
		settle();
		ListView teachers = info.findViewById(R.id.class_manage_teacher_info_lv);
		View teacher = row(teachers, 0);
		assertEquals("王老师", text(teacher, R.id.tv_teacher_name));
		teacher.findViewById(R.id.iv_teacher_call_phone).performClick();
		// The teacher's icon dials the teacher's mobile, 13900000002, straight from the row with
		// no dialog.
		assertEquals("tel:13900000002", shadowOf(info).getNextStartedActivity().getDataString());
	}

	@Test
	public void theMenuOpensHomeFromTheHomeEntryAndMessagesFromTheMessageEntry() throws Exception {
		Intent next = tapModule(login(loginReply("", "802")), "班级信息");
		// An empty class list is enough here, since only the header menu is used.
		reply("/ijinbu/app/public/getschoolClassInfo", "{\"status\":1,\"msg\":\"ok\",\"result\":[]}");
		ClassManageActivity manage = start(ClassManageActivity.class, next);
		manage.findViewById(R.id.rl_heardmsg).performClick();
		popup().findViewById(R.id.rl_home).performClick();
		// Each menu entry must start the named screen. The manage screen is then started again
		// from the same intent, so the second entry is tried on a fresh screen.
		next(manage, TabHostActivity.class);

		manage = start(ClassManageActivity.class, next);
		manage.findViewById(R.id.rl_heardmsg).performClick();
		popup().findViewById(R.id.rl_msg_popu).performClick();
		next(manage, MessageCenterActivity.class);
	}
}
