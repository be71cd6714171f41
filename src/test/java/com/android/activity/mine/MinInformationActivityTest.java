/*
 * Covers the profile edit. The typed name and introduction and the title picked in a dialog are
 * sent, together with gender and account from the stored login. An empty introduction stops the
 * save with a toast. A camera that answers with an empty intent still leads to the crop screen,
 * using the photo file the screen recorded in preferences.
 */
package com.android.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import okhttp3.mockwebserver.RecordedRequest;

/** The profile edit reaches the server with the typed name and introduction and the picked title. */
public class MinInformationActivityTest extends MineScreenTest {

	@Test
	public void savesTheTypedProfile() throws Exception {
		logIn(LOGIN);
		reply("/ijinbu/app/usercenterIService/saveUserCenterInfo", OK);
		MinInformationActivity screen = start(MinInformationActivity.class, new Intent());
		EditText name = screen.findViewById(R.id.tv_username);
		// The name field starts filled from the stored login.
		assertEquals("张老师", name.getText().toString());

		name.setText("张明");
		((EditText) screen.findViewById(R.id.edt_min_introduce)).setText("教语文十年");
		screen.findViewById(R.id.tv_mintitle).performClick();
		// Item 1 of the title dialog is sent as "高级教师".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		screen.findViewById(R.id.header_send_to_massages).performClick();
		// The save reply reaches its callback after the request, so this waits until a toast
		// appears.
		settleUntil(() -> toast() != null);

		RecordedRequest sent = request("/usercenterIService/saveUserCenterInfo");
		assertEquals("张明", field(sent, "userName"));
		assertEquals("教语文十年", field(sent, "introduce"));
		assertEquals("高级教师", field(sent, "title"));
		// gender and account come from the stored login and are not touched by the edit.
		assertEquals("1", field(sent, "gender"));
		assertEquals("13800000000", field(sent, "account"));
		assertEquals("保存成功！部分修改内容下次登录生效！", toast());
	}

	@Test
	public void anEmptyIntroductionIsNotSent() throws Exception {
		logIn(LOGIN);
		MinInformationActivity screen = start(MinInformationActivity.class, new Intent());
		// The introduction is left empty, so save must stop before any request.
		screen.findViewById(R.id.header_send_to_massages).performClick();
		settle();
		assertNull(request("/usercenterIService/saveUserCenterInfo"));
		assertEquals("请先写简介~", toast());
	}

	@Test
	public void aPhotoFromACameraThatAnswersWithAnEmptyIntentGoesToTheCropScreen() throws Exception {
		logIn(LOGIN);
		// With camera permission granted, item 0 starts the camera directly instead of asking for
		// permission.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		MinInformationActivity screen = start(MinInformationActivity.class, new Intent());
		screen.findViewById(R.id.rl_myicon).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(screen).getNextStartedActivity();
		// The result intent carries no data, so the screen must fall back to the photo file it
		// named before starting the camera.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());

		Intent crop = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		String shot = screen.getSharedPreferences("temp", Activity.MODE_PRIVATE).getString("tempName", "");
		// The crop input's path must end with the file name stored under "tempName" in the "temp"
		// preferences; on failure the URI is shown.
		assertTrue(crop.getData().toString(), crop.getData().getPath().endsWith("/" + shot));
	}
}
