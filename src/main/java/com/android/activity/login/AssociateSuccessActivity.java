/*
 * Shows a static commit-success screen whose header carries the success title and a complete
 * button relabelled as close; no click listener is attached here.
 */
package com.android.activity.login;

import android.os.Bundle;

import com.android.activity.BaseActivity;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.EduBar;

public class AssociateSuccessActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_associate_commit_success_layout);
		EduBar eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE,this);
		eb.setTitle(getString(R.string.commit_success_label));
		eb.mComplete.setText(R.string.close_label);
	}
}
