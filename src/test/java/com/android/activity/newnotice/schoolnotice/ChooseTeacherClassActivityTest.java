/*
 * Picks a teacher for a school notice across three screens. The editor's popup list opens
 * ChooseTeacherClassActivity, and a class row there opens ChooseTeacherActivity. Each result is
 * passed back by hand with receiveResult on the caller's shadow. Three canned replies feed the
 * contact list, the school-grade-class tree and the teachers of class 11.
 */
package com.android.activity.newnotice.schoolnotice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.android.ScreenTest;
import com.android.activity.newnotice.ReleaseNoticeActivity;
import com.android.activity.newnotice.Views;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.widget.TagGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A school notice's teachers are picked class by class and come back to the editor. */
public class ChooseTeacherClassActivityTest extends ScreenTest {

	@Test
	public void teachersPickedInAClassComeBackToTheEditor() throws Exception {
		// Both teachers teach class 11, the same id the class tree uses for its class node.
		reply("/ijinbu/app/contactService/list", "{\"status\":1,\"result\":[{\"userid\":\"te1\",\"operName\":\"李老师\",\"teacherClass\":[{\"classId\":11}]},"
				+ "{\"userid\":\"te2\",\"operName\":\"王老师\",\"teacherClass\":[{\"classId\":11}]}]}");
		reply("/ijinbu/app/infomanage/getClassTeacherTree", "{\"status\":1,\"result\":[{\"name\":\"学校\",\"bindData\":{\"id\":\"s1\",\"nodeType\":\"school\"},"
				+ "\"children\":[{\"name\":\"一年级\",\"bindData\":{\"id\":\"g1\",\"nodeType\":\"grade\"},\"children\":[{\"name\":\"一年级1班\",\"bindData\":{\"id\":\"11\",\"nodeType\":\"class\"},\"children\":[]}]}]}]}");
		reply("/ijinbu/app/infomanage/getClassTeacherDetail", "{\"status\":1,\"result\":[{\"list\":[{\"id\":\"te1\",\"name\":\"李老师\",\"belongTo\":\"11\"},"
				+ "{\"id\":\"te2\",\"name\":\"王老师\",\"belongTo\":\"11\"}]}]}");
		ReleaseNoticeActivity release = start(ReleaseNoticeActivity.class, new Intent().putExtra("isSchool", true));
		release.findViewById(R.id.iv_add_object).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ListView) popup.findViewById(R.id.control_upward_list)).performItemClick(null, 0, 0);
		Intent classesIntent = shadowOf(release).getNextStartedActivity();
		ChooseTeacherClassActivity classes = start(ChooseTeacherClassActivity.class, classesIntent);

		ExpandableListView list = classes.findViewById(R.id.exlv_choosegrade);
		list.expandGroup(0);
		settle();
		((View) Views.withText(row(list, 1), "一年级1班").getParent()).performClick();
		Intent teachersIntent = shadowOf(classes).getNextStartedActivity();
		// The class id travels as the string "11".
		assertEquals("11", teachersIntent.getStringExtra("classId"));
		ChooseTeacherActivity teachers = start(ChooseTeacherActivity.class, teachersIntent);
		ExpandableListView names = teachers.findViewById(R.id.el_chooseteacher);
		View li = Views.withText(names, "李老师");
		// The list's own item click is used at the flat position of the 李老师 row, so only that
		// teacher is picked.
		names.performItemClick(li, names.getPositionForView(li), 0);
		teachers.findViewById(R.id.header_back_to_complete).performClick();
		shadowOf(classes).receiveResult(teachersIntent, Activity.RESULT_OK, shadowOf(teachers).getResultIntent());
		classes.findViewById(R.id.header_back_to_complete).performClick();
		shadowOf(release).receiveResult(classesIntent, Activity.RESULT_OK, shadowOf(classes).getResultIntent());
		// Only the picked teacher comes back to the editor as a tag.
		assertArrayEquals(new String[] { "李老师" }, ((TagGroup) release.findViewById(R.id.tag_group_notify_announcement)).getTags());
	}
}
