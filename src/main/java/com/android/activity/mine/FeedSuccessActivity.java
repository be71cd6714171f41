/*
 * Confirmation screen shown after feedback. It has a back-and-title bar with the feedback title
 * and an OK button. The button only finishes the activity, returning to the screen below it.
 */
package com.android.activity.mine;

import android.os.Bundle;
import android.view.View;

import com.android.activity.BaseActivity;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.EduBar;

/**
 * 意见反馈提交成功
 */
public class FeedSuccessActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_success_activity);
		new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this).setTitle(getString(R.string.feedback));
		findViewById(R.id.btn_feed_success_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
