/*
 * Starts the student list with two students passed as a JSON extra and clicks the first row's
 * delete control twice. It then checks that one row remains and that going back returns the list
 * without the removed student.
 */
package com.android.activity.homeworkmanage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.ScreenTest;
import com.velsavo.android.R;

import org.junit.Test;

/** The students a grade is given to (from SubmitEvaluationActivity): rows swipe away, but the last one stays. */
public class ChooseStudentListActivityTest extends ScreenTest {
	@Test
	public void theLastStudentCannotBeSwipedAway() throws Exception {
		ChooseStudentListActivity screen = start(ChooseStudentListActivity.class, new Intent().putExtra("studentList",
				"[{\"id\":71,\"studentId\":\"st1\",\"stuName\":\"李明\"},{\"id\":72,\"studentId\":\"st2\",\"stuName\":\"王芳\"}]"));
		ListView list = screen.findViewById(R.id.student_list);
		// Row 0 is fetched again on each pass: after the first delete the second student moves to
		// position 0, so the second click targets the last student and must be refused.
		for (int i = 0; i < 2; i++) { // the first row's delete button, twice
			ViewGroup row = (ViewGroup) row(list, 0);
			((ViewGroup) row.getChildAt(0)).getChildAt(0).performClick();
		}
		settle();
		assertEquals(1, rows(list).size());
		screen.findViewById(R.id.header_back).performClick();
		String back = shadowOf(screen).getResultIntent().getStringExtra("studentList");
		assertEquals(back, true, back.contains("王芳") && !back.contains("李明"));
	}
}
