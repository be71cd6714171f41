package com.android.activity.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.android.Common;
import com.android.ScreenTest;
import com.android.widgets.ShowBottomMenu;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.SharedPreUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The course tables: the teacher's own and, on the second tab, that of a chosen class with its change notices. */
public class CourseManageActivityTest extends ScreenTest {

	@Test
	public void theChangeNoticesAskedForAreThoseOfTheChosenClass() throws Exception {
		login(loginReply("", "114", "115"));
		// the teacher's code of the older platform, which this screen reads from what its login kept
		SharedPreUtil.setStringShared(Common.USERINFODBKEY, "{\"operCode\":\"t1\"}", RuntimeEnvironment.getApplication());
		reply("/teacher/getTeachClass.action", "{\"status\":1,\"result\":[{\"classId\":\"c1\",\"className\":\"一年级1班\"},"
				+ "{\"classId\":\"c2\",\"className\":\"一年级2班\"}]}");
		reply("/course/getCourseTableForStudent.action", "{\"status\":1,\"result\":[]}");
		reply("/message/getChangeCourseNoticeForTeacher.action", "{\"status\":1,\"result\":[]}");
		CourseManageActivity screen = start(CourseManageActivity.class, new Intent());
		screen.findViewById(R.id.course_segRights).performClick();
		screen.findViewById(R.id.my_choose_class).performClick();
		ShowBottomMenu.mViewDeparment.setCurrentItem(1);
		ShowBottomMenu.sa_complete.performClick();
		settle();
		assertEquals("c2", field(request("/getCourseTableForStudent.action"), "classId"));
		assertEquals("c2", field(request("/getChangeCourseNoticeForTeacher.action"), "classId"));
	}
}
