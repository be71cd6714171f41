/*
 * Checks the two attendance tabs of the guard-duty screen, each backed by its own endpoint: the
 * admin tab is fragment 0 and the teacher tab is fragment 1. Each test registers a reply built by
 * day and opens the screen. It then swaps the reply and picks a date again, so the list must be
 * rebuilt from the newer reply. An empty reply must clear the rows, show the empty view and hide
 * the duty date line.
 */
package com.android.activity.daohu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.ScreenTest;
import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Guard and patrol attendance: a picked date shows the sign records of its reply, and none when the reply has none. */
public class DaohuTeacherActivityTest extends ScreenTest {

	/**
	 * Endpoint of the admin tab, used both to register its reply and to find its request.
	 */
	private static final String ADMIN = "/ijinbu/app/brandGuide/getPatrolGuideSignInfo";
	private static final String TEACHER = "/ijinbu/app/brandGuide/getGuideSignInfo";

	private DaohuTeacherActivity open() throws Exception {
		login(loginReply("", "521", "522")); // 导护考勤 and 行政考勤; the screen opens on 行政考勤
		return start(DaohuTeacherActivity.class, new Intent());
	}

	/** Opens the date picker of a tab on the date it shows and confirms that date. */
	private void pickDate(View tab) throws Exception {
		tap(tab.findViewById(R.id.tv_teacher_checked_date));
		// The picker is a popup window, not a dialog, so it is found through the application's
		// latest popup. The settle that follows lets the request sent on confirming come back
		// before any rows are read.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.done).performClick();
		settle();
	}

	/**
	 * Builds a reply with the given list keys. Empty time and record strings give empty arrays:
	 * day("a", "b", "", "") yields "a":[],"b":[], which is the reply with no records.
	 */
	private static String day(String times, String records, String time, String record) {
		return "{\"status\":1,\"result\":{\"teaName\":\"张老师\",\"" + times + "\":[" + time + "],\"" + records + "\":[" + record + "]}}";
	}

	@Test
	public void adminDateWithoutRecordsShowsNone() throws Exception {
		reply(ADMIN, day("guidePatrolSignTimeList", "guidePatrolSignRecordList", "\"07:30\"",
				"{\"jobTime\":\"07:25\",\"signStatus\":1,\"signStatusName\":\"正常\"}"));
		DaohuTeacherActivity screen = open();
		// Fragment 0 holds the admin tab, the tab the screen opens on.
		View admin = screen.getSupportFragmentManager().getFragments().get(0).getView();
		pickDate(admin);
		ViewGroup records = admin.findViewById(R.id.view_teacher_checked_recycler);
		// A record row reads its jobTime and its status name joined by a space: 07:25 and 正常 give
		// "07:25 正常".
		assertEquals("07:25 正常", rows(records).get(0));

		// Swapping the reply only takes effect once a date is picked again, because picking a date
		// sends a new request.
		reply(ADMIN, day("guidePatrolSignTimeList", "guidePatrolSignRecordList", "", ""));
		pickDate(admin);
		// The same records view is read again. It must now hold no rows, with the empty view shown
		// and the duty date line hidden.
		assertEquals(0, rows(records).size());
		assertEquals(View.VISIBLE, admin.findViewById(R.id.empty_view).getVisibility());
		assertEquals(View.GONE, admin.findViewById(R.id.tv_teacher_checked_daohu_date).getVisibility());
	}

	@Test
	public void teacherDateWithoutRecordsShowsNone() throws Exception {
		reply(TEACHER, day("guideSignTimeList", "guideSignRecordList", "\"07:30\"",
				"{\"jobTime\":\"07:20\",\"signInStatus\":1,\"signInStatusName\":\"正常\",\"addressName\":\"东门\"}"));
		DaohuTeacherActivity screen = open();
		// Switching to the teacher tab makes it ask for its own records from the teacher endpoint.
		tap(screen.findViewById(R.id.rb_teacher_checked));
		settle();
		View teacher = screen.getSupportFragmentManager().getFragments().get(1).getView();
		ViewGroup records = teacher.findViewById(R.id.view_teacher_checked_recycler);
		assertEquals(1, rows(records).size());

		reply(TEACHER, day("guideSignTimeList", "guideSignRecordList", "", ""));
		pickDate(teacher);
		assertEquals(0, rows(records).size());
		assertEquals(View.VISIBLE, teacher.findViewById(R.id.empty_view).getVisibility());
		assertEquals(View.GONE, teacher.findViewById(R.id.tv_teacher_checked_daohu_date).getVisibility());
	}

	@Test
	public void adminTabOpensOnTodaysRecords() throws Exception {
		reply(ADMIN, day("guidePatrolSignTimeList", "guidePatrolSignRecordList", "\"07:30\"",
				"{\"jobTime\":\"07:25\",\"signStatus\":1,\"signStatusName\":\"正常\"}"));
		DaohuTeacherActivity screen = open();
		View admin = screen.getSupportFragmentManager().getFragments().get(0).getView();
		// The date the tab shows on opening must be the signDate its opening request sent, and its
		// rows must be those of that reply.
		assertEquals(((TextView) admin.findViewById(R.id.tv_teacher_checked_date)).getText().toString(), field(request(ADMIN), "signDate"));
		assertEquals("07:25 正常", rows((ViewGroup) admin.findViewById(R.id.view_teacher_checked_recycler)).get(0));
	}
}
