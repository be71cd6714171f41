/*
 * Menu screen for equipment repairs with four entries, each hidden when check.contrastAuth rejects
 * its permission code (1201 apply, 1202 my repairs, 1203 handle, 1204 records). Apply opens
 * ApplyActivity. The other three all open MyDeviceActivity with a "type" extra ("records",
 * "handle" or "mine"), which tells the list which view to show.
 */
package com.android.activity.oa.devicemaintain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.android.activity.BaseActivity;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.EduBar;

public class DeviceMainActivity extends BaseActivity implements View.OnClickListener{

	//申请设备报修
	private LinearLayout llApplyDevice;
	//设备报修列表
	private LinearLayout llDeviceList;
	//处理报修
	private LinearLayout llDisposDevice;
	//我的设备报修
	private LinearLayout llMyDevice;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_devicemaintain_activity);
		new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this).setTitle("设备报修");
		initView();
	}
	
	private void initView(){
		llApplyDevice = (LinearLayout)findViewById(R.id.ll_oa_devicemaintain_main_apply);
		llDeviceList = (LinearLayout)findViewById(R.id.ll_oa_devicemaintain_main_list);
		llDisposDevice = (LinearLayout)findViewById(R.id.ll_oa_devicemaintain_main_dispose);
		llMyDevice = (LinearLayout)findViewById(R.id.ll_oa_devicemaintain_main_mydevice);
		llApplyDevice.setOnClickListener(this);
		llDeviceList.setOnClickListener(this);
		llDisposDevice.setOnClickListener(this);
		llMyDevice.setOnClickListener(this);
		
		// Each entry is checked against its own permission code; the listeners are attached
		// anyway, but a hidden entry cannot be tapped.
		if(!check.contrastAuth(1201)){
			llApplyDevice.setVisibility(View.GONE);
		}
		if(!check.contrastAuth(1203)){
			llDisposDevice.setVisibility(View.GONE);
		}
		if(!check.contrastAuth(1202)){
			llMyDevice.setVisibility(View.GONE);
		}
		if(!check.contrastAuth(1204)){
			llDeviceList.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// intent stays null for an unknown view id, so such clicks start nothing.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.ll_oa_devicemaintain_main_apply://申请设备报修
			intent = new Intent(DeviceMainActivity.this,ApplyActivity.class);
			break;
		case R.id.ll_oa_devicemaintain_main_list://设备报修列表
			intent = new Intent(DeviceMainActivity.this,MyDeviceActivity.class);
			intent.putExtra("type", "records");
			break;
		case R.id.ll_oa_devicemaintain_main_dispose://处理报修
			intent = new Intent(DeviceMainActivity.this,MyDeviceActivity.class);
			intent.putExtra("type", "handle");
			break;
		case R.id.ll_oa_devicemaintain_main_mydevice://我的设备报修
			intent = new Intent(DeviceMainActivity.this,MyDeviceActivity.class);
			intent.putExtra("type", "mine");
			break;
		default:
			break;
		}
		if(intent != null){
			startActivity(intent);
		}
		
	}
}
