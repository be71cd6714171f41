/*
 * Signs a user in with an account and password, pre-filling both fields from values saved in
 * shared preferences by the last successful sign-in. A tap on the login button runs Login, which
 * checks the fields, builds a signed request through getLoginParam and sends it with DoNetWork. On
 * success the callback copies token, teacher id, school id, login info and permissions into static
 * Common fields and the app object. It then counts unread messages, registers for push, saves the
 * credentials and login type, and opens the home tabs in place of this screen.
 */
package com.android.activity.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.android.activity.BaseActivity;
import com.android.activity.home.TabHostActivity;
import com.android.bean.newbean.LoginBean;
import com.android.http.reply.LoginReq;
import com.android.model.login.LoginInfo;
import com.android.util.JPushUtil;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.JPushMD5;
import com.velsavo.jujianglibs.util.LoginCache;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.util.StringUtil;

public class ProvincePlatformLoginActivity extends BaseActivity {
	private EditText mUsername, mPassword;
	private Button mLoginButton;

	/**
	 * Hold the stored credentials after initViews, then the trimmed input after each Login call;
	 * the success callback saves these values.
	 */
	private String user, pass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ac_province_platform_login_layout);
		initViews();
		setListener();

	}

	private void setListener() {
		mLoginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Login();
			}
		});
	}

	private void initViews() {
		EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		bar.hideGrayLine();
		bar.setBackgroundColor(getResources().getColor(R.color.Transparents));
		bar.setTitle(getString(R.string.login_button));
		bar.setTitleColor(getResources().getColor(R.color.white));
		bar.setBackButtonRes(R.drawable.back_arrow_white);

		// When nothing has been saved yet, both reads return null, and setText(null) leaves the
		// fields empty.
		SharedPreferences mPreferences = getSharedPreferences(SharedPreUtil.SP_DB,
				MODE_PRIVATE);
		user = mPreferences.getString(com.android.Common.PROVINCE_LOGIN_USERNAME, null);
		pass = mPreferences.getString(com.android.Common.PROVINCE_LOGIN_PWD, null);
		mUsername = (EditText) findViewById(R.id.username_edit);
		mPassword = (EditText) findViewById(R.id.password_edit);
		mLoginButton = (Button) findViewById(R.id.login_button);
		mUsername.setText(user);
		// Placing the cursor at the end of the restored text lets the user keep typing or delete
		// from the end.
		mUsername.setSelection(mUsername.length());
		mPassword.setText(pass);
		mPassword.setSelection(mPassword.length());

	}

	private void Login() {
		user = mUsername.getText().toString().trim();
		pass = mPassword.getText().toString().trim();

		// Both checks run before returning, so an empty username and an empty password each show
		// their own toast.
		if (StringUtil.isEmpty(user)) {
			Tools.showToast(getString(R.string.login_name_notnull),
					getApplicationContext());
		}
		if (StringUtil.isEmpty(pass)) {
			Tools.showToast(getString(R.string.login_pwd_notnull),
					getApplicationContext());
		}
		if (StringUtil.isEmpty(user) || StringUtil.isEmpty(pass)) {
			return;
		}
		// The cache gets the plain password here, before the request is built; getLoginParam
		// hashes only the copy that is sent.
		LoginCache.getInstance().setUserName(user);
		LoginCache.getInstance().setPwd(pass);
		LoginReq loginReq = getLoginParam(user, pass);
		// A 10000 ms connect timeout is set on the shared config before it is handed to DoNetWork.
		mHttpConfig.buildConnectTimeout(10000);
		new DoNetWork(this, mHttpConfig, LoginBean.class, loginReq,
				new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean isSuc, Object obj) {
						// Only success is handled here; on failure the callback does nothing and
						// the user stays on this screen.
						if (isSuc) {
							try {
								LoginBean bean = (LoginBean) obj;
								LoginInfo info = bean.getResult();
								Common.setToken(info.getToken());
								Common.setTeaId(info.getTeacherId());
								// A missing school object stores a null school id instead of
								// throwing.
								Common.setSchoolId(info.getSchool() != null ? info.getSchool().getId() : null);
								app.setLoginInfo(info);
								app.setAuth(info.getAuth());
								// 记录消息数目
								com.android.Common.MSG_NUM = 0;
								for (int i = 0; i < info.getMsg().size(); i++) {
									com.android.Common.MSG_NUM += info.getMsg().get(i).getCount();
								}
								JPushUtil.registerJPush(info);
								Tools.setMsgNum(info.getMsg(),
										ProvincePlatformLoginActivity.this);
								SharedPreUtil.setStringShared(
										com.android.Common.LOGIN_TYPE,
										"1",
										getApplicationContext());
								// 存储用户名密码
								SharedPreUtil.setStringShared(
										com.android.Common.PROVINCE_LOGIN_USERNAME, user,
										getApplicationContext());
								SharedPreUtil.setStringShared(com.android.Common.PROVINCE_LOGIN_PWD,
										pass, getApplicationContext());
								// 指示用户已经登陆了
								SharedPreUtil.setBooleanShared(Common.SETTINGS_FLAG_LOGOUT,
										false, getApplicationContext());
								// 跳转到主页
								Intent intent = new Intent(
										ProvincePlatformLoginActivity.this,
										TabHostActivity.class);
								startActivity(intent);
								finish();
							} catch (Exception e) {
								Tools.showToast("登录失败",
										getApplicationContext());
								e.printStackTrace();
							}
						}
					}
				}).request(getString(R.string.login_waiting));

	}

	/**
	 * Builds the request with the MD5 of the password and login type 1, and passes it to
	 * SignGetter.setSign only after every field is set.
	 */
	private LoginReq getLoginParam(String user, String pwd) {
		LoginReq loginReq = new LoginReq();
		loginReq.userAccount = user;
		loginReq.userPwd = JPushMD5.getMD5(pwd);
		loginReq.loginType = 1;
		SignGetter.setSign(loginReq);
		return loginReq;
	}
}
