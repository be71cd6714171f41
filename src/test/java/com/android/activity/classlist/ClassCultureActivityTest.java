/*
 * Tests the class culture profile. It checks that the introduction, target and convention from
 * getClassInfo are shown, and that only the class master sees the edit links. The editors send
 * saveClassInfo with the record id and a type: 1 for the introduction and 3 for the convention.
 * The first test passes the editor's result back to the profile so the new text appears there, and
 * the second shows that a failed save leaves the editor open.
 */
package com.android.activity.classlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/** The class culture profile; the head teacher edits the introduction. */
public class ClassCultureActivityTest extends ClassScreenTest {
	@Test
	public void showsProfileAndEditsIntroduction() throws Exception {
		ClassCultureActivity screen = openCulture();
		reply("/ijinbu/brand/saveClassInfo", OK);

		// The profile request sends the class id that the culture screen was opened with.
		assertEquals("c1", field(request("/getClassInfo"), "classId"));
		assertEquals("团结友爱", text(screen.getWindow().getDecorView(), R.id.tv_class_introduce));
		assertEquals("天天向上", text(screen.getWindow().getDecorView(), R.id.tv_class_target));
		assertEquals("不迟到", text(screen.getWindow().getDecorView(), R.id.tv_class_convention));

		screen.findViewById(R.id.tv_class_introduce_edit).performClick();
		// Keeps the intent that started the editor, so the editor's result can later be delivered
		// against it.
		Intent editIntent = shadowOf(screen).getNextStartedActivity();
		ClassIntroduceEditActivity edit = start(ClassIntroduceEditActivity.class, editIntent);
		assertEquals("团结友爱", ((EditText) edit.findViewById(R.id.et_content)).getText().toString());
		((EditText) edit.findViewById(R.id.et_content)).setText("");
		edit.findViewById(R.id.tv_save).performClick();
		// Empty content is refused with a toast, and no save request is sent for it.
		assertEquals("内容不得为空！", ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.et_content)).setText("勤学好问");
		edit.findViewById(R.id.tv_save).performClick();
		settle();
		RecordedRequest save = request("/saveClassInfo");
		// Saving the introduction sends its record id 5 with type 1.
		assertEquals("5", field(save, "id"));
		assertEquals("1", field(save, "type"));
		assertEquals("勤学好问", field(save, "content"));

		shadowOf(screen).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
		// The profile takes the new text from the editor's result, with no fresh getClassInfo
		// reply involved.
		assertEquals("勤学好问", text(screen.getWindow().getDecorView(), R.id.tv_class_introduce));
	}

	@Test
	public void otherTeachersCannotEditAndAFailedSaveKeepsTheEditor() throws Exception {
		login(loginReply("", "803"));
		reply("/ijinbu/brand/getClassInfo", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"perrmit\":{\"albumAble\":0,\"honorAble\":0}}}");
		// is_master is false, so this teacher is not the class master.
		ClassCultureActivity screen = start(ClassCultureActivity.class, new Intent().putExtra("class_id", "c2").putExtra("is_master", false));
		// Both edit links are hidden when the screen is not opened by the master.
		assertEquals(View.GONE, screen.findViewById(R.id.tv_class_introduce_edit).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.tv_class_convention_edit).getVisibility());

		reply("/ijinbu/brand/saveClassInfo", "{\"status\":0,\"msg\":\"保存失败\"}");
		// The convention editor is started directly with the current text and record id 7, which
		// are the extras the profile would pass.
		ClassConventionEditActivity edit = start(ClassConventionEditActivity.class, new Intent().putExtra("content", "不迟到").putExtra("id", 7));
		edit.findViewById(R.id.tv_save).performClick();
		settle();
		assertEquals("7", field(request("/saveClassInfo"), "id"));
		// Type 3 marks the record being saved as the convention.
		assertEquals("3", field(request("/saveClassInfo"), "type"));
		assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存失败"));
		// When the reply has status 0, its msg is shown in a dialog and the editor stays open so
		// the text is not lost.
		assertFalse(edit.isFinishing());
	}
}
