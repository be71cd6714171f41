package com.android.activity.attendance;

import android.os.Bundle;

/**
 * 全校出入校记录：the school-level in/out screen that the home grid, the "attendance" push and the
 * search screens start. It is AttendanceFragActivity in its "access" mode (NewStudentSchoolAccessFrag,
 * which reads the optional "time" extra).
 */
public class NewSchoolAttendanceActivity extends AttendanceFragActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This must run before super.onCreate so the mode is set when the activity builds its
		// screen. It overrides any "action" that the starter passed.
		getIntent().putExtra("action", "access");
		super.onCreate(savedInstanceState);
	}
}
