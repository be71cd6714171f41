package com.android.activity.classlist;

import static com.android.activity.classlist.ClassListActivityTest.text;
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
public class ClassCultureActivityTest extends ScreenTest {
	/** The intent ClassListActivity sends for a class the user heads. */
	static Intent culture() {
		return new Intent().putExtra("class_id", "c1").putExtra("class_name", "一年级1班").putExtra("is_master", true);
	}

	@Test
	public void showsProfileAndEditsIntroduction() throws Exception {
		login(loginReply("", "803"));
		reply("/ijinbu/brand/getClassInfo", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"perrmit\":{\"albumAble\":1,\"honorAble\":1},"
				+ "\"photoAlbum\":[{\"banner\":1,\"conver\":\"/p/a.jpg\"}],\"classInfo\":[{\"id\":5,\"type\":1,\"content\":\"团结友爱\"},"
				+ "{\"id\":6,\"type\":2,\"title\":\"目标\",\"content\":\"天天向上\"},{\"id\":7,\"type\":3,\"content\":\"不迟到\"}]}}");
		reply("/ijinbu/brand/saveClassInfo", "{\"status\":1,\"msg\":\"ok\"}");
		ClassCultureActivity screen = start(ClassCultureActivity.class, culture());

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
