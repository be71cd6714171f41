package com.android.activity.oa.attendance.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.android.ScreenTest;
import com.velsavo.android.R;

import org.junit.Test;

/** The attendance records' filter hands its status choice back to the records list, which opens it again with it. */
public class AttendanceSearchActivityTest extends ScreenTest {

	/** Opens the filter from the records list, lets choose run on it, confirms it and hands back its state. */
	private String filter(AttendanceNoteActivity note, int state) throws Exception {
		note.findViewById(R.id.header_search).performClick();
		Intent intent = shadowOf(note).getNextStartedActivity();
		AttendanceSearchActivity search = start(AttendanceSearchActivity.class, intent);
		if (state >= 0) ((GridView) search.findViewById(R.id.gv_state)).performItemClick(null, state, state);
		search.findViewById(R.id.header_back_to_complete).performClick();
		Intent result = shadowOf(search).getResultIntent();
		shadowOf(note).receiveResult(intent, 100, result);
		return result.getBundleExtra("bundle").getString("state");
	}

	@Test
	public void fieldWorkAndLateAreToldApart() throws Exception {
		login(loginReply(""));
		reply("/ijinbu/app/public/schoolDeparts", "{\"status\":1,\"result\":[]}");
		reply("/ijinbu/app/workAttendanceService/attendanceRecord", "{\"status\":1,\"result\":{\"data\":[]}}");
		AttendanceNoteActivity note = start(AttendanceNoteActivity.class, new Intent());
		assertEquals("6", filter(note, 2)); // 外勤
		assertEquals("6", filter(note, -1)); // opened again with it, unchanged
		assertEquals("2", filter(note, 4)); // 迟到
		assertEquals("2", filter(note, -1));
	}
}
