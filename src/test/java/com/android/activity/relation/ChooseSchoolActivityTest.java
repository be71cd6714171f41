/*
 * Walks the school-linking flow. ChooseSchoolActivity, started with type 1, lists the schools for
 * the chosen region, and a school row starts RelationActivity. That form posts the department,
 * job, name, school id and school name to setSchoolCollection. The first test types a department;
 * the second picks one from the server's department list and checks that its id is sent. Both
 * tests pick the job through the static bottom-menu buttons of ShowBottomMenu.
 */
package com.android.activity.relation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.activity.mine.MineScreenTest;
import com.android.widgets.ShowBottomMenu;
import com.velsavo.android.R;

import org.junit.Test;

import okhttp3.mockwebserver.RecordedRequest;

/** A school found by region opens the link form, whose department, job and name reach the server. */
public class ChooseSchoolActivityTest extends MineScreenTest {

	@Test
	public void linksMyAccountToTheChosenSchool() throws Exception {
		logIn(LOGIN);
		// All three replies are registered before the screen starts, so every request on the way
		// finds its answer.
		reply("/ijinbu/app/schoolUnionService/getEduDataSchools", "{\"status\":1,\"result\":[{\"schoolId\":\"88\",\"schoolName\":\"实验小学\"}]}");
		reply("/ijinbu/app/schoolUnionService/getSchoolDepart", "{\"status\":1,\"result\":{\"departmentList\":[],\"jobList\":[{\"jobName\":\"教师\"}]}}");
		reply("/ijinbu/app/schoolUnionService/setSchoolCollection", "{\"status\":1,\"msg\":\"关联成功\"}");
		ChooseSchoolActivity choose = start(ChooseSchoolActivity.class, new Intent().putExtra("type", "1"));
		choose.findViewById(R.id.provinces_city_tv).performClick();
		// Confirms the region chooser with its default selection, which leads to the school
		// search.
		ShowBottomMenu.complete.performClick();
		ExpandableListView list = choose.findViewById(R.id.mychooseschool_list);
		// The adapter appears only once the school reply has been bound, so the lines below read a
		// filled list.
		settleUntil(() -> list.getExpandableListAdapter() != null);

		// schoolType comes from the type extra the screen was started with.
		assertEquals("1", field(request("/schoolUnionService/getEduDataSchools"), "schoolType"));
		// Position 1 is the first school row; position 0 holds the row above it in the expanded
		// list.
		TextView school = row(list, 1).findViewById(R.id.tv_chooseschool);
		assertEquals("实验小学", school.getText().toString());
		school.performClick();
		Intent form = shadowOf(choose).getNextStartedActivity();
		assertEquals(RelationActivity.class.getName(), form.getComponent().getClassName());

		// The recorded intent is passed on, so RelationActivity gets the extras the school row put
		// in it.
		RelationActivity relation = start(RelationActivity.class, form);
		((EditText) relation.findViewById(R.id.deparment_et)).setText("语文组");
		((EditText) relation.findViewById(R.id.et_relation_myname)).setText("张老师");
		// The job list has one entry, so confirming the job menu picks 教师.
		relation.findViewById(R.id.rl_job).performClick();
		ShowBottomMenu.sa_complete.performClick();
		// The header button submits the form; the screen finishes once the request is done.
		relation.findViewById(R.id.header_relations).performClick();
		settleUntil(relation::isFinishing);

		RecordedRequest sent = request("/schoolUnionService/setSchoolCollection");
		assertEquals("88", field(sent, "schoolId"));
		assertEquals("实验小学", field(sent, "schoolName"));
		assertEquals("语文组", field(sent, "departmentName"));
		assertEquals("教师", field(sent, "jobName"));
		assertEquals("张老师", field(sent, "teacherName"));
		assertEquals("关联成功", toast());
		assertTrue(relation.isFinishing());
	}

	@Test
	public void aDepartmentIsPickedFromTheSchoolsList() throws Exception {
		logIn(LOGIN);
		reply("/ijinbu/app/schoolUnionService/getSchoolDepart", "{\"status\":1,\"result\":{\"departmentList\":[{\"departmentId\":\"7\",\"departmentName\":\"数学组\"}],\"jobList\":[{\"jobName\":\"教师\"}]}}");
		reply("/ijinbu/app/schoolUnionService/setSchoolCollection", "{\"status\":1,\"msg\":\"关联成功\"}");
		// Started directly with the school extras, which skips the region search.
		RelationActivity relation = start(RelationActivity.class, new Intent().putExtra("sType", "1").putExtra("schoolName", "实验小学").putExtra("schoolId", "88"));
		// With a department list from the server, tapping the field opens a picker instead of
		// being typed into.
		tap(relation.findViewById(R.id.deparment_et));
		ShowBottomMenu.sa_complete.performClick();
		assertEquals("数学组", ((EditText) relation.findViewById(R.id.deparment_et)).getText().toString());
		((EditText) relation.findViewById(R.id.et_relation_myname)).setText("张老师");
		relation.findViewById(R.id.rl_job).performClick();
		ShowBottomMenu.sa_complete.performClick();
		relation.findViewById(R.id.header_relations).performClick();
		settleUntil(relation::isFinishing);

		// The picked department's id is sent, not only its name.
		assertEquals("7", field(request("/schoolUnionService/setSchoolCollection"), "departmentId"));
	}
}
