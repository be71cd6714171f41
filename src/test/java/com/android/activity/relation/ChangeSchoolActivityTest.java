/*
 * Covers switching the teacher account and the current subject from the mine screens. The school
 * test logs in with a two-school teacher list and answers the switch call with a login whose
 * teacherId is t2. It then clicks the second radio button and checks both the request's teaId and
 * the stored login. The subject test makes no server call; it checks the stored current subject,
 * the toast and that the screen finishes.
 */
package com.android.activity.relation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.activity.mine.MineScreenTest;
import com.android.app.EbmApplication;
import com.velsavo.android.R;

import org.junit.Test;

import java.util.Arrays;

/** Switching the school sends the chosen teacher account and takes the new login; a subject is switched locally. */
public class ChangeSchoolActivityTest extends MineScreenTest {

	@Test
	public void switchesToTheChosenSchool() throws Exception {
		// The replace only has an effect if this exact text is in LOGIN; otherwise the list keeps
		// one school and getChildAt(1) below returns null.
		String two = LOGIN.replace("\"teaLsit\":[{\"teaId\":\"t1\",\"schoolName\":\"实验小学\"}]",
				"\"teaLsit\":[{\"teaId\":\"t1\",\"schoolName\":\"实验小学\"},{\"teaId\":\"t2\",\"schoolName\":\"第二中学\"}]");
		logIn(two);
		reply("/ijinbu/app/teacherLogin/switchTeaStatus", two.replace("\"teacherId\":\"t1\"", "\"teacherId\":\"t2\""));
		ChangeSchoolActivity screen = start(ChangeSchoolActivity.class, new Intent());
		RadioGroup schools = screen.findViewById(R.id.rg_change);
		assertEquals("第二中学", ((RadioButton) schools.getChildAt(1)).getText().toString());
		// The first school, the logged-in teacher t1, is checked when the screen opens.
		assertTrue(((RadioButton) schools.getChildAt(0)).isChecked());

		schools.getChildAt(1).performClick();
		// Waiting on isFinishing lets the switch request and its reply complete before the
		// asserts.
		settleUntil(screen::isFinishing);

		assertEquals("t2", field(request("/teacherLogin/switchTeaStatus"), "teaId"));
		assertEquals("t2", EbmApplication.getInstance().getLoginInfo().getTeacherId());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void switchesTheCurrentSubject() throws Exception {
		logIn(LOGIN.replace("[{\"id\":\"sub1\",\"name\":\"语文\"}]", "[{\"id\":\"sub1\",\"name\":\"语文\"},{\"id\":\"sub2\",\"name\":\"数学\"}]"));
		ChooseSubjectActivity screen = start(ChooseSubjectActivity.class, new Intent());
		ListView subjects = screen.findViewById(R.id.new_subject_list);
		assertEquals(Arrays.asList("语文", "数学"), rows(subjects));

		// Position 1 and id 1 pick the second subject.
		subjects.performItemClick(row(subjects, 1), 1, 1);

		assertEquals("数学", EbmApplication.getInstance().getLoginInfo().getUserCurrentSubjectInfo().getName());
		assertEquals("科目切换成功", toast());
		assertTrue(screen.isFinishing());
	}
}
