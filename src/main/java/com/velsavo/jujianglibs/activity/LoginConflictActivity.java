/*
 * Shows a dialog-style notice about a login conflict and signals the rest of the app by
 * broadcasts. On creation it always broadcasts an IM logout action: the teacher action when
 * Common.CLIENT_TYPE is 1, the parent action otherwise. Confirm and back both call gotoLogin,
 * which broadcasts the matching login-conflict action only when the dialog was opened as not
 * cancelable.
 */
package com.velsavo.jujianglibs.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velsavo.jujianglibs.Common;
import com.example.jujianglibs.R;

public class LoginConflictActivity extends Activity {
	
	public static final String CANCELENABLE = "cancel_enable";
	
	public static final String MESSAGE = "message";
	
	public static final String LOGON_CONFLICT_ACTION_TEACHER_CLIENT = "com.velsavo.jujianglibs.login_conflict.teacher";
	public static final String LOGON_CONFLICT_ACTION_PARENT_CLIENT = "com.velsavo.jujianglibs.login_conflict.parent";
	
	public static final String TEACHER_IM_OUTLOG = "com.velsavo.jujianglibs.teacher.im_logout";
	public static final String PARENT_IM_OUTLOG = "com.velsavo.jujianglibs.parent.im_logout";
	
	private boolean cancelEnable = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_conflict_dialog);
		
		cancelEnable = getIntent().getBooleanExtra(CANCELENABLE, false);
		
		// A cancelable dialog also closes when the user touches outside its window.
		setFinishOnTouchOutside(cancelEnable);
		
		getWindow().setBackgroundDrawable(new BitmapDrawable());
		
		TextView tv = (TextView) findViewById(R.id.tv_message_contain);
		String message = getIntent().getStringExtra(MESSAGE);
		// An empty or missing message keeps the layout's default text.
		if(!TextUtils.isEmpty(message))
		tv.setText(message);
		
		TextView twConfirm = (TextView) findViewById(R.id.btn_message_ok);
		twConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoLogin();
				finish();
			}
		});
		if(Common.CLIENT_TYPE ==  1) {
			sendBroadcast(new Intent(TEACHER_IM_OUTLOG));
		}else {
			sendBroadcast(new Intent(PARENT_IM_OUTLOG));
		}
	}
	
	@Override
	public void onBackPressed() {
		gotoLogin();
		super.onBackPressed();
	}
	
	private void gotoLogin(){
		if (!cancelEnable) {
			if(Common.CLIENT_TYPE ==  1) {
				sendBroadcast(new Intent(LOGON_CONFLICT_ACTION_TEACHER_CLIENT));
			}else {
				sendBroadcast(new Intent(LOGON_CONFLICT_ACTION_PARENT_CLIENT));
			}
		}
	}
}
