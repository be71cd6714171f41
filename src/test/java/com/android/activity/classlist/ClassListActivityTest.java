/*
 * Drives the class-culture module from the home grid for two logins. An ordinary teacher lands on
 * the class list directly, while a login with role 校长 lands on the grade list and reaches the
 * class list through a grade. Each step registers the server reply before starting the screen that
 * loads it. It then checks the rows shown and the intents that the rows fire.
 */
package com.android.activity.classlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.android.activity.im.activity.ChatActivity;
import com.velsavo.android.R;

import org.junit.Test;

/** Grades and classes, class chat. */
public class ClassListActivityTest extends ClassScreenTest {

	@Test
	public void teacherOpensClassChatAndCulture() throws Exception {
		// tapModule only returns the intent, so the test stubs classInfoApi before starting the
		// class list itself.
		Intent next = tapModule(login(loginReply("", "803")), "班级文化");
		assertEquals(ClassListActivity.class.getName(), next.getComponent().getClassName());
		reply("/ijinbu/app/public/classInfoApi", "{\"status\":1,\"msg\":\"ok\",\"result\":["
				+ "{\"classId\":\"c1\",\"className\":\"一年级1班\",\"groupId\":\"g1\",\"isHeadTea\":1}]}");
		ClassListActivity screen = start(ClassListActivity.class, next);

		ListView list = screen.findViewById(R.id.listview);
		assertEquals(1, rows(list).size());
		View row = row(list, 0);
		assertEquals("一年级1班", text(row, R.id.tv_class_name));
		row.findViewById(R.id.tv_class_chat).performClick();
		Intent chat = shadowOf(screen).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat opens on the class's groupId g1, passed as userId, not on the classId c1.
		assertEquals("g1", chat.getStringExtra("userId"));
		row.findViewById(R.id.tv_class_culture).performClick();
		Intent culture = shadowOf(screen).getNextStartedActivity();
		assertEquals(ClassCultureActivity.class.getName(), culture.getComponent().getClassName());
		assertEquals("c1", culture.getStringExtra("class_id"));
		// isHeadTea 1 in the reply arrives here as is_master true.
		assertTrue(culture.getBooleanExtra("is_master", false));
	}

	@Test
	public void headmasterPicksAGradeFirst() throws Exception {
		Intent next = tapModule(login(loginReply("{\"roleName\":\"校长\"}", "803")), "班级文化");
		assertEquals(GradeListActivity.class.getName(), next.getComponent().getClassName());
		reply("/ijinbu/app/public/getAllGradeClassBySchool", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"gradeList\":["
				+ "{\"gradeId\":\"g2018\",\"gradeName\":\"2018\",\"classList\":[{},{}]}]}}");
		GradeListActivity grades = start(GradeListActivity.class, next);

		ListView list = grades.findViewById(R.id.listview);
		View row = row(list, 0);
		assertEquals("共2个班级", text(row, R.id.tv_class_count));
		list.performItemClick(row, 0, 0);
		Intent classes = shadowOf(grades).getNextStartedActivity();
		// The grade name gets 级 appended, so 2018 becomes 2018级.
		assertEquals("2018级", classes.getStringExtra("grade_name"));
		reply("/ijinbu/app/public/classInfoApi", "{\"status\":1,\"msg\":\"ok\",\"result\":[]}");
		start(ClassListActivity.class, classes);
		// The grade id travels with the intent and reaches the classInfoApi request as gradeId.
		assertEquals("g2018", field(request("/classInfoApi"), "gradeId"));
	}
}
