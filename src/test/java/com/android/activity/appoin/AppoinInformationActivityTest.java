/*
 * Tests the detail screen of a sent appointment after signing in. open serves a detail reply with
 * the given id and state, then starts the screen with the sent list's extras. A draft (state 0)
 * shows as unpublished with edit but no cancel; it fills the form and publishes by id. State 6
 * hides edit and cancel, counts its refused recipient and is removed through deleteByItem.
 */
package com.android.activity.appoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The actions an appointment's detail offers follow its state: a draft is edited, published or deleted; a closed one is only removed. */
public class AppoinInformationActivityTest extends SignedInTest {

	/**
	 * One success reply shared by every action endpoint these tests call.
	 */
	private static final String OK = "{\"status\":1,\"msg\":\"操作成功\"}";

	private AppoinInformationActivity open(int id, int status) throws Exception {
		// Each call rewrites the detail reply, so a second open in the same test replaces the
		// first.
		reply("/ijinbu/app/appointmentService/sendDetail", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"id\":" + id + ",\"status\":" + status
				+ ",\"apppointTime\":\"2030-05-06 09:00:00\",\"place\":\"校门口\",\"content\":\"接孩子\",\"reasonContent\":\"\","
				+ "\"appointmentUsers\":[{\"id\":1,\"toUserId\":\"p1\",\"toName\":\"李明\",\"status\":6,\"reason\":\"出差\"}]}}");
		// as the sent list's row sends it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppoinInformationActivity.class)
				.putExtra("classId", id).putExtra("status", status).putExtra("isReceive", false);
		return start(AppoinInformationActivity.class, intent);
	}

	private static int shown(AppoinInformationActivity screen, int id) {
		return screen.findViewById(id).getVisibility();
	}

	@Test
	public void draftIsEditedInTheFormOrPublished() throws Exception {
		signIn("");
		AppoinInformationActivity draft = open(9, 0);
		assertEquals("未发布", ((TextView) draft.findViewById(R.id.tv_appoin_info_status)).getText().toString());
		assertEquals(View.VISIBLE, shown(draft, R.id.btn_appoin_edit));
		assertEquals(View.GONE, shown(draft, R.id.btn_appoin_cancel));

		// The edit reply is written before the click that sends the request, and settle lets it
		// return before the form intent is read.
		reply("/ijinbu/app/appointmentService/edit", OK);
		draft.findViewById(R.id.btn_appoin_edit).performClick();
		settle();
		Intent form = shadowOf(draft).getNextStartedActivity();
		SendAppoinActivity send = start(SendAppoinActivity.class, form);
		assertEquals("校门口", ((TextView) send.findViewById(R.id.et_place)).getText().toString());
		// The form shows the detail's time without its seconds.
		assertEquals("2030-05-06 09:00", ((TextView) send.findViewById(R.id.tv_satime)).getText().toString());

		reply("/ijinbu/app/appointmentService/publish", OK);
		draft.findViewById(R.id.btn_appoin_publish).performClick();
		settle();
		// Publishing must send the draft's id, 9, as a form field, and success closes the screen.
		assertEquals("9", field(request("/appointmentService/publish"), "id"));
		assertTrue(draft.isFinishing());
	}

	@Test
	public void draftIsDeletedAndClosedAppointmentIsRemovedFromTheList() throws Exception {
		signIn("");
		reply("/ijinbu/app/appointmentService/delete", OK);
		reply("/ijinbu/app/appointmentService/deleteByItem", OK);
		AppoinInformationActivity draft = open(9, 0);
		draft.findViewById(R.id.btn_appoin_delete).performClick();
		settle();
		assertEquals("9", field(request("/appointmentService/delete"), "id"));

		AppoinInformationActivity cancelled = open(5, 6);
		assertEquals(View.GONE, shown(cancelled, R.id.btn_appoin_edit));
		assertEquals(View.GONE, shown(cancelled, R.id.btn_appoin_cancel));
		// The one recipient in the reply has state 6, so the refused count reads 1.
		assertEquals("已取消、已拒绝 1", ((TextView) cancelled.findViewById(R.id.tv_appoin_info_refused)).getText().toString());
		cancelled.findViewById(R.id.btn_appoin_delete).performClick();
		settle();
		assertEquals("5", field(request("/appointmentService/deleteByItem"), "id"));
		assertTrue(cancelled.isFinishing());
	}
}
