/*
 * Lets the user compose a notice with title, content, recipients and a receipt choice, then send
 * it. The add-recipient button opens a contact or class chooser, and the selection comes back as a
 * broadcast carrying a JSON list that fills allobj and the recipients box. The release button
 * checks that the three text fields are non-empty, then noticeReq joins the recipient ids and
 * sends a SendNoticeReq through DoNetWork. On success it returns RESULT_OK to the caller and
 * closes. Both header back and system back ask for confirmation when any field holds text.
 */
package com.android.activity.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.android.activity.BaseActivity;
import com.android.activity.ChooseContactActivity;
import com.android.activity.studentmanage.ChooseNewClassActivity;
import com.velsavo.jujianglibs.bean.ResultBean;
import com.android.http.request.SendNoticeReq;
import com.android.model.AllIteamstate;
import com.android.model.ClassInfo;
import com.velsavo.jujianglibs.util.EduBar;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 发布通知
 * 
 */
public class ReleaseNoticeActivity extends BaseActivity {
	private RadioGroup radiogroup;
	private EditText starttime;
	private RadioButton radio1;
	private RadioButton radio2;
	private ImageButton addman; // 选择接收人员头像按钮
	private String classId; // 班级ID
	private Button btRelease; // 提交按钮
	private String date; // 时间
	private EditText etTitle; // 标题
	private EditText etContemt; // 内容
	private RelativeLayout relativelayout;
	private String initEndDateTime;
	/**
	 * Sent as req.recepit: "1" by default, matching radio1 being checked in initView, and "0" once
	 * the isAppointment button is chosen.
	 */
	private String recepits = "1";
	private ImageButton header_back;
	private ReceiveData receiveData;
	private String stringObj; // 序列化对象字符串
	/**
	 * Stays null until a broadcast arrives, and noticeReq treats null as no recipients chosen.
	 */
	private ArrayList<AllIteamstate> allobj;
	private EditText etstudent;
	public ProgressDialog progressDialog;
	private ArrayList<ClassInfo> mClassInfoList = new ArrayList<ClassInfo>();
	private EditText inputDatess;
	private CheckedTextView ctv_parent,ctv_teacher;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.release_notice_appointment);
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);

		EduBar eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_CHAT, this);
		eb.setTitle("发布通知");
		// A null classId, meaning the extra is absent, makes the add-recipient button open
		// ChooseNewClassActivity instead of ChooseContactActivity.
		classId = getIntent().getStringExtra("classId");
		initView();
		onClick();
		addman.setClickable(true);
	}

	private void newinitView() {
		ctv_parent = (CheckedTextView) findViewById(R.id.ctv_parent);
		ctv_teacher = (CheckedTextView) findViewById(R.id.ctv_teacher);
	}
	
	private void newonclick() {
		ctv_parent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(ctv_parent.isChecked())
				ctv_parent.setChecked(false);
				else 
				ctv_parent.setChecked(true);
			}
		});
		
		ctv_teacher.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(ctv_teacher.isChecked())
					ctv_teacher.setChecked(false);
					else 
					ctv_teacher.setChecked(true);
			}
		});
	}
	

	/**
	 * 初始化控件
	 */
	private void initView() {

		addman = (ImageButton) findViewById(R.id.imgPeo);
		radio1 = (RadioButton) findViewById(R.id.isNotice);
		radio2 = (RadioButton) findViewById(R.id.isAppointment);
		relativelayout = (RelativeLayout) findViewById(R.id.relavisibity);
		radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
		starttime = (EditText) findViewById(R.id.yuyuetimes);
		btRelease = (Button) findViewById(R.id.bt_release);
		etTitle = (EditText) findViewById(R.id.editTi);
		etContemt = (EditText) findViewById(R.id.edit_Content);
		etstudent = (EditText) findViewById(R.id.editPeos);
		header_back = (ImageButton) findViewById(R.id.header_back);
		// This runs before the group listener is attached, so the listener does not fire here and
		// recepits keeps its initial "1".
		radio1.setChecked(true);

	}

	private void onClick() {

		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == radio2.getId()) {

							recepits = "0";
						} else {

							recepits = "1";
						}
					}
				});

		/**
		 * 添加人
		 */
		addman.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				if (classId != null) {
					intent.putExtra("classId", classId);
					intent.setClass(ReleaseNoticeActivity.this,ChooseContactActivity.class);
					startActivity(intent);
				} else {
					intent.putExtra("type", 7);
					intent.putExtra("title", "发布通知");
					intent.setClass(ReleaseNoticeActivity.this,ChooseNewClassActivity.class);
					startActivity(intent);

				}
			}
		});
		btRelease.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd  hh:mm");
				date = sDateFormat.format(new Date());
				// Checks run in the order recipients, title, content, and only the first empty one
				// is reported. The recipients check reads an editable text box, so noticeReq
				// checks the parsed list again.
				if ((etstudent.getText().toString() != null) && (etstudent.getText().toString()).length() != 0) {
					if ((etTitle.getText().toString() != null) && (etTitle.getText().toString()).length() != 0) {
						if (etContemt.getText().toString() != null && etContemt.getText().toString().length() != 0)
						{
							noticeReq();
						}
						else
						{
							Tools.showToast("请输入内容", ReleaseNoticeActivity.this);
						}
					}
					else
					{
						Tools.showToast("请输入标题", ReleaseNoticeActivity.this);
					}

				} else {
					Tools.showToast("请选择收件人", ReleaseNoticeActivity.this);
				}

			}
		});
		
		

		header_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showConfirmationBox();
			}
		});
		

	}

	/**
	 * Asks before leaving only if recipients, title or content holds text; with all three empty it
	 * finishes at once, and choosing 否 just closes the dialog.
	 */
	private void showConfirmationBox() {
		if(!(etstudent.getText().toString().equals("")&&etTitle.getText().toString().equals("")&&etContemt.getText().toString().equals("")))
		{
			new AlertDialog.Builder(ReleaseNoticeActivity.this).setTitle("是否放弃").setMessage("是否放弃本次发布通知,请确认")
			.setPositiveButton("是", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			}).setNegativeButton("否", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				
				}
			}).show();
		}else
		{
		 finish();
		}
		
	}


	private void noticeReq() { // 发布通知
		SendNoticeReq req = new SendNoticeReq();
		req.text = etContemt.getText().toString();
		req.title = etTitle.getText().toString();
		req.recepit = recepits;
		String idS = "";
		// Typed recipient text with no received selection reaches here and is stopped, since only
		// the parsed list supplies ids.
		if (allobj == null) {
			Tools.showToast("请选择收件人", ReleaseNoticeActivity.this);
			return;
		}
		// Joins the ids with commas and no trailing comma, e.g. ids 3, 5 and 8 give "3,5,8"; an
		// empty list gives "".
		for (int i = 0; i < allobj.size(); i++) {
			if (i == allobj.size() - 1) {
				idS += allobj.get(i).getId();
			} else {
				idS += allobj.get(i).getId() + ",";
			}
		}
			req.ids = idS;
		 // The callback acts only on success, showing a toast, returning flag "success" and
		 // finishing; on failure the form stays open with its input kept.
		 new DoNetWork(this, mHttpConfig, ResultBean.class, req, new DoNetWork.MsgCallback() {

			@Override
			public void onResult(boolean isSuc,  Object obj) {
				if (isSuc) {	
					Tools.showToast("通知成功", ReleaseNoticeActivity.this);
					Intent intent = new Intent();
					intent.putExtra("flag", "success");
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		 }).request("发布中，请稍等 ");
	}

	@Override
	public void initReceiver() {
		super.initReceiver();
		
		receiveData = new ReceiveData();
		// A broadcast with this action is the only path in this class that sets allobj and the
		// recipients box.
		IntentFilter filter = new IntentFilter("com.emb.android.release.notice");
		registerReceiver(receiveData, filter);
	}

	@Override
	public void unRegisBroad() {
		
		unregisterReceiver(receiveData);
	}

	/**
	 * Each broadcast replaces allobj with the JSON list in studentInformation and rewrites the
	 * recipients box as comma-joined names. A missing extra makes Gson return null, which leaves
	 * allobj null and the box empty.
	 */
	public class ReceiveData extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			stringObj = intent.getStringExtra("studentInformation");
			Gson gson = new Gson();
			allobj = gson.fromJson(stringObj, new TypeToken<ArrayList<AllIteamstate>>() {
			}.getType());
			String name = "";
			if (allobj != null) {
				for (int i = 0; i < allobj.size(); i++) {
					if (i == allobj.size() - 1) {
						name += allobj.get(i).getName();
					} else {
						name += allobj.get(i).getName() + ",";
					}
				}
			}
			etstudent.setText(name);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// System back goes through the same confirmation as the header back button.
		showConfirmationBox();
	}

}
