/*
 * Drives the roll-call screen through canned replies: today's section is fetched, then its
 * seating, then the chosen marks are saved. The seating request and the save both carry the
 * section id from the first reply. A mark picked first is applied to the seat tapped next, and
 * students left untouched keep the status they came with.
 */
package com.android.activity.classcall;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.ScreenTest;
import com.velsavo.android.R;

import org.junit.Test;

public class ClassCallActivityTest extends ScreenTest {

	@Test
	public void theMarksChosenAreSaved() throws Exception {
		login(loginReply(""));
		reply("/ijinbu/app/callName/getTodayCourse", "{\"status\":1,\"result\":{\"sectionList\":[{\"classId\":\"c1\",\"className\":\"一年级1班\","
				+ "\"sectionId\":\"sec3\",\"sectionName\":\"第3节\",\"courseId\":\"sub1\",\"courseName\":\"语文\",\"sectionStatus\":\"2\",\"isCallName\":\"0\"}]}}");
		// One seat row holding two students, in seats 1 and 2, both with status 1.
		reply("/ijinbu/app/callName/getOutWorkInfo", "{\"status\":1,\"result\":{\"gradeId\":\"1\",\"gradeName\":\"一年级\",\"maxRow\":1,\"outWorkList\":["
				+ "{\"userId\":\"st1\",\"userName\":\"李明\",\"x\":1,\"y\":1,\"status\":1},{\"userId\":\"st2\",\"userName\":\"王芳\",\"x\":1,\"y\":2,\"status\":1}]}}");
		reply("/ijinbu/app/callName/saveCallName", "{\"status\":1,\"msg\":\"ok\"}");
		ClassCallActivity screen = start(ClassCallActivity.class, new Intent());
		assertEquals("sec3", field(request("/getOutWorkInfo"), "sectionId"));
		ViewGroup row = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.container)).getChildAt(0);
		// Child 2 of the first row is the second student's seat.
		TextView seat = (TextView) row.getChildAt(2);
		assertEquals("王芳", seat.getText().toString());

		screen.findViewById(R.id.chidao).performClick();
		// The chidao mark is chosen first and then applied to the tapped seat.
		seat.performClick();
		screen.findViewById(R.id.submit).performClick();
		settle();
		assertEquals("sec3", field(request("/saveCallName"), "sectionId"));
		String marks = field(request("/saveCallName"), "attendList");
		// The untouched student keeps status 1, and the marked one is saved with status 2.
		assertTrue(marks, marks.contains("{\"stuIds\":\"st1\",\"status\":\"1\"}"));
		assertTrue(marks, marks.contains("{\"stuIds\":\"st2\",\"status\":\"2\"}"));
	}
}
