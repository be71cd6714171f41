/*
 * Form for inviting a school (type 2, the default) or a teacher (type 1), chosen by the "gettype"
 * intent extra. onCreate runs initView, which reads the type and sets the title, then onClick,
 * which wires the header link and submit button, then initData, which relabels fields for
 * teachers. Submit checks each field in turn and, once all pass, posts an
 * AddInviteSchoolOrTeacherReq. The invite method is picked through showCheckBoxBotton from the
 * parent class, which writes the choice into tv_way.
 */
package com.android.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.WebViewActivity;
import com.android.activity.relation.ProvinceCityActivity;
import com.android.http.reply.AddInviteSchoolOrTeacherReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.StringUtil;

import java.util.ArrayList;

public class InviteSchoolActivity extends ProvinceCityActivity{

	private RelativeLayout rl_job;
	private RelativeLayout rl_name;
	private RelativeLayout rl_phone;
	private RelativeLayout rl_email;
	private RelativeLayout rl_way;
	private TextView tv_way;

	private EditText etDuty;
	private EditText etName;
	private EditText etPhone;
	private EditText etEmail;

	private TextView tvDety;
	private TextView tvName;
	private TextView tvPhone;
	private TextView tvEmail;

	private TextView tvSubmit;
	private TextView tvRight;

	/**
	 * 2 means school and 1 means teacher; it is replaced by the intent extra in initView.
	 */
	private int getType = 2; 

	private View parent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inviteschool_activity);
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		initView();
		// initView must run first, because the other two methods use the views and getType it
		// sets.
		onClick();
		initData();
	}

	private void initView(){
		rl_job = (RelativeLayout) findViewById(R.id.rl_isschool_job);
		rl_name = (RelativeLayout)findViewById(R.id.rl_isschool_name);
		rl_phone = (RelativeLayout)findViewById(R.id.rl_isschool_phone);
		rl_email = (RelativeLayout)findViewById(R.id.rl_isschool_email);
		rl_way = (RelativeLayout)findViewById(R.id.rl_isschool_way);
		tv_way = (TextView)findViewById(R.id.tv_isschool_way);

		parent = findViewById(R.id.is_school_parentid);

		tvRight = (TextView)findViewById(R.id.header_send_to_massages);

		etDuty = (EditText)findViewById(R.id.et_mine_invite_duty);
		etEmail = (EditText)findViewById(R.id.et_mine_invite_email);
		etName = (EditText)findViewById(R.id.et_mine_invite_name);
		etPhone = (EditText)findViewById(R.id.et_mine_invite_phone);

		tvDety = (TextView)findViewById(R.id.tv_isflag_job);
		tvEmail = (TextView)findViewById(R.id.tv_isflag_email);
		tvName = (TextView)findViewById(R.id.tv_isflag_name);
		tvPhone = (TextView)findViewById(R.id.tv_isflag_phone);
		tvRight.setText("邀请有礼");
		tvSubmit = (TextView)findViewById(R.id.tv_mine_invite_submit);

		rl_way.setOnClickListener(new WayOnclick());

		// Falls back to 2 (school) when the extra is missing.
		getType = getIntent().getIntExtra("gettype",2);

		EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_MASSAGE,InviteSchoolActivity.this);
		// Any value other than 2 gets the teacher title.
		if(getType == 2){
			bar.setTitle(getString(R.string.activity_mine_inviteschool_title));
		}else{
			bar.setTitle(getString(R.string.activity_mine_inviteteacher_title));
		}
	}

	private void initData(){

		// Only type 1 swaps in the teacher labels, so a value such as 3 keeps the school labels
		// but gets the teacher title.
		if(getType == 1){
			tvDety.setText(getString(R.string.is_teacher_job));
			tvEmail.setText(getString(R.string.is_teacher_email));
			tvName.setText(getString(R.string.is_teacher_name));
			tvPhone.setText(getString(R.string.is_teacher_phone));
		}
	}

	private void onClick(){
		tvRight.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(InviteSchoolActivity.this,WebViewActivity.class);
				// Type 2 opens the school invitation page; every other value opens the teacher
				// page.
				if(getType==2){
					intent.putExtra("url", "/ijinbu/app/invitationSchool");
				}else{
					intent.putExtra("url", "/ijinbu/app/invitationTeacher");
				}
				intent.putExtra("title", "邀请有礼");
				startActivity(intent);
			}

		});

		tvSubmit.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Checks run in order, and the first failure toasts and returns, so nothing is
				// sent until duty, name, phone, email and method all pass.
				if(TextUtils.isEmpty(etDuty.getText())){
					Tools.showToast("请输入学校负责人职务!", InviteSchoolActivity.this);
					return;
				}
				if(TextUtils.isEmpty(etName.getText())){
					Tools.showToast("请输入学校负责人姓名!", InviteSchoolActivity.this);
					return;
				}
				if(TextUtils.isEmpty(etPhone.getText())){
					Tools.showToast("请输入学校负责人联系手机!", InviteSchoolActivity.this);
					return;
				}
				// The format check runs only after the empty check, so each case gets its own
				// message.
				if(StringUtil.isNotMobile(etPhone.getText().toString())){
					Tools.showToast("请输入有效的手机号码!", InviteSchoolActivity.this);
					return;
				}
				if(TextUtils.isEmpty(etEmail.getText())){
					Tools.showToast("请输入学校负责人邮箱!", InviteSchoolActivity.this);
					return;
				}
				if(!StringUtil.emailFormat(etEmail.getText().toString())){
					Tools.showToast("请输入有效的邮箱格式!", InviteSchoolActivity.this);
					return;
				}
				if(TextUtils.isEmpty(tv_way.getText())){
					Tools.showToast("请选择邀请方式!", InviteSchoolActivity.this);
					return;
				}

				AddInviteSchoolOrTeacherReq req = new AddInviteSchoolOrTeacherReq();

				// The type is sent as text, e.g. 2 becomes "2".
				req.type = String.valueOf(getType);
				req.teacherName = etName.getText().toString();
				req.jobName = etDuty.getText().toString();
				req.telNo = etPhone.getText().toString();
				req.email = etEmail.getText().toString();
				// The chosen label maps to the server code: "短信邀请"→"1", "邮件邀请"→"2", any other
				// text→"3"; the check-box picker gives "短信邀请,邮件邀请" when both are ticked.
				req.inviteType = tv_way.getText().equals("短信邀请")?"1":tv_way.getText().equals("邮件邀请")?"2":"3";
				// The inviter is the logged-in user.
				req.inviteUserId = app.getLoginInfo().getUserId();

				DoNetWork doNetWork = new DoNetWork(InviteSchoolActivity.this, mHttpConfig, 
						EmptyBean.class, req,new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean isSuccess, Object result) {
						// Success needs both a successful request and status 1; any other status
						// toasts the server message and keeps the form open.
						if(isSuccess){
							EmptyBean emptyBean = (EmptyBean)result;
							if(emptyBean.getStatus() == 1){
								Tools.showToast("邀请成功!", InviteSchoolActivity.this);
								finish();
							}else{
								Tools.showToast(emptyBean.getMsg(), InviteSchoolActivity.this);
							}
						}

					}
				});
				doNetWork.request(true);

			}

		});
	}

	/**
	 * Offers the two methods as check boxes, anchored on the root view, and the picked text lands
	 * in tv_way, which the submit handler reads.
	 */
	class WayOnclick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			ArrayList<String> list = new ArrayList<String>();
			list.add("短信邀请");
			list.add("邮件邀请");
			showCheckBoxBotton(InviteSchoolActivity.this, parent, "请选择邀请方式", list, tv_way);
		}

	}

}
