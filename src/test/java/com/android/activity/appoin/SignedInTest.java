package com.android.activity.appoin;

import android.content.Intent;
import android.widget.EditText;

import com.android.ScreenTest;
import com.android.activity.login.LoginActivity;
import com.velsavo.android.R;

/** Screen tests that sign in through the login screen and then open their screens themselves, without the home tabs. */
public abstract class SignedInTest extends ScreenTest {

	/**
	 * The login reply is queued before the login screen starts, so the click finds it waiting.
	 */
	protected LoginActivity signIn(String roles) throws Exception {
		reply("/ijinbu/app/teacherLogin/login", loginReply(roles));
		LoginActivity screen = start(LoginActivity.class, new Intent());
		((EditText) screen.findViewById(R.id.username_edit)).setText("zhang");
		((EditText) screen.findViewById(R.id.password_edit)).setText("123456");
		screen.findViewById(R.id.login_button).performClick();
		// Settling lets the login reply be handled before the caller opens its own screen.
		settle();
		return screen;
	}
}
