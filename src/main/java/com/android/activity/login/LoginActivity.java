/*
 * Account-and-password login screen. login trims both fields and stops with a toast if either is
 * empty. It then sends the account, the MD5 of the password, login type 0 and a signature through
 * DoNetWork with a 10-second connect timeout. On success the callback copies token, teacher id,
 * school id, auth and login info into shared state and totals unread messages. It then registers
 * push, stores the credentials and the logout flag in shared preferences, and opens the home tabs
 * before finishing.
 */
package com.android.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.util.StringUtil;

/**
 * 登录页：账号密码登录，成功后保存账号密码（供启动页自动登录）并进入主页
 */
public class LoginActivity extends BaseActivity {
	private EditText mUsername, mPassword;
	private Button mLoginButton;
	private TextView mRegist, mForgetPwd;

	/**
	 * Kept as fields because the callback saves these trimmed values after the request returns.
	 */
	private String user, pass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		mUsername = (EditText) findViewById(R.id.username_edit);
		mPassword = (EditText) findViewById(R.id.password_edit);
		mLoginButton = (Button) findViewById(R.id.login_button);
		mRegist = (TextView) findViewById(R.id.tv_login_regist);
		mForgetPwd = (TextView) findViewById(R.id.tv_login_forgetpwd);
		mLoginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				login();
			}
		});
		mRegist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(LoginActivity.this, RegistActivity.class));
			}
		});
		mForgetPwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(LoginActivity.this, ForgetPWActivity.class));
			}
		});
	}

	private void login() {
		user = mUsername.getText().toString().trim();
		pass = mPassword.getText().toString().trim();
		// The empty check runs after trim, so input made only of spaces counts as empty.
		if (StringUtil.isEmpty(user)) {
			Tools.showToast(getString(R.string.login_name_notnull), getApplicationContext());
			return;
		}
		if (StringUtil.isEmpty(pass)) {
			Tools.showToast(getString(R.string.login_pwd_notnull), getApplicationContext());
			return;
		}
		LoginReq loginReq = new LoginReq();
		loginReq.userAccount = user;
		// Only the digest is sent. The plain text stays in pass for saving later.
		loginReq.userPwd = StringUtil.getMD5(pass);
		loginReq.loginType = 0;
		SignGetter.setSign(loginReq);
		// 10000 ms connect timeout, set on the shared config object.
		mHttpConfig.buildConnectTimeout(10000);
		new DoNetWork(this, mHttpConfig, LoginBean.class, loginReq, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean isSuc, Object obj) {
				// On failure nothing is stored and the screen stays open.
				if (!isSuc) {
					return;
				}
				// Any exception below, such as a null result or a null msg list, shows a toast and
				// leaves the user on this screen. Steps already done are not undone.
				try {
					LoginInfo info = ((LoginBean) obj).getResult();
					Common.setToken(info.getToken());
					Common.setTeaId(info.getTeacherId());
					// A missing school sets the school id to null instead of throwing.
					Common.setSchoolId(info.getSchool() != null ? info.getSchool().getId() : null);
					app.setAuth(info.getAuth());
					app.setLoginInfo(info);
					// 记录消息数目
					com.android.Common.MSG_NUM = 0;
					// Sums the counts of every message kind. For example, counts 2, 0 and 5 give
					// MSG_NUM 7.
					for (int i = 0; i < info.getMsg().size(); i++) {
						com.android.Common.MSG_NUM += info.getMsg().get(i).getCount();
					}
					Tools.setMsgNum(info.getMsg(), app);
					JPushUtil.registerJPush(info);
					// 存储用户名密码，启动页据此自动登录
					SharedPreUtil.setStringShared(com.android.Common.LOGIN_TYPE, "0", getApplicationContext());
					// Stored only after the session fields are set, so an exception earlier in the
					// callback never saves these credentials.
					SharedPreUtil.setStringShared(com.android.Common.LOGIN_USERNAME, user, getApplicationContext());
					SharedPreUtil.setStringShared("pwd", pass, getApplicationContext());
					SharedPreUtil.setBooleanShared(Common.SETTINGS_FLAG_LOGOUT, false, getApplicationContext());
					startActivity(new Intent(LoginActivity.this, TabHostActivity.class));
					finish();
				} catch (Exception e) {
					Tools.showToast("登录失败", getApplicationContext());
					e.printStackTrace();
				}
			}
		}).request(getString(R.string.login_waiting));
	}
}
