/*
 * Tests the checks the leave application form runs before it sends anything. Each test signs in
 * and starts the form. The first two pick a leave type from a popup, fill start, end and duration,
 * and press the header complete button. A leave is refused with a toast unless its end is after
 * its start, and the duration must be a number. Further tests show the duration field only keeps
 * digits and one decimal point, and that typing over a selected digit replaces it.
 */
package com.android.activity.oa.askforleave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.android.activity.oa.OfficeScreenTest;
import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The leave's date rule: a leave is sent only when it ends after it starts, compared by day and time. */
public class ApplyAskForLeaveActivityTest extends OfficeScreenTest {

	@Test
	public void refusesALeaveThatDoesNotEndAfterItStarts() throws Exception {
		signIn();
		reply("/ijinbu/app/teacherVacationService/getAllVacationType", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"code\":\"1\",\"name\":\"事假\",\"maxDay\":5}]}");
		reply("/ijinbu/app/teacherVacationService/saveTeacherVacationForApp", OK);
		ApplyAskForLeaveActivity apply = start(ApplyAskForLeaveActivity.class, new Intent());
		apply.findViewById(R.id.ll_leave_type).performClick();
		// Pressing done in the type popup takes its current choice, which is the only type in the
		// reply.
		popup().findViewById(R.id.done).performClick();
		type(apply, R.id.et_leave_duration, "1");

		// Each pair is start then end: an evening start with a same-day morning end, an end a day
		// before the start, and an end equal to the start. All three must be refused.
		String[][] refused = {{"2024-03-01 17:00", "2024-03-01 08:00"}, {"2024-03-02 08:00", "2024-03-01 17:00"}, {"2024-03-01 08:00", "2024-03-01 08:00"}};
		for (String[] times : refused) {
			type(apply, R.id.tv_leave_start_time, times[0]);
			type(apply, R.id.tv_leave_end_time, times[1]);
			apply.findViewById(R.id.header_back_to_complete).performClick();
			settle();
			// The end time is passed as the assertion message so a failure names the pair that
			// caused it.
			assertEquals(times[1], "结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
			// No save request may have been sent for any refused pair.
			assertNull(request("/saveTeacherVacationForApp"));
		}

		// the next morning is after the evening before, though its hour is smaller
		type(apply, R.id.tv_leave_start_time, "2024-03-01 17:00");
		// By hour alone, 08 is less than 17, so this pass only succeeds if the check compares the
		// whole date and time.
		type(apply, R.id.tv_leave_end_time, "2024-03-02 08:00");
		apply.findViewById(R.id.header_back_to_complete).performClick();
		settle();
		// The sent endTime is the typed value with seconds, :00, added.
		assertEquals("2024-03-02 08:00:00", field(request("/saveTeacherVacationForApp"), "endTime"));
	}

	@Test
	public void refusesADurationThatIsNoNumber() throws Exception {
		signIn();
		reply("/ijinbu/app/teacherVacationService/getAllVacationType", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"code\":\"1\",\"name\":\"事假\",\"maxDay\":5}]}");
		ApplyAskForLeaveActivity apply = start(ApplyAskForLeaveActivity.class, new Intent());
		apply.findViewById(R.id.ll_leave_type).performClick();
		popup().findViewById(R.id.done).performClick();
		type(apply, R.id.tv_leave_start_time, "2024-03-01 08:00");
		type(apply, R.id.tv_leave_end_time, "2024-03-01 17:00");
		// A lone point is not a number, so the form refuses with the toast asking for a leave
		// time.
		type(apply, R.id.et_leave_duration, ".");
		apply.findViewById(R.id.header_back_to_complete).performClick();
		assertEquals("请选择请假时间", ShadowToast.getTextOfLatestToast());
		type(apply, R.id.et_leave_duration, "1.5");
		((EditText) apply.findViewById(R.id.et_leave_duration)).append(".");
		assertEquals("1.5", text(apply, R.id.et_leave_duration));
	}

	@Test
	public void aDigitTypedOverAChosenPartOfTheDurationReplacesIt() throws Exception {
		signIn();
		ApplyAskForLeaveActivity apply = start(ApplyAskForLeaveActivity.class, new Intent());
		EditText duration = apply.findViewById(R.id.et_leave_duration);
		// the last digit is chosen and 5 is typed over it
		String[][] cases = {{"12", "15"}, {"120", "125"}, {"1.234", "1.235"}};
		for (String[] c : cases) {
			duration.setText(c[0]);
			// replace swaps the last character for 5, as a keyboard does when a selection is typed
			// over. For 1.234 this gives 1.235, so the decimal check must still allow the edit.
			duration.getText().replace(c[0].length() - 1, c[0].length(), "5");
			assertEquals(c[0], c[1], duration.getText().toString());
		}
	}

	@Test
	public void aLetterTypedAfterTheDaysIsNotTaken() throws Exception {
		signIn();
		ApplyAskForLeaveActivity apply = start(ApplyAskForLeaveActivity.class, new Intent());
		type(apply, R.id.et_leave_duration, "2");
		((EditText) apply.findViewById(R.id.et_leave_duration)).append("天");
		assertEquals("2", text(apply, R.id.et_leave_duration));
	}
}
