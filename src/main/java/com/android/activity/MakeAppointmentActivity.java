/*
 * Collects a title, a time and text for an appointment with the students chosen on
 * ChooseContactActivity, and sends it to the server. onCreate binds the views and the time picker
 * and wires the confirm button. It then decodes the studentInformation JSON extra into allobj,
 * building the comma-joined ids and the names shown in editNames. Confirm checks the fields,
 * rejects a time earlier than now, rewrites date to the chosen time and calls classInfoReq, which
 * slices date into day, hour and minutes. On success it closes itself and the chooser through the
 * chooser's static instance.
 */
package com.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.adapter.AllStudentInformationAdapter;
import com.velsavo.jujianglibs.bean.ResultBean;
import com.android.http.request.SendAppointmentReq;
import com.android.model.AllIteamstate;
import com.android.util.DateTimePickDialogUtil;
import com.velsavo.jujianglibs.util.DateUtil;
import com.velsavo.jujianglibs.util.EduBar;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MakeAppointmentActivity extends BaseActivity {
	private Button btsure;
	private AllStudentInformationAdapter adapter;
	private EditText editNames;
	private ArrayList<AllIteamstate> allobj;
	private String ids = "";
	private String names = "";
	private String datainformation;
	private EditText etTitle, starttime, etContemt;
	// 辅助日期
	private String date;
	//辅助截取日期
	private String times;
	
	private String  initEndDateTime;



	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.make_an_appointment);
		// 隐藏状态栏
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		init();
		btuOnclick();
		getInformation();

	}

	/**
	 * 回显联系人
	 */
	private void getInformation() {
		// The extra is the JSON array written by ChooseContactActivity's appointment button, which
		// sends it only when at least one student is selected.
		datainformation = getIntent().getStringExtra("studentInformation");
		Gson gson = new Gson();
		// 把传递过来的数据编译为数组
		allobj = gson.fromJson(datainformation,
				new TypeToken<ArrayList<AllIteamstate>>() {
				}.getType());
		/**
		 * 得到id值
		 */
		for (int i = 0; i < allobj.size(); i++) {
			if (i == allobj.size() - 1) {
				ids = ids + allobj.get(i).getId();
			} else {
				ids = ids + allobj.get(i).getId() + ",";
			}
		}

		/**
		 * 通知人姓名回显
		 */
		if (allobj != null) {
			for (int i = 0; i < allobj.size(); i++) {
				if (i == allobj.size() - 1) {
					names = names + allobj.get(i).getName();
				} else {
					names = names + allobj.get(i).getName() + ",";
				}
			}
		}
		editNames.setText(names);
	}

	private void init() {
		@SuppressWarnings("unused")
		EduBar eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		eb.setTitle(getString(R.string.yuyue));
		etTitle = (EditText) findViewById(R.id.editTitle);
		starttime = (EditText) findViewById(R.id.editTime);
		etContemt = (EditText) findViewById(R.id.editContent);
		btsure = (Button) findViewById(R.id.btsure);
		editNames = (EditText) findViewById(R.id.editNames);
		//辅助时间选择器
		 	SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
		    // The current time in the same two-space pattern, given to the picker as its starting
		    // value.
		    initEndDateTime = sDateFormat.format(new java.util.Date()); 
		showTime();

	}

	/**
	 * 时间选择器
	 */
	private void showTime() {
		starttime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new picker is built on each tap, so each opening starts from the time captured
				// in init.
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
						MakeAppointmentActivity.this, initEndDateTime);
				dateTimePicKDialog.dateTimePicKDialog(starttime);
			}
		});
	}

	private void btuOnclick() {
		btsure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 // Captures the current time when Confirm is pressed; the check below compares
				 // against it, and the request is then built from the chosen time.
				 final SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");   
				 date = sDateFormat.format(new java.util.Date());
				// Title, time and content are checked in that order, and only the first empty one
				// is reported.
				if (etTitle.getText().toString() != null&& etTitle.getText().toString().length() != 0) {
					if (starttime.getText().toString() != null
							&& starttime.getText().toString().length() != 0) {
						if (etContemt.getText().toString() != null
								&& etContemt.getText().toString().length() != 0) {
							// 验证日期不能小于当前日期
							/**
							 * 将日期转换为long型
							 */
							long time;
							try {
								time = DateUtil.transferStringDateToLong(
										"yyyy年MM月dd日 HH:mm", starttime.getText()
												.toString());
								/**
								 * 得到当前日期
								 */
								long timenow = DateUtil.transferStringDateToLong(
										"yyyy年MM月dd日 HH:mm", date);
								// Both values are parsed with the same minute-precision pattern,
								// so a time in the current minute passes.
								if (time < timenow) {
									Tools.showToast("预约的时间不能小于当前时间",
											MakeAppointmentActivity.this);
								} else {
									// date now holds the chosen time in the two-space pattern that
									// classInfoReq slices by position, e.g. hour "09" and minutes
									// "30".
									date = sDateFormat.format(new Date(time));
									classInfoReq();
								}

							} catch (ParseException e) {
								// On a parse failure nothing is sent and no message is shown.
								e.printStackTrace();
							}
						} else {
							Tools.showToast("请输入内容", MakeAppointmentActivity.this);
						}
					} else {
						Tools.showToast("请选择预约时间", MakeAppointmentActivity.this);
					}
				} else {
					Tools.showToast("请输入标题", MakeAppointmentActivity.this);
				}

			}
		});

	}

	/**
	 * 发送预约加载
	 */
	private void classInfoReq() {
		SendAppointmentReq req = new SendAppointmentReq();
		// After replacing 年, 月 and 日, the string reads "yyyy-MM-dd  HH:mm". Index 0 to 10 is the
		// date, 12 to 14 is the hour after the two spaces, and 15 to 17 is the minutes after the
		// colon.
		times = date.toString();
		times=times.replaceAll("年", "-");
		times=times.replaceAll("月", "-");
		times=times.replaceAll("日", "");
		req.adate = times.toString().substring(0, 10);
		req.ahour = times.toString().substring(12, 14);
		req.amins = times.toString().substring(15, 17);
		req.title = etTitle.getText().toString();
		req.text = etContemt.getText().toString();
		req.ids = ids;
		new DoNetWork(this, mHttpConfig, ResultBean.class, req,
				new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean isSuc, Object obj) {
						if (isSuc) {
							Tools.showToast("预约成功", MakeAppointmentActivity.this);
							finish();
							// Closes the chooser too, through the instance it stored in its
							// appointment mode, so the user returns past both screens.
							ChooseContactActivity.instance. finish();
						}
					}
				}).request("预约中，请稍等 ");
	}
}
