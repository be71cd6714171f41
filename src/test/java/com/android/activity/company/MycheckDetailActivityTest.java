/*
 * Starts the attendance detail screen for one sign-in with a canned detail reply. It checks that
 * the request carries the id from the intent and that each reply field lands in its own text view.
 */
package com.android.activity.company;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.android.ScreenTest;
import com.velsavo.android.R;

import org.junit.Test;

/** One sign-in of my attendance, shown in detail. */
public class MycheckDetailActivityTest extends ScreenTest {

	/**
	 * Reads a text view of the screen as a plain string.
	 */
	private static String text(MycheckDetailActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheSignInsDateTimeStatusAndPlace() throws Exception {
		login(loginReply(""));
		reply("/ijinbu/app/workAttendanceService/attendanceDetail", "{\"status\":1,\"result\":{\"userName\":\"张老师\",\"date\":\"2024-05-06\","
				+ "\"time\":\"08:20\",\"attendanceStatusName\":\"迟到\",\"address\":\"人民路1号\"}}");
		MycheckDetailActivity detail = start(MycheckDetailActivity.class, new Intent().putExtra("type", "am").putExtra("id", 7L));
		// The long extra 7 is sent as the text "7" in attendanceId.
		assertEquals("7", field(request("/attendanceDetail"), "attendanceId"));
		assertEquals("张老师", text(detail, R.id.company_mycheck_detail_name));
		assertEquals("2024-05-06", text(detail, R.id.company_mycheck_detail_time));
		assertEquals("08:20", text(detail, R.id.company_mycheck_detail_checktime));
		assertEquals("迟到", text(detail, R.id.company_mycheck_detail_status));
		assertEquals("人民路1号", text(detail, R.id.company_mycheck_detail_address));
	}
}
