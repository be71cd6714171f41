/*
 * Equipment repair menu whose entries are revealed by a role query to the server, not by local
 * permission codes. getData sends GetDeviceMaintainRoleReq and parses a RepairRoleBean; each
 * non-empty list in its result (handle, mine, records, totalResponse) makes one entry visible.
 * This code only ever makes entries visible, never hides them. Clicks open the apply, records,
 * handle or mine screens, the last three with a "type" extra, and the add icon opens the form for
 * a new request.
 */
package com.android.activity.oa.devicemaintain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.activity.BaseActivity;
import com.android.activity.oa.devicemaintain.model.RepairRoleBean;
import com.android.http.reply.GetDeviceMaintainRoleReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

/**
 * oa 设备报修
 */
public class DeviceMaintainActivity extends BaseActivity implements
		View.OnClickListener {

	// 申请设备报修
	private LinearLayout llApplyDevice;
	// 设备报修列表
	private LinearLayout llDeviceList;
	// 处理报修
	private LinearLayout llDisposDevice;
	// 我的设备报修
	private LinearLayout llMyDevice;
	/**
	 * Holds this activity so that the listener and the network callback can use it as a Context.
	 */
	private Activity mActivity;

	private ImageView add;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_devicemaintain_main_activity);
		new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this).setTitle("设备报修");
		mActivity = this;
		initView();
	}

	private void initView() {
		llApplyDevice = (LinearLayout) findViewById(R.id.ll_oa_devicemaintain_main_apply);
		llDeviceList = (LinearLayout) findViewById(R.id.ll_oa_devicemaintain_main_list);
		llDisposDevice = (LinearLayout) findViewById(R.id.ll_oa_devicemaintain_main_dispose);
		llMyDevice = (LinearLayout) findViewById(R.id.ll_oa_devicemaintain_main_mydevice);
		// Unlike the four entries, the add icon is not tied to any role and always gets a click
		// listener.
		add = (ImageView) getView(R.id.iv_oa_devicemaintain_mydevice_add);
		llApplyDevice.setOnClickListener(this);
		llDeviceList.setOnClickListener(this);
		llDisposDevice.setOnClickListener(this);
		llMyDevice.setOnClickListener(this);
		add.setOnClickListener(this);
		// The role query runs once, when the views are created, so role changes show only when the
		// screen is opened again.
		getData();
	}

	private void getData() {
		GetDeviceMaintainRoleReq req = new GetDeviceMaintainRoleReq();
		new DoNetWork(mActivity, mHttpConfig, RepairRoleBean.class, req,
				new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean isSuccess, Object result) {
						// A failed request changes nothing, so the entries keep their layout
						// visibility.
						if (isSuccess) {
							RepairRoleBean bean = (RepairRoleBean) result;
							if (bean.getResult() != null) {
								if (bean.getResult().getHandle() != null
										&& !bean.getResult().getHandle()
												.isEmpty()) {
									llDisposDevice.setVisibility(View.VISIBLE);
								}
								if (bean.getResult().getMine() != null
										&& !bean.getResult().getMine()
												.isEmpty()) {
									llMyDevice.setVisibility(View.VISIBLE);
								}
								if (bean.getResult().getRecords() != null
										&& !bean.getResult().getRecords()
												.isEmpty()) {
									llDeviceList.setVisibility(View.VISIBLE);
								}
								// A non-empty totalResponse list reveals the apply entry, which
								// opens ApplyRepairsApproveActivity.
								if (bean.getResult().getTotalResponse() != null
										&& !bean.getResult().getTotalResponse()
												.isEmpty()) {
									llApplyDevice.setVisibility(View.VISIBLE);
								}
							}

						}
					}
				}).request("请稍后~");
	}

	@Override
	public void onClick(View v) {
		// A click on an id that no case matches leaves intent null, and nothing starts.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.ll_oa_devicemaintain_main_apply:// 申请
			intent = new Intent(mActivity, ApplyRepairsApproveActivity.class);
			break;
		case R.id.ll_oa_devicemaintain_main_list:// 报修记录
			intent = new Intent(mActivity, RepaireNoteActivity.class);
			// "records" goes to RepaireNoteActivity, while "handle" and "mine" both use
			// MyApplyRepairsActivity and differ only in this extra.
			intent.putExtra("type", "records");
			break;
		case R.id.ll_oa_devicemaintain_main_dispose:// 处理报修
			intent = new Intent(mActivity, MyApplyRepairsActivity.class);
			intent.putExtra("type", "handle");
			break;
		case R.id.ll_oa_devicemaintain_main_mydevice:// 我的报修
			intent = new Intent(mActivity, MyApplyRepairsActivity.class);
			intent.putExtra("type", "mine");
			break;
		case R.id.iv_oa_devicemaintain_mydevice_add:
			intent = new Intent(mActivity, ApplyRepairsActivity.class);
			break;
		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}

	}
}
