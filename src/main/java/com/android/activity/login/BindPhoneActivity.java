/*
 * Lets the user bind a phone number by SMS verification. Typing changes the get-code button's look
 * and whether it is clickable. Tapping the button checks the number and calls getSMSCode, and a
 * successful reply starts a 60-second countdown that keeps the button locked. The header's
 * complete button calls checkSMSCode, which on success passes the number to ResetPWActivity under
 * "userAccounts" and closes this screen. The fields time, timer and task are shared by the network
 * callback, the countdown on the UI thread and onDestroy, which cancels the timer so no tick runs
 * after teardown.
 */
package com.android.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.http.reply.CheckSMSCodeReq;
import com.android.http.reply.GetSMSCodeReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.ResultBean;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.MessageDialog;
import com.velsavo.jujianglibs.util.SignGetter;

import java.util.Timer;
import java.util.TimerTask;

public class BindPhoneActivity extends BaseActivity{
	private EduBar eb;
	private EditText mPhone_num;
	private EditText mAuth_code;
	private Button mGet_code;
	/**用于计算倒计时时间*/
	private int time = 60;
	/**定时器*/
	private Timer timer = new Timer();
	/**
	 * Holds the latest countdown task; a new one is created for each successful code request.
	 */
	TimerTask task;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_bind_phone_layout);
		initView();
		setListener();
	}
	
	private void initView() {
		eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE,this);
		eb.setTitle(getString(R.string.min_bind_phone_num));
		
		eb.mComplete.setText(getString(R.string.commit_label));
		
		mPhone_num = (EditText) findViewById(R.id.phone_num);
		mAuth_code = (EditText) findViewById(R.id.authcode_edittext);
		mGet_code = (Button) findViewById(R.id.getcode_btn);
	}

	private void setListener() {
		mPhone_num.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only an empty field disables the button; any non-empty text enables it again,
				// and the number format is checked later, on click.
				if(mPhone_num.getText().toString().equals("")) {
					mGet_code.setClickable(false);
					mGet_code.setTextColor(getResources().getColor(R.color.text_gray));
					mGet_code.setBackgroundResource(R.drawable.btn_next_normal);
				}else {
					mGet_code.setClickable(true);
					mGet_code.setTextColor(getResources().getColor(R.color.white));
					mGet_code.setBackgroundResource(R.drawable.btn_next_blue);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});


		// setOnClickListener also marks the button clickable, so it responds even before any
		// typing; the isMobileNO check below covers that case.
		mGet_code.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!Tools.isMobileNO(mPhone_num.getText().toString())) {
					Tools.showToast("请输入正确的电话号码", BindPhoneActivity.this);
					return;
				}
				getSMSCode();
			}
		});

		eb.mComplete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkSMSCode();
			}
		});
	}
/**联系你们人员**/
	public void callPhoneOnClick(final View view){
		// The number dialled is whatever text the clicked view shows, so the view passed in must
		// be a TextView or the cast in onLeftClick fails. The left button means yes; ACTION_CALL
		// dials at once and needs the CALL_PHONE permission.
		final MessageDialog dialog=new MessageDialog("提示",getResources().getString(R.string.call_phone_msg_label),getResources().getString(R.string.yes_label),getResources().getString(R.string.no_label));
		dialog.setButtonLisener(new MessageDialog.OnMessageDialogListener(){

			@Override
			public void onLeftClick() {
				TextView tv= (TextView)view;
				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:"+tv.getText().toString()));
				startActivity(intent);
				dialog.dismiss();
			}

			@Override
			public void onRightClick() {
				dialog.dismiss();
			}
		});
		dialog.show(getFragmentManager(), "save");
	}



	private void getSMSCode() {
		GetSMSCodeReq bean = new GetSMSCodeReq();
		bean.userAccount = mPhone_num.getText().toString();
		// The request type is fixed to setPassword, the same value the forgot-password flow sends.
		bean.type = "setPassword";
		SignGetter.setSign(bean);

		// Sets a 10,000 ms connect timeout on the inherited config before the request is built.
		mHttpConfig.buildConnectTimeout(10 * 1000);
		new DoNetWork(this, mHttpConfig, ResultBean.class, bean,new DoNetWork.MsgCallback() {

			@Override
			public void onResult(boolean state, Object obj) {
				if(state) {
					task = new TimerTask() {

						@Override
						public void run() {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// Countdown trace: time starts at 60 and the first tick runs
									// at once, so the button shows 60(s) down to 1(s) over 60
									// ticks. The next tick sees 0, restores the button and stops
									// the timer, leaving time at -1.
									if(time <= 0) {
										mGet_code.setClickable(true);
										mGet_code.setBackgroundResource(R.drawable.btn_registcode_red);
										mGet_code.setTextColor(getResources().getColor(R.color.white));
										mGet_code.setText(R.string.get_code_label);
										if(timer != null) {
											timer.cancel();
											timer.purge();
											timer = null;
										}
									} else {
										mGet_code.setClickable(false);
										mGet_code.setBackgroundResource(R.drawable.btn_registcode_normal);
										mGet_code.setTextColor(getResources().getColor(R.color.text_gray));
										mGet_code.setText(time+"(s)");
									}
									--time;
								}
							});
						}
					};

					// time is reset before scheduling so that a second successful request restarts
					// the count at 60. The timer is recreated because a cancelled java.util.Timer
					// cannot take new tasks.
					time = 60;
					try {
						timer = new Timer();
						timer.schedule(task, 0, 1000);
					}catch(Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).request();
	}

	public void checkSMSCode() {
		CheckSMSCodeReq checkSMSCodeReq = new CheckSMSCodeReq();
		checkSMSCodeReq.userAccount = mPhone_num.getText().toString();
		checkSMSCodeReq.verifyCode = mAuth_code.getText().toString();
		SignGetter.setSign(checkSMSCodeReq);

		new DoNetWork(this, mHttpConfig, ResultBean.class, checkSMSCodeReq,new DoNetWork.MsgCallback() {

			@Override
			public void onResult(boolean state, Object obj) {
				if(state) {
					Intent it = new Intent();
					// The number is read from the field again when the reply arrives, so it
					// includes any edit made while the request was pending.
					it.putExtra("userAccounts", mPhone_num.getText().toString());
					it.setClass(BindPhoneActivity.this, ResetPWActivity.class);
					startActivity(it);
					finish();
				}
			}
		}).request(true);
	}

	@Override
	public void onDestroy() {
		try {
			// Cancelling here stops ticks that would otherwise keep posting view updates after the
			// activity is gone; timer is already null if the countdown finished on its own.
			if(timer!=null){
				timer.cancel();
				timer.purge();
				timer=null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
