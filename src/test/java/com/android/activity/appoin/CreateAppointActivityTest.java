/*
 * Tests both ways of creating an appointment from the manage list's send dialog. choose serves an
 * empty sent list, taps send and one dialog option, and returns the intent that follows. A visitor
 * invite is refused without a name, then posts the invite and a calendar entry. A parent invite
 * needs a pupil chosen from a class list, then saves with status 1 and adds a calendar entry. A
 * draft opened for editing saves with status 0 and no calendar entry.
 */
package com.android.activity.appoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velsavo.android.R;
import com.velsavo.jujianglibs.widget.TagGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** From the send button, an appointment is created for a visitor and for a pupil's parent, then put in the calendar. */
public class CreateAppointActivityTest extends SignedInTest {

	private static final String OK = "{\"status\":1,\"msg\":\"提交成功\"}";

	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/** Opens the send dialog on the appointment list and picks one of its two ways. */
	private Intent choose(int way) throws Exception {
		// An empty first page gives the list screen a reply to load on start.
		reply("/ijinbu/app/appointmentService/sendByPage", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":0,\"data\":[]}}");
		AppoinManageActivity manage = start(AppoinManageActivity.class, new Intent());
		tap(manage.findViewById(R.id.iv_appoin_send));
		settle();
		// way is the id of the chosen option's layout in the latest dialog shown.
		tap(ShadowDialog.getLatestDialog().findViewById(way));
		return shadowOf(manage).getNextStartedActivity();
	}

	@Test
	public void visitorIsInvited() throws Exception {
		signIn("");
		Intent next = choose(R.id.llyt_other);
		assertEquals(CreateAppointActivity.class.getName(), next.getComponent().getClassName());
		CreateAppointActivity screen = start(CreateAppointActivity.class, next);

		screen.findViewById(R.id.tv_commit).performClick();
		// Validation runs before any request: with an empty name a toast appears and nothing is
		// sent.
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(request("/appointmentService/staffInvite"));

		reply("/ijinbu/app/appointmentService/staffInvite", "{\"status\":1,\"msg\":\"ok\",\"result\":200}");
		reply("/ijinbu/app/userCalendarService/insertCalendarForApp", OK);
		type(screen, R.id.et_name, "陈红");
		screen.findViewById(R.id.iv_woman).performClick();
		type(screen, R.id.et_phone, "13912345678");
		type(screen, R.id.tv_satime, "2030-05-06 09:00:00");
		type(screen, R.id.et_content, "参观校园");
		screen.findViewById(R.id.tv_commit).performClick();
		settle();
		assertEquals("陈红", field(request("/appointmentService/staffInvite"), "inviteName"));
		assertEquals("2", field(request("/appointmentService/staffInvite"), "sex"));
		// The place is never typed, so the request must carry the default value.
		assertEquals("校内", field(request("/appointmentService/staffInvite"), "invitePlace"));
		assertEquals("张老师(,一年级1班)", field(request("/appointmentService/staffInvite"), "teacherInfo"));
		// The calendar entry takes the appointment time as its start; the screen closes only after
		// both requests succeed.
		assertEquals("2030-05-06 09:00:00", field(request("/userCalendarService/insertCalendarForApp"), "planStartTime"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void parentOfAChosenPupilIsInvited() throws Exception {
		signIn("");
		Intent next = choose(R.id.llyt_student_parent);
		SendAppoinActivity send = start(SendAppoinActivity.class, next);

		send.findViewById(R.id.tv_appoin_submit).performClick();
		// Submitting with no pupil chosen is refused with a toast.
		assertEquals("请选择预约对象", ShadowToast.getTextOfLatestToast());

		reply("/ijinbu/app/appointmentService/getStudents", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"classId\":\"c1\",\"className\":\"一年级1班\","
				+ "\"stus\":[{\"stuId\":\"s1\",\"userId\":\"p1\",\"name\":\"李明\"},{\"stuId\":\"s2\",\"userId\":\"p2\",\"name\":\"王芳\"}]}]}");
		tap(send.findViewById(R.id.iv_add_appoin_classstudent));
		Intent pick = shadowOf(send).getNextStartedActivity();
		ChooseAppoinStudentActivity chooser = start(ChooseAppoinStudentActivity.class, pick);
		ExpandableListView classes = chooser.findViewById(R.id.ex_appoin_choose_student);
		// Clicking row 0 expands the class. Row 0 is then the class, row 1 the first pupil and row
		// 2 the second pupil.
		classes.performItemClick(row(classes, 0), 0, 0);
		settle();
		tap(row(classes, 2).findViewById(R.id.rl_choosegrade_child));
		chooser.findViewById(R.id.header_back_to_complete).performClick();
		// The chooser's result is delivered to the form by hand through its shadow, and the chosen
		// pupil then shows as the first tag.
		shadowOf(send).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
		assertEquals("王芳", ((TagGroup) send.findViewById(R.id.tag_group_appoin_classstudent)).getTags()[0]);

		reply("/ijinbu/app/appointmentService/save", OK);
		reply("/ijinbu/app/userCalendarService/insertCalendarForApp", OK);
		type(send, R.id.tv_satime, "2030-05-06 09:00");
		type(send, R.id.et_place, "三楼会议室");
		type(send, R.id.et_appoincontent, "谈谈作业");
		send.findViewById(R.id.tv_appoin_submit).performClick();
		settle();
		// The second pupil was picked, so that parent's user id p2 is sent, with status 1.
		assertEquals("p2", field(request("/appointmentService/save"), "acceptUserId"));
		assertEquals("1", field(request("/appointmentService/save"), "status"));
		assertEquals("谈谈作业", field(request("/userCalendarService/insertCalendarForApp"), "content"));
		assertTrue(send.isFinishing());
	}
	@Test
	public void draftIsSavedWithoutCalendarAndSendAfterAFailedDraftIsSent() throws Exception {
		signIn("");
		// as the draft's detail screen sends it to the form
		Intent edit = new Intent().putExtra("id", "9").putExtra(SendAppoinActivity.EDIT_PARAM, "{\"id\":9,\"status\":0,"
				+ "\"apppointTime\":\"2030-05-06 09:00:00\",\"place\":\"校门口\",\"content\":\"接孩子\",\"appointmentUsers\":[{\"toUserId\":\"p1\",\"toName\":\"李明\"}]}");
		// The edit intent carries the draft as JSON in the shape of a detail reply.
		reply("/ijinbu/app/appointmentService/save", OK);
		reply("/ijinbu/app/userCalendarService/insertCalendarForApp", OK);
		SendAppoinActivity send = start(SendAppoinActivity.class, edit);
		send.findViewById(R.id.tv_appoin_save).performClick();
		settle();
		// Saving a draft sends status 0 and adds no calendar entry.
		assertEquals("0", field(request("/appointmentService/save"), "status"));
		assertNull(request("/userCalendarService/insertCalendarForApp"));
		assertTrue(send.isFinishing());

		// A fresh form from the same intent. Earlier requests stay recorded, but request returns
		// only the latest for each path.
		send = start(SendAppoinActivity.class, edit);
		// The save is made to fail first, then the form is submitted. The failure must not block
		// sending, which posts status 1 and a calendar entry with the draft's content.
		reply("/ijinbu/app/appointmentService/save", "{\"status\":0,\"msg\":\"保存失败\"}");
		send.findViewById(R.id.tv_appoin_save).performClick();
		settle();
		reply("/ijinbu/app/appointmentService/save", OK);
		send.findViewById(R.id.tv_appoin_submit).performClick();
		settle();
		assertEquals("1", field(request("/appointmentService/save"), "status"));
		assertEquals("接孩子", field(request("/userCalendarService/insertCalendarForApp"), "content"));
	}
}
