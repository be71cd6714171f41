package com.android.activity.classlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.android.ScreenTest;
import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/** Job 57: the class culture profile; the head teacher edits the introduction. */
public class ClassCultureActivityTest extends ClassScreenTest {
	@Test
	public void showsProfileAndEditsIntroduction() throws Exception {
		ClassCultureActivity screen = openCulture();
		reply("/ijinbu/brand/saveClassInfo", OK);

		assertEquals("c1", field(request("/getClassInfo"), "classId"));
		assertEquals("团结友爱", text(screen.getWindow().getDecorView(), R.id.tv_class_introduce));
		assertEquals("天天向上", text(screen.getWindow().getDecorView(), R.id.tv_class_target));
		assertEquals("不迟到", text(screen.getWindow().getDecorView(), R.id.tv_class_convention));

		screen.findViewById(R.id.tv_class_introduce_edit).performClick();
		Intent editIntent = shadowOf(screen).getNextStartedActivity();
		ClassIntroduceEditActivity edit = start(ClassIntroduceEditActivity.class, editIntent);
		assertEquals("团结友爱", ((EditText) edit.findViewById(R.id.et_content)).getText().toString());
		((EditText) edit.findViewById(R.id.et_content)).setText("");
		edit.findViewById(R.id.tv_save).performClick();
		assertEquals("内容不得为空！", ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.et_content)).setText("勤学好问");
		edit.findViewById(R.id.tv_save).performClick();
		settle();
		RecordedRequest save = request("/saveClassInfo");
		assertEquals("5", field(save, "id"));
		assertEquals("1", field(save, "type"));
		assertEquals("勤学好问", field(save, "content"));

		shadowOf(screen).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
		assertEquals("勤学好问", text(screen.getWindow().getDecorView(), R.id.tv_class_introduce));
	}
}
