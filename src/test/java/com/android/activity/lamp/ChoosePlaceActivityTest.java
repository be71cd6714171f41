/*
 * Drives the classroom-light screens against stubbed school endpoints and a stubbed gateway path.
 * Picking a classroom stores its gateway key under gwk, the device screen opens a gateway session
 * with that key, and the light screen sends key presses through the session. Further tests cover
 * saving a type for a light that reports on, picking a mode when no light types exist, and a type
 * chosen while the classroom popup is still open. Gateway calls finish off the main looper, so
 * until and gateway poll for results instead of trusting one settle. Popups and dialogs are
 * reached through Robolectric's latest popup window and latest dialog.
 */
package com.android.activity.lamp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.android.ScreenTest;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.SharedPreUtil;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Classroom lights: the classroom picked (its gateway key), the gateway login and a light switched through it. */
public class ChoosePlaceActivityTest extends ScreenTest {

	/** The gateway (a device) answers on its own host; the app talks to it off the main looper. */
	private void until(java.util.function.BooleanSupplier done) throws Exception {
		// Repeats settle until the condition holds or 60 seconds pass; on timeout it returns
		// quietly, so the caller's next assertion is what fails.
		for (long end = System.currentTimeMillis() + 60000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) settle();
	}

	private RecordedRequest gateway(String action) throws Exception {
		// A one-slot array lets the lambda record its match, since a captured local variable
		// cannot be reassigned.
		RecordedRequest[] found = new RecordedRequest[1];
		until(() -> {
			for (RecordedRequest r : server.requests()) {
				// A request matches only when both the /gateway.cgi path and the ActionID query
				// parameter agree; if several match, the last one seen is kept.
				if (r.getRequestUrl().encodedPath().equals("/gateway.cgi") && action.equals(r.getRequestUrl().queryParameter("ActionID"))) found[0] = r;
			}
			return found[0] != null;
		});
		return found[0];
	}

	@Test
	public void aLightIsSwitchedThroughTheGateway() throws Exception {
		login(loginReply(""));
		reply("/ijinbu/app/light/getGateWayWithTea", "{\"status\":1,\"result\":[{\"classId\":1,\"className\":\"一年级1班\",\"deviceGateway\":\"GW1\"}]}");
		// Every gateway action hits this one path, so the single body serves both as the session
		// reply (sessionId S1) and as the light list.
		reply("/gateway.cgi", "{\"success\":1,\"data\":{\"sessionId\":\"S1\",\"ungroupedLites\":[{\"id\":1,\"load\":2,\"name\":\"教室灯\",\"status\":0}]}}");
		reply("/ijinbu/app/light/getLightRelation", "{\"status\":1,\"result\":{\"lightList\":[{\"panelId\":1,\"panelLoad\":2,\"typeId\":4,\"typeName\":\"教室灯\",\"status\":0}]}}");
		ChoosePlaceActivity places = start(ChoosePlaceActivity.class, new Intent());
		RecyclerView tiles = places.findViewById(R.id.rv_choose_place);
		assertTrue(rows(tiles).get(0).contains("教室"));
		// Tapping the tile only opens a popup; the key is stored after the popup's confirm button,
		// which the gwk assertion then checks.
		row(tiles, 0).performClick();
		settle();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.view_light_class_confirm).performClick();
		assertEquals("GW1", SharedPreUtil.getStringShared("gwk", places));

		// The intent the classroom screen started is replayed into the device screen, extras and
		// all.
		PlaceDeviceControlActivity devices = start(PlaceDeviceControlActivity.class, shadowOf(places).getNextStartedActivity());
		// The session request must carry the stored key GW1 as gwk, tying the gateway login to the
		// classroom picked.
		assertEquals("GW1", gateway("RequestSessionID").getRequestUrl().queryParameter("gwk"));
		RecyclerView rows = devices.findViewById(R.id.main_rv);
		// Device rows appear only after the gateway answers off the main looper, hence polling.
		until(() -> !rows(rows).isEmpty());
		row(rows, 0).performClick();
		Intent light = shadowOf(devices).getNextStartedActivity();
		// S1, taken from the stubbed gateway reply, reaches the light screen only as this extra.
		assertEquals("S1", light.getStringExtra("sessionId"));

		LightControlActivity3 control = start(LightControlActivity3.class, light);
		RecyclerView lights = control.findViewById(R.id.light_rv);
		until(() -> !rows(lights).isEmpty());
		assertTrue(rows(lights).get(0).contains("教室灯"));
		row(lights, 0).findViewById(R.id.light_setup_mode).performClick();
		// The key press body names the light by the gateway's id 1, written as the string "1".
		assertTrue(gateway("KeyPress").getBody().readUtf8().contains("\"id\":\"1\""));
	}

	/**
	 * Confirms whichever popup was shown last, so callers depend on the order in which popups
	 * appear.
	 */
	private static void confirmPopup() {
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.view_light_class_confirm).performClick();
	}

	private static android.view.View withText(android.view.View view, String text) {
		// Depth-first search starting with view itself; it returns the first TextView whose text
		// equals text exactly, or null if none does.
		if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) return view;
		for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
			android.view.View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	@Test
	public void theSetupScreenSavesTheTypePickedForALightThatIsOn() throws Exception {
		login(loginReply(""));
		// Setting the key directly lets the setup screen read a gateway without a classroom first
		// being picked on the choose screen.
		SharedPreUtil.setStringShared("gwk", "GW1", RuntimeEnvironment.getApplication());
		reply("/ijinbu/app/light/getGWDevice", "{\"status\":1,\"result\":[{\"className\":\"一年级1班\",\"deviceGateway\":\"GW1\"}]}");
		reply("/ijinbu/app/light/getSchoolLightType", "{\"status\":1,\"result\":{\"typeList\":[{\"typeId\":3,\"typeName\":\"教室灯\"}]}}");
		reply("/gateway.cgi", "{\"success\":1,\"data\":{\"sessionId\":\"S1\",\"ungroupedLites\":[{\"id\":1,\"load\":2,\"name\":\"一路\",\"status\":1}]}}");
		reply("/ijinbu/app/light/saveLightRelation", "{\"status\":1,\"msg\":\"ok\"}");
		PlaceLightSetupActivity setup = start(PlaceLightSetupActivity.class, new Intent());
		// Confirms the popup that shows when the setup screen starts, before any light is listed.
		confirmPopup();
		RecyclerView devices = setup.findViewById(R.id.main_rv_setup);
		// Waits for exactly one row, the single light in the gateway stub.
		until(() -> rows(devices).size() == 1);
		// the gateway reports the light on; its type is asked for
		org.greenrobot.eventbus.EventBus.getDefault().post(new com.android.bean.event.UpdateDeviceEvent());
		// With the light reporting status 1, the event leads to a type popup; confirming it takes
		// the only type, typeId 3.
		settle();
		confirmPopup();
		setup.findViewById(R.id.header_send_to_massages).performClick();
		// Saving goes through a dialog whose confirm button is found by its text 确定.
		withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		settle();
		String sent = field(request("/saveLightRelation"), "lightJson");
		// The saved JSON must tie panel 1, type 3 and gateway GW1 together, and the whole JSON is
		// the failure message if it does not.
		assertTrue(sent, sent.contains("\"panelId\":1") && sent.contains("\"typeId\":3") && sent.contains("\"gateWay\":\"GW1\""));
	}

	/** No light types set yet: the user leaves the offered setup page without saving, then picks a mode. */
	@Test
	public void aModeIsPickedBeforeAnyLightIsSetUp() throws Exception {
		login(loginReply(""));
		SharedPreUtil.setStringShared("gwk", "GW1", RuntimeEnvironment.getApplication());
		reply("/gateway.cgi", "{\"success\":1,\"data\":{\"sessionId\":\"S1\",\"ungroupedLites\":[{\"id\":1,\"load\":2,\"name\":\"教室灯\",\"status\":0}]}}");
		// An empty relation result means no light types are set, which makes the screen offer the
		// setup page in a dialog.
		reply("/ijinbu/app/light/getLightRelation", "{\"status\":1,\"result\":{}}");
		LightControlActivity3 control = start(LightControlActivity3.class, new Intent().putExtra("sessionId", "S1"));
		((com.velsavo.jujianglibs.util.CustomDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).btn_custom_dialog_sure.performClick();
		Intent setup = shadowOf(control).getNextStartedActivity();
		assertEquals(PlaceLightSetupActivity.class.getName(), setup.getComponent().getClassName());
		// Returning RESULT_CANCELED with no data stands for leaving setup without saving; the
		// screen must stay open and still let a mode be checked.
		shadowOf(control).receiveResult(setup, android.app.Activity.RESULT_CANCELED, null);
		control.findViewById(R.id.rb_read).performClick();
		settle();
		assertTrue(((android.widget.RadioButton) control.findViewById(R.id.rb_read)).isChecked());
		assertFalse(control.isFinishing());
	}

	/** A light reports on while the classroom picker still shows: its type, picked first, goes to the light. */
	@Test
	public void aTypePickedBeforeTheClassroomGoesToTheLight() throws Exception {
		login(loginReply(""));
		SharedPreUtil.setStringShared("gwk", "GW1", RuntimeEnvironment.getApplication());
		reply("/ijinbu/app/light/getGWDevice", "{\"status\":1,\"result\":[{\"className\":\"一年级1班\",\"deviceGateway\":\"GW1\"}]}");
		reply("/ijinbu/app/light/getSchoolLightType", "{\"status\":1,\"result\":{\"typeList\":[{\"typeId\":3,\"typeName\":\"教室灯\"},{\"typeId\":4,\"typeName\":\"板书灯\"}]}}");
		reply("/gateway.cgi", "{\"success\":1,\"data\":{\"sessionId\":\"S1\",\"ungroupedLites\":[{\"id\":1,\"load\":2,\"name\":\"一路\",\"status\":1}]}}");
		reply("/ijinbu/app/light/saveLightRelation", "{\"status\":1,\"msg\":\"ok\"}");
		PlaceLightSetupActivity setup = start(PlaceLightSetupActivity.class, new Intent());
		// The classroom popup is kept now, because once the type popup opens getLatestPopupWindow
		// returns the newer one.
		android.widget.PopupWindow classroom = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		RecyclerView devices = setup.findViewById(R.id.main_rv_setup);
		until(() -> rows(devices).size() == 1);
		org.greenrobot.eventbus.EventBus.getDefault().post(new com.android.bean.event.UpdateDeviceEvent());
		settle();
		android.view.View type = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((com.velsavo.jujianglibs.view.SimpleWheelView) type.findViewById(R.id.view_light_class_picker)).setCurrentItem(1);
		type.findViewById(R.id.view_light_class_confirm).performClick();
		// The classroom is confirmed only after the type, which is the order this test checks.
		classroom.getContentView().findViewById(R.id.view_light_class_confirm).performClick();
		setup.findViewById(R.id.header_send_to_massages).performClick();
		withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		settle();
		String sent = field(request("/saveLightRelation"), "lightJson");
		assertTrue(sent, sent.contains("\"typeId\":4") && sent.contains("\"gateWay\":\"GW1\""));
	}
}
