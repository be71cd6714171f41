/*
 * Covers both sides of the appointment screen, whose support FragmentManager holds side fragments
 * told apart by an isReceive argument. Each test sets replies, starts the screen and reaches a
 * list through the list helper. It then opens a row's detail with openFirst or openFirstReceived
 * and acts there, with reason dialogs filled by giveReason. Filter screens are started from the
 * intent the manager fires, and their result is handed back with receiveResult.
 */
package com.android.activity.appoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Appointments are listed by tab and filter, open in detail and are accepted, refused or cancelled. */
public class AppoinManageActivityTest extends SignedInTest {

	/**
	 * One sent appointment in progress with two invitees, one of whom has accepted; acceptNum and
	 * countNum give the count shown on the row.
	 */
	private static final String SENT = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":1,\"data\":[{\"id\":7,\"status\":2,"
			+ "\"apppointTime\":\"2024-05-06 09:00:00\",\"place\":\"三楼会议室\",\"content\":\"期中家长会\",\"createTime\":\"2024-05-01\",\"countNum\":2,\"acceptNum\":1,"
			+ "\"appointmentUsers\":[{\"id\":71,\"toUserId\":\"p1\",\"toName\":\"李明\",\"relation\":\"父亲\",\"status\":2},"
			+ "{\"id\":72,\"toUserId\":\"p2\",\"toName\":\"王芳\",\"relation\":\"母亲\",\"status\":1}]}]}}";
	/**
	 * One received appointment. Its own id 31 is what the detail and accept requests carry, not
	 * appointmentId or auId.
	 */
	private static final String RECEIVED = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":1,\"data\":[{\"id\":31,\"appointmentId\":8,"
			+ "\"auId\":81,\"curStatus\":1,\"ownerUserName\":\"赵强\",\"relation\":\"父亲\",\"apppointTime\":\"2024-05-07 15:00:00\",\"content\":\"谈谈孩子的作业\"}]}}";
	private static final String OK = "{\"status\":1,\"msg\":\"操作成功\"}";

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Taps the first row of the visible list and opens the screen it starts. */
	private <T extends Activity> T openFirst(AppoinManageActivity screen, Class<T> type) throws Exception {
		// The row is clicked directly, and the started intent is checked against the expected
		// screen before that screen is started from it.
		ListView list = list(screen, false);
		row(list, 0).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return start(type, next);
	}

	/** Writes a reason into the open reason dialog and submits it. */
	private void giveReason(Activity screen, String tag, String reason) throws Exception {
		// Settling first lets the click's dialog show. The dialog is then found by tag in the
		// platform FragmentManager, not the support one.
		settle();
		DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag(tag);
		((EditText) dialog.getDialog().findViewById(R.id.et_bookmark_input)).setText(reason);
		dialog.getDialog().findViewById(R.id.btn_bookmark_dialog_add).performClick();
		settle();
	}

	@Test
	public void sentAppointmentIsFilteredOpenedAndCancelled() throws Exception {
		signIn("");
		reply("/ijinbu/app/appointmentService/sendByPage", SENT);
		AppoinManageActivity manage = start(AppoinManageActivity.class, new Intent());
		ListView list = list(manage, false);
		View row = row(list, 0);
		assertEquals("预约中", ((TextView) row.findViewById(R.id.tv_itemappoin_status)).getText().toString());
		// Accepted over invited count, taken from acceptNum 1 and countNum 2.
		assertEquals("1/2人", ((TextView) row.findViewById(R.id.tv_appoin_relation)).getText().toString());

		// the filter screen's choices come back into the list's request
		reply("/ijinbu/app/appointmentService/getStudents", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"classId\":\"c1\",\"className\":\"一年级1班\",\"stus\":[]}]}");
		manage.findViewById(R.id.imbtn_atten_search).performClick();
		Intent filter = shadowOf(manage).getNextStartedActivity();
		AppointSearchActivity search = start(AppointSearchActivity.class, filter);
		((EditText) search.findViewById(R.id.et_name)).setText("李明");
		search.findViewById(R.id.header_back_to_complete).performClick();
		// The result goes back under RESULT_SEARCH_CODE together with the search screen's result
		// data.
		shadowOf(manage).receiveResult(filter, AppointSearchActivity.RESULT_SEARCH_CODE,
				shadowOf(search).getResultIntent());
		settle();
		assertEquals("李明", field(request("/appointmentService/sendByPage"), "stuName"));

		// The detail reply is cut out of SENT: from the "{" after the data array's "[" to just
		// before the last "]}}". That leaves the single row object, with its invitee list.
		reply("/ijinbu/app/appointmentService/sendDetail", "{\"status\":1,\"msg\":\"ok\",\"result\":" + SENT.substring(SENT.indexOf("[{") + 1, SENT.lastIndexOf("]}}")) + "}");
		AppoinInformationActivity detail = openFirst(manage, AppoinInformationActivity.class);
		assertEquals("7", field(request("/appointmentService/sendDetail"), "id"));
		// Both invitee names are joined on one line, whatever each one's own status.
		assertEquals("李明、王芳", text(detail, R.id.tv_appoin_info_person));
		assertEquals("已接受 1", text(detail, R.id.tv_appoin_info_accepted));
		// On the sent side only cancel is offered, not accept.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_appoin_cancel).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.btn_appoin_accept).getVisibility());

		reply("/ijinbu/app/appointmentService/cancel", OK);
		detail.findViewById(R.id.btn_appoin_cancel).performClick();
		// Cancel asks for a reason first. The request carries that reason and the appointment id,
		// and on success the detail closes with the server's message as a toast.
		giveReason(detail, "appoint_cancel", "临时有事");
		assertEquals("临时有事", field(request("/appointmentService/cancel"), "reason"));
		assertEquals("7", field(request("/appointmentService/cancel"), "id"));
		assertTrue(detail.isFinishing());
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void receivedAppointmentIsAcceptedOrRefused() throws Exception {
		signIn("");
		reply("/ijinbu/app/appointmentService/sendByPage", SENT);
		reply("/ijinbu/app/appointmentService/receiveByPage", RECEIVED);
		AppoinManageActivity manage = start(AppoinManageActivity.class, new Intent());
		// Switches to the received side, whose list comes from receiveByPage.
		manage.findViewById(R.id.tab_right).performClick();
		settle();

		reply("/ijinbu/app/appointmentService/receiveDetail", "{\"status\":1,\"msg\":\"ok\",\"result\":"
				+ RECEIVED.substring(RECEIVED.indexOf("[{") + 1, RECEIVED.lastIndexOf("]}}")) + "}");
		// Accept and refuse replies are both set up front, because the same row is opened twice.
		reply("/ijinbu/app/appointmentService/accept", OK);
		reply("/ijinbu/app/appointmentService/refuse", OK);
		AppoinInformationActivity detail = openFirstReceived(manage);
		assertEquals("31", field(request("/appointmentService/receiveDetail"), "id"));
		assertEquals("赵强的父亲", text(detail, R.id.tv_appoin_info_person));
		assertEquals("待接受", text(detail, R.id.tv_appoin_info_status));
		// Accepting needs no reason dialog and closes the detail.
		detail.findViewById(R.id.btn_appoin_accept).performClick();
		settle();
		assertEquals("31", field(request("/appointmentService/accept"), "id"));
		assertTrue(detail.isFinishing());

		// The row is opened anew from the list for the second action.
		detail = openFirstReceived(manage);
		detail.findViewById(R.id.btn_appoin_refuse).performClick();
		giveReason(detail, "appoint_refuse", "时间冲突");
		assertEquals("时间冲突", field(request("/appointmentService/refuse"), "reason"));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void aRecreatedScreenShowsOneListPerTabAndFiltersIt() throws Exception {
		signIn("");
		reply("/ijinbu/app/appointmentService/sendByPage", SENT);
		reply("/ijinbu/app/appointmentService/receiveByPage", RECEIVED);
		// Built through a controller so the screen can be recreated, which makes the fragment
		// manager restore its fragments.
		org.robolectric.android.controller.ActivityController<AppoinManageActivity> screen =
				org.robolectric.Robolectric.buildActivity(AppoinManageActivity.class, new Intent()).setup();
		settle();
		screen.recreate();
		settle();
		screen.get().findViewById(R.id.tab_right).performClick();
		settle();
		int shown = 0;
		// After recreation and a tab switch, exactly one of the fragments held by the support
		// manager may be visible.
		for (Fragment side : screen.get().getSupportFragmentManager().getFragments()) {
			if (side.isVisible()) shown++;
		}
		assertEquals(1, shown);

		// the filter reaches the list that the recreated screen shows
		AppoinManageActivity manage = screen.get();
		manage.findViewById(R.id.tab_left).performClick();
		reply("/ijinbu/app/appointmentService/getStudents", "{\"status\":1,\"msg\":\"ok\",\"result\":[]}");
		manage.findViewById(R.id.imbtn_atten_search).performClick();
		Intent filter = shadowOf(manage).getNextStartedActivity();
		AppointSearchActivity search = start(AppointSearchActivity.class, filter);
		((EditText) search.findViewById(R.id.et_name)).setText("李明");
		search.findViewById(R.id.header_back_to_complete).performClick();
		shadowOf(manage).receiveResult(filter, AppointSearchActivity.RESULT_SEARCH_CODE, shadowOf(search).getResultIntent());
		settle();
		assertEquals("李明", field(request("/appointmentService/sendByPage"), "stuName"));
	}

	@Test
	public void aChosenClassStaysInTheFilterWhenTheFilterIsConfirmedAgain() throws Exception {
		signIn("");
		reply("/ijinbu/app/appointmentService/sendByPage", SENT);
		reply("/ijinbu/app/appointmentService/getStudents", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"classId\":\"c1\",\"className\":\"一年级1班\",\"stus\":[]}]}");
		AppoinManageActivity manage = start(AppoinManageActivity.class, new Intent());
		manage.findViewById(R.id.imbtn_atten_search).performClick();
		Intent filter = shadowOf(manage).getNextStartedActivity();
		AppointSearchActivity search = start(AppointSearchActivity.class, filter);
		((android.widget.GridView) search.findViewById(R.id.gv_grade)).performItemClick(null, 1, 1);
		search.findViewById(R.id.header_back_to_complete).performClick();
		shadowOf(manage).receiveResult(filter, AppointSearchActivity.RESULT_SEARCH_CODE, shadowOf(search).getResultIntent());
		settle();
		assertEquals("c1", field(request("/appointmentService/sendByPage"), "classId"));

		// opened again, the class is still chosen and goes back with the filter
		manage.findViewById(R.id.imbtn_atten_search).performClick();
		filter = shadowOf(manage).getNextStartedActivity();
		search = start(AppointSearchActivity.class, filter);
		search.findViewById(R.id.header_back_to_complete).performClick();
		shadowOf(manage).receiveResult(filter, AppointSearchActivity.RESULT_SEARCH_CODE, shadowOf(search).getResultIntent());
		settle();
		assertEquals("c1", field(request("/appointmentService/sendByPage"), "classId"));
	}

	private AppoinInformationActivity openFirstReceived(AppoinManageActivity manage) throws Exception {
		ListView list = list(manage, true);
		row(list, 0).performClick();
		Intent next = shadowOf(manage).getNextStartedActivity();
		assertEquals(31, next.getIntExtra("id", 0));
		return start(AppoinInformationActivity.class, next);
	}

	/** The list of the first tab (全部) of the sent or the received side. */
	private static ListView list(AppoinManageActivity manage, boolean receive) {
		// The side is chosen by its isReceive argument, and the list is taken from the view of its
		// first child fragment.
		for (Fragment side : manage.getSupportFragmentManager().getFragments()) {
			if (side.getArguments().getBoolean("isReceive") == receive) {
				return side.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv_appoin_manage);
			}
		}
		// Null when no side fragment matches.
		return null;
	}
}
