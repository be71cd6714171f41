/*
 * Shows the screen for a user who has no teacher relation, under a back-and-title header. Tapping
 * tv_relation opens the school chooser.
 */
package com.android.activity.relation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.EduBar;

public class RelationTeacherNoActivity extends BaseActivity {

	private TextView relationmanual;
	private TextView tvrelation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.realtion_teacher_no);
		new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this)
				.setTitle(getResources().getString(R.string.relation_name));
		initView();
		onClick();
	}

	/**
	 * Both views are looked up here so that onClick() can attach listeners to them; calling it
	 * first would leave the fields null.
	 */
	private void initView() {
		relationmanual = (TextView) findViewById(R.id.relation_tv_btn);
		tvrelation = (TextView) findViewById(R.id.tv_relation);
	}

	private void onClick() {
		relationmanual.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/**
				 * 人工审核
				 */

			}
		});
		// This activity does not finish when the chooser opens, so pressing back from the chooser
		// returns here.
		tvrelation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(RelationTeacherNoActivity.this,
						ChooseSchoolActivity.class);
				startActivity(intent);
			}
		});
	}

}
