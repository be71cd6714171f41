/*
 * Builds one row of TeacherAttendanceDetailAdapter for a single teacher parsed with Gson and
 * checks that the row shows that teacher's name and department. The adapter gets the application
 * context, the teacher list and the bean class.
 */
package com.android.activity.principal.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ScreenTest;
import com.android.bean.TeacherAttendanceListlInfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The teachers of an attendance detail, one row each with name and department. */
public class TeacherAttendanceDetailAdapterTest extends ScreenTest {

	@Test
	public void aRowShowsTheTeachersNameAndDepartment() throws Exception {
		login(loginReply(""));
		List<TeacherAttendanceListlInfoBean> teachers = new Gson().fromJson("[{\"userId\":\"t2\",\"userName\":\"王老师\",\"deptId\":3,"
				+ "\"deptName\":\"语文组\",\"simpleSpelling\":\"WLS\"}]", new TypeToken<List<TeacherAttendanceListlInfoBean>>() {}.getType());
		ListView list = new ListView(RuntimeEnvironment.getApplication());
		TeacherAttendanceDetailAdapter adapter = new TeacherAttendanceDetailAdapter(RuntimeEnvironment.getApplication(), teachers,
				TeacherAttendanceListlInfoBean.class);
		// With a null convertView the adapter makes a fresh row; a bare ListView is passed as
		// parent because no screen hosts the list.
		View row = adapter.getView(0, null, list);
		assertEquals("王老师", ((TextView) row.findViewById(R.id.attendance_details_name)).getText().toString());
		assertEquals("语文组", ((TextView) row.findViewById(R.id.attendance_details_group)).getText().toString());
	}
}
