/*
 * Handles the first step of password recovery: proving ownership of a phone number by SMS code.
 * Both buttons start disabled. Two text watchers keep get-code enabled only for a number
 * Tools.isMobileNO accepts, and keep next enabled only when that holds and the code is exactly
 * four characters long. Get-code calls getSMSCode, and a successful reply starts a 60-second
 * countdown on the shared time and timer fields. Next calls checkSMSCode, which on success opens
 * ResetPWActivity with the number under "userAccounts" and closes this screen; onDestroy cancels
 * any running timer.
 */
package com.android.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.activity.BaseActivity;
import com.android.http.reply.CheckSMSCodeReq;
import com.android.http.reply.GetSMSCodeReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.ResultBean;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPWActivity extends BaseActivity {

	private EditText mPhone_num;
	private EditText mAuth_code;
	private Button mGet_code;
	/**下一步*/
	private Button mRegist_next;

	/**用于计算倒计时时间*/
	private int time = 60;
	/**定时器*/
	private Timer timer = new Timer();
	TimerTask task;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_activity);
		EduBar eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE,this);
		eb.setTitle(getString(R.string.regist_forgetpwd));

		initView();
		setListener();
	}

	private void initView() {
		mPhone_num = (EditText) findViewById(R.id.phone_num);
		mAuth_code = (EditText) findViewById(R.id.authcode_edittext);
		mGet_code = (Button) findViewById(R.id.getcode_btn);
		mRegist_next = (Button) findViewById(R.id.regist_next);

		// Disabled until the watchers see valid input. setEnabled is used rather than
		// setClickable, so attaching click listeners later does not bring the buttons back to
		// life.
		mGet_code.setEnabled(false);
		mRegist_next.setEnabled(false);
	}

	private void setListener() {
		mPhone_num.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 当显示内容发生改变时的回调方法
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// 当显示内容发生改变前的回调函数
			}

			@Override
			public void afterTextChanged(Editable s) {
				// 当显示内容发生改变后的回调方法,参数s为更改后的内容信息
				if(Tools.isMobileNO(s.toString())) {
					mGet_code.setEnabled(true);
					mGet_code.setTextColor(getResources().getColor(R.color.white));
					mGet_code.setBackgroundResource(R.drawable.btn_registcode_red);

					// The phone watcher also re-checks the next button, because a valid code typed
					// before the number was complete would otherwise leave next disabled. Example:
					// with code 1234 already entered, typing the last digit of a valid number
					// enables next; a three-character code keeps it off.
					if (TextUtils.isEmpty(mAuth_code.getText().toString()) || mAuth_code.getText().toString().length() != 4) {
						mRegist_next.setEnabled(false);
						mRegist_next.setTextColor(getResources().getColor(R.color.text_gray));
						mRegist_next.setBackgroundResource(R.drawable.btn_next_normal);
					} else {
						mRegist_next.setEnabled(true);
						mRegist_next.setTextColor(getResources().getColor(R.color.white));
						mRegist_next.setBackgroundResource(R.drawable.btn_next_blue);
					}
				}else {
					mGet_code.setEnabled(false);
					mGet_code.setTextColor(getResources().getColor(R.color.text_gray));
					mGet_code.setBackgroundResource(R.drawable.btn_registcode_normal);

					mRegist_next.setEnabled(false);
					mRegist_next.setTextColor(getResources().getColor(R.color.text_gray));
					mRegist_next.setBackgroundResource(R.drawable.btn_next_normal);
				}
			}
		});

		mAuth_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 当显示内容发生改变时的回调方法
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// 当显示内容发生改变前的回调函数
			}

			@Override
			public void afterTextChanged(Editable s) {
				// 当显示内容发生改变后的回调方法,参数s为更改后的内容信息
				if(s.length() == 4 && Tools.isMobileNO(mPhone_num.getText().toString())) {
					mRegist_next.setEnabled(true);
					mRegist_next.setTextColor(getResources().getColor(R.color.white));
					mRegist_next.setBackgroundResource(R.drawable.btn_next_blue);
				}else {
					mRegist_next.setEnabled(false);
					mRegist_next.setTextColor(getResources().getColor(R.color.text_gray));
					mRegist_next.setBackgroundResource(R.drawable.btn_next_normal);
				}
			}
		});


		mGet_code.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Repeats the format check because the countdown enables the button again at its
				// end without looking at the phone field.
				if(!Tools.isMobileNO(mPhone_num.getText().toString())) {
					Tools.showToast("请输入正确的电话号码", ForgetPWActivity.this);
					return;
				}
				getSMSCode();
			}
		});

		mRegist_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkSMSCode();
			}
		});
	}

	private void getSMSCode() {
		GetSMSCodeReq bean = new GetSMSCodeReq();
		bean.userAccount = mPhone_num.getText().toString();
		bean.type = "setPassword";
		SignGetter.setSign(bean);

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
									// With time at 60 and the first tick running at once, the
									// label goes from 60(s) down to 1(s); the tick that reads 0
									// restores the button and cancels the timer.
									if(time <= 0) {
										mGet_code.setEnabled(true);
										mGet_code.setBackgroundResource(R.drawable.btn_registcode_red);
										mGet_code.setTextColor(getResources().getColor(R.color.white));
										mGet_code.setText("获取验证码");
										if(timer != null) {
											timer.cancel();
											timer.purge();
											timer = null;
										}
									} else {
										mGet_code.setEnabled(false);
										mGet_code.setBackgroundResource(R.drawable.btn_registcode_normal);
										mGet_code.setTextColor(getResources().getColor(R.color.text_gray));
										mGet_code.setText(time+"(s)");
									}
									// The decrement runs on every tick, including the last, so
									// time ends at -1 until the next request resets it.
									--time;
								}
							});
						}
					};

					// Reset before scheduling so that each successful request restarts at 60; a
					// fresh Timer is needed because a cancelled one rejects new tasks.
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
		// The code is sent as typed; the four-character rule is enforced only by keeping next
		// disabled until it holds.
		checkSMSCodeReq.verifyCode = mAuth_code.getText().toString();
		SignGetter.setSign(checkSMSCodeReq);

		new DoNetWork(this, mHttpConfig, ResultBean.class, checkSMSCodeReq,new DoNetWork.MsgCallback() {

			@Override
			public void onResult(boolean state, Object obj) {
				if(state) {
					Intent it = new Intent();
					it.putExtra("userAccounts", mPhone_num.getText().toString());
					it.setClass(ForgetPWActivity.this, ResetPWActivity.class);
					startActivity(it);
					finish();
				}
			}
		}).request(true);
	}

	@Override
	public void onDestroy() {
		try {
			// timer is null if the countdown already ended; otherwise it is cancelled so no tick
			// touches views after teardown.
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
