/*
 * Shows the device-repair menu of four entries, titled through an EduBar header, and opens the
 * matching screen on a tap. Entries the user lacks permission for are hidden. Taps go to this
 * activity's onClick, which starts ApplyActivity for applying. The other three all start
 * MyDeviceActivity, told apart by a "type" extra.
 */
package com.android.activity.oa.devicemaintain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.android.activity.BaseActivity;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.EduBar;

public class MainActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout llApplyDevice;
	private LinearLayout llDeviceList;
	private LinearLayout llDisposDevice;
	private LinearLayout llMyDevice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.oa_devicemaintain_main_activity);

		EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		bar.setTitle("设备报修");
		// Must run after setContentView, because initView looks up views in that layout; before
		// it, findViewById would return null.
		initView();
	}

	private void initView() {

		llApplyDevice = (LinearLayout) findViewById(R.id.ll_oa_devicemaintain_main_apply);
		llDeviceList = (LinearLayout) findViewById(R.id.ll_oa_devicemaintain_main_list);
		llDisposDevice = (LinearLayout) findViewById(R.id.ll_oa_devicemaintain_main_dispose);
		llMyDevice = (LinearLayout) findViewById(R.id.ll_oa_devicemaintain_main_mydevice);

		llApplyDevice.setOnClickListener(this);
		llDeviceList.setOnClickListener(this);
		llDisposDevice.setOnClickListener(this);
		llMyDevice.setOnClickListener(this);
		// Each entry is hidden unless the inherited check object accepts its permission code. Its
		// listener is still set, but a GONE view cannot be tapped.
		if (!check.contrastAuth(1201)) {
			llApplyDevice.setVisibility(View.GONE);
		}
		if (!check.contrastAuth(1203)) {
			llDisposDevice.setVisibility(View.GONE);
		}
		if (!check.contrastAuth(1202)) {
			llMyDevice.setVisibility(View.GONE);
		}
		if (!check.contrastAuth(1204)) {
			llDeviceList.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {

		// Stays null for any view id not matched below, so an unexpected click starts nothing.
		Intent startIntent = null;

		switch (v.getId()) {
		case R.id.ll_oa_devicemaintain_main_apply:

			startIntent = new Intent(MainActivity.this, ApplyActivity.class);

			break;
		case R.id.ll_oa_devicemaintain_main_mydevice:

			startIntent = new Intent(MainActivity.this, MyDeviceActivity.class);
			// MyDeviceActivity gets one of three mode strings: "mine", "handle" or "records".
			startIntent.putExtra("type", "mine");
			break;
		case R.id.ll_oa_devicemaintain_main_dispose:

			startIntent = new Intent(MainActivity.this, MyDeviceActivity.class);
			startIntent.putExtra("type", "handle");
			break;
		case R.id.ll_oa_devicemaintain_main_list:

			startIntent = new Intent(MainActivity.this, MyDeviceActivity.class);
			startIntent.putExtra("type", "records");
			break;
		}
		if (startIntent != null) {
			startActivity(startIntent);
		}

	}
}
