/*
 * Displays a fixed school-alliance introduction page: it inflates its layout and adds a
 * back-and-title header titled from the sa_condition string.
 */
package com.android.activity.relation;

import android.os.Bundle;

import com.android.activity.BaseActivity;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.EduBar;

public class SchoolAliianceIntActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_alliance_introduction);
		new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this)
				.setTitle(getResources().getString(R.string.sa_condition));
	}

}
