/*
 * Confirmation screen for leaving a group. RESULT_OK is set only in logout. The cancel handler and
 * any unconsumed touch close the screen without setting a result.
 */
package com.android.activity.im.activity;

import com.android.activity.BaseActivity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velsavo.android.R;

/**
 * 退出群
 * 
 */
public class ExitGroupDialog extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_logout_actionsheet);
		
		TextView textView = (TextView) findViewById(R.id.tv_text);
		Button exitBtn = (Button) findViewById(R.id.btn_exit);
		textView.setText(R.string.exit_group_hint);
		// If a "deleteToast" extra is present, it replaces the default hint text.
		String delete_group = getIntent().getStringExtra("deleteToast");
		if(delete_group != null){
			textView.setText(delete_group);
		}
		exitBtn.setText(R.string.exit_group);
		
		
	}

	public void logout(View view) {
		setResult(RESULT_OK);
		finish();
	}
	
	
	public void cancel(View view) {
		finish();
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view consumes reach here and close the screen.
		finish();
		return true;
	}
}
