/*
 * Presents a form for applying as a school administrator: school name and address, the handling
 * person's name, phone and email, the invited class and recipients, an invitation method, and an
 * agreement checkbox. onCreate inflates the layout, then initView binds the views and relabels the
 * header's complete button, then setListener wires the invitation-method row and the agreement
 * link. The listeners need the views found first, so this order matters. The agreement page is
 * opened for result with request code 1001, and onActivityResult uses that code to tick the
 * checkbox.
 */
package com.android.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.WebViewActivity;
import com.android.activity.relation.ProvinceCityActivity;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.ToastUtils;

import java.util.ArrayList;

public class ApplyManagerActivity extends ProvinceCityActivity {
	private EduBar eduBar;
	private EditText etSchoolName;// 学校名称
	private EditText etSchoolAddress;// 学校地址
	private EditText etMyName;// 经办人姓名
	private EditText etMyPhone;// 经办人电话
	private EditText etMyEmail;// 经办人邮箱
	private EditText etClass;// 受邀请班级
	private EditText etObject;// 受邀请对象
	private CheckBox checkBox;// 同意协议
	private LinearLayout watchProtocol;// 查看协议
	private LinearLayout linearNotifyStyle;// 点击出现快速的信息－－邀请方式
	private TextView tvNotifyStyle;// 选择了填充上去
	private View parent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ac_apply_manager);
		initView();
		setListener();
	}

	private void initView() {
		eduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
		eduBar.setTitle(getString(R.string.apply_manager_label));
		eduBar.hideGrayLine();
		eduBar.mComplete.setText(R.string.commit_label);

		parent = findViewById(R.id.is_apply_manager_parentid);
		etSchoolName = (EditText) findViewById(R.id.et_apply_manager_school_name);
		etSchoolAddress = (EditText) findViewById(R.id.et_apply_manager_school_address);
		etMyName = (EditText) findViewById(R.id.et_apply_manager_my_name);
		etMyPhone = (EditText) findViewById(R.id.et_apply_manager_my_phone);
		etMyEmail = (EditText) findViewById(R.id.et_apply_manager_my_email);
		etClass = (EditText) findViewById(R.id.et_apply_manager_class);
		etObject = (EditText) findViewById(R.id.et_apply_manager_object);
		linearNotifyStyle = (LinearLayout) findViewById(R.id.linear_apply_manager_notify_style);
		tvNotifyStyle = (TextView) findViewById(R.id.tv_apply_manager_notify_style);
		watchProtocol = (LinearLayout) findViewById(R.id.rl_deal);
		checkBox = (CheckBox) findViewById(R.id.cb_agree);
	}

	private void setListener() {
		linearNotifyStyle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The option list is rebuilt on every click: SMS invitation, then email
				// invitation, shown under the prompt asking for an invitation method.
				ArrayList<String> array = new ArrayList<String>();
				array.add("短信邀请");
				array.add("邮件邀请");
				showCheckBoxBotton(ApplyManagerActivity.this, parent, "请选择邀请方式", array, tvNotifyStyle);
			}
		});
		watchProtocol.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent merchantProtocolIt = new Intent();
				merchantProtocolIt.setClass(getApplicationContext(),
						WebViewActivity.class);
				// The value is a relative path with no host; WebViewActivity gets it under the
				// "url" key and the page title under "title".
				merchantProtocolIt.putExtra("url",
						"/ijinbu/app/sagreement");
				merchantProtocolIt.putExtra("title", "授权协议");
				// Started for result so that coming back from the agreement page reaches
				// onActivityResult with request code 1001.
				startActivityForResult(merchantProtocolIt, 1001);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is not checked, so any return from the agreement page ticks the
		// agreement box, including a back press.
		if (requestCode == 1001) {
			checkBox.setChecked(true);
		}
	}

	/** 检测各项信息是否填写完整 */
	private boolean checkParams() {
		cheackEmpty(etSchoolName.getText().toString());
		cheackEmpty(etClass.getText().toString());
		cheackEmpty(etMyName.getText().toString());
		cheackEmpty(etObject.getText().toString());
		cheackEmpty(etSchoolAddress.getText().toString());
		cheackEmpty(etMyPhone.getText().toString());
		cheackEmpty(etMyEmail.getText().toString());
		if (!checkBox.isChecked()) {
			Tools.showToast(
					getString(R.string.ijinbu_apply_book_label2), this);
			return true;
		}
		return false;
	}

	/**
	 * @return true 代表有错误
	 */
	private boolean cheackEmpty(String content) {
		// TextUtils.isEmpty treats both null and "" as empty; in that case a short toast asks for
		// input and the method returns true.
		if (TextUtils.isEmpty(content)) {
			ToastUtils.showShortMes(this,
					getString(R.string.please_input_label) + etSchoolName.getHint());
			return true;
		}
		return false;
	}
}
