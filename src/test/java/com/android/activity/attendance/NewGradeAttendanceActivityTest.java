package com.android.activity.attendance;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.ScreenTest;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.widget.AttendanceCheckClassWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** In/out-of-school records at school and grade level, and the reminder a headmaster sets. */
public class NewGradeAttendanceActivityTest extends ScreenTest {
	private static final String HEADMASTER = "{\"roleName\":\"校长\"}";

	private static String access(String rows) {
		return "{\"status\":1,\"result\":{\"pieTitle\":\"在校情况\",\"barTitle\":\"各班情况\",\"curTime\":\"2024-05-06 08:30\",\"beginTime\":\"2024-05-06\","
				+ "\"endTime\":\"2024-05-06\",\"pieInSignNum\":30,\"pieOutSignNum\":5,\"pieNoSignNum\":5,\"datas\":[" + rows + "]}}";
	}

	@Test
	public void schoolLevelOpensAGrade() throws Exception {
		login(loginReply(HEADMASTER));
		reply("/ijinbu/app/attendance/getStudentInoutSchool",
				access("{\"gradeId\":\"g1\",\"gradeName\":\"一年级\",\"totalNum\":40,\"inSignNum\":30,\"outSignNum\":5,\"noSignNum\":5}"));
		NewSchoolAttendanceActivity school = start(NewSchoolAttendanceActivity.class, new Intent());
		ListView grades = school.findViewById(R.id.my_gv);
		assertEquals(1, grades.getAdapter().getCount());
		grades.performItemClick(grades.getChildAt(0), 0, 0);
		Intent grade = shadowOf(school).getNextStartedActivity();
		assertEquals(NewGradeAttendanceActivity.class.getName(), grade.getComponent().getClassName());
		assertEquals("g1", grade.getStringExtra("gradeId"));
	}

	@Test
	public void gradeLevelOpensAClassAndSetsAReminder() throws Exception {
		login(loginReply(HEADMASTER));
		reply("/ijinbu/app/attendance/getStudentInoutGrade", access(
				"{\"classId\":\"c1\",\"className\":\"一年级1班\",\"totalNum\":40,\"inSignNum\":30,\"outSignNum\":5,\"noSignNum\":5}"));
		reply("/ijinbu/app/attendance/studentInoutRemind", "{\"status\":1,\"result\":{\"status\":\"1\"}}");
		NewGradeAttendanceActivity grade = start(NewGradeAttendanceActivity.class,
				new Intent().putExtra("time", "").putExtra("gradeId", "g1"));
		ListView classes = grade.findViewById(R.id.my_listview);
		classes.performItemClick(classes.getChildAt(0), 0, 0);
		Intent cls = shadowOf(grade).getNextStartedActivity();
		assertEquals(ClassesStudentSchoolAccessActivity.class.getName(), cls.getComponent().getClassName());
		assertEquals("c1", cls.getStringExtra("classId"));

		grade.findViewById(R.id.tv_remind_attention).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		AttendanceCheckClassWindow window = (AttendanceCheckClassWindow) popup;
		GridView pick = window.recycler;
		pick.performItemClick(null, 0, 0);
		window.btn_custom_dialog_sure.performClick();
		settle();
		assertEquals("c1", field(request("/studentInoutRemind"), "classIds"));
	}
}
